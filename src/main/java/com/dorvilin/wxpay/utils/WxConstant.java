/*
 * Holds the two V3 API base URLs: a main site and a secondary fallback site.
 */
package com.dorvilin.wxpay.utils;

public interface WxConstant {


    /**
     * 微信主站点
     **/
    String WX_MASTER_CHANNEL = "https://api.mch.weixin.qq.com";

    /**
     * 微信辅助站点
     **/
    String WX_SECOND_CHANNEL = "https://api2.mch.weixin.qq.com";


}
