/*
 * Handlers for the V3 sharing, payment and refund notification models; each returns a WxpayRes
 * reply and declares no checked exception.
 */
package com.dorvilin;

import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PayV3Notify;
import com.dorvilin.wxpay.res.notify.RefundV3Notify;
import com.dorvilin.wxpay.res.notify.SharingV3Notify;

public interface WxOANotifyService {

    WxpayRes sharingNotify(SharingV3Notify sharingV3Notify);
    WxpayRes payNotify(PayV3Notify payV3Notify);
    WxpayRes refundNotify(RefundV3Notify refundV3Notify);

}
