/*
 * Common reply fields of the UnionPay QR gateway. A successful business result needs both status
 * and result_code to be "0".
 */
package com.dorvilin.unionpay.model;

import com.dorvilin.common.model.simple.JSONModel;
import lombok.Data;

/**
 * 银联扫码应答基础类：status 为通讯结果（"0" 成功），result_code 为业务结果（"0" 成功）
 */
@Data
public class UnionpayRes extends JSONModel {

    private String status;

    private String message;

    private String code;

    private String result_code;

    private String err_code;

    private String err_msg;
}
