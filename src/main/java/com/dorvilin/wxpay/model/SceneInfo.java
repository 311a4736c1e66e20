/*
 * Scene-info payload whose flat setters forward store fields into a nested StoreInfo, so callers
 * can fill the store without building one.
 */
package com.dorvilin.wxpay.model;

import java.io.Serializable;

import lombok.Data;

/**
 * - 场景信息，报文为 {"store_info":{"id":..,"name":..,"area_code":..}}
 * 门店字段直接在本类上设置
 */
@Data
public class SceneInfo implements Serializable {

    /**
     * Created up front so that the forwarding setters below never run against a null StoreInfo.
     */
    private StoreInfo store_info = new StoreInfo();//门店信息

    public void setId(String id) {
        store_info.setId(id);
    }

    public void setName(String name) {
        store_info.setName(name);
    }

    public void setArea_code(String area_code) {
        store_info.setArea_code(area_code);
    }
}
