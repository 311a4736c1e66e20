/*
 * Returns where to fetch one day's file of withdrawal exceptions. It also gives the hash type and
 * value to verify the file and the signature information needed to download it.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;
import com.dorvilin.wxpay.model.WxFileDownloadSecurityEntity;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 按日下载提现异常文件出参
 */
@Data
public class DownloadMerchantWithdrawBillRes extends BasePayRes implements WxFileDownloadSecurityEntity {

    @ApiModelProperty(value = "账单文件的下载地址", name = "download_url")
    private String download_url;

    @ApiModelProperty(value = "哈希类型", name = "hash_type")
    private String hash_type;

    @ApiModelProperty(value = "哈希值", name = "hash_value")
    private String hash_value;

    @ApiModelProperty(value = "下载签名信息", name = "authorization")
    private String authorization;
}
