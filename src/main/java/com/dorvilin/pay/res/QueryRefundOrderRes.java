/*
 * Result of a refund query, giving the channel refund number and the refunded amount as a
 * BigDecimal in yuan.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 退款查询出参
 */
@Data
public class QueryRefundOrderRes extends BasePayRes {

    @ApiModelProperty(value = "第三方退款单号", name = "refundTradeNo")
    private String refundTradeNo;

    @ApiModelProperty(value = "退款金额,单位为元", name = "refundFee")
    private BigDecimal refundFee;

    /**
     * Passes the channel sign to the base result.
     */
    public QueryRefundOrderRes(String paySign) {
        super(paySign);
    }

    public QueryRefundOrderRes() {
    }
}
