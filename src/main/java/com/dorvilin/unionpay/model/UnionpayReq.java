/*
 * Base of UnionPay QR gateway requests. Subclass fields become the XML message map, while key and
 * url travel alongside but are stripped from that map, and key is also hidden from JSON output.
 * resClass() reads the response type from the subclass's generic superclass, and result() binds an
 * XML reply to a given class.
 */
package com.dorvilin.unionpay.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.dorvilin.common.model.inter.JSONModel;
import com.dorvilin.wxpay.model.MapXml;
import com.ysscale.framework.utils.XMLUtils;

import java.lang.reflect.ParameterizedType;
import java.util.Arrays;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 银联扫码请求基础类：子类字段即报文参数（MD5 签名，XML 报文）；
 * key 为签名密钥、url 为网关地址，二者不进入报文；key 也不进入 JSON（日志）。
 *
 * @param <T> 响应类型，由子类声明的泛型父类读取
 */
@Getter
@Setter
public abstract class UnionpayReq<T extends UnionpayRes> implements MapXml, JSONModel {

    @JSONField(serialize = false)
    private String key;

    private String url;

    public UnionpayReq() {
    }

    public UnionpayReq(String key, String url) {
        this.key = key;
        this.url = url;
    }

    /**
     * 报文字段：不含 key 与 url
     */
    @Override
    public Map<String, Object> toAllMap(String... ignore) {
        // Copies the caller's ignore list two slots longer and appends key and url, so ["sign"]
        // becomes ["sign","key","url"] and an empty list becomes ["key","url"].
        String[] ignores = Arrays.copyOf(ignore, ignore.length + 2);
        ignores[ignore.length] = "key";
        ignores[ignore.length + 1] = "url";
        return MapXml.super.toAllMap(ignores);
    }

    @SuppressWarnings("unchecked")
    public Class<T> resClass() {
        // Works only when the concrete class directly extends UnionpayReq with a concrete type
        // argument.
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 应答 XML 按元素名填入 clazz
     */
    public <T extends UnionpayRes> UnionpayRes result(String res, Class<T> clazz) {
        // Reply elements are bound by name, so <result_code> fills result_code. This T is the
        // method's own type variable, separate from the class's T.
        return new JSONObject(XMLUtils.xml2Map(res)).toJavaObject(clazz);
    }
}
