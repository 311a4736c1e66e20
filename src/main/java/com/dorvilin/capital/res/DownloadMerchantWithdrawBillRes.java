/*
 * Holds the reply to a merchant withdrawal bill download: the file's download address, hash type,
 * hash value and download signature, beside the fields inherited from BaseCapitalRes. Implementing
 * WxFileDownloadSecurityEntity lets code written against that interface read and set these four
 * values.
 */
package com.dorvilin.capital.res;

import com.dorvilin.capital.model.BaseCapitalRes;
import com.dorvilin.wxpay.model.WxFileDownloadSecurityEntity;
import lombok.Data;

@Data
public class DownloadMerchantWithdrawBillRes extends BaseCapitalRes implements WxFileDownloadSecurityEntity {
    // 账单文件的下载地址
    private String download_url;

    // 哈希类型
    private String hash_type;
    // 哈希值
    private String hash_value;

    // 下载签名信息
    private String authorization;


    @Override
    public String getDownload_url() {
        return download_url;
    }

    @Override
    public String getHash_type() {
        return hash_type;
    }

    @Override
    public String getHash_value() {
        return hash_value;
    }

    @Override
    public String getAuthorization() {
        return authorization;
    }

    @Override
    public void setDownload_url(String download_url) {
        this.download_url=download_url;
    }

    @Override
    public void setHash_type(String hash_type) {
        this.hash_type=hash_type;
    }

    @Override
    public void setHash_value(String hash_value) {
        this.hash_value=hash_value;
    }

    @Override
    public void setAuthorization(String authorization) {
        this.authorization=authorization;
    }
}
