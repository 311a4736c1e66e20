// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Refund: of the payment out_trade_no, or else pay_trace with pay_time; refund_fee in fen.
package com.saobei.open.sdk.model.requst.trade;

import com.saobei.open.sdk.model.requst.SaobeiRequest;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeRefundResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiTradeRefundRequest extends SaobeiRequest<SaobeiTradeRefundResponse> {
    private String refund_fee;
    private String out_trade_no;
    private String pay_trace;
    private String pay_time;

    @Override
    public String path() {
        return "refund";
    }

    @Override
    public Class<SaobeiTradeRefundResponse> responseType() {
        return SaobeiTradeRefundResponse.class;
    }
}
