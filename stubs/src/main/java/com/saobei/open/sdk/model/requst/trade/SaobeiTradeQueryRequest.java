// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Payment query: the payment is found by pay_trace (its terminal_trace) and pay_time (its terminal_time).
package com.saobei.open.sdk.model.requst.trade;

import com.saobei.open.sdk.model.requst.SaobeiRequest;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeQueryResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiTradeQueryRequest extends SaobeiRequest<SaobeiTradeQueryResponse> {
    private String pay_trace;
    private String pay_time;

    @Override
    public String path() {
        return "query";
    }

    @Override
    public Class<SaobeiTradeQueryResponse> responseType() {
        return SaobeiTradeQueryResponse.class;
    }
}
