package com.dorvilin.wxpay.model;

import lombok.Data;

import java.io.Serializable;

/**
 * - 微信下单请求
 *  - 金额信息
 */
@Data
public class AmountReq implements Serializable {

    /**
     * A primitive int defaults to 0 and is never null, so it can't be left unset.
     */
    private int total_amount;//标价金额，单位为分

    private String currency;//标价币种 CNY
}
