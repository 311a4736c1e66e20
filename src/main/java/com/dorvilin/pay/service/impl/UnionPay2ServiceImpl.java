/*
 * Adapts the module's generic order-payment and device-activation interfaces to one payment
 * gateway client. Each order operation parses merchant credentials from the JSON token in its
 * request, copies them and the order fields into a gateway-specific request, sends it through the
 * injected client, and maps the reply onto a shared result carrying a handle state. That state is
 * SUCCESS, FAIL with an error code and message, or WAIT for an unclear outcome left for a later
 * query. The injected config decides which pay-code types and business types are routed here.
 * Close and bill download answer "not supported" without calling the gateway.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.unionPay2.utils.CUnionpay2;
import com.dorvilin.PayConstant;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.pay.model.ActionResult;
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
import com.dorvilin.pay.service.UnionExecuteService;
import com.dorvilin.unionPay2.client.Unionpay2Client;
import com.dorvilin.unionPay2.config.UnionPay2Config;
import com.dorvilin.unionPay2.req.Unionpay2ActivationDeviceReq;
import com.dorvilin.unionPay2.req.Unionpay2PayCancelReq;
import com.dorvilin.unionPay2.req.Unionpay2PayQueryReq;
import com.dorvilin.unionPay2.req.Unionpay2PayReq;
import com.dorvilin.unionPay2.req.Unionpay2RefundQueryReq;
import com.dorvilin.unionPay2.req.Unionpay2RefundReq;
import com.dorvilin.unionPay2.res.Unionpay2ActivationDeviceRes;
import com.dorvilin.unionPay2.res.Unionpay2PayCancelRes;
import com.dorvilin.unionPay2.res.Unionpay2PayQueryRes;
import com.dorvilin.unionPay2.res.Unionpay2PayRes;
import com.dorvilin.unionPay2.res.Unionpay2RefundQueryRes;
import com.dorvilin.unionPay2.res.Unionpay2RefundRes;
import com.ysscale.framework.model.pay.UP2MerchantInfo;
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
 * @Description: 银联天满
 */
@Service(PayConstant.UNION_TM_PAY)
public class UnionPay2ServiceImpl implements OrderPayService,UnionExecuteService {

	
	private static final Logger log = LoggerFactory.getLogger(UnionPay2ServiceImpl.class);

	/**
	 * Supplies the sets of pay-code types and business types this channel accepts; read by
	 * channelCheck and checkSupport.
	 */
	@Autowired
	private UnionPay2Config unionPay2Config;

	/**
	 * Passed to every result constructor built by the gateway-backed order methods.
	 */
	private static final String PAY_SIGN = "UPTM:";
	/**
	 * Used as the log tag and also as the fallback merchant remark when an order has no body.
	 */
	private static final String PAY_TAG = "银联天满";

	/**
	 * Sends each typed gateway request and returns the matching typed response; every gateway call
	 * in this class goes through it.
	 */
	@Autowired
	private Unionpay2Client unionpay2Client;

	/**
	 * Unlike the order methods, this has no try block and no timeout check, so any exception from
	 * the client reaches the caller. The result mirrors success(), errCode and errInfo of the
	 * response directly.
	 */
	@Override
	public ActionResult activation(UP2MerchantInfo merchantInfo) {
		log.debug("cloudpay ：{} 激活设备请求参数 >>>>>> {}",PAY_TAG,merchantInfo.toJSON());
		Unionpay2ActivationDeviceReq request = new Unionpay2ActivationDeviceReq();
		request.setAppId(merchantInfo.getAppId());
		request.setAppKey(merchantInfo.getAppKey());
		request.setMerchantCode(merchantInfo.getMchId());
		request.setTerminalCode(merchantInfo.getTerminal());
		log.debug("云闪付激活请求参数：{}",request.toJSON());
		Unionpay2ActivationDeviceRes execute = unionpay2Client.execute(request);
		log.debug("云闪付激活响应参数：{}",execute.toJSON() );
		return new ActionResult(execute.success(),execute.getErrCode(),execute.getErrInfo());
	}

