/*
 * Response scene data holding only the merchant device id.
 */
package com.dorvilin.wxpay.model;

import lombok.Data;

import java.io.Serializable;

/**
 * - 场景信息key-vlue
 */
@Data
public class SceneInfoRes implements Serializable {
    private String device_id;//商户端设备号
}
