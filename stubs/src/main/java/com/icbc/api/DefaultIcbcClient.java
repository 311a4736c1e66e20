// Stand-in for the ICBC open platform SDK (com.icbc.api), which no package registry serves.
// Written from the calls in pay/service/impl/ICBCPayServiceImpl.java.
package com.icbc.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends a request as a form POST to the request's service URL: app_id, msg_id, format, charset,
 * sign_type, timestamp, biz_content (the business content as JSON, snake_case names) and sign, the
 * Base64 signature (sign type RSA2: SHA256withRSA, RSA: SHA1withRSA) with the app's private key
 * (PKCS#8, Base64) over the other parameters sorted by name and joined as name=value with "&".
 * The answer is JSON {"response_biz_content": "...", "sign": "..."}; the sign over the
 * response_biz_content text is checked with the gateway's public key (X.509, Base64) before that
 * text is read into the request's response class.
 */
public class DefaultIcbcClient {

    private static final SerializeConfig SNAKE_CASE = new SerializeConfig();

    static {
        SNAKE_CASE.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
    }

    private final String appId;
    private final String signType;
    private final String privateKey;
    private final String gatewayPublicKey;

    public DefaultIcbcClient(String appId, String signType, String privateKey, String gatewayPublicKey) {
        this.appId = appId;
        this.signType = signType;
        this.privateKey = privateKey;
        this.gatewayPublicKey = gatewayPublicKey;
    }

    public <T extends IcbcResponse> T execute(AbstractIcbcRequest<T> request, String msgId) throws IcbcApiException {
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", appId);
        params.put("msg_id", msgId);
        params.put("format", "json");
        params.put("charset", "UTF-8");
        params.put("sign_type", signType);
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("biz_content", JSON.toJSONString(request.getBizContent(), SNAKE_CASE));
        String answer;
        String biz;
        try {
            Signature signer = Signature.getInstance(algorithm(signType));
            signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
            signer.update(signContent(params).getBytes(StandardCharsets.UTF_8));
            params.put("sign", Base64.getEncoder().encodeToString(signer.sign()));

            answer = post(request.getServiceUrl(), params);
            JSONObject json = JSON.parseObject(answer);
            biz = json == null ? null : json.getString("response_biz_content");
            if (biz == null) {
                throw new IcbcApiException("no response_biz_content in the answer: " + answer);
            }
            Signature verifier = Signature.getInstance(algorithm(signType));
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.getMimeDecoder().decode(gatewayPublicKey))));
            verifier.update(biz.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(Base64.getMimeDecoder().decode(json.getString("sign")))) {
                throw new IcbcApiException("the answer's signature does not match the gateway public key");
            }
        } catch (IcbcApiException e) {
            throw e;
        } catch (Exception e) {
            throw new IcbcApiException("ICBC call to " + request.getServiceUrl() + " failed: " + e.getMessage(), e);
        }
        return JSON.parseObject(biz, request.getResponseClass());
    }

    /** The name=value pairs (empty values left out) sorted by name, joined with "&". */
    public static String signContent(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return content.toString();
    }

    /** The JCA signature algorithm of an ICBC sign type. */
    public static String algorithm(String signType) throws IcbcApiException {
        if ("RSA2".equals(signType)) {
            return "SHA256withRSA";
        }
        if ("RSA".equals(signType)) {
            return "SHA1withRSA";
        }
        throw new IcbcApiException("unsupported sign type " + signType);
    }

    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != 200) {
            throw new IcbcApiException("HTTP " + connection.getResponseCode() + " from " + url);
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
