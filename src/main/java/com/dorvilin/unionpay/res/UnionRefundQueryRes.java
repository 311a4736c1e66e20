/*
 * Holds a refund query reply: order identifiers, refund count and an ordered list of refund
 * details, with last() returning the final entry.
 */
package com.dorvilin.unionpay.res;

import com.dorvilin.unionpay.model.RefundDetail;
import com.dorvilin.unionpay.model.UnionpayRes;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款查询应答：带序号后缀的字段（如 refund_fee_0）汇入 refundDetails
 */
@Data
public class UnionRefundQueryRes extends UnionpayRes {
    private String transaction_id;
    private String out_trade_no;
    private Integer refund_count;
    private List<RefundDetail> refundDetails = new ArrayList<>();

    /**
     * 最后一笔退款明细，无明细时为 null
     */
    public RefundDetail last() {
        // With three details this returns index 2.
        return refundDetails.isEmpty() ? null : refundDetails.get(refundDetails.size() - 1);
    }
}
