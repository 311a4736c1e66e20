// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Refund (return) of a scanned QR-code payment (amount in fen).
package com.icbc.api.request;

import com.icbc.api.AbstractIcbcRequest;
import com.icbc.api.response.MybankPayQrcodeScannedReturnResponseV2;
import lombok.Data;

public class MybankPayQrcodeScannedReturnRequestV2 extends AbstractIcbcRequest<MybankPayQrcodeScannedReturnResponseV2> {

    @Override
    public Class<MybankPayQrcodeScannedReturnResponseV2> getResponseClass() {
        return MybankPayQrcodeScannedReturnResponseV2.class;
    }

    @Data
    public static class MybankPayQrcodeScannedReturnRequestV2Biz {
        private String merId;
        private String outTradeNo;
        private String orderId;
        private String rejectNo;
        private String rejectAmt;
        private String operId;
        private String merattach;
    }
}
