/*
 * Maps four Chinese relation labels to SUPPLIER, DISTRIBUTOR, SERVICE_PROVIDER and OTHERS via
 * getType.
 */
package com.dorvilin.wxpay.em;

public enum RelationTypeEnum {

    供应商("SUPPLIER"),
    分销商("DISTRIBUTOR"),
    服务商("SERVICE_PROVIDER"),
    其他("OTHERS"),
    ;

    private String type;

    RelationTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
