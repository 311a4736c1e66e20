// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Payment status query of a scanned QR-code payment.
package com.icbc.api.request;

import com.icbc.api.AbstractIcbcRequest;
import com.icbc.api.response.MybankPayQrcodeScannedPaystatusResponseV4;
import lombok.Data;

public class MybankPayQrcodeScannedPaystatusRequestV4 extends AbstractIcbcRequest<MybankPayQrcodeScannedPaystatusResponseV4> {

    @Override
    public Class<MybankPayQrcodeScannedPaystatusResponseV4> getResponseClass() {
        return MybankPayQrcodeScannedPaystatusResponseV4.class;
    }

    @Data
    public static class MybankPayQrcodeScannedPaystatusRequestV4Biz {
        private String merId;
        private String outTradeNo;
        private String tradeDate;
        private String orderId;
        private String dealFlag;
    }
}
