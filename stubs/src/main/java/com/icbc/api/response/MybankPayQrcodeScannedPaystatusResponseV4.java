// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Answer to a payment status query: pay_status as text (see PayConstant.ICBC_STATUS_*); amounts in fen.
package com.icbc.api.response;

import com.icbc.api.IcbcResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;
import java.math.BigDecimal;

@Data
@EqualsAndHashCode(callSuper = true)
public class MybankPayQrcodeScannedPaystatusResponseV4 extends IcbcResponse {
    private Integer channel;
    private String payStatus;
    private String orderId;
    private BigDecimal totalAmt;
}
