/*
 * Reply to the pre-create request: the top-level fields come from SQBResponse, while the order
 * details, such as QR code data and amounts, sit in the nested data object.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBResponse;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class SQBCSBPaymentResponse extends SQBResponse {

    /**
     * Nested payload; it stays null until a setter fills it, since no constructor here sets it.
     */
    private SQBCSBPaymentData data;

    /**
     * Static nested class, so it can be built without an outer response; it also extends
     * SQBResponse and so carries those inherited fields too.
     */
    @Data
    @ToString
    public static class SQBCSBPaymentData extends SQBResponse{

        //系统唯一号
        private String sn;

        //商户系统订单号
        private String client_sn;

        //上游渠道商返回的交易号
        private String trade_no;

        //返回码
        private String status;

        //订单状态
        private String order_status;

        //支付渠道
        private String payway;

        //支付渠道名称
        private String payway_name;

        //支付渠道对应的sub_payway
        private String sub_payway;

        //二维码数据
        private String qr_code;

        //交易金额
        private String total_amount;

        //实收金额
        private String net_amount;

        //订单摘要
        private String subject;

        //门店操作员
        private String operator;

        //回调时返回的特定参数
        private String reflect;

        //wap推送链接
        private String wap_pay_request;

    }

}
