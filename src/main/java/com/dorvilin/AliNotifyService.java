package com.dorvilin;

import com.dorvilin.entity.AliPayNotify;
import com.dorvilin.pay.res.CreateOrderRes;

/**
 *
 * 阿里异步通知
 *
 * */

public interface AliNotifyService {

    /**
     * 支付异步响应
     * */
    public boolean payNotify(AliPayNotify aliPayNotify) throws Exception;

    /**
     * 支付异步响应
     * */
    public boolean payNotify(AliPayNotify aliPayNotify,CreateOrderRes createOrderRes) throws Exception;

    /**
     *  授权回调
     * */
    public String aliAuthorized(String app_id,String scope);

}
