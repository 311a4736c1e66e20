/*
 * Holds request fields as a Lombok @Data bean, typed by WxpayReq to yield MicroAddSubDirConfigRes.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MicroAddSubDirConfigRes;
import lombok.Data;

@Data
public class MicroAddSubDirConfigReq implements WxpayReq<MicroAddSubDirConfigRes> {

	@Override
	public String url() {
		// Returns a fixed path with no host part.
		return "/secapi/mch/addsubdevconfig";
	}

	private String appid;
	private String mch_id;
	private String sub_mch_id;
	private String jsapi_path;
	private String sign;
}
