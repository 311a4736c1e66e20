/*
 * Refund request for the CCB outreach platform. The constructor presets the transaction code, so
 * callers fill only the order, amount, branch and counter fields.
 */
package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JHOutreachReq;
import com.dorvilin.jhpay.res.JhOnlineRefundHistoryOrderRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * 外联平台 退款（交易码 5W1004）：本类字段放在 TX_INFO 内，PAYMENT 退款金额单位元
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhOnlineRefundHistoryOrderReq extends JHOutreachReq<JhOnlineRefundHistoryOrderRes> {
    private String ORDERID;     //原订单号
    private BigDecimal PAYMENT; //退款金额
    private String BRANCHID;    //分行代码
    private String POSID;       //柜台号
    private String BACKFLAG;    //退款标志

    public JhOnlineRefundHistoryOrderReq() {
        // Set in the constructor, so every instance carries 5W1004 before any other field is
        // filled.
        super.setTX_CODE("5W1004");
    }
}
