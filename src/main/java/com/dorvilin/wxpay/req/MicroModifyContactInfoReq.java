/*
 * Carries contact-change fields in a Lombok @Data bean whose WxpayReq type ties it to
 * MicroModifyContactInfoRes and a fixed path.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MicroModifyContactInfoRes;
import lombok.Data;

@Data
public class MicroModifyContactInfoReq implements WxpayReq<MicroModifyContactInfoRes> {
	
	/**
	 * Defaults apply on construction; a setter call replaces them.
	 */
	private String version = "1.0";
	private String mch_id ;
	private String nonce_str ;
	private String sign_type = "HMAC-SHA256" ;
	private String sign;
	private String sub_mch_id ;
	private String mobile_phone ;
	private String email ;
	private String merchant_name ;
	private String cert_sn ;
	
	@Override
	public String url() {
		return "/applyment/micro/modifycontactinfo";
	}

}
