package com.dorvilin.wxpay.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Bound from properties under prefix com.dorvilin.restemplate; each field default applies when its
 * key is absent.
 */
@Data
@ConfigurationProperties(prefix = "com.dorvilin.restemplate")
public class RestConfig {

    private int maxTotal = 400;
    private int defaultMaxPerRoute = 40;
    /**
     * Timeouts are presumably milliseconds, so 12000 is twelve seconds.
     */
    private int connectionTimeout = 12000;
    private int connectionRequestTimeout = 6000;
    private int readTimeout = 6000;
}
