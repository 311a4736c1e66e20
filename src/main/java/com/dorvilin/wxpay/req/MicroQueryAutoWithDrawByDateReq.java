/*
 * Lombok @Data bean of query fields, typed by WxpayReq to MicroQueryAutoWithDrawByDateRes.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MicroQueryAutoWithDrawByDateRes;
import lombok.Data;

@Data
public class MicroQueryAutoWithDrawByDateReq implements WxpayReq<MicroQueryAutoWithDrawByDateRes> {

	private String mch_id;
	private String sub_mch_id;
	private String sign;
	/**
	 * Only field with a preset; Lombok accessors keep snake_case, e.g. getSign_type.
	 */
	private String sign_type = "HMAC-SHA256" ;
	private String date;
	private String nonce_str;
	
	@Override
	public String url() {
		return "/fund/queryautowithdrawbydate";
	}
	
}
