/*
 * Translates the shared order-payment interface into calls on a payment client for pay-code
 * (scanned code) payment, order query, refund, refund query and order close. Each of these
 * operations follows the same path: parse merchant credentials from the request token, build a
 * typed request, execute it, then map the response onto a result with a SUCCESS, WAIT or FAIL
 * handle state. A null response or any exception becomes WAIT rather than FAIL. refundOrder reuses
 * queryRefundOrder to poll while a refund is still pending. Cancel and bill download never reach
 * the client and always report the unsupported error.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.fubei.client.FubeiPayClient;
import com.dorvilin.fubei.config.FubeiConfig;
import com.dorvilin.fubei.entity.FubeiPayCloseRequest;
import com.dorvilin.fubei.entity.FubeiPayCloseResponse;
import com.dorvilin.fubei.entity.FubeiPayQueryRequest;
import com.dorvilin.fubei.entity.FubeiPayQueryResponse;
import com.dorvilin.fubei.entity.FubeiPaycodePayRequest;
import com.dorvilin.fubei.entity.FubeiPaycodePayResponse;
import com.dorvilin.fubei.entity.FubeiRefundQueryRequest;
import com.dorvilin.fubei.entity.FubeiRefundQueryResponse;
import com.dorvilin.fubei.entity.FubeiRefundRequest;
import com.dorvilin.fubei.entity.FubeiRefundResponse;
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
import com.dorvilin.yzpay.model.AttachRemark;
import com.ysscale.framework.model.pay.FubeiMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.JSONUtils;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the PayConstant.FUBEI_PAY bean name, so callers that pick a payment
 * implementation by that name get this class.
 */
