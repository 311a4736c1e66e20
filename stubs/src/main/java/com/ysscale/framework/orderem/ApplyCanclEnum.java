// Stand-in for the maker's framework library (com.ysscale.framework): merchant application channels.
package com.ysscale.framework.orderem;

/**
 * 进件渠道. type is the channel code (its "_" replaced by "-" is the name of the application bean);
 * sharing, with "_" replaced by "-", is the name of the profit-sharing bean of that channel.
 */
public enum ApplyCanclEnum {
    支付宝当面付("ALI_APPLY", "ALI_PROFIT_SHARING"),
    微信小微签约("WX_MINI_APPLY", "WX_SIMPLE_PROFIT_SHARING"),
    微信特约商户升级("WX_UPDATE_APPLY", "WX_SIMPLE_PROFIT_SHARING"),
    微信特约商户("WX_ES_V3_APPLY", "WX_SIMPLE_PROFIT_SHARING"),
    微信收付通("WX_OA_APPLY", "WX_OA_PROFIT_SHARING");

    private final String type;

    private final String sharing;

    ApplyCanclEnum(String type, String sharing) {
        this.type = type;
        this.sharing = sharing;
    }

    public String getType() {
        return type;
    }

    public String getSharing() {
        return sharing;
    }
}
