/*
 * Implements the OrderPayService operations for the bank channel. Each call parses the merchant
 * JSON carried in the request token into JHMerchantInfo, fills a channel-specific request with
 * those credentials and the order fields, and sends it through the injected JhpayClient. The
 * reply's RESULT flag is mapped to SUCCESS, FAIL or WAIT. Most failures after sending resolve to
 * WAIT, so the order stays pending instead of failing outright. createOrder writes a JHQuery
 * holding the QR code type into the result msg; queryOrder and closeOrder read that msg back from
 * their requests. downloadOrder pages through a batch query and returns the collected bills as
 * JSON.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.CloudPayQueryTypeEnum;
import com.dorvilin.OrderNOUtils;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.jhpay.client.JhpayClient;
import com.dorvilin.jhpay.config.JHPayConfig;
import com.dorvilin.jhpay.model.JHQuery;
import com.dorvilin.jhpay.model.JhpayReq;
import com.dorvilin.jhpay.req.JhAXQueryOrderReq;
import com.dorvilin.jhpay.req.JhBatchQueryReq;
import com.dorvilin.jhpay.req.JhCloseOrderReq;
import com.dorvilin.jhpay.req.JhOnlineRefundHistoryOrderReq;
import com.dorvilin.jhpay.req.JhOnlineRefundHistoryQueryReq;
import com.dorvilin.jhpay.req.JhQueryOrderReq;
import com.dorvilin.jhpay.req.JhScanpayReq;
import com.dorvilin.jhpay.res.JhAXQueryOrderRes;
import com.dorvilin.jhpay.res.JhBatchQueryRes;
import com.dorvilin.jhpay.res.JhCloseOrderRes;
import com.dorvilin.jhpay.res.JhOnlineRefundHistoryOrderRes;
import com.dorvilin.jhpay.res.JhOnlineRefundHistoryQueryRes;
import com.dorvilin.jhpay.res.JhQueryOrderRes;
import com.dorvilin.jhpay.res.JhScanpayRes;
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
import com.ysscale.framework.model.pay.JHMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.JSONUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 建行支付
 */
@Service(PayConstant.JH_PAY)
public class JHPayServiceImpl implements OrderPayService {

	private static final Logger log = LoggerFactory.getLogger(JHPayServiceImpl.class);

	/**
	 * Prefix passed to the create, query, refund and close result objects; the cancel and bill
	 * download results are built without it.
	 */
	private static final String PAY_SIGN = "JH:";

	@Autowired
	private JhpayClient jhpayClient;
	
	/**
	 * Supplies the accepted pay-code and business-type lists, the body replacement patterns and
	 * the REMARK1 value sent with scan, query and close requests.
	 */
	@Autowired
	private JHPayConfig jhPayConfig;

