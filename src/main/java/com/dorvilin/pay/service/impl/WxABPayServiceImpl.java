/*
 * Adapts the service's own order, refund, bill, authorisation and profit-sharing requests to
 * WeChat Pay request objects for a sub-merchant (`sub_mch_id`), sends them through `getClient()`,
 * and maps each reply onto a `DeviceHandleStateEnum`. Every order and refund method follows the
 * same path: copy fields from the incoming request, create the result object with `getPaySign()`,
 * call `execute`, then branch on `return_code`, `result_code` and `err_code`. In those methods an
 * absent reply, a `SYSTEMERROR` or a thrown exception becomes `WAIT`, so the caller can query
 * again later. The sharing methods instead report `UNKNOW` and let client exceptions propagate.
 * Configuration comes from `getPayConfig()`, except in two places that read the injected
 * `payConfig` field directly.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.pay.config.PayConfig;
import com.dorvilin.pay.model.SharingQueryInfo;
import com.dorvilin.pay.req.AddReviverReq;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.CustomAuthReq;
import com.dorvilin.pay.req.FinishSharingReq;
import com.dorvilin.pay.req.MoreSharingReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.QueryReturnSharingReq;
import com.dorvilin.pay.req.QuerySharingReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.req.RemoveReviverReq;
import com.dorvilin.pay.req.ReturnSharingReq;
import com.dorvilin.pay.req.SingleSharingReq;
import com.dorvilin.pay.res.AddReviverRes;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CancelOrderRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.res.RemoveReviverRes;
import com.dorvilin.pay.res.ReturnSharingRes;
import com.dorvilin.pay.res.SharingRes;
import com.dorvilin.pay.service.SplitService;
import com.dorvilin.pay.service.WxPayService;
import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.SceneInfo;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import com.dorvilin.wxpay.req.DownloadBillReq;
import com.dorvilin.wxpay.req.MicropayReq;
import com.dorvilin.wxpay.req.MultiprofitSharingReq;
import com.dorvilin.wxpay.req.OrderCloseReq;
import com.dorvilin.wxpay.req.OrderQueryReq;
import com.dorvilin.wxpay.req.ProfitSharingAddReceiverReq;
import com.dorvilin.wxpay.req.ProfitSharingFinishReq;
import com.dorvilin.wxpay.req.ProfitSharingQueryReq;
import com.dorvilin.wxpay.req.ProfitSharingRemoveReceiverReq;
import com.dorvilin.wxpay.req.ProfitSharingReq;
import com.dorvilin.wxpay.req.ProfitSharingReturnQueryReq;
import com.dorvilin.wxpay.req.ProfitSharingReturnReq;
import com.dorvilin.wxpay.req.RefundQueryReq;
import com.dorvilin.wxpay.req.RefundReq;
import com.dorvilin.wxpay.req.ReverseReq;
import com.dorvilin.wxpay.req.UnifiedOrderReq;
import com.dorvilin.wxpay.res.DownloadBillRes;
import com.dorvilin.wxpay.res.MicropayRes;
import com.dorvilin.wxpay.res.MultiprofitSharingRes;
import com.dorvilin.wxpay.res.OrderCloseRes;
import com.dorvilin.wxpay.res.OrderQueryRes;
import com.dorvilin.wxpay.res.ProfitSharingAddReceiverRes;
import com.dorvilin.wxpay.res.ProfitSharingFinishRes;
import com.dorvilin.wxpay.res.ProfitSharingQueryRes;
import com.dorvilin.wxpay.res.ProfitSharingRemoveReceiverRes;
import com.dorvilin.wxpay.res.ProfitSharingRes;
import com.dorvilin.wxpay.res.ProfitSharingReturnQueryRes;
import com.dorvilin.wxpay.res.ProfitSharingReturnRes;
import com.dorvilin.wxpay.res.RefundQueryRes;
import com.dorvilin.wxpay.res.RefundRes;
import com.dorvilin.wxpay.res.ReverseRes;
import com.dorvilin.wxpay.res.UnifiedOrderRes;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Declared abstract, so a concrete subclass is what gets registered and used. That subclass must
 * supply `getPayConfig()`, `getClient()` and `getPaySign()` if they are not already provided
 * through the implemented interfaces, because every method here depends on them.
 */
@Service(value = PayConstant.WX_PAY_AB)
public abstract class WxABPayServiceImpl implements WxPayService, SplitService {

	private static final Logger log = LoggerFactory.getLogger(WxABPayServiceImpl.class);

	private static final String PAY_SIGN = "WXAB:";

	/**
	 * Spring-injected configuration. Only `createOrder` (for the default close time) and
	 * `customAuth` (for the first redirect fallback) read this field; every other method goes
	 * through `getPayConfig()`, so the two sources can differ if a subclass overrides that getter.
	 */
	@Autowired
	private PayConfig payConfig;

