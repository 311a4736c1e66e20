/*
 * Contract for SQB requests: url() gives the path and toJSON() the body. resClass() finds the
 * response class by scanning the interfaces the concrete class declares directly for
 * SQBRequest<T>.
 */
package com.dorvilin.sqb.model;

import com.dorvilin.common.model.inter.JSONModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 收钱吧请求：toJSON() 即请求体（签名覆盖的内容），url() 为接口路径
 *
 * @param <T> 响应类型，由实现类声明的 SQBRequest 泛型接口读取
 */
public interface SQBRequest<T extends SQBResponse> extends JSONModel {

    String url();

    @SuppressWarnings("unchecked")
    default Class<T> resClass() {
        for (Type type : getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == SQBRequest.class) {
                return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // This is reached when SQBRequest is implemented raw, or only through a superclass, since
        // getGenericInterfaces lists only directly declared interfaces.
        throw new IllegalStateException(getClass().getName() + " 未声明 SQBRequest 的响应类型");
    }
}
