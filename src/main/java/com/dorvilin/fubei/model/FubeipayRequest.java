package com.dorvilin.fubei.model;

import com.dorvilin.common.model.simple.JSONModel;

import java.lang.reflect.ParameterizedType;

import lombok.Data;

/**
 * 付呗请求基础类。appId、key、method 只用于公共参数和签名，
 * 客户端从 toMap() 中去掉它们后，其余字段组成 biz_content。
 *
 * @param <T> 响应类型，由子类声明的泛型父类读取
 */
@Data
public class FubeipayRequest<T extends FubeipayResponse> extends JSONModel {

    /** 应用ID */
    private String appId;

    /** 签名密钥 */
    private String key;

    /** 接口方法，如 fbpay.order.query */
    private String method;

    /**
     * Works only on an instance of a class that directly extends FubeipayRequest with a concrete
     * response type. A deeper or raw subclass sees a different superclass.
     */
    @SuppressWarnings("unchecked")
    public Class<T> resClass() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
