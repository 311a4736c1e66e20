/*
 * Maps eight Chinese identity-document labels to IDENTIFICATION_TYPE_ codes and offers a static
 * reverse lookup, which is declared above the field it reads, as Java allows.
 */
package com.dorvilin.wxpay.em;

import org.apache.commons.lang3.StringUtils;

public enum  IdDocTypeEnum {

    中国大陆居民身份证("IDENTIFICATION_TYPE_IDCARD"),
    其他国家或地区居民护照("IDENTIFICATION_TYPE_OVERSEA_PASSPORT"),
    中国香港居民来往内地通行证("IDENTIFICATION_TYPE_HONGKONG_PASSPORT"),
    中国澳门居民来往内地通行证("IDENTIFICATION_TYPE_MACAO_PASSPORT"),
    中国台湾居民来往大陆通行证("IDENTIFICATION_TYPE_TAIWAN_PASSPORT"),
    外国人居留证("IDENTIFICATION_TYPE_FOREIGN_RESIDENT"),
    港澳居民证("IDENTIFICATION_TYPE_HONGKONG_MACAO_RESIDENT"),
    台湾居民证("IDENTIFICATION_TYPE_TAIWAN_RESIDENT");


    /**
     * Returns the constant whose code matches ignoring case, so "identification_type_idcard" gives
     * 中国大陆居民身份证, while blank, null or unmatched input gives null. Input is not trimmed, so "
     * IDENTIFICATION_TYPE_IDCARD" with a leading space also gives null.
     */
    public static IdDocTypeEnum type(String type){
        if (StringUtils.isNotBlank(type)) {
            for (IdDocTypeEnum typeEnum : IdDocTypeEnum.values()) {
                if (type.equalsIgnoreCase(typeEnum.getType())) {
                    return typeEnum;
                }
            }
        }
        return null;
    }

    private String type;

    IdDocTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
