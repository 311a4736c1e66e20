/*
 * Older request contract where the caller passes a channel to build the URL, and a signer reads
 * the nonce and sign type, then sets the sign.
 */
package com.dorvilin.wxpay.model;

/**
 * 旧版请求接口：地址由调用方传入站点拼接
 * @param <T>
 */
public interface WxPayReq<T> {

    String getUrl(String channel);

    Class<T> getResClass();

    String getNonce_str();

    void setNonce_str(String nonce_str);

    String getSign_type();

    void setSign(String sign);
}
