/*
 * Describes one WeChat Pay request whose implementing class names its response type as the generic
 * argument. The defaults are the V2 signing agreement, POST, no media type, no file part, no
 * ignored signature fields and an empty init step, so an implementation often supplies only url().
 * resClass() reads the response type back from the generic declaration, and result() turns the raw
 * reply body into that class.
 */
package com.dorvilin.wxpay.model;

import com.alibaba.fastjson.JSONObject;
import com.dorvilin.wxpay.em.Agree;
import com.ysscale.framework.utils.JSONUtils;
import com.ysscale.framework.utils.XMLUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMethod;

public interface WxpayReq<T extends WxpayRes> extends MapXml{

    /**
     * 接口地址
     * @return
     */
    String url();

    /**
     * 签名协议
     * @return
     */
    default Agree agree(){
        return Agree.V2;
    }

    /**
     * 请求类型
     * @return
     */
    default RequestMethod method(){
        return RequestMethod.POST;
    }

    default String signatureJSON() {
        return JSONObject.toJSONString(this);
    }

    /**
     * 媒体类型
     * @return
     */
    default MediaType media() {
        return null;
    }

    /**
     * 获取response 对象class
     * @param <T>
     * @return
     */
    default <T extends WxpayRes> Class<T> resClass(){
        // Reads the first interface that the concrete class declares directly, so that class must
        // list WxpayReq<SomeRes> first; with a raw or inherited declaration the cast below fails.
        Type[] types = this.getClass().getGenericInterfaces();
        ParameterizedType parameterizedType = (ParameterizedType) types[0];
        return (Class<T>) parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * response 返回解析
     * @param content
     * @param <T>
     * @return
     */
    default <T extends WxpayRes> WxpayRes result(String content, Class<T> clazz, String v3AesKey){
        if (JSONUtils.isJson(content))
            return JSONUtils.jsonToPojo(content, clazz);
        if (XMLUtils.isXmlDocument(content))
            return XMLUtils.xmlToPojo(content, clazz);
        // Content that is neither JSON nor XML is wrapped: a new instance gets return_code SUCCESS
        // and the raw text as return_msg, so clazz needs a public no-argument constructor and both
        // setters.
        try {
            T t = clazz.newInstance();
            Method return_code = clazz.getMethod("setReturn_code", String.class);
            return_code.invoke(t,"SUCCESS");
            Method return_msg = clazz.getMethod("setReturn_msg", String.class);
            return_msg.invoke(t,content);
            return t;
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only when the reflection above fails; the error is printed and the caller
        // receives null.
        return null;
    }

    /**
     * 文件请求
     * @return
     */
    default FileItem fileItem() {
        return null;
    }

    /**
     * 生成sign 签名 忽略的字段
     * @return
     */
    default String[] ignoreFileds() {
        return null;
    }

    /**
     * 参数初始化
     */
    default void init() {

    }
}
