/*
 * Cancel-order request naming the order, with an optional amount, refund number, times and child
 * orders. The two helpers format the times as yyyyMMddHHmmss and fill a missing time with the
 * current moment.
 */
package com.dorvilin.pay.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.pay.model.BasePayReq;
import com.ysscale.framework.utils.DateUtils;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 撤销订单入参
 */
@Data
public class CancelOrderReq extends BasePayReq {

    @ApiModelProperty(value = "本系统订单号", name = "orderNo", required = true)
    private String orderNo;

    /**
     * Amount in yuan as a BigDecimal, such as 12.50, not in cents.
     */
    @ApiModelProperty(value = "总金额,单位为元", name = "totalFee")
    private BigDecimal totalFee;

    @ApiModelProperty(value = "撤销使用的退款订单号", name = "refundNo")
    private String refundNo;

    @ApiModelProperty(value = "订单创建时间", name = "createTime")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "本次操作发起时间", name = "startTime")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;

    /**
     * Null or empty means every child order is cancelled; listing numbers limits the cancel to
     * those.
     */
    @ApiModelProperty(value = "要撤销的子订单号 [微信OA合单,为空时撤销全部子订单]", name = "childOrderNoList")
    private List<String> childOrderNoList;

    /**
     * yyyyMMddHHmmss；未设置时取当前时间
     */
    public String createTime_sb() {
        // A null createTime falls back to a new Date(). Each call reads the clock again, so two
        // calls without a set time can give different values.
        return DateUtils.getFormatDate(Objects.nonNull(this.createTime) ? this.createTime : new Date(), "yyyyMMddHHmmss");
    }

    /**
     * yyyyMMddHHmmss；未设置时取当前时间
     */
    public String startTime_sb() {
        // Same fallback as createTime_sb: without a startTime, every call formats the current
        // moment.
        return DateUtils.getFormatDate(Objects.nonNull(this.startTime) ? this.startTime : new Date(), "yyyyMMddHHmmss");
    }
}
