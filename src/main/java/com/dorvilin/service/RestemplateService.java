/*
 * Supplies a PKCS12 client certificate path and its password.
 */
package com.dorvilin.service;

/**
 * HCRestemplate 的客户端证书(PKCS12)，路径为空则不带证书
 */
public interface RestemplateService {

    String getCertLocalPath();

    String getCertPassword();
}
