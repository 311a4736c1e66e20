/*
 * Handlers for the simple-variant payment and refund notification models, each returning a
 * WxpayRes reply without checked exceptions.
 */
package com.dorvilin;

import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PaySimpleNotify;
import com.dorvilin.wxpay.res.notify.RefundSimpleNotify;

/**
 * Description:微信接口通知定义
 */
public interface WxSimpleNotifyService {

    WxpayRes payNotify(PaySimpleNotify payNotify);

    WxpayRes refundNotify(RefundSimpleNotify refundNotify);


}
