/*
 * Holds the result of a refund query as a Lombok @Data bean extending WxpayRes, with top-level
 * refund fields, a nested Amount and a list of PromotionDetail entries.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class RefundsQueryOAV3Res extends WxpayRes {

    private String refund_id;

    private String out_refund_no;

    private String transaction_id;

    private String out_trade_no;

    private String channel;

    private String user_received_account;

    private String success_time;

    private String create_time;

    private String status;

    private Amount amount;

    private List<PromotionDetail> promotion_detail;


    /**
     * Amount figures are primitive ints, so a value that is never set reads as 0 rather than null.
     */
    @Data
    public static class Amount implements Serializable {

        private int refund;

        private int payer_refund;

        private int discount_refund;

        private String currency;
    }

    @Data
    public static class PromotionDetail implements Serializable {

        private String promotion_id;

        private String scope;

        private String type;

        private int amount;

        private int refund_amount;
    }
}