	/**
	 * Returns UNION_PAY2 when the configured pay-code types contain the given type, otherwise
	 * null, so a null answer means the code is not routed to this channel.
	 */
	@Override
	public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
		return unionPay2Config.getPayCodeTypes().contains(paycodeType)? OrderPayTypeEnum.UNION_PAY2 :null;
	}

	/**
	 * True only when the configured business types contain bizType.
	 */
	@Override
	public boolean checkSupport(OrderBizType bizType) {
		return unionPay2Config.getBizTypes().contains(bizType);
	}

	/**
	 * Submits a code-scan payment and maps the reply; network timeouts and exceptions become WAIT
	 * rather than FAIL so the order can still be settled by queryOrder.
	 */
	@Override
	public CreateOrderRes createOrder(CreateOrderReq req) {
		log.debug("cloudpay : {} 创建订单>>>>>> {}",PAY_TAG,JSONUtils.objectJsonParse(req));
		// Token parsing and the field copying below happen outside the try, so a malformed token
		// or a null store id throws to the caller instead of producing WAIT.
		UP2MerchantInfo up2MerchantInfo = JSONUtils.jsonToPojo(req.getToken(), UP2MerchantInfo.class);
		Unionpay2PayReq request = new Unionpay2PayReq();
		request.setAppId(up2MerchantInfo.getAppId());
		request.setAppKey(up2MerchantInfo.getAppKey());
		request.setMerchantCode(up2MerchantInfo.getMchId());
		request.setTerminalCode(up2MerchantInfo.getTerminal());
		// The amount from BigDecimalUtils.getDivideMoney is narrowed with intValue, which drops
		// any fractional part before it is sent.
		request.setTransactionAmount(BigDecimalUtils.getDivideMoney(req.getTotalFee()).intValue());
		request.setMerchantOrderId(req.getOrderNo());
		// 设置备注
		String body = req.getBody();
		// A blank body falls back to PAY_TAG; a longer one keeps its first 25 chars (UTF-16
		// units).
		if (StringUtils.isBlank(body)) {
			body =  PAY_TAG;
		} else if (body.length() > 25) {
			body = body.substring(0, 25);
		}
		// Underscores are removed after the cut, so the remark can end up shorter than 25: a
		// 30-char body with two underscores in its first 25 chars becomes 23 chars.
		body = body.replace("_", "");
		request.setMerchantRemark(body);

		// Fixed code-scan mode; the scanned code comes from the request and the device MAC is sent
		// as operator id.
		request.setPayMode("CODE_SCAN");
		request.setPayCode(req.getPayCode());
		// getStoreId() must be non-null here, since toString is called on it directly.
		request.setStoreId(req.getStoreId().toString());
		request.setOperatorId(req.getMac());
		// 默认为02
		request.setDeviceType(StringUtils.isNotBlank(up2MerchantInfo.getDeviceType())?up2MerchantInfo.getDeviceType():"02");
		request.setIp(req.getIp());
		// Created before the try so the catch block can still return it with a WAIT state.
		CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
		try {
			log.debug("cloudpay : {} 创建订单>>>>>>请求: {}",PAY_TAG,request.toJSON() );
			Unionpay2PayRes execute = unionpay2Client.execute(request);
			log.debug("cloudpay : {} 创建订单>>>>>>响应: {}",PAY_TAG,JSONUtils.objectJsonParse(execute));
			// A null response or an errCode equal to CUnionpay2.Unionpay2_S_Timeout is treated as
			// unknown, not as a failure, because the charge may still have gone through.
			if (Objects.isNull(execute) ||CUnionpay2.Unionpay2_S_Timeout.equals(execute.getErrCode())) {
				// 网络异常 不明确结果 无需做处理
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if (execute.success()) {
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					res.setTradeNo(execute.getOrderId());
					// Both fees go through their string form into BigDecimal and then
					// getYuanMoney: cashFee from transactionAmount, actualFee from amount. An
					// exception while reading them lands in the catch and yields WAIT.
					res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getTransactionAmount().toString())));
					res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getAmount().toString())));
				} else {
					// Only a definite gateway rejection is logged at error level and marked FAIL
					// with the gateway's own code and message.
					log.error("{} 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(), req.getTotalFee(), request.toJSON(), execute.toJSON());
					// 下单失败
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(execute.getErrCode());
					res.setErrMsg(execute.getErrInfo());
				}
			}
		} catch (Exception e) {
			// Any exception, including one raised while reading response fields, is treated as an
			// unclear result.
			log.error("cloudpay : {}  创建订单>>>>>>请求: {}; 异常: {}",PAY_TAG,request.toJSON(),e.getMessage(),e);
			// 异常 也为不明确结果 继续轮询
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Looks an order up by merchant order number only. It turns the gateway's orderStatus into
	 * SUCCESS, WAIT or FAIL, so repeated calls can settle an order that createOrder left in WAIT.
	 */
	@Override
	public QueryOrderRes queryOrder(QueryOrderReq req) {
		log.debug("cloudpay: {} 查询订单>>>>>> {}",PAY_TAG,JSONUtils.objectJsonParse(req));
		UP2MerchantInfo up2MerchantInfo = JSONUtils.jsonToPojo(req.getToken(), UP2MerchantInfo.class);
		Unionpay2PayQueryReq request = new Unionpay2PayQueryReq();
		request.setAppId(up2MerchantInfo.getAppId());
		request.setAppKey(up2MerchantInfo.getAppKey());
		request.setMerchantCode(up2MerchantInfo.getMchId());
		request.setTerminalCode(up2MerchantInfo.getTerminal());
		request.setMerchantOrderId(req.getOrderNo());
		QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
		try {
			log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 请求:{}",PAY_TAG,  req.getOrderNo(),request.toJSON());
			Unionpay2PayQueryRes execute = unionpay2Client.execute(request);
			log.debug("cloudpay: {} 查询订单>>>>>>订单编号: {} / 响应:{}",PAY_TAG,  req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(execute));
			if (Objects.isNull(execute) ||CUnionpay2.Unionpay2_S_Timeout.equals(execute.getErrCode())) {
				// 网络异常 不明确结果 无需做处理
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if (execute.success()) {
					// Paid orders take cashFee from originalTransactionAmount here, whereas
					// createOrder reads transactionAmount.
					if ("TRADE_SUCCESS".equals(execute.getOrderStatus())) {
						// 支付成功
						res.setHandleState(DeviceHandleStateEnum.SUCCESS);
						res.setTradeNo(execute.getOrderId());
						res.setCashFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getOriginalTransactionAmount().toString())));
						res.setActualFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getAmount().toString())));
					} else if ("WAIT_BUYER_PAY".equals(execute.getOrderStatus())
							||"UNKNOWN".equals(execute.getOrderStatus())
							||"NEW_ORDER".equals(execute.getOrderStatus())) {
						// 继续轮询
						res.setHandleState(DeviceHandleStateEnum.WAIT);
					} else {
						// 支付失败
						log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
						// Any status other than the paid and pending ones is final; the status
						// string itself becomes the error code.
						res.setHandleState(DeviceHandleStateEnum.FAIL);
						res.setErrCode(execute.getOrderStatus());
						if ("TRADE_CLOSED".equals(execute.getOrderStatus())) {
							res.setErrMsg("订单已关闭");
						} else if ("TRADE_REFUND".equals(execute.getOrderStatus())) {
							res.setErrMsg("订单已退款");
						} else {
							// Statuses without a fixed message get it appended, for example status
							// X gives "订单失败X".
							res.setErrMsg("订单失败"+execute.getOrderStatus());
						}
					}
				} else {
					log.error("{} 查询订单>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
					// 查询订单失败
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					// This branch means the query call itself was rejected, not the order, yet it
					// still returns FAIL with the gateway's error code.
					res.setErrCode(execute.getErrCode());
					res.setErrMsg(execute.getErrInfo());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay: {} 查询订单>>>>>>>请求: {}; 异常: {}",PAY_TAG,request.toJSON(),e.getMessage(),e);
			// 异常 为不明确结果 继续轮询
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Requests a refund identified by the pair of order number and refund number, which
	 * queryRefundOrder later uses to look up the same refund.
	 */
	@Override
	public RefundOrderRes refundOrder(RefundOrderReq req) {
		log.debug("cloudpay: {} 订单退款>>>>>> {}",PAY_TAG, JSONUtils.objectJsonParse(req));
		UP2MerchantInfo up2MerchantInfo = JSONUtils.jsonToPojo(req.getToken(), UP2MerchantInfo.class);
		Unionpay2RefundReq request = new Unionpay2RefundReq();
		request.setAppId(up2MerchantInfo.getAppId());
		request.setAppKey(up2MerchantInfo.getAppKey());
		request.setMerchantCode(up2MerchantInfo.getMchId());
		request.setTerminalCode(up2MerchantInfo.getTerminal());
		// Converted and narrowed to int the same way as the payment amount in createOrder.
		request.setTransactionAmount(BigDecimalUtils.getDivideMoney(req.getRefundFee()).intValue());
		request.setMerchantOrderId(req.getOrderNo());
		// 设置退款号
		request.setRefundRequestId(req.getRefundNo());
		// The refund reason is passed as is, without the blank fallback, 25-char cut or underscore
		// removal that createOrder applies to its remark.
		request.setMerchantRemark(req.getRefundReason());
		request.setStoreId(req.getStoreId());
		request.setOperatorId(req.getMac());
		RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
		try {
			log.debug("cloudpay : {} 订单退款>>>>>>请求: {}",PAY_TAG,request.toJSON());
			Unionpay2RefundRes execute = unionpay2Client.execute(request);
			log.debug("cloudpay : {} 订单退款>>>>>>响应: {}",PAY_TAG,JSONUtils.objectJsonParse(execute));
			if (Objects.isNull(execute) ||CUnionpay2.Unionpay2_S_Timeout.equals(execute.getErrCode())) {
				// 网络异常 不明确结果 继续轮询查询
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if (execute.success()) {
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					// On success the refund trade number is taken from retrievalRefNum and the
					// refunded amount from refundInvoiceAmount via getYuanMoney.
					res.setRefundTradeNo(execute.getRetrievalRefNum());
					res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefundInvoiceAmount())));
				} else {
					log.error("{} 发起退款>>> 订单号：{} 退款单号：{} >>>原始订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(),req.getRefundNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(execute.getErrCode());
					res.setErrMsg(execute.getErrInfo());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay: {} 订单退款>>>>>>>请求: {}; 异常: {}",PAY_TAG,request.toJSON(),e.getMessage(),e);
			// 异常 为不明确结果 继续轮询查询
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	@Override
	public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
		return null;
	}

	/**
	 * Checks a refund by order number and refund number. An accepted call gives SUCCESS only when
	 * queryResCode is "00"; any other code gives FAIL, and timeouts or exceptions give WAIT.
	 */
	@Override
	public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
		log.debug("cloudpay: {} 查询订单退款>>>>>> {}",PAY_TAG, JSONUtils.objectJsonParse(req));
		UP2MerchantInfo up2MerchantInfo = JSONUtils.jsonToPojo(req.getToken(), UP2MerchantInfo.class);
		Unionpay2RefundQueryReq request = new Unionpay2RefundQueryReq();
		request.setAppId(up2MerchantInfo.getAppId());
		request.setAppKey(up2MerchantInfo.getAppKey());
		request.setMerchantCode(up2MerchantInfo.getMchId());
		request.setTerminalCode(up2MerchantInfo.getTerminal());
		// 设置订单号
		request.setMerchantOrderId(req.getOrderNo());
		// 设置退款号
		request.setRefundRequestId(req.getRefundNo());
		RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
		try {
			log.debug("cloudpay: {} 查询订单退款>>>>>>订单编号: {} 退款单号：{} / 请求: {}",PAY_TAG,  req.getOrderNo(),req.getRefundNo(),request.toJSON());
			Unionpay2RefundQueryRes execute = unionpay2Client.execute(request);
			log.debug("cloudpay: {} 查询订单退款>>>>>>订单编号: {} 退款单号：{} / 响应: {}",PAY_TAG,  req.getOrderNo(),req.getRefundNo(),JSONUtils.objectJsonParse(execute));
			if (Objects.isNull(execute) ||CUnionpay2.Unionpay2_S_Timeout.equals(execute.getErrCode())) {
				// 网络异常 不明确结果 无需做处理
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if (execute.success()) {
					// Success of the call alone is not enough; the refund outcome is carried in
					// queryResCode.
					if ("00".equals(execute.getQueryResCode())) {
						// 退款成功
						res.setHandleState(DeviceHandleStateEnum.SUCCESS);
						res.setRefundTradeNo(execute.getRetrievalRefNum());
						res.setRefundFee(BigDecimalUtils.getYuanMoney(new BigDecimal(execute.getRefundInvoiceAmount())));
					}  else {
						// 退款失败
						log.error("{} 查询订单退款>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
						res.setHandleState(DeviceHandleStateEnum.FAIL);
						// A refund failure reports queryResCode and queryResInfo, while a failed
						// call (below) reports errCode and errInfo.
						res.setErrCode(execute.getQueryResCode());
						res.setErrMsg(execute.getQueryResInfo());
					}
				} else {
					log.error("{} 查询订单退款>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
					// 查询订单失败
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(execute.getErrCode());
					res.setErrMsg(execute.getErrInfo());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay: {} 查询订单退款>>>>>>>请求: {}; 异常: {}",PAY_TAG,request.toJSON(),e.getMessage(),e);
			// 异常 为不明确结果 无需做处理
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Always answers FAIL with the 暂不支持 entry's code and description, without calling the gateway.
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
	 * Asks the gateway to cancel the order by merchant order number, using the same WAIT rules for
	 * timeouts and exceptions as the other calls.
	 */
	@Override
	public CancelOrderRes cancelOrder(CancelOrderReq req) {
		log.debug("cloudpay: {} 撤销订单>>>>>> {}",PAY_TAG, JSONUtils.objectJsonParse(req));
		UP2MerchantInfo up2MerchantInfo = JSONUtils.jsonToPojo(req.getToken(), UP2MerchantInfo.class);
		Unionpay2PayCancelReq request = new Unionpay2PayCancelReq();
		request.setAppId(up2MerchantInfo.getAppId());
		request.setAppKey(up2MerchantInfo.getAppKey());
		request.setMerchantCode(up2MerchantInfo.getMchId());
		request.setTerminalCode(up2MerchantInfo.getTerminal());
		request.setMerchantOrderId(req.getOrderNo());
		CancelOrderRes res = new CancelOrderRes(PAY_SIGN);
		try {
			log.debug("cloudpay: {} 撤销订单>>>>>>订单编号: {} / 请求:{}",PAY_TAG,  req.getOrderNo(),request.toJSON());
			Unionpay2PayCancelRes execute = unionpay2Client.execute(request);
			log.debug("cloudpay: {} 撤销订单>>>>>>订单编号: {} / 响应:{}",PAY_TAG,  req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(execute));
			if (Objects.isNull(execute) ||CUnionpay2.Unionpay2_S_Timeout.equals(execute.getErrCode())) {
				// 网络异常 不明确结果 无需做处理
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			} else {
				if (execute.success()) {
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					// The cancel time is the local clock at the moment of the response, not a time
					// reported by the gateway.
					res.setGmtRefundPay(new Date());
				} else {
					log.error("{} 撤销订单>>> 订单号：{} >>> 撤销订单操作：{}  请求：{} 响应：{}",PAY_TAG,req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req), request.toJSON(), execute.toJSON());
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(execute.getErrCode());
					res.setErrMsg(execute.getErrInfo());
				}
			}
		} catch (Exception e) {
			log.error("cloudpay: {} 撤销订单>>>>>>>请求: {}; 异常: {}",PAY_TAG,request.toJSON(),e.getMessage(),e);
			// 异常 也为不明确结果 继续轮询
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * Same fixed not-supported FAIL answer as closeOrder; no bill is fetched.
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
