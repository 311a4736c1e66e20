/*
 * Reports the outcome of cancelling an order. It says whether the cancel must be sent again,
 * whether it closed or refunded the order, and gives the refund number and time.
 */
package com.dorvilin.pay.res;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 撤销订单出参
 */
@Data
public class CancelOrderRes extends BasePayRes {

    /**
     * Y tells the caller to send the cancel again; N means no retry is needed.
     */
    @ApiModelProperty(value = "是否需要重试撤销 [Y/N]", name = "retryFlag")
    private String retryFlag;

    @ApiModelProperty(value = "撤销触发的动作 [close/refund]", name = "action")
    private String action;

    @ApiModelProperty(value = "撤销产生的退款单号", name = "refundTradeNo")
    private String refundTradeNo;

    /**
     * Jackson writes this as a "yyyy-MM-dd HH:mm:ss" string in GMT+8.
     */
    @ApiModelProperty(value = "撤销退款时间", name = "gmtRefundPay")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date gmtRefundPay;

    public CancelOrderRes(String paySign) {
        super(paySign);
    }

    public CancelOrderRes() {
    }
}
