/*
 * Holds the result of a refund query: order and refund identifiers, amounts in yuan as BigDecimal,
 * and the refund status. Beyond what FubeiRefundResponse carries, it adds the buyer's refunded
 * amount, finish time, refund reason and failure code, while shared response fields come from
 * FubeipayResponse.
 */
package com.dorvilin.fubei.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.fubei.model.FubeipayResponse;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Lombok generates accessors such as getOrder_sn, so Jackson property names keep the snake_case
 * keys. Its equals and hashCode compare only the fields declared here, not inherited ones.
 * finish_time is read from a fourteen-digit yyyyMMddHHmmss string taken as GMT+8.
 */
@Data
@ApiModel("付呗查询退款响应")
public class FubeiRefundQueryResponse extends FubeipayResponse {

    /**
     * 第三方订单号
     如：201705271634103633091
     */
    private String order_sn;
    /**
     * 美易付退款流水号
     如：201705271634103633091123456
     */
    private String refund_sn;
    /**
     * 商户自定义订单号(仅支持数字，字母，中杠“-”和下划线“_”)  32 bit
     如：201705271634103633091-NB
     */
    private String merchant_order_sn;
    /**
     * 商户自定义退款流水号(仅支持数字，字母，大小写皆可，中杠“-”和下划线“_”)  32 bit
     如：201705271634103633091-us-123456
     */
    private String merchant_refund_sn;
    /**
     * 退款金额
     如：0.01（单位为：元）
     */
    private BigDecimal refund_amount;
    /**
     * 手续费
     如：0.00（单位为：元)
     */
    private BigDecimal refund_fee;
    /**
     * 买家退款金额
     如：0.01(单位为：元)
     */
    private BigDecimal buyer_refund_amount;
    /**
     * 退款状态: processing/succeeded/failed
     如：succeeded
     */
    private String refund_status;
    /**
     * 退款完成时间
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss",timezone="GMT+8")
    private Date finish_time;
    /**
     * 退款处理人ID
     */
    private Integer handler;
    /**
     * 设备号
     */
    private String device_no;
    /**
     * 退款理由
     */
    private String refund_reason;
    /**
     * 失败原因码
     */
    private String failure_code;
}
