/*
 * Declares accessors for a download URL, the type and value of its hash, and an authorization
 * string, so any implementing class can be handled through one interface.
 */
package com.dorvilin.wxpay.model;

public interface WxFileDownloadSecurityEntity {

    String getDownload_url();

    void setDownload_url(String downloadUrl);

    String getHash_type();

    void setHash_type(String hashType);

    String getHash_value();

    void setHash_value(String hashValue);

    String getAuthorization();

    void setAuthorization(String authorization);
}
