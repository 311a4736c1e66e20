/*
 * Reply holding only a statement download address and signature, beyond inherited fields.
 */
package com.dorvilin.yzpay.res;

import com.dorvilin.yzpay.model.YzpayRes;

import lombok.Data;

/**
 * 对账文件下载响应
 */
@Data
public class YzpayBillRes extends YzpayRes {
    private String url;        //对账文件下载地址
    private String sign;       //签名
}
