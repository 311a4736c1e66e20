/*
 * Spring binds properties under the prefix com.dorvilin.uninon-pay into this class. The two lists
 * start with defaults of four pay types and one business type, and matching configured properties
 * replace them.
 */
package com.dorvilin.unionpay.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.Getter;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.uninon-pay")
public class UnionPayConfig {

    @Getter
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY,OrderPayTypeEnum.WECHAT_PAY,OrderPayTypeEnum.UNION_T_PAY,OrderPayTypeEnum.UNION_PAY);

    @Getter
    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫);
}
