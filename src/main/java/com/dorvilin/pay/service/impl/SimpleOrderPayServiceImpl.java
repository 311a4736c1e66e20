/*
 * Translates this service's payment operations into calls on a WeChat Pay v2 client and folds each
 * reply into a result with a SUCCESS, WAIT or FAIL handle state. Each public method copies fields
 * from the caller's request into a client request, sends it through the one injected WxpayClient,
 * and maps the reply through a shared decision ladder. A null reply or a result_code of
 * SYSTEMERROR gives WAIT. A return_code and result_code that are both SUCCESS lead to the success
 * branch. Anything else is logged and gives FAIL with an error code and message. Exceptions caught
 * inside a method also give WAIT, so a caller treats them as "unknown, ask again" rather than as a
 * failure.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.QueryRefundOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.service.SimpleOrderPayService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxSimplePayConfig;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import com.dorvilin.wxpay.req.DownloadBillReq;
import com.dorvilin.wxpay.req.OrderCloseReq;
import com.dorvilin.wxpay.req.OrderQueryReq;
import com.dorvilin.wxpay.req.RefundQueryReq;
import com.dorvilin.wxpay.req.RefundReq;
import com.dorvilin.wxpay.req.UnifiedOrderReq;
import com.dorvilin.wxpay.res.DownloadBillRes;
import com.dorvilin.wxpay.res.OrderCloseRes;
import com.dorvilin.wxpay.res.OrderQueryRes;
import com.dorvilin.wxpay.res.RefundQueryRes;
import com.dorvilin.wxpay.res.RefundRes;
import com.dorvilin.wxpay.res.UnifiedOrderRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.math.BigDecimal;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose only fields are injected collaborators and constants; every call builds
 * its own request and result objects, so concurrent calls share nothing mutable here.
 */
@Service
public class SimpleOrderPayServiceImpl implements SimpleOrderPayService {

    private final static Logger log = LoggerFactory.getLogger(SimpleOrderPayServiceImpl.class);

    /**
     * Handed to the result constructors in createJSAPIOrder, queryOrder, refundOrder, closeOrder
     * and cancelOrder.
     */
    private static final String PAY_SIGN = "WSP:";

    /**
     * Read only for the appid used in the payment-arousal parameters and for the notify URL placed
     * on unified orders.
     */
    @Autowired
    private WxSimplePayConfig payConfig;

    /**
     * The qualifier selects the WxpayClient bean named simplepayClient; all six operations and the
     * second signing step go through this single instance.
     */
    @Autowired
    @Qualifier("simplepayClient")
    private WxpayClient client;

