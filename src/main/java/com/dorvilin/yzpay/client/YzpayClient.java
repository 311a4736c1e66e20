/*
 * Sends signed form-encoded requests for YzpayReq objects and checks signed asynchronous
 * notifications. execute fills in the nonce and merchant ids and chooses the sign type. It then
 * signs the sorted parameter string with RSA or SM2 using the merchant's private key, posts the
 * form and has the request parse the reply. checkNotify rebuilds the same parameter string and
 * verifies it with the platform public keys or MD5 key from YzpayConfig. The remaining methods map
 * transaction codes, status codes and business pay types to and from this channel's codes.
 */
package com.dorvilin.yzpay.client;

import com.dorvilin.wxpay.utils.RandomGenerator;
import com.dorvilin.wxpay.utils.Signature;
import com.dorvilin.yzpay.config.YzpayConfig;
import com.dorvilin.yzpay.model.YzpayReq;
import com.dorvilin.yzpay.model.YzpayRes;
import com.dorvilin.yzpay.utils.SmUtil;
import com.dorvilin.yzpay.utils.SybUtil;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.model.pay.YZMerchantInfo;
import com.ysscale.framework.orderem.BusinessPayType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.JSONUtils;

import java.lang.reflect.Field;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

public class YzpayClient {

	private static final Logger log = LoggerFactory.getLogger(YzpayClient.class);

	private RestTemplate restTemplate;

	private YzpayConfig yzpayConfig;

	public YzpayClient(YzpayConfig yzpayConfig,RestTemplate restTemplate) {
		this.yzpayConfig = yzpayConfig;
		this.restTemplate = restTemplate;
	}

	/**
	 * Takes the response type from the request itself.
	 */
	public <T extends YzpayRes> T execute(YZMerchantInfo merchantInfo,YzpayReq<T> req) throws SystemException {
		return execute(merchantInfo,req,req.resClass());
	}
	/**
	 * Every request is mutated in place: nonce, cusid, appid, signtype and sign are overwritten on
	 * each call, so a req object carries the values from its last send.
	 */
	public <T extends YzpayRes> T execute(YZMerchantInfo merchantInfo,YzpayReq<T> req,Class<T> resClass) throws SystemException {

		String url = req.url();

		// The same random string is sent as a request field and used as the id that links the
		// request and response log lines.
		String randomstr = RandomGenerator.getRandomStringByLength(32);
		req.setRandomstr(randomstr);
		req.setCusid(merchantInfo.getCusid());
		req.setAppid(merchantInfo.getAppid());
		// The merchant's own sign type wins when it is non-blank; otherwise the configured default
		// is used.
		req.setSigntype(StringUtils.isBlank(merchantInfo.getType())?yzpayConfig.getSignType():merchantInfo.getType());
		// 自适应其他字段
		try {
			// getDeclaredField looks only at the concrete request class, not its superclasses.
			// Requests without an orgid field raise NoSuchFieldException, which is swallowed so
			// they are sent without it.
			Field orgid = req.getClass().getDeclaredField("orgid");
			if(Objects.nonNull(orgid)){
				orgid.setAccessible(true);
				orgid.set(req,merchantInfo.getOrgid());
			}
		} catch (NoSuchFieldException | IllegalAccessException e) {
		}
		long buildStart = System.currentTimeMillis();
		// "sign" is always excluded from the signed message, and each request may exclude more
		// fields.
		List<String> igroreFiledList = new ArrayList<>();
		igroreFiledList.add("sign");
		String[] ignoreFileds = req.ignoreFileds();
		if(ignoreFileds!=null && ignoreFileds.length > 0){
			igroreFiledList.addAll(Arrays.asList(ignoreFileds));
		}

		String signmessage = Signature.getSign(req.toAllMap(igroreFiledList.toArray(new String[igroreFiledList.size()])));
		String sign = null;
		try {
			// RSA uses the merchant's RSA private key and the configured charset. SM2 signs an SM3
			// digest with the merchant's SM2 private key, using the appid as signer id.
			switch (req.getSigntype()){
				case "RSA":
					sign = SybUtil.rsaSign(signmessage,merchantInfo.getRsaPrivateKey(),yzpayConfig.getCharset());
					break;
				case "SM2":
					sign = SmUtil.signSM3SM2RetBase64(SmUtil.privKeySM2FromBase64Str(merchantInfo.getMs2PrivateKey()),merchantInfo.getAppid(),signmessage.getBytes(yzpayConfig.getCharset()));
					break;
				default:throw new SystemException("错误签名类型");
			}
		} catch (Exception e) {
			log.error("签名错误:{}",e.getMessage(),e);
			throw new SystemException("签名错误");
		}
		// The sign is set only after the message is built, so it never signs itself.
		req.setSign(sign);
		long sendStart = System.currentTimeMillis();
		log.debug("id:{},{} - url =>{}; 协议组装耗时：{}, request = > {}",randomstr,"POST",url,(sendStart-buildStart),JSONUtils.objectJsonParseWithoutNull(req));
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
		// The body is the request's multi-value map sent as an application/x-www-form-urlencoded
		// form.
		HttpEntity<MultiValueMap<String, String>> requestEntity = new HttpEntity<>(req.multivalueMap(), headers);
		String response = restTemplate.postForObject(url, requestEntity, String.class);

		log.debug("id:{},{} - url =>{}; 请求耗时：{}, response = > {}",randomstr,"POST",url,(System.currentTimeMillis()-sendStart),JSONUtils.parseJson(response));
		// The raw response string is handed back to the request to parse into resClass.
		return req.result(response,resClass);

	}



