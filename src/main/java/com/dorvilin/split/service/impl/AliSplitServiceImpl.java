/*
 * Adapts the split service to the Alipay open API through the injected AlipayClient. Each public
 * method builds an SDK request model from the caller's request and sends it through the private
 * generic execute helper. It then maps the reply into a result whose handle is success or failure,
 * with Alipay's sub-message or message on failure. Receiver bind, unbind and paging use the
 * royalty relation APIs, sharing uses order settle, finishing uses trade close, querying uses
 * trade query, and return and return query use refund and refund query. Amounts pass through
 * BigDecimalUtils going out and coming back, and the client is the only state the calls share.
 */
package com.dorvilin.split.service.impl;

import com.dorvilin.PayConstant;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.AlipayRequest;
import com.alipay.api.AlipayResponse;
import com.alipay.api.domain.AlipayTradeCloseModel;
import com.alipay.api.domain.AlipayTradeFastpayRefundQueryModel;
import com.alipay.api.domain.AlipayTradeOrderSettleModel;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeRefundModel;
import com.alipay.api.domain.AlipayTradeRoyaltyRelationBatchqueryModel;
import com.alipay.api.domain.AlipayTradeRoyaltyRelationBindModel;
import com.alipay.api.domain.AlipayTradeRoyaltyRelationUnbindModel;
import com.alipay.api.domain.OpenApiRoyaltyDetailInfoPojo;
import com.alipay.api.domain.RefundRoyaltyResult;
import com.alipay.api.domain.RoyaltyEntity;
import com.alipay.api.domain.TradeSettleDetail;
import com.alipay.api.domain.TradeSettleInfo;
import com.alipay.api.request.AlipayTradeCloseRequest;
import com.alipay.api.request.AlipayTradeFastpayRefundQueryRequest;
import com.alipay.api.request.AlipayTradeOrderSettleRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.request.AlipayTradeRoyaltyRelationBatchqueryRequest;
import com.alipay.api.request.AlipayTradeRoyaltyRelationBindRequest;
import com.alipay.api.request.AlipayTradeRoyaltyRelationUnbindRequest;
import com.alipay.api.response.AlipayTradeCloseResponse;
import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.alipay.api.response.AlipayTradeOrderSettleResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.alipay.api.response.AlipayTradeRoyaltyRelationBatchqueryResponse;
import com.alipay.api.response.AlipayTradeRoyaltyRelationBindResponse;
import com.alipay.api.response.AlipayTradeRoyaltyRelationUnbindResponse;
import com.dorvilin.split.em.SplitTypeEnum;
import com.dorvilin.split.model.SharingInfo;
import com.dorvilin.split.model.SharingQueryInfo;
import com.dorvilin.split.req.AddReviverReq;
import com.dorvilin.split.req.FinshSharingReq;
import com.dorvilin.split.req.MoreSharingReq;
import com.dorvilin.split.req.PageRevicerReq;
import com.dorvilin.split.req.QueryRetrunSharingReq;
import com.dorvilin.split.req.QuerySharingReq;
import com.dorvilin.split.req.RemoveReviverReq;
import com.dorvilin.split.req.RetrunSharingReq;
import com.dorvilin.split.req.SingleSharingReq;
import com.dorvilin.split.res.AddReciverRes;
import com.dorvilin.split.res.PageRevicerRes;
import com.dorvilin.split.res.RemoveRevicerRes;
import com.dorvilin.split.res.RetrunSharingRes;
import com.dorvilin.split.res.SharingRes;
import com.dorvilin.split.service.SplitService;
import com.dorvilin.split.utils.LongKidUtils;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import com.ysscale.framework.utils.BeanConvertUtils;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Registered as a Spring bean under the PayConstant profit-sharing name rather than the default
 * name derived from the class, so it is looked up by that name.
 */
@Service(PayConstant.ALI_PROFIT_SHARING)
public class AliSplitServiceImpl implements SplitService {

    private static final Logger log = LoggerFactory.getLogger(AliSplitServiceImpl.class);

    /**
     * The single client that execute sends every request through. No method here changes it, so
     * concurrent calls share it as is.
     */
    @Autowired
    private AlipayClient payClient;

