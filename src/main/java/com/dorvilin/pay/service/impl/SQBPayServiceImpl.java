/*
 * Adapts the generic order-payment and terminal-setup interfaces to the SQB gateway reached
 * through SQBClient. createOrder, queryOrder, refundOrder, queryRefundOrder and cancelOrder each
 * parse the caller's token JSON into an SQBMerchantInfo, build a request keyed by its bsc terminal
 * sn and the caller's order number, run it through the client and fold the reply into a handle
 * state of SUCCESS, WAIT or FAIL. Those five share one decision shape: no reply or a thrown
 * exception gives WAIT, a failed call or missing data gives FAIL with the top-level error, and
 * otherwise the status and order_status strings pick the state. SQBConfig decides which pay-code
 * types and business types the channel accepts. closeOrder and downloadOrder make no remote call
 * and always answer FAIL.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.dorvilin.exp.PayUtilException;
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
import com.dorvilin.pay.service.SQBInitService;
import com.dorvilin.sqb.client.SQBClient;
import com.dorvilin.sqb.config.SQBConfig;
import com.dorvilin.sqb.entity.SQBBSCPaymentRequest;
import com.dorvilin.sqb.entity.SQBBSCPaymentResponse;
import com.dorvilin.sqb.entity.SQBCancelRequest;
import com.dorvilin.sqb.entity.SQBCancelResponse;
import com.dorvilin.sqb.entity.SQBQueryRequest;
import com.dorvilin.sqb.entity.SQBQueryResponse;
import com.dorvilin.sqb.entity.SQBRefundRequest;
import com.dorvilin.sqb.entity.SQBRefundResponse;
import com.dorvilin.yzpay.model.AttachRemark;
import com.ysscale.framework.model.pay.SQBMerchantInfo;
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
 * @ClassName SQBPayServiceImpl
 * @Description 收钱吧支付实现
 */
@Service(value = PayConstant.SQB_PAY)
public class SQBPayServiceImpl implements SQBInitService, OrderPayService {

    private final static Logger log = LoggerFactory.getLogger(SQBPayServiceImpl.class);

    /**
     * Passed to the response constructor in each of the five remote operations; closeOrder and
     * downloadOrder build their responses without it.
     */
    private static final String PAY_SIGN = "SQB:";

    /**
     * Placed in every log call of this class, so this channel's entries can be picked out of a
     * shared log.
     */
    private static final String LOG_SIGN = "收钱吧";

    /**
     * Used for activation, check-in and every gateway request; it also turns a payway code into an
     * OrderPayTypeEnum and an order_status code into the message used when a FAIL reply has no
     * error_message.
     */
    @Autowired
    private SQBClient client;

    /**
     * Holds the two sets consulted by channelCheck and checkSupport; nothing else here reads it.
     */
    @Autowired
    private SQBConfig config;

    /**
     * Delegates activation to the client with identify and code unchanged; a PayUtilException from
     * the client reaches the caller as is.
     */
    @Override
    public SQBMerchantInfo activate(String identify, String code) throws PayUtilException {
        return client.activate(identify,code);
    }

    /**
     * Maps signIn onto the client's checkIn and returns whatever merchant info that call produces.
     */
    @Override
    public SQBMerchantInfo signIn(SQBMerchantInfo merchantInfo) throws PayUtilException {
        return client.checkIn(merchantInfo);
    }

