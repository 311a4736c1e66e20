/*
 * Holds a postal terminal's identity, version, location and encrypted random data as a JSON model;
 * Lombok generates accessors, and devicetype defaults to "04" unless a caller overrides it.
 */
package com.dorvilin.yzpay.model;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;

@ApiModel("邮政终端设备信息")
@Data
public class YZTermInfo extends JSONModel {
    private Integer termno;          //终端编号
    private String devicetype = "04";    //设备类型
    private String termsn;           //终端序列号
    private String encryptrandnum;   //密文随机数
    private String secrettext;       //密文
    private String appversion;       //APP版本信息
    private String longitude;        //经度
    private String latitude;         //纬度
    private String deviceip;         //设备IP
}
