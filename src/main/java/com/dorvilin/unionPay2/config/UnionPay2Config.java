/*
 * Spring binds these Unionpay2 settings from properties under com.dorvilin.union-pay2. Only the
 * channel base URL lives here, because credentials and merchant and terminal codes travel on each
 * request.
 */
package com.dorvilin.unionPay2.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 银联天满配置信息；商户的 appId/appKey/商户号/终端号随每笔请求的 token 传入
 */
@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.union-pay2")
public class UnionPay2Config {

    /** 接口地址，请求路径由各请求给出 */
    private String channel = "https://api-mop.chinaums.com";

    /**
     * Pay types served by default. Arrays.asList is fixed-size, so a property list must replace it
     * rather than add to it.
     */
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY, OrderPayTypeEnum.WECHAT_PAY,
            OrderPayTypeEnum.UNION_T_PAY, OrderPayTypeEnum.UNION_PAY);

    /**
     * By default only the 主扫 business type is enabled.
     */
    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫);
}
