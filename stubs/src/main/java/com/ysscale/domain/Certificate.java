// Stand-in for the maker's framework library (com.ysscale.domain): one WeChat Pay platform
// certificate as listed by the certificate download calls (v2 /risk/getcertficates and
// v3 /v3/certificates), with its decrypted PEM once the client has decrypted it.
package com.ysscale.domain;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;

@Data
public class Certificate implements Serializable {

    private String serial_no;
    private String effective_time;
    private String expire_time;
    private EncryptCertificate encrypt_certificate;

    /**
     * Decrypted certificate (PEM), read through certificate().
     */
    @Getter(AccessLevel.NONE)
    private String certificate;

    public String certificate() {
        return certificate;
    }

    @Data
    public static class EncryptCertificate implements Serializable {
        private String algorithm;
        private String nonce;
        private String associated_data;
        private String ciphertext;
    }
}
