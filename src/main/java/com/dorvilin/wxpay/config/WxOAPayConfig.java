package com.dorvilin.wxpay.config;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 微信收付通(电商平台)配置
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.wx-oa-pay")
public class WxOAPayConfig extends WxpayConfig {

    /** 分账动账通知地址 */
    private String sharingNotifyUrl;
    /** 退款前查询分账解冻状态 最大次数 */
    private int queryUnfreezingMaxTry = 3;
    /** 退款前查询分账解冻状态 间隔(毫秒) */
    private long queryUnfreezingMillis = 1000;
}