	/**
	 * 渠道检测
	 * 
	 * @param paycodeType
	 * @return
	 */
	@Override
	public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
		// A null return means this channel does not take the given pay-code type.
		return jhPayConfig.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.JH_PAY : null;
	}

	/**
	 * 是否支持此订单类型
	 * 
	 * @param bizType
	 * @return
	 */
	@Override
	public boolean checkSupport(OrderBizType bizType) {
		return jhPayConfig.getBizTypes().contains(bizType);
	}

	/**
	 * 创建订单
	 *
	 * @param req
	 *            req.token 建行token req.orderNo 订单号 req.payCode
	 *            付款码 req.totalFee 总金额 req.body 商品信息
	 * @return
	 */
	@Override
	public CreateOrderRes createOrder(CreateOrderReq req) {
		log.debug("cloudpay : 建行 创建订单>>>>>> {}", JSONUtils.objectJsonParse(req));
		// The merchant parse sits outside the try block, so an exception thrown here reaches the
		// caller instead of becoming WAIT.
		JHMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), JHMerchantInfo.class);
		String PROINFO = req.getBody();
		List<String> replace_chars = jhPayConfig.getREPLACE_CHARS();
		if (StringUtils.isNotBlank(PROINFO) && !CollectionUtils.isEmpty(replace_chars)) {
			for (String replace_char : replace_chars) {
				// replaceAll treats each configured entry as a regular expression. An entry such
				// as "." therefore matches every character and must be escaped to remove a literal
				// dot. For example, the entry "#" turns "Tea#1" into "Tea1".
				PROINFO = PROINFO.replaceAll(replace_char, "");
			}
		}
		JhScanpayReq scanpayReq = new JhScanpayReq();
		scanpayReq.setPubKey(merchant.getPublicKey());
		scanpayReq.setMERCHANTID(merchant.getMch_id());
		scanpayReq.setPOSID(merchant.getPost_id());
		scanpayReq.setBRANCHID(merchant.getBanch_id());
		scanpayReq.setMERFLAG(merchant.getMerflag());
		scanpayReq.setORDERID(req.getOrderNo());
		scanpayReq.setQRCODE(req.getPayCode());
		scanpayReq.setAMOUNT(req.getTotalFee().toString());
		scanpayReq.setPROINFO(PROINFO);
		scanpayReq.setREMARK1(jhPayConfig.getJH_REMARK1());
		scanpayReq.setRETURN_FIELD("11100000000000000000");
		CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
		JhScanpayRes execute = null;
		try {
			log.debug("cloudpay : 建行 创建订单>>>>>>请求: {}", JSONUtils.objectJsonParse(scanpayReq));
			execute = jhpayClient.execute(scanpayReq);
			log.debug("cloudpay : 建行 创建订单>>>>>>响应: {}", JSONUtils.objectJsonParse(execute));
			if (Objects.isNull(execute)) {
				// With no reply the outcome is unknown, so WAIT leaves it to a later queryOrder
				// call.
				res.setHandleState(DeviceHandleStateEnum.WAIT);
				return res;
			}
			res.setPayCodeType(getPayType(execute.getQRCODETYPE()));
			// The stored QR type lets queryOrder and closeOrder send the same QRCODETYPE later.
			res.setMsg(JSONUtils.objectToJson(new JHQuery(execute.getQRCODETYPE())));
			res.setTradeNo(execute.getTRACEID());

			if ("Y".equalsIgnoreCase(execute.getRESULT())) {
				// 交易成功
				BigDecimal yuanMoney = new BigDecimal(execute.getAMOUNT());
				res.setHandleState(DeviceHandleStateEnum.SUCCESS);
				res.setTradeNo(execute.getTRACEID());
				res.setCashFee(yuanMoney);
				res.setActualFee(yuanMoney);
			} else if ("N".equalsIgnoreCase(execute.getRESULT())) {
				log.error("建行支付 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(), req.getTotalFee(),
						JSONUtils.objectJsonParseWithoutNull(scanpayReq), JSONUtils.objectJsonParseWithoutNull(execute));
				res.setHandleState(DeviceHandleStateEnum.FAIL);
				res.setErrCode(execute.getERRCODE());
				res.setErrMsg(execute.getERRMSG());
			} else {
				// Any RESULT other than Y or N, null included, is treated as still pending.
				res.setHandleState(DeviceHandleStateEnum.WAIT);
			}
		} catch (Exception e) {
			log.error("cloudpay : 建行 创建订单>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(scanpayReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
			// The pay type is derived from the pay code only when no reply arrived at all. If a
			// reply came and later processing threw, the values taken from that reply are kept.
			if (Objects.isNull(execute)) {
				// 当前需要的类型
				OrderPayTypeEnum identify = OrderNOUtils.identify(req.getPayCode());
				res.setPayCodeType(identify);

				// "2" and "3" match the codes getPayType maps to WeChat and Alipay; any other
				// identified type stores a null type.
				String type = null;
				if (OrderPayTypeEnum.WECHAT_PAY.equals(identify)) {
					type = "2";
				} else if (OrderPayTypeEnum.ALI_PAY.equals(identify)) {
					type = "3";
				}
				res.setMsg(JSONUtils.objectToJson(new JHQuery(type)));
			}
		}
		return res;
	}

	/**
	 * Translates the bank's QR code type into the platform pay type. Any code other than "1" to
	 * "4", null included, gives null.
	 */
	private OrderPayTypeEnum getPayType(String qrcodetype) {
		if ("1".equals(qrcodetype)) {
			// 银行卡
			return OrderPayTypeEnum.JH_PAY;
		} else if ("2".equals(qrcodetype)) {
			// 微信
			return OrderPayTypeEnum.WECHAT_PAY;
		} else if ("3".equals(qrcodetype)) {
			// 支付宝
			return OrderPayTypeEnum.ALI_PAY;
		} else if ("4".equals(qrcodetype)) {
			// 银联二维码
			return OrderPayTypeEnum.UNION_PAY;
		}
		return null;
	}

	/**
	 * 查询订单
	 * 
	 * @param req
	 *            req.token 建行token req.orderNo 订单编号
	 * @return
	 */
	@Override
	public QueryOrderRes queryOrder(QueryOrderReq req) {
		log.debug("cloudpay: 建行 查询订单>>>>>> {}", JSONUtils.objectJsonParse(req));
		JHMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), JHMerchantInfo.class);
		QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
		// 查询 : 轮询使用实时查询、其余使用手动查询
		JhpayReq jhpayReq = null;
		try {
			// If this parse yields null, the next line throws a NullPointerException. The catch
			// below does not log that exception type but still returns WAIT.
			JHQuery query = JSONUtils.jsonToPojo(req.getMsg(), JHQuery.class);
			res.setPayCodeType(getPayType(query.getType()));
			// Polling uses the real-time query; every other query type goes to the manual query
			// branch.
			if (CloudPayQueryTypeEnum.轮询查询.equals(req.getQueryType())) {
				// 实时查询
				query.addTime();
				JhQueryOrderReq queryOrderReq = new JhQueryOrderReq();
				queryOrderReq.setPubKey(merchant.getPublicKey());
				queryOrderReq.setMERCHANTID(merchant.getMch_id());
				queryOrderReq.setPOSID(merchant.getPost_id());
				queryOrderReq.setBRANCHID(merchant.getBanch_id());
				queryOrderReq.setMERFLAG(merchant.getMerflag());
				queryOrderReq.setREMARK1(jhPayConfig.getJH_REMARK1());
				queryOrderReq.setORDERID(req.getOrderNo());
				queryOrderReq.setQRYTIME(query.getTime());
				queryOrderReq.setQRCODETYPE(query.getType());
				queryOrderReq.setQRCODE(req.getPayCode());
				jhpayReq = queryOrderReq;
				log.debug("cloudpay: 建行 轮询 查询订单>>>>>>订单编号: {} / 请求:{}", req.getOrderNo(), JSONUtils.objectJsonParse(queryOrderReq));
				JhQueryOrderRes execute = jhpayClient.execute(queryOrderReq);
				log.debug("cloudpay: 建行 轮询 查询订单>>>>>>订单编号: {} / 响应:{}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
				if (Objects.isNull(execute)) {
					res.setHandleState(DeviceHandleStateEnum.WAIT);
					return res;
				}
				if ("Y".equalsIgnoreCase(execute.getRESULT())) {
					// 交易成功
					BigDecimal yuanMoney = req.getTotalFee();
					if (StringUtils.isNotBlank(execute.getAMOUNT())) {
						yuanMoney = new BigDecimal(execute.getAMOUNT());
					}
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					res.setTradeNo(execute.getTRACEID());
					res.setCashFee(yuanMoney);
					res.setActualFee(yuanMoney);

					res.setPayCodeType(getPayType(query.getType()));
					res.setMsg(JSONUtils.objectToJson(query));
				} else if ("N".equalsIgnoreCase(execute.getRESULT())) {
					// 以下错误码视为仍在处理中
					if ("9001".equals(execute.getERRCODE()) || "9002".equals(execute.getERRCODE())
							|| "ZBLAP101WX01".equals(execute.getERRCODE())) {
						// These three codes keep the order pending; any other N code marks it
						// failed.
						res.setHandleState(DeviceHandleStateEnum.WAIT);
					} else {
						log.error("建行支付 轮询查询>>> 订单号：{} >>> 原始查询：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
								JSONUtils.objectJsonParseWithoutNull(queryOrderReq), JSONUtils.objectJsonParseWithoutNull(execute));
						res.setHandleState(DeviceHandleStateEnum.FAIL);
						res.setErrCode(execute.getERRCODE());
						// Uses the error code as the message when the bank sends no message text.
						res.setErrMsg(StringUtils.isNotBlank(execute.getERRMSG()) ? execute.getERRMSG() : execute.getERRCODE());
					}
				} else {
					res.setHandleState(DeviceHandleStateEnum.WAIT);
				}
			} else {
				// 手动查询
				JhAXQueryOrderReq axQueryOrderReq = new JhAXQueryOrderReq();
				axQueryOrderReq.setPubKey(merchant.getPublicKey());
				axQueryOrderReq.setMERCHANTID(merchant.getMch_id());
				axQueryOrderReq.setPOSID(merchant.getPost_id());
				axQueryOrderReq.setBRANCHID(merchant.getBanch_id());
				axQueryOrderReq.setMERFLAG(merchant.getMerflag());

				// A type stored by createOrder is used as is; when blank, it is derived from the
				// pay code the same way createOrder does it.
				String type = query.getType();
				if (StringUtils.isBlank(query.getType())) {
					// 当前需要的类型
					OrderPayTypeEnum identify = OrderNOUtils.identify(req.getPayCode());
					if (OrderPayTypeEnum.WECHAT_PAY.equals(identify)) {
						type = "2";
					} else if (OrderPayTypeEnum.ALI_PAY.equals(identify)) {
						type = "3";
					}
				}
				axQueryOrderReq.setORDERID(req.getOrderNo());
				axQueryOrderReq.setQRCODETYPE(type);
				jhpayReq = axQueryOrderReq;
				log.debug("cloudpay: 建行 手动查询 查询订单>>>>>>订单编号: {} / 请求:{}", req.getOrderNo(), JSONUtils.objectJsonParse(axQueryOrderReq));
				JhAXQueryOrderRes execute = jhpayClient.execute(axQueryOrderReq);
				log.debug("cloudpay: 建行 手动查询 查询订单>>>>>>订单编号: {} / 响应:{}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
				if (Objects.isNull(execute)) {
					res.setHandleState(DeviceHandleStateEnum.WAIT);
					return res;
				}
				if ("Y".equalsIgnoreCase(execute.getRESULT())) {
					// 交易成功
					BigDecimal yuanMoney = req.getTotalFee();
					if (StringUtils.isNotBlank(execute.getAMOUNT())) {
						yuanMoney = new BigDecimal(execute.getAMOUNT());
					}
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					// With a single argument, isNoneBlank acts like isNotBlank. The Alipay number
					// wins, otherwise the WeChat number is used, even if that one is null.
					res.setOutTradeNo(StringUtils.isNoneBlank(execute.getZFB_NO()) ? execute.getZFB_NO() : execute.getWECHAT_NO());
					res.setCashFee(yuanMoney);
					res.setActualFee(yuanMoney);

					res.setPayCodeType(getPayType(query.getType()));
					res.setMsg(JSONUtils.objectToJson(query));
				} else if ("N".equalsIgnoreCase(execute.getRESULT())) {
					log.error("建行支付 手动查询>>> 订单号：{} >>> 原始查询：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
							JSONUtils.objectJsonParseWithoutNull(axQueryOrderReq), JSONUtils.objectJsonParseWithoutNull(execute));
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					res.setErrCode(execute.getERRCODE());
					String errmsg = "";
					// The Alipay state is checked first. Only when it is blank is the WeChat state
					// read, and defaultString turns a null state into "" so the switch falls to
					// default instead of throwing.
					if (StringUtils.isNotBlank(execute.getZFB_STATE())) {
						errmsg = errmsg + "ALI:";
						switch (execute.getZFB_STATE()) {
						case "WAIT_BUYER_PAY":
							errmsg = errmsg + "交易创建，等待买家付款";
							break;
						case "TRADE_CLOSED":
							errmsg = errmsg + "未付款交易超时关闭，或支付完成后全额退款";
							break;
						case "TRADE_FINISHED":
							errmsg = errmsg + "交易结束，不可退款";
							break;
						default:
							errmsg = errmsg + "未知支付";
							break;
						}
					} else {
						errmsg = errmsg + "WX:";
						switch (StringUtils.defaultString(execute.getWECHAT_STATE())) {
						case "REFUND":
							errmsg = errmsg + "转入退款";
							break;
						case "NOTPAY":
							errmsg = errmsg + "未支付";
							break;
						case "CLOSED":
							errmsg = errmsg + "已关闭";
							break;
						case "REVOKED":
							errmsg = errmsg + "已撤销（刷卡支付）";
							break;
						case "USERPAYING":
							errmsg = errmsg + "用户支付中";
							// USERPAYING overrides the FAIL set above with WAIT and clears the
							// error code, though the state text is still written to errMsg.
							res.setHandleState(DeviceHandleStateEnum.WAIT);
							res.setErrCode("");
							break;
						case "PAYERROR":
							errmsg = errmsg + "支付失败（其他原因，如银行返回失败）";
							break;
						default:
							errmsg = errmsg + "未知支付";
							break;
						}
					}
					res.setErrMsg(errmsg);
				} else {
					res.setHandleState(DeviceHandleStateEnum.WAIT);
				}
			}
		} catch (Exception e) {
			// Every exception still yields WAIT; only the logging skips NullPointerException.
			if (!(e instanceof NullPointerException))
				log.error("cloudpay: 建行 查询订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(jhpayReq), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * 退款
	 * 
	 * @param req
	 *            req.token 建行token req.orderNo 订单编号 req.refundFee 退款金额
	 * @return
	 */
	@Override
	public RefundOrderRes refundOrder(RefundOrderReq req) {
		log.debug("cloudpay: 建行 退款>>>>>> {}", req.toJSON());
		JHMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), JHMerchantInfo.class);
		// Refunds authenticate with the operator and query password instead of the public key used
		// by the scan, query and close requests.
		JhOnlineRefundHistoryOrderReq jhOnlineRefundHistoryOrderReq = new JhOnlineRefundHistoryOrderReq();
		jhOnlineRefundHistoryOrderReq.setCUST_ID(merchant.getMch_id());
		jhOnlineRefundHistoryOrderReq.setUSER_ID(merchant.getOperator());
		jhOnlineRefundHistoryOrderReq.setPASSWORD(merchant.getQupwd());
		jhOnlineRefundHistoryOrderReq.setORDERID(req.getOrderNo());
		jhOnlineRefundHistoryOrderReq.setPAYMENT(req.getRefundFee());
		jhOnlineRefundHistoryOrderReq.setBRANCHID(merchant.getBanch_id());
		jhOnlineRefundHistoryOrderReq.setPOSID(merchant.getPost_id());
		jhOnlineRefundHistoryOrderReq.setBACKFLAG("1");
		RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
		JhOnlineRefundHistoryOrderRes execute = null;
		try {
			log.debug("cloudpay: 建行 退款订单>>>>>>订单编号: {} ，退款金额: {} / 请求: {}", req.getOrderNo(), req.getRefundFee(), jhOnlineRefundHistoryOrderReq.toJSON());
			execute = jhpayClient.execute(jhOnlineRefundHistoryOrderReq);
			// A null reply makes this toJSON call throw; the catch turns that into WAIT.
			log.debug("cloudpay: 建行 退款订单>>>>>>响应: {}", execute.toJSON());
			if ("Y".equalsIgnoreCase(execute.getRESULT())) {
				// 交易成功
				res.setHandleState(DeviceHandleStateEnum.SUCCESS);
				// On success the refunded order number and amount come from TX_INFO; if TX_INFO is
				// missing, the resulting exception also ends in WAIT.
				res.setRefundTradeNo(execute.getTX_INFO().getORDERID());
				res.setRefundFee(execute.getTX_INFO().getPAYMENT());
			} else if ("N".equalsIgnoreCase(execute.getRESULT())) {
				log.error("建行支付 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
						JSONUtils.objectJsonParseWithoutNull(jhOnlineRefundHistoryOrderReq), JSONUtils.objectJsonParseWithoutNull(execute));
				res.setHandleState(DeviceHandleStateEnum.FAIL);
				// Refund errors come from RETURN_CODE and RETURN_MSG, not the ERRCODE fields used
				// by the scan and query replies.
				res.setErrCode(execute.getRETURN_CODE());
				res.setErrMsg(execute.getRETURN_MSG());
			} else {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
			}
		} catch (Exception e) {
			log.error("cloudpay : 建行 退款订单>>>>>>请求: {}; 异常: {}", jhOnlineRefundHistoryOrderReq.toJSON(), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	@Override
	public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
		return null;
	}

	/**
	 * 退款查询
	 * 
	 * @param req
	 *            req.orderNo 订单编号 req.refundNo 退款编号
	 * @return
	 */
	@Override
	public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
		log.debug("cloudpay: 建行 退款查询>>>>>> {}", req.toJSON());
		JHMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), JHMerchantInfo.class);
		JhOnlineRefundHistoryQueryReq jhOnlineRefundHistoryQueryReq = new JhOnlineRefundHistoryQueryReq();
		jhOnlineRefundHistoryQueryReq.setCUST_ID(merchant.getMch_id());
		jhOnlineRefundHistoryQueryReq.setUSER_ID(merchant.getOperator());
		jhOnlineRefundHistoryQueryReq.setPASSWORD(merchant.getQupwd());
		// The lookup uses only the order number and the first page; refundNo appears only in the
		// logs.
		jhOnlineRefundHistoryQueryReq.setORDER(req.getOrderNo());
		jhOnlineRefundHistoryQueryReq.setPAGE(1);
		RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
		JhOnlineRefundHistoryQueryRes execute = null;
		try {
			log.debug("cloudpay:建行 查询订单退款>>>>>>订单编号: {} ，退款编号: {} / 请求: {}", req.getOrderNo(), req.getRefundNo(), jhOnlineRefundHistoryQueryReq.toJSON());
			execute = jhpayClient.execute(jhOnlineRefundHistoryQueryReq);
			log.debug("cloudpay:建行 查询订单退款>>>>>>订单编号: {} ，退款编号: {} / 响应: {}", req.getOrderNo(), req.getRefundNo(), execute.toJSON());
			if ("Y".equalsIgnoreCase(execute.getRESULT())) {
				// 交易成功
				// 查询内容
				if (CollectionUtils.isEmpty(execute.getTX_INFO().getLIST())) {
					// 不存在
					res.setHandleState(DeviceHandleStateEnum.FAIL);
					// A successful reply with no records is reported as FAIL with this fixed code.
					res.setErrCode("ORDER NOT EXIST");
					res.setErrMsg("订单不存在");
				} else {
					// Only the first listed record is reported, whichever one the bank returns
					// first.
					JhOnlineRefundHistoryQueryRes.JhOnlineRefundHistoryDetail jhOnlineRefundHistoryDetail = execute.getTX_INFO().getLIST().get(0);
					res.setHandleState(DeviceHandleStateEnum.SUCCESS);
					res.setRefundTradeNo(jhOnlineRefundHistoryDetail.getORDER_NUMBER());
					res.setRefundFee(jhOnlineRefundHistoryDetail.getREFUNDEMENT_AMOUNT());
				}
			} else if ("N".equalsIgnoreCase(execute.getRESULT())) {
				log.error("建行支付 退款查询>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
						JSONUtils.objectJsonParseWithoutNull(jhOnlineRefundHistoryQueryReq), JSONUtils.objectJsonParseWithoutNull(execute));
				res.setHandleState(DeviceHandleStateEnum.FAIL);
				res.setErrCode(execute.getRETURN_CODE());
				res.setErrMsg(execute.getRETURN_MSG());
			} else {
                res.setHandleState(DeviceHandleStateEnum.WAIT);
			}
		} catch (Exception e) {
			log.error("cloudpay : 建行 退款查询>>>>>>请求: {}; 异常: {}", jhOnlineRefundHistoryQueryReq.toJSON(), e.getMessage(), e);
			res.setHandleState(DeviceHandleStateEnum.WAIT);
		}
		return res;
	}

	/**
	 * 关闭订单
	 * 
	 * @param req
	 *            req.token 建行token req.orderNo 订单编号
	 * @return
	 */
	@Override
	public CloseOrderRes closeOrder(CloseOrderReq req) {
		log.debug("cloudpay: 建行 关闭订单 >>>>>> {}", req.toJSON());
		JHMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), JHMerchantInfo.class);
		// Parsed outside the try block, so a bad msg or token raises to the caller rather than
		// returning WAIT.
		JHQuery query = JSONUtils.jsonToPojo(req.getMsg(), JHQuery.class);
		JhCloseOrderReq closeOrderReq = new JhCloseOrderReq();
		closeOrderReq.setPubKey(merchant.getPublicKey());
		closeOrderReq.setMERCHANTID(merchant.getMch_id());
		closeOrderReq.setPOSID(merchant.getPost_id());
		closeOrderReq.setBRANCHID(merchant.getBanch_id());
		closeOrderReq.setMERFLAG(merchant.getMerflag());
		closeOrderReq.setORDERID(req.getOrderNo());
		closeOrderReq.setQRCODETYPE(query.getType());
		CloseOrderRes res = new CloseOrderRes(PAY_SIGN);
		JhCloseOrderRes execute = null;
		try {
			log.debug("cloudpay: 建行 关闭订单>>>>>>订单编号: {} / 请求:{}", req.getOrderNo(), closeOrderReq.toJSON());
			execute = jhpayClient.execute(closeOrderReq);
			log.debug("cloudpay: 建行 关闭订单>>>>>>订单编号: {} / 响应:{}", req.getOrderNo(), JSONUtils.objectJsonParse(execute));
		} catch (Exception e) {
			log.error("cloudpay: 建行 关闭订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(closeOrderReq), e.getMessage(), e);
		}
		if (Objects.isNull(execute)) {
			res.setHandleState(DeviceHandleStateEnum.WAIT);
			return res;
		}

		// Unlike the query branches, any reply other than Y, including a blank RESULT, counts as
		// FAIL.
		if ("Y".equalsIgnoreCase(execute.getRESULT())) {
			// 关闭成功
			res.setHandleState(DeviceHandleStateEnum.SUCCESS);
		} else {
			log.error("建行 关闭订单>>> 订单号：{} >>> 关闭订单操作：{}  请求：{} 响应：{}", req.getOrderNo(), JSONUtils.objectJsonParseWithoutNull(req),
					JSONUtils.objectJsonParseWithoutNull(closeOrderReq), JSONUtils.objectJsonParseWithoutNull(execute));
			res.setHandleState(DeviceHandleStateEnum.FAIL);
			res.setErrCode(execute.getERRCODE());
			res.setErrMsg(StringUtils.isNotBlank(execute.getERRMSG()) ? execute.getERRMSG() : execute.getERRCODE());
		}
		return res;
	}

	/**
	 * 撤销订单（暂不支持）
	 * 
	 * @param req
	 * @return
	 */
	@Override
	public CancelOrderRes cancelOrder(CancelOrderReq req) {
		// Always FAIL with the unsupported code; no request reaches the bank.
		CancelOrderRes orderRes = new CancelOrderRes();
		orderRes.setHandleState(DeviceHandleStateEnum.FAIL);
		orderRes.setErrCode(PayUtilInternational.暂不支持.getJsl());
		orderRes.setErrMsg(PayUtilInternational.暂不支持.getDescription());
		return orderRes;
	}

	@Override
	public BillDownloadRes downloadOrder(BillDownloadReq req) {
		JHMerchantInfo merchant = JSONUtils.jsonToPojo(req.getToken(), JHMerchantInfo.class);
		BillDownloadRes billDownloadRes = new BillDownloadRes();
		List<JhBatchQueryRes.JhBill> jhBills = new ArrayList<JhBatchQueryRes.JhBill>();
		JhBatchQueryReq batchQueryReq = new JhBatchQueryReq();
		batchQueryReq.setMERCHANTID(merchant.getMch_id());
		batchQueryReq.setBRANCHID(merchant.getBanch_id());
		batchQueryReq.setPOSID(merchant.getPost_id());
		batchQueryReq.setORDERDATE(req.getDate());
		batchQueryReq.setQUPWD(merchant.getQupwd());
		batchQueryReq.setOPERATOR(merchant.getOperator());
		// This first page-1 request only supplies PAGECOUNT and a return code to decide how to
		// continue.
		batchQueryReq.setPAGE("1");
		log.debug("建行支付查询请求信息：{}", JSONUtils.objectToJson(batchQueryReq));
		try {
			JhBatchQueryRes execute = jhpayClient.execute(batchQueryReq);
			if (Objects.nonNull(execute)) {
				// 第一页
				if (PayConstant.JH_RETURN_SUCCESS_CODE.equals(execute.getRETURN_CODE())) {
					// A non-numeric PAGECOUNT throws; the catch then leads to the null return at
					// the end.
					int page = Integer.parseInt(execute.getPAGECOUNT());
					if (page > 0) {
						// 可以继续查询
						for (int i = 1; i <= page; i++) {
							batchQueryReq.setPAGE(String.valueOf(i));
							JhBatchQueryRes queryRes = jhpayClient.execute(batchQueryReq);
							if (Objects.nonNull(queryRes) && PayConstant.JH_RETURN_SUCCESS_CODE.equals(queryRes.getRETURN_CODE())) {
								jhBills.addAll(queryRes.getQUERYORDER());
							}
						}
					}
					// With PAGECOUNT 0 the empty list is serialized, so data carries no bills but
					// the call still counts as answered.
					billDownloadRes.setData(JSONUtils.objectToJson(jhBills));
					log.debug("建行支付查询响应信息：{}", JSONUtils.objectToJson(jhBills));
					return billDownloadRes;
				} else if (Objects.nonNull(execute.getRETURN_CODE()) && !PayConstant.JH_RETURN_SUCCESS_CODE.equals(execute.getRETURN_CODE())) {
					billDownloadRes.setErrCode(execute.getRETURN_CODE());
					billDownloadRes.setErrMsg(execute.getRETURN_MSG());
					return billDownloadRes;
				} else if (Objects.nonNull(execute.getERRCODE())) {
					billDownloadRes.setErrCode(execute.getERRCODE());
					billDownloadRes.setErrMsg(execute.getERRMSG());
					return billDownloadRes;
				}
			}
		} catch (Exception e) {
			log.debug("建行支付查询请求移除：{}  {}", e.getMessage(), JSONUtils.objectToJson(batchQueryReq), e);
		}
		// Null when the reply is null, an exception occurred, or the reply carries neither a
		// return code nor an ERRCODE.
		return null;
	}

}