@Service(PayConstant.FUBEI_PAY)
public class FubeiPayServiceImpl implements OrderPayService {
    private static final Logger log = LoggerFactory.getLogger(FubeiPayServiceImpl.class);
    /**
     * Passed to every result constructor that takes a prefix, so results produced here carry this
     * channel marker.
     */
    private static final String PAY_SIGN = "FB:";
    /**
     * Used as the first placeholder in every log line so this channel's entries can be filtered
     * together.
     */
    private static final String LOG_SIGN = "付呗";
    @Autowired
    private FubeiConfig fubeiConfig;
    @Autowired
    private FubeiPayClient fubeiPayClient;
    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        // Returns FUBEI_PAY only when the configured pay-code types include the given type, and
        // null otherwise. No remote call is made.
        return fubeiConfig.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.FUBEI_PAY : null;
    }

    @Override
    public boolean checkSupport(OrderBizType bizType) {
        // Membership test against the configured business types. A type missing from configuration
        // is unsupported.
        return fubeiConfig.getBizTypes().contains(bizType);
    }

    public static String specialStr(String str) {
        String regex = "[^a-zA-Z0-9\u4E00-\u9FA5() ]"; //简单过滤特殊字符
        try {
            // Null, empty or whitespace-only input is returned unchanged, so a null body stays
            // null instead of throwing.
            if(!StringUtils.isNotBlank(str)){
                return str;
            }
            return str.replaceAll(regex, "");
        } catch (Exception e) {
            return str;
        }
    }

    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        log.debug("cloudpay : {} 创建订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        // The request token is JSON for the merchant credentials. The app id, key and merchant id
        // it yields are what every request constructor in this class needs, and st_id is also used
        // as the store id here.
        FubeiMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), FubeiMerchantInfo.class);
        FubeiPaycodePayRequest request = new FubeiPaycodePayRequest(merchantInfo.getAppId(), merchantInfo.getKey(), merchantInfo.mch_id());
        request.setMerchant_order_sn(req.getOrderNo());
        request.setAuth_code(req.getPayCode());
        // The total fee is copied through without conversion, so it must already be in the unit
        // the client expects.
        request.setTotal_amount(req.getTotalFee());
        request.setStore_id(merchantInfo.st_id());
        request.setDevice_no(req.getMac());
        // The order body is filtered through specialStr before sending, so symbols such as '#' or
        // '&' never reach the payment request.
        request.setBody(specialStr(req.getBody()));
        // The attach payload always uses the 主扫 business type, whatever type the caller's request
        // asks for. The remaining fields are copied from the request, and the payload is
        // serialized by attach().
        AttachRemark attachRemark = new AttachRemark(req.getService(), OrderBizType.主扫.getType(), req.getType(), req.getMac(), req.getFid(), req.getStoreId(), req.getAdminId(), req.getAreaCode());
        request.setAttach(attachRemark.attach());
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 创建订单>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            FubeiPaycodePayResponse execute = fubeiPayClient.execute(request);
            log.debug("cloudpay : {} 创建订单>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            // A null response leaves the payment outcome unknown, so the result is WAIT rather
            // than FAIL, and the caller can query the order later.
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // The call itself was rejected. The error code comes from result_code() and the
                // message from the response, and the order status is not examined.
                if (!execute.isSuccess()) {
                    // 请求异常风险
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.result_code());
                    res.setErrMsg(execute.getResult_message());
                } else {
                    // On a successful call the order status decides the outcome. SUCCESS fills the
                    // trade number, cash and net amounts. USERPAYING (the customer is still
                    // confirming) gives WAIT. Any other status, for example a closed order, gives
                    // FAIL with that status as the error code.
                    if ("SUCCESS".equals(execute.getOrder_status())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setTradeNo(execute.getOrder_sn());
                        res.setCashFee(execute.getTotal_amount());
                        res.setActualFee(execute.getNet_amount());
                        // The client maps the channel's pay type into the local pay-code type enum
                        // used by the rest of the system.
                        res.setPayCodeType(fubeiPayClient.getPayCodeType(execute.getPay_type()));
                    } else {
                        if ("USERPAYING".equals(execute.getOrder_status())) {
                            // 等待操作
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        } else {
                            log.error("{} 创建订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                            // 失败处理
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            res.setErrCode(execute.getOrder_status());
                            // The client builds the message from the status and the server's
                            // message, so callers see one combined text.
                            res.setErrMsg(fubeiPayClient.errorMsg(execute.getOrder_status(),execute.getResult_message()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from building or logging, is handled like a null
            // response: WAIT, so the order is never reported failed while its real state is
            // unknown.
            log.error("cloudpay : {} 创建订单>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        log.debug("cloudpay: {} 查询订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        // Uses the same credential parsing as createOrder. The merchant order number is the only
        // lookup key sent.
        FubeiMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), FubeiMerchantInfo.class);
        FubeiPayQueryRequest request = new FubeiPayQueryRequest(merchantInfo.getAppId(), merchantInfo.getKey(), merchantInfo.mch_id());
        request.setMerchant_order_sn(req.getOrderNo());
        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 请求:{}", LOG_SIGN, req.getOrderNo(), request.toJSON());
            FubeiPayQueryResponse execute = fubeiPayClient.execute(request);
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 响应:{}",LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if (!execute.isSuccess()) {
                    // 请求异常风险
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.result_code());
                    res.setErrMsg(execute.getResult_message());
                } else {
                    // Applies the same status mapping as createOrder, so a query and a payment
                    // that reach the same order state produce the same handle state and fields.
                    if ("SUCCESS".equals(execute.getOrder_status())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setTradeNo(execute.getOrder_sn());
                        res.setCashFee(execute.getTotal_amount());
                        res.setActualFee(execute.getNet_amount());
                        res.setPayCodeType(fubeiPayClient.getPayCodeType(execute.getPay_type()));
                    } else {
                        if ("USERPAYING".equals(execute.getOrder_status())) {
                            // 等待操作
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        } else {
                            log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                            // 失败处理
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            res.setErrCode(execute.getOrder_status());
                            res.setErrMsg(fubeiPayClient.errorMsg(execute.getOrder_status(),execute.getResult_message()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}", LOG_SIGN, request.toJSON(), e.getMessage(), e);
            // A failed query leaves the state as WAIT, which lets the caller retry the query
            // later.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        log.debug("cloudpay: {} 订单退款>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        FubeiMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), FubeiMerchantInfo.class);
        FubeiRefundRequest request = new FubeiRefundRequest(merchantInfo.getAppId(), merchantInfo.getKey(), merchantInfo.mch_id());
        // The refund is tied to the original merchant order number, and its own refund number is
        // later the only key queryRefundOrder sends.
        request.setMerchant_order_sn(req.getOrderNo());
        request.setMerchant_refund_sn(req.getRefundNo());
        request.setRefund_amount(req.getRefundFee());
        request.setDevice_no(req.getMac());
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 订单退款>>>>>>请求: {}", LOG_SIGN, request.toJSON());
            FubeiRefundResponse execute = fubeiPayClient.execute(request);
            log.debug("cloudpay : {} 订单退款>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if (!execute.isSuccess()) {
                    log.error("{} 发起退款>>> 订单号：{} 退款单号：{} >>>原始订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), req.getRefundNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.result_code());
                    res.setErrMsg(execute.getResult_message());
                } else {
                    // REFUND_SUCCESS fills the refund trade number and amount. REFUND_PROCESSING
                    // gives WAIT. Any other status gives FAIL with the status as the code.
                    if ("REFUND_SUCCESS".equals(execute.getRefund_status())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setRefundTradeNo(execute.getRefund_sn());
                        res.setRefundFee(execute.getRefund_amount());
                    } else {
                        if ("REFUND_PROCESSING".equals(execute.getRefund_status())) {
                            // 处理中
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        } else {
                            log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            res.setErrCode(execute.getRefund_status());
                            res.setErrMsg(fubeiPayClient.errorMsg(execute.getRefund_status(), execute.getResult_message()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 订单退款>>>>>>>请求: {}; 异常: {}", LOG_SIGN, request.toJSON(), e.getMessage(), e);
            // An exception leaves the refund as WAIT, which sends it into the polling loop below
            // instead of reporting failure.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        // Built lazily inside the loop, so a refund that settles immediately never converts the
        // request.
        QueryRefundOrderReq refundOrderReq = null;
        // Polls at most five times while the state is WAIT, sleeping 450 ms before each query.
        // That is up to about 2.25 s of sleeping plus query time. The loop stops as soon as a
        // query returns SUCCESS or FAIL. Each query replaces res entirely, so the refund call's
        // own result is not kept.
        for (int count = 0; DeviceHandleStateEnum.WAIT.equals(res.getHandleState()) && count < 5; count++) {
            try {
                // If the sleep is interrupted, the exception is discarded and the query still runs
                // on that iteration.
                Thread.sleep(450);
            } catch (Exception e) {

            }
            if (Objects.isNull(refundOrderReq)) {
                // Converted from the refund request with toObject. The query needs the same token
                // and refund number to locate the refund.
                refundOrderReq = req.toObject(QueryRefundOrderReq.class);
            }
            // A query still in WAIT after the fifth attempt is returned as WAIT, and the caller
            // must then resolve it later.
            res = queryRefundOrder(refundOrderReq);
            log.debug("cloudpay: {} 订单退款后[ {} ]查询>>>>>>>结果: {}",LOG_SIGN, count, res.toJSON());
        }
        return res;
    }

    @Override
    public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
        return null;
    }

    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        log.debug("cloudpay: {} 查询订单退款>>>>>> {}",LOG_SIGN, JSONUtils.objectJsonParse(req));
        // Needs the same merchant token as the refund, because the credentials are parsed again
        // for every call.
        FubeiMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), FubeiMerchantInfo.class);
        FubeiRefundQueryRequest request = new FubeiRefundQueryRequest(merchantInfo.getAppId(), merchantInfo.getKey(), merchantInfo.mch_id());
        // Only the merchant refund number identifies the refund. The order number is used just in
        // the log lines.
        request.setMerchant_refund_sn(req.getRefundNo());
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单退款>>>>>>订单编号: {} 退款单号：{} / 请求: {}", LOG_SIGN, req.getOrderNo(), req.getRefundNo(), request.toJSON());
            FubeiRefundQueryResponse execute = fubeiPayClient.execute(request);
            log.debug("cloudpay: {} 查询订单退款>>>>>>订单编号: {} 退款单号：{} / 响应: {}", LOG_SIGN, req.getOrderNo(), req.getRefundNo(), JSONUtils.objectJsonParse(execute));
            // A missing response is WAIT, which tells refundOrder's loop to try again after the
            // next sleep.
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if (!execute.isSuccess()) {
                    log.error("{} 查询订单退款>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.result_code());
                    res.setErrMsg(execute.getResult_message());
                } else {
                    // Uses the same refund status mapping as refundOrder, so results from both
                    // methods can be compared directly.
                    if ("REFUND_SUCCESS".equals(execute.getRefund_status())) {
                        // 退款成功
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setRefundTradeNo(execute.getRefund_sn());
                        res.setRefundFee(execute.getRefund_amount());
                    } else {
                        if ("REFUND_PROCESSING".equals(execute.getRefund_status())) {
                            // 退款处理中
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        } else {
                            // 其他状态视为失败
                            log.error("{} 查询订单退款>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            res.setErrCode(execute.getRefund_status());
                            res.setErrMsg(fubeiPayClient.errorMsg(execute.getRefund_status(),execute.getResult_message()));
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单退款>>>>>>>请求: {}; 异常: {}", LOG_SIGN, request.toJSON(), e.getMessage(), e);
            // When this method is called from the refund loop, an exception here also leads to
            // another attempt while retries remain.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req) {
        log.debug("cloudpay : {} 关闭订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        FubeiMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), FubeiMerchantInfo.class);
        // The request is keyed only by the merchant order number from the close request.
        FubeiPayCloseRequest request = new FubeiPayCloseRequest(merchantInfo.getAppId(), merchantInfo.getKey(), merchantInfo.mch_id());
        request.setMerchant_order_sn(req.getOrderNo());
        CloseOrderRes res = new CloseOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 关闭订单>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            FubeiPayCloseResponse execute = fubeiPayClient.execute(request);
            log.debug("cloudpay : {} 关闭订单>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            // A null response or an exception gives WAIT, so the close outcome can be checked
            // again by querying the order.
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if (!execute.isSuccess()) {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.result_code());
                    res.setErrMsg(execute.getResult_message());
                } else {
                    // Only CLOSED counts as success. Unlike payment, there is no waiting state
                    // here, so any other status is FAIL with that status as the error code.
                    if ("CLOSED".equals(execute.getOrder_status())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    } else {
                        log.error("{} 关闭订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getOrder_status());
                        res.setErrMsg(fubeiPayClient.errorMsg(execute.getOrder_status(),execute.getResult_message()));
                    }
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 关闭订单>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req) {
        // Cancel never calls the client. It always returns FAIL with the 暂不支持 code and
        // description.
        CancelOrderRes orderRes = new CancelOrderRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }

    @Override
    public BillDownloadRes downloadOrder(BillDownloadReq req) {
        // Bill download is handled the same way as cancel: FAIL with the 暂不支持 code and
        // description, without any remote call.
        BillDownloadRes orderRes = new BillDownloadRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }
}
