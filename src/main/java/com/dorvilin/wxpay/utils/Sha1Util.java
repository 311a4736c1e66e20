/*
 * Computes the v2 HMAC-SHA256 signature over the same sorted string that Signature.getSign(map)
 * builds.
 */
package com.dorvilin.wxpay.utils;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

/**
 * HMAC-SHA256 签名
 */
public class Sha1Util {

    /**
     * 微信v2 HMAC-SHA256 签名：HMAC-SHA256(待签名串&key=KEY, KEY) 转大写
     * @param map
     * @param key
     * @return
     */
    public static String paySignDesposit(Map<String, ?> map, String key) {
        // The key is used twice, once as the HMAC key and once as appended text. The hex result is
        // 64 characters, uppercased.
        return new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key.getBytes(StandardCharsets.UTF_8))
                .hmacHex((Signature.getSign(map) + "&key=" + key).getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }
}
