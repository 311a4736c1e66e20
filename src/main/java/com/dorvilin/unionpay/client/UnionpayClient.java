/*
 * Sends a typed request to the URL from its getUrl and turns the reply into that request's
 * response type. execute puts a random 32-character nonce into the nonce_str field by reflection,
 * then bulidSign writes a signature into the sign field. After that the request's XML is POSTed
 * through RestTemplate and the raw string reply is handed to request.result. The nonce is set
 * before signing.
 */
package com.dorvilin.unionpay.client;

import com.alibaba.fastjson.JSONObject;
import com.dorvilin.unionpay.config.UnionPayConfig;
import com.dorvilin.unionpay.model.UnionpayReq;
import com.dorvilin.unionpay.model.UnionpayRes;
import com.dorvilin.wxpay.utils.RandomGenerator;
import com.dorvilin.wxpay.utils.Signature;

import java.lang.reflect.Field;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.web.client.RestTemplate;

public class UnionpayClient {

    private final static Logger log= LoggerFactory.getLogger(UnionpayClient.class);

    private UnionPayConfig unionPayConfig;
    private RestTemplate restTemplate;

    public UnionpayClient(UnionPayConfig unionPayConfig, RestTemplate restTemplate){
        this.unionPayConfig=unionPayConfig;
        this.restTemplate=restTemplate;
    }


    /**
     * Uses the response class that the request itself reports through resClass.
     */
    public <T extends UnionpayRes> T execute(UnionpayReq<T> request){
        return execute(request,request.resClass());
    }

    /**
     * Reflection sees only fields declared on the request's own class; if nonce_str is declared
     * only in a superclass the lookup throws, the error is logged and the request goes out without
     * a nonce.
     */
    public <T extends UnionpayRes> T execute(UnionpayReq<T> request,Class<T> clazz){
        // The start time in milliseconds serves both as the id linking the two debug lines and as
        // the base for the request duration logged after the reply.
        long id=System.currentTimeMillis();
        //start 时间戳
        String nonceStr= RandomGenerator.getRandomStringByLength(32); //32 长度随机数
        log.debug("id:{},URL:{}; - nonce_str =>{}; entity = > {}",id,request.getUrl(),nonceStr,JSONObject.toJSONString(request));
        try {
            Field field=request.getClass().getDeclaredField("nonce_str");
            if(Objects.nonNull(field)){
                field.setAccessible(true);
                field.set(request,nonceStr);
            }
        } catch (Exception e) {
            log.error("Union nonceStr 赋值失败：{}",e.getMessage());
        }
        //进行签名
        bulidSign(request);
        //发送请求
        HttpHeaders headers = new HttpHeaders();
        // The headers are empty, so no content type is set here explicitly.
        HttpEntity<String> httpEntity = new HttpEntity(request.toXml(), headers);
        //记录返回数据
        String res= restTemplate.postForObject(request.getUrl(), httpEntity, String.class);
        //请求时长
        log.debug("id:{},time => {},result => {}",id,System.currentTimeMillis()-id,JSONObject.toJSON(res));
        // An unchecked cast of whatever request.result builds from the reply string and clazz.
        return (T) request.result(res,clazz);
    }


    /**
     * A missing sign field or a failed write is logged at debug level only, and the request is
     * still sent.
     */
    private void bulidSign(UnionpayReq request){
        try {
            String sign="";
            Field sign_field=request.getClass().getDeclaredField("sign");
            if(Objects.nonNull(sign_field)){
                try {
                    sign=Signature.getSign(request.toMap(),request.getKey());
                }catch (Exception e){
                    // Repeats the identical signing call once if the first attempt throws.
                    sign=Signature.getSign(request.toMap(),request.getKey());
                }
            }
            log.debug("Union Sign: {}",sign);
            // Runs only when the field lookup succeeded, since getDeclaredField throws otherwise
            // and control jumps to the catch.
            sign_field.setAccessible(true);
            sign_field.set(request,sign);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            log.debug("Union Sign 异常 {}",e.getMessage());
        }
    }
}
