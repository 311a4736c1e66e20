package com.dorvilin.pay.service;

import com.dorvilin.pay.model.ActionResult;
import com.ysscale.framework.model.pay.UP2MerchantInfo;

/**
 * 银联终端操作
 */
public interface UnionExecuteService {

    /**
     * 激活设备
     */
    ActionResult activation(UP2MerchantInfo merchantInfo);
}
