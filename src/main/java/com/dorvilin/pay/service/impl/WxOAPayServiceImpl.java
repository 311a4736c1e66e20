/*
 * Connects the platform's generic pay, subsidy, profit-sharing and capital interfaces to a
 * combined-order payment API reached through payClient, as one Spring service registered under
 * PayConstant.WX_OA_PAY. Each public method copies the generic request into an API request object,
 * calls payClient, and maps the reply into a generic response whose handle state is SUCCESS, FAIL,
 * WAIT or UNKNOW. Refund, close and cancel build on queryOrder: they query the combined order
 * first, then act on the sub-orders it returns. Cancelling returns each sub-order's profit shares,
 * finishes sharing, polls its status, refunds it, and finally closes the selected sub-orders,
 * collecting problems in one ErrorMsgCollection per call. Settings come from oaPayConfig and
 * payConfig, and the fields hold only configuration and constant labels, no per-call state.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.pay.config.PayConfig;
import com.dorvilin.pay.model.BasePayRes;
import com.dorvilin.pay.model.SharingInfo;
import com.dorvilin.pay.model.SharingQueryInfo;
import com.dorvilin.pay.req.AddReviverReq;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.DownloadMerchantWithdrawBillReq;
import com.dorvilin.pay.req.FinishSharingReq;
import com.dorvilin.pay.req.FundBalanceReq;
import com.dorvilin.pay.req.FundEndDayBalanceReq;
import com.dorvilin.pay.req.FundMerchantBalanceReq;
import com.dorvilin.pay.req.FundMerchantEndDayBalanceReq;
import com.dorvilin.pay.req.MerchantWithdrawReq;
import com.dorvilin.pay.req.MoreSharingReq;
import com.dorvilin.pay.req.QueryMerchantWithdrawReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.QueryReturnSharingReq;
import com.dorvilin.pay.req.QuerySharingReq;
import com.dorvilin.pay.req.QueryWithdrawReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.req.RemoveReviverReq;
import com.dorvilin.pay.req.ReturnSharingReq;
import com.dorvilin.pay.req.SingleSharingReq;
import com.dorvilin.pay.req.SubsidiesCancelReq;
import com.dorvilin.pay.req.SubsidiesCreateReq;
import com.dorvilin.pay.req.SubsidiesReturnReq;
import com.dorvilin.pay.req.WithdrawReq;
import com.dorvilin.pay.res.AddReviverRes;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CancelOrderRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.DownloadMerchantWithdrawBillRes;
import com.dorvilin.pay.res.FundBalanceRes;
import com.dorvilin.pay.res.FundEndDayBalanceRes;
import com.dorvilin.pay.res.FundMerchantBalanceRes;
import com.dorvilin.pay.res.FundMerchantEndDayBalanceRes;
import com.dorvilin.pay.res.MerchantWithdrawRes;
import com.dorvilin.pay.res.QueryMerchantWithdrawRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.QueryWithdrawRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.res.RemoveReviverRes;
import com.dorvilin.pay.res.ReturnSharingRes;
import com.dorvilin.pay.res.SharingRes;
import com.dorvilin.pay.res.SubsidiesCancelRes;
import com.dorvilin.pay.res.SubsidiesCreateRes;
import com.dorvilin.pay.res.SubsidiesReturnRes;
import com.dorvilin.pay.res.WithdrawRes;
import com.dorvilin.pay.service.CapitalService;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.pay.service.SplitService;
import com.dorvilin.pay.service.SubsidiesService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxOAPayConfig;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.em.ProfitSharingStatusOAV3Enum;
import com.dorvilin.wxpay.em.ResponsiblePartyEnum;
import com.dorvilin.wxpay.model.AmountReq;
import com.dorvilin.wxpay.model.CombinePayerInfo;
import com.dorvilin.wxpay.model.SceneInfoReq;
import com.dorvilin.wxpay.model.SettleInfoReq;
import com.dorvilin.wxpay.model.SubOrderClose;
import com.dorvilin.wxpay.model.SubOrderReq;
import com.dorvilin.wxpay.model.SubOrderRes;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import com.dorvilin.wxpay.req.CombineCloseReq;
import com.dorvilin.wxpay.req.CombineJSAPIPayReq;
import com.dorvilin.wxpay.req.CombineQueryReq;
import com.dorvilin.wxpay.req.DownloadFundFlowBillV3Req;
import com.dorvilin.wxpay.req.DownloadTradeBillV3Req;
import com.dorvilin.wxpay.req.FundBalanceOAV3Req;
import com.dorvilin.wxpay.req.FundEndDayBalanceOAV3Req;
import com.dorvilin.wxpay.req.FundMerchantBalanceOAV3Req;
import com.dorvilin.wxpay.req.FundMerchantDayEndBalanceOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingAddReceiverOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingDeleteReceiverOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingFinishOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingQueryOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingQueryReturnOrdersOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingReturnOrdersOAV3Req;
import com.dorvilin.wxpay.req.RefundsApplyOAV3Req;
import com.dorvilin.wxpay.req.RefundsQueryOAV3Req;
import com.dorvilin.wxpay.req.SubsidiesCancelOAV3Req;
import com.dorvilin.wxpay.req.SubsidiesCreateOAV3Req;
import com.dorvilin.wxpay.req.SubsidiesReturnOAV3Req;
import com.dorvilin.wxpay.req.WithDrawMerchantBillOAV3Req;
import com.dorvilin.wxpay.req.WithDrawMerchantOAV3Req;
import com.dorvilin.wxpay.req.WithDrawMerchantQueryOAV3Req;
import com.dorvilin.wxpay.req.WithDrawOAV3Req;
import com.dorvilin.wxpay.req.WithDrawQueryOAV3Req;
import com.dorvilin.wxpay.res.CombineCloseRes;
import com.dorvilin.wxpay.res.CombineJSAPIPayRes;
import com.dorvilin.wxpay.res.CombineQueryRes;
import com.dorvilin.wxpay.res.DownloadFundFlowBillV3Res;
import com.dorvilin.wxpay.res.DownloadTradeBillV3Res;
import com.dorvilin.wxpay.res.FundBalanceOAV3Res;
import com.dorvilin.wxpay.res.FundEndDayBalanceOAV3Res;
import com.dorvilin.wxpay.res.FundMerchantBalanceOAV3Res;
import com.dorvilin.wxpay.res.FundMerchantDayEndBalanceOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingAddReceiverOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingDeleteReceiverOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingFinishOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingQueryOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingQueryReturnOrdersOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingReturnOrdersOAV3Res;
import com.dorvilin.wxpay.res.RefundsApplyOAV3Res;
import com.dorvilin.wxpay.res.RefundsQueryOAV3Res;
import com.dorvilin.wxpay.res.SubsidiesCancelOAV3Res;
import com.dorvilin.wxpay.res.SubsidiesCreateOAV3Res;
import com.dorvilin.wxpay.res.SubsidiesReturnOAV3Res;
import com.dorvilin.wxpay.res.WithDrawMerchantBillOAV3Res;
import com.dorvilin.wxpay.res.WithDrawMerchantOAV3Res;
import com.dorvilin.wxpay.res.WithDrawMerchantQueryOAV3Res;
import com.dorvilin.wxpay.res.WithDrawOAV3Res;
import com.dorvilin.wxpay.res.WithDrawQueryOAV3Res;
import com.dorvilin.wxpay.utils.ErrorMsgCollection;
import com.dorvilin.wxpay.utils.WxFileDownloadSecurityUtil;
import com.dorvilin.wxpay.utils.WxV3OAUtil;
import com.dorvilin.yzpay.model.AttachRemark;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.DateUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Registered under the WX_OA_PAY bean name and implements four service interfaces; all remote
 * calls go through the single injected payClient. Most methods follow one scheme for handle
 * states: a null reply or a SYSTEMERROR return code is treated as undecided (WAIT or UNKNOW,
 * depending on the method), SUCCESS codes map to SUCCESS, and anything else maps to FAIL carrying
 * the reply's return_msg, or its message when return_msg is blank.
 */
@Service(PayConstant.WX_OA_PAY)
public class WxOAPayServiceImpl implements OrderPayService, SubsidiesService, SplitService, CapitalService {

    private static final Logger log = LoggerFactory.getLogger(WxOAPayServiceImpl.class);

    /**
     * Channel tag handed to the constructors of CreateOrderRes, QueryOrderRes, RefundOrderRes,
     * CloseOrderRes and the subsidy responses; responses built with no-argument constructors, such
     * as those in cancelOrder and the sharing and fund methods, do not receive it.
     */
    public static final String PAY_SIGN = "WXOA:";

    /**
     * Label for the refund flow, used as the mainMethod prefix in the log lines and error messages
     * of doRefundOrder and trySplitRetrun, and passed to doRefundOrderProfitSharingReturn when a
     * refund is retried after returning shares.
     */
    private String MAIN_METHOD_NAME_REFUND_ORDER = "订单退款";

    /**
     * Label for the cancel flow; cancelOrder passes it to filterSubOrderList and to both cancel
     * helpers, so it prefixes their error messages and is prepended to the refund reason of each
     * sub-order refund.
     */
    private String MAIN_METHOD_NAME_CANCEL_ORDER = "取消订单";

    /**
     * Client for the combined-order API, selected by the oapayClient qualifier; it executes every
     * request object built in this class, produces payment-invocation fields through
     * requestPayment, and is handed to WxFileDownloadSecurityUtil for bill downloads.
     */
    @Autowired
    @Qualifier("oapayClient")
    private WxpayClient payClient;

    /**
     * Read only for wxDefaultCloseTime, which createOrder combines with the order's creation time
     * to set the expiry.
     */
    @Autowired
    private PayConfig payConfig;

    /**
     * Channel settings: the platform merchant id, the official-account and mini-program appids,
     * the payment, refund and sharing notify URLs, and the retry count and pause used while
     * polling sharing status.
     */
    @Autowired
    private WxOAPayConfig oaPayConfig;


