// Stand-in for the maker's framework library (com.ysscale.framework): wallet and scene of a pay request.
package com.ysscale.framework.orderem;

/**
 * 业务支付类型: wallet (ALI, WX, QQ, UP = 银联) and scene (SCAN 扫码, JS 公众号/服务窗, APP, MINI 小程序).
 */
public enum BusinessPayType {
    ALI_SCAN,
    ALI_JS,
    ALI_APP,
    WX_SCAN,
    WX_JS,
    WX_MINI,
    QQ_SCAN,
    QQ_JS,
    UP_SCAN,
    UP_JS
}