    /**
     * Places a JSAPI unified order and, on success, signs a second time so the returned result
     * carries the timeStamp, package, nonceStr, signType and paySign a browser page needs to start
     * payment. Pending and transient errors become WAIT, so the caller can poll queryOrder instead
     * of treating the order as failed.
     */
    @Override
    public CreateOrderRes createJSAPIOrder(CreateOrderReq req) {
        UnifiedOrderReq unifiedOrderReq = new UnifiedOrderReq();
        unifiedOrderReq.setOut_trade_no(req.getOrderNo());
        unifiedOrderReq.setOpenid(req.getOpenId());
        unifiedOrderReq.setBody(req.getBody());
        // The caller's total is converted with BigDecimalUtils.getDivideMoney and sent as its
        // toString form; queryOrder and refundOrder use getYuanMoney to convert amounts from the
        // reply the other way.
        unifiedOrderReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getTotalFee()).toString());
        unifiedOrderReq.setTrade_type("JSAPI");
        // StringUtils.isNotBlank is false for null, empty and whitespace-only input, so any of
        // those sends the loopback address instead.
        unifiedOrderReq.setSpbill_create_ip(StringUtils.isNotBlank(req.getIp())?req.getIp():"127.0.0.1");
        unifiedOrderReq.setNotify_url(payConfig.getNotifyUrl());
        // Built before the try so the catch block can still set a state on it and return it.
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        try {
            log.debug("普通商户订单支付 : 微信创建订单>>>>>>请求: {}", JSONUtils.objectJsonParse(unifiedOrderReq));
            UnifiedOrderRes execute = this.client.execute(unifiedOrderReq);
            // A SYSTEMERROR result_code is treated like a missing reply: the order may still have
            // been created, so the else branch reports WAIT rather than FAIL.
            if(!Objects.isNull(execute)&&!"SYSTEMERROR".equals(execute.getResult_code())){
                if("SUCCESS".equals(execute.getReturn_code())&&"SUCCESS".equals(execute.getResult_code())){
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setTradeNo(execute.getPrepay_id());
                    res.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);
                    // The prepay_id from the first call plus the configured appid are the only
                    // inputs set here; requestPayment produces the signed fields that are copied
                    // into the result below.
                    ArouseReq arouseReq = new ArouseReq(Agree.V2);
                    arouseReq.setAppid(payConfig.getAppid());
                    arouseReq.setPrepayid(execute.getPrepay_id());
                    //2次签名
                    log.debug("普通商户订单支付:微信创建订单>>>>>>创建H5支付呼起参数：{}",JSONUtils.objectJsonParse(arouseReq));
                    ArouseRes arouseRes = this.client.requestPayment(arouseReq);
                    // String.valueOf turns whatever the client returns for timeStamp into text, so
                    // a numeric value such as 1700 becomes "1700".
                    res.setTimeStamp(String.valueOf(arouseRes.getTimeStamp()));
                    res.set_$_package(arouseRes.get_$_package());
                    res.setNonceStr(arouseRes.getNonceStr());
                    res.setSignType(arouseRes.getSignType());
                    res.setPaySign(arouseRes.getPaySign());
                    res.setPrepayId(execute.getPrepay_id());
                    res.setAppId(payConfig.getAppid());
                    log.debug("普通商户订单支付:微信创建订单>>>>>>创建H5支付呼起信息：{}", JSONUtils.objectJsonParse(res));
                }else if ("USERPAYING".equals(execute.getErr_code()) || "BANKERROR".equals(execute.getErr_code())||"SYSTEMERROR".equals(execute.getErr_code())) {
                    //用户支付中、银行错误或系统错误，结果待定
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    //支付失败
                    log.error("普通商户支付 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(unifiedOrderReq), JSONUtils.objectJsonParseWithoutNull(execute));
                    // Reached when the reply is non-null, result_code is not SYSTEMERROR, both
                    // codes are not SUCCESS, and err_code is none of USERPAYING, BANKERROR or
                    // SYSTEMERROR.
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    // Prefer the business err_code. Fall back to the v2 return_code when it is
                    // blank, so errCode is filled in either case.
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code())?execute.getErr_code():execute.getReturn_code());
                    // Same fallback as the code: a blank err_code_des is replaced by return_msg.
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des())?execute.getErr_code_des():execute.getReturn_msg());
                }
            }else{
                // Covers both a null reply and a result_code of SYSTEMERROR.
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }
        } catch (Exception e) {
            //支付异常
            log.error("普通商户订单支付 : 微信创建订单>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(unifiedOrderReq), e.getMessage(), e);
            // The catch also covers the second signing step. If requestPayment throws after the
            // state was already set to SUCCESS, the state is overwritten to WAIT, while the
            // tradeNo set earlier stays on the result.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Looks up an order by the caller's order number. trade_state SUCCESS yields the paid amount
     * and transaction id, USERPAYING yields WAIT, and any other trade_state yields FAIL.
     */
    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        log.debug("普通商户订单支付:微信查询订单>>>>>> {}",JSONUtils.objectJsonParse(req));
        OrderQueryReq orderQueryReq = new OrderQueryReq();
        orderQueryReq.setOut_trade_no(req.getOrderNo());
        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        try {
            log.debug("普通商户订单支付:微信查询订单>>>>>>订单编号: {} / 请求:{}", req.getOrderNo(), JSONUtils.objectJsonParse(orderQueryReq));
            OrderQueryRes execute = this.client.execute(orderQueryReq);
            log.debug("普通商户订单支付:微信查询订单>>>>>>订单编号: {} / 响应:{}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
            if(!Objects.isNull(execute)&&!"SYSTEMERROR".equals(execute.getResult_code())){
                if("SUCCESS".equals(execute.getReturn_code())&&"SUCCESS".equals(execute.getResult_code())){
                    // A String switch throws NullPointerException when trade_state is null; the
                    // catch below then reports WAIT rather than FAIL.
                    switch (execute.getTrade_state()) {
                        case "SUCCESS":
                            //支付成功
                            BigDecimal fee = BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getCash_fee()));
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            res.setTradeNo(execute.getTransaction_id());
                            res.setCashFee(fee);
                            // Cash and actual fee are both set from cash_fee; nothing here reads a
                            // separate discounted amount.
                            res.setActualFee(fee);
                            res.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);
                            break;
                        case "USERPAYING":
                            //用户支付中
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                            break;
                        default:
                            //其他状态视为支付失败
                            log.error("普通商户支付 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(orderQueryReq), JSONUtils.objectJsonParseWithoutNull(execute));
                            // Example: a reply with both codes SUCCESS, a trade_state other than
                            // SUCCESS or USERPAYING, and a blank err_code ends here with that
                            // trade_state as errCode.
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            res.setErrCode(StringUtils.isNotBlank(execute.getErr_code())?execute.getErr_code():execute.getTrade_state());
                            // The message prefers trade_state_desc, which describes the order
                            // state, and falls back to err_code_des.
                            res.setErrMsg(StringUtils.isNotBlank(execute.getTrade_state_desc())?execute.getTrade_state_desc():execute.getErr_code_des());
                            break;
                    }
                }else {
                    // Business-level rejection of the query itself, as opposed to a final order
                    // state reported in trade_state.
                    log.error("普通商户支付 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(orderQueryReq), JSONUtils.objectJsonParseWithoutNull(execute));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code())?execute.getErr_code():execute.getReturn_code());
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des())?execute.getErr_code_des():execute.getReturn_msg());
                }
            }else{
                // Null reply or SYSTEMERROR result_code, handled as in createJSAPIOrder.
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }
        } catch (Exception e) {
            //支付异常
            log.error("普通商户订单支付:微信查询订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(orderQueryReq), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Requests a refund of refundFee against an order originally paid for cashFee, keyed by the
     * caller's order and refund numbers. Only acceptance of the request is reported here;
     * queryRefundOrder gives the final refund outcome.
     */
    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        log.debug("普通商户订单支付:微信订单退款>>>>>> {}",JSONUtils.objectJsonParse(req));
        RefundReq refundReq = new RefundReq();
        refundReq.setOut_trade_no(req.getOrderNo());
        refundReq.setOut_refund_no(req.getRefundNo());
        // Both amounts go through getDivideMoney, the same conversion createJSAPIOrder applies to
        // the order total, so they are in the same unit as that total.
        refundReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getCashFee()).toString());
        refundReq.setRefund_fee(BigDecimalUtils.getDivideMoney(req.getRefundFee()).toString());
        refundReq.setRefund_desc(req.getRefundReason());
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("普通商户订单支付:微信订单退款>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(refundReq));
            RefundRes execute = this.client.execute(refundReq);
            log.debug("普通商户订单支付:微信订单退款>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
            if(!Objects.isNull(execute)&&!"SYSTEMERROR".equals(execute.getResult_code())){
                if("SUCCESS".equals(execute.getReturn_code())&&"SUCCESS".equals(execute.getResult_code())){
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setRefundTradeNo(execute.getRefund_id());
                    // The refund amount stored comes from the reply, converted back with
                    // getYuanMoney, not from the caller's requested refundFee.
                    res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefund_fee())));
                }else {
                    // 发起退款失败
                    log.error("普通商户订单退款 发起退款>>> 订单号：{} 退款单号：{} >>> 原始订单：{}  请求：{} 响应：{}", req.getOrderNo(), req.getRefundNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(refundReq), JSONUtils.objectJsonParseWithoutNull(execute));
                    // Any non-null reply whose codes are not both SUCCESS and whose result_code is
                    // not SYSTEMERROR ends here.
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code())?execute.getErr_code():execute.getReturn_code());
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des())?execute.getErr_code_des():execute.getReturn_msg());
                }
            }else{
                //退款结果未知，等待
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }
        } catch (Exception e) {
            //退款异常
            log.error("普通商户订单支付:微信订单退款>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(refundReq), e.getMessage(), e);
            // Network or parsing errors leave the refund outcome unknown, so the caller sees WAIT
            // and should query rather than retry blindly.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Checks a refund's state and reads only the first refund record in the reply (the _0 fields).
     * SUCCESS gives the refund id and amount, PROCESSING gives WAIT, and any other status gives
     * FAIL.
     */
    @Override
    public QueryRefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        log.debug("普通商户订单支付:微信查询订单退款>>>>>> {}",JSONUtils.objectJsonParse(req));
        RefundQueryReq refundQueryReq
                = new RefundQueryReq();
        refundQueryReq.setOut_trade_no(req.getOrderNo());
        refundQueryReq.setOut_refund_no(req.getRefundNo());
        // Unlike the other results in this class, this one is built with the no-argument
        // constructor.
        QueryRefundOrderRes res = new QueryRefundOrderRes();
        try {
            log.debug("普通商户订单支付:微信查询订单退款>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(refundQueryReq));
            RefundQueryRes execute = this.client.execute(refundQueryReq);
            log.debug("普通商户订单支付:微信查询订单退款>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
            if(!Objects.isNull(execute)&&!"SYSTEMERROR".equals(execute.getResult_code())){
                if("SUCCESS".equals(execute.getReturn_code())&&"SUCCESS".equals(execute.getResult_code())){
                    // A null refund_status_0 makes the String switch throw NullPointerException,
                    // which the catch turns into WAIT.
                    switch (execute.getRefund_status_0()) {
                        case "SUCCESS":
                            //退款成功
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            res.setRefundTradeNo(execute.getRefund_id_0());
                            // refund_fee_0 is parsed with new BigDecimal, so a missing or
                            // non-numeric value throws and the catch block turns the result into
                            // WAIT.
                            res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefund_fee_0())));
                            break;
                        case "PROCESSING":
                            //退款进行中
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                            break;
                        default:
                            //其他状态视为退款失败
                            log.error("普通商户订单退款 退款查询>>> 订单号：{} 退款单号：{} >>> 查询退款：{}  请求：{} 响应：{}", req.getOrderNo(), req.getRefundNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(refundQueryReq), JSONUtils.objectJsonParseWithoutNull(execute));
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            // With a blank err_code, the refund status itself becomes the errCode.
                            res.setErrCode(StringUtils.isNotBlank(execute.getErr_code())?execute.getErr_code():execute.getRefund_status_0());
                            res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des())?execute.getErr_code_des():execute.getReturn_msg());
                            break;
                    }
                }else{
                    //退款查询状态失败
                    log.error("普通商户订单退款 退款查询>>> 订单号：{} 退款单号：{} >>> 查询退款：{}  请求：{} 响应：{}", req.getOrderNo(), req.getRefundNo(), JSONUtils.objectToJson(req), JSONUtils.objectJsonParse(refundQueryReq), JSONUtils.objectJsonParse(execute));
                    // The query was rejected at the return or result level, before any refund
                    // status was examined.
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code())?execute.getErr_code():execute.getReturn_code());
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des())?execute.getErr_code_des():execute.getReturn_msg());
                }
            }else{
                //退款结果未知，等待
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }
        } catch (Exception e) {
            //退款异常
            log.error("普通商户订单支付:微信查询订单退款>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(refundQueryReq), e.getMessage(), e);
            // Same policy as the other methods: an exception means the refund state is unknown.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Closes an unpaid order by order number. Both codes SUCCESS mean it is closed; other
     * non-null, non-SYSTEMERROR replies are FAIL.
     */
    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req) {
        log.debug("普通商户订单支付:微信关闭订单>>>>>> {}",JSONUtils.objectJsonParse(req));
        OrderCloseReq orderCloseReq = new OrderCloseReq();
        orderCloseReq.setOut_trade_no(req.getOrderNo());
        CloseOrderRes res = new CloseOrderRes(PAY_SIGN);
        log.debug("普通商户订单支付:微信关闭订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(orderCloseReq));
        // This call and the logging around it run before the try block.
        OrderCloseRes execute = this.client.execute(orderCloseReq);
        log.debug("普通商户订单支付:微信关闭订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
        try {
            if(!Objects.isNull(execute)&&!"SYSTEMERROR".equals(execute.getResult_code())){
                if("SUCCESS".equals(execute.getReturn_code())&&"SUCCESS".equals(execute.getResult_code())){
                    //关闭订单成功
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                }else{
                    log.error("普通商户订单退款 关闭订单>>> 订单号：{} >>> 关闭订单操作：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(orderCloseReq), JSONUtils.objectJsonParseWithoutNull(execute));
                    // Error code and message use the same err_code to return_code and err_code_des
                    // to return_msg fallback as the other operations.
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(StringUtils.isNotBlank(execute.getErr_code())?execute.getErr_code():execute.getReturn_code());
                    res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des())?execute.getErr_code_des():execute.getReturn_msg());
                }
            }else{
                // Null reply or SYSTEMERROR result_code; the close outcome is unknown.
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }
        } catch (Exception e) {
            //关闭订单异常
            log.error("普通商户订单支付:微信关闭订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(orderCloseReq), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Downloads a bill for the given date and type and returns its data. Unlike the other
     * operations, only return_code is checked: SUCCESS yields the data, any other value yields
     * FAIL.
     */
    @Override
    public BillDownloadRes cancelOrder(BillDownloadReq req) {
        log.debug("普通商户订单支付:微信账单下载>>>>>> {}",JSONUtils.objectJsonParse(req));
        DownloadBillReq downloadBillReq = new DownloadBillReq();
        // A blank type, whether null, empty or whitespace-only, is sent as ALL; the date is passed
        // through unchanged.
        downloadBillReq.setBill_type(StringUtils.isBlank(req.getType())?"ALL":req.getType());
        downloadBillReq.setBill_date(req.getDate());
        BillDownloadRes res = new BillDownloadRes(PAY_SIGN);
        log.debug("普通商户订单支付:微信账单下载>>>>>>类型: {} /日期：{} / 请求: {}", req.getType(), req.getDate(), JSONUtils.objectToJson(downloadBillReq));
        DownloadBillRes execute = this.client.execute(downloadBillReq);
        log.debug("普通商户订单支付:微信账单下载>>>>>>类型: {} /日期：{} / 响应: {}", req.getType(), req.getDate(), JSONUtils.objectToJson(execute));
        try {
            if(!Objects.isNull(execute)) {
                if ("SUCCESS".equals(execute.getReturn_code())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    // The downloaded content is copied as-is; no parsing or splitting happens
                    // here.
                    res.setData(execute.getData());
                }else {
                    log.error("普通商户订单支付 账单下载>>>>> 账单下载操作：{}  请求：{} 响应：{}", JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(downloadBillReq), JSONUtils.objectJsonParseWithoutNull(execute));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    // Only return_code and return_msg are used here, because this path never reads
                    // err_code or err_code_des.
                    res.setErrCode(execute.getReturn_code());
                    res.setErrMsg(execute.getReturn_msg());
                }
            }else{
                // A null reply gives WAIT, because it is the only way this method can report an
                // unknown outcome.
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }
        } catch (Exception e) {
            //账单下载异常
            log.error("普通商户订单支付:微信账单下载>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(downloadBillReq), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }
}
