/*
 * Defines what every payment request must offer: an endpoint path, setters for the merchant, app,
 * sign type, random string and signature, and default helpers. These helpers work out the response
 * class from the implementation's generic type, flatten fields into form parameters, and parse the
 * JSON reply into that response type.
 */
package com.dorvilin.yzpay.model;

import com.dorvilin.wxpay.model.MapXml;
import com.ysscale.framework.utils.JSONUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Optional;

import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * 接口请求映射接口
 * 用于统一请求参数返回的基础参数信息
 * @param <T>
 */
public interface YzpayReq<T extends YzpayRes> extends MapXml {

    /**
     * 请求路径
     * @return
     */
    String url();

    /**
     * 设置商户ID
     * @param cusid
     */
    void setCusid(String cusid);

    /**
     * 设置应用ID
     * @param appid
     */
    void setAppid(String appid);

    /**
     * 设置签名类型
     */
    void setSigntype(String signtype);

    /**
     * 从实现类第一个泛型接口的类型参数解析返回值类型
     */
    default Class<T> resClass(){
        // The concrete class must list YzpayReq<X> as its first directly implemented interface;
        // otherwise the cast to ParameterizedType or the index fails.
        Type[] types = this.getClass().getGenericInterfaces();
        ParameterizedType parameterizedType = (ParameterizedType) types[0];
        return (Class<T>) parameterizedType.getActualTypeArguments()[0];
    };

    /**
     * 设置随机串
     * @param randomstr
     */
    void setRandomstr(String randomstr);

    /**
     * 签名类型
     * @return
     */
    String getSigntype();

    /**
     * 签名串
     * @param sign
     */
    void setSign(String sign);

    /**
     * 忽略字段
     * @return
     */
    default String[] ignoreFileds(){
        // An empty array means no fields are skipped unless an implementation overrides this.
        return new String[]{};
    }

    default MultiValueMap<String , String> multivalueMap(){
        MultiValueMap<String , String> params = new LinkedMultiValueMap<>();
        // A null result from toAllStrMap yields an empty parameter map; LinkedMultiValueMap keeps
        // keys in insertion order.
        Optional.ofNullable(toAllStrMap()).orElse(Collections.emptyMap()).forEach((k,v)->params.add(k,v));
        return params;
    }

    /**
     * 返回值处理
     * @param response
     * @return
     */
    default T result(String response , Class<T> clazz){
        // Deserialises the response string into the given class, whose base type carries retcode
        // and retmsg.
        return JSONUtils.jsonToPojo(response,clazz);
    }

}
