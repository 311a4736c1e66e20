/*
 * Client for a payment gateway's terminal API. It registers a device as two terminals, bsc then
 * csb, and can later check both in again. Every call goes through execute, which signs the JSON
 * body with the terminal key, posts it with the pooled HTTPS client built in the constructor, and
 * unwraps the reply. activate uses the vendor credentials from config, while checkIn needs the
 * per-terminal sn and key that activate returned. Two helpers turn gateway payway codes and order
 * status strings into a pay-type enum and a readable message.
 */
package com.dorvilin.sqb.client;

import com.ysscale.framework.utils.JSONUtils;
import com.dorvilin.exp.PayUtilException;
import com.dorvilin.sqb.config.SQBConfig;
import com.dorvilin.sqb.entity.ActivationRequest;
import com.dorvilin.sqb.entity.ActivationResponse;
import com.dorvilin.sqb.entity.CheckInRequest;
import com.dorvilin.sqb.entity.CheckInResponse;
import com.dorvilin.sqb.model.SQBContentResponse;
import com.dorvilin.sqb.model.SQBRequest;
import com.dorvilin.sqb.model.SQBResponse;
import com.ysscale.framework.model.pay.SQBMerchantInfo;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SQBClient {

    private static final Logger log = LoggerFactory.getLogger(SQBClient.class);

    /**
     * One pooled client, created once in the constructor and shared by every request this instance
     * sends.
     */
    private HttpClient client;

    /**
     * Supplies the domain put in front of every request path, the vendor SN and key used to sign
     * activation, and the two app ids.
     */
    private SQBConfig config;

    public SQBClient(SQBConfig config) {
        this.client = createSSLClientDefault();
        this.config = config;
    }

    /**
     * Activation is signed with the vendor SN and key, not with a merchant terminal. The bsc call
     * runs first, so if it fails the csb call is never sent.
     */
    public SQBMerchantInfo activate(String identify, String code) throws PayUtilException {
        SQBMerchantInfo.Terminal terminal = new SQBMerchantInfo.Terminal();
        terminal.setSn(config.getVendorSN());
        terminal.setKey(config.getVendorKey());
        //bsc
        ActivationRequest bsc_request = new ActivationRequest();
        bsc_request.setApp_id(config.getBscAppid());
        bsc_request.setCode(code);
        bsc_request.setDevice_id(identify);
        log.debug("收钱吧 activate_bcs 请求： {}", bsc_request.toJSON());
        // answered turns a failed HTTP call (null) into an exception, so a non-null reply only
        // needs its result code checked.
        ActivationResponse bsc_execute = answered(execute(terminal, bsc_request), "activate_bcs");
        log.debug("收钱吧 activate_bcs 响应： {}", bsc_execute.toJSON());
        if (!bsc_execute.result_code()) {
            log.error("bcs [{}] 客户端激活失败：{}", bsc_request.toJSON(), bsc_execute.toJSON());
            throw new PayUtilException(bsc_execute.err_msg());
        }

        //csb
        ActivationRequest csb_request = new ActivationRequest();
        csb_request.setApp_id(config.getCsbAppid());
        csb_request.setCode(code);
        csb_request.setDevice_id(identify);
        log.debug("收钱吧 activate_csb 请求： {}", csb_request.toJSON());
        ActivationResponse csb_execute = answered(execute(terminal, csb_request), "activate_csb");
        log.debug("收钱吧 activate_csb 响应： {}", csb_execute.toJSON());
        // If the csb call fails after bsc succeeded, the bsc terminal data is dropped and only the
        // exception reaches the caller.
        if (!csb_execute.result_code()) {
            log.error("csb [{}] 客户端激活失败：{}", csb_request.toJSON(), csb_execute.toJSON());
            throw new PayUtilException(csb_execute.err_msg());
        }

        // Merchant and store fields come from the bsc reply alone; the csb reply only supplies its
        // terminal sn and key.
        return SQBMerchantInfo.builder()
                .code(code)
                .merchant_name(bsc_execute.getMerchant_name())
                .mchId(bsc_execute.getMerchant_sn())
                .store_name(bsc_execute.getStore_name())
                .store_sn(bsc_execute.getStore_sn())
                .identify(identify)
                .bsc(SQBMerchantInfo.Terminal.builder().sn(bsc_execute.getTerminal_sn()).key(bsc_execute.getTerminal_key()).build())
                .csb(SQBMerchantInfo.Terminal.builder().sn(csb_execute.getTerminal_sn()).key(csb_execute.getTerminal_key()).build())
                .build();
    }

    /**
     * Each request is signed with that terminal's own current key, so getBsc() and getCsb() must
     * be non-null and hold valid keys. The input object is not changed: a new one is returned.
     */
    public SQBMerchantInfo checkIn(SQBMerchantInfo merchantInfo) throws PayUtilException {
        CheckInRequest bsc_request = CheckInRequest.builder().terminal_sn(merchantInfo.getBsc().getSn()).device_id(merchantInfo.getIdentify()).build();
        log.debug("收钱吧 check_in_bcs 请求： {}", bsc_request.toJSON());
        CheckInResponse bsc_execute = answered(execute(merchantInfo.getBsc(), bsc_request), "check_in_bcs");
        log.debug("收钱吧 check_in_bcs 响应： {}", bsc_execute.toJSON());
        if (!bsc_execute.result_code()) {
            log.error("bcs [{}] 客户端激活失败：{}", bsc_request.toJSON(), bsc_execute.toJSON());
            throw new PayUtilException(bsc_execute.err_msg());
        }

        CheckInRequest csb_request = CheckInRequest.builder().terminal_sn(merchantInfo.getCsb().getSn()).device_id(merchantInfo.getIdentify()).build();
        log.debug("收钱吧 check_in_csb 请求： {}", csb_request.toJSON());
        CheckInResponse csb_execute = answered(execute(merchantInfo.getCsb(), csb_request), "check_in_csb");
        log.debug("收钱吧 check_in_csb 响应： {}", csb_execute.toJSON());
        if (!csb_execute.result_code()) {
            log.error("csb [{}] 客户端激活失败：{}", csb_request.toJSON(), csb_execute.toJSON());
            throw new PayUtilException(csb_execute.err_msg());
        }
        // Merchant fields are copied from the input, and both terminals take the sn and key from
        // the check-in replies, so callers must store the returned object for later calls.
        return SQBMerchantInfo.builder()
                .code(merchantInfo.getCode())
                .merchant_name(merchantInfo.getMerchant_name())
                .mchId(merchantInfo.getMchId())
                .store_name(merchantInfo.getStore_name())
                .store_sn(merchantInfo.getStore_sn())
                .identify(merchantInfo.getIdentify())
                .bsc(SQBMerchantInfo.Terminal.builder().sn(bsc_execute.getTerminal_sn()).key(bsc_execute.getTerminal_key()).build())
                .csb(SQBMerchantInfo.Terminal.builder().sn(csb_execute.getTerminal_sn()).key(csb_execute.getTerminal_key()).build())
                .build();
    }

    /**
     * The reply of an activate or check-in call; execute answers null when the HTTP call failed.
     */
    private static <T extends SQBResponse> T answered(T response, String call) throws PayUtilException {
        if (response == null) {
            throw new PayUtilException("收钱吧 " + call + " 请求异常");
        }
        return response;
    }

    /**
     * Uses the response class the request itself declares through resClass().
     */
    public <T extends SQBResponse>  T execute(SQBMerchantInfo.Terminal terminal, SQBRequest<T> request) {
        return execute(terminal, request, request.resClass());
    }


    /**
     * Sends one signed request and maps the reply onto clazz. Returns null when the HTTP call
     * throws, after logging the cause; activate and checkIn turn that into a PayUtilException.
     */
    public <T extends SQBResponse>  T execute(SQBMerchantInfo.Terminal terminal, SQBRequest<T> request, Class<T> clazz) {
        // The nonce only tags the log lines so a request can be matched to its reply; it is never
        // sent. Two calls in the same millisecond share a tag.
        String nonce = String.format("SQB-%s", System.currentTimeMillis());
        String json = request.toJSON();
        log.debug("收钱吧 接口 {} 信息：{}", nonce, json);
        // The signature is the MD5 of the exact body sent followed by the key. For example, body
        // {"a":1} and key k sign the string {"a":1}k. The json string is computed once so the
        // bytes signed are the bytes posted.
        String sign = getSign(json + terminal.getKey());
        String result = "{}";
        try {
           result = doPost(request.url(), json, sign,terminal.getSn());
        } catch (Exception e) {
            log.error("SQBClient 接口 {} execute {} 异常:{}", nonce, json, e.getMessage(), e);
            return null;
        }
        log.debug("收钱吧 接口 {} 信息：{}", nonce, result);
        SQBContentResponse response = JSONUtils.jsonToObject(result, SQBContentResponse.class);
        // On success the business payload, a JSON string nested in biz_response, is parsed into
        // clazz and then given the outer envelope through supplement. Otherwise the whole envelope
        // is parsed into clazz, so its result code and error fields are read from there.
        if (response.result_code()) {
            T t = JSONUtils.jsonToObject(response.getBiz_response(), clazz);
            return (T) t.supplement(response);
        } else {
            return JSONUtils.jsonToObject(result, clazz);
        }
    }

    /**
     * The parameter string is appended as given after "?", so it must already be URL-encoded. Any
     * status other than 200 aborts the request and returns "{}".
     */
    private String doGet(String url, String parameter) throws IOException {
        String result = "{}";
        // 创建httpget.
        HttpGet httpget = new HttpGet(config.getDomain() + url + "?" + parameter);
        HttpResponse response = client.execute(httpget);
        if (response.getStatusLine().getStatusCode() == 200) {

            HttpEntity httpEntity = response.getEntity();
            result = EntityUtils.toString(httpEntity);

            result.replaceAll("\r", "");
        } else {
            httpget.abort();
        }
        return result;
    }

    /**
     * Unlike doGet, the body is returned whatever the HTTP status is, so gateway error bodies
     * still reach execute. Authorization is the terminal sn and the signature separated by one
     * space. UTF-8 is used in both directions.
     */
    private String doPost(String url, String body, String sign, String sn) throws IOException {
        String xmlRes = "{}";
        HttpPost httpost = new HttpPost(config.getDomain() + url);
        log.debug("Request string: " + body);
        StringEntity entity = new StringEntity(body, "UTF-8");

        entity.setContentType("application/json");
        httpost.setEntity(entity);
        httpost.addHeader("Content-Type", "application/json");
        httpost.addHeader("Authorization", sn+" "+ sign);
        HttpResponse response = client.execute(httpost);
        xmlRes = EntityUtils.toString(response.getEntity(), "UTF-8");
        log.debug("Response string: {}", xmlRes);
        return xmlRes;
    }

    /**
     * Returns "{}" after logging when the post throws an IOException, so callers get an empty JSON
     * object instead of an exception.
     */
    private String doPostWithoutException(String url, String string, String sign, String sn){
        String xmlRes = "{}";
        try {
            xmlRes = doPost(url,string,sign,sn);
        } catch (IOException e) {
            log.error("httpPostWithoutException error: {}",e.getMessage(),e);
        }
        return xmlRes;
    }

    /**
     * The pool allows 200 connections in total and 20 per host. Connecting, reading and waiting
     * for a pooled connection each time out after 5 seconds.
     */
    private CloseableHttpClient createSSLClientDefault() {
        PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager();
        manager.setMaxTotal(200);
        manager.setDefaultMaxPerRoute(20);
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(5000)
                .setSocketTimeout(5000)
                .setConnectionRequestTimeout(5000)
                .build();
        try {

            // 使用 JVM 默认信任库校验服务端证书
            SSLContext sslContext = new SSLContextBuilder().build();
            SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslContext);
            return HttpClients.custom().setConnectionManager(manager).setDefaultRequestConfig(config).setSSLSocketFactory(sslsf).build();
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            log.error("SQBClient Https Client Client 创建异常：{}",e.getMessage(),e);
        }
        // Reached only when building the SSL context fails. The default client it returns has
        // neither the pool settings nor the timeouts above.
        return HttpClients.createDefault();
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes. The null branch cannot occur
     * on a standard JVM, because UTF-8 is a required charset.
     */
    public String getSign(String signStr) {
        try {
            return DigestUtils.md5Hex(signStr.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据 payway 获取支付类型
     *
     * @return OrderPayTypeEnum，支付类型
     */
    public OrderPayTypeEnum getPayCodeType(String payway) {
        OrderPayTypeEnum payType = null;
        switch (payway) {
            case "1":
            case "2":
            case "20":
                payType = OrderPayTypeEnum.ALI_PAY;//支付宝
                break;
            case "3":
            case "19":
                payType = OrderPayTypeEnum.WECHAT_PAY;//微信
                break;
            case "101":
                payType = OrderPayTypeEnum.SQB_PAY;//收钱吧
                break;
            default:
                payType = OrderPayTypeEnum.UNION_T_PAY;//银联刷卡, tap或ic
                break;
        }
        return payType;
    }

    /**
     * 获取支付状态描述
     *
     * @return String，支付状态
     */
    public String getPayStatusMsg(String orderStatus) {
        String msg = "";
        switch (orderStatus) {
            case "CREATED":
                msg = "订单已创建/支付中";
                break;
            case "PAID":
                msg = "订单支付成功";
                break;
            case "PAY_CANCELED":
                msg = "支付失败并且已经成功充正";
                break;
            case "PAY_ERROR":
                msg = "支付异常，不确定是否已经成功充正,请联系收钱吧客服确认是否支付成功";//支付异常：不确定是否已经成功充正
                break;
            case "REFUNDED":
                msg = "已成功全额退款";
                break;
            case "PARTIAL_REFUNDED":
                msg = "已成功部分退款";
                break;
            case "REFUND_INPROGRESS":
                msg = "退款进行中";
                break;
            case "REFUND_ERROR":
                msg = "退款异常并且不确定第三方支付通道的最终退款状态";//退款异常：不确定第三方支付通道的最终退款状态。
                break;
            case "CANCELED":
                msg = "客户端发起的撤单已成功";
                break;
            case "CANCEL_ERROR":
                msg = "客户端发起的撤单异常并且不确定第三方支付通道的最终状态";//：客户端发起的撤单异常，不确定第三方支付通道的最终状态。
                break;
            case "CANCEL_INPROGRESS":
                msg = "撤单进行中";
                break;
            case "INVALID_STATUS_CODE":
                msg = "无效的状态码";
                break;
            default:
                break;
        }
        return msg;
    }

}
