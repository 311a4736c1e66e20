/*
 * Registers the payment-channel beans: several differently configured WeChat Pay clients, an
 * Alipay client, clients for the other channels, fallback notification handlers, and an in-memory
 * certificate store. Most beans are marked ConditionalOnMissingBean, so an application that
 * defines its own bean of that type replaces the default here. The WeChat clients depend on the
 * certificate store bean defined at the end of the class. The store keeps its data in two maps
 * that the anonymous class captures, so every caller of the singleton bean shares the same cached
 * certificates until the process stops.
 */
package com.dorvilin;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.dorvilin.alipay.config.AliPayConfig;
import com.dorvilin.applyment.config.ApplymentConfig;
import com.dorvilin.config.RestTemplateConfig;
import com.dorvilin.entity.AliPayNotify;
import com.dorvilin.fubei.client.FubeiPayClient;
import com.dorvilin.fubei.config.FubeiConfig;
import com.dorvilin.fubei.model.FubeiTradeNotify;
import com.dorvilin.jhpay.client.JhpayClient;
import com.dorvilin.jhpay.config.JHPayConfig;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.sqb.client.SQBClient;
import com.dorvilin.sqb.config.SQBConfig;
import com.dorvilin.unionPay2.client.Unionpay2Client;
import com.dorvilin.unionPay2.config.UnionPay2Config;
import com.dorvilin.unionpay.client.UnionpayClient;
import com.dorvilin.unionpay.config.UnionPayConfig;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxESPayConfig;
import com.dorvilin.wxpay.config.WxOAPayConfig;
import com.dorvilin.wxpay.config.WxSimplePayConfig;
import com.dorvilin.wxpay.config.WxTKPayConfig;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PayNotify;
import com.dorvilin.wxpay.res.notify.PaySimpleNotify;
import com.dorvilin.wxpay.res.notify.PayV3Notify;
import com.dorvilin.wxpay.res.notify.RefundNotify;
import com.dorvilin.wxpay.res.notify.RefundSimpleNotify;
import com.dorvilin.wxpay.res.notify.RefundV3Notify;
import com.dorvilin.wxpay.res.notify.SharingV3Notify;
import com.dorvilin.yzpay.client.YzpayClient;
import com.dorvilin.yzpay.config.YzpayConfig;
import com.dorvilin.yzpay.res.notify.YztradeNotify;
import com.ysscale.domain.CertInfo;
import com.ysscale.domain.Certificate;
import com.ysscale.sevice.PayCertUtilsService;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.util.CollectionUtils;
import org.springframework.web.client.RestTemplate;

/**
 * ComponentScan with no base package scans com.dorvilin and its subpackages, which is how the
 * injected config types and RestTemplateConfig are expected to be found.
 */
@Slf4j
@ComponentScan
@Configuration
public class PayConfiguration {



    /**
     * The four WeChat clients are built the same way and differ only in the config type injected.
     * Primary makes this one the bean used for an unqualified WxpayClient injection point, so the
     * other three must be requested with a Qualifier naming them.
     */
    @Bean(value = "espayClient")
    @Primary
    public WxpayClient espayClient(@Autowired WxESPayConfig wxpayConfig , @Autowired RestTemplateConfig restTemplateConfig , @Autowired PayCertUtilsService payCertUtilsService, @Autowired ApplymentConfig applymentConfig){
        return new WxpayClient(wxpayConfig,restTemplateConfig,payCertUtilsService,applymentConfig);
    }
    /**
     * Built like espayClient but from WxTKPayConfig; inject it by the name tkpayClient.
     */
    @Bean(value = "tkpayClient")
    public WxpayClient tkpayClient(@Autowired WxTKPayConfig wxpayConfig , @Autowired RestTemplateConfig restTemplateConfig , @Autowired PayCertUtilsService payCertUtilsService, @Autowired ApplymentConfig applymentConfig){
        return new WxpayClient(wxpayConfig,restTemplateConfig,payCertUtilsService,applymentConfig);
    }

    /**
     * Built like espayClient but from WxOAPayConfig; inject it by the name oapayClient.
     */
    @Bean(value = "oapayClient")
    public WxpayClient oapayClient(@Autowired WxOAPayConfig wxpayConfig , @Autowired RestTemplateConfig restTemplateConfig , @Autowired PayCertUtilsService payCertUtilsService, @Autowired ApplymentConfig applymentConfig){
        return new WxpayClient(wxpayConfig,restTemplateConfig,payCertUtilsService,applymentConfig);
    }

    /**
     * Built like espayClient but from WxSimplePayConfig; inject it by the name simplepayClient.
     */
    @Bean(value = "simplepayClient")
    public WxpayClient simplepayClient(@Autowired WxSimplePayConfig wxpayConfig , @Autowired RestTemplateConfig restTemplateConfig , @Autowired PayCertUtilsService payCertUtilsService, @Autowired ApplymentConfig applymentConfig){
        return new WxpayClient(wxpayConfig,restTemplateConfig,payCertUtilsService,applymentConfig);
    }

