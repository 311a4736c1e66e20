/*
 * Adapts the platform's payment, authorization and split-settlement contracts to the Alipay SDK,
 * and is registered as a Spring service under PayConstant.ALI_PAY. Each public method copies
 * fields from its request into an SDK biz model, sends it through the shared AlipayClient, and
 * maps the reply's code and sub-code onto a result object with a DeviceHandleStateEnum of SUCCESS,
 * WAIT or FAIL, plus an error code and message. Order methods send the merchant's app auth token,
 * taken from req.getToken() by getAliToken, as the third execute argument. Split methods go
 * through the private execute helper, which sends no token. Bar-code payment, order query, refund,
 * refund query, close, cancel and bill download turn a missing reply into WAIT. Authorization, the
 * pre-create flows and the split calls turn it into FAIL.
 */
package com.dorvilin.pay.service.impl;

import com.dorvilin.PayConstant;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.AlipayRequest;
import com.alipay.api.AlipayResponse;
import com.alipay.api.domain.AlipayDataDataserviceBillDownloadurlQueryModel;
import com.alipay.api.domain.AlipayOpenAuthTokenAppModel;
import com.alipay.api.domain.AlipayTradeCancelModel;
import com.alipay.api.domain.AlipayTradeCloseModel;
import com.alipay.api.domain.AlipayTradeCreateModel;
import com.alipay.api.domain.AlipayTradeFastpayRefundQueryModel;
import com.alipay.api.domain.AlipayTradeOrderSettleModel;
import com.alipay.api.domain.AlipayTradePayModel;
import com.alipay.api.domain.AlipayTradeQueryModel;
import com.alipay.api.domain.AlipayTradeRefundModel;
import com.alipay.api.domain.AlipayTradeRoyaltyRelationBatchqueryModel;
import com.alipay.api.domain.AlipayTradeRoyaltyRelationBindModel;
import com.alipay.api.domain.AlipayTradeRoyaltyRelationUnbindModel;
import com.alipay.api.domain.ExtendParams;
import com.alipay.api.domain.OpenApiRoyaltyDetailInfoPojo;
import com.alipay.api.domain.RefundRoyaltyResult;
import com.alipay.api.domain.RoyaltyEntity;
import com.alipay.api.domain.TradeSettleDetail;
import com.alipay.api.domain.TradeSettleInfo;
import com.alipay.api.request.AlipayDataDataserviceBillDownloadurlQueryRequest;
import com.alipay.api.request.AlipayOpenAuthTokenAppRequest;
import com.alipay.api.request.AlipayTradeCancelRequest;
import com.alipay.api.request.AlipayTradeCloseRequest;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.request.AlipayTradeFastpayRefundQueryRequest;
import com.alipay.api.request.AlipayTradeOrderSettleRequest;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.request.AlipayTradePrecreateRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.request.AlipayTradeRoyaltyRelationBatchqueryRequest;
import com.alipay.api.request.AlipayTradeRoyaltyRelationBindRequest;
import com.alipay.api.request.AlipayTradeRoyaltyRelationUnbindRequest;
import com.alipay.api.response.AlipayDataDataserviceBillDownloadurlQueryResponse;
import com.alipay.api.response.AlipayOpenAuthTokenAppResponse;
import com.alipay.api.response.AlipayTradeCancelResponse;
import com.alipay.api.response.AlipayTradeCloseResponse;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradeFastpayRefundQueryResponse;
import com.alipay.api.response.AlipayTradeOrderSettleResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.alipay.api.response.AlipayTradeRoyaltyRelationBatchqueryResponse;
import com.alipay.api.response.AlipayTradeRoyaltyRelationBindResponse;
import com.alipay.api.response.AlipayTradeRoyaltyRelationUnbindResponse;
import com.dorvilin.alipay.config.AliPayConfig;
import com.dorvilin.split.utils.LongKidUtils;
import com.dorvilin.pay.config.PayConfig;
import com.dorvilin.split.em.SplitTypeEnum;
import com.dorvilin.pay.model.SharingInfo;
import com.dorvilin.pay.model.SharingQueryInfo;
import com.dorvilin.pay.req.AddReviverReq;
import com.dorvilin.pay.req.AliPayAuthorizationReq;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.CustomAuthReq;
import com.dorvilin.pay.req.FinishSharingReq;
import com.dorvilin.pay.req.MoreSharingReq;
import com.dorvilin.pay.req.PageReviverReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.QueryReturnSharingReq;
import com.dorvilin.pay.req.QuerySharingReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.req.RemoveReviverReq;
import com.dorvilin.pay.req.ReturnSharingReq;
import com.dorvilin.pay.req.SingleSharingReq;
import com.dorvilin.pay.res.AddReviverRes;
import com.dorvilin.pay.res.AliPayAuthorizationRes;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CancelOrderRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.PageReviverRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.pay.res.RemoveReviverRes;
import com.dorvilin.pay.res.ReturnSharingRes;
import com.dorvilin.pay.res.SharingRes;
import com.dorvilin.pay.service.AuthService;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.pay.service.SplitService;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import com.dorvilin.yzpay.model.AttachRemark;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.model.pay.ALIMerchantInfo;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import com.ysscale.framework.utils.BeanConvertUtils;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.DateUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 支付宝服务实现类
 */
@Service(PayConstant.ALI_PAY)
public class AliPayServiceImpl implements AuthService,OrderPayService,SplitService {
    private static final Logger log = LoggerFactory.getLogger(AliPayServiceImpl.class);
    /**
     * Passed to the constructor of every order and authorization result. The split and relation
     * results are built with no-argument constructors and do not get it.
     */
    private static final String PAY_SIGN = "ALI:";
    /**
     * Gives the order timeout used by every create flow, and the second choice of redirect URL in
     * customAuth.
     */
    @Autowired
    private PayConfig payConfig;
    /**
     * Gives the accepted pay-code types and biz types, the notify URL, the app id, the
     * authorization URL template and the last-choice redirect URL.
     */
    @Autowired
    private AliPayConfig aliPayConfig;
    /**
     * The one SDK client for every remote call. The three-argument execute form carries an app
     * auth token. The one-argument form used by the private execute helper and by payAuthorization
     * carries none.
     */
    @Autowired
    private AlipayClient client;


