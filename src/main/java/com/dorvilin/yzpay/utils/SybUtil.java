/*
 * Both RSA methods rebuild the KeyFactory and key on every call and use the default JCA provider.
 * The same charset must be used on both sides, since the same text in another encoding gives other
 * bytes and fails verification.
 */
package com.dorvilin.yzpay.utils;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 通联收银宝签名工具：待签名串为参数名升序的 k=v&k=v（见 Signature.getSign），
 * RSA 签名为 SHA1WithRSA（PKCS#8 私钥 / X.509 公钥，Base64），MD5 为大写十六进制。
 */
public class SybUtil {

    private static final String RSA_ALGORITHM = "SHA1WithRSA";

    public static String rsaSign(String content, String privateKey, String charset) throws Exception {
        Signature signature = Signature.getInstance(RSA_ALGORITHM);
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey))));
        signature.update(content.getBytes(charset));
        return Base64.encodeBase64String(signature.sign());
    }

    public static boolean rsaVerifyPublickey(String content, String sign, String publicKey, String charset) throws Exception {
        Signature signature = Signature.getInstance(RSA_ALGORITHM);
        signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(publicKey))));
        signature.update(content.getBytes(charset));
        // A mismatching signature yields false; a signature of the wrong length may instead throw
        // SignatureException, which the caller receives as Exception.
        return signature.verify(Base64.decodeBase64(sign));
    }

    public static String md5(byte[] data) {
        // md5Hex produces lowercase hex, so this upper-casing is what makes the 32-character
        // result uppercase.
        return DigestUtils.md5Hex(data).toUpperCase();
    }
}
