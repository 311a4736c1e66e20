/*
 * Typed reply to a query: it adds one SQBOrderData to the inherited result fields.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBOrderData;
import com.dorvilin.sqb.model.SQBResponse;
import lombok.Data;
import lombok.ToString;

/**
 * 订单查询应答：业务结果码在 result_code，订单详情在 data
 */
@Data
@ToString
public class SQBQueryResponse extends SQBResponse {

    private SQBOrderData data;
}
