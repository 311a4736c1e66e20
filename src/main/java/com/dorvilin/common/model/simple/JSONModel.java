/*
 * Base class that gives subclasses fastjson serialisation, either to a JSON string or to a map of
 * their bean properties.
 */
package com.dorvilin.common.model.simple;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 可转换为JSON的模型
 */
public class JSONModel {

    public String toJSON() {
        return JSON.toJSONString(this);
    }

    public Map<String, Object> toMap() {
        // For a bean, JSON.toJSON returns a JSONObject, which is a Map, so the cast holds.
        // FubeipayEntity builds its signature from this map.
        return (JSONObject) JSON.toJSON(this);
    }
}
