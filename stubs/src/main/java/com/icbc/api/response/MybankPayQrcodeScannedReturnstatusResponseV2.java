// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Answer to a refund status query: the refund's bank order id and the refunded amount in fen.
package com.icbc.api.response;

import com.icbc.api.IcbcResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MybankPayQrcodeScannedReturnstatusResponseV2 extends IcbcResponse {
    private String orderId;
    private String realRejectAmt;
}
