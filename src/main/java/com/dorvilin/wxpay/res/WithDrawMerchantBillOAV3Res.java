/*
 * V3 reply for the withdrawal-exception bill. It does not hold the file, only a download link plus
 * hash_type and hash_value for checking the fetched bytes.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 按日下载提现异常文件应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WithDrawMerchantBillOAV3Res extends WxpayRes {

    private String hash_type; // 哈希类型
    private String hash_value; // 哈希值
    private String download_url; // 下载链接
}
