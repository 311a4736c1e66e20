/*
 * Carries the input for refunding an order: the device, order and refund numbers, order and refund
 * amounts in yuan, the two times, and store and operator data, plus optional fields for partial
 * refunds and sub-orders. Lombok @Data supplies the accessors. Helper methods sit beside them:
 * refundFee() falls back to the order amount, and the *_sb() methods render the times as compact
 * strings, using the current time when a time is absent.
 */
package com.dorvilin.pay.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.pay.model.BasePayReq;
import com.dorvilin.wxpay.em.ResponsiblePartyEnum;
import com.ysscale.framework.utils.DateUtils;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;

/**
 * 订单退款入参
 * */
@Data
public class RefundOrderReq extends BasePayReq {

    @ApiModelProperty(value = "设备号" ,name = "mac",required = true)
    private String mac;

    @ApiModelProperty(value = "本系统订单号" ,name = "orderNo",required = true)
    private String orderNo;

    @ApiModelProperty(value = "订单创建时间" ,name = "createTime",required = true)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "订单金额,单位为元" ,name = "cashFee",required = true)
    private BigDecimal cashFee;

    @ApiModelProperty(value = "退款金额,单位为元" ,name = "refundFee",required = true)
    private BigDecimal refundFee;
    // 退款金额，未设置时取订单金额
    public BigDecimal refundFee() {
        // The Lombok getter getRefundFee() still returns the raw field, which may be null, so
        // callers that want the fallback must call refundFee(). For example, cashFee 12.50 with
        // refundFee unset yields 12.50.
        return Objects.nonNull(this.refundFee) ? this.refundFee : this.cashFee;
    }

    @ApiModelProperty(value = "本系统退款订单号" ,name = "refundNo",required = true)
    private String refundNo;

    @ApiModelProperty(value = "订单退款时间" ,name = "refundTime",required = true)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date refundTime;

    @ApiModelProperty(value = "退款原因" ,name = "refundReason")
    private String refundReason;

    @ApiModelProperty(value = "门店id" ,name = "storeId",required = true)
    private String storeId;

    @ApiModelProperty(value = "商户操作员编号" ,name = "adminId",required = true)
    private String adminId;

    @ApiModelProperty(value = "门店名称" ,name = "storeName")
    private String storeName;

    @ApiModelProperty(value = "门店行政区划码" ,name = "areaCode")
    private String areaCode;

    @ApiModelProperty(value = "负责方 [oa部分退款使用]" ,name = "responsibleParty")
    private ResponsiblePartyEnum responsibleParty = ResponsiblePartyEnum.全额退款;
    @ApiModelProperty(value = "第三方支付订单号" ,name = "transactionId")
    private String transactionId;
    @ApiModelProperty(value = "子订单单号  [收付通必填]" ,name = "subOrderNo")
    private String subOrderNo;


    /**
     * Produces a 14-digit yyyyMMddHHmmss string. A null refundTime is replaced by the moment of
     * the call, so repeated calls can differ.
     */
    public String refundTime_sb() {
        return DateUtils.getFormatDate(Objects.nonNull(this.refundTime) ? this.refundTime : new Date(),
                "yyyyMMddHHmmss");
    }

    public String createTime_sb() {
        return DateUtils.getFormatDate(Objects.nonNull(this.createTime) ? this.createTime : new Date(),
                "yyyyMMddHHmmss");
    }
}
