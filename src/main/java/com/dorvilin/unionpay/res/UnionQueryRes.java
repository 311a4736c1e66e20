/*
 * Order-query reply adding trade state, trade type, both transaction IDs, the order number, the
 * amount and the end time to the common fields.
 */
package com.dorvilin.unionpay.res;

import com.dorvilin.unionpay.model.UnionpayRes;
import lombok.Data;

/**
 * 订单查询应答；trade_state: SUCCESS、USERPAYING、NOTPAY、CLOSED、REVOKED、REFUND、PAYERROR
 */
@Data
public class UnionQueryRes extends UnionpayRes {
    private String trade_state;
    private String trade_state_desc;
    private String trade_type;
    private String transaction_id;
    private String out_transaction_id;
    private String out_trade_no;
    /**
     * Integer rather than int, so it stays null when the reply omits it.
     */
    private Integer total_fee;
    private String time_end;
}
