/*
 * Data part of a close-order reply. The snake_case field names match the keys that
 * FubeipayEntity.toResult maps from the reply's data object.
 */
package com.dorvilin.fubei.entity;

import com.dorvilin.fubei.model.FubeipayResponse;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 关闭订单响应：order_status 为 CLOSED 表示已关闭
 */
@Data
@ApiModel("付呗关闭订单响应")
public class FubeiPayCloseResponse extends FubeipayResponse {

    private String order_sn;            //付呗订单号
    private String merchant_order_sn;   //商户订单号
    private String order_status;        //订单状态
}
