// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Cancel (reversal) of a payment, found by pay_trace and pay_time.
package com.saobei.open.sdk.model.requst.trade;

import com.saobei.open.sdk.model.requst.SaobeiRequest;
import com.saobei.open.sdk.model.response.trade.SaobeiTradeCancelResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiTradeCancelRequest extends SaobeiRequest<SaobeiTradeCancelResponse> {
    private String pay_trace;
    private String pay_time;

    @Override
    public String path() {
        return "cancel";
    }

    @Override
    public Class<SaobeiTradeCancelResponse> responseType() {
        return SaobeiTradeCancelResponse.class;
    }
}
