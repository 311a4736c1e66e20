// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Answer to a refund: Saobei's refund number and the refunded amount in fen.
package com.saobei.open.sdk.model.response.trade;

import com.saobei.open.sdk.model.response.SaobeiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiTradeRefundResponse extends SaobeiResponse {
    private String out_refund_no;
    private String refund_fee;
}
