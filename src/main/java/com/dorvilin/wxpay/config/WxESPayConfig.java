package com.dorvilin.wxpay.config;

import com.dorvilin.applyment.model.ActivitiesInfo;
import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 微信特约商户(服务商)配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.wx-es-pay")
public class WxESPayConfig extends WxpayConfig implements ActivitiesInfo {

    /** 进件结算规则 默认优惠费率活动ID */
    private String activitiesId;
    /** 进件结算规则 默认优惠费率 */
    private String activitiesRate;
}
