/*
 * Contract for a payment request: each implementation names its endpoint, and the defaults build
 * the XML body by reflection, find the response class from the generic superclass, and parse the
 * reply text. The reply parser tries JSON, then XML, and wraps anything else in an error response
 * of the requested class.
 */
package com.dorvilin.jhpay.model;

import com.alibaba.fastjson.JSON;
import com.dorvilin.common.model.inter.JSONModel;
import com.dorvilin.jhpay.em.RequestType;
import com.dorvilin.wxpay.model.MapXml;
import com.ysscale.framework.utils.JSONUtils;
import com.ysscale.framework.utils.XMLUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public interface JhpayReq<T extends JhpayRes> extends MapXml, JSONModel {

    /**
     * Builds the request XML: superclass fields at the top level, own fields inside TX_INFO.
     */
    @Override
    default String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<TX>");
        // Only the direct superclass is read. getDeclaredFields includes private and static fields
        // and returns them in no guaranteed order.
        Field[] superFields = this.getClass().getSuperclass().getDeclaredFields();
        if (superFields != null && superFields.length > 0) {
        	appentField(sb, superFields);
        }
        Field[] fields = this.getClass().getDeclaredFields();
        // The TX_INFO block, and with it every own field, is written only when the direct
        // superclass declares fields. When the superclass is Object, the body is just <TX></TX>.
        if (superFields != null && superFields.length > 0) {
        	sb.append("<TX_INFO>");
        	appentField(sb,fields);
        	sb.append("</TX_INFO>");
        }
        sb.append("</TX>");
        return sb.toString();
    }
    
    /**
     * Writes one element per field whose value is non-null and whose toString is not blank, tagged
     * with the field name. A field that cannot be read has its exception printed and is skipped.
     */
    default void appentField(StringBuilder sb,Field[] fields) {
    	for (Field field : fields) {
            try {
                if (!field.isAccessible()) field.setAccessible(true);
                Object obj = field.get(this);
                if (Objects.nonNull(obj)) {
                    String str = obj.toString();
                    if (StringUtils.isNotBlank(str)) {
                    	// The value goes in through its toString with no XML escaping.
                    	sb.append("<").append(field.getName()).append(">").append(obj).append("</").append(field.getName()).append(">");
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    String url();

    default RequestType requetType() {
        return RequestType.REQUEST;
    }

    /**
     * Returns the first type argument of the generic superclass. The concrete class must extend a
     * parameterized class, for example an anonymous new JhSacnReq<JhSacnRes>(){}; otherwise the
     * cast throws ClassCastException.
     */
    default <T extends JhpayRes> Class<T> resClass() {
        Type type = this.getClass().getGenericSuperclass();
        return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /**
     * A null res throws NullPointerException at trim. Text that is neither JSON nor XML, such as
     * timeout, becomes an instance with RESULT N, RETURN_CODE JH-ERROR and RETURN_MSG holding the
     * trimmed text. This path needs a public no-arg constructor and public setters, and any
     * reflection failure is printed and yields null.
     */
    default <T extends JhpayRes> JhpayRes result(String res, Class<T> clazz) {
        res = res.trim();
        if (JSONUtils.isJson(res)) {
            return JSON.parseObject(res, clazz);
        }
        if (XMLUtils.isXmlDocument(res)) {
            return XMLUtils.xmlToPojo(res, clazz);
        }
        try {
            T t = clazz.newInstance();
            Method result = clazz.getMethod("setRESULT", String.class);
            result.invoke(t, "N");
            Method errCode = clazz.getMethod("setRETURN_CODE", String.class);
            errCode.invoke(t, "JH-ERROR");
            Method errMsg = clazz.getMethod("setRETURN_MSG", String.class);
            errMsg.invoke(t, res);
            return t;
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }


}
