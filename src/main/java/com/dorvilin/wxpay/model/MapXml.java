/*
 * Turns an implementing object's fields into ordered maps or flat XML by reflection, skipping
 * static, null and blank values. toMap reads only the runtime class's own fields, while toAllMap
 * walks up to Object, and getValMap, toAllStrMap and toXml all build on toAllMap. text renders
 * each value. A _$_ prefix is stripped from names, and when a subclass and a parent share a name
 * the subclass value is kept.
 */
package com.dorvilin.wxpay.model;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 对象字段 转 Map / XML
 * 字段名 "_$_xxx" 对应参数名 "xxx"（如 _$_package -> package）；空值字段不输出
 */
public interface MapXml {

    /**
     * 本类声明的字段
     * @param ignore 忽略的字段
     * @return
     */
    default Map<String, Object> toMap(String... ignore) {
        return fieldMap(this, Arrays.asList(this.getClass().getDeclaredFields()), ignore);
    }

    /**
     * 本类及父类的字段
     * @param ignore 忽略的字段
     * @return
     */
    default Map<String, Object> toAllMap(String... ignore) {
        List<Field> fields = new ArrayList<>();
        // Subclass fields are collected before superclass fields, which sets the key order and
        // lets the subclass value win a name clash.
        for (Class<?> c = this.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        return fieldMap(this, fields, ignore);
    }

    /**
     * 全部字段 值转字符串
     * @return
     */
    default Map<String, String> toAllStrMap() {
        Map<String, String> map = new LinkedHashMap<>();
        toAllMap().forEach((k, v) -> map.put(k, text(v)));
        return map;
    }

    /**
     * 指定字段（含父类）的值，按给定顺序；空值字段不输出
     * @param names 字段名
     * @return
     */
    default Map<String, String> getValMap(String... names) {
        Map<String, Object> all = toAllMap();
        Map<String, String> map = new LinkedHashMap<>();
        for (String name : names) {
            if (all.containsKey(name)) {
                map.put(name, text(all.get(name)));
            }
        }
        return map;
    }

    /**
     * &lt;xml&gt;&lt;k&gt;&lt;![CDATA[v]]&gt;&lt;/k&gt;...&lt;/xml&gt;
     * @return
     */
    default String toXml() {
        StringBuilder sb = new StringBuilder("<xml>");
        // Nested objects become JSON text through text(), so the XML stays one level deep.
        toAllMap().forEach((k, v) -> sb.append("<").append(k).append("><![CDATA[").append(text(v)).append("]]></").append(k).append(">"));
        return sb.append("</xml>").toString();
    }

    /**
     * 简单值原样转字符串，对象转JSON
     */
    static String text(Object v) {
        if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Enum) {
            return v.toString();
        }
        return JSON.toJSONString(v);
    }

    static Map<String, Object> fieldMap(Object bean, List<Field> fields, String... ignore) {
        List<String> ignores = ignore == null ? new ArrayList<>() : Arrays.asList(ignore);
        Map<String, Object> map = new LinkedHashMap<>();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers()) || ignores.contains(field.getName())) {
                continue;
            }
            try {
                field.setAccessible(true);
                Object value = field.get(bean);
                // Null and whitespace-only strings are dropped, so such fields produce no key and
                // no element.
                if (value == null || (value instanceof CharSequence && StringUtils.isBlank((CharSequence) value))) {
                    continue;
                }
                String name = field.getName().startsWith("_$_") ? field.getName().substring(3) : field.getName();
                // putIfAbsent keeps the first value, so "_$_package" and "package" on one object
                // keep whichever came first.
                map.putIfAbsent(name, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}
