/*
 * Returns a downloaded bill either inline or as an address. The snake_case download_url,
 * hash_type, hash_value and authorization fields sit beside the WxFileDownloadSecurityEntity
 * interface that the class implements.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;
import com.dorvilin.wxpay.model.WxFileDownloadSecurityEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 账单下载出参：data 为账单内容或下载地址；微信V3 账单为 download_url 及其校验信息
 */
@Data
public class BillDownloadRes extends BasePayRes implements WxFileDownloadSecurityEntity {

    /**
     * This field may hold the bill content itself or only its download address, so callers must
     * tell the two apart.
     */
    @ApiModelProperty(value = "账单数据/下载地址", name = "data")
    private String data;

    @ApiModelProperty(value = "账单下载地址", name = "download_url")
    private String download_url;

    /**
     * hash_type and hash_value let the downloaded file be checked against a stated digest.
     */
    @ApiModelProperty(value = "哈希类型", name = "hash_type")
    private String hash_type;

    @ApiModelProperty(value = "哈希值", name = "hash_value")
    private String hash_value;

    @ApiModelProperty(value = "下载签名信息", name = "authorization")
    private String authorization;

    public BillDownloadRes(String paySign) {
        super(paySign);
    }

    public BillDownloadRes() {
    }
}
