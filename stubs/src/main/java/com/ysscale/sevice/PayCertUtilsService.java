// Stand-in for the maker's framework library (com.ysscale.sevice): the store of WeChat Pay platform
// certificates, keyed by the joined dirSign parts (e.g. merchant number and protocol).
package com.ysscale.sevice;

import com.ysscale.domain.Certificate;

import java.util.Map;

public interface PayCertUtilsService {

    void removeWxCertInfo(String... dirSign);

    /**
     * @param certificateMap certificates by serial number
     */
    boolean saveCertificate(Map<String, Certificate> certificateMap, String... dirSign);

    Map<String, Certificate> getCertificate(String... dirSign);
}
