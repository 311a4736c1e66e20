/*
 * Implements the Saobei payment channel behind OrderPayService by turning each request into one
 * call through the Saobei open SDK. Each operation parses the request's token JSON into
 * SBMerchantInfo, builds a new SDK client from the merchant token, and fills a typed request with
 * a version, fixed pay_type and service_id codes, merchant and terminal numbers, and a trace. It
 * then executes the call and maps return_code and result_code onto a DeviceHandleStateEnum in a
 * result tagged with PAY_SIGN. A null response or a thrown exception becomes WAIT, leaving the
 * outcome open for a later query. Explicit failure codes become FAIL with an error code and
 * message. The injected SBConfig is the only state shared between calls.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.sb.SBConstant;
import com.dorvilin.PayConstant;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.dorvilin.common.utils.RandomUtils;
import com.dorvilin.exp.PayUtilInternational;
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
import com.dorvilin.sb.config.SBConfig;
import com.dorvilin.yzpay.model.AttachRemark;
import com.saobei.open.sdk.DefaultSaobeiApiClient;
import com.saobei.open.sdk.SaobeiApiClient;
import com.saobei.open.sdk.model.requst.trade.SaobeiBarcodePayRequest;
import com.saobei.open.sdk.model.requst.trade.SaobeiTradeCancelRequest;
import com.saobei.open.sdk.model.requst.trade.SaobeiTradeCloseRequest;
import com.saobei.open.sdk.model.requst.trade.SaobeiTradeQueryRefundRequest;
import com.saobei.open.sdk.model.requst.trade.SaobeiTradeQueryRequest;
import com.saobei.open.sdk.model.requst.trade.SaobeiTradeRefundRequest;
import com.saobei.open.sdk.model.response.trade.SaobeiBarcodePayResponse;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeCancelResponse;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeCloseResponse;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeQueryRefundResponse;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeQueryResponse;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeRefundResponse;
import com.ysscale.framework.model.pay.SBMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.JSONUtils;

import java.math.BigDecimal;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean under the name PayConstant.SB_PAY, so it can be looked up by that
 * key as one OrderPayService implementation.
 */
@Service(value = PayConstant.SB_PAY)
public class SBPayServiceImpl implements OrderPayService {
    private static final Logger log = LoggerFactory.getLogger(SBPayServiceImpl.class);
    /**
     * PAY_SIGN is passed to every result constructor to mark which channel produced it, and
     * LOG_SIGN is the label put in front of every log line.
     */
    private static final String PAY_SIGN = "SB:";
    private static final String LOG_SIGN = "扫呗";

    /**
     * Supplies the supported pay-code and business types, the pay_ver used by createOrder, and the
     * mapping from a Saobei pay_type string to OrderPayTypeEnum.
     */
    @Autowired
    private SBConfig config;

