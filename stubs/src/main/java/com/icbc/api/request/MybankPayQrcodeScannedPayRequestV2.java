// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Scanned QR-code payment: the merchant scans the customer's payment code (amount in fen).
package com.icbc.api.request;

import com.icbc.api.AbstractIcbcRequest;
import com.icbc.api.response.MybankQrcodeScannedPayResponseV2;
import lombok.Data;

public class MybankPayQrcodeScannedPayRequestV2 extends AbstractIcbcRequest<MybankQrcodeScannedPayResponseV2> {

    @Override
    public Class<MybankQrcodeScannedPayResponseV2> getResponseClass() {
        return MybankQrcodeScannedPayResponseV2.class;
    }

    @Data
    public static class MybankPayQrcodeScannedPayRequestV2Biz {
        private String merId;
        private String qrCode;
        private String outTradeNo;
        private String tradeDate;
        private String tradeTime;
        private String attach;
        private String orderAmt;
    }
}
