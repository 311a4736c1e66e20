/*
 * Bundles account and bank fields as a Lombok @Data bean, bound through WxpayReq to
 * MicroModifyarchivesRes.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MicroModifyarchivesRes;
import lombok.Data;

@Data
public class MicroModifyarchivesReq implements WxpayReq<MicroModifyarchivesRes> {
	
	private String version = "1.0";
	private String mch_id ;
	private String nonce_str ;
	/**
	 * Preset like version; every other field stays null until set.
	 */
	private String sign_type = "HMAC-SHA256" ;
	private String sign;
	private String sub_mch_id ;
	private String account_number ;
	private String bank_name ;
	private String account_bank ;
	private String bank_address_code ;
	private String cert_sn ;
	
	@Override
	public String url() {
		// Fixed path, unaffected by any field value.
		return "/applyment/micro/modifyarchives";
	}

}