    /**
     * Turns the next LongKidUtils id into its decimal text. Bind, unbind, batch query and settle
     * each call this once, so every such request carries a freshly generated out request number.
     */
    private String getOutRequestNo() {
        return LongKidUtils.nextId() + "";
    }

    @Override
    public AddReciverRes addReviver(AddReviverReq addReviverReq) {
        AlipayTradeRoyaltyRelationBindRequest request = new AlipayTradeRoyaltyRelationBindRequest();
        AlipayTradeRoyaltyRelationBindModel bindModel = new AlipayTradeRoyaltyRelationBindModel();
        bindModel.setOutRequestNo(getOutRequestNo());
        RoyaltyEntity royaltyEntity = new RoyaltyEntity();
        royaltyEntity.setAccount(addReviverReq.getAccount());
        // A request with no type throws a NullPointerException here, before anything is sent to
        // Alipay.
        royaltyEntity.setType(addReviverReq.getType().getType());
        royaltyEntity.setName(addReviverReq.getName());
        royaltyEntity.setMemo(addReviverReq.getCustomRelation());
        // Arrays.asList gives a fixed one-element list, so a batch of receivers needs one call per
        // receiver.
        bindModel.setReceiverList(Arrays.asList(royaltyEntity));
        request.setBizModel(bindModel);
        AlipayTradeRoyaltyRelationBindResponse execute = execute(request, "支付宝添加分账方");
        AddReciverRes response = new AddReciverRes();
        if (Objects.nonNull(execute)) {
            // Bind, unbind and batch query check getResultCode() (SUCCESS / FAIL), while settle,
            // close, query and refund check getCode() ("10000"). Any other value, including null,
            // takes the failure branch.
            if ("SUCCESS".equals(execute.getResultCode())) {
                response.setSharingHandle(HandleResutlEnum.成功);
            } else {
                response.setSharingHandle(HandleResutlEnum.失败);
                // The sub-message usually carries the specific reason, so it is preferred when it
                // is non-blank, and the general message is used otherwise. The other methods
                // report failures the same way.
                response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            // A null response only happens when execute caught an AlipayApiException, so there is
            // no Alipay message to pass on and fixed text is used.
            response.setReturnMsg("请求支付宝添加分账方 失败  无响应");
        }
        return response;
    }

    @Override
    public RemoveRevicerRes removeReviver(RemoveReviverReq removeReviverReq) {
        AlipayTradeRoyaltyRelationUnbindRequest request = new AlipayTradeRoyaltyRelationUnbindRequest();
        AlipayTradeRoyaltyRelationUnbindModel model = new AlipayTradeRoyaltyRelationUnbindModel();
        model.setOutRequestNo(getOutRequestNo());
        RoyaltyEntity royaltyEntity = new RoyaltyEntity();
        royaltyEntity.setType(removeReviverReq.getType().getType());
        royaltyEntity.setAccount(removeReviverReq.getAccount());
        royaltyEntity.setName(removeReviverReq.getName());
        // Unlike bind, the memo is fixed text rather than taken from the request.
        royaltyEntity.setMemo("用户解绑");
        model.setReceiverList(Arrays.asList(royaltyEntity));
        request.setBizModel(model);
        AlipayTradeRoyaltyRelationUnbindResponse execute = execute(request, "支付宝分账关系解绑");
        RemoveRevicerRes response = new RemoveRevicerRes();
        if (Objects.nonNull(execute)) {
            if ("SUCCESS".equals(execute.getResultCode())) {
                response.setSharingHandle(HandleResutlEnum.成功);
            } else {
                response.setSharingHandle(HandleResutlEnum.失败);
                response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg("请求支付宝添加分账方 失败  无响应");
        }
        return response;
    }

    @Override
    public PageRevicerRes pageReviver(PageRevicerReq pageRevicerReq) {
        AlipayTradeRoyaltyRelationBatchqueryRequest request = new AlipayTradeRoyaltyRelationBatchqueryRequest();
        AlipayTradeRoyaltyRelationBatchqueryModel model = new AlipayTradeRoyaltyRelationBatchqueryModel();
        model.setOutRequestNo(getOutRequestNo());
        // Page values are widened to Long through their decimal text, for example 2 becomes "2"
        // and then 2L.
        model.setPageNum(Long.parseLong(pageRevicerReq.getPageNum() + ""));
        model.setPageSize(Long.parseLong(pageRevicerReq.getPageSize() + ""));
        request.setBizModel(model);

        AlipayTradeRoyaltyRelationBatchqueryResponse execute = execute(request, "分账关系查询");
        PageRevicerRes response = new PageRevicerRes();
        if (Objects.nonNull(execute)) {
            if ("SUCCESS".equals(execute.getResultCode())) {
                // The SDK response is serialized to JSON and read back as PageRevicerRes, so
                // fields are copied by matching JSON names. This replaces the response object, so
                // the handle has to be set after the conversion or it would be lost.
                response = JSONUtils.jsonToPojo(JSONUtils.objectToJson(execute), PageRevicerRes.class);
                response.setSharingHandle(HandleResutlEnum.成功);
            } else {
                // On failure the empty PageRevicerRes created above is returned carrying only the
                // handle and the message.
                response.setSharingHandle(HandleResutlEnum.失败);
                response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg("请求 支付宝查询分账方 失败 无响应");
        }
        return response;
    }

    @Override
    public SharingRes singleSharing(SingleSharingReq singleSharingReq) {
        AlipayTradeOrderSettleRequest request = new AlipayTradeOrderSettleRequest();
        AlipayTradeOrderSettleModel model = new AlipayTradeOrderSettleModel();
        model.setTradeNo(singleSharingReq.getTransactionId());
        model.setOutRequestNo(getOutRequestNo());
        List<SharingInfo> receivers = singleSharingReq.getReceivers();
        List<OpenApiRoyaltyDetailInfoPojo> royaltyParameters = new ArrayList<>();
        // Each receiver becomes one royalty detail, and all of them are paid out of the same subId
        // account of USERID type. An empty receivers list sends an empty royalty list, and a null
        // list throws before any request is made.
        for (SharingInfo receiver : receivers) {
            OpenApiRoyaltyDetailInfoPojo receiverInfo = new OpenApiRoyaltyDetailInfoPojo();
            receiverInfo.setRoyaltyType(SplitTypeEnum.普通分账.getType());
            receiverInfo.setTransOut(singleSharingReq.getSubId());
            receiverInfo.setTransOutType(ReviverTypeEnum.USERID.getType());
            receiverInfo.setTransIn(receiver.getAccount());
            receiverInfo.setTransInType(receiver.getType().getType());
            // The request amount is converted with centToYuanStr. The query methods below convert
            // Alipay amounts back with strYuanToCent.
            receiverInfo.setAmount(BigDecimalUtils.centToYuanStr(receiver.getAmount()));
            receiverInfo.setDesc(receiver.getDescription());
            royaltyParameters.add(receiverInfo);
        }
        model.setRoyaltyParameters(royaltyParameters);
        request.setBizModel(model);

        AlipayTradeOrderSettleResponse execute = execute(request, "支付宝请求分账");
        SharingRes response = new SharingRes();
        if (Objects.nonNull(execute)) {
            if (PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                response.setSharingHandle(HandleResutlEnum.成功);
                response.setTransactionId(execute.getTradeNo());
                // The out order number is echoed from the request, not read from the settle
                // response.
                response.setOutOrderNo(singleSharingReq.getOutOrderNo());
            } else {
                response.setSharingHandle(HandleResutlEnum.失败);
                response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg("请求 支付宝查询分账方 失败 无响应");
        }
        return response;
    }

    @Override
    public SharingRes moreSharing(MoreSharingReq moreSharingReq) {
        try {
            return singleSharing(BeanConvertUtils.toBean(SingleSharingReq.class,moreSharingReq));
        } catch (SystemException e) {
            // A SystemException from the copy or the settle is only logged, so on that path the
            // caller gets null instead of a failure result.
            log.error(e.getMsg(),e);
        }
        return null;
    }

    @Override
    public SharingRes finishSharing(FinshSharingReq finshSharingReq) {
        AlipayTradeCloseRequest request = new AlipayTradeCloseRequest();
        AlipayTradeCloseModel model = new AlipayTradeCloseModel();
        model.setTradeNo(finshSharingReq.getTransactionId());
        model.setOutTradeNo(finshSharingReq.getOutOrderNo());
        request.setBizModel(model);
        AlipayTradeCloseResponse execute = execute(request, "支付宝统一收单交易关闭");
        SharingRes response = new SharingRes();
        if (Objects.nonNull(execute)) {
            if (PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                response.setSharingHandle(HandleResutlEnum.成功);
                // On success both identifiers are taken from Alipay's close response rather than
                // from the request.
                response.setTransactionId(execute.getTradeNo());
                response.setOutOrderNo(execute.getOutTradeNo());
            } else {
                response.setSharingHandle(HandleResutlEnum.失败);
                response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg("请求 支付宝查询分账方 失败 无响应");
        }
        return response;
    }

    @Override
    public SharingRes querySharing(QuerySharingReq querySharingReq) {
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setTradeNo(querySharingReq.getTransactionId());
        model.setOutTradeNo(querySharingReq.getOutOrderNo());
        request.setBizModel(model);
        AlipayTradeQueryResponse execute = execute(request, "支付宝统一收单线下交易查询");
        SharingRes response = new SharingRes();
        if (Objects.isNull(execute)) {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg("请求 支付宝统一收单线下交易查询 无响应");
        } else if (PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
            response.setSharingHandle(HandleResutlEnum.成功);
            response.setTransactionId(execute.getTradeNo());
            response.setOutOrderNo(execute.getOutTradeNo());
            // Status, total amount and body are copied only on success. The amount is converted
            // back with strYuanToCent.
            response.setStatus(execute.getTradeStatus());
            response.setAmount(BigDecimalUtils.strYuanToCent(execute.getTotalAmount()));
            response.setDescription(execute.getBody());

            List<SharingQueryInfo> sharingQueryInfoList = new ArrayList<>();
            TradeSettleInfo tradeSettleInfo = execute.getTradeSettleInfo();
            // Each settle detail becomes one SharingQueryInfo whose type is always USERID,
            // whatever type Alipay reports for the payee.
            if (Objects.nonNull(tradeSettleInfo)) {
                List<TradeSettleDetail> tradeSettleDetailList = tradeSettleInfo.getTradeSettleDetailList();
                if (!CollectionUtils.isEmpty(tradeSettleDetailList)) {
                    for (TradeSettleDetail tradeSettleDetail : tradeSettleDetailList) {
                        SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
                        sharingQueryInfo.setType(ReviverTypeEnum.USERID);
                        sharingQueryInfo.setAccount(tradeSettleDetail.getTransIn());
                        sharingQueryInfo.setAmount(BigDecimalUtils.strYuanToCent(tradeSettleDetail.getAmount()));
                        sharingQueryInfo.setFinishTime(tradeSettleDetail.getOperationDt());
                        sharingQueryInfoList.add(sharingQueryInfo);
                    }
                }
                // If Alipay returns settle info with no details, an empty list is set. If there is
                // no settle info at all, sharingInfos is never set.
                response.setSharingInfos(sharingQueryInfoList);
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
        }
        return response;
    }

    @Override
    public RetrunSharingRes returnSharing(RetrunSharingReq returnSharingReq) {
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        AlipayTradeRefundModel model = new AlipayTradeRefundModel();
        model.setTradeNo(returnSharingReq.getOrderId());
        model.setOutTradeNo(returnSharingReq.getOutOrderNo());
        // The out request number comes from the caller's return number rather than the generator,
        // so queryReturnSharing can look up the same refund with that value.
        model.setOutRequestNo(returnSharingReq.getOutRetrurNo());
        model.setRefundAmount(BigDecimalUtils.centToYuanStr(returnSharingReq.getReturnAmount()));
        model.setRefundReason(returnSharingReq.getDescription());
        // Only one royalty entry is built, and its amount is the same converted value as the total
        // refund amount.
        OpenApiRoyaltyDetailInfoPojo openApiRoyaltyDetailInfoPojo = new OpenApiRoyaltyDetailInfoPojo();
        openApiRoyaltyDetailInfoPojo.setRoyaltyType(SplitTypeEnum.普通分账.getType());
        openApiRoyaltyDetailInfoPojo.setTransInType(returnSharingReq.getReturnAccountType().getType());
        openApiRoyaltyDetailInfoPojo.setTransIn(returnSharingReq.getReturnAccount());
        openApiRoyaltyDetailInfoPojo.setAmount(BigDecimalUtils.centToYuanStr(returnSharingReq.getReturnAmount()));
        openApiRoyaltyDetailInfoPojo.setDesc(returnSharingReq.getDescription());
        model.setRefundRoyaltyParameters(Arrays.asList(openApiRoyaltyDetailInfoPojo));
        request.setBizModel(model);

        AlipayTradeRefundResponse execute = execute(request, "支付宝统一收单交易退款");
        RetrunSharingRes response = new RetrunSharingRes();
        if (Objects.nonNull(execute)) {
            if (PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                response.setSharingHandle(HandleResutlEnum.成功);
            } else {
                response.setSharingHandle(HandleResutlEnum.失败);
                response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg("请求 付宝统一收单交易退款 失败 无响应");
        }
        return response;
    }

    @Override
    public RetrunSharingRes queryReturnSharing(QueryRetrunSharingReq queryRetrunSharingReq) {
        AlipayTradeFastpayRefundQueryRequest request = new AlipayTradeFastpayRefundQueryRequest();
        AlipayTradeFastpayRefundQueryModel model = new AlipayTradeFastpayRefundQueryModel();
        model.setTradeNo(queryRetrunSharingReq.getOrderId());
        model.setOutTradeNo(queryRetrunSharingReq.getOutOrderNo());
        // The return number the return was sent with picks out its refund.
        model.setOutRequestNo(queryRetrunSharingReq.getOutRetrurNo());
        request.setBizModel(model);
        AlipayTradeFastpayRefundQueryResponse execute = execute(request, "支付宝统一收单交易退款查询");
        RetrunSharingRes response = new RetrunSharingRes();
        if (Objects.nonNull(execute)) {
            if (PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                response.setSharingHandle(HandleResutlEnum.成功);
                response.setOrderId(execute.getTradeNo());
                // Both orderId and returnNo are filled from the response's trade number.
                response.setReturnNo(execute.getTradeNo());
                response.setOutOrderNo(execute.getOutTradeNo());
                response.setOutRetrurNo(execute.getOutRequestNo());
                List<RefundRoyaltyResult> refundRoyaltys = execute.getRefundRoyaltys();
                if (!CollectionUtils.isEmpty(refundRoyaltys)) {
                    // Only the first royalty refund entry is read, matching the single entry
                    // returnSharing sends. Its account type is always reported as USERID.
                    RefundRoyaltyResult refundRoyaltyResult = refundRoyaltys.get(0);
                    response.setReturnAccountType(ReviverTypeEnum.USERID);
                    response.setReturnAccount(refundRoyaltyResult.getTransIn());
                    response.setReturnAmount(BigDecimalUtils.strYuanToCent(refundRoyaltyResult.getRefundAmount()));
                    // The reason and finish time are set only inside this branch, so a successful
                    // reply with no royalty refunds leaves them unset.
                    response.setDescription(execute.getRefundReason());
                    response.setFinishTime(execute.getGmtRefundPay());
                }
            } else {
                response.setSharingHandle(HandleResutlEnum.失败);
                response.setReturnMsg(StringUtils.isNotBlank(execute.getSubMsg()) ? execute.getSubMsg() : execute.getMsg());
            }
        } else {
            response.setSharingHandle(HandleResutlEnum.失败);
            response.setReturnMsg("请求 支付宝统一收单交易退款查询 失败 无响应");
        }
        return response;
    }

    // Returns null when the client call fails; the error is logged.
    private <T extends AlipayResponse> T execute(AlipayRequest<T> request, String requestName) {
        T result = null;
        // The request is converted to JSON before the logger checks the debug level, so this
        // conversion runs on every call, not only when debug logging is enabled.
        log.debug("请求 {} 开始 {}", requestName, JSONUtils.objectJsonParse(request));
        try {
            result = payClient.execute(request);
        } catch (AlipayApiException e) {
            log.error("请求 " + requestName + " 失败", e);
        }
        // On failure the end entry logs an empty string instead of trying to serialize a null
        // result.
        log.debug("请求 {} 结束 {}", requestName, Objects.nonNull(result) ? JSONUtils.objectJsonParse(result) : "");
        return result;
    }
}
