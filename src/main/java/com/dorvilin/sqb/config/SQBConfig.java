/*
 * Spring binds these settings for the SQB channel from properties under com.dorvilin.sqb-pay. The
 * domain has a built-in default, but the vendor serial, vendor key and both app IDs must come from
 * configuration. The two lists give the pay types and business types the channel serves unless
 * properties replace them.
 */
package com.dorvilin.sqb.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 收钱吧配置信息
 */
@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.sqb-pay")
public class SQBConfig {

    /** 接口域名，请求路径由各请求的 url() 给出 */
    private String domain = "https://vsi-api.shouqianba.com";
    /** 服务商序列号，激活终端时签名使用 */
    private String vendorSN;
    /** 服务商密钥 */
    private String vendorKey;
    /** B扫C 应用编号 */
    private String bscAppid;
    /** C扫B 应用编号 */
    private String csbAppid;

    /**
     * Arrays.asList gives a fixed-size list, so code must replace this default rather than add to
     * it in place.
     */
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY, OrderPayTypeEnum.WECHAT_PAY,
            OrderPayTypeEnum.UNION_T_PAY, OrderPayTypeEnum.UNION_PAY);

    /**
     * By default only the 主扫 business type is enabled.
     */
    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫);
}
