/*
 * Result of a combined H5 pay call, carrying one redirect address on top of WxpayRes.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class CombineH5PayRes extends WxpayRes {

    private String h5_url; // 跳转地址
}
