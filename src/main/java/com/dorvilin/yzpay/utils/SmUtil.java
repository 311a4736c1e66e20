/*
 * Parses SM2 keys from Base64 strings and signs or verifies bytes with SM3withSM2 through one
 * shared BouncyCastle provider instance. That instance is passed to each getInstance call, so it
 * never has to be registered with Security. Both keys are parsed by the generic EC KeyFactory.
 * Signing and verifying build their Signature through sm3WithSm2, so a signature only verifies
 * when both sides pass the same userId.
 */
package com.dorvilin.yzpay.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jcajce.spec.SM2ParameterSpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 国密工具（BouncyCastle）：SM2 密钥为 Base64 的 PKCS#8 私钥 / X.509 公钥，
 * 签名为 SM3withSM2（带用户标识），签名值为 DER 编码再 Base64。
 */
public class SmUtil {

    private static final Provider BC = new BouncyCastleProvider();

    public static PrivateKey privKeySM2FromBase64Str(String privateKey) throws GeneralSecurityException {
        return KeyFactory.getInstance("EC", BC).generatePrivate(new PKCS8EncodedKeySpec(Base64.decodeBase64(privateKey)));
    }

    public static PublicKey pubKeySM2FromBase64Str(String publicKey) throws GeneralSecurityException {
        return KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(Base64.decodeBase64(publicKey)));
    }

    /**
     * Returns Base64 text, while verifySM3SM2 takes raw signature bytes, so a received signature
     * must be Base64-decoded before it is checked.
     */
    public static String signSM3SM2RetBase64(PrivateKey privateKey, String userId, byte[] data) throws GeneralSecurityException {
        Signature signature = sm3WithSm2(userId);
        signature.initSign(privateKey);
        signature.update(data);
        return Base64.encodeBase64String(signature.sign());
    }

    public static boolean verifySM3SM2(PublicKey publicKey, String userId, byte[] sign, byte[] data) throws GeneralSecurityException {
        Signature signature = sm3WithSm2(userId);
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(sign);
    }

    private static Signature sm3WithSm2(String userId) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SM3withSM2", BC);
        // The user ID is encoded as UTF-8 bytes and enters the SM2 Z value that is hashed ahead of
        // the data; a null userId throws here.
        signature.setParameter(new SM2ParameterSpec(userId.getBytes(StandardCharsets.UTF_8)));
        return signature;
    }
}
