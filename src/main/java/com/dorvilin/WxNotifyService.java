/*
 * Contract for handling parsed WeChat pay, refund and profit-sharing notifications; each method
 * returns a WxpayRes reply and may throw, and payment has a variant that also receives the
 * created-order result.
 */
package com.dorvilin;

import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PayNotify;
import com.dorvilin.wxpay.res.notify.RefundNotify;
import com.dorvilin.wxpay.res.notify.SharingV3Notify;

/**
 * Description:微信接口通知定义
 */
public interface WxNotifyService {

    WxpayRes payNotify(PayNotify payNotify) throws Exception;
    WxpayRes payNotify(PayNotify payNotify, CreateOrderRes createOrderRes) throws Exception;

    WxpayRes refundNotify(RefundNotify refundNotify)throws Exception;
    WxpayRes sharingNotify(SharingV3Notify sharingV3Notify)throws Exception;
}
