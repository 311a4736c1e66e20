/*
 * Adapts the generic order-payment contract to the UnionPay gateway client. Each remote operation
 * parses merchant credentials from the request token JSON and builds a gateway request constructed
 * with the merchant key. It then calls UnionpayClient.execute and maps the reply onto a three-way
 * handle state: SUCCESS, WAIT (outcome unknown, so the caller should query again) or FAIL with an
 * error code and message. Amounts go out as integers via getDivideMoney(...).intValue() and come
 * back through getYuanMoney. Exceptions thrown inside the call's try block become WAIT rather than
 * FAIL. Close and bill download answer FAIL with an unsupported code and never reach the gateway.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.pay.config.PayConfig;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CancelOrderRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.unionpay.client.UnionpayClient;
import com.dorvilin.unionpay.config.UnionPayConfig;
import com.dorvilin.unionpay.model.RefundDetail;
import com.dorvilin.unionpay.req.UnionQueryReq;
import com.dorvilin.unionpay.req.UnionRefundQueryReq;
import com.dorvilin.unionpay.req.UnionRefundReq;
import com.dorvilin.unionpay.req.UnionReverseReq;
import com.dorvilin.unionpay.req.UnionScanPayReq;
import com.dorvilin.unionpay.res.UnionQueryRes;
import com.dorvilin.unionpay.res.UnionRefundQueryRes;
import com.dorvilin.unionpay.res.UnionRefundRes;
import com.dorvilin.unionpay.res.UnionReverseRes;
import com.dorvilin.unionpay.res.UnionScanPayRes;
import com.ysscale.framework.model.pay.UPMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.DateUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name PayConstant.UNION_PAY, so callers that pick a payment service by
 * name resolve this implementation with that key.
 */
@Service(PayConstant.UNION_PAY)
public class UnionPayServiceImpl implements OrderPayService {
    private static final Logger log = LoggerFactory.getLogger(UnionPayServiceImpl.class);

