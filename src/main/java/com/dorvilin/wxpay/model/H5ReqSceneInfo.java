/*
 * Groups the scene data of an H5 request: client IP, device id, and nested store and H5 info
 * objects. Each is set through a setter that returns this for chaining.
 */
package com.dorvilin.wxpay.model;

import com.dorvilin.common.model.simple.JSONModel;
import lombok.Data;

/**
 * - 场景信息key-vlue
 */
@Data
public class H5ReqSceneInfo extends JSONModel {

    private String payer_client_ip;//用户终端IP
    private String device_id;//商户端设备号
    private StoreInfo store_info;//商户门店信息
    private H5Info h5_info;//H5 信息


    public H5ReqSceneInfo setPayer_client_ip(String payer_client_ip) {
        this.payer_client_ip = payer_client_ip;
        return this;
    }

    public H5ReqSceneInfo setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    /**
     * The passed object is stored by reference, so later changes to it show up here too.
     */
    public H5ReqSceneInfo setStore_info(StoreInfo store_info) {
        this.store_info = store_info;
        return this;
    }

    public H5ReqSceneInfo setH5_info(H5Info h5_info) {
        this.h5_info = h5_info;
        return this;
    }
}