    /**
     * Returns WECHAT_OA_PAY only when the given type equals it; any other type gives null, and so
     * does a null argument, because equals(null) is false.
     */
    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        return OrderPayTypeEnum.WECHAT_OA_PAY.equals(paycodeType) ? OrderPayTypeEnum.WECHAT_OA_PAY : null;
    }

    /**
     * 用于判断是否支持该订单类型
     */
    @Override
    public boolean checkSupport(OrderBizType bizType) {
        // Returns false for every bizType, so this implementation declares no order business type
        // as supported through this check.
        return false;
    }

    /**
     * Creates a combined JSAPI order under the official-account appid and returns the prepay id as
     * tradeNo. The request carries either one synthesized sub-order built from the order's own
     * totalFee, sub_mchid and body, or one sub-order per entry of subOrderList. A null reply,
     * SYSTEMERROR or exception yields WAIT, leaving the outcome open, while an explicit rejection
     * yields FAIL. Unlike createMiniOrder, it sends no time_start and builds no invocation
     * parameters.
     */
    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        log.debug("cloudpay : 微信收付通创建订单>>>>>> {}", JSONUtils.objectJsonParse(req));
        String orderNo = req.getOrderNo();
        // Running total returned as actualFee and cashFee on success; it is the caller's totalFee
        // for a single synthesized sub-order, or the sum of the listed amounts, e.g. sub-orders of
        // 3.50 and 1.20 give 4.70.
        BigDecimal totalAmount = BigDecimal.ZERO;

        CombineJSAPIPayReq combineJSAPIPayReq = new CombineJSAPIPayReq();
        combineJSAPIPayReq.setCombine_appid(oaPayConfig.getAppid());
        combineJSAPIPayReq.setCombine_mchid(oaPayConfig.getMch_id());
        combineJSAPIPayReq.setCombine_out_trade_no(orderNo);
        // Expiry is derived from the order's creation time, not the current time, together with
        // payConfig's default close time.
        combineJSAPIPayReq.setTime_expire(DateUtils.getWxOrderCloseTime(req.getCreateTime(), payConfig.getWxDefaultCloseTime()));

        // Scene info is sent only when a device MAC is present; the client IP travels with it and
        // is otherwise omitted.
        if (StringUtils.isNotBlank(req.getMac())) {
            SceneInfoReq sceneInfoReq = new SceneInfoReq();
            sceneInfoReq.setDevice_id(req.getMac());
            sceneInfoReq.setPayer_client_ip(req.getIp());
            combineJSAPIPayReq.setScene_info(sceneInfoReq);
        }

        List<SubOrderReq> subOrderReqs = new ArrayList<>();
        List<CreateOrderReq.SubOrder> subOrderList = req.getSubOrderList();
        // With no sub-orders, the whole order is sent as a single sub-order with fixed attach
        // text, currency CNY, and the caller's totalFee converted with yuanToCent.
        if (CollectionUtils.isEmpty(subOrderList)) {
            SubOrderReq oneOrder = new SubOrderReq();
            oneOrder.setMchid(oaPayConfig.getMch_id());
            oneOrder.setAttach("微信收付通合单支付");

            AmountReq oneAmount = new AmountReq();
            oneAmount.setTotal_amount(BigDecimalUtils.yuanToCent(req.getTotalFee()));
            totalAmount = req.getTotalFee();
            oneAmount.setCurrency("CNY");
            oneOrder.setAmount(oneAmount);

            // The lone sub-order number is the order number plus "-001", so order A100 becomes
            // sub-order A100-001; refundMiniOrder later matches sub-orders either by this number
            // or by the order number.
            oneOrder.setOut_trade_no(orderNo + "-001");
            oneOrder.setSub_mchid(req.getSub_mchid());
            oneOrder.setDescription(req.getBody());

            subOrderReqs.add(oneOrder);
        } else {
            // Each listed sub-order keeps its own out_trade_no, sub_mchid, description and
            // currency; only mchid comes from configuration for all of them.
            for (CreateOrderReq.SubOrder subOrder : subOrderList) {
                SubOrderReq oneOrder = new SubOrderReq();
                oneOrder.setMchid(oaPayConfig.getMch_id());
                // A caller-supplied attach wins; otherwise an AttachRemark is built from the
                // parent request's fields with the 小程序支付 business type, so every sub-order without
                // its own attach gets the same text.
                if (StringUtils.isNotBlank(subOrder.getAttach())) {
                    oneOrder.setAttach(subOrder.getAttach());
                } else {
                    String attach = new AttachRemark(OrderBizType.小程序支付.getType(),
                        req.getService(),
                        req.getType(),
                        req.getMac(),
                        req.getFid(),
                        req.getStoreId(),
                        req.getAdminId(),
                        req.getAreaCode()
                    ).attach();
                    oneOrder.setAttach(attach);
                }


                AmountReq oneAmount = new AmountReq();
                oneAmount.setTotal_amount(BigDecimalUtils.yuanToCent(subOrder.getAmount()));
                // The BigDecimal amount is summed before conversion, while each sub-order carries
                // its own converted value from yuanToCent.
                totalAmount = totalAmount.add(subOrder.getAmount());
                oneAmount.setCurrency(subOrder.getCurrency());
                oneOrder.setAmount(oneAmount);

                oneOrder.setOut_trade_no(subOrder.getOut_trade_no());
                oneOrder.setSub_mchid(subOrder.getSub_mchid());
                oneOrder.setDescription(subOrder.getDescription());


                // settle_info is attached only when the sub-order opts into profit sharing; the
                // subsidy amount is added when non-null and otherwise left out of the request.
                if (subOrder.isProfit_sharing()) {
                    SettleInfoReq settleInfoReq = new SettleInfoReq();
                    settleInfoReq.setProfit_sharing(subOrder.isProfit_sharing());
                    if (Objects.nonNull(subOrder.getSubsidy_amount())) {
                        settleInfoReq.setSubsidy_amount(BigDecimalUtils.yuanToCent(subOrder.getSubsidy_amount()));
                    }
                    oneOrder.setSettle_info(settleInfoReq);
                }

                subOrderReqs.add(oneOrder);
            }
        }

        combineJSAPIPayReq.setSub_orders(subOrderReqs);


        CombinePayerInfo combinePayerInfo = new CombinePayerInfo();
        combinePayerInfo.setOpenid(req.getOpenId());

        combineJSAPIPayReq.setCombine_payer_info(combinePayerInfo);
        combineJSAPIPayReq.setNotify_url(oaPayConfig.getNotifyUrl());

        // The response is created before the call so that every exit path, including the catch,
        // fills and returns the same object.
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay:微信收付通创建订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(combineJSAPIPayReq));
            CombineJSAPIPayRes execute = payClient.execute(combineJSAPIPayReq);
            log.debug("cloudpay:微信收付通创建订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
            // A null reply or SYSTEMERROR is reported as WAIT rather than FAIL, with a fixed
            // request-failed message.
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
                res.setErrMsg("订单编号：" + req.getOrderNo() + " 请求微信失败");
            } else if ("SUCCESS".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                res.setActualFee(totalAmount);
                res.setCashFee(totalAmount);
                res.setTradeNo(execute.getPrepay_id());
                res.setPayCodeType(OrderPayTypeEnum.WECHAT_OA_PAY);
            } else {
                // Any other return code is a definite rejection: FAIL with return_msg, or with
                // message when return_msg is blank.
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrMsg("订单编号：" + req.getOrderNo() + " " + (StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage()));
            }
        } catch (Exception e) {
            log.error("cloudpay:微信收付通创建订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(combineJSAPIPayReq), e.getMessage(), e);
            // An exception, including one thrown inside execute, also yields WAIT with a generic
            // message; the cause appears only in the log.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setErrMsg("订单编号：" + req.getOrderNo() + " 请求异常");
        }
        return res;
    }

    /**
     * Mini-program variant of createOrder. It builds the same sub-order list, but takes the appid
     * from sub_appid or the configured mini-program appid and sends explicit start and expiry
     * times from the request. On success it also obtains payment-invocation fields (timestamp,
     * package, nonce, sign type, pay sign) through payClient.requestPayment. Every failure,
     * including a null reply or an exception, is reported as FAIL with an error code, never WAIT.
     */
    @Override
    public CreateOrderRes createMiniOrder(CreateOrderReq req) {
        log.debug("cloudpay : 微信收付通创建订单>>>>>> {}", JSONUtils.objectJsonParse(req));
        String orderNo = req.getOrderNo();
        BigDecimal totalAmount = BigDecimal.ZERO;

        CombineJSAPIPayReq combineJSAPIPayReq = new CombineJSAPIPayReq();
        // A non-blank sub_appid overrides the configured mini-program appid; the chosen appid is
        // reused for the invocation request and returned as appId.
        combineJSAPIPayReq.setCombine_appid(StringUtils.isNotBlank(req.getSub_appid()) ? req.getSub_appid() : oaPayConfig.getMiniWxpayAppid());
        combineJSAPIPayReq.setCombine_out_trade_no(orderNo);
        combineJSAPIPayReq.setCombine_mchid(oaPayConfig.getMch_id());

        if (StringUtils.isNotBlank(req.getMac())) {
            SceneInfoReq sceneInfoReq = new SceneInfoReq();
            sceneInfoReq.setDevice_id(req.getMac());
            sceneInfoReq.setPayer_client_ip(req.getIp());
            combineJSAPIPayReq.setScene_info(sceneInfoReq);
        }

        List<SubOrderReq> subOrderReqs = new ArrayList<>();
        List<CreateOrderReq.SubOrder> subOrderList = req.getSubOrderList();
        // Sub-order assembly matches createOrder's, including the "-001" suffix for a single order
        // and the summing of totalAmount.
        if (CollectionUtils.isEmpty(subOrderList)) {
            SubOrderReq oneOrder = new SubOrderReq();
            oneOrder.setMchid(oaPayConfig.getMch_id());
            oneOrder.setAttach("微信收付通合单支付");

            AmountReq oneAmount = new AmountReq();
            oneAmount.setTotal_amount(BigDecimalUtils.yuanToCent(req.getTotalFee()));
            totalAmount = req.getTotalFee();
            oneAmount.setCurrency("CNY");
            oneOrder.setAmount(oneAmount);

            oneOrder.setOut_trade_no(orderNo + "-001");
            oneOrder.setSub_mchid(req.getSub_mchid());
            oneOrder.setDescription(req.getBody());

            subOrderReqs.add(oneOrder);
        } else {
            for (CreateOrderReq.SubOrder subOrder : subOrderList) {
                SubOrderReq oneOrder = new SubOrderReq();
                oneOrder.setMchid(oaPayConfig.getMch_id());
                if (StringUtils.isNotBlank(subOrder.getAttach())) {
                    oneOrder.setAttach(subOrder.getAttach());
                } else {
                    String attach = new AttachRemark(OrderBizType.小程序支付.getType(),
                        req.getService(),
                        req.getType(),
                        req.getMac(),
                        req.getFid(),
                        req.getStoreId(),
                        req.getAdminId(),
                        req.getAreaCode()
                    ).attach();
                    oneOrder.setAttach(attach);
                }


                AmountReq oneAmount = new AmountReq();
                oneAmount.setTotal_amount(BigDecimalUtils.yuanToCent(subOrder.getAmount()));
                totalAmount = totalAmount.add(subOrder.getAmount());
                oneAmount.setCurrency(subOrder.getCurrency());
                oneOrder.setAmount(oneAmount);

                oneOrder.setOut_trade_no(subOrder.getOut_trade_no());
                oneOrder.setSub_mchid(subOrder.getSub_mchid());
                oneOrder.setDescription(subOrder.getDescription());


                if (subOrder.isProfit_sharing()) {
                    SettleInfoReq settleInfoReq = new SettleInfoReq();
                    settleInfoReq.setProfit_sharing(subOrder.isProfit_sharing());
                    if (Objects.nonNull(subOrder.getSubsidy_amount())) {
                        settleInfoReq.setSubsidy_amount(BigDecimalUtils.yuanToCent(subOrder.getSubsidy_amount()));
                    }
                    oneOrder.setSettle_info(settleInfoReq);
                }

                subOrderReqs.add(oneOrder);
            }
        }

        combineJSAPIPayReq.setSub_orders(subOrderReqs);


        CombinePayerInfo combinePayerInfo = new CombinePayerInfo();
        combinePayerInfo.setOpenid(req.getOpenId());

        combineJSAPIPayReq.setCombine_payer_info(combinePayerInfo);
        // Start and expiry times come from the request's own timeStart and timeExpire, not from
        // payConfig as in createOrder.
        combineJSAPIPayReq.setTime_start(req.timeStart());
        combineJSAPIPayReq.setTime_expire(req.timeExpire());
        combineJSAPIPayReq.setNotify_url(oaPayConfig.getNotifyUrl());

        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay:微信收付通创建订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(combineJSAPIPayReq));
            CombineJSAPIPayRes execute = payClient.execute(combineJSAPIPayReq);
            log.debug("cloudpay:微信收付通创建订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                // The error code is the reply's return code, or 501 when there was no reply at
                // all.
                res.setErrCode(Objects.nonNull(execute) ? execute.getReturn_code() : "501");
                res.setErrMsg(Objects.nonNull(execute) ? execute.getReturn_msg() : null);
            } else if ("SUCCESS".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);

                res.setActualFee(totalAmount);
                res.setCashFee(totalAmount);
                res.setTradeNo(execute.getPrepay_id());
                res.setPayCodeType(OrderPayTypeEnum.WECHAT_OA_PAY);

                // The invocation request uses protocol V3, the same appid as the order, and the
                // prepay id just returned.
                ArouseReq arouseReq = new ArouseReq(Agree.V3);
                arouseReq.setAppid(combineJSAPIPayReq.getCombine_appid());
                arouseReq.setPrepayid(execute.getPrepay_id());

                log.debug("cloudpay:微信收付通创建订单>>>>>>创建支付唤起参数：{}", JSONUtils.objectJsonParse(arouseReq));
                // If requestPayment throws, the catch below overwrites the SUCCESS state with FAIL
                // and code 500, although the combined order has already been created remotely.
                ArouseRes arouseRes = payClient.requestPayment(arouseReq);
                res.setTimeStamp(String.valueOf(arouseRes.getTimeStamp()));
                res.set_$_package(arouseRes.get_$_package());
                res.setNonceStr(arouseRes.getNonceStr());
                res.setSignType(arouseRes.getSignType());
                res.setPaySign(arouseRes.getPaySign());
                res.setPrepayId(execute.getPrepay_id());
                res.setAppId(combineJSAPIPayReq.getCombine_appid());

                log.debug("cloudpay:微信收付通创建订单>>>>>>创建支付唤起信息：{}", JSONUtils.objectJsonParse(res));
            } else {
                // A rejection reports the reply's code and message, not its return code and return
                // message.
                log.error("cloudpay:微信收付通创建订单>>>>>>订单编号: {} / 响应: {}", JSONUtils.objectJsonParse(combineJSAPIPayReq), JSONUtils.objectJsonParse(execute));
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrCode(execute.getCode());
                res.setErrMsg(execute.getMessage());
            }
        } catch (Exception e) {
            log.error("cloudpay:微信收付通创建订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(combineJSAPIPayReq), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode("500");
            res.setErrMsg(String.format("订单编号：%s 请求异常", req.getOrderNo()));
        }
        return res;
    }

    /**
     * Fills in protocol V3 and, when the caller left appid blank, the configured mini-program
     * appid, then delegates to payClient.requestPayment; the caller's ArouseReq is modified in
     * place.
     */
    @Override
    public ArouseRes requestMiniPayment(ArouseReq arouse) {
        arouse.setAgree(Agree.V3);
        arouse.setAppid(StringUtils.isNotBlank(arouse.getAppid()) ? arouse.getAppid() : oaPayConfig.getMiniWxpayAppid());
        arouse.setPrepayid(arouse.getPrepayid());
        return payClient.requestPayment(arouse);
    }

    /**
     * Queries the combined order and folds the states of its sub-orders into one handle state,
     * summing their cash and actual fees. Transport failures and unexpected replies give UNKNOW
     * rather than FAIL, so callers that require SUCCESS, such as cancelOrder and refundMiniOrder,
     * stop without acting. The order number is mapped through WxV3OAUtil.getCombine_out_trade_no
     * before it is sent.
     */
    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        log.debug("cloudpay : 微信收付通查询订单>>>>>> {}", JSONUtils.objectJsonParse(req));
        CombineQueryReq combineQueryReq = new CombineQueryReq();
        combineQueryReq.setCombine_out_trade_no(WxV3OAUtil.getCombine_out_trade_no(req.getOrderNo()));
        try {
            log.debug("cloudpay:微信收付通查询订单>>>>>>订单编号: {} / 请求: {}", combineQueryReq.getCombine_out_trade_no(), JSONUtils.objectJsonParse(combineQueryReq));
            CombineQueryRes execute = payClient.execute(combineQueryReq);
            log.debug("cloudpay:微信收付通查询订单>>>>>>订单编号: {} / 响应: {}", combineQueryReq.getCombine_out_trade_no(), JSONUtils.objectJsonParse(execute));
            // No reply or SYSTEMERROR gives UNKNOW, with code 501 when there was no reply and the
            // return code otherwise.
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.UNKNOW);
                res.setErrCode(Objects.nonNull(execute) ? execute.getReturn_code() : "501");
                res.setErrMsg(Objects.nonNull(execute) ? execute.getReturn_msg() : null);
            } else if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {

                // Both return_code and code must be SUCCESS before sub_orders is read.
                List<QueryOrderRes.SubOrderRes> subOrderResList = new ArrayList<>();
                BigDecimal cashFee = BigDecimal.ZERO;
                BigDecimal actualFee = BigDecimal.ZERO;

                // wait starts false and becomes true if any sub-order is WAIT; success and fail
                // start true and stay true only while every sub-order is SUCCESS, or every
                // sub-order is FAIL, respectively.
                boolean wait = false;
                boolean success = true;
                boolean fail = true;
                List<String> orderStates = new ArrayList<>();
                //处理子订单信息
                for (SubOrderRes sub_order : execute.getSub_orders()) {
                    log.debug("cloudpay:微信收付通查询订单>>>>>>订单编号: {} 子单编号: {} 支付结果：{}", combineQueryReq.getCombine_out_trade_no(), sub_order.getOut_trade_no(), sub_order.getTrade_state());
                    QueryOrderRes.SubOrderRes subOrderRes = sub_order.toSubOrderRes();
                    wait = wait || DeviceHandleStateEnum.WAIT.equals(subOrderRes.getHandleState());
                    success = success && DeviceHandleStateEnum.SUCCESS.equals(subOrderRes.getHandleState());
                    fail = fail && DeviceHandleStateEnum.FAIL.equals(subOrderRes.getHandleState());
                    // Each sub-order contributes "outTradeNo-tradeState" to the list quoted in the
                    // FAIL and UNKNOW messages.
                    orderStates.add(String.format("%s-%s", sub_order.getOut_trade_no(), sub_order.getTrade_state()));

                    subOrderResList.add(subOrderRes);
                    // Fees are summed over all sub-orders whatever their state, using the values
                    // toSubOrderRes produced.
                    cashFee = cashFee.add(subOrderRes.getCashFee());
                    actualFee = actualFee.add(subOrderRes.getActualFee());
                }
                // The order of precedence is WAIT, then all-SUCCESS, then all-FAIL, else UNKNOW.
                // For example, WAIT+SUCCESS gives WAIT, SUCCESS+SUCCESS gives SUCCESS, FAIL+FAIL
                // gives FAIL, and SUCCESS+FAIL gives UNKNOW. An empty sub_orders list leaves
                // success true and so yields SUCCESS.
                if (wait) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    if (success) {
                        res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    } else if (fail) {
                        res.setHandleState(DeviceHandleStateEnum.FAIL);
                        res.setErrCode(DeviceHandleStateEnum.FAIL.getState());
                        res.setErrMsg(String.format("支付失败：%s", JSONUtils.objectToJson(orderStates)));
                    } else {
                        res.setHandleState(DeviceHandleStateEnum.UNKNOW);
                        res.setErrCode(DeviceHandleStateEnum.UNKNOW.getState());
                        res.setErrMsg(String.format("支付未知：%s", JSONUtils.objectToJson(orderStates)));
                    }
                }
                res.setSubOrder(subOrderResList);
                res.setOutTradeNo(execute.getCombine_out_trade_no());
                res.setCashFee(cashFee);
                res.setActualFee(actualFee);
                res.setPayCodeType(OrderPayTypeEnum.WECHAT_OA_PAY);
            } else {
                // A reply whose codes are not both SUCCESS is reported as UNKNOW with its code and
                // message.
                log.error("cloudpay:微信收付通创建订单>>>>>>订单编号: {} / 响应: {}", JSONUtils.objectJsonParse(combineQueryReq), JSONUtils.objectJsonParse(execute));
                res.setHandleState(DeviceHandleStateEnum.UNKNOW);
                res.setErrCode(execute.getCode());
                res.setErrMsg(execute.getMessage());
            }
        } catch (Exception e) {
            log.error("cloudpay:微信收付通查询订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(combineQueryReq), e.getMessage(), e);
            // Exceptions give UNKNOW with code 500; the request JSON and the cause go only to the
            // log.
            res.setHandleState(DeviceHandleStateEnum.UNKNOW);
            res.setErrCode("500");
            res.setErrMsg(String.format("订单编号：%s 请求异常", req.getOrderNo()));
        }
        return res;
    }

    /**
     * Refunds under the official-account appid without querying the order first; with no sub-order
     * passed, doRefundOrder refunds req.getSubOrderNo(), and a rejected attempt is not retried
     * through trySplitRetrun.
     */
    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        return doRefundOrder(oaPayConfig.getAppid(), req, null, new RefundOrderRes(PAY_SIGN), new ErrorMsgCollection(), MAIN_METHOD_NAME_REFUND_ORDER);
    }

    /**
     * Refunds a mini-program payment: it queries the combined order, finds the sub-order to
     * refund, and passes it to doRefundOrder with the mini-program appid. Because a sub-order is
     * supplied, a NOT_ENOUGH rejection triggers trySplitRetrun's share return and retry.
     */
    @Override
    public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        ErrorMsgCollection errorMsgCollection = new ErrorMsgCollection();
        String out_trade_no = req.getOrderNo();
        String subOrderNo = req.getSubOrderNo();
        // The combined order number is derived from the refund request's order number, and the
        // query below runs against it.
        String combine_out_trade_no = WxV3OAUtil.getCombine_out_trade_no(out_trade_no);
        QueryOrderReq queryOrderReq = new QueryOrderReq();
        queryOrderReq.setOrderNo(combine_out_trade_no);
        QueryOrderRes queryOrderRes = queryOrder(queryOrderReq);
        // A query that is not SUCCESS aborts with WAIT, copying the query's code and message into
        // res.
        if (checkHandleStateError(queryOrderRes, res)) return res;
        List<QueryOrderRes.SubOrderRes> subOrderList = queryOrderRes.getSubOrder();
        for (QueryOrderRes.SubOrderRes subOrder : subOrderList) {
            // The first sub-order whose number equals either subOrderNo or the order number is
            // refunded, and the remaining sub-orders are not examined.
            if (subOrder.getOutTradeNo().equals(subOrderNo) || subOrder.getOutTradeNo().equals(out_trade_no)) {
                return doRefundOrder(oaPayConfig.getMiniWxpayAppid(), req, subOrder, res, errorMsgCollection, MAIN_METHOD_NAME_REFUND_ORDER);
            }
        }
        // When no sub-order matches, res is returned without any remote refund and without a
        // handle state set by this method.
        return res;
    }

    /**
     * Submits one refund and maps the reply into res. A null reply, SYSTEMERROR or exception gives
     * WAIT, and SUCCESS on both codes gives SUCCESS with the refund id and refunded amount.
     * Otherwise, when a sub-order is known, trySplitRetrun may take over. Whatever the outcome, a
     * non-SUCCESS state adds res's message as an error to errorMsgCollection, which is how
     * cancelOrder learns that a sub-order refund failed.
     */
    private RefundOrderRes doRefundOrder(String appid, RefundOrderReq req, QueryOrderRes.SubOrderRes subOrder, RefundOrderRes res, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        log.debug("cloudpay : 微信收付通退款>>>>>> {}", JSONUtils.objectJsonParse(req));

        RefundsApplyOAV3Req request = new RefundsApplyOAV3Req();
        // The request's token is sent as the sub-merchant id.
        request.setSub_mchid(req.getToken());
        request.setSp_appid(appid);
        // The matched sub-order's number takes precedence; without one, the caller's subOrderNo is
        // refunded.
        request.setOut_trade_no(Objects.nonNull(subOrder) ? subOrder.getOutTradeNo() : req.getSubOrderNo());
        request.setOut_refund_no(req.getRefundNo());
        request.setReason(req.getRefundReason());

        RefundsApplyOAV3Req.Amount amount = new RefundsApplyOAV3Req.Amount();
        // refund and total are converted with yuanToCent from refundFee and cashFee; a partial
        // refund therefore sends a refund smaller than the total.
        amount.setRefund(BigDecimalUtils.yuanToCent(req.getRefundFee()));
        amount.setTotal(BigDecimalUtils.yuanToCent(req.getCashFee()));

        request.setAmount(amount);
        // This first attempt uses the refund notify URL; the retry in trySplitRetrun uses the
        // sharing notify URL.
        request.setNotify_url(oaPayConfig.getRefundNotifyUrl());

        try {
            log.debug("cloudpay:微信收付通 {} 退款>>>>>>订单编号: {} / 请求: {}", mainMethod, req.getOrderNo(), JSONUtils.objectJsonParse(request));
            RefundsApplyOAV3Res execute = payClient.execute(request);
            log.debug("cloudpay:微信收付通 {} 退款>>>>>>订单编号: {} / 响应: {}", mainMethod, req.getOrderNo(), JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
                res.setErrMsg(mainMethod + "退款 订单编号：" + req.getOrderNo() + " 请求微信失败");
            } else if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                res.setRefundTradeNo(execute.getRefund_id());
                RefundsApplyOAV3Res.Amount amountResult = execute.getAmount();
                res.setRefundFee(BigDecimalUtils.centToYuan(amountResult.getRefund()));
            } else if (Objects.nonNull(subOrder) && !trySplitRetrun(req, subOrder, execute, res, errorMsgCollection, mainMethod)) {
                // The condition calls trySplitRetrun only when a sub-order is known. A false
                // result means the rejection was not NOT_ENOUGH and gives FAIL here with
                // return_msg or message; a true result skips both this branch and the next.
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrMsg(mainMethod + "退款 订单编号：" + req.getOrderNo() + " " + (StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage()));
            } else if (Objects.isNull(subOrder)) {
                // Without a sub-order there is no sharing to return; a retried refund keeps its own result.
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrCode(execute.getCode());
                res.setErrMsg(execute.getMessage());
            }
        } catch (Exception e) {
            log.error("cloudpay:微信收付通 {} 退款>>>>>>>请求: {}; 异常: {}", mainMethod, JSONUtils.objectJsonParse(request), e.getMessage(), e);
            // Exceptions give WAIT with a generic message; the cause is only logged.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setErrMsg(mainMethod + "退款 订单编号：" + req.getOrderNo() + " 请求异常");
        }
        // This check runs after every branch, so a WAIT from a transport problem also counts as an
        // error in the caller's collection.
        if (checkHandleStateError(res)) {
            errorMsgCollection.addError(res.getErrMsg());
        }
        return res;
    }

    /**
     * Undoes profit sharing on one sub-order before a refund. It queries the sharing order, issues
     * a return for each receiver, finishes sharing, then polls until the finish is no longer in
     * progress. Nothing happens when the refund's responsible party is ResponsiblePartyEnum.商户.
     * Failures along the way are added as hints, except a polling timeout, which
     * checkSharingStatus adds with addError.
     */
    private void doRefundOrderProfitSharingReturn(RefundOrderReq refundOrderReq, QueryOrderRes.SubOrderRes subOrderRes, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        if (!ResponsiblePartyEnum.商户.equals(refundOrderReq.getResponsibleParty())) {
            QuerySharingReq querySharingReq = new QuerySharingReq();
            // The sharing order number is derived from the sub-order number by WxV3OAUtil; the
            // transaction id and sub-merchant id come from the queried sub-order.
            querySharingReq.setOutOrderNo(WxV3OAUtil.createSharingOut_order_no(subOrderRes.getOutTradeNo()));
            querySharingReq.setTransactionId(subOrderRes.getTradeNo());
            querySharingReq.setToken(subOrderRes.getSubMachid());

            log.debug("{}>>>>>>查询分账>>>>>>请求>>>>>>id {} / {}", mainMethod, querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(querySharingReq));
            SharingRes sharingRes = querySharing(querySharingReq);
            log.debug("{}>>>>>>查询分账>>>>>>响应>>>>>>id {} / {}", mainMethod, querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(sharingRes));
            // If the query fails, no returns and no finish are attempted; the hint records the
            // sharing id and the error.
            if (checkHandleStateError(sharingRes)) {
                errorMsgCollection.addHint("分账id：" + querySharingReq.getOutOrderNo() + " " + sharingRes.getErrMsg());
                return;
            }
            List<SharingQueryInfo> sharingInfoList = sharingRes.getSharingInfos();
            // One return is issued per receiver, each carrying that receiver's type, account and
            // amount from the query, plus the parent sharing order's id and number.
            for (int i = 0; i < sharingInfoList.size(); i++) {
                SharingQueryInfo sharingQueryInfo = sharingInfoList.get(i);

                ReturnSharingReq returnSharingReq = new ReturnSharingReq();
                returnSharingReq.setToken(subOrderRes.getSubMachid());
                returnSharingReq.setOrderId(sharingRes.getOrderId());
                returnSharingReq.setOutOrderNo(sharingRes.getOutOrderNo());
                // The index keeps return numbers apart for receivers of the same sub-order:
                // receivers 0 and 1 get numbers built from the same sub-order number with
                // different indexes.
                returnSharingReq.setOutReturnNo(WxV3OAUtil.createSharingOut_return_no(subOrderRes.getOutTradeNo(), i));

                returnSharingReq.setReturnAccountType(sharingQueryInfo.getType());
                returnSharingReq.setReturnAccount(sharingQueryInfo.getAccount());
                returnSharingReq.setReturnAmount(sharingQueryInfo.getAmount());

                log.debug("{}>>>>>>分账回退>>>>>>请求>>>>>>id {} / {}", mainMethod, returnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(returnSharingReq));
                ReturnSharingRes returnSharingRes = returnSharing(returnSharingReq);
                log.debug("{}>>>>>>分账回退>>>>>>响应>>>>>>id {} / {}", mainMethod, returnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(returnSharingRes));
                // A failed return only adds a hint; the loop continues, and finishing is still
                // attempted.
                if (checkHandleStateError(returnSharingRes)) {
                    errorMsgCollection.addHint("分账id：" + querySharingReq.getOutOrderNo() + " " + returnSharingRes.getErrMsg());
                }
            }
            // Finishing uses its own out-order number, also derived from the sub-order number, and
            // is labelled with mainMethod in its description.
            FinishSharingReq finishSharingReq = new FinishSharingReq();
            finishSharingReq.setToken(subOrderRes.getSubMachid());
            finishSharingReq.setTransactionId(subOrderRes.getTradeNo());
            finishSharingReq.setOutOrderNo(WxV3OAUtil.createSharingFinishOut_order_no(subOrderRes.getOutTradeNo()));
            finishSharingReq.setDescription(mainMethod + " 完结分账/解冻订单资金");
            log.debug("{}>>>>>>完结分账/解冻订单资金>>>>>>请求>>>>>>id {} / {}", mainMethod, finishSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(finishSharingReq));
            SharingRes finshSharingRes = this.finishSharing(finishSharingReq);
            log.debug("{}>>>>>>完结分账/解冻订单资金>>>>>>响应>>>>>>id {} / {}", mainMethod, finishSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(finshSharingRes));
            if (checkHandleStateError(finshSharingRes)) {
                errorMsgCollection.addHint(finshSharingRes.getErrMsg());
            } else {
                // The query request is reused with the finish order number, so polling follows the
                // finish operation rather than the original sharing.
                querySharingReq.setOutOrderNo(finishSharingReq.getOutOrderNo());
                checkSharingStatus(querySharingReq, errorMsgCollection, mainMethod);
            }
        }
    }

    /**
     * Polls querySharing up to getQueryUnfreezingMaxTry times, sleeping getQueryUnfreezingMillis
     * after each 处理中 status. It returns false once a query succeeds with any other status, true
     * after adding a hint when a query fails, and false after adding an error when every attempt
     * was still in progress. With 3 tries and 500 ms, a sharing that stays in progress costs three
     * queries and about 1.5 s of sleep; with 0 tries, the error is added at once.
     */
    private boolean checkSharingStatus(QuerySharingReq querySharingReq, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        for (int i = 0; i < oaPayConfig.getQueryUnfreezingMaxTry(); i++) {
            log.debug("{}>>>>>>检查分账状态>>>>>>请求>>>>>>次数:{}>>>>>>分账id {} / {}", mainMethod, i, querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(querySharingReq));
            SharingRes sharingRes = querySharing(querySharingReq);
            log.debug("{}>>>>>>检查分账状态>>>>>>响应>>>>>>次数:{}>>>>>>分账id {} / {}", mainMethod, i, querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(sharingRes));
            // Status is compared before handle state, so only replies reporting 处理中 are retried.
            if (ProfitSharingStatusOAV3Enum.处理中.getType().equals(sharingRes.getStatus())) {
                try {
                    Thread.sleep(oaPayConfig.getQueryUnfreezingMillis());
                } catch (InterruptedException e) {
                    // An interrupt is logged, and polling continues with the next attempt.
                    log.error(e.getMessage(), e);
                }
            } else {
                if (!DeviceHandleStateEnum.SUCCESS.equals(sharingRes.getHandleState())) {
                    errorMsgCollection.addHint(mainMethod + " 检查分账状态" + " " + sharingRes.getErrMsg());
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Reached only when every attempt reported 处理中; this one is recorded with addError, while
        // the other problems in this method use addHint.
        errorMsgCollection.addError("分账id：" + querySharingReq.getOutOrderNo() + " 微信响应延迟，请稍后再试");
        return false;
    }

    /**
     * 尝试分账解冻再进行退款
     *
     * @param req                      退款订单请求微信
     * @param subOrder                 子订单
     * @param refundsApplyOAV3Res      退款订单响应微信
     * @param res                      退款订单响应本地
     * @param errorMsgCollection       解冻错误消息集合
     * @param mainMethod               执行的方法
     * @return
     */
    private boolean trySplitRetrun(RefundOrderReq req, QueryOrderRes.SubOrderRes subOrder, RefundsApplyOAV3Res refundsApplyOAV3Res, RefundOrderRes res, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        // Only a NOT_ENOUGH return code triggers the retry; any other rejection returns false and
        // leaves res to doRefundOrder. When triggered, it sets ResponsiblePartyEnum.全额退款 on the
        // caller's req, returns shares for the sub-order, and submits the refund again, mapping
        // the outcome into res with the same rules as doRefundOrder. It returns true whatever the
        // retry's outcome.
        if ("NOT_ENOUGH".equals(refundsApplyOAV3Res.getReturn_code())) {
            // Any party other than 商户 passes doRefundOrderProfitSharingReturn's check, so the
            // share return below always runs; the change stays on the caller's request object.
            req.setResponsibleParty(ResponsiblePartyEnum.全额退款);
            // The share return is always labelled with the refund label, while the retry's log
            // lines and messages below use mainMethod.
            doRefundOrderProfitSharingReturn(req, subOrder, errorMsgCollection, MAIN_METHOD_NAME_REFUND_ORDER);
            log.debug("cloudpay : 微信收付通退款>>>>>> {}", JSONUtils.objectJsonParse(req));

            RefundsApplyOAV3Req request = new RefundsApplyOAV3Req();
            request.setSub_mchid(req.getToken());
            request.setSp_appid(oaPayConfig.getAppid());
            // The retry refunds against the matched sub-order with the official-account appid, not
            // the appid of the first attempt.
            request.setOut_trade_no(subOrder.getOutTradeNo());
            // The retry reuses the first attempt's out_refund_no, reason and amounts.
            request.setOut_refund_no(req.getRefundNo());
            request.setReason(req.getRefundReason());

            RefundsApplyOAV3Req.Amount amount = new RefundsApplyOAV3Req.Amount();
            amount.setRefund(BigDecimalUtils.yuanToCent(req.getRefundFee()));
            amount.setTotal(BigDecimalUtils.yuanToCent(req.getCashFee()));

            request.setAmount(amount);
            request.setNotify_url(oaPayConfig.getSharingNotifyUrl());

            try {
                log.debug("cloudpay:微信收付通 {} 退款>>>>>>订单编号: {} / 请求: {}", mainMethod, req.getOrderNo(), JSONUtils.objectJsonParse(request));
                RefundsApplyOAV3Res execute = payClient.execute(request);
                log.debug("cloudpay:微信收付通 {} 退款>>>>>>订单编号: {} / 响应: {}", mainMethod, req.getOrderNo(), JSONUtils.objectJsonParse(execute));
                if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                    res.setErrMsg(mainMethod + "退款 订单编号：" + req.getOrderNo() + " 请求微信失败");
                } else if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setRefundTradeNo(execute.getRefund_id());

                    RefundsApplyOAV3Res.Amount amountResult = execute.getAmount();
                    res.setRefundFee(BigDecimalUtils.centToYuan(amountResult.getRefund()));
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrMsg(mainMethod + "退款 订单编号：" + req.getOrderNo() + " " + (StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage()));
                }
            } catch (Exception e) {
                log.error("cloudpay:微信收付通 {} 退款>>>>>>>请求: {}; 异常: {}", mainMethod, JSONUtils.objectJsonParse(request), e.getMessage(), e);
                res.setHandleState(DeviceHandleStateEnum.WAIT);
                res.setErrMsg(mainMethod + "退款 订单编号：" + req.getOrderNo() + " 请求异常");
            }
            // As in doRefundOrder, a non-SUCCESS retry adds its message to the error collection.
            if (checkHandleStateError(res)) {
                errorMsgCollection.addError(res.getErrMsg());
            }
            // true tells doRefundOrder that the retry has already set res.
            return true;
        }
        return false;
    }

    /**
     * Looks up a refund by out_refund_no and refund_id under the sub-merchant token and maps its
     * status: SUCCESS to SUCCESS, PROCESSING to WAIT, and CLOSED or any other status to FAIL, with
     * the status as the error code. Transport problems, exceptions and unexpected replies give
     * UNKNOW.
     */
    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        log.debug("cloudpay : 微信收付通退款>>>>>> {}", JSONUtils.objectJsonParse(req));
        RefundsQueryOAV3Req request = new RefundsQueryOAV3Req();
        request.setOut_refund_no(req.getRefundNo());
        request.setRefund_id(req.getThirdRefundNo());
        request.setSub_mchid(req.getToken());

        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        try {
            log.debug("cloudpay:微信收付通退款查询>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(request));
            RefundsQueryOAV3Res execute = payClient.execute(request);
            log.debug("cloudpay:微信收付通退款查询>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.UNKNOW);
                res.setErrCode(Objects.nonNull(execute) ? execute.getReturn_code() : "501");
                res.setErrMsg(Objects.nonNull(execute) ? execute.getReturn_msg() : null);
            } else if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                // The refund id and amount are filled before the status check, so they are also
                // present on FAIL and WAIT results.
                res.setRefundTradeNo(execute.getRefund_id());
                RefundsQueryOAV3Res.Amount amount = execute.getAmount();
                res.setRefundFee(BigDecimalUtils.centToYuan(amount.getRefund()));
                if ("SUCCESS".equals(execute.getStatus())) {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                } else if ("PROCESSING".equals(execute.getStatus())) {
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                } else {
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(execute.getStatus());

                    // CLOSED gets a short message; every other status that is neither SUCCESS nor
                    // PROCESSING gets the fixed card-failure text.
                    if ("CLOSED".equals(execute.getStatus())) {
                        res.setErrMsg("退款关闭");
                    } else {
                        res.setErrMsg("退款异常，退款到银行发现用户的卡作废或者冻结了，导致原路退款银行卡失败，可前往商户平台（pay.weixin.qq.com）-交易中心，手动处理此笔退款。");
                    }
                }
            } else {
                res.setHandleState(DeviceHandleStateEnum.UNKNOW);
                res.setErrCode(execute.getCode());
                res.setErrMsg(execute.getMessage());
            }
        } catch (Exception e) {
            log.error("cloudpay:微信收付通退款查询>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.UNKNOW);
            res.setErrCode("500");
            res.setErrMsg(String.format("订单编号：%s 请求异常", req.getOrderNo()));
        }
        return res;
    }

    /**
     * Closes the combined order, or a chosen subset of its sub-orders. The order is queried first
     * to learn the combined number and each sub-order's merchant ids, which the close request
     * needs; filterSubOrderList then narrows the sub-orders, and doCloseOrder sends the close.
     */
    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req) {
        CloseOrderRes res = new CloseOrderRes(PAY_SIGN);
        ErrorMsgCollection errorMsgCollection = new ErrorMsgCollection();
        QueryOrderReq queryOrderReq = new QueryOrderReq();
        queryOrderReq.setOrderNo(req.getOrderNo());
        QueryOrderRes queryOrderRes = this.queryOrder(queryOrderReq);
        // An unpaid (WAIT) order is what gets closed; only a query that found no order stops here.
        if (Objects.isNull(queryOrderRes.getSubOrder()) && checkHandleStateError(queryOrderRes, res)) return res;
        // An empty or null childOrderNoList closes every sub-order the query returned.
        List<QueryOrderRes.SubOrderRes> subOrderResList = filterSubOrderList(queryOrderRes, req.getChildOrderNoList(), errorMsgCollection, "关闭订单");
        // An unknown child number stops the close before any remote call. res is then returned
        // as WAIT with the missing numbers as the message.
        if (hasError(errorMsgCollection, res)) return res;
        return doCloseOrder(queryOrderRes, subOrderResList, res, errorMsgCollection, "");
    }

    /**
     * Sends one combined close for the listed sub-orders, using the official-account appid and the
     * queried combined number. A null reply, SYSTEMERROR or exception gives WAIT, success on both
     * codes gives SUCCESS, and anything else gives FAIL; any non-SUCCESS state also adds res's
     * message to errorMsgCollection.
     */
    private CloseOrderRes doCloseOrder(QueryOrderRes queryOrderRes, List<QueryOrderRes.SubOrderRes> subOrderResList, CloseOrderRes res, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        CombineCloseReq request = new CombineCloseReq();
        request.setCombine_appid(oaPayConfig.getAppid());
        request.setCombine_out_trade_no(queryOrderRes.getOutTradeNo());
        List<SubOrderClose> subOrderReqList = new ArrayList<>();
        for (QueryOrderRes.SubOrderRes subOrderRes : subOrderResList) {
            SubOrderClose subOrderClose = new SubOrderClose();
            // mchid and sub_mchid are taken from the query result, not from the caller.
            subOrderClose.setMchid(subOrderRes.getMchid());
            subOrderClose.setSub_mchid(subOrderRes.getSubMachid());
            subOrderClose.setOut_trade_no(subOrderRes.getOutTradeNo());
            // The description is mainMethod followed by the close text: closeOrder passes an empty
            // label, and cancelOrder passes the cancel label.
            subOrderClose.setDescription(mainMethod + "关单");
            subOrderReqList.add(subOrderClose);
        }
        request.setSub_orders(subOrderReqList);

        try {
            log.debug("cloudpay:微信收付通{}关闭订单>>>>>>订单编号: {} / 请求: {}", mainMethod, queryOrderRes.getOutTradeNo(), JSONUtils.objectJsonParse(request));
            CombineCloseRes execute = payClient.execute(request);
            log.debug("cloudpay:微信收付通{}关闭订单>>>>>>订单编号: {} / 响应: {}", mainMethod, queryOrderRes.getOutTradeNo(), JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
                res.setErrMsg("微信收付通" + mainMethod + "关闭订单 订单编号：" + queryOrderRes.getOutTradeNo() + " 请求微信失败");
            } else if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);
            } else {
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrMsg("微信收付通" + mainMethod + "关闭订单 订单编号：" + queryOrderRes.getOutTradeNo() + " " + (StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage()));
            }
        } catch (Exception e) {
            log.error("cloudpay:微信收付通{}关闭订单>>>>>>>订单编号: {} / 请求: {}; 异常: {}", mainMethod, queryOrderRes.getOutTradeNo(), JSONUtils.objectJsonParse(request), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setErrMsg("微信收付通" + mainMethod + "关闭订单 订单编号：" + queryOrderRes.getOutTradeNo() + " 请求异常");
        }
        // Through this shared collection, cancelOrderCloseOrderOA's close failure reaches
        // cancelOrder.
        if (checkHandleStateError(res)) {
            errorMsgCollection.addError(res.getErrMsg());
        }
        return res;
    }

    /**
     * Reverses a paid order. After a SUCCESS query and sub-order selection, each selected
     * sub-order has its shares returned and is refunded in full, and then the selected sub-orders
     * are closed. The result is SUCCESS, with gmtRefundPay set to now, only when hasError finds no
     * errors; otherwise hasError sets WAIT with the JSON error list. The individual refund and
     * close responses are not returned to the caller.
     */
    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req) {
        CancelOrderRes res = new CancelOrderRes();
        ErrorMsgCollection errorMsgCollection = new ErrorMsgCollection();
        QueryOrderReq queryOrderReq = new QueryOrderReq();
        queryOrderReq.setOrderNo(req.getOrderNo());
        QueryOrderRes queryOrderRes = this.queryOrder(queryOrderReq);
        // Unlike closeOrder, any non-SUCCESS query stops the cancel, including an order still in
        // WAIT.
        if (checkHandleStateError(queryOrderRes, res)) return res;
        List<QueryOrderRes.SubOrderRes> subOrderResList = filterSubOrderList(queryOrderRes, req.getChildOrderNoList(), errorMsgCollection, MAIN_METHOD_NAME_CANCEL_ORDER);
        // Unknown child numbers stop the cancel before any share return, refund or close.
        if (hasError(errorMsgCollection, res)) return res;

        try {
            // Refunds run before the close, and the close is still attempted when some refunds
            // failed, because the helpers record errors instead of throwing.
            cancelOrderRefundsApplyOA(subOrderResList, errorMsgCollection, MAIN_METHOD_NAME_CANCEL_ORDER);
            cancelOrderCloseOrderOA(queryOrderRes, subOrderResList, errorMsgCollection, MAIN_METHOD_NAME_CANCEL_ORDER);

            // When errors exist, hasError itself writes WAIT and the error list into res, so no
            // else branch is needed.
            if (!hasError(errorMsgCollection, res)) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                res.setGmtRefundPay(new Date());
            }
        } catch (Exception e) {
            // An exception leaves WAIT with no error message; the request is only logged.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            log.error("微信收付通" + MAIN_METHOD_NAME_CANCEL_ORDER + "失败 {} ", JSONUtils.objectJsonParse(req), e);
        }
        return res;
    }

    /**
     * 发起订单撤销的退款尽量要求：
     * 与订单支付资产一致
     * <p>
     * 如果该笔订单是分账订单，
     * 订单产生的交易分账未全回退会造成退款失败。
     */
    private void cancelOrderRefundsApplyOA(List<QueryOrderRes.SubOrderRes> subOrderList, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        // A failure recorded for one sub-order does not stop the next, but an exception ends the
        // loop and reaches cancelOrder's catch.
        for (QueryOrderRes.SubOrderRes subOrderRes : subOrderList) {
            RefundOrderReq refundOrderReq = new RefundOrderReq();
            refundOrderReq.setToken(subOrderRes.getSubMachid());
            refundOrderReq.setOrderNo(subOrderRes.getOutTradeNo());
            // The refund number is derived from the sub-order number alone by WxV3OAUtil.
            refundOrderReq.setRefundNo(WxV3OAUtil.createOut_refund_no(subOrderRes.getOutTradeNo()));
            refundOrderReq.setRefundReason(mainMethod + "退款");
            // Full refund: refundFee is the sub-order's actual fee and cashFee its cash fee, both
            // from the query; an actual fee of 9.00 with a cash fee of 10.00 sends a 9.00 refund
            // against a 10.00 total.
            refundOrderReq.setRefundFee(subOrderRes.getActualFee());
            refundOrderReq.setCashFee(subOrderRes.getCashFee());

            log.debug("cloudpay:微信收付通 {}>>>>>>退款前回退分账>>>>>>订单编号: {} / 请求: {}", mainMethod, subOrderRes.getOutTradeNo(), JSONUtils.objectJsonParse(refundOrderReq));
            // The share return runs before the refund, and its problems land in the same
            // collection as the refund's.
            this.doRefundOrderProfitSharingReturn(refundOrderReq, subOrderRes, errorMsgCollection, mainMethod);

            log.debug("cloudpay:微信收付通 {}>>>>>>正式退款>>>>>>订单编号: {} / 请求: {}", mainMethod, subOrderRes.getOutTradeNo(), JSONUtils.objectJsonParse(refundOrderReq));
            // The sub-order is passed, so a NOT_ENOUGH reply can trigger trySplitRetrun; the
            // result goes into a fresh RefundOrderRes without PAY_SIGN and is only logged.
            RefundOrderRes refundOrderRes = this.doRefundOrder(oaPayConfig.getAppid(), refundOrderReq, subOrderRes, new RefundOrderRes(), errorMsgCollection, mainMethod);
            log.debug("cloudpay:微信收付通 {}>>>>>>正式退款>>>>>>订单编号: {} / 响应: {}", mainMethod, subOrderRes.getOutTradeNo(), JSONUtils.objectJsonParse(refundOrderRes));
        }
    }

    /**
     * Closes the same sub-orders that were refunded, through doCloseOrder with a throwaway
     * CloseOrderRes; failures reach the caller only through errorMsgCollection.
     */
    private void cancelOrderCloseOrderOA(QueryOrderRes queryOrderRes, List<QueryOrderRes.SubOrderRes> subOrderList, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        CloseOrderReq closeOrderReq = new CloseOrderReq();
        closeOrderReq.setOrderNo(queryOrderRes.getOutTradeNo());
        List<String> childOrderNoList = new ArrayList<>();
        for (QueryOrderRes.SubOrderRes subOrderRes : subOrderList) {
            childOrderNoList.add(subOrderRes.getOutTradeNo());
        }
        closeOrderReq.setChildOrderNoList(childOrderNoList);
        this.doCloseOrder(queryOrderRes, subOrderList, new CloseOrderRes(), errorMsgCollection, mainMethod);
    }

    /**
     * Dispatches on the bill query type: 交易账单 goes to the trade-bill download, 资金账单 to the
     * fund-flow download, and any other value gives a FAIL response. Switching on a null query
     * type throws NullPointerException.
     */
    @Override
    public BillDownloadRes downloadOrder(BillDownloadReq req) {
        BillDownloadRes res = null;
        switch (req.getQueryType()) {
            case 交易账单:
                res = cancelOrderTradeBill(req);
                break;
            case 资金账单:
                res = cancelOrderFundFlowBill(req);
                break;
            default:
                res = new BillDownloadRes();
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrMsg("微信收付通账单下载 未知的账单类型 " + req.getType());
                log.error("微信收付通账单下载 未知的账单类型 {} ", req.getType());
        }
        return res;
    }

    /**
     * Requests a subsidy for a transaction under the sub-merchant token, converting the amount
     * with yuanToCent and the returned amount with centToYuan. Success needs return_code SUCCESS
     * and result SUCCESS, and a null reply or SYSTEMERROR gives UNKNOW. There is no try/catch, so
     * an exception from payClient.execute propagates to the caller.
     */
    @Override
    public SubsidiesCreateRes subsidiesCreate(SubsidiesCreateReq subsidiesCreateReq) {
        SubsidiesCreateRes response = new SubsidiesCreateRes(PAY_SIGN);
        SubsidiesCreateOAV3Req request = new SubsidiesCreateOAV3Req();
        request.setSub_mchid(subsidiesCreateReq.getToken());
        request.setTransaction_id(subsidiesCreateReq.getTransactionId());
        request.setAmount(BigDecimalUtils.yuanToCent(subsidiesCreateReq.getAmount()));
        request.setDescription(subsidiesCreateReq.getDescription());
        request.setRefund_id(subsidiesCreateReq.getRefundId());
        log.debug("请求补差 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        SubsidiesCreateOAV3Res execute = payClient.execute(request);
        log.debug("请求补差 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            // On failure, result is still copied, and errCode carries the return code rather than
            // the reply's code.
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setSubMchid(execute.getSub_mchid());
                response.setTransactionId(execute.getTransaction_id());
                response.setSubsidyId(execute.getSubsidy_id());
                response.setDescription(execute.getDescription());
                response.setAmount(BigDecimalUtils.centToYuan(execute.getAmount()));
                response.setResult(execute.getResult());
                response.setSuccessTime(execute.getSuccess_time());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setResult(execute.getResult());
                response.setErrCode(execute.getReturn_code());
                response.setErrMsg(StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Returns a subsidy identified by out_order_no, transaction id and refund id. The state rules
     * and exception behaviour match subsidiesCreate, and on success the subsidy refund id, refund
     * id and order number are copied back.
     */
    @Override
    public SubsidiesReturnRes subsidiesReturn(SubsidiesReturnReq subsidiesReturnReq) {
        SubsidiesReturnRes response = new SubsidiesReturnRes(PAY_SIGN);
        SubsidiesReturnOAV3Req request = new SubsidiesReturnOAV3Req();
        request.setSub_mchid(subsidiesReturnReq.getToken());
        request.setOut_order_no(subsidiesReturnReq.getOutOrderNo());
        request.setTransaction_id(subsidiesReturnReq.getTransactionId());
        request.setRefund_id(subsidiesReturnReq.getRefundId());
        request.setAmount(BigDecimalUtils.yuanToCent(subsidiesReturnReq.getAmount()));
        request.setDescription(subsidiesReturnReq.getDescription());
        log.debug("请求补差回退 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        SubsidiesReturnOAV3Res execute = payClient.execute(request);
        log.debug("请求补差回退 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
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
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setResult(execute.getResult());
                response.setErrCode(execute.getReturn_code());
                response.setErrMsg(StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Cancels a subsidy for a refund, with the same state rules as subsidiesCreate; no amount is
     * sent or returned.
     */
    @Override
    public SubsidiesCancelRes subsidiesCancel(SubsidiesCancelReq subsidiesCancelReq) {
        SubsidiesCancelRes response = new SubsidiesCancelRes(PAY_SIGN);
        SubsidiesCancelOAV3Req request = new SubsidiesCancelOAV3Req();
        request.setSub_mchid(subsidiesCancelReq.getToken());
        request.setRefund_id(subsidiesCancelReq.getRefundId());
        request.setTransaction_id(subsidiesCancelReq.getTransactionId());
        request.setDescription(subsidiesCancelReq.getDescription());
        log.debug("取消补差 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        SubsidiesCancelOAV3Res execute = payClient.execute(request);
        log.debug("取消补差 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setSubMchid(execute.getSub_mchid());
                response.setTransactionId(execute.getTransaction_id());
                response.setRefundId(execute.getRefund_id());
                response.setResult(execute.getResult());
                response.setDescription(execute.getDescription());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setResult(execute.getResult());
                response.setErrCode(execute.getReturn_code());
                response.setErrMsg(StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Requests a trade-bill download for a date, bill type and sub-merchant. On success, the
     * download URL and hash are copied into res and WxFileDownloadSecurityUtil.security runs with
     * payClient; any exception from that step turns the result into FAIL with code 2208. Remote
     * failures and outer exceptions give WAIT.
     */
    public BillDownloadRes cancelOrderTradeBill(BillDownloadReq req) {
        BillDownloadRes res = new BillDownloadRes();
        DownloadTradeBillV3Req request = new DownloadTradeBillV3Req();
        request.setBill_date(req.getDate());
        request.setBill_type(req.getType());
        request.setSub_mchid(req.getToken());

        try {
            log.debug("cloudpay:微信查询交易账单>>>>>> 请求: {}", JSONUtils.objectJsonParse(request));
            DownloadTradeBillV3Res execute = payClient.execute(request);
            log.debug("cloudpay:微信查询交易账单>>>>>> 响应: {}", JSONUtils.objectJsonParse(execute));
            // A null reply or SYSTEMERROR gives WAIT here, unlike the UNKNOW used by the subsidy,
            // sharing and fund methods.
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
                res.setErrMsg("微信查询交易账单 日期：" + req.getDate() + " 请求微信失败");
            } else if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);

                try {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setDownload_url(execute.getDownload_url());
                    res.setHash_type(execute.getHash_type());
                    res.setHash_value(execute.getHash_value());
                    // security receives the filled res, which is why the URL and hash are set
                    // before the call.
                    WxFileDownloadSecurityUtil.security(payClient, res);
                } catch (Exception e) {
                    log.error("loudpay:微信查询交易账单 反射获取序列号异常：{}", e.getMessage());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode("2208");
                    res.setErrMsg("系统繁忙");
                }
            } else {
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrMsg("微信查询交易账单 日期：" + req.getDate() + " " + (StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage()));
            }
        } catch (Exception e) {
            log.error("cloudpay:微信查询交易账单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setErrMsg("微信查询交易账单 日期：" + req.getDate() + "  请求异常");
        }
        return res;
    }

    /**
     * Follows the same flow as cancelOrderTradeBill, but for the fund-flow bill, which is
     * requested by date and account type only; no sub-merchant id is sent.
     */
    public BillDownloadRes cancelOrderFundFlowBill(BillDownloadReq req) {
        BillDownloadRes res = new BillDownloadRes();
        DownloadFundFlowBillV3Req request = new DownloadFundFlowBillV3Req();
        request.setBill_date(req.getDate());
        request.setAccount_type(req.getAccountType());
        try {
            log.debug("cloudpay:微信查询资金账单>>>>>> 请求: {}", JSONUtils.objectJsonParse(request));
            DownloadFundFlowBillV3Res execute = payClient.execute(request);
            log.debug("cloudpay:微信查询资金账单>>>>>> 响应: {}", JSONUtils.objectJsonParse(execute));
            if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
                res.setErrMsg("微信查询资金账单 日期：" + req.getDate() + " 请求微信失败");
            } else if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                try {
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setDownload_url(execute.getDownload_url());
                    res.setHash_type(execute.getHash_type());
                    res.setHash_value(execute.getHash_value());
                    WxFileDownloadSecurityUtil.security(payClient, res);
                } catch (Exception e) {
                    log.error("loudpay:微信查询资金账单 反射获取序列号异常：{}", e.getMessage());
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode("2208");
                    res.setErrMsg("系统繁忙");
                }
            } else {
                res.setHandleState(DeviceHandleStateEnum.FAIL);
                res.setErrMsg("微信查询资金账单 日期：" + req.getDate() + " " + (StringUtils.isNotBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage()));
            }
        } catch (Exception e) {
            log.error("cloudpay:微信查询资金账单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setErrMsg("微信查询资金账单 日期：" + req.getDate() + "  请求异常");
        }
        return res;
    }


    /**
     * Selects sub-orders by number. An empty or null childOrderNoList returns the query's list
     * unchanged. Otherwise the result follows childOrderNoList's order, and each unknown number
     * adds an error naming it. With queried A-001 and A-002 and children [A-002, X], the result is
     * [A-002] plus an error for X; a number listed twice appears twice.
     */
    private List<QueryOrderRes.SubOrderRes> filterSubOrderList(QueryOrderRes queryOrderRes, List<String> childOrderNoList, ErrorMsgCollection errorMsgCollection, String mainMethod) {
        List<QueryOrderRes.SubOrderRes> subOrderList = queryOrderRes.getSubOrder();
        if (!CollectionUtils.isEmpty(childOrderNoList)) {

            // Collectors.toMap throws IllegalStateException if two queried sub-orders share an out
            // trade number.
            Map<String, QueryOrderRes.SubOrderRes> subOrderResMap = subOrderList.stream().collect(Collectors.toMap(QueryOrderRes.SubOrderRes::getOutTradeNo, Function.identity()));

            subOrderList = new ArrayList<>();
            for (String chileOrderNo : childOrderNoList) {
                QueryOrderRes.SubOrderRes subOrderRes = subOrderResMap.get(chileOrderNo);
                if (Objects.isNull(subOrderRes)) {
                    errorMsgCollection.addError(mainMethod + "失败,无子订单: " + chileOrderNo);
                } else {
                    subOrderList.add(subOrderRes);
                }
            }
        }
        return subOrderList;
    }

    /**
     * Copies a failed check response into res as WAIT, with its code and message, and reports
     * whether it did so; a SUCCESS response leaves res unchanged.
     */
    private boolean checkHandleStateError(BasePayRes resCheck, BasePayRes res) {
        if (checkHandleStateError(resCheck)) {
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setErrCode(resCheck.getErrCode());
            res.setErrMsg(resCheck.getErrMsg());
            return true;
        }
        return false;
    }

    /**
     * Anything other than SUCCESS counts as an error, including WAIT, UNKNOW and a null handle
     * state.
     */
    private boolean checkHandleStateError(BasePayRes resCheck) {
        return !DeviceHandleStateEnum.SUCCESS.equals(resCheck.getHandleState());
    }

    /**
     * When the collection reports errors, res becomes WAIT with the error list as JSON for its
     * message; errCode is left as it was.
     */
    private boolean hasError(ErrorMsgCollection errorMsgCollection, BasePayRes res) {
        if (errorMsgCollection.hasError()) {
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setErrMsg(JSONUtils.objectJsonParse(errorMsgCollection.getErrorList()));
            return true;
        }
        return false;
    }

    /**
     * Registers a profit-sharing receiver by account, name and relation type, with the relation
     * type sent as its getType() value. Success needs return_code and code both SUCCESS; anything
     * else is FAIL with return_msg or message.
     */
    @Override
    public AddReviverRes addReviver(AddReviverReq addReviverReq) {
        ProfitSharingAddReceiverOAV3Req addReceiverOAV3Req = new ProfitSharingAddReceiverOAV3Req();
        addReceiverOAV3Req.setAccount(addReviverReq.getAccount());
        addReceiverOAV3Req.setName(addReviverReq.getName());
        addReceiverOAV3Req.setRelation_type(addReviverReq.getRelationType().getType());
        log.debug("微信收付通分账添加分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(addReceiverOAV3Req));
        ProfitSharingAddReceiverOAV3Res execute = payClient.execute(addReceiverOAV3Req);
        log.debug("微信收付通分账添加分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
        AddReviverRes addReviverRes = new AddReviverRes();
        if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
            addReviverRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
        } else {
            addReviverRes.setHandleState(DeviceHandleStateEnum.FAIL);
            // StringUtils.isNoneBlank with a single argument behaves like isNotBlank.
            addReviverRes.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
        }
        return addReviverRes;
    }

    /**
     * Removes a receiver identified by type and account, with the same success rule as addReviver.
     */
    @Override
    public RemoveReviverRes removeReviver(RemoveReviverReq removeReviverReq) {
        ProfitSharingDeleteReceiverOAV3Req deleteReceiverOAV3Req = new ProfitSharingDeleteReceiverOAV3Req();
        deleteReceiverOAV3Req.setType(removeReviverReq.getType().getType());
        deleteReceiverOAV3Req.setAccount(removeReviverReq.getAccount());
        log.debug("微信收付通分账删除分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(deleteReceiverOAV3Req));
        ProfitSharingDeleteReceiverOAV3Res execute = payClient.execute(deleteReceiverOAV3Req);
        log.debug("微信收付通分账删除分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
        RemoveReviverRes removeReviverRes = new RemoveReviverRes();
        if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
            removeReviverRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
        } else {
            removeReviverRes.setHandleState(DeviceHandleStateEnum.FAIL);
            removeReviverRes.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
        }
        return removeReviverRes;
    }

    /**
     * Requests one profit-sharing split for a transaction. Every receiver entry is sent with the
     * platform's configured merchant id as receiver_mchid, and its amount and description from the
     * request. The reply's receivers are not read, so sharingInfos echoes the request, with the
     * sub-merchant token as each account.
     */
    @Override
    public SharingRes singleSharing(SingleSharingReq singleSharingReq) {
        ProfitSharingOAV3Req profitSharingOAV3Req = new ProfitSharingOAV3Req();
        profitSharingOAV3Req.setSub_mchid(singleSharingReq.getToken());
        profitSharingOAV3Req.setTransaction_id(singleSharingReq.getTransactionId());
        profitSharingOAV3Req.setOut_order_no(singleSharingReq.getOutOrderNo());
        profitSharingOAV3Req.setFinish(singleSharingReq.getFinish());
        List<ProfitSharingOAV3Req.SharingReceiver> receivers = new ArrayList<>();
        List<SharingQueryInfo> sharingQueryInfoRes = new ArrayList<>();
        List<SharingInfo> receiversList = singleSharingReq.getReceivers();
        // Amounts are summed as int in the units of SharingInfo.getAmount; receivers of 100 and
        // 250 give 350, which is returned as the sharing amount on success.
        int sharingAmount = 0;
        for (SharingInfo sharingInfo : receiversList) {
            ProfitSharingOAV3Req.SharingReceiver receiver = new ProfitSharingOAV3Req.SharingReceiver();
            receiver.setReceiver_mchid(oaPayConfig.getMch_id());
            receiver.setAmount(sharingInfo.getAmount());
            receiver.setDescription(sharingInfo.getDescription());
            receivers.add(receiver);
            SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
            sharingQueryInfo.setType(sharingInfo.getType());
            sharingQueryInfo.setAccount(singleSharingReq.getToken());
            sharingQueryInfo.setAmount(sharingInfo.getAmount());
            sharingQueryInfo.setDescription(sharingInfo.getDescription());
            sharingQueryInfoRes.add(sharingQueryInfo);
            sharingAmount += sharingInfo.getAmount();
        }
        profitSharingOAV3Req.setReceivers(receivers);
        log.debug("微信收付通分账请求单次分账 分账id:{} 发送信息 ---> {}", profitSharingOAV3Req.getOut_order_no(), JSONUtils.objectJsonParse(profitSharingOAV3Req));
        ProfitSharingOAV3Res execute = payClient.execute(profitSharingOAV3Req);
        log.debug("微信收付通分账请求单次分账 分账id:{} 返回信息 ---> {}", profitSharingOAV3Req, JSONUtils.objectJsonParse(execute));
        SharingRes sharingRes = new SharingRes();
        // Without a reply, or on SYSTEMERROR, the state is UNKNOW and no error message is set.
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            sharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
                sharingRes.setAmount(sharingAmount);
                sharingRes.setSharingInfos(sharingQueryInfoRes);
            } else {
                sharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
                sharingRes.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return sharingRes;
    }

    /**
     * Converts the request into a SingleSharingReq with toObject and delegates, so multi-receiver
     * sharing follows singleSharing's rules exactly.
     */
    @Override
    public SharingRes moreSharing(MoreSharingReq moreSharingReq) {
        return singleSharing(moreSharingReq.toObject(SingleSharingReq.class));
    }

    /**
     * Finishes sharing for a transaction; doRefundOrderProfitSharingReturn calls this after
     * returning shares. On success it copies the transaction id, out order number and order id.
     */
    @Override
    public SharingRes finishSharing(FinishSharingReq finishSharingReq) {
        ProfitSharingFinishOAV3Req profitSharingFinishOAReq = new ProfitSharingFinishOAV3Req();
        profitSharingFinishOAReq.setSub_mchid(finishSharingReq.getToken());
        profitSharingFinishOAReq.setTransaction_id(finishSharingReq.getTransactionId());
        profitSharingFinishOAReq.setOut_order_no(finishSharingReq.getOutOrderNo());
        profitSharingFinishOAReq.setDescription(finishSharingReq.getDescription());

        log.debug("微信收付通分账完结分账 分账id:{} 发送信息 ---> {}", finishSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(profitSharingFinishOAReq));
        ProfitSharingFinishOAV3Res execute = payClient.execute(profitSharingFinishOAReq);
        log.debug("微信收付通分账完结分账 分账id:{} 返回信息 ---> {}", finishSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        SharingRes sharingRes = new SharingRes();
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            sharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
            } else {
                sharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
                sharingRes.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return sharingRes;
    }

    /**
     * Reads a sharing order into SharingRes, including its status, close reason, finished amount
     * and description. Each receiver becomes a SharingQueryInfo typed 商户ID, with the receiver's
     * merchant id as account; sharingInfos stays unset when the reply has no receivers.
     * doRefundOrderProfitSharingReturn relies on the receiver list, and checkSharingStatus on the
     * status.
     */
    @Override
    public SharingRes querySharing(QuerySharingReq querySharingReq) {
        ProfitSharingQueryOAV3Req profitSharingQueryOAV3Req = new ProfitSharingQueryOAV3Req();
        profitSharingQueryOAV3Req.setSub_mchid(querySharingReq.getToken());
        profitSharingQueryOAV3Req.setTransaction_id(querySharingReq.getTransactionId());
        profitSharingQueryOAV3Req.setOut_order_no(querySharingReq.getOutOrderNo());
        log.debug("微信收付通查询分账 分账id:{} 发送信息 ---> {}", querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(profitSharingQueryOAV3Req));
        ProfitSharingQueryOAV3Res execute = payClient.execute(profitSharingQueryOAV3Req);
        log.debug("微信收付通查询分账 分账id:{} 返回信息 ---> {}", querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        SharingRes sharingRes = new SharingRes();
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            sharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
                sharingRes.setSubMchid(execute.getSub_mchid());
                sharingRes.setStatus(execute.getStatus());
                sharingRes.setCloseReason(execute.getClose_reason());
                if (Objects.nonNull(execute.getReceivers()) && !execute.getReceivers().isEmpty()) {
                    List<SharingQueryInfo> infos = new ArrayList<>();
                    List<ProfitSharingQueryOAV3Res.Receiver> receivers = execute.getReceivers();
                    for (ProfitSharingQueryOAV3Res.Receiver reciver : receivers) {
                        SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
                        sharingQueryInfo.setType(ReviverTypeEnum.商户ID);
                        sharingQueryInfo.setAccount(reciver.getReceiver_mchid());
                        sharingQueryInfo.setAmount(reciver.getAmount());
                        sharingQueryInfo.setDescription(reciver.getDescription());
                        sharingQueryInfo.setResult(reciver.getResult());
                        try {
                            // A finish time that does not parse is logged and left unset; the
                            // receiver is still added.
                            sharingQueryInfo.setFinishTime(DateUtils.getDateTime(reciver.getFinish_time(), "yyyy-MM-dd'T'HH:mm:ss"));
                        } catch (SystemException e) {
                            log.error("微信收付通查询分账 分账id:{} 时间格式错误 {}", execute.getOut_order_no(), e.getMessage(), e);
                        }
                        sharingQueryInfo.setFailReason(reciver.getFail_reason());
                        infos.add(sharingQueryInfo);
                    }
                    sharingRes.setSharingInfos(infos);
                }
                // amount and description come from the finish fields of the reply.
                sharingRes.setAmount(execute.getFinish_amount());
                sharingRes.setDescription(execute.getFinish_description());
            } else {
                sharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
                sharingRes.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return sharingRes;
    }

    /**
     * Returns a receiver's share to the sub-merchant, identified by the sharing order id and
     * number and a caller-chosen return number. Unlike most methods in this class, success needs
     * only return_code SUCCESS; the reply's result and fail reason are copied so the return's own
     * outcome can be inspected.
     */
    @Override
    public ReturnSharingRes returnSharing(ReturnSharingReq returnSharingReq) {
        ProfitSharingReturnOrdersOAV3Req returnOrdersOAV3Req = new ProfitSharingReturnOrdersOAV3Req();
        returnOrdersOAV3Req.setSub_mchid(returnSharingReq.getToken());
        returnOrdersOAV3Req.setOrder_id(returnSharingReq.getOrderId());
        returnOrdersOAV3Req.setOut_order_no(returnSharingReq.getOutOrderNo());
        returnOrdersOAV3Req.setOut_return_no(returnSharingReq.getOutReturnNo());
        returnOrdersOAV3Req.setReturn_mchid(returnSharingReq.getReturnAccount());
        returnOrdersOAV3Req.setAmount(returnSharingReq.getReturnAmount());
        returnOrdersOAV3Req.setDescription("分账回退");
        log.debug("微信收付通分账退回 分账id:{} 发送信息 ---> {}", returnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(returnOrdersOAV3Req));
        ProfitSharingReturnOrdersOAV3Res execute = payClient.execute(returnOrdersOAV3Req);
        log.debug("微信收付通分账退回 分账id:{} 返回信息 ---> {}", returnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        ReturnSharingRes returnSharingRes = new ReturnSharingRes();
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            returnSharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                returnSharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                returnSharingRes.setOrderId(execute.getOrder_id());
                returnSharingRes.setOutOrderNo(execute.getOut_order_no());
                returnSharingRes.setOutReturnNo(execute.getOut_return_no());
                returnSharingRes.setReturnNo(execute.getReturn_no());
                // The account type is always reported as 商户ID, the same receiver type querySharing
                // uses.
                returnSharingRes.setReturnAccountType(ReviverTypeEnum.商户ID);
                returnSharingRes.setReturnAccount(execute.getReturn_mchid());
                returnSharingRes.setReturnAmount(execute.getAmount());
                // The description is set to an empty string, not copied from the reply.
                returnSharingRes.setDescription("");
                returnSharingRes.setResult(execute.getResult());
                returnSharingRes.setFailReason(execute.getFail_reason());
                try {
                    // Return times are RFC 3339, read with the sharing query's pattern.
                    returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyy-MM-dd'T'HH:mm:ss"));
                } catch (SystemException e) {
                    log.error("微信收付通分账退回 分账id:{} 时间格式错误 {}", execute.getOut_order_no(), e.getMessage(), e);
                }
            } else {
                returnSharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
                returnSharingRes.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return returnSharingRes;
    }

    /**
     * Looks up an earlier return by order id, out order number and out return number, with the
     * same mapping and success rule as returnSharing.
     */
    @Override
    public ReturnSharingRes queryReturnSharing(QueryReturnSharingReq queryReturnSharingReq) {
        ProfitSharingQueryReturnOrdersOAV3Req queryReturnOrdersOAV3Req = new ProfitSharingQueryReturnOrdersOAV3Req();
        queryReturnOrdersOAV3Req.setSub_mchid(queryReturnSharingReq.getToken());
        queryReturnOrdersOAV3Req.setOrder_id(queryReturnSharingReq.getOrderId());
        queryReturnOrdersOAV3Req.setOut_order_no(queryReturnSharingReq.getOutOrderNo());
        queryReturnOrdersOAV3Req.setOut_return_no(queryReturnSharingReq.getOutReturnNo());
        log.debug("微信收付通分账回退结果查询 分账id:{} 发送信息 ---> {}", queryReturnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(queryReturnOrdersOAV3Req));
        ProfitSharingQueryReturnOrdersOAV3Res execute = payClient.execute(queryReturnOrdersOAV3Req);
        log.debug("微信收付通分账回退结果查询 分账id:{} 返回信息 ---> {}", queryReturnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        ReturnSharingRes returnSharingRes = new ReturnSharingRes();
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            returnSharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                returnSharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
                returnSharingRes.setOrderId(execute.getOrder_id());
                returnSharingRes.setOutOrderNo(execute.getOut_order_no());
                returnSharingRes.setOutReturnNo(execute.getOut_return_no());
                returnSharingRes.setReturnNo(execute.getReturn_no());
                returnSharingRes.setReturnAccountType(ReviverTypeEnum.商户ID);
                returnSharingRes.setReturnAccount(execute.getReturn_mchid());
                returnSharingRes.setReturnAmount(execute.getAmount());
                returnSharingRes.setDescription("");
                returnSharingRes.setResult(execute.getResult());
                returnSharingRes.setFailReason(execute.getFail_reason());
                try {
                    returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyy-MM-dd'T'HH:mm:ss"));
                } catch (SystemException e) {
                    log.error("微信收付通分账退回 分账id:{} 时间格式错误 {}", execute.getOut_order_no(), e.getMessage(), e);
                }
            } else {
                returnSharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
                returnSharingRes.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return returnSharingRes;
    }

    /**
     * Reads a sub-merchant's real-time balance; success needs only return_code SUCCESS.
     * availableAmount goes through centToYuan, while pendingAmount is copied as returned.
     */
    @Override
    public FundBalanceRes fundBalance(FundBalanceReq fundBalanceReq) {
        FundBalanceRes response = new FundBalanceRes();
        FundBalanceOAV3Req request = new FundBalanceOAV3Req();
        request.setSub_mchid(fundBalanceReq.getToken());
        log.debug("查询二级商户账户实时余额 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        FundBalanceOAV3Res execute = payClient.execute(request);
        log.debug("查询二级商户账户实时余额 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setAvailableAmount(BigDecimalUtils.centToYuan(execute.getAvailable_amount()));
                response.setPendingAmount(execute.getPending_amount());
                response.setSubMchid(execute.getSub_mchid());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Reads a sub-merchant's end-of-day balance for the requested date, mapped like fundBalance
     * with sub_mchid copied back.
     */
    @Override
    public FundEndDayBalanceRes fundEndDayBalance(FundEndDayBalanceReq fundEndDayBalanceReq) {
        FundEndDayBalanceRes response = new FundEndDayBalanceRes();
        FundEndDayBalanceOAV3Req request = new FundEndDayBalanceOAV3Req();
        request.setSub_mchid(fundEndDayBalanceReq.getToken());
        request.setDate(fundEndDayBalanceReq.getDate());
        log.debug("查询二级商户账户终日余额 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        FundEndDayBalanceOAV3Res execute = payClient.execute(request);
        log.debug("查询二级商户账户终日余额 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setSubMchid(execute.getSub_mchid());
                response.setAvailableAmount(BigDecimalUtils.centToYuan(execute.getAvailable_amount()));
                response.setPendingAmount(execute.getPending_amount());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Reads the platform account balance for the given account type; both the available and
     * pending amounts go through centToYuan.
     */
    @Override
    public FundMerchantBalanceRes fundMerchantBalance(FundMerchantBalanceReq fundMerchantBalanceReq) {
        FundMerchantBalanceRes response = new FundMerchantBalanceRes();
        FundMerchantBalanceOAV3Req request = new FundMerchantBalanceOAV3Req();
        request.setAccount_type(fundMerchantBalanceReq.getAccountType().getType());
        log.debug("查询电商平台账户实时余额 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        FundMerchantBalanceOAV3Res execute = payClient.execute(request);
        log.debug("查询电商平台账户实时余额 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setAvailableAmount(BigDecimalUtils.centToYuan(execute.getAvailable_amount()));
                response.setPendingAmount(BigDecimalUtils.centToYuan(execute.getPending_amount()));
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Reads the platform's end-of-day balance; the date comes from getData(), and both amounts go
     * through centToYuan.
     */
    @Override
    public FundMerchantEndDayBalanceRes fundMerchantEndDayBalance(FundMerchantEndDayBalanceReq fundMerchantEndDayBalanceReq) {
        FundMerchantEndDayBalanceRes response = new FundMerchantEndDayBalanceRes();
        FundMerchantDayEndBalanceOAV3Req request = new FundMerchantDayEndBalanceOAV3Req();
        request.setAccount_type(fundMerchantEndDayBalanceReq.getAccountType().getType());
        request.setDate(fundMerchantEndDayBalanceReq.getData());
        log.debug("查询电商平台账户终日余额 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        FundMerchantDayEndBalanceOAV3Res execute = payClient.execute(request);
        log.debug("查询电商平台账户终日余额 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setAvailableAmount(BigDecimalUtils.centToYuan(execute.getAvailable_amount()));
                response.setPendingAmount(BigDecimalUtils.centToYuan(execute.getPending_amount()));
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Withdraws from a sub-merchant balance under a caller-chosen out_request_no; on success
     * (return_code SUCCESS only), the withdraw id is returned for later queries.
     */
    @Override
    public WithdrawRes withdraw(WithdrawReq withdrawReq) {
        WithdrawRes response = new WithdrawRes();
        WithDrawOAV3Req request = new WithDrawOAV3Req();
        request.setSub_mchid(withdrawReq.getSubMchid());
        request.setOut_request_no(withdrawReq.getOutRequestNo());
        request.setAmount(BigDecimalUtils.yuanToCent(withdrawReq.getAmount()));
        request.setBank_memo(withdrawReq.getBankMemo());
        request.setRemark(withdrawReq.getRemark());
        log.debug("二级商户账户余额提现 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        WithDrawOAV3Res execute = payClient.execute(request);
        log.debug("二级商户账户余额提现 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setSubMchid(execute.getSub_mchid());
                response.setWithdrawId(execute.getWithdraw_id());
                response.setOutRequestNo(execute.getOut_request_no());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Queries a sub-merchant withdrawal by withdraw id and out request number, copying its status,
     * times, reason, remarks and amount, with the amount converted through centToYuan.
     */
    @Override
    public QueryWithdrawRes queryWithdraw(QueryWithdrawReq queryWithdrawReq) {
        QueryWithdrawRes response = new QueryWithdrawRes();
        WithDrawQueryOAV3Req request = new WithDrawQueryOAV3Req();
        request.setSub_mchid(queryWithdrawReq.getSubMchid());
        request.setWithdraw_id(queryWithdrawReq.getWithdrawId());
        request.setOut_request_no(queryWithdrawReq.getOutRequestNo());
        log.debug("二级商户查询提现状态 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        WithDrawQueryOAV3Res execute = payClient.execute(request);
        log.debug("二级商户查询提现状态 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setSubMchid(execute.getSub_mchid());
                response.setSpMchid(execute.getSp_mchid());
                response.setStatus(execute.getStatus());
                response.setWithdrawId(execute.getWithdraw_id());
                response.setOutRequestNo(execute.getOut_request_no());
                response.setAmount(BigDecimalUtils.centToYuan(execute.getAmount()));
                response.setCreateTime(execute.getCreate_time());
                response.setUpdateTime(execute.getUpdate_time());
                response.setReason(execute.getReason());
                response.setRemark(execute.getRemark());
                response.setBankMemo(execute.getBank_memo());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Makes a platform withdrawal by account type and out_request_no, with the amount converted
     * through yuanToCent.
     */
    @Override
    public MerchantWithdrawRes merchantWithdraw(MerchantWithdrawReq merchantWithdrawReq) {
        MerchantWithdrawRes response = new MerchantWithdrawRes();
        WithDrawMerchantOAV3Req request = new WithDrawMerchantOAV3Req();
        request.setAccount_type(merchantWithdrawReq.getAccountType().getType());
        request.setOut_request_no(merchantWithdrawReq.getOutRequestNo());
        request.setAmount(BigDecimalUtils.yuanToCent(merchantWithdrawReq.getAmount()));
        request.setRemark(merchantWithdrawReq.getRemark());
        request.setBank_memo(merchantWithdrawReq.getBankMemo());
        log.debug("电商平台提现 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        WithDrawMerchantOAV3Res execute = payClient.execute(request);
        log.debug("电商平台提现 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setOutRequestNo(execute.getOut_request_no());
                response.setWithdrawId(execute.getWithdraw_id());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Queries a platform withdrawal by its out request number only.
     */
    @Override
    public QueryMerchantWithdrawRes queryMerchantWithdrawReq(QueryMerchantWithdrawReq queryMerchantWithdrawReq) {
        QueryMerchantWithdrawRes response = new QueryMerchantWithdrawRes();
        WithDrawMerchantQueryOAV3Req request = new WithDrawMerchantQueryOAV3Req();
        request.setOut_request_no(queryMerchantWithdrawReq.getOutRequestNo());
        log.debug("电商平台查询提现状态 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        WithDrawMerchantQueryOAV3Res execute = payClient.execute(request);
        log.debug("电商平台查询提现状态 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setStatus(execute.getStatus());
                response.setWithdrawId(execute.getWithdraw_id());
                response.setOutRequestNo(execute.getOut_request_no());
                response.setAmount(BigDecimalUtils.centToYuan(execute.getAmount()));
                response.setCreateTime(execute.getCreate_time());
                response.setUpdateTime(execute.getUpdate_time());
                response.setReason(execute.getReason());
                response.setRemark(execute.getRemark());
                response.setBankMemo(execute.getBank_memo());
                response.setAccountType(execute.getAccount_type());
                response.setSolution(execute.getSolution());
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }

    /**
     * Requests the daily withdrawal exception file. On success it copies the URL and hash and runs
     * WxFileDownloadSecurityUtil.security, and a SystemException there turns the result into FAIL.
     * No try/catch wraps execute, so its exceptions propagate.
     */
    @Override
    public DownloadMerchantWithdrawBillRes downloadMerchantWithdraw(DownloadMerchantWithdrawBillReq downloadMerchantWithdrawBillReq) {
        DownloadMerchantWithdrawBillRes response = new DownloadMerchantWithdrawBillRes();
        WithDrawMerchantBillOAV3Req request = new WithDrawMerchantBillOAV3Req();
        request.setBill_type(downloadMerchantWithdrawBillReq.getBillType().getType());
        request.setBill_date(downloadMerchantWithdrawBillReq.getBillDate());
        request.setTar_type(downloadMerchantWithdrawBillReq.getTarType());
        log.debug("按日下载提现异常文件 发送信息 ---> {}", JSONUtils.objectJsonParse(request));
        WithDrawMerchantBillOAV3Res execute = payClient.execute(request);
        log.debug("按日下载提现异常文件 响应信息 ---> {}", JSONUtils.objectJsonParse(execute));
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            response.setHandleState(DeviceHandleStateEnum.UNKNOW);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setDownload_url(execute.getDownload_url());
                response.setHash_type(execute.getHash_type());
                response.setHash_value(execute.getHash_value());
                try {
                    WxFileDownloadSecurityUtil.security(payClient, response);
                } catch (SystemException e) {
                    log.error("按日下载提现异常文件 异常 请求:{} / 异常 {} / {}", JSONUtils.objectJsonParse(request), e.getMessage(), e);
                    response.setHandleState(DeviceHandleStateEnum.FAIL);
                    response.setErrMsg("按日下载提现异常文件异常 " + "系统繁忙");
                }
            } else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return response;
    }
}
