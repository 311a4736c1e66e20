/*
 * Result of an order query. It holds the trade and merchant order numbers, the amounts in yuan,
 * the pay type and channel extra info. For a combined order it adds a list of sub-orders, each
 * with its own processing state, error details, amounts and merchant numbers.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单查询出参
 */
@Data
public class QueryOrderRes extends BasePayRes {

    @ApiModelProperty(value = "第三方支付订单号", name = "tradeNo")
    private String tradeNo;

    /**
     * For a combined order this is the combined order number; the merchant numbers of the
     * sub-orders are in subOrder.
     */
    @ApiModelProperty(value = "商户订单号 [合单为合单订单号]", name = "outTradeNo")
    private String outTradeNo;

    @ApiModelProperty(value = "订单金额,单位为元", name = "cashFee")
    private BigDecimal cashFee;

    @ApiModelProperty(value = "实付金额,单位为元", name = "actualFee")
    private BigDecimal actualFee;

    @ApiModelProperty(value = "支付类型", name = "payCodeType")
    private OrderPayTypeEnum payCodeType;

    /**
     * Pairs with CreateOrderRes.msg, which is documented as returned unchanged on query.
     */
    @ApiModelProperty(value = "渠道附加信息", name = "msg")
    private String msg;

    /**
     * Stays null unless it is set, so check it before iterating.
     */
    @ApiModelProperty(value = "子订单信息 [微信OA合单]", name = "subOrder")
    private List<SubOrderRes> subOrder;

    public QueryOrderRes(String paySign) {
        super(paySign);
    }

    public QueryOrderRes() {
    }

    /**
     * 子订单查询结果
     */
    @Data
    public static class SubOrderRes {
        /**
         * Each sub-order has its own typed state, so one sub-order can fail while others succeed;
         * errorCode and errorMsg describe that sub-order's failure.
         */
        @ApiModelProperty(value = "处理状态", name = "handleState")
        private DeviceHandleStateEnum handleState;
        @ApiModelProperty(value = "错误码", name = "errorCode")
        private String errorCode;
        @ApiModelProperty(value = "错误信息", name = "errorMsg")
        private String errorMsg;
        @ApiModelProperty(value = "第三方支付订单号", name = "tradeNo")
        private String tradeNo;
        @ApiModelProperty(value = "子单商户订单号", name = "outTradeNo")
        private String outTradeNo;
        /**
         * cashFee is the sub-order amount and actualFee its paid amount, both BigDecimal in yuan.
         */
        @ApiModelProperty(value = "订单金额,单位为元", name = "cashFee")
        private BigDecimal cashFee;
        @ApiModelProperty(value = "实付金额,单位为元", name = "actualFee")
        private BigDecimal actualFee;
        /**
         * mchid is the sub-order's merchant number and subMachid the secondary merchant number.
         */
        @ApiModelProperty(value = "子单商户号", name = "mchid")
        private String mchid;
        @ApiModelProperty(value = "二级商户号", name = "subMachid")
        private String subMachid;
        @ApiModelProperty(value = "交易状态", name = "tradeState")
        private String tradeState;
    }
}
