/*
 * Implements the ICBC payment channel for the OrderPayService contract, registered as a Spring
 * service under PayConstant.ICBC_PAY. Each bank-facing method parses the request token as an
 * ICBCMerchantInfo and builds a DefaultIcbcClient from it, falling back to the injected
 * ICBCPayConfig one field at a time. It then fills the biz content for one scanned-QR endpoint,
 * executes the request and maps the return code and status onto a DeviceHandleStateEnum. A null
 * response, an IcbcApiException or either of two listed negative return codes becomes WAIT rather
 * than FAIL. The injected config is the only state kept across calls, and close, cancel and bill
 * download make no bank call and report FAIL.
 */
package com.dorvilin.pay.service.impl;

import com.icbc.api.DefaultIcbcClient;
import com.icbc.api.IcbcApiException;
import com.icbc.api.request.MybankPayQrcodeScannedPayRequestV2;
import com.icbc.api.request.MybankPayQrcodeScannedPaystatusRequestV4;
import com.icbc.api.request.MybankPayQrcodeScannedReturnRequestV2;
import com.icbc.api.request.MybankPayQrcodeScannedReturnstatusRequestV2;
import com.icbc.api.response.MybankPayQrcodeScannedPaystatusResponseV4;
import com.icbc.api.response.MybankPayQrcodeScannedReturnResponseV2;
import com.icbc.api.response.MybankPayQrcodeScannedReturnstatusResponseV2;
import com.icbc.api.response.MybankQrcodeScannedPayResponseV2;
import com.dorvilin.PayConstant;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.icbcpay.config.ICBCPayConfig;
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
import com.ysscale.framework.model.pay.ICBCMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.DateUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 工商银行支付渠道服务
 */
@Service(PayConstant.ICBC_PAY)
public class ICBCPayServiceImpl implements OrderPayService {

    private static final Logger log = LoggerFactory.getLogger(ICBCPayServiceImpl.class);

    // 支付返回信息标识
    private static final String PAY_SIGN = "ICBC:";
    // 日志标识
    private static final String LOG_SIGN = "工银";

    // 工商银行配置信息
    @Autowired
    private ICBCPayConfig icbcPayConfig;

