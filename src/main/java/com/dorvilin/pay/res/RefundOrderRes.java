/*
 * Result of a refund, also returned by OrderPayService.queryRefundOrder. It gives the channel
 * refund number, the amount in yuan and the pay type.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单退款 / 退款查询出参
 */
@Data
public class RefundOrderRes extends BasePayRes {

    @ApiModelProperty(value = "第三方退款单号", name = "refundTradeNo")
    private String refundTradeNo;

    @ApiModelProperty(value = "退款金额,单位为元", name = "refundFee")
    private BigDecimal refundFee;

    /**
     * Tells which pay type the refunded order used.
     */
    @ApiModelProperty(value = "支付类型", name = "payCodeType")
    private OrderPayTypeEnum payCodeType;

    public RefundOrderRes(String paySign) {
        super(paySign);
    }

    public RefundOrderRes() {
    }
}
