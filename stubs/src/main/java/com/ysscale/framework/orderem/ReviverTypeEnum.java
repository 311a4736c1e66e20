// Stand-in for the maker's framework library (com.ysscale.framework): profit-sharing receiver types.
package com.ysscale.framework.orderem;

/**
 * 分账接收方类型. type is the code the channel uses: WeChat's receiver types and Alipay's
 * account types (userId, loginName).
 */
public enum ReviverTypeEnum {
    商户ID("MERCHANT_ID"),
    个人微信号("PERSONAL_WECHATID"),
    个人openid("PERSONAL_OPENID"),
    个人sub_openid("PERSONAL_SUB_OPENID"),
    USERID("userId"),
    LOGINNAME("loginName");

    private final String type;

    ReviverTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * The constant whose code is the given one, or null when none is.
     */
    public static ReviverTypeEnum reviverType(String type) {
        for (ReviverTypeEnum value : values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }
}
