package com.dorvilin.wxpay.model;

import java.io.Serializable;

import lombok.Data;

/**
 * - 门店信息（scene_info 的 store_info）
 */
@Data
public class StoreInfo implements Serializable {

    /**
     * Filled either directly or through the delegating setters on SceneInfo.
     */
    private String id;//门店编号
    private String name;//门店名称
    private String area_code;//门店行政区划码
}
