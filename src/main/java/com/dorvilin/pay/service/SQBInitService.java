package com.dorvilin.pay.service;

import com.dorvilin.exp.PayUtilException;
import com.ysscale.framework.model.pay.SQBMerchantInfo;

/**
 * 收钱吧终端初始化：激活与签到
 */
public interface SQBInitService {

    /**
     * 以激活码激活终端，返回终端的商户信息
     */
    SQBMerchantInfo activate(String identify, String code) throws PayUtilException;

    /**
     * 终端签到，返回更新后的商户信息
     */
    SQBMerchantInfo signIn(SQBMerchantInfo merchantInfo) throws PayUtilException;
}
