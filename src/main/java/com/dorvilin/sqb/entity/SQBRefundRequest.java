/*
 * Refund request against the order client_sn. refund_request_no names this refund, and
 * refund_amount is a fen string, so "500" refunds 5.00 yuan. The reply is read as
 * SQBRefundResponse.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBRequest;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>退款请求，金额单位为分</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SQBRefundRequest implements SQBRequest<SQBRefundResponse> {

    //终端号
    private String terminal_sn;

    //商户系统订单号
    private String client_sn;

    //退款序列号
    private String refund_request_no;

    //门店操作员
    private String operator;

    //退款金额
    private String refund_amount;

    @Override
    public String url() {
        return "/upay/v2/refund";
    }
}
