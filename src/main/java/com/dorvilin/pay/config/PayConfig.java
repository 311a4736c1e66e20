package com.dorvilin.pay.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 各支付渠道共用的设置
 */
@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.pay")
public class PayConfig {

    // 支付宝订单默认关闭时间（timeout_express 格式，如 5m、1h）
    private String aliDefaultCloseTime = "5m";

    // 微信订单默认关闭时间（分钟）
    private Integer wxDefaultCloseTime = 5;

    // 邮政订单默认有效时间（分钟）
    private Integer yzDefaultCloseTime = 5;

    // 授权后的默认重定向地址（为空时使用渠道自身配置）
    private String redirectUrl;
}
