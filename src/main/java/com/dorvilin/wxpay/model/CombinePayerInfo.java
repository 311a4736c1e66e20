/*
 * Serializable Lombok holder for the payer's openid.
 */
package com.dorvilin.wxpay.model;

import lombok.Data;

import java.io.Serializable;

/**
 * - 合单支付
 *  - 支付者信息
 */
@Data
public class CombinePayerInfo implements Serializable {

    private String openid;//用户在合单发起方appid下的标识
}
