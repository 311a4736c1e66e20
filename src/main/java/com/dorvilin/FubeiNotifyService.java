/*
 * Callback contract: process a parsed trade notification together with its created-order result
 * and return whether handling succeeded.
 */
package com.dorvilin;

import com.dorvilin.fubei.model.FubeiTradeNotify;
import com.dorvilin.pay.res.CreateOrderRes;

public interface FubeiNotifyService {

    /**
     * 交易异步响应
     * */
    boolean tradeNotify(FubeiTradeNotify fubeiTradeNotify, CreateOrderRes createOrderRes) throws Exception;

}
