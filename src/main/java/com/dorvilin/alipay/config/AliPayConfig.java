/*
 * Binds the com.dorvilin.ali-pay properties into one bean that holds the Alipay app credentials,
 * callback addresses and the supported pay and business types. Lombok generates getActivitiesId
 * and getActivitiesRate, so the same bean also serves as the ActivitiesInfo that supplies the
 * delegated-signing discount rate. validate() reports whether enough credential fields are filled
 * in to build a client from this configuration.
 */
package com.dorvilin.alipay.config;

import com.dorvilin.applyment.model.ActivitiesInfo;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 支付宝配置信息；同时作为代签约的活动信息（活动费率）
 */
@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.ali-pay")
public class AliPayConfig implements ActivitiesInfo {

    /** 应用ID */
    private String appId;
    /** 应用私钥 */
    private String appPrivateKey;
    /** 支付宝公钥 */
    private String aliPayPublicKey;
    /** 代签约 优惠费率活动ID */
    private String activitiesId;
    /** 代签约 优惠费率 */
    private String activitiesRate;
    /** 签名方式 */
    private String signType = "RSA2";
    /** 支付通知地址 */
    private String notifyUrl;
    /** 授权回跳地址 */
    private String redirectUrl;
    /** 授权地址模板，依次填入 app_id、scope、redirect_uri、state */
    private String authRedirectUrl = "https://openauth.alipay.com/oauth2/publicAppAuthorize.htm?app_id=%s&scope=%s&redirect_uri=%s&state=%s";

    /**
     * Both defaults are fixed-size lists from Arrays.asList. Binding a new list replaces them, but
     * adding to or removing from a default list throws UnsupportedOperationException.
     */
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY);

    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫, OrderBizType.被扫,
            OrderBizType.公众号H5支付, OrderBizType.小程序支付);

    /**
     * 应用ID、应用私钥、支付宝公钥与签名方式齐全时，才用本配置创建 AlipayClient
     */
    public boolean validate() {
        // signType defaults to RSA2, so unless it is overridden the check fails only on a blank
        // appId, appPrivateKey or aliPayPublicKey. A null, empty or whitespace-only value counts
        // as blank.
        return StringUtils.isNoneBlank(appId, appPrivateKey, aliPayPublicKey, signType);
    }
}
