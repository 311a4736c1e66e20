/*
 * Request scene data with a device id and client IP. Lombok adds an empty constructor and one
 * taking device_id, then payer_client_ip.
 */
package com.dorvilin.wxpay.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * - 场景信息key-vlue
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SceneInfoReq implements Serializable {

    private String device_id;//商户端设备号
    private String payer_client_ip;//用户终端IP
}