    /**
     * A pay-code type found in the configured set yields SQB_PAY; anything else yields null, so
     * callers must read null as "not handled by this channel".
     */
    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        return config.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.SQB_PAY : null;
    }

    /**
     * True only when the business type is in the configured set; no other check is made.
     */
    @Override
    public boolean checkSupport(OrderBizType bizType) {
        return config.getBizTypes().contains(bizType);
    }

    /**
     * Starts a payment from a scanned payment code and reports its outcome at once; when the
     * gateway cannot settle it yet the answer is WAIT, and queryOrder with the same order number
     * reads the final state.
     */
    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        log.debug("cloudpay : {} 创建订单>>>>>> {}", LOG_SIGN,req.toJSON());
        // Parsing the token and reading getBsc() while building the request happen before the try
        // block, so any exception from them goes straight to the caller instead of becoming WAIT.
        SQBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(),SQBMerchantInfo.class);
        // client_sn is the caller's order number, the same key queryOrder, refundOrder and
        // cancelOrder later send; total_amount is the string form of yuanToCent applied to
        // totalFee, dynamic_id carries the scanned code, the device mac is the operator, and
        // reflect packs service, business type 主扫, order type and the store and admin ids through
        // AttachRemark.attach().
        SQBBSCPaymentRequest request = SQBBSCPaymentRequest.builder()
                .terminal_sn(merchantInfo.getBsc().getSn())
                .client_sn(req.getOrderNo())
                .total_amount(String.valueOf(BigDecimalUtils.yuanToCent(req.getTotalFee())))
                .dynamic_id(req.getPayCode())
                .subject(req.getBody())
                .operator(req.getMac())
                .reflect(new AttachRemark(req.getService(),OrderBizType.主扫.getType(),req.getType(),req.getMac(),req.getFid(),req.getStoreId(),req.getAdminId(),req.getAreaCode()).attach())
                .build();
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 创建订单>>>>>>请求: {}",LOG_SIGN,JSONUtils.objectJsonParse(request));
            // The reply is read in three layers: null (no reply), then result_code() with data,
            // then data's status and order_status.
            SQBBSCPaymentResponse execute = client.execute(merchantInfo.getBsc(), request);
            log.debug("cloudpay : {} 创建订单>>>>>>响应: {}",LOG_SIGN,JSONUtils.objectJsonParse(execute));
            // No reply leaves the result unknown, so it is reported as WAIT rather than FAIL.
            if(Objects.isNull(execute)){ // 无响应
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }else{
                // result_code() gates whether data is read at all; when it is false or data is
                // null, the else branch below reports FAIL with the top-level error_code and
                // error_message.
                if(execute.result_code() && Objects.nonNull(execute.getData())){ // 处理成功 原始订单
                    // Status SUCCESS means the gateway handled the request and order_status then
                    // decides: for example SUCCESS with PAID gives SUCCESS, with CREATED gives
                    // WAIT, and with CLOSED gives FAIL whose errCode is the literal CLOSED.
                    if("SUCCESS".equals(execute.getData().getStatus())){
                        // order_status CREATED 新创建 PAID 已支付,等待结算 REFUNDED 已退款 CLOSED 订单已关闭 CANCELED 订单已撤销 PARTIAL_REFUNDED 已部分退款 REFUND_INPROGRESS 退款中 CANCEL_INPROGRESS 撤销中
                        if("PAID".equals(execute.getData().getOrder_status())){ // 支付成功 支付完成
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            // The gateway's own order number (sn) becomes tradeNo; refundOrder
                            // instead reads trade_no for its refund number.
                            res.setTradeNo(execute.getData().getSn());
                            // Amounts arrive as strings; new BigDecimal throws for a null or
                            // non-numeric value, and the catch below then turns even a paid order
                            // into WAIT.
                            res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getData().getTotal_amount()))); // 总金额
                            res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getData().getSettlement_amount()))); // 结算金额
                            // The client maps the gateway's payway code to this system's pay type.
                            res.setPayCodeType(client.getPayCodeType(execute.getData().getPayway())); // 支付类型
                        }else if("CREATED".equals(execute.getData().getOrder_status()) ||
                                "CANCEL_INPROGRESS".equals(execute.getData().getOrder_status())){ // 支付中
                            // CANCEL_INPROGRESS is treated as still pending, not as failure,
                            // because the order has not reached a final state yet.
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        }else{ // 支付失败
                            log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            // In this branch errCode is the order_status itself, so a caller sees
                            // values such as CLOSED or CANCELED as the error code.
                            res.setErrCode(execute.getData().getOrder_status());
                            // The gateway's error_message wins when not blank; otherwise the
                            // client describes the order_status, so both errCode and errMsg then
                            // come from the same status.
                            res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                        }
                    }else if("FAIL_CANCELED".equals(execute.getData().getStatus())){ // 失败
                        log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                        // FAIL_CANCELED is a final failure; unlike the branch above, errCode comes
                        // from data's error_code, while the message fallback still uses
                        // order_status.
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getData().getError_code());
                        res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                    }else{ // 支付中
                        // Any other status, including null since the literal sits on the left of
                        // equals, is treated as undecided and yields WAIT.
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    }
                }else{ // 请求失败
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                    // Call-level failure: the data block is not consulted, and errCode and errMsg
                    // are taken from the outer reply.
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getError_code());
                    res.setErrMsg(execute.getError_message());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 创建订单>>>>>>请求: {}; 异常: {}",LOG_SIGN, JSONUtils.objectJsonParse(request),e.getMessage(),e);
            // Any exception after the request is built, from the client, the JSON logging or
            // amount parsing, yields WAIT rather than FAIL, so a payment that may already have
            // gone through is never reported as failed.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Reads an order's current state by terminal sn and client_sn and maps it with exactly the
     * rules of createOrder, so a createOrder WAIT can later resolve to SUCCESS or FAIL here.
     */
    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        log.debug("cloudpay: {} 查询订单>>>>>> {}",LOG_SIGN,req.toJSON());
        SQBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(),SQBMerchantInfo.class);
        // Only terminal and client_sn are sent, so req.getOrderNo() must equal the number given to
        // createOrder for the same payment.
        SQBQueryRequest request = SQBQueryRequest.builder()
                .terminal_sn(merchantInfo.getBsc().getSn())
                .client_sn(req.getOrderNo()).build();
        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 请求:{}",LOG_SIGN,req.getOrderNo(),request.toJSON());
            SQBQueryResponse execute = client.execute(merchantInfo.getBsc(), request);
            log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 响应:{}",LOG_SIGN,req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(execute));
            if(Objects.isNull(execute)){ // 无响应
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }else{ // 订单查询
                if(execute.result_code() && Objects.nonNull(execute.getData())){ // 处理成功 原始订单
                    if("SUCCESS".equals(execute.getData().getStatus())){ // 订单查询成功
                        // order_status CREATED 新创建 PAID 已支付,等待结算 REFUNDED 已退款 CLOSED 订单已关闭 CANCELED 订单已撤销 PARTIAL_REFUNDED 已部分退款 REFUND_INPROGRESS 退款中 CANCEL_INPROGRESS 撤销中
                        if("PAID".equals(execute.getData().getOrder_status())){ // 支付成功 支付完成
                            // On PAID the trade number, both amounts and pay type are filled
                            // exactly as in createOrder; the same BigDecimal parsing rule applies
                            // to the amount strings.
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            res.setTradeNo(execute.getData().getSn());
                            res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getData().getTotal_amount()))); // 总金额
                            res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getData().getSettlement_amount()))); // 结算金额
                            res.setPayCodeType(client.getPayCodeType(execute.getData().getPayway())); // 支付类型
                        }else if("CREATED".equals(execute.getData().getOrder_status()) ||
                                "CANCEL_INPROGRESS".equals(execute.getData().getOrder_status())){ // 支付中
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        }else{ // 支付失败
                            log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                            // A final non-paid order_status such as REFUNDED or CLOSED makes the
                            // query answer FAIL with that status as errCode.
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            res.setErrCode(execute.getData().getOrder_status());
                            res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                        }
                    }else if("FAIL_CANCELED".equals(execute.getData().getStatus())){ // 失败
                        log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getData().getError_code());
                        res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                    }else{ // 支付中
                        // Unrecognised or null status keeps the query at WAIT, so the order is not
                        // declared failed on an unclear reply.
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    }
                }else{ // 请求失败
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getError_code());
                    res.setErrMsg(execute.getError_message());
                }
            }
        }catch (Exception e) {
            log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}", LOG_SIGN,request.toJSON(), e.getMessage(), e);
            // As in createOrder, any exception in the remote part leaves the order at WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Requests a refund against an order found by client_sn; success is read from the order's
     * state after the refund, not from a separate refund record.
     */
    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        log.debug("cloudpay : {} 订单退款>>>>>> {}",LOG_SIGN,req.toJSON());
        SQBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(),SQBMerchantInfo.class);
        // refund_request_no carries the caller's refund number, which queryRefundOrder sends again
        // to look this refund up; refund_amount is yuanToCent of refundFee as a string.
        SQBRefundRequest request = SQBRefundRequest.builder()
                .terminal_sn(merchantInfo.getBsc().getSn())
                .client_sn(req.getOrderNo())
                .refund_request_no(req.getRefundNo())
                .operator(req.getMac())
                .refund_amount(String.valueOf(BigDecimalUtils.yuanToCent(req.getRefundFee()))).build();
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 订单退款>>>>>>请求: {}",LOG_SIGN,JSONUtils.objectJsonParse(request));
            SQBRefundResponse execute = client.execute(merchantInfo.getBsc(), request);
            log.debug("cloudpay : {} 订单退款>>>>>>响应: {}",LOG_SIGN,JSONUtils.objectJsonParse(execute));
            if(Objects.isNull(execute)){ // 无响应
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }else{
                // Same gate as createOrder: a false result_code() or missing data skips straight
                // to the FAIL branch with top-level errors.
                if(execute.result_code() && Objects.nonNull(execute.getData())){ // 处理成功 原始订单
                    if("SUCCESS".equals(execute.getData().getStatus())){
                        // order_status CREATED 新创建 PAID 已支付,等待结算 REFUNDED 已退款 CLOSED 订单已关闭 CANCELED 订单已撤销 PARTIAL_REFUNDED 已部分退款 REFUND_INPROGRESS 退款中 CANCEL_INPROGRESS 撤销中
                        if("REFUNDED".equals(execute.getData().getOrder_status()) ||
                            "PARTIAL_REFUNDED".equals(execute.getData().getOrder_status())){ // 退款成功
                            // Both REFUNDED and PARTIAL_REFUNDED count as success, so a refund
                            // that leaves part of the order unrefunded is still reported done.
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            // The refund number returned is data's trade_no, not sn as used by
                            // createOrder and cancelOrder.
                            res.setRefundTradeNo(execute.getData().getTrade_no());
                            // refundFee is taken from settlement_amount of the reply rather than
                            // echoed from the request, and it fails the same way on a null or
                            // non-numeric string.
                            res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getData().getSettlement_amount()))); // 结算金额
                        }else if("REFUND_INPROGRESS".equals(execute.getData().getOrder_status()) ||
                                "CANCEL_INPROGRESS".equals(execute.getData().getOrder_status())){ // 退款中
                            // REFUND_INPROGRESS and CANCEL_INPROGRESS both mean the order is still
                            // moving, so the refund is reported pending.
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        }else{ // 退款失败
                            log.error("{} 发起退款>>> 订单号：{} 退款单号：{} >>>原始订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),req.getRefundNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                            // Any other order_status after a successful call, for example PAID,
                            // means the refund did not take effect and gives FAIL with that status
                            // as errCode.
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            res.setErrCode(execute.getData().getOrder_status());
                            res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                        }
                    }else if("FAIL_CANCELED".equals(execute.getData().getStatus())){ // 失败
                        log.error("{} 发起退款>>> 订单号：{} 退款单号：{} >>>原始订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),req.getRefundNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getData().getError_code());
                        res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                    }else{ // 处理中
                        // Unknown or null status is treated as pending, matching the no-reply
                        // case.
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    }
                }else{ // 请求失败
                    log.error("{} 发起退款>>> 订单号：{} 退款单号：{} >>>原始订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),req.getRefundNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getError_code());
                    res.setErrMsg(execute.getError_message());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 订单退款>>>>>>请求: {}; 异常: {}",LOG_SIGN, JSONUtils.objectJsonParse(request),e.getMessage(),e);
            // An exception after the request is built yields WAIT, because the refund may already
            // have been accepted by the gateway.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    @Override
    public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
        return null;
    }

    /**
     * Checks a refund by sending the same query request type as queryOrder with refund_request_no
     * added, then applies refundOrder's status rules to the reply.
     */
    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        log.debug("cloudpay: {} 查询订单退款>>>>>> {}",LOG_SIGN,req.toJSON());
        SQBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(),SQBMerchantInfo.class);
        // client_sn and refund_request_no must match those sent by refundOrder for the gateway to
        // resolve the same refund.
        SQBQueryRequest request = SQBQueryRequest.builder()
                .terminal_sn(merchantInfo.getBsc().getSn())
                .client_sn(req.getOrderNo())
                .refund_request_no(req.getRefundNo()).build();
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay: {} 查询订单退款>>>>>>订单编号: {} 退款单号：{} / 请求: {}",LOG_SIGN,req.getOrderNo(),req.getRefundNo(),request.toJSON());
            SQBQueryResponse execute = client.execute(merchantInfo.getBsc(), request);
            log.debug("cloudpay: {} 查询订单退款>>>>>>订单编号: {} 退款单号：{} / 响应: {}",LOG_SIGN,req.getOrderNo(),req.getRefundNo(),JSONUtils.objectJsonParse(execute));
            if(Objects.isNull(execute)){ // 无响应
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }else{ // 订单查询
                if(execute.result_code() && Objects.nonNull(execute.getData())){ // 处理成功 原始订单
                    if("SUCCESS".equals(execute.getData().getStatus())){ // 订单查询成功
                        // order_status CREATED 新创建 PAID 已支付,等待结算 REFUNDED 已退款 CLOSED 订单已关闭 CANCELED 订单已撤销 PARTIAL_REFUNDED 已部分退款 REFUND_INPROGRESS 退款中 CANCEL_INPROGRESS 撤销中
                        if("REFUNDED".equals(execute.getData().getOrder_status()) ||
                                "PARTIAL_REFUNDED".equals(execute.getData().getOrder_status())){ // 退款成功
                            // As in refundOrder, REFUNDED or PARTIAL_REFUNDED gives SUCCESS with
                            // trade_no as refund number and settlement_amount as refund fee.
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            res.setRefundTradeNo(execute.getData().getTrade_no());
                            res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getData().getSettlement_amount()))); // 结算金额
                        }else if("REFUND_INPROGRESS".equals(execute.getData().getOrder_status()) ||
                                "CANCEL_INPROGRESS".equals(execute.getData().getOrder_status())){ // 退款中
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        }else{ // 退款失败
                            log.error("{} 查询订单退款>>> 订单编号：{} >>> 退款单号：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),req.getRefundNo(),request.toJSON(),execute.toJSON());
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            // A final state other than the refunded ones, such as PAID or CLOSED,
                            // becomes FAIL with that status as errCode.
                            res.setErrCode(execute.getData().getOrder_status());
                            res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                        }
                    }else if("FAIL_CANCELED".equals(execute.getData().getStatus())){ // 失败
                        log.error("{} 查询订单退款>>> 订单编号：{} >>> 退款单号：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),req.getRefundNo(),request.toJSON(),execute.toJSON());
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getData().getError_code());
                        res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                    }else{ // 处理中
                        // Any other status keeps the refund at WAIT.
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    }
                }else{ // 请求失败
                    log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getError_code());
                    res.setErrMsg(execute.getError_message());
                }
            }
        }catch (Exception e) {
            log.error("cloudpay: {} 查询订单退款>>>>>>>请求: {}; 异常: {}", LOG_SIGN,request.toJSON(), e.getMessage(), e);
            // Exceptions leave the refund pending rather than failed, like every other remote
            // operation here.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Makes no gateway call and never reads req: it always answers FAIL with the not-supported
     * code and description from PayUtilInternational.
     */
    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req) {
        CloseOrderRes orderRes = new CloseOrderRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }

    /**
     * Reverses an order found by terminal sn and client_sn; only order_status CANCELED counts as
     * success and CANCEL_INPROGRESS as pending.
     */
    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req) {
        log.debug("cloudpay : {} 撤销订单>>>>>> {}",LOG_SIGN,req.toJSON());
        SQBMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(),SQBMerchantInfo.class);
        // Only terminal and client_sn are sent, so the whole order is reversed; no amount is
        // involved.
        SQBCancelRequest request = SQBCancelRequest.builder()
                .terminal_sn(merchantInfo.getBsc().getSn())
                .client_sn(req.getOrderNo()).build();
        CancelOrderRes res = new CancelOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay : {} 撤销订单>>>>>>请求: {}",LOG_SIGN,JSONUtils.objectJsonParse(request));
            SQBCancelResponse execute = client.execute(merchantInfo.getBsc(), request);
            log.debug("cloudpay : {} 撤销订单>>>>>>响应: {}",LOG_SIGN,JSONUtils.objectJsonParse(execute));
            if(Objects.isNull(execute)){ // 无响应
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            }else{
                if(execute.result_code() && Objects.nonNull(execute.getData())){ // 处理成功 原始订单
                    if("SUCCESS".equals(execute.getData().getStatus())){
                        // order_status CREATED 新创建 PAID 已支付,等待结算 REFUNDED 已退款 CLOSED 订单已关闭 CANCELED 订单已撤销 PARTIAL_REFUNDED 已部分退款 REFUND_INPROGRESS 退款中 CANCEL_INPROGRESS 撤销中
                        if("CANCELED".equals(execute.getData().getOrder_status())){ // 撤销成功
                            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                            // The gateway's sn is returned as refundTradeNo, so a cancel is
                            // reported through the same field a refund uses.
                            res.setRefundTradeNo(execute.getData().getSn());
                        }else if("CANCEL_INPROGRESS".equals(execute.getData().getOrder_status())){ // 撤销中
                            res.setHandleState(DeviceHandleStateEnum.WAIT);
                        }else{ // 撤销失败
                            log.error("cloudpay：{} 撤销订单>>> 订单号：{} >>> 订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                            res.setHandleState(DeviceHandleStateEnum.FAIL);
                            // Any other final order_status after a successful call, such as PAID
                            // or REFUNDED, gives FAIL with that status as errCode.
                            res.setErrCode(execute.getData().getOrder_status());
                            res.setErrMsg(StringUtils.isNotBlank(execute.getData().getError_message()) ? execute.getData().getError_message() : client.getPayStatusMsg(execute.getData().getOrder_status()));
                        }
                    }else if("FAIL_CANCELED".equals(execute.getData().getStatus())){ // 失败
                        log.error("cloudpay：{} 撤销订单>>> 订单号：{} >>> 订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getData().getError_code());
                        // In this branch errMsg is the data's error_message as given, with no
                        // fallback to the client's status description.
                        res.setErrMsg(execute.getData().getError_message());
                    }else{ // 处理中
                        // Unknown or null status leaves the cancel pending.
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    }
                }else{ // 请求失败
                    log.error("cloudpay：{} 撤销订单>>> 订单号：{} >>> 订单：{}  请求：{} 响应：{}",LOG_SIGN,req.getOrderNo(),JSONUtils.objectJsonParseWithoutNull(req),request.toJSON(),execute.toJSON());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getError_code());
                    res.setErrMsg(execute.getError_message());
                }
            }
        }catch (Exception e) {
            log.error("cloudpay : {} 撤销订单>>>>>>请求: {}; 异常: {}",LOG_SIGN, request.toJSON(),e.getMessage(),e);
            // An exception after the request is built yields WAIT, since the reversal may already
            // be under way.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Bill download is not offered on this channel; like closeOrder it ignores req and answers
     * FAIL with the not-supported code and description.
     */
    @Override
    public BillDownloadRes downloadOrder(BillDownloadReq req) {
        BillDownloadRes orderRes = new BillDownloadRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }

}