    /**
     * Claims a pay-code type only when the config lists it, answering SB_PAY; for any type not
     * listed it returns null, not a fallback channel.
     */
    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        return config.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.SB_PAY : null;
    }

    /**
     * Membership test against the configured business types; a type not in the config is
     * unsupported.
     */
    @Override
    public boolean checkSupport(OrderBizType bizType) {
        return config.getBizTypes().contains(bizType);
    }

    /**
     * Barcode payment: the customer's scanned pay code goes out as auth_no and the total is
     * charged in one call.
     */
    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        log.debug("cloudpay : {} 创建订单>>>>>> {}", LOG_SIGN, req.toJSON());
        // Token parsing, client creation and request building all happen before the try block, so
        // an exception here reaches the caller instead of becoming WAIT.
        SBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), SBMerchantInfo.class);
        // A new client is built for every call from the merchant's own token, so credentials are
        // never shared across merchants.
        SaobeiApiClient<SaobeiBarcodePayRequest, SaobeiBarcodePayResponse> client = new DefaultSaobeiApiClient(merchantInfo.getToken());
        SaobeiBarcodePayRequest request = new SaobeiBarcodePayRequest();
        // ========= 基本信息 ==========
        request.setPay_ver(config.getVer());
        // Fixed codes sent as-is; only this operation takes pay_ver from config, while the other
        // operations hard-code their versions.
        request.setPay_type("000");
        request.setService_id("010");

        request.setMerchant_no(merchantInfo.getMchId());
        request.setTerminal_id(merchantInfo.getTerminalId());
        request.setTerminal_ip(req.getIp());
        // The merchant order number and createTime_sb become this payment's trace and time.
        // queryOrder, closeOrder, cancelOrder and refundOrder later send the same two values as
        // pay_trace and pay_time, so they must stay identical to what was sent here.
        request.setTerminal_trace(req.getOrderNo());
        request.setTerminal_time(req.createTime_sb());
        // ==========业务参数===========
        request.setAuth_no(req.getPayCode());
        // The yuan amount is converted with yuanToCent and sent as a decimal string, because the
        // request field is text.
        request.setTotal_fee(String.valueOf(BigDecimalUtils.yuanToCent(req.getTotalFee())));
        request.setOrder_body(req.getBody());
        // 扫呗定义属性传递
        request.setAttach(new AttachRemark(req.getService(), OrderBizType.主扫.getType(), req.getType(), req.getMac(), req.getFid(), req.getStoreId(), req.getAdminId(), req.getAreaCode()).attach());

        // Result starts with only the channel tag; each branch below sets the handle state and,
        // where known, the trade and fee fields.
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        try {
            // The start timestamp goes into both log lines so a request can be paired with its
            // response, along with the elapsed milliseconds (end - start).
            long start = System.currentTimeMillis();
            log.debug("cloudpay : {} 创建订单>>>{}>>>请求: {}", LOG_SIGN, start, JSONUtils.objectJsonParse(request));
            SaobeiBarcodePayResponse response = client.execute(request);
            long end = System.currentTimeMillis();
            log.debug("cloudpay : {} 创建订单>>>{}>{}>>响应: {}", LOG_SIGN, start, end - start, JSONUtils.objectJsonParse(response));
            // A missing response leaves the payment outcome unknown, so it is reported as WAIT
            // rather than FAIL.
            if (Objects.isNull(response)) {
                // 响应为空 支付结果确认中
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // return_code is checked first and result_code only after it succeeds. A failed
                // return_code yields FAIL carrying return_code; a failed result_code yields FAIL
                // carrying result_code.
                if (SBConstant.RETURN_CODE_SUCCESS.equals(response.getReturn_code())) {
                    if (SBConstant.RESULT_CODE_SUCCESS.equals(response.getResult_code())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setTradeNo(response.getOut_trade_no());
                        // Fee fields come back as cent strings and are turned back into yuan. A
                        // null or non-numeric value makes new BigDecimal throw, and the catch
                        // block then reports WAIT even though the payment succeeded.
                        res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getTotal_fee())));
                        res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getBuyer_pay_fee())));
                        // Records the wallet that actually paid, translated through config from
                        // Saobei's pay_type.
                        res.setPayCodeType(config.payCodeType(response.getPay_type()));
                    } else if (SBConstant.RESULT_CODE_WAIT.equals(response.getResult_code())) {
                        // 等待支付结果确认
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParse(request), JSONUtils.objectJsonParse(response));
                        // Business rejection: result_code becomes the error code, while the
                        // message is still taken from return_msg.
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(response.getResult_code());
                        res.setErrMsg(response.getReturn_msg());
                    }
                } else {
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParse(request), JSONUtils.objectJsonParse(response));
                    // The call itself was rejected, so return_code is reported as the error code.
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(response.getReturn_code());
                    res.setErrMsg(response.getReturn_msg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 创建订单>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Any exception, including timeouts and fee parsing errors, is reported as WAIT so the
            // caller can confirm the result with a query.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        // Looks up a payment created by createOrder and maps its status with the same fee and
        // pay-type handling as a successful payment.
        log.debug("cloudpay: {} 查询订单>>>>>> {}", LOG_SIGN, req.toJSON());
        SBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), SBMerchantInfo.class);

        SaobeiApiClient<SaobeiTradeQueryRequest, SaobeiTradeQueryResponse> client = new DefaultSaobeiApiClient(merchantInfo.getToken());

        SaobeiTradeQueryRequest request = new SaobeiTradeQueryRequest();

        // This operation hard-codes version "202" with service "020" instead of reading the
        // version from config.
        request.setPay_ver("202");
        request.setPay_type("000");
        request.setService_id("020");
        request.setMerchant_no(merchantInfo.getMchId());
        request.setTerminal_id(merchantInfo.getTerminalId());

        // Each query needs its own trace. It is "SBPQ-" plus the start time in milliseconds plus
        // RandomUtils.integer(4); for example, a start time of 1000 ms and a random 4821 give
        // "SBPQ-1000-4821". A null start time throws here, outside the try block.
        request.setTerminal_trace(String.format("SBPQ-%s-%s", req.getStartTime().getTime(), RandomUtils.integer(4)));
        request.setTerminal_time(req.startTime_sb());

        // pay_trace and pay_time identify the original payment and must equal the terminal_trace
        // and terminal_time that createOrder sent.
        request.setPay_trace(req.getOrderNo());
        request.setPay_time(req.createTime_sb());

        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 请求:{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParse(request));
            SaobeiTradeQueryResponse response = client.execute(request);
            log.debug("cloudpay: {} 查询订单>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(response));
            if (Objects.isNull(response)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // Branch order: a failed return_code gives FAIL, then result success gives
                // SUCCESS, result wait gives WAIT, and any other result gives FAIL.
                if (!SBConstant.RETURN_CODE_SUCCESS.equals(response.getReturn_code())) {
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParse(request), JSONUtils.objectJsonParse(response));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(response.getReturn_code());
                    res.setErrMsg(response.getReturn_msg());
                } else if (SBConstant.RESULT_CODE_SUCCESS.equals(response.getResult_code())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setTradeNo(response.getOut_trade_no());
                    // As in createOrder, parsing cent strings back into yuan can throw, which the
                    // catch turns into WAIT.
                    res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getTotal_fee())));
                    res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getBuyer_pay_fee())));
                    res.setPayCodeType(config.payCodeType(response.getPay_type()));
                } else if (SBConstant.RESULT_CODE_WAIT.equals(response.getResult_code())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParse(request), JSONUtils.objectJsonParse(response));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(response.getResult_code());
                    res.setErrMsg(response.getReturn_msg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions mean the status is still unknown, so the caller may query again.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        // Requests a refund of part or all of a payment; refundNo serves as the refund's own
        // trace.
        log.debug("cloudpay: {} 订单退款>>>>>> {}", LOG_SIGN, req.toJSON());
        SBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), SBMerchantInfo.class);

        SaobeiApiClient<SaobeiTradeRefundRequest, SaobeiTradeRefundResponse> client = new DefaultSaobeiApiClient(merchantInfo.getToken());
        SaobeiTradeRefundRequest request = new SaobeiTradeRefundRequest();

        request.setPay_ver("202");
        request.setPay_type("000");
        request.setService_id("030");
        request.setMerchant_no(merchantInfo.getMchId());
        request.setTerminal_id(merchantInfo.getTerminalId());

        // refundNo and refundTime_sb become the refund's trace and time. queryRefundOrder sends
        // these same two values as pay_trace and pay_time, so they must match between the two
        // calls.
        request.setTerminal_trace(req.getRefundNo());
        request.setTerminal_time(req.refundTime_sb());
        // Refund amount in cents as a string, converted the same way as total_fee in createOrder.
        request.setRefund_fee(String.valueOf(BigDecimalUtils.yuanToCent(req.getRefundFee())));
        // Saobei's own transaction id identifies the payment when present. Otherwise the merchant
        // order number and creation time are used, matching createOrder's trace and time.
        if (StringUtils.isNotBlank(req.getTransactionId())) {
            request.setOut_trade_no(req.getTransactionId());
        } else {
            request.setPay_trace(req.getOrderNo());
            request.setPay_time(req.createTime_sb());
        }

        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 订单退款>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            SaobeiTradeRefundResponse response = client.execute(request);
            log.debug("cloudpay : {} 订单退款>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(response));
            // Unlike the other calls, a failed return_code here is reported as WAIT rather than
            // FAIL, and nothing is logged at error level.
            if (Objects.isNull(response) || !SBConstant.RETURN_CODE_SUCCESS.equals(response.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else if (SBConstant.RESULT_CODE_SUCCESS.equals(response.getResult_code())) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                // Stores Saobei's refund number and the refunded amount converted from cents to
                // yuan.
                res.setRefundTradeNo(response.getOut_refund_no());
                res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getRefund_fee())));
            } else {
                // Every result_code other than success, including a pending one, ends as FAIL
                // here, since this branch has no WAIT case.
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrCode(response.getResult_code());
                res.setErrMsg(response.getReturn_msg());
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 订单退款>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
        return null;
    }

    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        log.debug("cloudpay: {} 查询订单退款>>>>>> {}", LOG_SIGN, req.toJSON());
        SBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), SBMerchantInfo.class);

        SaobeiApiClient<SaobeiTradeQueryRefundRequest, SaobeiTradeQueryRefundResponse> client = new DefaultSaobeiApiClient(merchantInfo.getToken());

        SaobeiTradeQueryRefundRequest request = new SaobeiTradeQueryRefundRequest();

        // Version "201" and service "031" are fixed for refund queries.
        request.setPay_ver("201");
        request.setPay_type("000");
        request.setService_id("031");
        request.setMerchant_no(merchantInfo.getMchId());
        request.setTerminal_id(merchantInfo.getTerminalId());

        // Fresh per-query trace built the same way as in queryOrder but with the "SBRQ-" prefix; a
        // null start time throws before the try block.
        request.setTerminal_trace(String.format("SBRQ-%s-%s", req.getStartTime().getTime(), RandomUtils.integer(4)));
        request.setTerminal_time(req.startTime_sb());

        // Matches the refund by the trace and time refundOrder sent, not by the payment's order
        // number.
        request.setPay_trace(req.getRefundNo());
        request.setPay_time(req.refundTime_sb());

        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单退款>>>>>>订单编号: {} / 请求:{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParse(request));
            SaobeiTradeQueryRefundResponse response = client.execute(request);
            log.debug("cloudpay: {} 查询订单退款>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(response));
            if (Objects.isNull(response)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // A failed return_code gives FAIL here, unlike refundOrder, where it gives WAIT.
                if (!SBConstant.RETURN_CODE_SUCCESS.equals(response.getReturn_code())) {
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParse(request), JSONUtils.objectJsonParse(response));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(response.getReturn_code());
                    res.setErrMsg(response.getReturn_msg());
                } else if (SBConstant.RESULT_CODE_SUCCESS.equals(response.getResult_code())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setRefundTradeNo(response.getOut_refund_no());
                    res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getRefund_fee())));
                } else {
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParse(request), JSONUtils.objectJsonParse(response));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(response.getResult_code());
                    res.setErrMsg(response.getReturn_msg());
                }
            }

        } catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions leave the refund state unknown and give WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req) {
        // Closes an unpaid order identified by its order number and creation time, using service
        // "041" and version "201".
        log.debug("cloudpay:{} 关闭订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        SBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), SBMerchantInfo.class);

        SaobeiApiClient<SaobeiTradeCloseRequest, SaobeiTradeCloseResponse> client = new DefaultSaobeiApiClient(merchantInfo.getToken());
        SaobeiTradeCloseRequest request = new SaobeiTradeCloseRequest();

        request.setPay_ver("201");
        request.setPay_type("000");
        request.setService_id("041");
        request.setMerchant_no(merchantInfo.getMchId());
        request.setTerminal_id(merchantInfo.getTerminalId());

        // Per-call trace with prefix "SBCS-", start time in milliseconds and
        // RandomUtils.integer(4).
        request.setTerminal_trace(String.format("SBCS-%s-%s", req.getStartTime().getTime(), RandomUtils.integer(4)));
        request.setTerminal_time(req.startTime_sb());

        // Must match createOrder's trace and time so the close targets that same payment.
        request.setPay_trace(req.getOrderNo());
        request.setPay_time(req.createTime_sb());

        CloseOrderRes res = new CloseOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay:{}关闭订单>>>>>>订单编号: {} / 请求: {}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParse(request));
            SaobeiTradeCloseResponse response = client.execute(request);
            log.debug("cloudpay:{}关闭订单>>>>>>订单编号: {} / 响应: {}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParse(response));
            if (Objects.isNull(response)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // Both codes must succeed; there is no WAIT branch for a pending result_code.
                if (SBConstant.RETURN_CODE_SUCCESS.equals(response.getReturn_code()) && SBConstant.RESULT_CODE_SUCCESS.equals(response.getResult_code())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                } else {
                    log.error("{} 关闭订单>>> 订单号：{} >>> 关闭订单操作：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(request), JSONUtils.objectJsonParseWithoutNull(response));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    // The error code joins both codes with a dash. For example, return_code "A"
                    // with result_code "B" gives "A-B", and a blank result_code gives just "A". A
                    // null return_code is formatted as the text "null".
                    res.setErrCode(String.format("%s%s", response.getReturn_code(), StringUtils.isNotBlank(response.getResult_code()) ? "-" + response.getResult_code() : ""));
                    res.setErrMsg(response.getReturn_msg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay:{} 关闭订单>>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // A failed call or a bad response leaves the close unconfirmed, reported as WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req) {
        // Cancels a payment with service "040" and version "201", otherwise built the same way as
        // closeOrder.
        log.debug("cloudpay:{} 撤销订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        SBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), SBMerchantInfo.class);

        SaobeiApiClient<SaobeiTradeCancelRequest, SaobeiTradeCancelResponse> client = new DefaultSaobeiApiClient(merchantInfo.getToken());
        SaobeiTradeCancelRequest request = new SaobeiTradeCancelRequest();

        request.setPay_ver("201");
        request.setPay_type("000");
        request.setService_id("040");
        request.setMerchant_no(merchantInfo.getMchId());
        request.setTerminal_id(merchantInfo.getTerminalId());

        // Per-call trace with prefix "SBCL-", start time in milliseconds and
        // RandomUtils.integer(4).
        request.setTerminal_trace(String.format("SBCL-%s-%s", req.getStartTime().getTime(), RandomUtils.integer(4)));
        request.setTerminal_time(req.startTime_sb());

        // Targets the payment by the same trace and time that createOrder sent.
        request.setPay_trace(req.getOrderNo());
        request.setPay_time(req.createTime_sb());

        CancelOrderRes res = new CancelOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay:{} 撤销订单>>>>>>订单编号: {} / 请求: {}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParse(request));
            SaobeiTradeCancelResponse response = client.execute(request);
            log.debug("cloudpay:{} 撤销订单>>>>>>订单编号: {} / 响应: {}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParse(response));
            if (Objects.isNull(response)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // SUCCESS only when both codes succeed; every other response is FAIL with the
                // combined dash-joined code.
                if (SBConstant.RETURN_CODE_SUCCESS.equals(response.getReturn_code()) && SBConstant.RESULT_CODE_SUCCESS.equals(response.getResult_code())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                } else {
                    log.error("{} 关闭订单>>> 订单号：{} >>> 关闭订单操作：{}  请求：{} 响应：{}", LOG_SIGN, req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), JSONUtils.objectJsonParseWithoutNull(request), JSONUtils.objectJsonParseWithoutNull(response));
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(String.format("%s%s", response.getReturn_code(), StringUtils.isNotBlank(response.getResult_code()) ? "-" + response.getResult_code() : ""));
                    res.setErrMsg(response.getReturn_msg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay:{} 撤销订单>>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions give WAIT, so a cancel whose outcome is unknown is not reported as
            // failed.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public BillDownloadRes downloadOrder(BillDownloadReq req) {
        BillDownloadRes orderRes = new BillDownloadRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }
}
