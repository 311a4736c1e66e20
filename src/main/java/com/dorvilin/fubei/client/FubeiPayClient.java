/*
 * Sends signed JSON requests to a payment gateway and checks the signatures on its notifications.
 * execute fills an envelope from configuration and from the request's app id and method. It puts
 * the request's fields, minus appId, key and method, into biz_content and has the envelope sign
 * itself with the request's key. It then posts the envelope through the one HTTP client built in
 * the constructor and passes the reply body back to the envelope to parse into the request's
 * response class. checkNotify rebuilds an MD5 signature from notification parameters and the
 * configured notify key, and two helpers map gateway pay types and statuses to local values.
 */
package com.dorvilin.fubei.client;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dorvilin.fubei.config.FubeiConfig;
import com.dorvilin.fubei.model.FubeipayEntity;
import com.dorvilin.fubei.model.FubeipayRequest;
import com.dorvilin.fubei.model.FubeipayResponse;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.TreeMap;

import javax.net.ssl.SSLContext;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class FubeiPayClient {

    private static final Logger log = LoggerFactory.getLogger(FubeiPayClient.class);
    /**
     * These keys are removed from the request map before serialization: appId and method already
     * sit on the envelope, and key is only passed to signing.
     */
    private final List<String> content_ignores = Arrays.asList("appId","key","method");
    /**
     * Handed to buildSignature as its ignore list.
     */
    private final List<String> head_ignores = Arrays.asList("sign");
    private FubeiConfig fubeiConfig;
    private HttpClient client;
    public FubeiPayClient(FubeiConfig fubeiConfig) {
        this.fubeiConfig = fubeiConfig;
        // The client is built once and shared by every execute call, so pooled connections are
        // reused.
        this.client = buildSSLCloseableHttpClient();
    }


    /**
     * The response class comes from the request itself, so callers get a typed result without
     * passing a class.
     */
    public <T extends FubeipayResponse> T execute(FubeipayRequest<T> request) {
        return execute(request, request.resClass());
    }

    /**
     * Returns null if the HTTP exchange throws IOException. The HTTP status is not checked, so any
     * body that comes back goes to toResult.
     */
    private <T extends FubeipayResponse> T execute(FubeipayRequest<T> request, Class<T> clazz) {
        FubeipayEntity entity = new FubeipayEntity();
        entity.setVendor_sn(fubeiConfig.getVendorSn());
        entity.setApp_id(request.getAppId());
        entity.setMethod(request.getMethod());
        entity.setFormat(fubeiConfig.getFormat());
        entity.setSign_method(fubeiConfig.getSignMethod());
        // 获取对象内容
        Map<String,Object> map = request.toMap();
        // 过滤 key 内容
        Optional.of(content_ignores).orElse(Collections.emptyList()).forEach(map::remove);
        entity.setBiz_content(JSONObject.toJSONString(map, SerializerFeature.WriteDateUseDateFormat));

        // Runs after biz_content is set, so the business content is already in the envelope when
        // it is signed.
        entity.buildSignature(head_ignores,request.getKey(),fubeiConfig.getCharset());

        // The nonce ties this line to the response log below.
        log.debug("付呗 接口 {} 信息：{}",entity.getNonce(),entity.toJSON());

        HttpPost httpPost = new HttpPost(fubeiConfig.getChannel());
        httpPost.addHeader("charset", fubeiConfig.getCharset());

        // The body, the charset header and the content encoding all use the configured charset.
        StringEntity stentity = new StringEntity(entity.toJSON(),fubeiConfig.getCharset());
        stentity.setContentEncoding(fubeiConfig.getCharset());

        stentity.setContentType("application/json");
        httpPost.setEntity(stentity);
        String result = "";
        try {
            HttpResponse response = client.execute(httpPost);
            // The reply is always decoded as UTF-8, whatever charset is configured.
            result = EntityUtils.toString(response.getEntity(), "UTF-8");
        }catch (IOException e){
            log.error("FubeiPayClient execute {} 异常:{}",entity.toJSON(),e.getMessage(),e);
            return null;
        }
        log.debug("付呗 接口 {} 信息：{}",entity.getNonce(),result);
        return entity.toResult(result,clazz);
    }

    /**
     * The pool allows 200 connections in total and 20 per route, and connecting, reading and
     * waiting for a pooled connection each time out after 5000 ms. Only TLSv1.2 is offered, with
     * default hostname checks. If the SSL context cannot be built, the error is logged and a plain
     * default client is returned instead.
     */
    private HttpClient buildSSLCloseableHttpClient() {
        PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
        manager.setMaxTotal(200);
        manager.setDefaultMaxPerRoute(20);
        RequestConfig config = RequestConfig.custom().setConnectTimeout(5000)
                .setSocketTimeout(5000).setConnectionRequestTimeout(5000).build();

        try {
            SSLContext sslContext = new SSLContextBuilder().build();
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext, new String[]
                    {"TLSv1.2"}, null, SSLConnectionSocketFactory.getDefaultHostnameVerifier());
            return  HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(config).setSSLSocketFactory(sslsf).build();
        }catch (NoSuchAlgorithmException | KeyManagementException e){
            log.error("FubeiPayClient Https Client 创建异常:{}",e.getMessage(),e);
        }
        return HttpClients.custom().build();
    }


    /**
     * Each non-null parameter except sign becomes "k=v&". The strings are sorted, joined, stripped
     * of the last "&" and followed by the notify key, then MD5-hashed to uppercase hex. For
     * example, {amount=1, order=A, sign=X} signs "amount=1&order=A" plus the key.
     */
    public boolean checkNotify(TreeMap<String, String> params) {
        List<String> list = new ArrayList<>();
        if(!CollectionUtils.isEmpty(params)){
            params.forEach( (k,v) -> {
                if (!"sign".equals(k)) {
                    if (Objects.nonNull(v)) {
                        String val = k + "=" + v + "&";
                        list.add(val);
                    }
                }
            });
        }

        String source_sign = params.get("sign");
        //list转string 并且添加key_value
        int size = list.size();
        String[] arrayToSort = list.toArray(new String[size]);
        //根据ascill升序排序
        Arrays.sort(arrayToSort, String.CASE_INSENSITIVE_ORDER);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            sb.append(arrayToSort[i]);
        }
        // 制作签名
        String key = fubeiConfig.getNotifyKey();
        // The key follows the last pair directly, with no separator.
        String signContent = String.format("%s%s", sb.substring(0, sb.length() - 1), key);
        log.debug("签名原始内容 {}",signContent);
        String target_sign = "";
        try {
            target_sign = DigestUtils.md5Hex(signContent.getBytes(fubeiConfig.getCharset())).toUpperCase();
        }catch (UnsupportedEncodingException e){
            log.error("FubeiPayClient {} sign 异常:{}",signContent,e.getMessage(),e);
        }
        log.debug("签名完成内容 {}",target_sign);

        // A blank notify key or a missing or blank sign rejects the notification. The comparison
        // ignores case.
        return StringUtils.isNoneBlank(source_sign, key) && source_sign.equalsIgnoreCase(target_sign);
    }

    /**
     * "unionpay" and "bankcardpay" both map to UNION_T_PAY. Any other value, including null, falls
     * back to FUBEI_PAY.
     */
    public OrderPayTypeEnum getPayCodeType(String payType) {
        if("wxpay".equals(payType)){
            return OrderPayTypeEnum.WECHAT_PAY;
        }
        if("alipay".equals(payType)){
            return OrderPayTypeEnum.ALI_PAY;
        }
        if("unionpay".equals(payType) || "bankcardpay".equals(payType)){
            return OrderPayTypeEnum.UNION_T_PAY;
        }

        return OrderPayTypeEnum.FUBEI_PAY;
    }

    /**
     * Returns a fixed Chinese label for REVOKED, CLOSED and REVOKING. Any other status, including
     * null, returns the gateway's message unchanged.
     */
    public String errorMsg(String status, String message) {
        if("REVOKED".equals(status)){
            return "已撤销";
        }
        if("CLOSED".equals(status)){
            return "已关闭";
        }
        if("REVOKING".equals(status)){
            return "撤销中";
        }
        if("REVOKING".equals(status)){
            return "撤销中";
        }
        return message;
    }
}