    /**
     * 获取access_token
     *
     * @param req
     * @return
     */
    @Override
    public AliPayAuthorizationRes payAuthorization(AliPayAuthorizationReq req) {
        // Exchanges an authorization code for a merchant app auth token and refresh token. The
        // value from getAuthCode() fills both the code field and the refresh-token field, and
        // getAuthType() is sent as the grant type.
        log.debug("cloudpay : 支付宝支付授权>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayOpenAuthTokenAppRequest request = new AlipayOpenAuthTokenAppRequest();
        AlipayOpenAuthTokenAppModel model = new AlipayOpenAuthTokenAppModel();
        model.setGrantType(req.getAuthType());
        model.setCode(req.getAuthCode());
        model.setRefreshToken(req.getAuthCode());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝支付授权>>>>>>授权码: {} / 请求: {}", req.getAuthCode(), JSONUtils.objectJsonParse(model));
        AlipayOpenAuthTokenAppResponse response = null;
        try {
            // Sent without an app auth token because no merchant token exists yet. An
            // AlipayApiException is logged and leaves response null, which the branch below
            // reports as FAIL with "接口调用失败".
            response  = client.execute(request);
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝支付授权>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝支付授权>>>>>>授权码: {} / 响应: {}", req.getAuthCode(), JSONUtils.objectJsonParse(response));
        // Created before the branch so that the success path and the failure path fill the same
        // object.
        AliPayAuthorizationRes res = new AliPayAuthorizationRes(PAY_SIGN);
        // 请求处理成功
        if (Objects.nonNull(response) && PayConstant.ALI_SUCCESS.equalsIgnoreCase(response.getCode()) && "SUCCESS".equalsIgnoreCase(response.getMsg())) {
            // This branch needs both code equal to PayConstant.ALI_SUCCESS and msg equal to
            // "SUCCESS", ignoring case. If either check misses, the result is FAIL.
            String app_auth_token = response.getAppAuthToken();
            String app_refresh_token = response.getAppRefreshToken();
            String user_id = response.getUserId();
            // expiresIn arrives as a string of seconds. A blank or non-numeric value makes
            // Long.parseLong throw NumberFormatException, and nothing in this method catches it.
            long expires_in = Long.parseLong(response.getExpiresIn());
            // 将 过期秒数 转换成 天
            int days = (int) expires_in / (24 * 60 * 60);
            // The cast binds to expires_in before the division, and the division drops partial
            // days. For example, 31536000 seconds gives 31536000 / 86400 = 365 days, while 86399
            // seconds gives 0, so the stored date is the current moment.
            Date date = DateUtils.addDate(new Date(), days);
            // The user id from the reply becomes the result's pId, next to the two tokens and the
            // computed date.
            res.setpId(user_id);
            res.setPayAliToken(app_auth_token);
            res.setRefreshAliToken(app_refresh_token);
            res.setAliTokenCreate(date);
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
        } else {
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            // Every authorization failure uses the fixed error code "3001". The message prefers
            // subMsg and falls back to msg, or uses "接口调用失败" when no reply came back.
            res.setErrCode("3001");
            if (Objects.isNull(response)) {
                res.setErrMsg("接口调用失败");
            } else {
                res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg()) ? response.getSubMsg() : response.getMsg());
            }
        }
        return res;
    }

