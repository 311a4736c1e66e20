/*
 * Base of Unionpay2 replies, holding the error code and its text.
 */
package com.dorvilin.unionPay2.model;

import com.dorvilin.common.model.simple.JSONModel;
import com.dorvilin.unionPay2.utils.CUnionpay2;

import lombok.Data;

/**
 * 银联天满响应基础类：errCode 为 "00" 表示成功；网络异常时客户端填 "-1"
 */
@Data
public class Unionpay2Res extends JSONModel {

    /** 错误代码 */
    private String errCode;

    /** 错误说明 */
    private String errInfo;

    /**
     * A null errCode, as from a body without it, counts as failure, since equals on the constant
     * is false.
     */
    public boolean success() {
        return CUnionpay2.Unionpay2_Success.equals(errCode);
    }
}
