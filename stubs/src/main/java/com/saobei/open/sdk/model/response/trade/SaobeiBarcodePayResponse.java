// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Answer to a barcode payment: Saobei's order number, amounts in fen, pay_type (010 WeChat, 020 Alipay, ...).
package com.saobei.open.sdk.model.response.trade;

import com.saobei.open.sdk.model.response.SaobeiResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiBarcodePayResponse extends SaobeiResponse {
    private String out_trade_no;
    private String total_fee;
    private String buyer_pay_fee;
    private String pay_type;
}