    /**
     * Passed to the constructor of every response that comes from a gateway call; the close and
     * download responses are built without it.
     */
    private static final String PAY_SIGN = "UP:";
    /**
     * Used only as a label in log messages.
     */
    private static final String PAY_TAG = "云闪付";
    @Autowired
    private UnionpayClient unionpayClient;
    @Autowired
    private UnionPayConfig unionPayConfig;
    @Autowired
    private PayConfig payConfig;
    /**
     * 判断是否支持该付款码 如果支持返回 对应的付款类型 否则null
     * @param paycodeType
     * @return
     */
    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        // Whichever listed code type matches, the channel reported is always UNION_PAY, not the
        // code type itself; null tells the caller this service does not accept that code.
        return unionPayConfig.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.UNION_PAY : null;
    }

    /**
     * 判断是否支持该业务
     * @param bizType
     * @return
     */
    @Override
    public boolean checkSupport(OrderBizType bizType) {
        // Plain membership test against the configured business types; no gateway call is made.
        return unionPayConfig.getBizTypes().contains(bizType);
    }

    /**
     * 创建订单
     * @param req
     * @return
     */
    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        log.debug("cloudpay : {} 创建订单>>>>>> {}", PAY_TAG,JSONUtils.objectJsonParse(req));
        // The token carries the merchant's mch_id and key as JSON. This parse runs before the try
        // block, so an exception here reaches the caller instead of becoming WAIT.
        UPMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(),UPMerchantInfo.class);
        UnionScanPayReq scanPayReq = new UnionScanPayReq(merchant.getKey());
        scanPayReq.setMch_id(merchant.getMch_id());
        scanPayReq.setOut_trade_no(req.getOrderNo());
        scanPayReq.setDevice_info(req.getMac());
        scanPayReq.setBody(req.getBody());
        // intValue() drops any fractional part left after getDivideMoney, so the gateway receives
        // a whole-number amount.
        scanPayReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getTotalFee()).intValue());
        scanPayReq.setMch_create_ip(req.getIp());
        scanPayReq.setAuth_code(req.getPayCode());
        // Start and expiry are both derived from the order's createTime; expiry adds payConfig's
        // default close time, keeping the gateway window tied to when the order was made rather
        // than when this call runs.
        scanPayReq.setTime_start(DateUtils.getWxOrderStartTime(req.getCreateTime()));
        scanPayReq.setTime_expire(DateUtils.getWxOrderCloseTime(req.getCreateTime(),payConfig.getWxDefaultCloseTime()));
        scanPayReq.setOp_user_id(req.getAdminId());
        // storeId and deviceId are dereferenced outside the try block, so both must be non-null
        // for the request to be built.
        scanPayReq.setOp_shop_id(req.getStoreId().toString());
        scanPayReq.setOp_device_id(req.getDeviceId().toString());
        // Created before the call so the catch block can still return it with a WAIT state.
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 创建订单>>>>>>请求: {}", PAY_TAG,JSONUtils.objectJsonParse(scanPayReq));
            UnionScanPayRes execute = unionpayClient.execute(scanPayReq);
            log.debug("cloudpay : {} 创建订单>>>>>>响应: {}", PAY_TAG,JSONUtils.objectJsonParse(execute));

            // A missing reply or a SYSTEMERROR result_code leaves the outcome unknown, so the
            // order is reported as pending and the caller can query it later instead of treating
            // it as failed.
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // The wallet type is recorded from trade_type on every non-null reply, including
                // pending and failed ones, and may be null for an unrecognised trade_type.
                OrderPayTypeEnum type = getPayType(execute.getTrade_type());
                res.setPayCodeType(type);
                // Success needs all three of status, result_code and pay_result to equal "0"; a
                // reply with only some of them at "0" falls through to the pending or failure
                // checks.
                if ("0".equals(execute.getStatus()) && "0".equals(execute.getResult_code()) && "0".equals(execute.getPay_result())){
                    //支付成功
                    BigDecimal yuanMoney = BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getTotal_fee().intValue()));
                    // Cash fee and actual fee are both set from the same total_fee converted back
                    // with getYuanMoney, so the two never differ on this path.
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setTradeNo(execute.getTransaction_id());
                    res.setCashFee(yuanMoney);
                    res.setActualFee(yuanMoney);
                }else if ("Y".equals(execute.getNeed_query())
                        || "SYSTEMERROR".equals(execute.getErr_code())
                        || "Internal error".equals(execute.getErr_code())
                        || "BANKERROR".equals(execute.getErr_code())
                        || "10003".equals(execute.getErr_code())
                        || "USERPAYING".equals(execute.getErr_code())
                        || "System error".equals(execute.getErr_code())
                        || "aop.ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "ACQ.SYSTEM_ERROR".equals(execute.getErr_code())){
                    // need_query "Y" or any of the listed err_code values is treated as pending,
                    // because the charge may still complete on the gateway side.
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                }else {
                    // Any other reply is a definite failure; request and reply are logged without
                    // null fields for diagnosis.
                    log.error("云闪付 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}",req.getOrderNo(),req.getTotalFee(),JSONUtils.objectJsonParseWithoutNull(scanPayReq),JSONUtils.objectJsonParseWithoutNull(execute));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    // err_code is preferred and falls back to the generic code; the message
                    // likewise prefers err_msg, then message.
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getCode());
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_msg()) ? execute.getErr_msg() : execute.getMessage());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 创建订单>>>>>>请求: {}; 异常: {}",PAY_TAG,JSONUtils.objectJsonParse(scanPayReq),e.getMessage(),e);
            // The request may already have reached the gateway, so an exception yields WAIT,
            // leaving the final state to a later query.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Matches trade_type case-insensitively, so "PAY.ALIPAY.MICROPAY" yields ALI_PAY; a null or
     * unlisted value returns null because equalsIgnoreCase(null) is false.
     */
    private OrderPayTypeEnum getPayType(String trade_type) {
        if ("pay.weixin.micropay".equalsIgnoreCase(trade_type)) {
            return OrderPayTypeEnum.WECHAT_PAY;
        } else if ("pay.alipay.micropay".equalsIgnoreCase(trade_type)) {
            return OrderPayTypeEnum.ALI_PAY;
        }else if ("pay.unionpay.micropay".equalsIgnoreCase(trade_type)) {
            return OrderPayTypeEnum.UNION_T_PAY;
        }
        return null;
    }

    /**
     * 查询 订单
     * @param req
     * @return
     */
    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req){
        log.debug("cloudpay: {} 查询订单>>>>>> {}",PAY_TAG,JSONUtils.objectJsonParse(req));
        UPMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(),UPMerchantInfo.class);
        // The lookup uses only mch_id and this system's order number as out_trade_no.
        UnionQueryReq queryReq = new UnionQueryReq(merchant.getKey());
        queryReq.setMch_id(merchant.getMch_id());
        queryReq.setOut_trade_no(req.getOrderNo());
        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 请求:{}",PAY_TAG,req.getOrderNo(),JSONUtils.objectJsonParse(queryReq));
            UnionQueryRes execute = unionpayClient.execute(queryReq);
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 响应:{}",PAY_TAG,req.getOrderNo(),JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // Here status and result_code of "0" mean the query itself succeeded; the payment
                // outcome is then read from trade_state.
                if ( "0".equals(execute.getStatus()) && "0".equals(execute.getResult_code())){
                    res.setPayCodeType(getPayType(execute.getTrade_type()));
                    // A null trade_state makes the String switch throw, which the catch block
                    // below turns into WAIT.
                    switch (execute.getTrade_state()) {
                        case "SUCCESS":
                            // Amount comes from the gateway's total_fee via getYuanMoney, so a
                            // paid order reports what the gateway charged, not what was requested.
                            BigDecimal yuanMoney = BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getTotal_fee()));
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            res.setTradeNo(execute.getTransaction_id());
                            res.setCashFee(yuanMoney);
                            res.setActualFee(yuanMoney);
                            res.setPayCodeType(getPayType(execute.getTrade_type()));
                            break;
                        case "USERPAYING":
                            // USERPAYING means the payment is still in progress, so the order
                            // stays pending.
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                            break;
                        default:
                            log.error("云闪付 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",req.getOrderNo(),JSONUtils.objectToJson(req),JSONUtils.objectJsonParse(queryReq),JSONUtils.objectJsonParse(execute));
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            // Every other trade_state is reported with the fixed code "2201"; the
                            // message prefers trade_state_desc and falls back to err_msg.
                            res.setErrCode("2201");
                            res.setErrMsg(StringUtils.isNotBlank(execute.getTrade_state_desc()) ? execute.getTrade_state_desc() : execute.getErr_msg());
                            break;
                    }
                }else  if ("ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "aop.ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "SYSTEMERROR".equals(execute.getErr_code())
                        || "aop.unknow-error".equals(execute.getErr_code())){
                    // This pending list differs from createOrder's: it adds "aop.unknow-error" and
                    // omits codes such as USERPAYING and BANKERROR.
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                }else {
                    log.error("云闪付 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),JSONUtils.objectJsonParseWithoutNull(queryReq),JSONUtils.objectJsonParseWithoutNull(execute));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getCode());
                    // Unlike createOrder, the failure message prefers trade_state_desc before
                    // falling back to message.
                    res.setErrMsg(StringUtils.isNotBlank(execute.getTrade_state_desc()) ? execute.getTrade_state_desc() : execute.getMessage());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}",PAY_TAG,JSONUtils.objectJsonParse(queryReq),e.getMessage(),e);
            // An exception leaves the payment state unknown, so it is reported as pending.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * 退款
     * @param req
     * @return
     */
    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req){
        log.debug("cloudpay: {} 订单退款>>>>>> {}",PAY_TAG,req.toJSON());
        UPMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(),UPMerchantInfo.class);
        UnionRefundReq refundReq = new UnionRefundReq(merchant.getKey());
        refundReq.setMch_id(merchant.getMch_id());
        // The operator field is filled with the device MAC from the request, not an admin id as in
        // createOrder.
        refundReq.setOp_user_id(req.getMac());
        refundReq.setOut_trade_no(req.getOrderNo());
        refundReq.setOut_refund_no(req.getRefundNo());
        // total_fee is built from the original cash fee and refund_fee from refundFee(); both go
        // through the same getDivideMoney(...).intValue() conversion as createOrder.
        refundReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getCashFee()).intValue());
        refundReq.setRefund_fee(BigDecimalUtils.getDivideMoney(req.refundFee()).intValue());
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 请求:{}",PAY_TAG,req.getOrderNo(),refundReq.toJSON());
            UnionRefundRes execute = unionpayClient.execute(refundReq);
            // A null reply makes toJSON throw here, and the catch block then returns WAIT.
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 响应:{}",PAY_TAG,req.getOrderNo(),execute.toJSON());
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("0".equals(execute.getStatus()) && "0".equals(execute.getResult_code())){
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    // On success the gateway's refund_id and refund_fee are returned, the fee
                    // converted back with getYuanMoney.
                    res.setRefundTradeNo(execute.getRefund_id());
                    res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefund_fee())));
                }else  if ("ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "aop.ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "SYSTEMERROR".equals(execute.getErr_code())
                        || "aop.unknow-error".equals(execute.getErr_code())){
                    // Listed system errors leave the refund outcome unknown, so it is reported as
                    // pending for a later refund query.
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                }else {
                    log.error("{} 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(),req.toJSON(),refundReq.toJSON(),execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getCode());
                    // Both errCode and errMsg carry err_code when it is present; the message falls
                    // back to message only when err_code is blank.
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getMessage());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}",PAY_TAG,refundReq.toJSON(),e.getMessage(),e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Returns null without calling the gateway, so callers must handle a null result for
     * mini-program refunds through this channel.
     */
    @Override
    public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
        // 不支持
        return null;
    }

    /**
     * 查询退款
     * @param req
     * @return
     */

    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req){
        log.debug("cloudpay: {} 退款查询>>>>>> {}",PAY_TAG,req.toJSON());
        UPMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(),UPMerchantInfo.class);
        // The query names both the order and this system's refund number, so the gateway can find
        // the specific refund.
        UnionRefundQueryReq refundQueryReq = new UnionRefundQueryReq(merchant.getKey());
        refundQueryReq.setMch_id(merchant.getMch_id());
        refundQueryReq.setOut_trade_no(req.getOrderNo());
        // The caller's refundNo is this system's refund number, sent as out_refund_no.
        refundQueryReq.setOut_refund_no(req.getRefundNo());
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 退款查询>>>>>>订单编号: {} / 请求:{}",PAY_TAG,req.getOrderNo(),refundQueryReq.toJSON());
            UnionRefundQueryRes execute = unionpayClient.execute(refundQueryReq);
            // As in refundOrder, a null reply throws at toJSON and is turned into WAIT by the
            // catch block.
            log.debug("cloudpay: {} 退款查询>>>>>>订单编号: {} / 响应:{}",PAY_TAG,req.getOrderNo(),execute.toJSON());
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("0".equals(execute.getStatus()) && "0".equals(execute.getResult_code())){
                    // Only the detail returned by last() is examined; its refund_status alone
                    // decides the result.
                    RefundDetail refundDetail = execute.last();
                    if ("SUCCESS".equals(refundDetail.getRefund_status())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setRefundTradeNo(refundDetail.getRefund_id());
                        // On success the refund id and amount come from that detail, not from the
                        // top-level reply.
                        res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(refundDetail.getRefund_fee())));
                    } else if ("PROCESSING".equals(refundDetail.getRefund_status())) {
                        // 退款处理中
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        // 其他退款状态视为退款失败
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        // The raw refund_status is used as both error code and message, so a
                        // caller sees the gateway's status string verbatim.
                        res.setErrCode(refundDetail.getRefund_status());
                        res.setErrMsg(refundDetail.getRefund_status());
                    }
                }else  if ("ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "aop.ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "SYSTEMERROR".equals(execute.getErr_code())
                        || "aop.unknow-error".equals(execute.getErr_code())){
                    // Listed system errors leave the refund state unknown, so it stays pending for
                    // another query.
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                }else {
                    log.error("{} 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(),req.toJSON(),refundQueryReq.toJSON(),execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getCode());
                    // Both errCode and errMsg carry err_code when it is present; the message falls
                    // back to message otherwise.
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getMessage());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}",PAY_TAG,refundQueryReq.toJSON(),e.getMessage(),e);
            // An exception leaves the refund state unknown, so WAIT is returned.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * 关闭订单
     * @param req
     * @return
     */
    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req){
        // Closing is not offered on this channel: no gateway call is made and the answer is always
        // FAIL with the unsupported code and description.
        CloseOrderRes orderRes = new CloseOrderRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }

    /**
     * 撤销订单
     * @param req
     * @return
     */
    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req){
        log.debug("cloudpay: {} 撤销订单>>>>>> {}",PAY_TAG,req.toJSON());
        UPMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(),UPMerchantInfo.class);
        // A reverse request cancels the payment by order number alone; no amount is sent.
        UnionReverseReq reverseReq = new UnionReverseReq(merchant.getKey());
        reverseReq.setMch_id(merchant.getMch_id());
        reverseReq.setOut_trade_no(req.getOrderNo());
        CancelOrderRes res = new CancelOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 请求:{}",PAY_TAG,req.getOrderNo(),reverseReq.toJSON());
            UnionReverseRes execute = unionpayClient.execute(reverseReq);
            // A null reply makes toJSON throw here, which the catch block turns into WAIT.
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 响应:{}",PAY_TAG,req.getOrderNo(),execute.toJSON());
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("0".equals(execute.getStatus()) && "0".equals(execute.getResult_code())){
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    // retry_flag is passed through so the caller can decide whether to reverse
                    // again.
                    res.setRetryFlag(execute.getRetry_flag());
                    // The refund time is this server's current time, not a value from the gateway.
                    res.setGmtRefundPay(new Date());
                    // The refund trade number echoes the caller's refundNo rather than anything in
                    // the reply.
                    res.setRefundTradeNo(req.getRefundNo());
                }else  if ("ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "aop.ACQ.SYSTEM_ERROR".equals(execute.getErr_code())
                        || "SYSTEMERROR".equals(execute.getErr_code())
                        || "aop.unknow-error".equals(execute.getErr_code())){
                    // Listed system errors mean the reversal may or may not have taken effect, so
                    // it is reported as pending.
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                }else {
                    log.error("{} 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(),req.toJSON(),reverseReq.toJSON(),execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getCode());
                    // Both errCode and errMsg carry err_code when it is present, falling back to
                    // code and message respectively.
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getMessage());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}",PAY_TAG,reverseReq.toJSON(),e.getMessage(),e);
            // An exception leaves the reversal state unknown, so WAIT is returned.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * 下载订单
     * @param req
     * @return
     */
    @Override
    public BillDownloadRes downloadOrder(BillDownloadReq req){
        // Bill download is not offered on this channel; like closeOrder it returns FAIL with the
        // unsupported code and makes no gateway call.
        BillDownloadRes orderRes = new BillDownloadRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }

}
