package com.dorvilin.wxpay.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 微信支付 解密
 */
public class AesDecryptUtil {

    /**
     * v2 退款通知 req_info 解密：AES-256-ECB(PKCS7)，密钥为商户key的MD5(小写)
     * @param key 商户key
     * @param data Base64 密文
     * @return 明文(XML)
     * @throws GeneralSecurityException
     */
    public static String decryptData(String key, String data) throws GeneralSecurityException {
        // The JCE name PKCS5Padding performs the PKCS7 padding used with 16-byte AES blocks.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the 32 hex characters of the MD5, so it is 32 bytes and gives AES-256. Hex
        // case would change the key bytes.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DigestUtils.md5Hex(key).toLowerCase().getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    /**
     * AEAD_AES_256_GCM 解密（平台证书、v3回调 resource）
     * @param apiV3Key APIv3 密钥
     * @param associatedData 附加数据
     * @param nonce 随机串
     * @param ciphertext Base64 密文
     * @return 明文
     * @throws GeneralSecurityException
     */
    public static String decryptToString(String apiV3Key, String associatedData, String nonce, String ciphertext) throws GeneralSecurityException {
        // The APIv3 key's UTF-8 bytes are used directly, so the key must be 32 bytes long.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The nonce bytes serve as the IV, and 128 is the tag length in bits.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(apiV3Key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, nonce.getBytes(StandardCharsets.UTF_8)));
        // A null associatedData skips AAD. Any AAD must match the one used when encrypting, or
        // doFinal throws AEADBadTagException.
        if (associatedData != null) {
            cipher.updateAAD(associatedData.getBytes(StandardCharsets.UTF_8));
        }
        // The decoded ciphertext ends with the 16-byte tag, which doFinal verifies before
        // returning any plaintext.
        return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext)), StandardCharsets.UTF_8);
    }
}
