/*
 * Describes the terminal that starts a Fubei payment: GPS position, device type, id and serial
 * number, network license, IP, app version, an encryption random factor and anti-repudiation text,
 * all held as strings.
 */
package com.dorvilin.fubei.model.inner;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok adds getters, setters, equals, hashCode, toString, and no-arg and all-args constructors,
 * the latter taking fields in declaration order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("交易终端信息")
public class FubeiTerminalInfo extends JSONModel {

    /**
     * 经度，GPS 值
     */

    private String longitude;

    /**
     * 纬度，GPS 值
     */

    private String latitude;

    /**
     * 设备被分配的网络授权码
     */

    private String network_license;




    /**
     * 设备类型
     */

    private String device_type;



    /**
     * 设备唯一标识
     */

    private String device_id;


    /**
     * 终端序列号
     */

    private String serial_num;


    /**
     * 加密随机因子
     */

    private String encrypt_rand_num;


    /**
     * 防抵赖信息
     */

    private String secret_text;


    /**
     * 应用程序版本
     */

    private String app_version;


    /**
     * 设备发起支付的 IP
     */

    private String device_ip;

}
