// Stand-in for the maker's framework library (com.ysscale.framework): pay channel types.
package com.ysscale.framework.orderem;

/**
 * 支付类型. type is the channel code; for a channel served by an OrderPayService it is also the
 * bean name of that service (see PayConstant: "1", "2", "6", "70" ... "78").
 */
public enum OrderPayTypeEnum {
    ALI_PAY(1),        // 支付宝
    WECHAT_PAY(2),     // 微信
    QQ_PAY(3),         // QQ钱包
    UNION_T_PAY(4),    // 银联刷卡 / 云闪付付款码
    JK_PAY(5),         // "88" 开头的自有卡码
    WECHAT_OA_PAY(6),  // 微信收付通
    UNION_PAY(70),     // 银联
    JH_PAY(71),        // 建行聚合
    YZ_PAY(72),        // 通联
    ICBC_PAY(74),      // 工行
    UNION_PAY2(75),    // 银联商务
    FUBEI_PAY(76),     // 付呗
    SQB_PAY(77),       // 收钱吧
    SB_PAY(78);        // 扫呗

    private final Integer type;

    OrderPayTypeEnum(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }
}
