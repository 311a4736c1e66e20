package com.dorvilin.wxpay.config;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 微信普通商户配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.wx-simple-pay")
public class WxSimplePayConfig extends WxpayConfig {
}
