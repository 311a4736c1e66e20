// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Refund query: the refund is found by pay_trace (its terminal_trace) and pay_time.
package com.saobei.open.sdk.model.requst.trade;

import com.saobei.open.sdk.model.requst.SaobeiRequest;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeQueryRefundResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiTradeQueryRefundRequest extends SaobeiRequest<SaobeiTradeQueryRefundResponse> {
    private String pay_trace;
    private String pay_time;

    @Override
    public String path() {
        return "queryrefund";
    }

    @Override
    public Class<SaobeiTradeQueryRefundResponse> responseType() {
        return SaobeiTradeQueryRefundResponse.class;
    }
}
