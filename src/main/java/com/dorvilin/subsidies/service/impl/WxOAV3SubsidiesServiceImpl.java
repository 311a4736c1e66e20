/*
 * Implements the subsidy service on top of the client bean qualified as oapayClient. Each
 * operation copies the camelCase request into a snake_case client request, converting amounts with
 * yuanToCent. It then sends the request through client.execute, logs both payloads at debug level,
 * and maps the reply back. The outcome mapping is the same in all three methods: a null reply or
 * the SYSTEMERROR code gives 未知, and SUCCESS copies the reply fields, converting amounts with
 * centToYuan. Any other code gives 失败, with return_msg as the message, or message when return_msg
 * is blank. The bean is registered under PayConstant.WX_OA_V3_SUBSIDIES.
 */
package com.dorvilin.subsidies.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.subsidies.req.SubsidiesCancelReq;
import com.dorvilin.subsidies.req.SubsidiesCreateReq;
import com.dorvilin.subsidies.req.SubsidiesReturnReq;
import com.dorvilin.subsidies.res.SubsidiesCancelRes;
import com.dorvilin.subsidies.res.SubsidiesCreateRes;
import com.dorvilin.subsidies.res.SubsidiesReturnRes;
import com.dorvilin.subsidies.service.SubsidiesService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.req.SubsidiesCancelOAV3Req;
import com.dorvilin.wxpay.req.SubsidiesCreateOAV3Req;
import com.dorvilin.wxpay.req.SubsidiesReturnOAV3Req;
import com.dorvilin.wxpay.res.SubsidiesCancelOAV3Res;
import com.dorvilin.wxpay.res.SubsidiesCreateOAV3Res;
import com.dorvilin.wxpay.res.SubsidiesReturnOAV3Res;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service(PayConstant.WX_OA_V3_SUBSIDIES)
public class WxOAV3SubsidiesServiceImpl implements SubsidiesService {

    private static final Logger log = LoggerFactory.getLogger(WxOAV3SubsidiesServiceImpl.class);

    /**
     * One injected client is shared by all three methods. Each request class passed to execute
     * yields its own typed reply class.
     */
    @Autowired
    @Qualifier("oapayClient")
    private WxpayClient client ;

