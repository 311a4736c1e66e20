package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JhSacnRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 建行聚合 手动查询应答：RESULT Y 已支付（AMOUNT 单位元），
 * N 时 ZFB_STATE / WECHAT_STATE 为支付宝 / 微信的交易状态
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class JhAXQueryOrderRes extends JhSacnRes {
    /**
     * Yuan as text, meaningful when RESULT is Y. When RESULT is N, read ZFB_STATE or WECHAT_STATE.
     */
    private String AMOUNT;          //交易金额
    private String ZFB_NO;          //支付宝订单号
    private String WECHAT_NO;       //微信订单号
    private String ZFB_STATE;       //支付宝交易状态
    private String WECHAT_STATE;    //微信交易状态
}
