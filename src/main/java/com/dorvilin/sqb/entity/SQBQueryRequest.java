/*
 * Order query request. When refund_request_no is filled, the query is about that refund. Without
 * it, the order itself is queried by terminal_sn and client_sn.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBRequest;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>订单查询请求；带退款序列号时查询该笔退款</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SQBQueryRequest implements SQBRequest<SQBQueryResponse> {

    //终端号
    private String terminal_sn;

    //商户系统订单号
    private String client_sn;

    //退款序列号
    private String refund_request_no;

    @Override
    public String url() {
        return "/upay/v2/query";
    }
}
