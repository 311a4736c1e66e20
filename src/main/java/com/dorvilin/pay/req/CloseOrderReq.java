/*
 * Close-order request naming the order, with times, the channel data saved at order creation, and
 * optional child orders. The helpers format times as yyyyMMddHHmmss and fill a missing time with
 * now.
 */
package com.dorvilin.pay.req;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.pay.model.BasePayReq;
import com.ysscale.framework.utils.DateUtils;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 关闭订单入参
 */
@Data
public class CloseOrderReq extends BasePayReq {

    @ApiModelProperty(value = "本系统订单号", name = "orderNo", required = true)
    private String orderNo;

    @ApiModelProperty(value = "订单创建时间", name = "createTime")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;

    @ApiModelProperty(value = "本次操作发起时间", name = "startTime")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startTime;

    /**
     * Pass back the msg returned when the order was created, so a channel can recover the data it
     * stored there.
     */
    @ApiModelProperty(value = "下单时渠道返回的附加信息 [CreateOrderRes.msg]", name = "msg")
    private String msg;

    /**
     * Null or empty closes every child order; a list limits the close to those numbers.
     */
    @ApiModelProperty(value = "要关闭的子订单号 [微信OA合单,为空时关闭全部子订单]", name = "childOrderNoList")
    private List<String> childOrderNoList;

    /**
     * yyyyMMddHHmmss；未设置时取当前时间
     */
    public String createTime_sb() {
        // A null createTime is replaced by a new Date() on each call, so repeated calls can
        // differ.
        return DateUtils.getFormatDate(Objects.nonNull(this.createTime) ? this.createTime : new Date(), "yyyyMMddHHmmss");
    }

    /**
     * yyyyMMddHHmmss；未设置时取当前时间
     */
    public String startTime_sb() {
        // Without a startTime, each call formats the current moment instead.
        return DateUtils.getFormatDate(Objects.nonNull(this.startTime) ? this.startTime : new Date(), "yyyyMMddHHmmss");
    }
}
