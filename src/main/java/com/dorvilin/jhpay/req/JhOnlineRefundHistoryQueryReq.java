/*
 * Refund history query for the CCB outreach platform. The constructor fixes the transaction code,
 * and the caller supplies the order number and the page.
 */
package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JHOutreachReq;
import com.dorvilin.jhpay.res.JhOnlineRefundHistoryQueryRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 外联平台 退款流水查询（交易码 5W1003）：按订单号查其退款，按页返回
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhOnlineRefundHistoryQueryReq extends JHOutreachReq<JhOnlineRefundHistoryQueryRes> {
    private String ORDER;   //订单号
    private Integer PAGE;   //当前页号

    public JhOnlineRefundHistoryQueryReq() {
        super.setTX_CODE("5W1003");
    }
}
