/*
 * Carries only the shared base result of closing an order, and both constructors defer to the base
 * class.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import lombok.Data;

/**
 * 关闭订单出参
 */
@Data
public class CloseOrderRes extends BasePayRes {

    public CloseOrderRes(String paySign) {
        super(paySign);
    }

    public CloseOrderRes() {
    }
}
