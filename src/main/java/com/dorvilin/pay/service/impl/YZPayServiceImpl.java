/*
 * Adapts the generic order-payment operations to the Yzpay client: create, query, refund, refund
 * query, close, cancel and bill download. Every operation follows the same path. It parses
 * merchant info from the request token JSON, builds a channel request, sends it through
 * yzpayClient.execute, and maps the retcode and trxstatus of the reply onto a
 * DeviceHandleStateEnum. Payment, refund, close and cancel paths treat an unclear outcome as WAIT
 * rather than FAIL; that covers a null reply, SYSTEMERR, status 2008 or 2000, or any exception.
 * The scanned create path and bill download report those outcomes as FAIL instead. Apart from the
 * injected beans the class holds no state, so calls need no ordering among themselves.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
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
import com.dorvilin.yzpay.client.YzpayClient;
import com.dorvilin.yzpay.config.YzpayConfig;
import com.dorvilin.yzpay.model.AttachRemark;
import com.dorvilin.yzpay.model.YZTermInfo;
import com.dorvilin.yzpay.req.YzpayBillReq;
import com.dorvilin.yzpay.req.YzpayCancelReq;
import com.dorvilin.yzpay.req.YzpayCloseReq;
import com.dorvilin.yzpay.req.YzpayPaymentReq;
import com.dorvilin.yzpay.req.YzpayRefundReq;
import com.dorvilin.yzpay.req.YzqueryPaymentReq;
import com.dorvilin.yzpay.req.YzscanPaymentReq;
import com.dorvilin.yzpay.res.YzpayBillRes;
import com.dorvilin.yzpay.res.YzpayCancelRes;
import com.dorvilin.yzpay.res.YzpayCloseRes;
import com.dorvilin.yzpay.res.YzpayPaymentRes;
import com.dorvilin.yzpay.res.YzpayRefundRes;
import com.dorvilin.yzpay.res.YzqueryPaymentRes;
import com.dorvilin.yzpay.res.YzscanPaymentRes;
import com.ysscale.framework.model.pay.YZMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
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
 * Registers the bean under the name held in PayConstant.YZ_PAY; all fields are constants or
 * injected collaborators, so nothing is kept between calls.
 */
@Service(PayConstant.YZ_PAY)
public class YZPayServiceImpl implements OrderPayService {

    private static final Logger log = LoggerFactory.getLogger(YZPayServiceImpl.class);
    /**
     * Passed to the constructor of every response object built here, tagging each result with this
     * channel.
     */
    private static final String PAY_SIGN = "YZ:";
    /**
     * Log label used by every operation except createOrder_Scanned, which logs with LOG_SIGN_PZ
     * instead.
     */
    private static final String LOG_SIGN = "邮政";
    private static final String LOG_SIGN_PZ = "邮政-聚合";

