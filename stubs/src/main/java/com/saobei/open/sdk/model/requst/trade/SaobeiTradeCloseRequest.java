// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Close of an unpaid payment, found by pay_trace and pay_time.
package com.saobei.open.sdk.model.requst.trade;

import com.saobei.open.sdk.model.requst.SaobeiRequest;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeCloseResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiTradeCloseRequest extends SaobeiRequest<SaobeiTradeCloseResponse> {
    private String pay_trace;
    private String pay_time;

    @Override
    public String path() {
        return "close";
    }

    @Override
    public Class<SaobeiTradeCloseResponse> responseType() {
        return SaobeiTradeCloseResponse.class;
    }
}
