/*
 * Base response holding the return code and message of each reply.
 */
package com.dorvilin.yzpay.model;

import com.dorvilin.wxpay.model.MapXml;

import lombok.Data;

/**
 * 接口返回映射基础类
 */
@Data
public class YzpayRes implements MapXml {

    private String retcode;
    private String retmsg;
}
