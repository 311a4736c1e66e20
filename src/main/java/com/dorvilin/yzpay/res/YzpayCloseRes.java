/*
 * Reply to closing an order: only status, error reason and signature, plus inherited fields.
 */
package com.dorvilin.yzpay.res;

import com.dorvilin.yzpay.model.YzpayRes;

import lombok.Data;

/**
 * 订单关闭响应
 */
@Data
public class YzpayCloseRes extends YzpayRes {
    private String trxstatus;  //交易状态
    private String errmsg;     //错误原因
    private String sign;       //签名
}
