// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Answer to a scanned QR-code payment: pay_status 1 paid, 0/-1 paying, else failed; amounts in fen.
package com.icbc.api.response;

import com.icbc.api.IcbcResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = true)
public class MybankQrcodeScannedPayResponseV2 extends IcbcResponse {
    private Integer channel;
    private int payStatus;
    private String orderId;
    private BigDecimal totalAmt;
}