    @Override
    public SubsidiesCreateRes subsidiesCreate(SubsidiesCreateReq subsidiesCreateReq) {
        SubsidiesCreateRes response = new SubsidiesCreateRes();
        SubsidiesCreateOAV3Req request = new SubsidiesCreateOAV3Req() ;
        request.setSub_mchid(subsidiesCreateReq.getSubMchid());
        request.setTransaction_id(subsidiesCreateReq.getTransactionId());
        request.setAmount(BigDecimalUtils.yuanToCent(subsidiesCreateReq.getAmount()));
        request.setDescription(subsidiesCreateReq.getDescription());
        request.setRefund_id(subsidiesCreateReq.getRefundId());
        // The request and the reply are turned into JSON only for these debug log lines, so
        // identifiers and amounts appear in debug output.
        log.debug("请求补差 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        SubsidiesCreateOAV3Res execute = client.execute(request);
        log.debug("请求补差 响应信息 ---> {}",JSONUtils.objectJsonParse(execute));
        // The null test comes first, so getReturn_code is never called on a missing reply.
        // SYSTEMERROR is grouped with the missing reply as 未知, not as 失败.
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setSubsidiesHandle(HandleResutlEnum.未知);
        } else if ("SUCCESS".equals(execute.getReturn_code())) {
            response.setSubsidiesHandle(HandleResutlEnum.成功);
            response.setSubMchid(execute.getSub_mchid());
            response.setTransactionId(execute.getTransaction_id());
            response.setSubsidyId(execute.getSubsidy_id());
            response.setDescription(execute.getDescription());
            response.setAmount(BigDecimalUtils.centToYuan(execute.getAmount()));
            response.setResult(execute.getResult());
            response.setSuccessTime(execute.getSuccess_time());
        } else {
            response.setSubsidiesHandle(HandleResutlEnum.失败);
            response.setReturnMsg( StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
        }
        return response;
    }

    /**
     * Same flow as subsidiesCreate. Here the request also carries out_order_no, and a successful
     * reply adds subsidy_refund_id, refund_id and out_order_no.
     */
    @Override
    public SubsidiesReturnRes subsidiesReturn(SubsidiesReturnReq subsidiesReturnReq) {
        SubsidiesReturnRes response = new SubsidiesReturnRes() ;
        SubsidiesReturnOAV3Req request = new SubsidiesReturnOAV3Req() ;
        request.setSub_mchid(subsidiesReturnReq.getSubMchid());
        request.setOut_order_no(subsidiesReturnReq.getOutOrderNo());
        request.setTransaction_id(subsidiesReturnReq.getTransactionId());
        request.setRefund_id(subsidiesReturnReq.getRefundId());
        request.setAmount(BigDecimalUtils.yuanToCent(subsidiesReturnReq.getAmount()));
        request.setDescription(subsidiesReturnReq.getDescription());
        log.debug("请求补差回退 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        SubsidiesReturnOAV3Res execute = client.execute(request);
        log.debug("请求补差回退 响应信息 ---> {}",JSONUtils.objectJsonParse(execute));
        // The same three-way outcome rule as in subsidiesCreate: a null reply or SYSTEMERROR gives
        // 未知, SUCCESS gives 成功, and anything else gives 失败.
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setSubsidiesHandle(HandleResutlEnum.未知);
        } else if ("SUCCESS".equals(execute.getReturn_code())) {
            response.setSubsidiesHandle(HandleResutlEnum.成功);
            response.setSubMchid(execute.getSub_mchid());
            response.setTransactionId(execute.getTransaction_id());
            response.setSubsidyRefundId(execute.getSubsidy_refund_id());
            response.setRefundId(execute.getRefund_id());
            response.setOutOrderNo(execute.getOut_order_no());
            response.setAmount(BigDecimalUtils.centToYuan(execute.getAmount()));
            response.setDescription(execute.getDescription());
            response.setResult(execute.getResult());
            response.setSuccessTime(execute.getSuccess_time());
        } else {
            response.setSubsidiesHandle(HandleResutlEnum.失败);
            response.setReturnMsg( StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
        }
        return response;

    }

    /**
     * Cancelling sends no amount, so there is no yuan/cent conversion in either direction. A
     * successful reply also copies neither an amount nor a success time.
     */
    @Override
    public SubsidiesCancelRes subsidiesCancel(SubsidiesCancelReq subsidiesCancelReq) {
        SubsidiesCancelRes response = new SubsidiesCancelRes() ;
        SubsidiesCancelOAV3Req request = new SubsidiesCancelOAV3Req() ;
        request.setSub_mchid(subsidiesCancelReq.getSubMchid());
        request.setRefund_id(subsidiesCancelReq.getRefundId());
        request.setTransaction_id(subsidiesCancelReq.getTransactionId());
        request.setDescription(subsidiesCancelReq.getDescription());
        log.debug("取消补差 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        SubsidiesCancelOAV3Res execute = client.execute(request);
        log.debug("取消补差 响应信息 ---> {}",JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setSubsidiesHandle(HandleResutlEnum.未知);
        } else if ("SUCCESS".equals(execute.getReturn_code())) {
            response.setSubsidiesHandle(HandleResutlEnum.成功);
            response.setSubMchid(execute.getSub_mchid());
            response.setTransactionId(execute.getTransaction_id());
            response.setRefundId(execute.getRefund_id());
            response.setResult(execute.getResult());
            response.setDescription(execute.getDescription());
        } else {
            // Any non-SUCCESS, non-SYSTEMERROR code, including a null one, becomes 失败, with
            // return_msg as the message unless it is blank, in which case message is used.
            response.setSubsidiesHandle(HandleResutlEnum.失败);
            response.setReturnMsg( StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
        }
        return response;
    }
}