    /**
     * Looks up the pay-code type in the configured list and returns ICBC_PAY on a match, otherwise
     * null.
     */
    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        return icbcPayConfig.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.ICBC_PAY : null;
    }

    /**
     * Support for a business type depends only on the configured biz-type collection; nothing
     * about the merchant or the request is checked.
     */
    @Override
    public boolean checkSupport(OrderBizType bizType) {
        return icbcPayConfig.getBizTypes().contains(bizType);
    }

    /**
     * 创建订单
     * @param req 创建订单请求
     * @return 创建订单响应
     */
    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        log.debug("cloudpay : {} 退款订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        // The token holds the merchant's credentials as ICBCMerchantInfo JSON. merId is always
        // taken from here with no config fallback, unlike the four client settings below.
        ICBCMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), ICBCMerchantInfo.class);
        // The response is built with the PAY_SIGN tag, as in query and refund; close, cancel and
        // download use the no-argument constructors instead.
        CreateOrderRes orderRes = new CreateOrderRes(PAY_SIGN);
        // Each of the four client settings is chosen on its own: a non-blank merchant value wins,
        // otherwise the config value is used. A token can therefore override only the keys and
        // keep the configured app id. The same block is repeated in every bank-facing method.
        DefaultIcbcClient client = new DefaultIcbcClient(
                StringUtils.isNotBlank(merchant.getAppId()) ? merchant.getAppId() : icbcPayConfig.getAppid(),
                StringUtils.isNotBlank(merchant.getSignType()) ? merchant.getSignType() : icbcPayConfig.getSignType(),
                StringUtils.isNotBlank(merchant.getPrivateKey()) ? merchant.getPrivateKey() : icbcPayConfig.getPrivateKey(),
                StringUtils.isNotBlank(merchant.getPublicKey()) ? merchant.getPublicKey() : icbcPayConfig.getPublicKey());

        MybankPayQrcodeScannedPayRequestV2 request = new MybankPayQrcodeScannedPayRequestV2();
        request.setServiceUrl("https://gw.open.icbc.com.cn/api/mybank/pay/qrcode/scanned/pay/V2");

        MybankPayQrcodeScannedPayRequestV2.MybankPayQrcodeScannedPayRequestV2Biz bizContent =
                new MybankPayQrcodeScannedPayRequestV2.MybankPayQrcodeScannedPayRequestV2Biz();
        bizContent.setMerId(merchant.getMerId()); // 商户号
        bizContent.setQrCode(req.getPayCode()); // 付款码
        bizContent.setOutTradeNo(req.getOrderNo()); // 订单号
        // One formatted timestamp feeds both fields, so the date and the time cannot fall on
        // different days. Characters 0 to 7 are the yyyyMMdd part and characters 8 to 13 are the
        // HHmmss part.
        String formatDate = DateUtils.getFormatDate(new Date(), "yyyyMMddHHmmss");
        bizContent.setTradeDate(formatDate.substring(0, 8)); // 交易日期
        bizContent.setTradeTime(formatDate.substring(8, 14)); // 交易时间
        bizContent.setAttach("");
        // The amount goes out as a string from getDivideMoney of totalFee. toPlainString keeps
        // exponent notation out, so a value held as 1E+2 is sent as "100" rather than "1E+2".
        bizContent.setOrderAmt(BigDecimalUtils.getDivideMoney(req.getTotalFee()).toPlainString()); // 订单金额
        request.setBizContent(bizContent);
        try {
            log.debug("cloudpay : 工行 创建订单>>>>>>请求: {}", JSONUtils.objectJsonParseWithoutNull(bizContent));
            // The second argument is the current epoch milliseconds as text, produced fresh for
            // each call.
            MybankQrcodeScannedPayResponseV2 response = client.execute(request, String.valueOf(System.currentTimeMillis()));
            log.debug("cloudpay : 工行 创建订单>>>>>>响应: {}", JSONUtils.objectJsonParseWithoutNull(response));
            // Without a response the outcome of the charge is unknown, so the order is left as
            // WAIT rather than FAIL.
            if (response == null) {
                orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                // Return code 0 only means the call was accepted; the integer pay status then
                // decides. 1 is success, -1 and 0 stay WAIT, and any other value, for example 2,
                // is FAIL.
                if (response.getReturnCode() == 0) { // 返回成功，判断支付状态
                    // The channel is mapped once here and used by both the success branch and the
                    // failure branch.
                    OrderPayTypeEnum payCodeType = getPayCodeType(response.getChannel()); // 判断是哪个渠道，微信、支付宝、银联
                    if (response.getPayStatus() == 1) { // 支付成功
                        orderRes.setPayCodeType(payCodeType);
                        orderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        orderRes.setTradeNo(response.getOrderId());
                        // Cash fee and actual fee are both set from the same totalAmt through
                        // getYuanMoney, so on this path they are always equal.
                        orderRes.setCashFee(BigDecimalUtils.getYuanMoney(response.getTotalAmt()));
                        orderRes.setActualFee(BigDecimalUtils.getYuanMoney(response.getTotalAmt()));
                    } else if (response.getPayStatus() == -1 || response.getPayStatus() == 0) { // 支付中
                        orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        // 其他支付状态视为失败
                        try {
                            // Serialising the request and response can throw, so the log call has
                            // its own try. If it fails, the error is logged and the FAIL fields
                            // below are still set.
                            log.error("工行支付 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}",
                                    req.getOrderNo(), req.getTotalFee(),
                                    JSONUtils.objectJsonParseWithoutNull(bizContent),
                                    JSONUtils.objectJsonParseWithoutNull(response));
                        } catch (Exception e) {
                            log.error("工行支付失败：{}", e.getMessage(), e);
                        }
                        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                        orderRes.setPayCodeType(payCodeType);
                        // Here errCode is always "0", because this branch runs only when the
                        // return code is 0. The failing pay status itself shows up only in the
                        // error log above.
                        orderRes.setErrCode(String.valueOf(response.getReturnCode()));
                        orderRes.setErrMsg(response.getReturnMsg());
                    }
                } else {
                    // -500041 and -500042 are treated as WAIT, the same as a missing response.
                    // Every other non-zero code becomes FAIL, with the code and message copied
                    // over.
                    if (Arrays.asList(-500041, -500042).contains(response.getReturnCode())) { // 这些返回码按待确认处理
                        orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        try {
                            log.error("工行支付 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}",
                                    req.getOrderNo(), req.getTotalFee(),
                                    JSONUtils.objectJsonParseWithoutNull(bizContent),
                                    JSONUtils.objectJsonParseWithoutNull(response));
                        } catch (Exception e) {
                            log.error("工行支付失败：{}", e.getMessage(), e);
                        }
                        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                        // The channel is still mapped on an error return, so payCodeType can be
                        // set even though the call was rejected. It is null when the bank sent no
                        // channel.
                        orderRes.setPayCodeType(getPayCodeType(response.getChannel()));
                        orderRes.setErrCode(String.valueOf(response.getReturnCode()));
                        orderRes.setErrMsg(response.getReturnMsg());
                    }
                }
            }
        } catch (IcbcApiException e) {
            log.error("cloudpay : 工行 创建订单>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // A client exception leaves the charge status unknown, so it becomes WAIT rather than
            // FAIL; the whole request is serialised into the error log.
            orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return orderRes;
    }

    /**
     * 判断是哪个渠道，微信、支付宝、银联
     */
    private OrderPayTypeEnum getPayCodeType(Integer channel) {
        // Maps the bank's numeric channel to a pay type: 91 to WECHAT_PAY, 92 to ALI_PAY, 93 to
        // UNION_PAY and 99 to ICBC_PAY. A null channel or any other number, such as 94, gives
        // null.
        if (Objects.nonNull(channel)) {
            if (91 == channel) { // 微信
                return OrderPayTypeEnum.WECHAT_PAY;
            }
            if (92 == channel) { // 支付宝
                return OrderPayTypeEnum.ALI_PAY;
            }
            if (93 == channel) { // 银联
                return OrderPayTypeEnum.UNION_PAY;
            }
            if (99 == channel) { // 工银
                return OrderPayTypeEnum.ICBC_PAY;
            }
        }
        return null;
    }

    /**
     * Looks up an earlier pay by merchant id, our order number and trade date. Credential parsing
     * and client building work as in createOrder, and the result maps onto the same WAIT, SUCCESS
     * and FAIL states.
     */
    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        log.debug("cloudpay : {} 查询订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        ICBCMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), ICBCMerchantInfo.class);
        QueryOrderRes orderRes = new QueryOrderRes(PAY_SIGN);
        DefaultIcbcClient client = new DefaultIcbcClient(
                StringUtils.isNotBlank(merchant.getAppId()) ? merchant.getAppId() : icbcPayConfig.getAppid(),
                StringUtils.isNotBlank(merchant.getSignType()) ? merchant.getSignType() : icbcPayConfig.getSignType(),
                StringUtils.isNotBlank(merchant.getPrivateKey()) ? merchant.getPrivateKey() : icbcPayConfig.getPrivateKey(),
                StringUtils.isNotBlank(merchant.getPublicKey()) ? merchant.getPublicKey() : icbcPayConfig.getPublicKey());

        // The pay-status endpoint is version V4, while pay, refund and refund status use V2; the
        // biz content type has to match the request class.
        MybankPayQrcodeScannedPaystatusRequestV4 request = new MybankPayQrcodeScannedPaystatusRequestV4();
        request.setServiceUrl("https://gw.open.icbc.com.cn/api/mybank/pay/qrcode/scanned/paystatus/V4");

        MybankPayQrcodeScannedPaystatusRequestV4.MybankPayQrcodeScannedPaystatusRequestV4Biz bizContent =
                new MybankPayQrcodeScannedPaystatusRequestV4.MybankPayQrcodeScannedPaystatusRequestV4Biz();
        bizContent.setMerId(merchant.getMerId());
        bizContent.setOutTradeNo(req.getOrderNo());
        // The query date comes from the order's creation time (now when unset), not from this
        // query's start time. It has to fall on the same day as the trade date sent at creation,
        // or a query made after midnight would look up the wrong day.
        bizContent.setTradeDate(req.createTime_sb().substring(0, 8));
        // orderId is sent empty, so the lookup depends on merId, outTradeNo and tradeDate alone.
        bizContent.setOrderId("");
        bizContent.setDealFlag("0");
        request.setBizContent(bizContent);
        try {
            log.debug("cloudpay : 工行 查询订单>>>>>>请求: {}", JSONUtils.objectJsonParse(bizContent));
            MybankPayQrcodeScannedPaystatusResponseV4 response = client.execute(request, String.valueOf(System.currentTimeMillis()));
            log.debug("cloudpay : 工行 查询订单>>>>>>响应: {}", JSONUtils.objectJsonParse(response));
            if (response == null) {
                orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if (response.getReturnCode() == 0) { // 返回成功，判断支付状态
                    OrderPayTypeEnum payCodeType = getPayCodeType(response.getChannel()); // 判断是哪个渠道，微信、支付宝、银联
                    // Unlike createOrder's integer check, the status here is a string. It is
                    // matched with equals against the toString of each PayConstant status code.
                    if (response.getPayStatus().equals(PayConstant.ICBC_STATUS_SUCCESS.toString())) { // 支付成功
                        orderRes.setPayCodeType(payCodeType);
                        orderRes.setTradeNo(response.getOrderId());
                        orderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        orderRes.setCashFee(BigDecimalUtils.getYuanMoney(response.getTotalAmt())); // 现金支付金额
                        orderRes.setActualFee(BigDecimalUtils.getYuanMoney(response.getTotalAmt()));
                    }else if (response.getPayStatus().equals(PayConstant.ICBC_STATUS_DURING.toString()) // 支付中
                            || response.getPayStatus().equals(PayConstant.ICBC_STATUS_REVOCATION.toString()) // 已撤销
                            || response.getPayStatus().equals(PayConstant.ICBC_STATUS_UNDER_REFUND.toString())) { // 退款中
                        // The constants named DURING, REVOCATION and UNDER_REFUND all map to WAIT,
                        // not FAIL, so an order in any of these states stays pending.
                        orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        // 其他支付状态视为失败
                        try {
                            log.error("工行支付 查询订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}",
                                    req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
                                    JSONUtils.objectJsonParseWithoutNull(bizContent),
                                    JSONUtils.objectJsonParseWithoutNull(response));
                        } catch (Exception e) {
                            log.error("工行支付失败：{}", e.getMessage(), e);
                        }
                        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                        orderRes.setPayCodeType(payCodeType);
                        orderRes.setErrCode(String.valueOf(response.getReturnCode()));
                        orderRes.setErrMsg(response.getReturnMsg());
                    }
                } else {
                    // Uses the same two pending return codes as createOrder; any other non-zero
                    // code is a FAIL carrying the bank's code and message.
                    if (Arrays.asList(-500041, -500042).contains(response.getReturnCode())) { // 这些返回码按待确认处理
                        orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        try {
                            log.error("工行支付 查询订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}",
                                    req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
                                    JSONUtils.objectJsonParseWithoutNull(bizContent),
                                    JSONUtils.objectJsonParseWithoutNull(response));
                        } catch (Exception e) {
                            log.error("工行支付失败：{}", e.getMessage(), e);
                        }
                        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                        orderRes.setPayCodeType(getPayCodeType(response.getChannel()));
                        orderRes.setErrCode(String.valueOf(response.getReturnCode()));
                        orderRes.setErrMsg(response.getReturnMsg());
                    }
                }
            }
        } catch (IcbcApiException e) {
            log.error("cloudpay : 工行 创建订单>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // As in createOrder, an exception leaves the order as WAIT because the bank's answer
            // was never read.
            orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return orderRes;
    }

    /**
     * Requests a refund of an earlier pay, naming it by both our order number and the bank's
     * transaction id, with our refund number as rejectNo. There is no status field to read, so
     * return code 0 alone means SUCCESS.
     */
    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        log.debug("cloudpay : {} 查询订单>>>>>> {}", LOG_SIGN, req.toJSON());
        ICBCMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), ICBCMerchantInfo.class);
        DefaultIcbcClient client = new DefaultIcbcClient(
                StringUtils.isNotBlank(merchant.getAppId()) ? merchant.getAppId() : icbcPayConfig.getAppid(),
                StringUtils.isNotBlank(merchant.getSignType()) ? merchant.getSignType() : icbcPayConfig.getSignType(),
                StringUtils.isNotBlank(merchant.getPrivateKey()) ? merchant.getPrivateKey() : icbcPayConfig.getPrivateKey(),
                StringUtils.isNotBlank(merchant.getPublicKey()) ? merchant.getPublicKey() : icbcPayConfig.getPublicKey());

        MybankPayQrcodeScannedReturnRequestV2 request = new MybankPayQrcodeScannedReturnRequestV2();
        request.setServiceUrl("https://gw.open.icbc.com.cn/api/mybank/pay/qrcode/scanned/return/V2");

        MybankPayQrcodeScannedReturnRequestV2.MybankPayQrcodeScannedReturnRequestV2Biz bizContent =
                new MybankPayQrcodeScannedReturnRequestV2.MybankPayQrcodeScannedReturnRequestV2Biz();
        bizContent.setMerId(merchant.getMerId());
        bizContent.setOutTradeNo(req.getOrderNo()); // 原订单号
        bizContent.setOrderId(req.getTransactionId()); // 原交易流水号
        bizContent.setRejectNo(req.getRefundNo()); // 退款单号
        // The refund amount goes through the same getDivideMoney and toPlainString steps as the
        // order amount in createOrder, so both use one unit convention.
        bizContent.setRejectAmt(BigDecimalUtils.getDivideMoney(req.getRefundFee()).toPlainString());
        // The request's mac value is what is sent as the operator id.
        bizContent.setOperId(req.getMac()); // 操作员
        bizContent.setMerattach(req.getRefundReason()); // 退款原因
        request.setBizContent(bizContent);
        RefundOrderRes orderRes = new RefundOrderRes(PAY_SIGN);
        try {
            MybankPayQrcodeScannedReturnResponseV2 response = client.execute(request, String.valueOf(System.currentTimeMillis()));
            if (response == null) {
                orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if (response.getReturnCode() == 0) { // 返回成功
                    orderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    orderRes.setRefundTradeNo(response.getOrderId()); // 退款订单号
                    // The reported refund fee is the bank's realRejectAmt, wrapped in a BigDecimal
                    // and passed through getYuanMoney; it is not the refundFee that was requested.
                    orderRes.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getRealRejectAmt()))); // 实际退款金额
                } else {
                    // The same two return codes as in the pay methods leave the refund as WAIT;
                    // any other non-zero code is FAIL.
                    if (Arrays.asList(-500041, -500042).contains(response.getReturnCode())) // 这些返回码按待确认处理
                        orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
                    else {
                        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                        orderRes.setErrCode(String.valueOf(response.getReturnCode()));
                        orderRes.setErrMsg(response.getReturnMsg());
                    }
                }
            }
        } catch (IcbcApiException e) {
            log.error("cloudpay : 工行 创建退货>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);

            // An exception leaves the refund as WAIT, so its outcome can still be checked later
            // with queryRefundOrder.
            orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return orderRes;
    }

    @Override
    public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
        return null;
    }

    /**
     * Asks for a refund's status using only the order number and the refund number, with no
     * transaction id. As in refundOrder, return code 0 alone gives SUCCESS with the bank's order
     * id and real refund amount.
     */
    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        log.debug("cloudpay : {} 退款查询>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        ICBCMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), ICBCMerchantInfo.class);
        DefaultIcbcClient client = new DefaultIcbcClient(
                StringUtils.isNotBlank(merchant.getAppId()) ? merchant.getAppId() : icbcPayConfig.getAppid(),
                StringUtils.isNotBlank(merchant.getSignType()) ? merchant.getSignType() : icbcPayConfig.getSignType(),
                StringUtils.isNotBlank(merchant.getPrivateKey()) ? merchant.getPrivateKey() : icbcPayConfig.getPrivateKey(),
                StringUtils.isNotBlank(merchant.getPublicKey()) ? merchant.getPublicKey() : icbcPayConfig.getPublicKey());

        MybankPayQrcodeScannedReturnstatusRequestV2 request = new MybankPayQrcodeScannedReturnstatusRequestV2();
        request.setServiceUrl("https://gw.open.icbc.com.cn/api/mybank/pay/qrcode/scanned/returnstatus/V2");

        MybankPayQrcodeScannedReturnstatusRequestV2.MybankPayQrcodeScannedReturnstatusRequestV2Biz bizContent =
                new MybankPayQrcodeScannedReturnstatusRequestV2.MybankPayQrcodeScannedReturnstatusRequestV2Biz();
        bizContent.setMerId(merchant.getMerId());
        bizContent.setOutTradeNo(req.getOrderNo()); // 原订单号
        bizContent.setRejectNo(req.getRefundNo()); // 退款单号
        request.setBizContent(bizContent);

        RefundOrderRes orderRes = new RefundOrderRes(PAY_SIGN);
        try {
            MybankPayQrcodeScannedReturnstatusResponseV2 response =
                    client.execute(request, String.valueOf(System.currentTimeMillis()));
            if (response == null) {
                orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if (response.getReturnCode() == 0) { // 返回成功
                    orderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    orderRes.setRefundTradeNo(response.getOrderId()); // 退款订单号
                    orderRes.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(response.getRealRejectAmt()))); // 实际退款金额
                } else {
                    if (Arrays.asList(-500041, -500042).contains(response.getReturnCode())) // 这些返回码按待确认处理
                        orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
                    else {
                        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
                        orderRes.setErrCode(String.valueOf(response.getReturnCode()));
                        orderRes.setErrMsg(response.getReturnMsg());
                    }
                }
            }
        } catch (IcbcApiException e) {
            log.error("cloudpay : 工行 退货查询>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Any client exception is mapped to WAIT, the same as a missing response, since the
            // refund's state could not be read.
            orderRes.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return orderRes;
    }

    /**
     * No bank call is made and req is never read. The result is always FAIL, with the 暂不支持 entry's
     * getJsl value as the code and its description as the message.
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
     * Cancellation is not offered by this channel; it always returns the same fixed FAIL result as
     * closeOrder.
     */
    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req) {
        CancelOrderRes orderRes = new CancelOrderRes();
        orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
        orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
        orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
        return orderRes;
    }

    /**
     * Bill download always returns the same fixed FAIL result as closeOrder, without contacting
     * the bank.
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
