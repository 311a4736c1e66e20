/*
 * Refund query request naming the order and the refund, with an optional third-party refund
 * number. The two helpers format the refund and start times as yyyyMMddHHmmss and fill a missing
 * time with now.
 */
package com.dorvilin.pay.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.pay.model.BasePayReq;
import com.ysscale.framework.utils.DateUtils;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.Objects;

/**
 * 退款查询入参
 */
@Data
public class QueryRefundOrderReq extends BasePayReq {

    @ApiModelProperty(value = "本系统订单号", name = "orderNo", required = true)
    private String orderNo;

    @ApiModelProperty(value = "本系统退款订单号", name = "refundNo", required = true)
    private String refundNo;

    /**
     * Optional; it holds the channel's own refund number beside this system's refundNo.
     */
    @ApiModelProperty(value = "第三方退款单号", name = "thirdRefundNo")
    private String thirdRefundNo;

    @ApiModelProperty(value = "订单退款时间", name = "refundTime")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date refundTime;

    @ApiModelProperty(value = "本次查询发起时间", name = "startTime")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;

    /**
     * yyyyMMddHHmmss；未设置时取当前时间
     */
    public String refundTime_sb() {
        // A null refundTime becomes a new Date() on each call, so repeated calls can differ.
        return DateUtils.getFormatDate(Objects.nonNull(this.refundTime) ? this.refundTime : new Date(), "yyyyMMddHHmmss");
    }

    /**
     * yyyyMMddHHmmss；未设置时取当前时间
     */
    public String startTime_sb() {
        // Without a startTime, each call formats the current moment instead.
        return DateUtils.getFormatDate(Objects.nonNull(this.startTime) ? this.startTime : new Date(), "yyyyMMddHHmmss");
    }
}
