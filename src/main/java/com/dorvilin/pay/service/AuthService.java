package com.dorvilin.pay.service;

import com.dorvilin.pay.req.AliPayAuthorizationReq;
import com.dorvilin.pay.res.AliPayAuthorizationRes;

/**
 * 渠道授权服务
 */
public interface AuthService {

    /**
     * 以授权码/刷新码换取商户授权令牌
     */
    AliPayAuthorizationRes payAuthorization(AliPayAuthorizationReq req);
}
