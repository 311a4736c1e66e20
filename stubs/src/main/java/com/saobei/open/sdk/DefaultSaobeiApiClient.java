// Stand-in for the Saobei (扫呗, lcsw) open platform SDK (com.saobei.open.sdk), which no package registry serves.
// Written from the calls in pay/service/impl/SBPayServiceImpl.java.
package com.saobei.open.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.saobei.open.sdk.model.requst.SaobeiRequest;
import com.saobei.open.sdk.model.response.SaobeiResponse;
import org.apache.commons.codec.digest.DigestUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * POSTs the request as JSON to https://pay.lcsw.cn/lcsw/pay/open/{the request's path}, with
 * key_sign: the lower-case MD5 hex of the non-empty parameters sorted by name, joined as
 * name=value with "&", followed by "&access_token=" and the terminal's access token. An answer
 * with return_code "01" carries key_sign made the same way, which is checked before the JSON is
 * read into the request's response type.
 */
public class DefaultSaobeiApiClient<T extends SaobeiRequest<R>, R extends SaobeiResponse> implements SaobeiApiClient<T, R> {

    public static final String SERVER_URL = "https://pay.lcsw.cn/lcsw/pay/open/";

    private final String accessToken;

    public DefaultSaobeiApiClient(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public R execute(T request) throws IOException {
        JSONObject params = (JSONObject) JSON.toJSON(request);
        params.put("key_sign", sign(params, accessToken));
        JSONObject answer = JSON.parseObject(post(SERVER_URL + request.path(), params.toJSONString()));
        if (answer == null) {
            throw new IOException("empty answer from Saobei");
        }
        if ("01".equals(answer.getString("return_code")) && !sign(answer, accessToken).equals(answer.getString("key_sign"))) {
            throw new IOException("the answer's key_sign does not match the access token");
        }
        return answer.toJavaObject(request.responseType());
    }

    /** The key_sign of the parameters (key_sign itself and empty values left out). */
    public static String sign(Map<String, Object> params, String accessToken) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            String value = e.getValue() == null ? "" : String.valueOf(e.getValue());
            if (!"key_sign".equals(e.getKey()) && !value.isEmpty()) {
                content.append(e.getKey()).append('=').append(value).append('&');
            }
        }
        return DigestUtils.md5Hex((content + "access_token=" + accessToken).getBytes(StandardCharsets.UTF_8));
    }

    private static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                body.write(chunk, 0, n);
            }
        }
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
