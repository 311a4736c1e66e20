/*
 * Gateway envelope for Fubei: the common parameters, the business content string and the
 * signature, with a fresh nonce for each instance. buildSignature must run after all signed fields
 * are set, because it reads their current values through toMap. toResult turns a raw gateway reply
 * into a typed response, using Jackson for the data part and fastjson for the outer fields.
 */
package com.dorvilin.fubei.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.common.model.simple.JSONModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import lombok.Data;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * 付呗网关报文：公共参数 + biz_content + sign。
 * 签名：除忽略字段外的非空参数按参数名升序拼成 k=v&k=v，末尾直接接密钥，取 MD5 大写。
 */
@Data
public class FubeipayEntity extends JSONModel {

    /** data 按 Jackson 解析，以识别响应类上的 @JsonFormat（如 yyyyMMddHHmmss 的时间） */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private String vendor_sn;
    private String app_id;
    private String method;
    private String format;
    private String sign_method;
    /**
     * A UUID string without its four hyphens leaves 32 hex characters, generated once when the
     * object is created.
     */
    private String nonce = UUID.randomUUID().toString().replace("-", "");
    private String biz_content;
    private String sign;

    public void buildSignature(List<String> ignores, String key, String charset) {
        // The TreeMap orders keys by name, for example app_id, biz_content, method, nonce. Any key
        // listed in ignores is then dropped whatever its value, and ignores must be non-null.
        Map<String, Object> params = new TreeMap<>(toMap());
        ignores.forEach(params::remove);
        StringBuilder sb = new StringBuilder();
        // Null and empty values are skipped, so with app_id=a, method=m and nonce=n the content is
        // "app_id=a&method=m&nonce=n". A sign that is still null is skipped too, but a sign built
        // earlier is included unless it is listed in ignores.
        params.forEach((k, v) -> {
            if (v != null && !v.toString().isEmpty()) {
                sb.append(k).append('=').append(v).append('&');
            }
        });
        // Trims the trailing '&'. If no parameter is left, the digest covers the key alone.
        String content = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        // The key is appended without a separator. The charset name must be valid, because
        // Charset.forName throws for a null or unknown name.
        this.sign = DigestUtils.md5Hex((content + key).getBytes(Charset.forName(charset))).toUpperCase();
    }

    /**
     * 解析网关应答 {"result_code":..,"result_message":..,"success":..,"data":{..}}：
     * data 填入 clazz，外层三项填入响应基础字段。
     */
    public <T extends FubeipayResponse> T toResult(String result, Class<T> clazz) {
        JSONObject json = JSON.parseObject(result);
        Object data = json.get("data");
        T t;
        try {
            // With no data node, the response is created through its no-arg constructor, leaving
            // its data fields null.
            t = data == null ? clazz.newInstance() : MAPPER.readValue(JSON.toJSONString(data), clazz);
        } catch (IOException | InstantiationException | IllegalAccessException e) {
            // Parsing and instantiation failures are rethrown unchecked, keeping the original
            // cause.
            throw new IllegalStateException("付呗应答解析失败：" + e.getMessage(), e);
        }
        // getInteger gives null for a missing result_code, while getBooleanValue gives false for a
        // missing success.
        t.setResult_code(json.getInteger("result_code"));
        t.setResult_message(json.getString("result_message"));
        t.setSuccess(json.getBooleanValue("success"));
        return t;
    }
}
