// Stand-in for the maker's framework library (com.ysscale.framework): JSON helpers, handing on to fastjson.
package com.ysscale.framework.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JSONUtils {

    private JSONUtils() {
    }

    /** JSON text of the object, null-valued properties included. */
    public static String objectJsonParse(Object object) {
        return JSON.toJSONString(object, SerializerFeature.WriteMapNullValue);
    }

    /** JSON text of the object, null-valued properties left out. */
    public static String objectJsonParseWithoutNull(Object object) {
        return JSON.toJSONString(object);
    }

    /** JSON text of the object, null-valued properties left out. */
    public static String objectToJson(Object object) {
        return JSON.toJSONString(object);
    }

    /** Same as {@link #objectToJson(Object)}. */
    public static String objectToJSON(Object object) {
        return objectToJson(object);
    }

    public static <T> T jsonToPojo(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /** Reads JSON text, or converts an already parsed JSON value (such as a JSONObject). */
    public static <T> T jsonToObject(Object json, Class<T> clazz) {
        return objectToObject(json, clazz);
    }

    /** A String is read as JSON text; any other object is converted property by property. */
    public static <T> T objectToObject(Object object, Class<T> clazz) {
        if (object instanceof String) {
            return JSON.parseObject((String) object, clazz);
        }
        return beanToBean(object, clazz);
    }

    /** Copies a bean or map into a new instance of clazz through its JSON form. */
    public static <T> T beanToBean(Object object, Class<T> clazz) {
        return JSON.parseObject(JSON.toJSONString(object), clazz);
    }

    /** True when the text is a JSON object or array. */
    public static boolean isJson(String text) {
        if (text == null) {
            return false;
        }
        String trimmed = text.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return false;
        }
        try {
            JSON.parse(trimmed);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The parsed JSON value (JSONObject, JSONArray ...), or the text itself when it is not JSON. */
    public static Object parseJson(String text) {
        return isJson(text) ? JSON.parse(text) : text;
    }
}
