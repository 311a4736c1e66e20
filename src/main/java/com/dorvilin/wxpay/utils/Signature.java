/*
 * Signing helpers. getSign(map) builds the canonical string that both the MD5 variant here and the
 * HMAC variant in Sha1Util hash, and SHA256withRSA signs any message with a private key.
 */
package com.dorvilin.wxpay.utils;

import com.dorvilin.wxpay.model.MapXml;
import com.ysscale.framework.exception.SystemException;

import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 签名工具
 */
public class Signature {

    /**
     * 待签名串：参数名ASCII升序 k1=v1&k2=v2 ，空值与 sign 不参与
     * @param map
     * @return
     */
    public static String getSign(Map<String, ?> map) {
        // TreeMap sorts keys in String order, which is ASCII order for ASCII names. For example,
        // {b=2, a=1, c=" ", sign=X} gives a=1&b=2. A null key makes the TreeMap copy throw.
        return new TreeMap<String, Object>(map).entrySet().stream()
                .filter(e -> !"sign".equals(e.getKey()) && e.getValue() != null && StringUtils.isNotBlank(MapXml.text(e.getValue())))
                .map(e -> e.getKey() + "=" + MapXml.text(e.getValue()))
                .collect(Collectors.joining("&"));
    }

    /**
     * 微信v2 MD5 签名：MD5(待签名串&key=KEY) 转大写
     * @param map
     * @param key
     * @return
     */
    public static String getSign(Map<String, ?> map, String key) {
        // The MD5 hex is 32 characters, uppercased.
        return DigestUtils.md5Hex((getSign(map) + "&key=" + key).getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /**
     * SHA256withRSA 签名，Base64
     * @param message
     * @param privateKey
     * @return
     * @throws SystemException
     */
    public static String SHA256withRSA(String message, PrivateKey privateKey) throws SystemException {
        try {
            java.security.Signature sign = java.security.Signature.getInstance("SHA256withRSA");
            sign.initSign(privateKey);
            sign.update(message.getBytes(StandardCharsets.UTF_8));
            return java.util.Base64.getEncoder().encodeToString(sign.sign());
        } catch (Exception e) {
            // Any failure, such as a key that is not RSA, surfaces as a SystemException that
            // carries only the message text.
            throw new SystemException("SHA256withRSA 签名失败：" + e.getMessage());
        }
    }
}
