/*
 * Encrypts a sensitive value with the public key taken from a platform certificate.
 * loadCertificate parses the certificate text, and rsaEncrypt applies RSA with OAEP padding and
 * returns Base64.
 */
package com.dorvilin.wxpay.utils;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.crypto.Cipher;

import org.apache.commons.lang3.StringUtils;

/**
 * 敏感信息加密：微信支付平台证书公钥 RSA/OAEP
 */
public class RSAEncryptUtil {

    /**
     * 加密，未给证书或空值时原样返回
     * @param data 明文
     * @param cert 平台证书(PEM)
     * @return Base64 密文
     */
    public static String rsaEncrypt(String data, String cert) {
        // Null, empty or whitespace-only input is returned unchanged, so null stays null and
        // nothing is encrypted.
        if (StringUtils.isBlank(data) || StringUtils.isBlank(cert)) {
            return data;
        }
        try {
            // OAEP with SHA-1 limits the plaintext to the key length in bytes minus 42, which is
            // 214 bytes for a 2048-bit key. Longer UTF-8 input fails and is rethrown below.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, loadCertificate(cert).getPublicKey());
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("敏感信息加密失败：" + e.getMessage(), e);
        }
    }

    /**
     * PEM 转 X509 证书
     * @param cert
     * @return
     * @throws Exception
     */
    public static X509Certificate loadCertificate(String cert) throws Exception {
        // The certificate is parsed again on every call, and text that is not a valid certificate
        // throws a CertificateException.
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(cert.getBytes(StandardCharsets.UTF_8)));
    }
}
