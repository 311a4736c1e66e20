/*
 * Spring Boot binds the com.dorvilin.fubei-pay properties onto these fields, and Lombok generates
 * their accessors. Gateway URL, charset, format and sign method have defaults, while the vendor
 * number and notify key must be supplied.
 */
package com.dorvilin.fubei.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.fubei-pay")
public class FubeiConfig {
    /**
     * Every execute call posts here unless a property overrides it.
     */
    private String channel = "https://shq-api.51fubei.com/gateway/agent";
    // 服务商号
    private String vendorSn;
    // 字符编码
    private String charset = "UTF-8";
    // 报文格式
    private String format = "json";
    // 签名方式
    private String signMethod = "md5";
    // 交易通知验签密钥，未设置时拒绝所有通知
    private String notifyKey;

    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY,OrderPayTypeEnum.WECHAT_PAY,OrderPayTypeEnum.UNION_T_PAY,OrderPayTypeEnum.UNION_PAY);

    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫);
}
