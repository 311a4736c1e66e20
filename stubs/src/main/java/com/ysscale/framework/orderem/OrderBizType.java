// Stand-in for the maker's framework library (com.ysscale.framework): order business types.
package com.ysscale.framework.orderem;

/**
 * 订单业务类型. type is the short code written into the order's attach remark.
 */
public enum OrderBizType {
    主扫("1"),
    被扫("2"),
    公众号H5支付("3"),
    小程序支付("4");

    private final String type;

    OrderBizType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
