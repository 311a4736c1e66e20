/*
 * Pay-code payment request, in which the merchant scans the customer's code. total_amount is a
 * string in fen, so 12.34 yuan is sent as "1234". The reply is read as SQBBSCPaymentResponse.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBRequest;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>付款码支付（B扫C）请求，金额单位为分</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SQBBSCPaymentRequest implements SQBRequest<SQBBSCPaymentResponse> {

    //终端号
    private String terminal_sn;

    //商户系统订单号
    private String client_sn;

    //交易金额
    private String total_amount;

    //付款码
    private String dynamic_id;

    //交易简介
    private String subject;

    //门店操作员
    private String operator;

    //回调时返回的特定参数
    private String reflect;

    @Override
    public String url() {
        return "/upay/v2/pay";
    }
}