    /**
     * 支付类型校验
     *
     * @param paycodeType
     * @return
     */
    @Override
    public OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType) {
        // Returns OrderPayTypeEnum.ALI_PAY only when the configured pay-code types contain the
        // given type, and null otherwise, so callers must check for null instead of a false value.
        return aliPayConfig.getPayCodeTypes().contains(paycodeType) ? OrderPayTypeEnum.ALI_PAY : null;
    }

    /**
     * 订单类型支持校验
     * @param bizType
     * @return
     */
    @Override
    public boolean checkSupport(OrderBizType bizType) {
        // True only when the configured biz types contain bizType. Membership is decided by the
        // collection's contains on the enum value.
        return aliPayConfig.getBizTypes().contains(bizType);
    }


    /**
     * 从票据中抽取 token
     * @param token
     * @return
     */
    private String getAliToken(String token){
        // The token field may hold a raw app auth token or a JSON-serialized ALIMerchantInfo. JSON
        // input is parsed and its payAliToken returned. Non-JSON or blank input is returned
        // unchanged, including null. Any exception while parsing also returns the original string,
        // so malformed JSON is passed to the client as-is.
        try {
            return StringUtils.isNotBlank(token) && JSONUtils.isJson(token) ?
                JSONUtils.jsonToPojo(token,ALIMerchantInfo.class).getPayAliToken() : token ;
        } catch (Exception e){
            return token;
        }
    }

    /**
     * 创建订单 - 被扫
     *
     * @param req
     * @return
     */
    @Override
    public CreateOrderRes createOrder(CreateOrderReq req) {
        // Bar-code payment: the buyer's payment code arrives in getPayCode() and is charged at
        // once. This is the only create flow that checks the token before calling out.
        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        // 判断支付宝授权码是否存在
        String aliToken = getAliToken(req.getToken());
        // The check runs on the extracted token. A JSON token whose payAliToken is blank therefore
        // stops here with AUTH_QR_EMPTY, and no remote call is made.
        if(StringUtils.isBlank(aliToken)){
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode("AUTH_QR_EMPTY");
            res.setErrMsg("支付宝未扫码授权(JH)");
            return res;
        }
        log.debug("cloudpay : 支付宝创建订单>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayTradePayRequest request = new AlipayTradePayRequest();
        AlipayTradePayModel model = new AlipayTradePayModel();
        // The platform's order number becomes the out trade number. queryOrder, closeOrder,
        // cancelOrder and refundOrder later find the trade by this same value.
        model.setOutTradeNo(req.getOrderNo());
        // Scene "bar_code" together with the auth code tells the payment API to charge the scanned
        // buyer code immediately, instead of issuing a QR code.
        model.setScene("bar_code");
        model.setAuthCode(req.getPayCode());
        model.setSubject(req.getBody());
        // The body field carries the attach string from AttachRemark. It packs service, biz type,
        // type, mac, fid, store, admin and area code, and here it is tagged with the type of
        // OrderBizType.主扫.
        model.setBody(new AttachRemark(req.getService(), OrderBizType.主扫.getType(),req.getType(),req.getMac(),req.getFid(),req.getStoreId(),req.getAdminId(),req.getAreaCode()).attach());
        // The amount is the toString of getTotalFee() with no unit conversion, so the value must
        // already be in yuan. The split methods, by contrast, convert from cents. A null fee
        // throws NullPointerException here, before any call is made.
        model.setTotalAmount(req.getTotalFee().toString());
        model.setOperatorId(req.getAdminId());
        // The store id is sent only when present. Terminal id and operator id are set even when
        // null.
        if(Objects.nonNull(req.getStoreId())) {
            model.setStoreId(req.getStoreId().toString());
        }
        model.setTerminalId(req.getMac());
        // The close timeout from payConfig is shared by every create flow, so changing it changes
        // how long all new trades stay payable.
        model.setTimeoutExpress(payConfig.getAliDefaultCloseTime());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝创建订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(request));
		AlipayTradePayResponse response = null;
		try {
			// The second argument, the access token, is null. The third carries the merchant's app
			// auth token, so the trade is created under that merchant.
			response = client.execute(request,null,aliToken);
		} catch (AlipayApiException e) {
			log.error("cloudpay:支付宝创建订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
		}
        log.debug("cloudpay:支付宝创建订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(response));

        // 支付等待
        if (Objects.isNull(response)
                || "ACQ.SYSTEM_ERROR".equalsIgnoreCase(response.getSubCode())
                || "isp.unknow-error".equalsIgnoreCase(response.getSubCode())
                || "aop.unknow-error".equalsIgnoreCase(response.getSubCode())
        ) {
            // No reply, or one of the three listed system or unknown sub-codes, leaves the charge
            // outcome unknown. The method returns WAIT so the caller can confirm later, for
            // example through queryOrder, instead of treating the payment as failed.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            return res;
        }
        //  处理返回结果
        if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // Both amounts are parsed with new BigDecimal, which throws on a null string. For
            // example, totalAmount "10.00" with buyerPayAmount "8.00" gives cashFee 10.00 and
            // actualFee 8.00.
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
            res.setTradeNo(response.getTradeNo());
            res.setCashFee(new BigDecimal(response.getTotalAmount()));
            res.setActualFee(new BigDecimal(response.getBuyerPayAmount()));
            res.setPayCodeType(OrderPayTypeEnum.ALI_PAY);
        }else if("10003".equals(response.getCode())){
            // Code "10003" is treated like the transient cases above and reported as WAIT, with no
            // trade number or amounts.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        } else {
            log.error("支付宝 创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(), req.getTotalFee(),
                    JSONUtils.objectJsonParseWithoutNull(request), JSONUtils.objectJsonParseWithoutNull(response));

            // Any other code is FAIL. The sub-code is preferred over the code and the sub-message
            // over the message, so the most specific reason reaches the caller.
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
        }
        return res;
    }

    /**
     * 创建订单 - 扫码
     *
     * @param req
     * @return
     */
    @Override
    public CreateOrderRes createOrder_Scanned(CreateOrderReq req) {
        // QR pre-create: the reply carries QR content for the buyer to scan. Unlike createOrder,
        // the token is not checked for blank first, and no buyer is named.
        log.debug("ali cloudpay : {} 创建订单>>>>>> {}","createOrder_Scanned", JSONUtils.objectJsonParse(req));
        AlipayTradePrecreateRequest request = new AlipayTradePrecreateRequest();
        // The notify URL is set because this call returns before the buyer pays, so the final
        // result arrives by callback.
        request.setNotifyUrl(aliPayConfig.getNotifyUrl());
        AlipayTradeCreateModel model = new AlipayTradeCreateModel();
        model.setOutTradeNo(req.getOrderNo());
        model.setTotalAmount(req.getTotalFee().toString());
        model.setSubject(req.getBody());
        // Tagged with the type of OrderBizType.被扫 in the attach string. The model type is
        // AlipayTradeCreateModel, even though the request is a precreate request.
        model.setBody(new AttachRemark(req.getService(), OrderBizType.被扫.getType(),req.getType(),req.getMac(),req.getFid(),req.getStoreId(),req.getAdminId(),req.getAreaCode()).attach());
        model.setTimeoutExpress(payConfig.getAliDefaultCloseTime());
        ExtendParams extendParams = new ExtendParams();
        //  服务商 pid  （系统商编号（2088xxxx））
        extendParams.setSysServiceProviderId(req.getSub_mchid());
        // getSub_mchid() supplies the service provider id through ExtendParams. The same three
        // steps appear in the two create flows below.
        model.setExtendParams(extendParams);
        if(Objects.nonNull(req.getStoreId())) {
            model.setStoreId(req.getStoreId().toString());
        }
        model.setTerminalId(req.getMac());
        model.setOperatorId(req.getAdminId());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝 createOrder_Scanned 预创建订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(),JSONUtils.objectJsonParse(request));
		AlipayTradePrecreateResponse response = null;
		try {
			// getAliToken may return a blank or null token here, and it is passed to the client
			// unchecked.
			response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝 createOrder_Scanned 预创建订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝 createOrder_Scanned 预创建订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(),JSONUtils.objectJsonParse(response));

        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        //  处理返回结果
        if (Objects.nonNull(response)
                && PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // Success is reported as WAIT because only a QR code has been issued and nothing is
            // paid yet. The trade number is filled from the echoed out trade number, and payurl
            // holds the QR content.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setTradeNo(response.getOutTradeNo());
            res.setPayurl(response.getQrCode());
            res.setPayCodeType(OrderPayTypeEnum.ALI_PAY);
        } else {
            log.error("支付宝 支付宝 createOrder_Scanned 预创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
                    req.getTotalFee(),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            res.setHandleState(DeviceHandleStateEnum.FAIL);
            // A missing reply is FAIL here, not WAIT, with code ACQ.SYSTEM_ERROR and "接口调用失败", so
            // callers still get an error code.
            if(Objects.isNull(response)){
                res.setErrCode("ACQ.SYSTEM_ERROR");
                res.setErrMsg("接口调用失败");
            }else{
                res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
                res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
            }
        }
        return res;
    }

    /**
     * 创建订单 - 主扫 - 公众号 - H5
     * @param req
     * @return
     */
	@Override
	public CreateOrderRes createOrder_app_h5(CreateOrderReq req) {
        // Creates a trade bound to a known buyer, whose id comes from getOpenId(), for in-page
        // payment. Unlike the two earlier flows, store id and operator id are not sent.
        log.debug("cloudpay : 支付宝 createOrder_app_h5 预创建订单>>>>>> {}",JSONUtils.objectJsonParse(req));
		AlipayTradeCreateRequest request = new AlipayTradeCreateRequest();
        request.setNotifyUrl(aliPayConfig.getNotifyUrl());
        AlipayTradeCreateModel model = new AlipayTradeCreateModel();
        model.setBuyerId(req.getOpenId());
		model.setOutTradeNo(req.getOrderNo());
		model.setSubject(req.getBody());
        // Tagged with the type of OrderBizType.公众号H5支付. This tag is the only field that differs
        // from createMiniOrder's model.
        model.setBody(new AttachRemark(req.getService(), OrderBizType.公众号H5支付.getType(),req.getType(),req.getMac(),req.getFid(),req.getStoreId(),req.getAdminId(),req.getAreaCode()).attach());

        model.setTotalAmount(req.getTotalFee().toString());
        model.setTerminalId(req.getMac());
        model.setTimeoutExpress(payConfig.getAliDefaultCloseTime());
        ExtendParams extendParams = new ExtendParams();
        //  ISV 业务来源，用于公有云部署的 ISV 模式下区分 ISV 业务来源。 需要公有云下 ISV 提供 sys_service_provider_id 才可以使用该字段，非公有云模式下可以不填。
        extendParams.setSysServiceProviderId(req.getSub_mchid());
        model.setExtendParams(extendParams);
        request.setBizModel(model);
        log.debug("cloudpay:支付宝 createOrder_app_h5 预创建订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(),JSONUtils.objectJsonParse(request));
        AlipayTradeCreateResponse response = null;
        try {
            response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝 createOrder_app_h5 预创建订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝 createOrder_app_h5 预创建订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(),JSONUtils.objectJsonParse(response));

		CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        //  处理返回结果
        if (Objects.nonNull(response)
                && PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // The trade exists but the buyer has not paid, so the result is WAIT. The payment
            // trade number is returned both as tradeNo and as prepayId.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
			res.setTradeNo(response.getTradeNo());
            res.setPrepayId(response.getTradeNo());
            res.setPayCodeType(OrderPayTypeEnum.ALI_PAY);
		} else {
            log.error("支付宝 支付宝 createOrder_app_h5 预创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
                    req.getTotalFee(),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

			res.setHandleState(DeviceHandleStateEnum.FAIL);
			// A missing reply is FAIL with code ACQ.SYSTEM_ERROR. Any other non-success reply is
			// FAIL with the sub-code, or the code if the sub-code is blank.
			if(Objects.isNull(response)){
			    res.setErrCode("ACQ.SYSTEM_ERROR");
			    res.setErrMsg("接口调用失败");
			}else{
			    res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
	            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
			}
		}
		return res;
	}

    @Override
    @Deprecated
    public CreateOrderRes createSweptOrder(CreateOrderReq req) {
        // Delegates entirely, so this path behaves exactly like createOrder_app_h5, including its
        // 公众号H5支付 tag.
        return createOrder_app_h5(req);
    }

    /**
     * 创建订单 - 主扫 - 小程序
     * @param req
     * @return
     */
    @Override
    public CreateOrderRes createMiniOrder(CreateOrderReq req) {
        // Same request shape and result mapping as createOrder_app_h5. Only the attach tag
        // OrderBizType.小程序支付 differs, so a change to one of these two flows usually belongs in
        // both.
        log.debug("cloudpay : 支付宝 createMiniOrder 预创建订单>>>>>> {}",JSONUtils.objectJsonParse(req));
        AlipayTradeCreateRequest request = new AlipayTradeCreateRequest();
        request.setNotifyUrl(aliPayConfig.getNotifyUrl());
        AlipayTradeCreateModel model = new AlipayTradeCreateModel();
        model.setBuyerId(req.getOpenId());
        model.setOutTradeNo(req.getOrderNo());
        model.setSubject(req.getBody());
        model.setBody(new AttachRemark(req.getService(), OrderBizType.小程序支付.getType(),req.getType(),req.getMac(),req.getFid(),req.getStoreId(),req.getAdminId(),req.getAreaCode()).attach());

        model.setTotalAmount(req.getTotalFee().toString());
        model.setTerminalId(req.getMac());
        model.setTimeoutExpress(payConfig.getAliDefaultCloseTime());
        ExtendParams extendParams = new ExtendParams();
        //  ISV 业务来源，用于公有云部署的 ISV 模式下区分 ISV 业务来源。 需要公有云下 ISV 提供 sys_service_provider_id 才可以使用该字段，非公有云模式下可以不填。
        extendParams.setSysServiceProviderId(req.getSub_mchid());
        model.setExtendParams(extendParams);
        request.setBizModel(model);
        log.debug("cloudpay:支付宝 createMiniOrder 预创建订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(),JSONUtils.objectJsonParse(request));
        AlipayTradeCreateResponse response = null;
        try {
            response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝 createMiniOrder 预创建订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝 createMiniOrder 预创建订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(),JSONUtils.objectJsonParse(response));

        CreateOrderRes res = new CreateOrderRes(PAY_SIGN);
        //  处理返回结果
        if (Objects.nonNull(response)
                && PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // WAIT with the trade number copied into tradeNo and prepayId, exactly as in the H5
            // flow.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            res.setTradeNo(response.getTradeNo());
            res.setPrepayId(response.getTradeNo());
            res.setPayCodeType(OrderPayTypeEnum.ALI_PAY);
        } else {
            log.error("支付宝 支付宝 createMiniOrder 预创建订单>>> 订单号：{} >>>原始订单：{}  请求：{} 响应：{}", req.getOrderNo(),
                    req.getTotalFee(),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            res.setHandleState(DeviceHandleStateEnum.FAIL);
            if(Objects.isNull(response)){
                res.setErrCode("ACQ.SYSTEM_ERROR");
                res.setErrMsg("接口调用失败");
            }else{
                res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
                res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
            }
        }
        return res;
    }



    /**
     * 创建小程序申请支付宝支付 签名数据
     * @param arouse
     * @return
     */
	@Override
	public ArouseRes requestMiniPayment(ArouseReq arouse) {
        log.error("cloudpay:支付宝支付唤醒签名生成未实现");
		return null;
	}


    /**
     * 订单查询
     *
     * @param req
     * @return
     */
    @Override
    public QueryOrderRes queryOrder(QueryOrderReq req) {
        // Looks the trade up only by the platform order number, as the out trade number. The
        // payment-side trade number is not sent.
        log.debug("cloudpay:支付宝查询订单>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setOutTradeNo(req.getOrderNo());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝查询订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(request));
        AlipayTradeQueryResponse response = null;
		try {
			response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝查询订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝查询订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(response));
        QueryOrderRes res = new QueryOrderRes(PAY_SIGN);
        // 处理系统错误
        if (Objects.isNull(response) || "ACQ.SYSTEM_ERROR".equals(response.getSubCode())) {
            // Only a missing reply or ACQ.SYSTEM_ERROR counts as transient here. The other
            // unknown-error sub-codes that createOrder treats as WAIT fall into the FAIL branch
            // below.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            return res;
        }

        //  处理返回结果
        if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // This is a switch on a String, so a null trade status throws NullPointerException.
            switch (response.getTradeStatus()) {
                case "WAIT_BUYER_PAY":
                    // 支付等待
                    res.setHandleState(DeviceHandleStateEnum.WAIT);
                    break;
                // The only status that fills the trade number and amounts. Both amounts are parsed
                // from strings in the same way as in createOrder.
                case "TRADE_SUCCESS":
                    // 支付成功
                    res.setHandleState(DeviceHandleStateEnum.SUCCESS);
                    res.setTradeNo(response.getTradeNo());
                    res.setCashFee(new BigDecimal(response.getTotalAmount()));
                    res.setActualFee(new BigDecimal(response.getBuyerPayAmount()));
                    res.setPayCodeType(OrderPayTypeEnum.ALI_PAY);
                    break;
                // A closed trade is FAIL, and the status string itself becomes the error code.
                case "TRADE_CLOSED":
                    //未付款交易超时关闭，或支付完成后全额退款
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(response.getTradeStatus());
                    res.setErrMsg("未付款交易超时关闭，或支付完成后全额退款");
                    break;
                case "TRADE_FINISHED":
                    //交易结束，不可退款
                    res.setHandleState(DeviceHandleStateEnum.FAIL);
                    res.setErrCode(response.getTradeStatus());
                    res.setErrMsg("交易结束，不可退款");
                    break;
                // Any other status is left alone. The result keeps whatever handle state the
                // QueryOrderRes constructor gave it.
                default:
                    break;
            }
        } else {
            log.error("支付宝 查询>>> 订单号：{} >>> 查询订单：{}  请求：{} 响应：{}", req.getOrderNo(),
                    JSONUtils.objectJsonParseWithoutNull(req),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            // A non-success code is FAIL, with the sub-code or code and the matching message.
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
        }
        return res;
    }

    /**
     * 订单退款
     *
     * @param req
     * @return
     */
    @Override
    public RefundOrderRes refundOrder(RefundOrderReq req) {
        // Refunds part or all of a paid trade found by the order number. getRefundFee().toString()
        // is sent as the yuan amount without conversion.
        log.debug("cloudpay:支付宝订单退款>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        AlipayTradeRefundModel model = new AlipayTradeRefundModel();
        model.setOutTradeNo(req.getOrderNo());
        model.setRefundAmount(req.getRefundFee().toString());
        // The refund number becomes the out request number that names this refund within the
        // trade. queryRefundOrder sends the same number to look it up.
        model.setOutRequestNo(req.getRefundNo());
        model.setRefundReason(req.getRefundReason());
        model.setOperatorId(req.getAdminId());
        // The store id is passed without a null check, unlike createOrder, which sets it only when
        // present.
        model.setStoreId(req.getStoreId());
        model.setTerminalId(req.getMac());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝退款订单>>>>>>订单编号: {} ，退款金额: {} / 请求: {}", req.getOrderNo(), req.getRefundFee(), JSONUtils.objectJsonParse(model));
        AlipayTradeRefundResponse response = null;
		try {
			response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝退款订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝退款订单>>>>>>订单编号: {} ，退款金额: {} / 响应: {}", req.getOrderNo(), req.getRefundFee(), JSONUtils.objectJsonParse(response));
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        // 处理系统错误
        if (Objects.isNull(response) || "ACQ.SYSTEM_ERROR".equals(response.getSubCode())) {
            // A missing reply or ACQ.SYSTEM_ERROR is reported as WAIT, so the caller can confirm
            // through queryRefundOrder instead of sending the refund again.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            return res;
        }
        //  处理订单退款
        if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // Success reads the trade number and the reply's refundFee string. new BigDecimal
            // throws if that string is null.
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
            res.setRefundTradeNo(response.getTradeNo());
            res.setRefundFee(new BigDecimal(response.getRefundFee()));
        } else if ("10003".equals(response.getCode())) {
            // 支付等待
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        } else {
            log.error("支付宝 发起退款>>> 订单号：{} 退款单号：{} >>> 原始订单：{}  请求：{} 响应：{}", req.getOrderNo(), req.getRefundNo()
                    , JSONUtils.objectJsonParseWithoutNull(req),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            // A reply that is neither success nor "10003" is FAIL.
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
        }
        return res;
    }

    /**
     * 支付宝暂不支持小程序
     * @param req
     * @return
     */
	@Override
	public RefundOrderRes refundMiniOrder(RefundOrderReq req) {
		return null;
	}

    /**
     * 退款查询
     *
     * @param req
     * @return
     */
    @Override
    public RefundOrderRes queryRefundOrder(QueryRefundOrderReq req) {
        // Finds one refund by order number plus refund number, the same pair that refundOrder
        // sent.
        log.debug("cloudpay:支付宝查询订单退款>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayTradeFastpayRefundQueryRequest request = new AlipayTradeFastpayRefundQueryRequest();
        AlipayTradeFastpayRefundQueryModel model = new AlipayTradeFastpayRefundQueryModel();
        model.setOutTradeNo(req.getOrderNo());
        model.setOutRequestNo(req.getRefundNo());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝查询订单退款>>>>>>订单编号: {} ，退款编号: {} / 请求: {}", req.getOrderNo(), req.getRefundNo(), JSONUtils.objectJsonParse(model));

        AlipayTradeFastpayRefundQueryResponse response = null;
		try {
			response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝查询订单退款>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝查询订单退款>>>>>>订单编号: {} ，退款编号: {} / 响应: {}", req.getOrderNo(), req.getRefundNo(), JSONUtils.objectJsonParse(response));
        RefundOrderRes res = new RefundOrderRes(PAY_SIGN);
        // 处理系统错误
        if (Objects.isNull(response) || "ACQ.SYSTEM_ERROR".equals(response.getSubCode())) {
            // The same transient rule as refundOrder: no reply or ACQ.SYSTEM_ERROR gives WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            return res;
        }
        //  处理退款查询结果
        if (PayConstant.ALI_SUCCESS.equals(response.getCode()) && StringUtils.isBlank(response.getRefundAmount())) {
            // 查询成功但无退款数据：该退款未成功
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            // FAIL with only a message and no error code.
            res.setErrMsg("未查询到退款");
        } else if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // This branch must stay after the blank-amount check. A blank refundAmount reaching
            // new BigDecimal would throw NumberFormatException.
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
            res.setRefundTradeNo(response.getTradeNo());
            // The amount read here is the refund amount Alipay has on record.
            res.setRefundFee(new BigDecimal(response.getRefundAmount()));
        } else if ("10003".equals(response.getCode())) {
            // 支付等待
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        } else {
            log.error("支付宝 退款查询>>> 订单号：{} 退款单号：{} >>> 查询退款：{}  请求：{} 响应：{}", req.getOrderNo(), req.getRefundNo(),
                    JSONUtils.objectJsonParseWithoutNull(req),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            // A code other than success or "10003" is FAIL, with the sub-code or code.
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
        }
        return res;
    }

    /**
     * 订单关闭
     *
     * @param req
     * @return
     */
    @Override
    public CloseOrderRes closeOrder(CloseOrderReq req) {
        // Closes an unpaid trade found by the order number. The token selects which merchant's
        // trade is closed.
        log.info("cloudpay:支付宝关闭订单>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayTradeCloseRequest request = new AlipayTradeCloseRequest();
        AlipayTradeCloseModel model = new AlipayTradeCloseModel();
        model.setOutTradeNo(req.getOrderNo());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝关闭订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(model));
        AlipayTradeCloseResponse response = null;
		try {
			response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝关闭订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝关闭订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(response));
        CloseOrderRes res = new CloseOrderRes(PAY_SIGN);
        // 处理系统错误
        if (Objects.isNull(response) || "ACQ.SYSTEM_ERROR".equals(response.getSubCode())) {
            // A missing reply or ACQ.SYSTEM_ERROR gives WAIT. Any other non-success reply is FAIL
            // below.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            return res;
        }
        //  处理订单关闭
        if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            // Success carries only the state. No trade data is copied from the reply.
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
        } else {
            log.error("支付宝 关闭订单>>> 订单号：{} >>> 关闭订单操作：{}  请求：{} 响应：{}", req.getOrderNo(),
                    JSONUtils.objectJsonParseWithoutNull(req),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
        }
        return res;
    }

    /**
     * 撤销订单
     *
     * @param req
     * @return
     */
    @Override
    public CancelOrderRes cancelOrder(CancelOrderReq req) {
        // Cancels a trade found by the order number. The reply's action tells the caller what the
        // cancel did.
        log.info("cloudpay:支付宝撤销订单>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayTradeCancelRequest request = new AlipayTradeCancelRequest();
        AlipayTradeCancelModel model = new AlipayTradeCancelModel();
        model.setOutTradeNo(req.getOrderNo());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝撤销订单>>>>>>订单编号: {} / 请求: {}", req.getOrderNo(), JSONUtils.objectJsonParse(model));
        AlipayTradeCancelResponse response = null;
		try {
			response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝撤销订单>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝撤销订单>>>>>>订单编号: {} / 响应: {}", req.getOrderNo(), JSONUtils.objectJsonParse(response));
        CancelOrderRes res = new CancelOrderRes(PAY_SIGN);
        // 处理系统错误
        if (Objects.isNull(response) || "ACQ.SYSTEM_ERROR".equals(response.getSubCode())) {
            // The same transient rule as closeOrder: no reply or ACQ.SYSTEM_ERROR gives WAIT.
            res.setHandleState(DeviceHandleStateEnum.WAIT);
            return res;
        }
        //  处理订单撤销
        if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
            // The retry flag, action and refund time are passed through unchanged, so the caller
            // can decide whether to cancel again.
            res.setRetryFlag(response.getRetryFlag());
            res.setAction(response.getAction());
            res.setGmtRefundPay(response.getGmtRefundPay());
        } else {
            log.error("支付宝 撤销订单>>> 订单号：{} >>> 撤销订单操作：{}  请求：{} 响应：{}", req.getOrderNo(),
                    JSONUtils.objectJsonParseWithoutNull(req),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
        }
        return res;
    }

    @Override
    public BillDownloadRes downloadOrder(BillDownloadReq req) {
        // Asks for a download URL for a statement. When the request leaves the type blank, the
        // bill type defaults to "trade". The date is sent as given.
        log.debug("cloudpay:支付宝账单下载>>>>>> {}", JSONUtils.objectJsonParse(req));
        AlipayDataDataserviceBillDownloadurlQueryRequest request = new AlipayDataDataserviceBillDownloadurlQueryRequest();
        AlipayDataDataserviceBillDownloadurlQueryModel model = new AlipayDataDataserviceBillDownloadurlQueryModel();
        model.setBillType(StringUtils.isBlank(req.getType()) ? "trade" : req.getType());
        model.setBillDate(req.getDate());
        request.setBizModel(model);
        log.debug("cloudpay:支付宝账单下载>>>>>>类型: {} /日期：{} / 请求: {}", req.getType(),req.getDate(), JSONUtils.objectJsonParse(model));
        AlipayDataDataserviceBillDownloadurlQueryResponse response = null;
        try {
            response = client.execute(request,null,getAliToken(req.getToken()));
        } catch (AlipayApiException e) {
            log.error("cloudpay:支付宝账单下载>>>>>>>请求: {}; 异常: {}", JSONUtils.objectJsonParse(model),e.getMessage(),e);
        }
        log.debug("cloudpay:支付宝账单下载>>>>>>类型: {} /日期：{} / 响应: {}", req.getType(),req.getDate(), JSONUtils.objectJsonParse(response));
        BillDownloadRes res = new BillDownloadRes(PAY_SIGN);
        // Only a missing reply is WAIT here. There is no ACQ.SYSTEM_ERROR check, so a system-error
        // reply ends as FAIL.
        if(Objects.isNull(response)) {
            res.setHandleState(DeviceHandleStateEnum.WAIT);
        }else if(PayConstant.ALI_SUCCESS.equals(response.getCode())){
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
            // The data field holds the download URL returned by the API, not the statement
            // contents.
            res.setData(response.getBillDownloadUrl());
        }else{
            log.error("支付宝 账单下载>>>>> 账单下载操作：{}  请求：{} 响应：{}",
                    JSONUtils.objectJsonParseWithoutNull(req),
                    JSONUtils.objectJsonParseWithoutNull(request),
                    JSONUtils.objectJsonParseWithoutNull(response));

            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(StringUtils.isNotBlank(response.getSubCode())?response.getSubCode():response.getCode());
            res.setErrMsg(StringUtils.isNotBlank(response.getSubMsg())?response.getSubMsg():response.getMsg());
        }
        return res;
    }

    /**
     * 支付通知回调地址
     *
     * @return
     */
    @Override
    public String payNotifyUrl() {
        // The same configured URL that the QR, H5 and mini-program create requests set as their
        // notify URL.
        return aliPayConfig.getNotifyUrl();
    }

    /**
     * 支付宝自定义授权地址
     *
     * @param req
     * @return
     */
	@Override
	public String customAuth(CustomAuthReq req) {
		// 有可能收单方跟授权方不是同一方 故重定义 redirect_uri
		String redirect_url = req.getRedirect_url();
		// 过滤URL
		if(StringUtils.isBlank(redirect_url)) {
            // The redirect URL falls back in order: the request's value, then payConfig, then
            // aliPayConfig. Each later source is used only when every earlier one is blank.
            redirect_url = payConfig.getRedirectUrl();
			if(StringUtils.isBlank(redirect_url)) {
                redirect_url = aliPayConfig.getRedirectUrl();
			}
		}
		// state starts empty. If the request's extend value fails to encode, the already encoded
		// redirect URL is kept and state stays "". If the redirect URL itself fails, for example
		// because it is null, state is never encoded.
		String state = "";
		try {
			// Both values are URL-encoded with UTF-8 so they can sit inside the query string of
			// the formatted URL.
			redirect_url = URLEncoder.encode(redirect_url, "UTF-8");
			state = URLEncoder.encode(req.extend(),"UTF-8");
		} catch (Exception e) {
            log.error("ALI customAuth: {}",e.getMessage(),e);
		}
        // The template is read from config and must take four format arguments, in this order: app
        // id, scope, redirect URL, state.
        String authRedirectUrl = aliPayConfig.getAuthRedirectUrl();
        // Scope is fixed to "auth_base". A template with fewer placeholders ignores the extra
        // arguments, and one with more throws MissingFormatArgumentException.
        return String.format(authRedirectUrl, aliPayConfig.getAppId(), "auth_base", redirect_url, state);
	}


    /**
     * 添加分账方
     *
     * @param addReviverReq
     * @return
     */
    @Override
	public AddReviverRes addReviver(AddReviverReq addReviverReq) {
        // Binds one split receiver to the application through the private execute helper, so no
        // merchant app auth token is sent.
        AlipayTradeRoyaltyRelationBindRequest request = new AlipayTradeRoyaltyRelationBindRequest();
		AlipayTradeRoyaltyRelationBindModel bindModel = new AlipayTradeRoyaltyRelationBindModel();
		// Each call generates a fresh request number with LongKidUtils.nextId(), so a retried call
		// goes out as a new bind request, not a repeat of the earlier one.
		bindModel.setOutRequestNo(String.valueOf(LongKidUtils.nextId()));
		RoyaltyEntity royaltyEntity = new RoyaltyEntity();
		royaltyEntity.setAccount(addReviverReq.getAccount());
		// The receiver's account type comes from the request's enum through getType().
		royaltyEntity.setType(addReviverReq.getType().getType());
		royaltyEntity.setName(addReviverReq.getName());
		// The request's custom relation travels as the receiver's memo.
		royaltyEntity.setMemo(addReviverReq.getCustomRelation());
		bindModel.setReceiverList(Arrays.asList(royaltyEntity));
		request.setBizModel(bindModel);
        AlipayTradeRoyaltyRelationBindResponse execute = this.execute(request,"支付宝添加分账方");
		AddReviverRes response = new AddReviverRes();
		if(Objects.nonNull(execute)) {
			// Success is checked on the result code field (SUCCESS / FAIL), not on code.
			if("SUCCESS".equals(execute.getResultCode())) {
				response.setHandleState(DeviceHandleStateEnum.SUCCESS);
			}else {
				// FAIL carries only a message, preferring subMsg over msg. No error code is set.
				response.setHandleState(DeviceHandleStateEnum.FAIL);
				response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
			}
		}else {
			response.setHandleState(DeviceHandleStateEnum.FAIL);
			// A missing reply, after the helper has logged the SDK exception, is FAIL here. It is
			// not WAIT as in the order methods.
			response.setErrMsg("请求支付宝添加分账方 失败  无响应");
		}
		return response;
	}

    /**
     * 解绑分账方
     *
     * @param removeReviverReq
     * @return
     */
    @Override
    public RemoveReviverRes removeReviver(RemoveReviverReq removeReviverReq) {
        // Unbinds one receiver. It mirrors addReviver, with a fresh request number and a fixed
        // memo "用户解绑".
        AlipayTradeRoyaltyRelationUnbindRequest request = new AlipayTradeRoyaltyRelationUnbindRequest();
        AlipayTradeRoyaltyRelationUnbindModel model = new AlipayTradeRoyaltyRelationUnbindModel();
        model.setOutRequestNo(String.valueOf(LongKidUtils.nextId()));
        RoyaltyEntity royaltyEntity = new RoyaltyEntity();
        royaltyEntity.setType(removeReviverReq.getType().getType());
        royaltyEntity.setAccount(removeReviverReq.getAccount());
        royaltyEntity.setName(removeReviverReq.getName());
        royaltyEntity.setMemo("用户解绑");
        model.setReceiverList(Arrays.asList(royaltyEntity));
        request.setBizModel(model);
        AlipayTradeRoyaltyRelationUnbindResponse execute = this.execute(request,"支付宝分账关系解绑");
        RemoveReviverRes response = new RemoveReviverRes();
        if(Objects.nonNull(execute)) {
            // Like addReviver, success is judged on the result code, not on code.
            if("SUCCESS".equals(execute.getResultCode())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
            }else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
            }
        }else {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg("请求支付宝添加分账方 失败  无响应");
        }
        return response;
    }

    /**
     * 分页查询分账方
     *
     * @param pageReviverReq
     * @return
     */
    @Override
    public PageReviverRes pageReviver(PageReviverReq pageReviverReq) {
        // Lists bound receivers one page at a time. Each call uses a fresh request number.
        AlipayTradeRoyaltyRelationBatchqueryRequest request = new AlipayTradeRoyaltyRelationBatchqueryRequest();
        AlipayTradeRoyaltyRelationBatchqueryModel model = new AlipayTradeRoyaltyRelationBatchqueryModel();
        model.setOutRequestNo(String.valueOf(LongKidUtils.nextId()));
        // Appending "" and parsing turns any numeric page value into a long. For example, 2
        // becomes "2" and then 2L. A null value becomes "null", and parsing it throws
        // NumberFormatException.
        model.setPageNum(Long.parseLong(pageReviverReq.getPageNum()+""));
        model.setPageSize(Long.parseLong(pageReviverReq.getPageSize()+""));
        request.setBizModel(model);
        AlipayTradeRoyaltyRelationBatchqueryResponse execute = this.execute(request,"分账关系查询");
        PageReviverRes response = new PageReviverRes();
        if(Objects.nonNull(execute)) {
            if("SUCCESS".equals(execute.getResultCode())) {
                // The whole SDK reply goes through a JSON round trip into a new PageReviverRes,
                // which replaces the object made above. Only reply fields whose JSON names match
                // PageReviverRes properties carry over.
                response = JSONUtils.jsonToPojo(JSONUtils.objectToJson(execute),PageReviverRes.class);
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
            }else {
                // A result code other than SUCCESS is FAIL, with the sub-message or message.
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
            }
        }else {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg("请求 支付宝查询分账方 失败 无响应");
        }
        return response;
    }

    /**
     * 单次分账
     *
     * @param singleSharingReq
     * @return
     */
    @Override
    public SharingRes singleSharing(SingleSharingReq singleSharingReq) {
        // Settles one paid trade, found by its payment trade number getTransactionId(), to the
        // listed receivers in one call.
        AlipayTradeOrderSettleRequest request = new AlipayTradeOrderSettleRequest();
        AlipayTradeOrderSettleModel model = new AlipayTradeOrderSettleModel();
        model.setTradeNo(singleSharingReq.getTransactionId());
        // A fresh request number is generated per call, so a retry sends a new settle request.
        model.setOutRequestNo(String.valueOf(LongKidUtils.nextId()));
        List<SharingInfo> receivers = singleSharingReq.getReceivers();
        List<OpenApiRoyaltyDetailInfoPojo> royaltyParameters = new ArrayList<>();
        // The receivers list must not be null. An empty list sends no royalty entries.
        for (SharingInfo receiver : receivers) {
            OpenApiRoyaltyDetailInfoPojo receiverInfo = new OpenApiRoyaltyDetailInfoPojo();
            receiverInfo.setRoyaltyType(SplitTypeEnum.普通分账.getType());
            // The paying side is the request's token, sent as is and typed USERID. The order
            // methods, by contrast, pass the token through getAliToken.
            receiverInfo.setTransOut(singleSharingReq.getToken());
            receiverInfo.setTransOutType(ReviverTypeEnum.USERID.getType());
            receiverInfo.setTransIn(receiver.getAccount());
            receiverInfo.setTransInType(receiver.getType().getType());
            // Receiver amounts are converted from cents to a yuan string with
            // BigDecimalUtils.centToYuanStr. querySharing converts the other way with
            // strYuanToCent.
            receiverInfo.setAmount(BigDecimalUtils.centToYuanStr(receiver.getAmount()));
            receiverInfo.setDesc(receiver.getDescription());
            royaltyParameters.add(receiverInfo);
        }
        model.setRoyaltyParameters(royaltyParameters);
        request.setBizModel(model);
        AlipayTradeOrderSettleResponse execute = this.execute(request,"支付宝请求分账");
        SharingRes response = new SharingRes();
        if(Objects.nonNull(execute)) {
            // Success is judged on code, not on result code as in the relation methods.
            if(PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setTransactionId(execute.getTradeNo());
                // The out order number is echoed from the request, not from the reply.
                response.setOutOrderNo(singleSharingReq.getOutOrderNo());
            }else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
            }
        }else {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg("请求 支付宝查询分账方 失败 无响应");
        }
        return response;
    }

    /**
     * 先分账再完结
     *
     * @param moreSharingReq
     * @return
     */
    @Override
    public SharingRes moreSharing(MoreSharingReq moreSharingReq) {
        // Copies matching fields into a SingleSharingReq with BeanConvertUtils and reuses
        // singleSharing. A SystemException from the copy is logged, and null is returned instead
        // of a FAIL result.
        try {
            return singleSharing(BeanConvertUtils.toBean(SingleSharingReq.class, moreSharingReq));
        }  catch (SystemException e) {
            log.error(e.getMsg(),e);
            return null;
        }
    }

    /**
     * 分账完结
     *
     * @param finishSharingReq
     * @return
     */
    @Override
    public SharingRes finishSharing(FinishSharingReq finishSharingReq) {
        // Ends the split stage by sending a trade close request that names the trade by both trade
        // number and out trade number.
        AlipayTradeCloseRequest request = new AlipayTradeCloseRequest();
        AlipayTradeCloseModel model = new AlipayTradeCloseModel();
        model.setTradeNo(finishSharingReq.getTransactionId());
        model.setOutTradeNo(finishSharingReq.getOutOrderNo());
        request.setBizModel(model);
        AlipayTradeCloseResponse execute = this.execute(request,"支付宝统一收单交易关闭");
        SharingRes response = new SharingRes();
        if(Objects.nonNull(execute)) {
            if(PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                // The ids come from the close reply, so they reflect the trade as the API resolved
                // it.
                response.setTransactionId(execute.getTradeNo());
                response.setOutOrderNo(execute.getOutTradeNo());
            }else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
            }
        }else {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg("请求 支付宝查询分账方 失败 无响应");
        }
        return response;
    }

    /**
     * 查询分账
     *
     * @param querySharingReq
     * @return
     */
    @Override
    public SharingRes querySharing(QuerySharingReq querySharingReq) {
        // Reads the trade, together with its settle details, by trade number and out trade number
        // through the helper, without a merchant token.
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        AlipayTradeQueryModel model = new AlipayTradeQueryModel();
        model.setTradeNo(querySharingReq.getTransactionId());
        model.setOutTradeNo(querySharingReq.getOutOrderNo());
        request.setBizModel(model);
        AlipayTradeQueryResponse execute = this.execute(request,"支付宝统一收单线下交易查询");
        SharingRes response = new SharingRes();
        if(Objects.isNull(execute)) {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg("请求 支付宝统一收单线下交易查询 无响应");
        }else if(PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
            response.setHandleState(DeviceHandleStateEnum.SUCCESS);
            response.setTransactionId(execute.getTradeNo());
            response.setOutOrderNo(execute.getOutTradeNo());
            // The trade status string is copied as is.
            response.setStatus(execute.getTradeStatus());
            // The total is converted from a yuan string to cents.
            response.setAmount(BigDecimalUtils.strYuanToCent(execute.getTotalAmount()));
            response.setDescription(execute.getBody());
            List<SharingQueryInfo> sharingQueryInfoList = new ArrayList<>();
            TradeSettleInfo tradeSettleInfo = execute.getTradeSettleInfo();
            if(Objects.nonNull(tradeSettleInfo)) {
                List<TradeSettleDetail> tradeSettleDetailList = tradeSettleInfo.getTradeSettleDetailList();
                if(!CollectionUtils.isEmpty(tradeSettleDetailList)) {
                    // Each settle detail becomes one entry, holding the receiving account, the
                    // amount in cents and the operation time.
                    for (TradeSettleDetail tradeSettleDetail : tradeSettleDetailList) {
                        SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
                        // Every entry is given type USERID, whatever account type was used when it
                        // was settled.
                        sharingQueryInfo.setType(ReviverTypeEnum.USERID);
                        sharingQueryInfo.setAccount(tradeSettleDetail.getTransIn());
                        sharingQueryInfo.setAmount(BigDecimalUtils.strYuanToCent(tradeSettleDetail.getAmount()));
                        sharingQueryInfo.setFinishTime(tradeSettleDetail.getOperationDt());
                        sharingQueryInfoList.add(sharingQueryInfo);
                    }
                }
                // The list is set only when settle info is present. If settle info has no details,
                // the list is empty. If settle info is absent, sharingInfos is left as built.
                response.setSharingInfos(sharingQueryInfoList);
            }
        }else {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
        }
        return response;
    }

    /**
     * 返回分账
     *
     * @param returnSharingReq
     * @return
     */
    @Override
    public ReturnSharingRes returnSharing(ReturnSharingReq returnSharingReq) {
        // Refunds the trade and returns part of a split from one receiver in the same refund
        // request.
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        AlipayTradeRefundModel model = new AlipayTradeRefundModel();
        model.setTradeNo(returnSharingReq.getOrderId());
        model.setOutTradeNo(returnSharingReq.getOutOrderNo());
        // The return number is the refund's request number, so a repeated call is the same refund.
        model.setOutRequestNo(returnSharingReq.getOutReturnNo());
        // The trade refund amount and the royalty return amount below both come from
        // getReturnAmount() in cents, so they are always equal.
        model.setRefundAmount(BigDecimalUtils.centToYuanStr(returnSharingReq.getReturnAmount()));
        model.setRefundReason(returnSharingReq.getDescription());

        // One royalty detail names the receiver the money is taken back from. No paying side is
        // set on it.
        OpenApiRoyaltyDetailInfoPojo openApiRoyaltyDetailInfoPojo = new OpenApiRoyaltyDetailInfoPojo();
        openApiRoyaltyDetailInfoPojo.setRoyaltyType(SplitTypeEnum.普通分账.getType());
        openApiRoyaltyDetailInfoPojo.setTransInType(returnSharingReq.getReturnAccountType().getType());
        openApiRoyaltyDetailInfoPojo.setTransIn(returnSharingReq.getReturnAccount());
        openApiRoyaltyDetailInfoPojo.setAmount(BigDecimalUtils.centToYuanStr(returnSharingReq.getReturnAmount()));
        openApiRoyaltyDetailInfoPojo.setDesc(returnSharingReq.getDescription());

        model.setRefundRoyaltyParameters(Arrays.asList(openApiRoyaltyDetailInfoPojo));
        request.setBizModel(model);
        AlipayTradeRefundResponse execute = this.execute(request,"支付宝统一收单交易退款");
        ReturnSharingRes response = new ReturnSharingRes();
        if(Objects.nonNull(execute)) {
            if(PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                // Success carries only the state, with no ids or amounts copied.
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
            }else {
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
            }
        }else {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg("请求 付宝统一收单交易退款 失败 无响应");
        }
        return response;
    }

    /**
     * 返回分账查询
     *
     * @param queryReturnSharingReq
     * @return
     */
    @Override
    public ReturnSharingRes queryReturnSharing(QueryReturnSharingReq queryReturnSharingReq) {
        // Looks up the refund made by returnSharing, using trade number, out trade number and the
        // return number.
        AlipayTradeFastpayRefundQueryRequest request = new AlipayTradeFastpayRefundQueryRequest();
        AlipayTradeFastpayRefundQueryModel model = new AlipayTradeFastpayRefundQueryModel();
        model.setTradeNo(queryReturnSharingReq.getOrderId());
        model.setOutTradeNo(queryReturnSharingReq.getOutOrderNo());
        // The return number the return was sent with picks out its refund.
        model.setOutRequestNo(queryReturnSharingReq.getOutReturnNo());
        request.setBizModel(model);
        AlipayTradeFastpayRefundQueryResponse execute = this.execute(request,"支付宝统一收单交易退款查询");

        ReturnSharingRes response = new ReturnSharingRes();
        if(Objects.nonNull(execute)) {
            if(PayConstant.ALI_SUCCESS.equals(execute.getCode())) {
                response.setHandleState(DeviceHandleStateEnum.SUCCESS);
                response.setOrderId(execute.getTradeNo());
                response.setReturnNo(execute.getTradeNo());
                response.setOutOrderNo(execute.getOutTradeNo());
                response.setOutReturnNo(execute.getOutRequestNo());
                List<RefundRoyaltyResult> refundRoyaltys = execute.getRefundRoyaltys();
                if(!CollectionUtils.isEmpty(refundRoyaltys)) {
                    // Only the first refund royalty entry is read, and any further entries are
                    // ignored.
                    RefundRoyaltyResult refundRoyaltyResult = refundRoyaltys.get(0);
                    response.setReturnAccountType(ReviverTypeEnum.USERID);
                    response.setReturnAccount(refundRoyaltyResult.getTransIn());
                    response.setReturnAmount(BigDecimalUtils.strYuanToCent(refundRoyaltyResult.getRefundAmount()));
                    // Description and finish time are set only when royalty entries exist, even
                    // though both come from the top-level reply.
                    response.setDescription(execute.getRefundReason());
                    response.setFinishTime(execute.getGmtRefundPay());

                }
            }else {
                // FAIL carries the sub-message or message, with no error code.
                response.setHandleState(DeviceHandleStateEnum.FAIL);
                response.setErrMsg(StringUtils.isNotBlank(execute.getSubMsg())?execute.getSubMsg():execute.getMsg());
            }
        }else {
            response.setHandleState(DeviceHandleStateEnum.FAIL);
            response.setErrMsg("请求 支付宝统一收单交易退款查询 失败 无响应");
        }
        return response;
    }

    /**
     *  支付宝执行请求
     * @param request
     * @param requestName
     * @param <T>
     * @return
     */
    private <T extends AlipayResponse>T execute(AlipayRequest<T> request, String requestName){
        // Shared sender for the split and relation methods. It uses the one-argument client call,
        // so no app auth token goes out. An SDK exception is logged, and null is returned to the
        // caller.
        T result = null;
        log.debug("请求 {} 开始 {}",requestName,JSONUtils.objectJsonParse(request));
        try {
            result = client.execute(request);
        } catch (AlipayApiException e) {
            log.error("请求 "+requestName+" 失败",e);
        }
        // An empty string is logged when there is no result, so the debug line never tries to
        // serialize null.
        log.debug("请求 {} 结束 {}",requestName,Objects.nonNull(result) ? JSONUtils.objectJsonParse(result):"");
        return result;
    }

}
