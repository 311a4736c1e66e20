// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Barcode payment: the terminal scans the payer's code (auth_no); total_fee in fen.
package com.saobei.open.sdk.model.requst.trade;

import com.saobei.open.sdk.model.requst.SaobeiRequest;
import com.saobei.open.sdk.model.response.trade.SaobeiBarcodePayResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SaobeiBarcodePayRequest extends SaobeiRequest<SaobeiBarcodePayResponse> {
    private String terminal_ip;
    private String auth_no;
    private String total_fee;
    private String order_body;
    private String attach;

    @Override
    public String path() {
        return "barcodepay";
    }

    @Override
    public Class<SaobeiBarcodePayResponse> responseType() {
        return SaobeiBarcodePayResponse.class;
    }
}
