/*
 * Typed reply to a cancel: it adds one SQBOrderData to the inherited result fields.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBOrderData;
import com.dorvilin.sqb.model.SQBResponse;
import lombok.Data;
import lombok.ToString;

/**
 * 撤单应答：业务结果码在 result_code，订单详情在 data
 */
@Data
@ToString
public class SQBCancelResponse extends SQBResponse {

    private SQBOrderData data;
}
