/*
 * Carries the result of a refund request: the refund identifiers, creation time, amount breakdown
 * and a line for each promotion, with Lombok @Data generating accessors for every class here.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RefundsApplyOAV3Res extends WxpayRes {
    //微信支付退款单号
    private String refund_id;
    //商户退款单号,商户系统内部的退款单号，商户系统内部唯一
    private String out_refund_no;
    //退款创建时间
    private String create_time;
    //退款金额信息
    private Amount amount;
    //优惠退款信息
    private List<PromotionDetail> promotion_detail;


    /**
     * Because these are primitive ints, an unset amount stays 0 and cannot be told apart from a
     * real zero.
     */
    @Data
    public static class Amount implements Serializable{
        // refund	int	退款金额,退款给用户的金额，不包含所有优惠券金额
        private int refund;
        // payer_refund	int	用户退款金额,退款给用户的支付金额
        private int payer_refund;
        // 单位为分，退款给用户的优惠退款金额
        private int discount_refund;
        // 货币类型
        private String currency;
    }

    @Data
    public static class PromotionDetail implements Serializable{

        // 券ID
        private String promotion_id;
        // 优惠范围
        private String scope;
        // 优惠类型
        private String type;
        // 优惠金额
        private int amount;

        // 优惠退款金额
        private int refund_amount;
    }
}
