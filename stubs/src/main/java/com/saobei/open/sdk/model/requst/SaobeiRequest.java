// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// What every trade request carries; path() and responseType() are not sent.
package com.saobei.open.sdk.model.requst;

import com.saobei.open.sdk.model.response.SaobeiResponse;
import lombok.Data;

@Data
public abstract class SaobeiRequest<R extends SaobeiResponse> {
    private String pay_ver;
    private String pay_type;
    private String service_id;
    private String merchant_no;
    private String terminal_id;
    private String terminal_trace;
    private String terminal_time;

    /** The service's path under the open API address. */
    public abstract String path();

    public abstract Class<R> responseType();
}
