/*
 * Callback contract: process a parsed trade notification with its created-order result and return
 * success as a boolean.
 */
package com.dorvilin;

import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.yzpay.res.notify.YztradeNotify;

public interface YzNotifyService {

    /**
     * 交易异步响应
     * */
    boolean tradeNotify(YztradeNotify yztradeNotify,CreateOrderRes createOrderRes)throws Exception;
}