    /**
     * Builds a client for the Alipay open API gateway that sends JSON and uses UTF-8.
     */
    @Bean(name = "aliPayClient")
    @ConditionalOnMissingBean
    public AlipayClient aliPayClient(@Autowired AliPayConfig payConfig){

        // When validate() passes, the app id, private key, Alipay public key and sign type all
        // come from AliPayConfig.
        if (payConfig.validate()){
            // 支付宝AliPayClient实例
            return new DefaultAlipayClient("https://openapi.alipay.com/gateway.do",
                    payConfig.getAppId(),
                    payConfig.getAppPrivateKey(),
                    "json",
                    "UTF-8",
                    payConfig.getAliPayPublicKey(),
                    payConfig.getSignType());

        }

        // When validation fails, the client is built from fixed literal credentials with RSA2
        // signing, so bean creation still succeeds without valid configuration.
        return new DefaultAlipayClient(
                "https://openapi.alipay.com/gateway.do",
                "YOUR_ALIPAY_APP_ID",
                "YOUR_ALIPAY_APP_PRIVATE_KEY",
                "json",
                "UTF-8",
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiy1T7U7uc9nnoXqIZxs7jsBDw003OnH0W2UWK7Fp0HbUbyo4IF1uegOyHBCqFPZsiaArK1cFucG8Q4LQrxx+U0bQfxDptj+e4lwzkHHa500b4LfGZlg3W/15S91UP9MIPOeXeoy0szdMgtPZVT2IZ4VSt28oT8UZS9QHsTlmWeR1cJ37aSR3Zt1xhKljvFfPu3oYrsy1e2i8t1rucB54ODDeeMEhJ0MFuw74SgU6SMHSBpFEcVDWoXK+NAZF3b1TkP+Ikei/MIfYS99eLusd4dX8lOuOG/Z8uyoV8jF7pGo71FLvVTRM89AwqrZxvbzjLjYjLmqDw1uQ52sVkG2X5wIDAQAB",
                "RSA2");
    }

    /**
     * The JH, UnionPay and Yz clients share the RestTemplate bean named HCRestemplate. The
     * UnionPay2, Fubei and SQB clients below are built from their config alone.
     */
    @Bean(name = "jhPayClient")
    @ConditionalOnMissingBean
    public JhpayClient jhPayClient(@Autowired JHPayConfig jhPayConfig, @Qualifier("HCRestemplate") RestTemplate restTemplate){
        return new JhpayClient(jhPayConfig,restTemplate);
    }

    @Bean(name = "unionPayClient")
    @ConditionalOnMissingBean
    public UnionpayClient unionPayClient(@Autowired UnionPayConfig unionPayConfig, @Qualifier("HCRestemplate") RestTemplate restTemplate){
        return new UnionpayClient(unionPayConfig,restTemplate);
    }

    @Bean(name = "yzPayClient")
    @ConditionalOnMissingBean
    public YzpayClient yzPayClient(@Autowired YzpayConfig yzpayConfig, @Qualifier("HCRestemplate") RestTemplate restTemplate){
        return new YzpayClient(yzpayConfig,restTemplate);
    }

    @Bean(name = "unionpay2Client")
    @ConditionalOnMissingBean
    public Unionpay2Client unionpay2Client(@Autowired UnionPay2Config unionPay2Config){
        return new Unionpay2Client(unionPay2Config);
    }

    @Bean(name = "fubeiClient")
    @ConditionalOnMissingBean
    public FubeiPayClient fubeiPayClient(@Autowired FubeiConfig fubeiConfig){
        return new FubeiPayClient(fubeiConfig);
    }

    @Bean(name = "sqbClient")
    @ConditionalOnMissingBean
    public SQBClient sqbClient(@Autowired SQBConfig sqbConfig){
        return new SQBClient(sqbConfig);
    }

    /**
     * Fallback Alipay handler, used only when the application supplies no AliNotifyService of its
     * own.
     */
    @Bean
    @ConditionalOnMissingBean
    public AliNotifyService aliNotifyService(){
        return new AliNotifyService() {

            @Override
            public String aliAuthorized(String appId, String app_auth_code) {
                // Returns a fixed acknowledgement message and does nothing with the app id or auth
                // code.
                return "授权通知接受成功，但未实际获取支付令牌信息";
            }

            @Override
            public boolean payNotify(AliPayNotify aliPayNotify) {
                // Logs a warning and reports success so the callback is acknowledged even though
                // nothing is processed.
                log.warn("支付支付回调未找到实现，默认响应成功");
                return true;
            }

            @Override
            public boolean payNotify(AliPayNotify aliPayNotify, CreateOrderRes createOrderRes) {
                // Same behaviour as the single-argument overload; the created-order result is
                // ignored.
                log.warn("支付支付回调未找到实现，默认响应成功");
                return true;
            }


            };
    }
    /**
     * Fallback WeChat handler for pay, refund and profit-sharing notifications. Each method
     * returns a new, unfilled WxpayRes.
     */
    @Bean
    @ConditionalOnMissingBean
    public WxNotifyService wxNotifyService(){
        return new WxNotifyService() {
            @Override
            public WxpayRes payNotify(PayNotify payNotify) {
                return new WxpayRes();
            }

            @Override
            public WxpayRes payNotify(PayNotify payNotify, CreateOrderRes createOrderRes) {
                return new WxpayRes();
            }

            @Override
            public WxpayRes refundNotify(RefundNotify refundNotify) {
                return new WxpayRes();
            }

            @Override
            public WxpayRes sharingNotify(SharingV3Notify sharingV3Notify) {
                return new WxpayRes();
            }
        };
    }

