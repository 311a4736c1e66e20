/*
 * Holds the direct answer to an fbpay.order.refund call, the type FubeiRefundRequest is
 * parameterised with: identifiers, refund amount and fee in yuan, status, handler and device.
 */
package com.dorvilin.fubei.entity;

import com.dorvilin.fubei.model.FubeipayResponse;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

/**
 * refund_status may be processing, as its example shows, not only succeeded or failed. Lombok's
 * equals and hashCode ignore fields inherited from FubeipayResponse.
 */
@Data
@ApiModel("付呗退款响应")
public class FubeiRefundResponse extends FubeipayResponse {

    /**
     * 第三方订单号
     * 如：20180314874522971883
     */
    private String order_sn;
    /**
     * 美易付退款流水号
     * 如：201705271634103633091123456
     */
    private String refund_sn;
    /**
     * 商户自定义订单号(仅支持数字，字母，中杠“-”和下划线“_”)
     * 如：201705271634103633091-NB
     */
    private String merchant_order_sn;
    /**
     * 商户自定义退款流水号
     * (仅支持数字，字母，大小写皆可，中杠“-”和下划线“_”)
     * 如：201705271634103633091-us-123456
     */
    private String merchant_refund_sn;
    /**
     * 退款金额
     * 如：0.01（单位为：元）
     */
    private BigDecimal refund_amount;
    /**
     * 手续费
     * 如：0.00（单位为：元)
     */
    private BigDecimal refund_fee;
    /**
     * 退款状态: processing/succeeded/failed
     * 如：processing
     */
    private String refund_status;
    /**
     * 退款处理人ID
     */
    private Integer handler;
    /**
     * 设备号
     */
    private String device_no;
}