	/**
	 * Claims a pay-code type for WeChat only when the configured list contains it. For example, a
	 * type missing from `getPayCodeTypes()` yields `null`, not a different enum value, so callers
	 * must treat `null` as "not this channel".
	 */
	@Override
	public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
		return getPayConfig().getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.WECHAT_PAY : null;
	}

	/**
	 * Support is decided purely by membership in the configured business-type list, with no other
	 * condition.
	 */
	@Override
	public boolean checkSupport(OrderBizType bizType) {
		return getPayConfig().getBizTypes().contains(bizType);
	}

	/**
	 * Payment by a scanned customer code (the reply carries `cash_fee` and `transaction_id` at
	 * once). The method returns `SUCCESS` when paid, `WAIT` when the outcome is pending or
	 * unknown, and `FAIL` otherwise. Errors are never thrown except from the setup before the
	 * `try`.
	 */
	@Override
	public CreateOrderRes createOrder(CreateOrderReq req) {
		log.debug("cloudpay : 微信创建订单>>>>>> {}", JSONUtils.objectJsonParse(req));
		MicropayReq micropayReq = new MicropayReq();
		// The request token is used as the WeChat sub-merchant id in every method of this class
		// that takes one.
		micropayReq.setSub_mch_id((req.getToken()));
		// Device info joins store id and MAC with "&&". For example, store 12 and MAC "AB01" give
		// "12&&AB01". A `null` store id renders as the text "null".
		micropayReq.setDevice_info(req.getStoreId() + "&&" + req.getMac());
		micropayReq.setBody(req.getBody());
		micropayReq.setOut_trade_no(req.getOrderNo());
		// The request amount is run through `BigDecimalUtils.getDivideMoney` before being
		// stringified. Replies go back through `getYuanMoney`, so both directions rely on that
		// utility pair agreeing on the unit.
		micropayReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getTotalFee()).toString());
		micropayReq.setSpbill_create_ip(req.getIp());
		micropayReq.setAuth_code(req.getPayCode());
		// Start and expiry are both derived from the order's creation time. The expiry adds
		// `getWxDefaultCloseTime()` from the injected field, not from `getPayConfig()`.
		micropayReq.setTime_start(DateUtils.getWxOrderStartTime(req.getCreateTime()));
		micropayReq.setTime_expire(DateUtils.getWxOrderCloseTime(req.getCreateTime(), payConfig.getWxDefaultCloseTime()));
		// The attach string records the biz type `主扫` together with the service, type, MAC, fid,
		// store, admin and area. The other create methods differ here only in the biz type they
		// pass.
		micropayReq.setAttach(new AttachRemark(req.getService(), OrderBizType.主扫.getType(), req.getType(), req.getMac(), req.getFid(), req.getStoreId(), req.getAdminId(), req.getAreaCode()).attach());
		SceneInfo sceneInfo = new SceneInfo();
		// This runs before the `try`, so a `null` store id throws `NullPointerException` out of
		// the method instead of producing a `WAIT` result.
		sceneInfo.setId(req.getStoreId().toString());
		sceneInfo.setName(req.getStoreName());
		sceneInfo.setArea_code(req.getAreaCode());
		micropayReq.setScene_info(sceneInfo);
		// The result is created before the `try` so the `catch` block can still return it, marked
		// `WAIT`.
		CreateOrderRes res = new CreateOrderRes(getPaySign());
		try {
			log.debug("cloudpay : 微信创建订单>>>>>>请求: {}",
					JSONUtils.objectJsonParse(micropayReq));
			MicropayRes execute = getClient().execute(micropayReq);
			log.debug("cloudpay : 微信创建订单>>>>>>响应: {}",
					JSONUtils.objectJsonParse(execute));
			// Checked before `return_code`: a `null` reply or `result_code` `SYSTEMERROR` means
			// the charge may or may not have happened, so the order is left `WAIT` for a later
			// query.
			if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				// Only both codes equal to "SUCCESS" count as paid. Cash fee and actual fee are
				// set to the same converted `cash_fee`, so no discount is separated out here.
				if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
					// `new BigDecimal` throws on a `null` or non-numeric `cash_fee`. That
					// exception lands in the `catch`, turning an apparently successful reply into
					// `WAIT`.
					BigDecimal yuCashFee = BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getCash_fee()));
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					res.setTradeNo(execute.getTransaction_id());
					res.setCashFee(yuCashFee);
					res.setActualFee(yuCashFee);
					res.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);
				} else if ("USERPAYING".equals(execute.getErr_code())
						|| "BANKERROR".equals(execute.getErr_code())
						|| "SYSTEMERROR".equals(execute.getErr_code())) {
					// 等待用户支付
					res.setHandleState(DeviceHandleStateEnum.WAIT);
				} else {
					// 支付未成功
					log.error("微信 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
							JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(micropayReq),
							JSONUtils.objectJsonParseWithoutNull(execute));
					// Any other error code is terminal. For example, `return_code` "FAIL" with a
					// blank `err_code` gives errCode "FAIL" and errMsg taken from `return_msg`.
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay : 微信创建订单>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(micropayReq), e.getMessage(), e);
			// Transport or parsing exceptions are treated as an unknown outcome, not a failure,
			// because the payment may already have been taken.
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Creates a NATIVE order whose `code_url` the customer scans. A successful creation is
	 * reported as `WAIT`, since nothing has been paid yet.
	 */
	@Override
	public CreateOrderRes createOrder_Scanned(CreateOrderReq req) {
		log.debug("wx cloudpay : {} 创建订单>>>>>> {}", "createOrder_Scanned", JSONUtils.objectJsonParse(req));
		UnifiedOrderReq unifiedOrderReq = new UnifiedOrderReq();
		unifiedOrderReq.setOut_trade_no(req.getOrderNo());
		// A non-blank explicit sub-merchant id overrides the token. The same rule is used by the
		// app/H5 and mini-program variants.
		unifiedOrderReq.setSub_mch_id(StringUtils.isNotBlank(req.getSub_mchid()) ? req.getSub_mchid() : req.getToken());
		unifiedOrderReq.setBody(req.getBody());
		unifiedOrderReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getTotalFee()).toString());
		// NATIVE makes the reply carry a `code_url` rather than needing the client-side payment
		// parameters built by the JSAPI variants.
		unifiedOrderReq.setTrade_type("NATIVE");
		unifiedOrderReq.setAttach(new AttachRemark(req.getService(), OrderBizType.被扫.getType(), req.getType(), req.getMac(), req.getFid(), req.getStoreId(), req.getAdminId(), req.getAreaCode()).attach());
		// A blank client IP falls back to the loopback address, so the field is never sent empty.
		unifiedOrderReq.setSpbill_create_ip(StringUtils.isNotBlank(req.getIp()) ? req.getIp() : "127.0.0.1");
		unifiedOrderReq.setNotify_url(getPayConfig().getNotifyUrl());
		CreateOrderRes res = new CreateOrderRes(getPaySign());
		try {
			log.debug("cloudpay : 微信(createOrder_Scanned)创建订单>>>>>>请求: {}", JSONUtils.objectJsonParse(unifiedOrderReq));
			UnifiedOrderRes execute = getClient().execute(unifiedOrderReq);
			// Unlike `createOrder`, there is no `WAIT` branch for `SYSTEMERROR`. A `null` reply or
			// either code other than "SUCCESS" is a `FAIL`, which is acceptable because no money
			// moves at creation.
			if (Objects.isNull(execute) || !"SUCCESS".equals(execute.getReturn_code())
					|| !"SUCCESS".equals(execute.getResult_code())) {
				log.error("微信 微信(createOrder_Scanned)创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
						JSONUtils.objectJsonParseWithoutNull(req),
						JSONUtils.objectJsonParseWithoutNull(unifiedOrderReq),
						JSONUtils.objectJsonParseWithoutNull(execute));
				res.setHandleState(DeviceHandleStateEnum.FAIL);
				// With no reply at all, a synthetic `SYSTEMERROR` code and a fixed message are
				// reported so the caller still gets an error code.
				if (Objects.isNull(execute)) {
					res.setErrCode("SYSTEMERROR");
					res.setErrMsg("接口调用失败");
				} else {
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			} else {
				// On success, `tradeNo` holds the `prepay_id`, not a transaction id, and `payurl`
				// holds the `code_url` that will be rendered for scanning.
				res.setHandleState(DeviceHandleStateEnum.WAIT);
				res.setTradeNo(execute.getPrepay_id());
				res.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);
				res.setPayurl(execute.getCode_url());
			}
		} catch (Exception e) {
			log.error("cloudpay : 微信(createOrder_Scanned)创建订单>>>>>>请求: {}; 异常: {}",
					JSONUtils.objectJsonParse(unifiedOrderReq), e.getMessage(), e);
			// An exception still yields `WAIT` rather than `FAIL`, even though the non-exception
			// failure path above reports `FAIL`.
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Creates a JSAPI order for an official-account or H5 payer identified by `openid`. It then
	 * asks the client to build the signed parameters the page needs to open the payment, and
	 * returns them all in one result.
	 */
	@Override
	public CreateOrderRes createOrder_app_h5(CreateOrderReq req) {
		UnifiedOrderReq unifiedOrderReq = new UnifiedOrderReq();
		unifiedOrderReq.setOut_trade_no(req.getOrderNo());
		unifiedOrderReq.setSub_mch_id(StringUtils.isNotBlank(req.getSub_mchid()) ? req.getSub_mchid() : req.getToken());
		// Uses `openid`, whereas `createMiniOrder` sets `sub_openid` together with `sub_appid`.
		// Swapping them would tie the payer to the wrong app id.
		unifiedOrderReq.setOpenid(req.getOpenId());
		unifiedOrderReq.setBody(req.getBody());
		// The biz type `公众号H5支付` is what the attach string records for this path.
		unifiedOrderReq.setAttach(new AttachRemark(req.getService(), OrderBizType.公众号H5支付.getType(), req.getType(), req.getMac(), req.getFid(), req.getStoreId(), req.getAdminId(), req.getAreaCode()).attach());
		unifiedOrderReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getTotalFee()).toString());
		unifiedOrderReq.setTrade_type("JSAPI");
		unifiedOrderReq.setSpbill_create_ip(StringUtils.isNotBlank(req.getIp()) ? req.getIp() : "127.0.0.1");
		unifiedOrderReq.setNotify_url(getPayConfig().getNotifyUrl());
		CreateOrderRes res = new CreateOrderRes(getPaySign());
		try {
			log.debug("cloudpay : 微信(createOrder_app_h5)创建订单>>>>>>请求: {}", JSONUtils.objectJsonParse(unifiedOrderReq));
			UnifiedOrderRes execute = getClient().execute(unifiedOrderReq);
			if (Objects.isNull(execute) || !"SUCCESS".equals(execute.getReturn_code())
					|| !"SUCCESS".equals(execute.getResult_code())) {
				log.error("微信 微信(createOrder_app_h5)创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
						JSONUtils.objectJsonParseWithoutNull(req),
						JSONUtils.objectJsonParseWithoutNull(unifiedOrderReq),
						JSONUtils.objectJsonParseWithoutNull(execute));
				res.setHandleState(DeviceHandleStateEnum.FAIL);
				if (Objects.isNull(execute)) {
					res.setErrCode("SYSTEMERROR");
					res.setErrMsg("接口调用失败");
				} else {
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			} else {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
				res.setTradeNo(execute.getPrepay_id());
				res.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);

				// The arouse request is signed under the V2 scheme. Its `appid` is read back from
				// the unified-order request object, since this method itself never sets one on it.
				ArouseReq arouseReq = new ArouseReq(Agree.V2);
				arouseReq.setAppid(unifiedOrderReq.getAppid());
				arouseReq.setPrepayid(execute.getPrepay_id());
				log.debug("cloudpay:微信(createOrder_app_h5)创建订单>>>>>>创建支付唤起参数：{}", JSONUtils.objectJsonParse(arouseReq));
				// This call sits inside the `try`. If it throws, the catch overwrites the state
				// with `WAIT`, but `tradeNo` and `payCodeType` are already filled in.
				ArouseRes arouseRes = getClient().requestPayment(arouseReq);
				// The timestamp is converted with `String.valueOf`, so a boxed `null` would become
				// the text "null" rather than throwing.
				res.setTimeStamp(String.valueOf(arouseRes.getTimeStamp()));
				res.set_$_package(arouseRes.get_$_package());
				res.setNonceStr(arouseRes.getNonceStr());
				res.setSignType(arouseRes.getSignType());
				res.setPaySign(arouseRes.getPaySign());
				// `prepayId` and `tradeNo` both carry the same `prepay_id`. The app id returned is
				// the same one the payment parameters were built with.
				res.setPrepayId(execute.getPrepay_id());
				res.setAppId(unifiedOrderReq.getAppid());
				log.debug("cloudpay:微信(createOrder_app_h5)创建订单>>>>>>创建支付唤起信息：{}", JSONUtils.objectJsonParse(res));
			}
		} catch (Exception e) {
			log.error("cloudpay : 微信(createOrder_app_h5)创建订单>>>>>>请求: {}; 异常: {}",
					JSONUtils.objectJsonParse(unifiedOrderReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Kept only as an alias: it behaves exactly like `createOrder_app_h5`, including the JSAPI
	 * trade type and `openid`.
	 */
	@Override
	@Deprecated
	public CreateOrderRes createSweptOrder(CreateOrderReq req) {
		return createOrder_app_h5(req);
	}

	/**
	 * Creates a JSAPI order for a mini-program payer and returns signed launch parameters. It
	 * differs from the H5 variant in using `sub_appid` and `sub_openid`.
	 */
	@Override
	public CreateOrderRes createMiniOrder(CreateOrderReq req) {
		UnifiedOrderReq unifiedOrderReq = new UnifiedOrderReq();
		unifiedOrderReq.setOut_trade_no(req.getOrderNo());
		unifiedOrderReq.setSub_mch_id(StringUtils.isNotBlank(req.getSub_mchid()) ? req.getSub_mchid() : req.getToken());
		unifiedOrderReq.setSub_openid(req.getOpenId());
		unifiedOrderReq.setBody(req.getBody());
		unifiedOrderReq.setAttach(new AttachRemark(req.getService(), OrderBizType.小程序支付.getType(), req.getType(), req.getMac(), req.getFid(), req.getStoreId(), req.getAdminId(), req.getAreaCode()).attach());
		unifiedOrderReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getTotalFee()).toString());
		unifiedOrderReq.setTrade_type("JSAPI");
		unifiedOrderReq.setSpbill_create_ip(StringUtils.isNotBlank(req.getIp()) ? req.getIp() : "127.0.0.1");
		// The mini-program app id comes from the request if non-blank, otherwise from
		// configuration. The same value later signs the launch parameters and is returned as
		// `appId`.
		unifiedOrderReq.setSub_appid(StringUtils.isNotBlank(req.getSub_appid()) ? req.getSub_appid() : getPayConfig().getMiniWxpayAppid());
		unifiedOrderReq.setNotify_url(getPayConfig().getNotifyUrl());
		CreateOrderRes res = new CreateOrderRes(getPaySign());
		try {
			log.debug("cloudpay : 微信创建订单>>>>>>请求: {}", JSONUtils.objectJsonParse(unifiedOrderReq));
			UnifiedOrderRes execute = getClient().execute(unifiedOrderReq);
			if (Objects.isNull(execute) || !"SUCCESS".equals(execute.getReturn_code())
					|| !"SUCCESS".equals(execute.getResult_code())) {
				log.error("微信 创建 createMiniOrder 序订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
						JSONUtils.objectJsonParseWithoutNull(req),
						JSONUtils.objectJsonParseWithoutNull(unifiedOrderReq),
						JSONUtils.objectJsonParseWithoutNull(execute));
				res.setHandleState(DeviceHandleStateEnum.FAIL);
				if (Objects.isNull(execute)) {
					res.setErrCode("SYSTEMERROR");
					res.setErrMsg("接口调用失败");
				} else {
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			} else {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
				res.setTradeNo(execute.getPrepay_id());
				res.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);

				ArouseReq arouseReq = new ArouseReq(Agree.V2);
				// The launch parameters are built for `sub_appid`, matching the `sub_openid` the
				// order was placed for.
				arouseReq.setAppid(unifiedOrderReq.getSub_appid());
				arouseReq.setPrepayid(execute.getPrepay_id());
				log.debug("cloudpay:微信 createMiniOrder 创建订单>>>>>>创建支付唤起参数：{}", JSONUtils.objectJsonParse(arouseReq));
				ArouseRes arouseRes = getClient().requestPayment(arouseReq);
				res.setTimeStamp(String.valueOf(arouseRes.getTimeStamp()));
				res.set_$_package(arouseRes.get_$_package());
				res.setNonceStr(arouseRes.getNonceStr());
				res.setSignType(arouseRes.getSignType());
				res.setPaySign(arouseRes.getPaySign());
				res.setPrepayId(execute.getPrepay_id());
				res.setAppId(unifiedOrderReq.getSub_appid());
				log.debug("cloudpay:微信 createMiniOrder 创建订单>>>>>>创建支付唤起信息：{}", JSONUtils.objectJsonParse(res));
			}
		} catch (Exception e) {
			log.error("cloudpay : 微信 createMiniOrder 创建订单>>>>>>请求: {}; 异常: {}",
					JSONUtils.objectJsonParse(unifiedOrderReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Modifies and forwards the caller's own `ArouseReq`. It forces V2 signing and fills a blank
	 * `appid` with the configured mini-program app id. Exceptions from the client are not caught.
	 */
	@Override
	public ArouseRes requestMiniPayment(ArouseReq arouse) {
		arouse.setAgree(Agree.V2);
		arouse.setAppid(StringUtils.isNotBlank(arouse.getAppid()) ? arouse.getAppid() : getPayConfig().getMiniWxpayAppid());
		arouse.setPrepayid(arouse.getPrepayid());
		return getClient().requestPayment(arouse);
	}

	/**
	 * Polls an order's state and maps it to the same three handle states as `createOrder`, so
	 * callers can retry a `WAIT` from either method.
	 */
	@Override
	public QueryOrderRes queryOrder(QueryOrderReq req) {
		log.debug("cloudpay:微信查询订单>>>>>> {}", JSONUtils.objectJsonParse(req));
		OrderQueryReq orderQueryReq = new OrderQueryReq();
		orderQueryReq.setSub_mch_id(req.getToken());
		orderQueryReq.setOut_trade_no(req.getOrderNo());
		QueryOrderRes res = new QueryOrderRes(getPaySign());
		try {
			log.debug("cloudpay:微信查询订单>>>>>>订单编号: {} / 请求:{}", req.getOrderNo(), JSONUtils.objectJsonParse(orderQueryReq));
			OrderQueryRes execute = getClient().execute(orderQueryReq);
			log.debug("cloudpay:微信查询订单>>>>>>订单编号: {} / 响应:{}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
			// A missing reply or `SYSTEMERROR` result leaves the order undecided, exactly as in
			// `createOrder`.
			if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
					// A Java `switch` on a `null` string throws `NullPointerException`, so a reply
					// without `trade_state` falls into the catch and becomes `WAIT`.
					switch (execute.getTrade_state()) {
						case "SUCCESS":
							BigDecimal yuCashFee = BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getCash_fee()));
							res.setHandleState(DeviceHandleStateEnum.SUCCESS);
							res.setTradeNo(execute.getTransaction_id());
							res.setCashFee(yuCashFee);
							res.setActualFee(yuCashFee);
							res.setPayCodeType(OrderPayTypeEnum.WECHAT_PAY);
							break;
						// `USERPAYING` is the only non-success state kept pending. Every other
						// trade state goes to the default branch.
						case "USERPAYING":
							// 等待用户支付
							res.setHandleState(DeviceHandleStateEnum.WAIT);
							break;
						// For example, a `trade_state` of "NOTPAY" or any other unlisted value is
						// reported as `FAIL`. A blank `err_code` makes errCode the trade state
						// itself.
						default:
							log.error("微信 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",
									req.getOrderNo(),
									JSONUtils.objectJsonParseWithoutNull(req),
									JSONUtils.objectJsonParseWithoutNull(orderQueryReq),
									JSONUtils.objectJsonParseWithoutNull(execute));
							res.setHandleState(DeviceHandleStateEnum.FAIL);
							res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getTrade_state());
							// The message prefers `trade_state_desc` over `err_code_des`, which is
							// the reverse of the priority used when `return_code` or `result_code`
							// fails below.
							res.setErrMsg(StringUtils.isNotBlank(execute.getTrade_state_desc()) ? execute.getTrade_state_desc() : execute.getErr_code_des());
							break;
					}
				} else {
					log.error("微信 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", req.getOrderNo(),
							JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(orderQueryReq),
							JSONUtils.objectJsonParseWithoutNull(execute));
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay:微信查询订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(orderQueryReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Requests a refund of part or all of a paid order. `SUCCESS` means WeChat accepted the
	 * request, and unknown outcomes are left `WAIT` for `queryRefundOrder`.
	 */
	@Override
	public RefundOrderRes refundOrder(RefundOrderReq req) {
		log.debug("cloudpay:微信订单退款>>>>>> {}", JSONUtils.objectJsonParse(req));
		RefundReq refundReq = new RefundReq();
		refundReq.setSub_mch_id(req.getToken());
		refundReq.setOut_trade_no(req.getOrderNo());
		refundReq.setOut_refund_no(req.getRefundNo());
		// `total_fee` is the order's paid amount (`cashFee`) and `refund_fee` the amount to
		// return. Both are converted with the same utility as in order creation.
		refundReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getCashFee()).toString());
		refundReq.setRefund_fee(BigDecimalUtils.getDivideMoney(req.getRefundFee()).toString());
		refundReq.setRefund_desc(req.getRefundReason());
		RefundOrderRes res = new RefundOrderRes(getPaySign());
		try {
			log.debug("cloudpay:微信订单退款>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(refundReq));
			RefundRes execute = getClient().execute(refundReq);
			log.debug("cloudpay:微信订单退款>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
			// A `SYSTEMERROR` or missing reply may hide an accepted refund, so it is not reported
			// as failed.
			if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					res.setRefundTradeNo(execute.getRefund_id());
					// The refunded amount reported back is the reply's refund fee (cash_fee is the order's).
					res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefund_fee())));
				} else {
					log.error("微信 发起退款>>> 订单号：{} 退款单号：{} >>> 原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
							req.getRefundNo(),
							JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(refundReq),
							JSONUtils.objectJsonParseWithoutNull(execute));
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			}
		} catch (Exception e) {
			// An exception also lands in `WAIT`, keeping the refund number reusable for a status
			// query.
			log.error("cloudpay:微信订单退款>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(refundReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * A refund variant that additionally sends the configured mini-program app id as `sub_appid`
	 * and a refund notify URL. It does not use any app id from the request.
	 */
	@Override
	public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
		log.debug("cloudpay:微信订单退款>>>>>> {}", JSONUtils.objectJsonParse(req));
		RefundReq refundReq = new RefundReq();
		refundReq.setSub_appid(getPayConfig().getMiniWxpayAppid());
		refundReq.setOut_trade_no(req.getOrderNo());
		refundReq.setOut_refund_no(req.getRefundNo());
		refundReq.setTotal_fee(BigDecimalUtils.getDivideMoney(req.getCashFee()).toString());
		refundReq.setRefund_fee(BigDecimalUtils.getDivideMoney(req.getRefundFee()).toString());
		refundReq.setRefund_desc(req.getRefundReason());
		refundReq.setSub_mch_id(req.getToken());
		refundReq.setNotify_url(getPayConfig().getRefundNotifyUrl());
		RefundOrderRes res = new RefundOrderRes(getPaySign());
		try {
			log.debug("cloudpay:微信订单退款>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(refundReq));
			RefundRes execute = getClient().execute(refundReq);
			log.debug("cloudpay:微信订单退款>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
			if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					res.setRefundTradeNo(execute.getRefund_id());
					// Prefers `settlement_refund_fee` when present and falls back to `refund_fee`,
					// so the reported amount can differ from the one requested.
					res.setRefundFee(StringUtils.isNoneBlank(execute.getSettlement_refund_fee()) ? BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getSettlement_refund_fee())) : BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefund_fee())));
				} else {
					log.error("微信 小程序发起退款>>> 订单号：{} 退款单号：{} >>> 退款订单：{}  请求：{} 响应：{}", req.getOrderNo(),
							req.getRefundNo(),
							JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(refundReq),
							JSONUtils.objectJsonParseWithoutNull(execute));
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay:微信订单退款>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(refundReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Looks up one refund by order and refund number and reads only the first refund record (the
	 * `_0` fields) of the reply.
	 */
	@Override
	public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
		log.debug("cloudpay:微信查询订单退款>>>>>> {}", JSONUtils.objectJsonParse(req));
		RefundQueryReq refundQueryReq = new RefundQueryReq();
		refundQueryReq.setSub_mch_id(req.getToken());
		refundQueryReq.setOut_trade_no(req.getOrderNo());
		refundQueryReq.setOut_refund_no(req.getRefundNo());
		RefundOrderRes res = new RefundOrderRes(getPaySign());
		try {
			log.debug("cloudpay:微信查询订单退款>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(refundQueryReq));
			RefundQueryRes execute = getClient().execute(refundQueryReq);
			log.debug("cloudpay:微信查询订单退款>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
			if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
					// A `null` `refund_status_0` throws inside the `switch` and ends as `WAIT`.
					// `PROCESSING` is the only state kept pending.
					switch (execute.getRefund_status_0()) {
						case "SUCCESS":
							res.setHandleState(DeviceHandleStateEnum.SUCCESS);
							res.setRefundTradeNo(execute.getRefund_id_0());
							res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefund_fee_0())));
							break;
						case "PROCESSING":
							res.setHandleState(DeviceHandleStateEnum.WAIT);
							break;
						default:
							log.error("微信 退款查询>>> 订单号：{} 退款单号：{} >>> 查询退款：{}  请求：{} 响应：{}",
									req.getOrderNo(), req.getRefundNo(),
									JSONUtils.objectJsonParseWithoutNull(req),
									JSONUtils.objectJsonParseWithoutNull(refundQueryReq),
									JSONUtils.objectJsonParseWithoutNull(execute));
							res.setHandleState(DeviceHandleStateEnum.FAIL);
							// Any other refund status is `FAIL`. A blank `err_code` makes errCode
							// the status itself, for example "CHANGE".
							res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getRefund_status_0());
							res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
							break;
					}
				} else {
					log.error("微信 退款查询>>> 订单号：{} 退款单号：{} >>> 查询退款：{}  请求：{} 响应：{}", req.getOrderNo(),
							req.getRefundNo(),
							JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(refundQueryReq),
							JSONUtils.objectJsonParseWithoutNull(execute));
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay:微信查询订单退款>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(refundQueryReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Closes an unpaid order. A `null` reply or `SYSTEMERROR` gives `WAIT`, both codes "SUCCESS"
	 * give `SUCCESS`, and anything else gives `FAIL`.
	 */
	@Override
	public CloseOrderRes closeOrder(CloseOrderReq req) {
		log.debug("cloudpay:微信关闭订单>>>>>> {}", JSONUtils.objectJsonParse(req));
		OrderCloseReq orderCloseReq = new OrderCloseReq();
		orderCloseReq.setSub_mch_id(req.getToken());
		orderCloseReq.setOut_trade_no(req.getOrderNo());
		CloseOrderRes res = new CloseOrderRes(getPaySign());
		log.debug("cloudpay:微信关闭订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(orderCloseReq));
		// The client call is outside the `try`, so an exception from it propagates to the caller
		// instead of becoming `WAIT`.
		OrderCloseRes execute = getClient().execute(orderCloseReq);
		log.debug("cloudpay:微信关闭订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
		try {
			if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
				} else {
					log.error("微信 关闭订单>>> 订单号：{} >>> 关闭订单操作：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(orderCloseReq),
							JSONUtils.objectJsonParseWithoutNull(execute));
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay:微信关闭订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(orderCloseReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Reverses a code-scan order. It uses the same reply mapping as `closeOrder`, but with the
	 * client call inside the `try`.
	 */
	@Override
	public CancelOrderRes cancelOrder(CancelOrderReq req) {
		log.debug("cloudpay:微信撤销订单>>>>>> {}", JSONUtils.objectJsonParse(req));
		ReverseReq reverseReq = new ReverseReq();
		reverseReq.setSub_mch_id(req.getToken());
		reverseReq.setOut_trade_no(req.getOrderNo());
		CancelOrderRes res = new CancelOrderRes(getPaySign());
		try {
			log.debug("cloudpay:微信撤销订单>>>>>>子商户号: {} ,商户订单号: {} / 请求: {}", req.getToken(), req.getOrderNo(), JSONUtils.objectJsonParse(reverseReq));
			ReverseRes execute = getClient().execute(reverseReq);
			log.debug("cloudpay:微信撤销订单>>>>>>子商户号: {} ,商户订单号: {} / 响应: {}", req.getToken(), req.getOrderNo(), JSONUtils.objectJsonParse(execute));
			if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					// The reversal time is the local clock at the moment the reply is processed,
					// not a time taken from the reply.
					res.setGmtRefundPay(new Date());
				} else {
					log.error("微信 撤销订单>>> 订单号：{} >>> 撤销订单操作：{}  请求：{} 响应：{}", req.getOrderNo(),
							JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(reverseReq),
							JSONUtils.objectJsonParseWithoutNull(execute));
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(StringUtils.isNotBlank(execute.getErr_code()) ? execute.getErr_code() : execute.getReturn_code());
					res.setErrMsg(StringUtils.isNotBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay:微信撤销订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(reverseReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Fetches a daily bill for the sub-merchant and returns its raw data on success.
	 */
	@Override
	public BillDownloadRes downloadOrder(BillDownloadReq req) {
		log.debug("cloudpay:微信账单下载>>>>>> {}", JSONUtils.objectJsonParse(req));
		DownloadBillReq downloadBillReq = new DownloadBillReq();
		downloadBillReq.setSub_mch_id(req.getToken());
		// A blank type requests "ALL". Any other value is passed through unchecked.
		downloadBillReq.setBill_type(StringUtils.isBlank(req.getType()) ? "ALL" : req.getType());
		downloadBillReq.setBill_date(req.getDate());
		BillDownloadRes res = new BillDownloadRes(getPaySign());
		log.debug("cloudpay:微信账单下载>>>>>>类型: {} /日期：{} / 请求: {}", req.getType(), req.getDate(), JSONUtils.objectToJson(downloadBillReq));
		// Called outside the `try`, so client exceptions reach the caller. Only the reply handling
		// below is guarded.
		DownloadBillRes execute = getClient().execute(downloadBillReq);
		log.debug("cloudpay:微信账单下载>>>>>>类型: {} /日期：{} / 响应: {}", req.getType(), req.getDate(), JSONUtils.objectToJson(execute));
		try {
			if (Objects.isNull(execute)) {
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else if ("SUCCESS".equals(execute.getReturn_code())) {
				res.setHandleState(DeviceHandleStateEnum.SUCCESS);
				res.setData(execute.getData());
			} else {
				log.error("微信 账单下载>>>>> 账单下载操作：{}  请求：{} 响应：{}",
						JSONUtils.objectJsonParseWithoutNull(req),
						JSONUtils.objectJsonParseWithoutNull(downloadBillReq),
						JSONUtils.objectJsonParseWithoutNull(execute));
				res.setHandleState(DeviceHandleStateEnum.FAIL);
				res.setErrCode(execute.getReturn_code());
				res.setErrMsg(execute.getReturn_msg());
			}
		} catch (Exception e) {
			log.error("cloudpay:微信账单下载>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(downloadBillReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	@Override
	public String payNotifyUrl() {
		return getPayConfig().getNotifyUrl();
	}

	/**
	 * Builds the OAuth redirect URL. It fills a configured format string with the app id, the
	 * encoded callback URL and the encoded state from `req.extend()`.
	 */
	@Override
	public String customAuth(CustomAuthReq req) {
		String redirect_url = req.getRedirect_url();
		// The fallback order is the request value, then the injected `payConfig`, then
		// `getPayConfig()`. The last step matters only when the two configuration sources differ.
		if (StringUtils.isBlank(redirect_url)) {
			redirect_url = payConfig.getRedirectUrl();
			if (StringUtils.isBlank(redirect_url)) {
				redirect_url = getPayConfig().getRedirectUrl();
			}
		}
		// The state stays empty if encoding fails before it is assigned.
		String state = "";
		try {
			// Any exception here, such as a `null` URL, is only logged. The format below then
			// receives the URL unencoded, or `null`, and state as already set.
			redirect_url = URLEncoder.encode(redirect_url, "UTF-8");
			state = URLEncoder.encode(req.extend(), "UTF-8");
		} catch (Exception e) {
			log.error("ALI customAuth: {}", e.getMessage(), e);
		}
		String authRedirectUrl = getPayConfig().getAuthRedirectUrl();
		// The placeholders in `authRedirectUrl` are filled strictly in the order app id, redirect
		// URL, state, so the configured template must list them in that order.
		return String.format(authRedirectUrl, getPayConfig().getAppid(), redirect_url, state);
	}

	/**
	 * Registers a profit-sharing receiver for the sub-merchant. Neither the client call nor a
	 * `null` reply is guarded, so both throw to the caller.
	 */
	@Override
	public AddReviverRes addReviver(AddReviverReq addReviverReq) {
		ProfitSharingAddReceiverReq profitSharingAddReceiverReq = new ProfitSharingAddReceiverReq();
		profitSharingAddReceiverReq.setSub_mch_id(addReviverReq.getToken());
		ProfitSharingAddReceiverReq.AddReceiver addReceiver = new ProfitSharingAddReceiverReq.AddReceiver();
		addReceiver.setType(addReviverReq.getType().getType());
		// A blank account or name falls back to the service's own merchant id and merchant name
		// from configuration.
		addReceiver.setAccount((StringUtils.isNoneBlank(addReviverReq.getAccount())) ? addReviverReq.getAccount() : getPayConfig().getMch_id());
		addReceiver.setName((StringUtils.isNoneBlank(addReviverReq.getName())) ? addReviverReq.getName() : getPayConfig().getMchName());
		addReceiver.setRelation_type(addReviverReq.getRelationType().getType());
		addReceiver.setCustom_relation(addReviverReq.getCustomRelation());
		// The receiver is sent as a single JSON string field, not as nested request properties.
		profitSharingAddReceiverReq.setReceiver(JSONUtils.objectToJson(addReceiver));
		log.debug("微信普通分账添加分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingAddReceiverReq));
		ProfitSharingAddReceiverRes execute = getClient().execute(profitSharingAddReceiverReq);
		log.debug("微信普通分账添加分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		AddReviverRes addReviverRes = new AddReviverRes();
		// The reply is dereferenced without a `null` check, and only `FAIL` carries a message
		// (`err_code_des`, else `return_msg`). No error code is copied.
		if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
			addReviverRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
		} else {
			addReviverRes.setHandleState(DeviceHandleStateEnum.FAIL);
			addReviverRes.setErrMsg((StringUtils.isNoneBlank(execute.getErr_code_des())) ? execute.getErr_code_des() : execute.getReturn_msg());
		}
		return addReviverRes;
	}

	/**
	 * Removes a receiver, identified only by type code and account. It maps the reply exactly like
	 * `addReviver`.
	 */
	@Override
	public RemoveReviverRes removeReviver(RemoveReviverReq removeReviverReq) {
		ProfitSharingRemoveReceiverReq profitSharingRemoveReceiverReq = new ProfitSharingRemoveReceiverReq();
		profitSharingRemoveReceiverReq.setSub_mch_id(removeReviverReq.getToken());
		ProfitSharingRemoveReceiverReq.RemoveReceiver removeReceiver = new ProfitSharingRemoveReceiverReq.RemoveReceiver();
		removeReceiver.setType(removeReviverReq.getType().getType());
		removeReceiver.setAccount(removeReviverReq.getAccount());
		profitSharingRemoveReceiverReq.setReceiver(JSONUtils.objectToJson(removeReceiver));
		log.debug("微信普通分账删除分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingRemoveReceiverReq));
		ProfitSharingRemoveReceiverRes execute = getClient().execute(profitSharingRemoveReceiverReq);
		log.debug("微信普通分账删除分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		RemoveReviverRes removeReviverRes = new RemoveReviverRes();
		if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
			removeReviverRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
		} else {
			removeReviverRes.setHandleState(DeviceHandleStateEnum.FAIL);
			removeReviverRes.setErrMsg((StringUtils.isNoneBlank(execute.getErr_code_des())) ? execute.getErr_code_des() : execute.getReturn_msg());
		}
		return removeReviverRes;
	}

	/**
	 * Splits one transaction among receivers in a single request. A `null` reply or `SYSTEMERROR`
	 * gives `UNKNOW`, both codes "SUCCESS" give `SUCCESS`, and the rest give `FAIL`.
	 */
	@Override
	public SharingRes singleSharing(SingleSharingReq singleSharingReq) {
		ProfitSharingReq profitSharingReq = new ProfitSharingReq();
		profitSharingReq.setSub_mch_id(singleSharingReq.getToken());
		profitSharingReq.setTransaction_id(singleSharingReq.getTransactionId());
		profitSharingReq.setOut_order_no(singleSharingReq.getOutOrderNo());
		List<Map<String, Object>> receiversList = singleSharingReq.getReceivers().stream().map(receive -> {
			// Each receiver bean is copied to a map first, then the enum type is replaced by its
			// code, a blank account by the configured `mch_id`, and amount and description are
			// reasserted.
			Map<String, Object> map = JSONUtils.beanToBean(receive, HashMap.class);
			map.put("type", receive.getType().getType());
			map.put("account", (StringUtils.isNotBlank(receive.getAccount())) ? receive.getAccount() : getPayConfig().getMch_id());
			map.put("amount", receive.getAmount());
			map.put("description", receive.getDescription());
			return map;
		}).collect(Collectors.toList());
		profitSharingReq.setReceivers(JSONUtils.objectToJson(receiversList));
		// The sub app id sent here is the configured general app id, not the mini-program one.
		profitSharingReq.setSub_appid(getPayConfig().getAppid());

		log.debug("微信普通分账请求单次分账 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingReq));
		ProfitSharingRes execute = getClient().execute(profitSharingReq);
		log.debug("微信普通分账请求单次分账 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		SharingRes sharingRes = new SharingRes();
		// `UNKNOW` rather than `WAIT` marks an undetermined outcome for the sharing methods. There
		// is no `try`, so exceptions propagate.
		if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
			sharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
		} else {
			if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
				sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
				sharingRes.setTransactionId(execute.getTransaction_id());
				sharingRes.setOutOrderNo(execute.getOut_order_no());
				sharingRes.setOrderId(execute.getOrder_id());
			} else {
				sharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
				sharingRes.setErrMsg((StringUtils.isNoneBlank(execute.getErr_code_des())) ? execute.getErr_code_des() : execute.getReturn_msg());
			}
		}
		return sharingRes;
	}

	/**
	 * The multi-split variant: receivers are mapped like `singleSharing` but only type and account
	 * are overridden, and no `sub_appid` is sent.
	 */
	@Override
	public SharingRes moreSharing(MoreSharingReq moreSharingReq) {
		MultiprofitSharingReq multiprofitSharingReq = new MultiprofitSharingReq();
		multiprofitSharingReq.setSub_mch_id(moreSharingReq.getToken());
		multiprofitSharingReq.setTransaction_id(moreSharingReq.getTransactionId());
		multiprofitSharingReq.setOut_order_no(moreSharingReq.getOutOrderNo());
		// Receivers go out as in singleSharing: the type's code, a blank account becomes the configured mch_id.
		multiprofitSharingReq.setReceivers(JSONUtils.objectToJson(moreSharingReq.getReceivers().stream().map(receive -> {
			Map<String, Object> map = JSONUtils.beanToBean(receive, HashMap.class);
			map.put("type", receive.getType().getType());
			map.put("account", StringUtils.isNotBlank(receive.getAccount()) ? receive.getAccount() : getPayConfig().getMch_id());
			return map;
		}).collect(Collectors.toList())));

		log.debug("微信普通分账请求多次分账 发送信息 ---> {}", JSONUtils.objectJsonParse(multiprofitSharingReq));
		MultiprofitSharingRes execute = getClient().execute(multiprofitSharingReq);
		log.debug("微信普通分账请求多次分账 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		SharingRes sharingRes = new SharingRes();
		if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
			sharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
		} else {
			if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
				sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
				sharingRes.setTransactionId(execute.getTransaction_id());
				sharingRes.setOutOrderNo(execute.getOut_order_no());
				sharingRes.setOrderId(execute.getOrder_id());
			} else {
				sharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
				sharingRes.setErrMsg((StringUtils.isNoneBlank(execute.getErr_code_des())) ? execute.getErr_code_des() : execute.getReturn_msg());
			}
		}
		return sharingRes;
	}

	/**
	 * Ends profit sharing for a transaction with a description. It maps the reply to `UNKNOW`,
	 * `SUCCESS` or `FAIL` like the other sharing calls.
	 */
	@Override
	public SharingRes finishSharing(FinishSharingReq finishSharingReq) {
		ProfitSharingFinishReq profitSharingFinishReq = new ProfitSharingFinishReq();
		profitSharingFinishReq.setSub_mch_id(finishSharingReq.getToken());
		profitSharingFinishReq.setTransaction_id(finishSharingReq.getTransactionId());
		profitSharingFinishReq.setOut_order_no(finishSharingReq.getOutOrderNo());
		profitSharingFinishReq.setDescription(finishSharingReq.getDescription());
		log.debug("微信普通分账完结分账 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingFinishReq));
		ProfitSharingFinishRes execute = getClient().execute(profitSharingFinishReq);
		log.debug("微信普通分账完结分账 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		SharingRes sharingRes = new SharingRes();
		if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
			sharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
		} else {
			if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
				sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
				sharingRes.setTransactionId(execute.getTransaction_id());
				sharingRes.setOutOrderNo(execute.getOut_order_no());
				sharingRes.setOrderId(execute.getOrder_id());
			} else {
				sharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
				sharingRes.setErrMsg((StringUtils.isNoneBlank(execute.getErr_code_des())) ? execute.getErr_code_des() : execute.getReturn_msg());
			}
		}
		return sharingRes;
	}

	/**
	 * Queries a sharing order and, on success, copies its status, close reason, total amount,
	 * description and per-receiver results.
	 */
	@Override
	public SharingRes querySharing(QuerySharingReq querySharingReq) {
		ProfitSharingQueryReq profitSharingQueryReq = new ProfitSharingQueryReq();
		profitSharingQueryReq.setSub_mch_id(querySharingReq.getToken());
		profitSharingQueryReq.setTransaction_id(querySharingReq.getTransactionId());
		profitSharingQueryReq.setOut_order_no(querySharingReq.getOutOrderNo());
		log.debug("微信普通分账查询分账结果 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingQueryReq));
		ProfitSharingQueryRes execute = getClient().execute(profitSharingQueryReq);
		log.debug("微信普通分账查询分账结果 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		SharingRes sharingRes = new SharingRes();
		if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getResult_code())) {
			sharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
		} else {
			if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
				sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
				sharingRes.setTransactionId(execute.getTransaction_id());
				sharingRes.setOutOrderNo(execute.getOut_order_no());
				sharingRes.setOrderId(execute.getOrder_id());
				sharingRes.setStatus(execute.getStatus());
				sharingRes.setCloseReason(execute.getClose_reason());
				// A `null` or empty receiver list leaves `sharingInfos` unset rather than setting
				// an empty list.
				if (Objects.nonNull(execute.getReceivers()) && !execute.getReceivers().isEmpty()) {
					List<SharingQueryInfo> infos = new ArrayList<>();
					execute.getReceivers().forEach(reviver -> {
						SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
						sharingQueryInfo.setType(ReviverTypeEnum.reviverType(reviver.getType()));
						sharingQueryInfo.setAccount(reviver.getAccount());
						sharingQueryInfo.setAmount(reviver.getAmount());
						sharingQueryInfo.setDescription(reviver.getDescription());
						sharingQueryInfo.setResult(reviver.getResult());
						try {
							// A finish time that is missing or not in `yyyyMMddHHmmss` is replaced
							// by the current time, so every listed receiver has a finish time.
							sharingQueryInfo.setFinishTime(DateUtils.getDateTime(reviver.getFinish_time(), "yyyyMMddHHmmss"));
						} catch (Exception e) {
							sharingQueryInfo.setFinishTime(new Date());
						}
						sharingQueryInfo.setFailReason(reviver.getFail_reason());
						infos.add(sharingQueryInfo);
					});
					sharingRes.setSharingInfos(infos);
				}
				// Amount and description are copied even when there are no receivers.
				sharingRes.setAmount(execute.getAmount());
				sharingRes.setDescription(execute.getDescription());
			} else {
				sharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
				sharingRes.setErrMsg((StringUtils.isNoneBlank(execute.getErr_code_des())) ? execute.getErr_code_des() : execute.getReturn_msg());
			}
		}
		return sharingRes;
	}

	/**
	 * Asks for shared money to be returned from a receiver. `SYSTEMERROR` is detected in
	 * `error_code` and success by `return_code` alone, unlike the other sharing calls.
	 */
	@Override
	public ReturnSharingRes returnSharing(ReturnSharingReq returnSharingReq) {
		ProfitSharingReturnReq profitSharingReturnReq = new ProfitSharingReturnReq();
		profitSharingReturnReq.setSub_mch_id(returnSharingReq.getToken());
		profitSharingReturnReq.setOrder_id(returnSharingReq.getOrderId());
		profitSharingReturnReq.setOut_order_no(returnSharingReq.getOutOrderNo());
		profitSharingReturnReq.setOut_return_no(returnSharingReq.getOutReturnNo());
		// The return account type is sent as the enum's code and read back through
		// `ReviverTypeEnum.reviverType`.
		profitSharingReturnReq.setReturn_account_type(returnSharingReq.getReturnAccountType().getType());
		profitSharingReturnReq.setReturn_account(returnSharingReq.getReturnAccount());
		profitSharingReturnReq.setReturn_amount(returnSharingReq.getReturnAmount());
		profitSharingReturnReq.setDescription(returnSharingReq.getDescription());
		log.debug("微信普通分账分账回退 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingReturnReq));
		ProfitSharingReturnRes execute = getClient().execute(profitSharingReturnReq);
		log.debug("微信普通分账分账回退 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		ReturnSharingRes returnSharingRes = new ReturnSharingRes();
		// A `null` reply or `error_code` `SYSTEMERROR` gives `UNKNOW`. Otherwise `return_code`
		// alone decides between `SUCCESS` and `FAIL`, and `FAIL` uses `error_msg`.
		if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getError_code())) {
			returnSharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
		} else {
			if ("SUCCESS".equals(execute.getReturn_code())) {
				returnSharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
				returnSharingRes.setOrderId(execute.getOrder_id());
				returnSharingRes.setOutOrderNo(execute.getOut_order_no());
				returnSharingRes.setOutReturnNo(execute.getOut_return_no());
				returnSharingRes.setReturnNo(execute.getReturn_no());
				returnSharingRes.setReturnAccountType(ReviverTypeEnum.reviverType(execute.getReturn_account_type()));
				returnSharingRes.setReturnAccount(execute.getReturn_account());
				returnSharingRes.setReturnAmount(execute.getReturn_amount());
				returnSharingRes.setDescription(execute.getDescription());
				returnSharingRes.setResult(execute.getResult());
				returnSharingRes.setFailReason(execute.getFail_reason());
				try {
					// Only `SystemException` is caught. When it occurs, `finishTime` stays unset
					// instead of defaulting to now as in `querySharing`.
					returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyyMMddHHmmss"));
				} catch (SystemException ignored) {}
			} else {
				returnSharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
				returnSharingRes.setErrMsg(execute.getError_msg());
			}
		}
		return returnSharingRes;
	}

	/**
	 * Looks up a sharing return by order and return numbers. It maps the reply with exactly the
	 * same rules and fields as `returnSharing`.
	 */
	@Override
	public ReturnSharingRes queryReturnSharing(QueryReturnSharingReq queryReturnSharingReq) {
		ProfitSharingReturnQueryReq profitSharingReturnQueryReq = new ProfitSharingReturnQueryReq();
		profitSharingReturnQueryReq.setSub_mch_id(queryReturnSharingReq.getToken());
		profitSharingReturnQueryReq.setOrder_id(queryReturnSharingReq.getOrderId());
		profitSharingReturnQueryReq.setOut_order_no(queryReturnSharingReq.getOutOrderNo());
		profitSharingReturnQueryReq.setOut_return_no(queryReturnSharingReq.getOutReturnNo());
		log.debug("微信普通分账回退结果查询 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingReturnQueryReq));
		ProfitSharingReturnQueryRes execute = getClient().execute(profitSharingReturnQueryReq);
		log.debug("微信普通分账回退结果查询 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
		ReturnSharingRes returnSharingRes = new ReturnSharingRes();
		// The same `error_code`-based `UNKNOW` check as in `returnSharing`, with no `try` around
		// the client call.
		if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getError_code())) {
			returnSharingRes.setHandleState(DeviceHandleStateEnum.UNKNOW);
		} else {
			if ("SUCCESS".equals(execute.getReturn_code())) {
				returnSharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
				returnSharingRes.setOrderId(execute.getOrder_id());
				returnSharingRes.setOutOrderNo(execute.getOut_order_no());
				returnSharingRes.setOutReturnNo(execute.getOut_return_no());
				returnSharingRes.setReturnNo(execute.getReturn_no());
				returnSharingRes.setReturnAccountType(ReviverTypeEnum.reviverType(execute.getReturn_account_type()));
				returnSharingRes.setReturnAccount(execute.getReturn_account());
				returnSharingRes.setReturnAmount(execute.getReturn_amount());
				returnSharingRes.setDescription(execute.getDescription());
				returnSharingRes.setResult(execute.getResult());
				returnSharingRes.setFailReason(execute.getFail_reason());
				try {
					returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyyMMddHHmmss"));
				} catch (SystemException ignored) {}
			} else {
				returnSharingRes.setHandleState(DeviceHandleStateEnum.FAIL);
				returnSharingRes.setErrMsg(execute.getError_msg());
			}
		}
		return returnSharingRes;
	}
}