    @Autowired
    private YzpayClient yzpayClient;
    @Autowired
    private YzpayConfig yzpayConfig;
    @Autowired
    private PayConfig payConfig;

    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        // Returns OrderPayTypeEnum.YZ_PAY only when the configured pay-code types contain the
        // given type; any other type yields null rather than an exception, so callers must
        // null-check.
        return yzpayConfig.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.YZ_PAY : null;
    }

    @Override
    public boolean checkSupport(OrderBizType bizType) {
        // Support is decided purely by membership in the configured business types; nothing about
        // the merchant or request is checked.
        return yzpayConfig.getBizTypes().contains(bizType);
    }

    /**
     * Creates an order with the biz type OrderBizType.主扫 and a pay code taken from the request, so
     * the channel reply may already be final. A reply is read first by retcode and then, only when
     * retcode is SUCCESS, by trxstatus. For example, SUCCESS with 0000 gives SUCCESS, SUCCESS with
     * 2008 gives WAIT, SYSTEMERR gives WAIT, and any other retcode gives FAIL with retcode and
     * retmsg copied into the error fields.
     */
    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        log.debug("cloudpay : {} 创建订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        // The token is parsed before the try block, so anything thrown while parsing it reaches
        // the caller instead of being mapped to WAIT.
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzscanPaymentReq request = new YzscanPaymentReq();
        // The yuan total is converted with yuanToCent and sent as a string; the reply amounts are
        // converted back with getYuanMoney.
        request.setTrxamt(String.valueOf(BigDecimalUtils.yuanToCent(req.getTotalFee())));
        request.setReqsn(req.getOrderNo());
        request.setBody(req.getBody());
        request.setAuthcode(req.getPayCode());
        // The remark packs the routing values (service, biz type, type, mac, fid, store, admin,
        // area code) into one string, which the channel carries back with the order.
        request.setRemark(new AttachRemark(req.getService(), OrderBizType.主扫.getType(), req.getType(), req.getMac(), req.getFid(),
                req.getStoreId(), req.getAdminId(), req.getAreaCode()).attach());
        // Terminal info sends the device id as termno, the mac as termsn and the client ip as
        // deviceip, serialised by toJSON.
        YZTermInfo termInfo = new YZTermInfo();
        termInfo.setTermno(req.getDeviceId());
        termInfo.setTermsn(req.getMac());
        termInfo.setDeviceip(req.getIp());
        request.setTerminfo(termInfo.toJSON());
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        YzscanPaymentRes execute = null;
        try {
            log.debug("cloudpay : {} 创建订单>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 创建订单>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            // A null reply means the outcome is unknown, so the order is left in WAIT rather than
            // marked failed.
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    if ("0000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setTradeNo(execute.getTrxid());
                        // initamt fills cashFee and trxamt fills actualFee. If either value cannot
                        // be parsed as a BigDecimal, the catch below overwrites the state with
                        // WAIT, while the trade number already set stays on the response.
                        res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getInitamt())));
                        res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getTrxamt())));
                        // The pay-code type is derived by the client from the channel's trxcode.
                        res.setPayCodeType(yzpayClient.getPayCodeType(execute.getTrxcode()));
                    } else if ("2008".equals(execute.getTrxstatus()) || "2000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getTrxstatus());
                        // The error text comes from yzpayClient.getErrMsg, given both the status
                        // code and the channel's own errmsg.
                        res.setErrMsg(yzpayClient.getErrMsg(execute.getTrxstatus(), execute.getErrmsg()));
                    }
                } else if ("SYSTEMERR".equals(execute.getRetcode())) {
                    // SYSTEMERR is treated as an unknown outcome like a null reply, not as a
                    // failure.
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
            }
        } catch (Exception e) {
            // SLF4J fills the three placeholders and logs the trailing exception with its stack
            // trace.
            log.error("cloudpay : {} 创建订单>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Any exception, including timeouts or parse errors after the call, leaves the order
            // in WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Creates an order with the biz type OrderBizType.被扫 and no pay code. On success the channel
     * returns payinfo, which is stored as payurl while the order stays in WAIT until it is paid.
     * Unlike createOrder, this path has no WAIT result for an unclear reply: a null reply, an
     * exception or any non-SUCCESS retcode all give FAIL.
     */
    @Override
    public CreateOrderRes createOrder_Scanned(CreateOrderReq req) {
        log.debug("cloudpay : {} 创建订单>>>>>> {}", LOG_SIGN_PZ, JSONUtils.objectJsonParse(req));
        // If jsonToPojo returns null here, the getFrontUrl call below throws outside the try
        // block, so a usable token is a precondition.
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzpayPaymentReq request = new YzpayPaymentReq();
        request.setTrxamt(String.valueOf(BigDecimalUtils.yuanToCent(req.getTotalFee())));
        request.setReqsn(req.getOrderNo());
        // The channel pay type is looked up by the client from the request's business value.
        request.setPaytype(yzpayClient.getPayType(req.getBusiness()));
        request.setBody(req.getBody());
        request.setRemark(new AttachRemark(req.getService(), OrderBizType.被扫.getType(), req.getType(), req.getMac(), req.getFid(),
                req.getStoreId(), req.getAdminId(), req.getAreaCode()).attach());
        // A given validtime is divided by 60 before sending; for example 300 gives 5. When
        // validtime is null, the configured default close time is sent as it is, without division.
        request.setValidtime((Objects.nonNull(req.getValidtime()) ? req.getValidtime() / 60 : payConfig.getYzDefaultCloseTime()) + "");
        // Uses the same configured notify URL that payNotifyUrl returns.
        request.setNotify_url(yzpayConfig.getTradeNortifyUrl());
        // A non-blank front URL on the merchant overrides the configured default front URL.
        request.setFront_url(StringUtils.isNotBlank(merchantInfo.getFrontUrl()) ? merchantInfo.getFrontUrl() : yzpayConfig.getJsFrontUrl());
        request.setCusip(req.getIp());
        YZTermInfo termInfo = new YZTermInfo();
        termInfo.setTermno(req.getDeviceId());
        termInfo.setTermsn(req.getMac());
        termInfo.setDeviceip(req.getIp());
        request.setTerminfo(termInfo.toJSON());
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        YzpayPaymentRes execute = null;
        try {
            log.debug("cloudpay : {} 创建订单>>>>>>请求: {}", LOG_SIGN_PZ, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 创建订单>>>>>>响应: {}", LOG_SIGN_PZ, JSONUtils.objectJsonParse(execute));
            // A null reply is reported as FAIL with code 2100, unlike the WAIT used by the other
            // operations.
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrCode("2100");
                res.setErrMsg("支付超时");
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    if ("0000".equals(execute.getTrxstatus())) {
                        // Status 0000 here only means the order was created, so the state is WAIT
                        // and the trade number and pay URL are returned for the payer.
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                        res.setTradeNo(execute.getTrxid());
                        res.setPayurl(execute.getPayinfo());
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getTrxstatus());
                        res.setErrMsg(yzpayClient.getErrMsg(execute.getTrxstatus(), execute.getErrmsg()));
                    }
                } else {
                    // Any retcode other than SUCCESS, SYSTEMERR included, fails here, with retcode
                    // and retmsg as the error.
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 创建订单>>>>>>请求: {}; 异常: {}", LOG_SIGN_PZ, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions fail the order with code 2100 rather than leaving it pending.
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode("2100");
            res.setErrMsg("支付创建超时");
        }
        return res;
    }

    /**
     * Queries an order by the merchant order number sent as reqsn. It uses the same status mapping
     * as createOrder, including the cash and actual fees and the pay-code type on success.
     */
    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        log.debug("cloudpay : {} 查询订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        // Parsed before the try, so anything thrown while parsing the token is not caught here.
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzqueryPaymentReq request = new YzqueryPaymentReq();
        request.setReqsn(req.getOrderNo());
        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        YzqueryPaymentRes execute = null;
        try {
            log.debug("cloudpay : {} 查询订单>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 查询订单>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    if ("0000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setTradeNo(execute.getTrxid());
                        // An unparsable initamt or trxamt throws into the catch, which turns the
                        // SUCCESS just set into WAIT.
                        res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getInitamt())));
                        res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getTrxamt())));
                        res.setPayCodeType(yzpayClient.getPayCodeType(execute.getTrxcode()));
                    } else if ("2008".equals(execute.getTrxstatus()) || "2000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getTrxstatus());
                        res.setErrMsg(yzpayClient.getErrMsg(execute.getTrxstatus(), execute.getErrmsg()));
                    }
                } else if ("SYSTEMERR".equals(execute.getRetcode())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 查询订单>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions keep the query result at WAIT so the outcome stays open.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Requests a refund. The refund number is sent as reqsn and the original order number as
     * oldreqsn, with the refund amount converted by yuanToCent. It uses the same retcode and
     * trxstatus mapping as the payment paths.
     */
    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        log.debug("cloudpay : {} 订单退款>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzpayRefundReq request = new YzpayRefundReq();
        request.setTrxamt(String.valueOf(BigDecimalUtils.yuanToCent(req.getRefundFee())));
        request.setReqsn(req.getRefundNo());
        request.setOldreqsn(req.getOrderNo());
        // The refund reason travels in the channel's remark field.
        request.setRemark(req.getRefundReason());
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        YzpayRefundRes execute = null;
        try {
            log.debug("cloudpay : {} 订单退款>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 订单退款>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    if ("0000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setRefundTradeNo(execute.getTrxid());
                        // The refund fee reported back is the requested amount, not a figure read
                        // from the reply.
                        res.setRefundFee(req.getRefundFee());
                        res.setPayCodeType(yzpayClient.getPayCodeType(execute.getTrxcode()));
                    } else if ("2008".equals(execute.getTrxstatus()) || "2000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getTrxstatus());
                        res.setErrMsg(yzpayClient.getErrMsg(execute.getTrxstatus(), execute.getErrmsg()));
                    }
                } else if ("SYSTEMERR".equals(execute.getRetcode())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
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

    /**
     * Looks up a refund with the payment query request, keyed by the refund number. This matches
     * refundOrder, which sent that same number as reqsn. On success the refund fee is read from
     * the reply's initamt rather than taken from the request.
     */
    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        log.debug("cloudpay : {} 查询订单退款>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzqueryPaymentReq request = new YzqueryPaymentReq();
        request.setReqsn(req.getRefundNo());
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        YzqueryPaymentRes execute = null;
        try {
            log.debug("cloudpay : {} 查询订单退款>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 查询订单退款>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    if ("0000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setRefundTradeNo(execute.getTrxid());
                        // An initamt that cannot be parsed throws into the catch, which leaves the
                        // result at WAIT.
                        res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getInitamt())));
                        res.setPayCodeType(yzpayClient.getPayCodeType(execute.getTrxcode()));
                    } else if ("2008".equals(execute.getTrxstatus()) || "2000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getTrxstatus());
                        res.setErrMsg(yzpayClient.getErrMsg(execute.getTrxstatus(), execute.getErrmsg()));
                    }
                } else if ("SYSTEMERR".equals(execute.getRetcode())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 查询订单退款>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions keep the refund query at WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Closes an order identified only by the original order number as oldreqsn. A SUCCESS result
     * carries no trade number or amount; only the state and any error fields are set.
     */
    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req) {
        log.debug("cloudpay : {} 关闭订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzpayCloseReq request = new YzpayCloseReq();
        request.setOldreqsn(req.getOrderNo());
        CloseOrderRes res = new CloseOrderRes(PAY_SIGN);
        YzpayCloseRes execute = null;
        try {
            log.debug("cloudpay : {} 关闭订单>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 关闭订单>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    if ("0000".equals(execute.getTrxstatus())) {
                        // Status 0000 marks the close as done; 2008 and 2000 leave it at WAIT as
                        // in the other operations.
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    } else if ("2008".equals(execute.getTrxstatus()) || "2000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getTrxstatus());
                        res.setErrMsg(yzpayClient.getErrMsg(execute.getTrxstatus(), execute.getErrmsg()));
                    }
                } else if ("SYSTEMERR".equals(execute.getRetcode())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 关闭订单>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions leave the close at WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Cancels an order. The refund number is sent as reqsn, the full order total as trxamt and the
     * original order number as oldreqsn. A successful reply returns the channel trxid as the
     * refund trade number.
     */
    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req) {
        log.debug("cloudpay : {} 撤销订单>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzpayCancelReq request = new YzpayCancelReq();
        request.setReqsn(req.getRefundNo());
        // The amount sent is the order's total fee converted by yuanToCent; no partial amount is
        // taken here.
        request.setTrxamt(String.valueOf(BigDecimalUtils.yuanToCent(req.getTotalFee())));
        request.setOldreqsn(req.getOrderNo());
        CancelOrderRes res = new CancelOrderRes(PAY_SIGN);
        YzpayCancelRes execute = null;
        try {
            log.debug("cloudpay : {} 撤销订单>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 撤销订单>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    if ("0000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                        res.setRefundTradeNo(execute.getTrxid());
                        // The refund time is the local server time when the reply is processed,
                        // not a time taken from the channel reply.
                        res.setGmtRefundPay(new Date());
                    } else if ("2008".equals(execute.getTrxstatus()) || "2000".equals(execute.getTrxstatus())) {
                        res.setHandleState(DeviceHandleStateEnum.WAIT);
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(execute.getTrxstatus());
                        res.setErrMsg(yzpayClient.getErrMsg(execute.getTrxstatus(), execute.getErrmsg()));
                    }
                } else if ("SYSTEMERR".equals(execute.getRetcode())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 撤销订单>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions leave the cancel at WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }
        return res;
    }

    /**
     * Returns the same configured notify URL that createOrder_Scanned sends as notify_url.
     */
    @Override
    public String payNotifyUrl() {
        return yzpayConfig.getTradeNortifyUrl();
    }

    /**
     * Requests a bill download link for one date. Only the retcode is checked here, and every
     * non-SUCCESS outcome is FAIL: a null reply, SYSTEMERR, another code or an exception. Only
     * SUCCESS fills download_url.
     */
    @Override
    public BillDownloadRes downloadOrder(BillDownloadReq req) {
        log.debug("cloudpay : {} 账单下载>>>>>> {}", LOG_SIGN, JSONUtils.objectJsonParse(req));
        YZMerchantInfo merchantInfo = JSONUtils.jsonToPojo(req.getToken(), YZMerchantInfo.class);
        YzpayBillReq request = new YzpayBillReq();
        // The date must be non-null because replace runs before the try; dashes are stripped, so a
        // date shaped YYYY-MM-DD is sent as YYYYMMDD.
        request.setDate(req.getDate().replace("-", ""));
        BillDownloadRes res = new BillDownloadRes(PAY_SIGN);
        YzpayBillRes execute = null;
        try {
            log.debug("cloudpay : {} 账单下载>>>>>>请求: {}", LOG_SIGN, JSONUtils.objectJsonParse(request));
            execute = yzpayClient.execute(merchantInfo, request);
            log.debug("cloudpay : {} 账单下载>>>>>>响应: {}", LOG_SIGN, JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute)) {
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                // A null reply fails with a fixed message and no error code.
                res.setErrMsg("邮政请求异常");
            } else {
                if ("SUCCESS".equals(execute.getRetcode())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setDownload_url(execute.getUrl());
                } else if ("SYSTEMERR".equals(execute.getRetcode())) {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    // SYSTEMERR fails here with a fixed message and no error code, unlike the WAIT
                    // it gives in the payment paths.
                    res.setErrMsg("邮政系统异常");
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    // Other retcodes pass the channel's code and message through unchanged.
                    res.setErrCode(execute.getRetcode());
                    res.setErrMsg(execute.getRetmsg());
                }
            }
        } catch (Exception e) {
            log.error("cloudpay : {} 账单下载>>>>>>请求: {}; 异常: {}", LOG_SIGN, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions fail with a fixed message; the cause appears only in the error log above.
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrMsg("邮政接口异常");
        }
        return res;
    }
}
