/*
 * Describes the client an H5 payment comes from. It holds a scene type, app fields (name, bundle
 * id, package name) and wap fields (url and name). Every setter returns this, so calls such as new
 * H5Info().setType("Android").setApp_name(...) can be chained.
 */
package com.dorvilin.wxpay.model;

import com.dorvilin.entity.Paymodel;
import lombok.Data;

/**
 *  - H5 信息
 *  - {"type":"Android","app_name":"app_name","bundle_id":"com.xxx.xxx","package_name":"com.xxx.xxx"}
 */
@Data
public class H5Info extends Paymodel {

    private String type;//场景类型 # [IOS, Android, Wap]
    private String app_name;//应用名称
    private String bundle_id;//bundle_id
    private String package_name;//包名称
    private String wap_url;//wap 链接
    private String wap_name;//wap 名称


    public H5Info setType(String type) {
        this.type = type;
        return this;
    }

    public H5Info setApp_name(String app_name) {
        this.app_name = app_name;
        return this;
    }

    public H5Info setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
        return this;
    }

    public H5Info setPackage_name(String package_name) {
        this.package_name = package_name;
        return this;
    }

    public H5Info setWap_url(String wap_url) {
        this.wap_url = wap_url;
        return this;
    }

    public H5Info setWap_name(String wap_name) {
        this.wap_name = wap_name;
        return this;
    }
}
