// Stand-in for the maker's framework library (com.ysscale.framework): relation of a receiver to the merchant.
package com.ysscale.framework.orderem;

/**
 * 分账关系. type is WeChat's relation_type code.
 */
public enum RelationTypeEnum {
    服务商("SERVICE_PROVIDER"),
    门店("STORE"),
    员工("STAFF"),
    店主("STORE_OWNER"),
    合作伙伴("PARTNER"),
    总部("HEADQUARTER"),
    品牌方("BRAND"),
    分销商("DISTRIBUTOR"),
    用户("USER"),
    供应商("SUPPLIER"),
    自定义("CUSTOM");

    private final String type;

    RelationTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
