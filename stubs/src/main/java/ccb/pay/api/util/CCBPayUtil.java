/*
 * Stand-in for the CCB payment SDK class ccb.pay.api.util.CCBPayUtil, which no package registry
 * serves. Written from its caller in this project (jhpay/model/JhSacnReq.ccbParam).
 *
 * makeCCBParam encrypts the joined parameters with the merchant's RSA public key
 * (RSA/ECB/PKCS1Padding, in blocks of key length - 11 bytes, the cipher blocks concatenated),
 * Base64-encodes the result and URL-encodes it (UTF-8), since the value travels in the query
 * string as ccbParam. The key is the X.509 (SubjectPublicKeyInfo) encoding, given in hex or Base64.
 */
package ccb.pay.api.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class CCBPayUtil {

    public String makeCCBParam(String param, String pubKey) throws UnsupportedEncodingException {
        try {
            String key = pubKey.trim();
            byte[] encoded = key.matches("[0-9a-fA-F]+") ? hex(key) : Base64.getMimeDecoder().decode(key);
            RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = param.getBytes(StandardCharsets.UTF_8);
            int block = publicKey.getModulus().bitLength() / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int off = 0; off < data.length; off += block) {
                byte[] chunk = cipher.doFinal(data, off, Math.min(block, data.length - off));
                out.write(chunk, 0, chunk.length);
            }
            return URLEncoder.encode(Base64.getEncoder().encodeToString(out.toByteArray()), "UTF-8");
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("CCB param encryption failed: " + e.getMessage(), e);
        }
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