    /**
     * Fallback for the V3-style notifications used by the OA client; each method returns a new,
     * unfilled WxpayRes.
     */
    @Bean
    @ConditionalOnMissingBean
    public WxOANotifyService wxOANotifyService(){
        return new WxOANotifyService() {
            @Override
            public WxpayRes sharingNotify(SharingV3Notify sharingV3Notify) {
                return new WxpayRes();
            }

            @Override
            public WxpayRes payNotify(PayV3Notify payV3Notify) {
                return new WxpayRes();
            }

            @Override
            public WxpayRes refundNotify(RefundV3Notify refundV3Notify) {
                return new WxpayRes();
            }
        };
    }

    @Bean
    @ConditionalOnMissingBean
    public WxSimpleNotifyService wxSimpleNotifyService(){
        return new WxSimpleNotifyService(){

            @Override
            public WxpayRes payNotify(PaySimpleNotify paySimpleNotify) {
                return null;
            }

            @Override
            public WxpayRes refundNotify(RefundSimpleNotify refundSimpleNotify) {
                return null;
            }
        };
    }

    /**
     * Fallback Yz handler that answers true for every trade notification without reading it.
     */
    @Bean
    @ConditionalOnMissingBean
    public YzNotifyService yzNotifyService(){
        return new YzNotifyService(){

            @Override
            public boolean tradeNotify(YztradeNotify yztradeNotify, CreateOrderRes createOrderRes) {
                return true;
            }
        };
    }

    /**
     * Fallback Fubei handler that answers false for every trade notification and throws nothing,
     * although its signature allows it.
     */
    @Bean
    @ConditionalOnMissingBean
    public FubeiNotifyService fubeiNotifyService(){
        return new FubeiNotifyService(){
            @Override
            public boolean tradeNotify(FubeiTradeNotify notify, CreateOrderRes createOrderRes) throws Exception {
                return false;
            }
        };
    }

    /**
     * Cache for WeChat certificate data, scoped to this singleton bean and not persisted.
     * ConcurrentHashMap lets the WeChat clients read and write it from concurrent requests.
     */
    @Bean
    @ConditionalOnMissingBean
    public PayCertUtilsService payCertUtilsService(){

        // Holds one CertInfo per joined key.
        Map<String, CertInfo> certInfoMap = new ConcurrentHashMap<>();

        // Holds a map of Certificate objects per joined key; removeWxCertInfo clears both maps
        // under the same key.
        Map<String,Map<String,Certificate>> certificateMapMap = new ConcurrentHashMap<>();

        return new PayCertUtilsService() {

            @Deprecated
            public boolean saveWxCertInfo(CertInfo certInfo, String... dirSign) {
                if (dirSign == null || 0 == dirSign.length || Objects.isNull(certInfo)) {
                    return false;
                }
                // Each method builds its key by joining the parts with no separator, so ("ab","c")
                // and ("a","bc") both give "abc" and share an entry. A null part is appended as
                // the text "null", so ("x", null) gives "xnull".
                String key = "";
                for (String sign : dirSign) {
                    key += sign;
                }
                certInfoMap.put(key,certInfo);
                return true;
            }

            @Deprecated
            public CertInfo getWxCertInfo(String... dirSign) {

                if (dirSign == null || 0 == dirSign.length) {
                    return null;
                }
                String key = "";
                for (String sign : dirSign) {
                    key += sign;
                }
                return certInfoMap.get(key);
            }

            @Override
            public void removeWxCertInfo(String... dirSign) {
                if (dirSign == null || 0 == dirSign.length) {
                    return ;
                }
                String key = "";
                for (String sign : dirSign) {
                    key += sign;
                }
                certInfoMap.remove(key);
                certificateMapMap.remove(key);
            }

            @Override
            public boolean saveCertificate(Map<String, Certificate> certificateMap, String... dirSign) {
                if (dirSign == null || 0 == dirSign.length || CollectionUtils.isEmpty(certificateMap)) {
                    return false;
                }
                String key = "";
                for (String sign : dirSign) {
                    key += sign;
                }
                certificateMapMap.put(key,certificateMap);
                return true;
            }

            @Override
            public Map<String, Certificate> getCertificate(String... dirSign) {
                if (dirSign == null || 0 == dirSign.length) {
                    return null;
                }

                String key = "";
                for (String sign : dirSign) {
                    key += sign;
                }
                Map<String, Certificate> certificateMap = certificateMapMap.get(key);
                // A stored map that has become empty is returned as null, so callers only have to
                // check for null.
                if (CollectionUtils.isEmpty(certificateMap)){
                    return null;
                }
                return certificateMap;
            }
        };
    }


}