	/**
	 * 解析异步返回信息
	 * @param notifyMap
	 * @return
	 * @throws Exception
	 */
	public boolean checkNotify(TreeMap<String, String> notifyMap) throws Exception {
		// The signed message is built from the notify parameters without "sign", in the same way
		// as outgoing requests. The received sign value itself is taken from notifyMap.
		Map<String,String> signParams = JSONUtils.beanToBean(notifyMap,Map.class);
		signParams.remove("sign");
		String signmessage = Signature.getSign(signParams);
		String sign = notifyMap.remove("sign");
		String signtype = notifyMap.get("signtype");
		boolean verified = false;
		// RSA and SM2 check against the platform public keys in YzpayConfig. Any sign type without
		// its own case is checked as RSA.
		switch (signtype){
			case "RSA":
				verified = SybUtil.rsaVerifyPublickey(signmessage,sign,yzpayConfig.getRsatlPubkey(),yzpayConfig.getCharset());
				break;
			case "SM2":
				PublicKey pubKeySM2FromBase64Str = SmUtil.pubKeySM2FromBase64Str(yzpayConfig.getMs2tlPubkey());
				verified = SmUtil.verifySM3SM2(pubKeySM2FromBase64Str,
						"Allinpay",
						Base64.decodeBase64(sign),
						signmessage.getBytes("UTF-8"));
				break;
			case "MD5":
				// For MD5 the configured app key is added as a "key" parameter, the message is
				// rebuilt, and its MD5 is compared with the sign ignoring case.
				signParams.put("key",yzpayConfig.getMd5Appkey());
				verified = sign.toLowerCase().equals(SybUtil.md5(Signature.getSign(signParams).getBytes(yzpayConfig.getCharset())).toLowerCase());
				break;
			default:
				verified = SybUtil.rsaVerifyPublickey(signmessage,sign,yzpayConfig.getRsatlPubkey(),yzpayConfig.getCharset());
		}
		return verified;
	}

	/**
	 * Each wallet has three consecutive codes; for example, "VSP512" maps to ALI_PAY. Unknown
	 * codes and null fall back to YZ_PAY.
	 */
	public  OrderPayTypeEnum getPayCodeType(String trxcode){
		if("VSP501".equals(trxcode)||"VSP502".equals(trxcode)||"VSP503".equals(trxcode)){
			return OrderPayTypeEnum.WECHAT_PAY;
		}else if("VSP505".equals(trxcode)||"VSP506".equals(trxcode)||"VSP507".equals(trxcode)){
			return OrderPayTypeEnum.QQ_PAY;
		}else if("VSP511".equals(trxcode)||"VSP512".equals(trxcode)||"VSP513".equals(trxcode)){
			return OrderPayTypeEnum.ALI_PAY;
		}else if("VSP551".equals(trxcode)||"VSP552".equals(trxcode)||"VSP553".equals(trxcode)){
			return OrderPayTypeEnum.UNION_T_PAY;
		}
		return OrderPayTypeEnum.YZ_PAY;
	}

	/**
	 * 支付失败  错误描述
	 * @param trxstatus
	 * @param errmsg
	 * @return
	 */
	public String getErrMsg(String trxstatus,String errmsg){
		// Known status codes replace errmsg with a fixed description; any other code returns the
		// caller's errmsg unchanged.
		switch (trxstatus){
			case "1001": errmsg = "交易不存在";break;
			case "3888": errmsg = "流水号重复";break;
			case "3099": errmsg = "渠道商户错误";break;
			case "3014": errmsg = "交易金额小于应收手续费";break;
			case "3031": errmsg = "校验实名信息失败";break;
			case "3088": errmsg = "交易未支付";break;
			case "3089": errmsg = "撤销异常";break;
			case "3050": errmsg = "交易已被撤销";break;
		}
		return errmsg;
	}


	/**
	 * Business types without a case, such as WX_APP if defined, return null, so callers must
	 * handle a missing pay type.
	 */
	public String getPayType(BusinessPayType business){
		String paytype = null;
		switch (business){
			case ALI_SCAN:
				paytype = "A01";
				break;
			case ALI_JS:
				paytype = "A02";
				break;
			case ALI_APP:
				paytype = "A03";
				break;
			case WX_SCAN:
				paytype = "W01";
				break;
			case WX_JS:
				paytype = "W02";
				break;
			case WX_MINI:
				paytype = "W06";
				break;
			case QQ_SCAN:
				paytype = "Q01";
				break;
			case QQ_JS:
				paytype = "Q02";
				break;
			case UP_SCAN:
				paytype = "U01";
				break;
			case UP_JS:
				paytype = "U02";
				break;
			default:
				break;
		}
		return paytype;
	}
}
