/*
 * Sends Unionpay2 requests as signed JSON POSTs and turns each reply into the request's typed
 * response. execute builds the URL from the configured channel plus the request path and
 * serialises the body. It makes a fresh timestamp and nonce, and authorization() signs them with
 * the request's own appId and appKey. One pooled HttpClient, built in the constructor, is shared
 * by all calls. An IOException while sending or reading yields a timeout-coded response from
 * timeout() instead of an exception, so callers must check the code and follow up with a query.
 */
package com.dorvilin.unionPay2.client;

import com.alibaba.fastjson.JSON;
import com.dorvilin.unionPay2.config.UnionPay2Config;
import com.dorvilin.unionPay2.model.Unionpay2Req;
import com.dorvilin.unionPay2.model.Unionpay2Res;
import com.dorvilin.unionPay2.utils.CUnionpay2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 银联天满客户端：报文为 JSON，POST 到 channel + 请求路径；
 * 请求头 Authorization 按 OPEN-BODY-SIG 方式签名：
 * Signature = Base64(HmacSHA256(appId + timestamp + nonce + sha256Hex(body), appKey))。
 * 网络异常（超时、连接失败）时返回 errCode 为 "-1" 的响应，结果不明确，由调用方继续查询。
 */
public class Unionpay2Client {

    private static final Logger log = LoggerFactory.getLogger(Unionpay2Client.class);

    private final UnionPay2Config config;

    private final HttpClient client;

    public Unionpay2Client(UnionPay2Config config) {
        this.config = config;
        // Connecting and leasing a pooled connection wait at most 5 s each, and a read waits 30 s.
        // A stalled gateway therefore ends as an IOException in execute.
        RequestConfig requestConfig = RequestConfig.custom().setConnectTimeout(5000)
                .setSocketTimeout(30000).setConnectionRequestTimeout(5000).build();
        // The pool holds at most 200 connections overall and 20 per route, so calls to one host
        // share at most 20 at once.
        this.client = HttpClients.custom().setMaxConnTotal(200).setMaxConnPerRoute(20)
                .setDefaultRequestConfig(requestConfig).build();
    }

    /**
     * Short form: the response class comes from the request subclass's generic superclass through
     * resClass().
     */
    public <T extends Unionpay2Res> T execute(Unionpay2Req<T> request) {
        return execute(request, request.resClass());
    }

    /**
     * clazz needs an accessible no-arg constructor, because the network-failure path creates it
     * reflectively.
     */
    public <T extends Unionpay2Res> T execute(Unionpay2Req<T> request, Class<T> clazz) {
        String url = config.getChannel() + request.path();
        String body = request.toJSON();
        // 14 digits in the JVM default time zone. The same string goes into the signed content and
        // the header, so the two always agree.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // A dashless random UUID gives 32 hex characters. It is also the log tag that links the
        // request, error and result lines.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        log.debug("银联天满 {} url => {}; body => {}", nonce, url, body);

        HttpPost post = new HttpPost(url);
        // The signature covers this exact body string. Any change to the body after this point
        // would no longer match it.
        post.addHeader("Authorization", authorization(request.getAppId(), request.getAppKey(), timestamp, nonce, body));
        // APPLICATION_JSON carries UTF-8, the same encoding whose bytes authorization() hashes.
        post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        String result;
        try {
            // No HTTP status is checked; whatever body comes back goes to the JSON parse.
            HttpResponse response = client.execute(post);
            // Reading the whole entity also hands the connection back to the pool.
            result = EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            log.error("银联天满 {} url => {} 网络异常：{}", nonce, url, e.getMessage(), e);
            // The payment may or may not have reached the gateway, so the caller gets a timeout
            // code instead of an exception and should query.
            return timeout(clazz);
        }
        log.debug("银联天满 {} result => {}", nonce, result);
        // fastjson ignores unknown fields and leaves missing ones null; a body that is not JSON
        // makes this throw.
        return JSON.parseObject(result, clazz);
    }

    private String authorization(String appId, String appKey, String timestamp, String nonce, String body) {
        // appId, timestamp, nonce and the lowercase hex SHA-256 of the UTF-8 body are joined with
        // no separator.
        String content = appId + timestamp + nonce + DigestUtils.sha256Hex(body.getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The appKey's UTF-8 bytes are used directly as the HMAC key.
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
            return String.format("OPEN-BODY-SIG AppId=\"%s\", Timestamp=\"%s\", Nonce=\"%s\", Signature=\"%s\"",
                    appId, timestamp, nonce, signature);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become unchecked, so execute needs no throws clause.
            throw new IllegalStateException("银联天满签名失败：" + e.getMessage(), e);
        }
    }

    private <T extends Unionpay2Res> T timeout(Class<T> clazz) {
        try {
            // Reflection needs an accessible no-arg constructor; otherwise the error is rethrown
            // as IllegalStateException.
            T res = clazz.newInstance();
            res.setErrCode(CUnionpay2.Unionpay2_S_Timeout);
            res.setErrInfo(CUnionpay2.Unionpay2_S_Timeout_Str);
            return res;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
