// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Status query of a refund (return) of a scanned QR-code payment.
package com.icbc.api.request;

import com.icbc.api.AbstractIcbcRequest;
import com.icbc.api.response.MybankPayQrcodeScannedReturnstatusResponseV2;
import lombok.Data;

public class MybankPayQrcodeScannedReturnstatusRequestV2 extends AbstractIcbcRequest<MybankPayQrcodeScannedReturnstatusResponseV2> {

    @Override
    public Class<MybankPayQrcodeScannedReturnstatusResponseV2> getResponseClass() {
        return MybankPayQrcodeScannedReturnstatusResponseV2.class;
    }

    @Data
    public static class MybankPayQrcodeScannedReturnstatusRequestV2Biz {
        private String merId;
        private String outTradeNo;
        private String rejectNo;
    }
}
