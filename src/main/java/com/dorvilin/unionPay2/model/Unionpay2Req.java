/*
 * Base of Unionpay2 requests. The JSON body holds the merchant code, the terminal code and the
 * subclass fields. appId and appKey are excluded from it and read by the client only for the
 * Authorization header. The path is fixed at construction, and resClass() reads the response type
 * from the subclass's generic superclass.
 */
package com.dorvilin.unionPay2.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.common.model.simple.JSONModel;

import java.lang.reflect.ParameterizedType;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;

/**
 * 银联天满请求基础类。appId/appKey 只用于请求头签名，不进入报文；
 * 报文为本对象的 JSON（含商户号、终端号及子类字段）。
 *
 * @param <T> 响应类型，由子类声明的泛型父类读取
 */
@Data
public class Unionpay2Req<T extends Unionpay2Res> extends JSONModel {

    /**
     * Excluded from serialisation so the signing credentials never enter the signed body.
     */
    @JSONField(serialize = false)
    private String appId;

    @JSONField(serialize = false)
    private String appKey;

    /** 商户号 */
    private String merchantCode;

    /** 终端号 */
    private String terminalCode;

    /** 接口路径，如 /v6/poslink/transaction/pay；没有 getter，不进入报文 */
    @Getter(AccessLevel.NONE)
    private final String path;

    public Unionpay2Req(String path) {
        this.path = path;
    }

    public String path() {
        return path;
    }

    @SuppressWarnings("unchecked")
    public Class<T> resClass() {
        // This requires the concrete class to extend Unionpay2Req directly with a concrete type
        // argument. A deeper subclass, or a raw one, makes the cast fail.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
