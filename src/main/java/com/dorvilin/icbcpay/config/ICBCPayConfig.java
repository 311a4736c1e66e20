/*
 * Holds ICBC payment settings that Spring binds from properties under the com.dorvilin.icbc-pay
 * prefix, using the Lombok-generated setters. Each field keeps its initial value unless a matching
 * property is present. The two lists name the payment methods and business types this
 * configuration supports.
 */
package com.dorvilin.icbcpay.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 工行支付配置信息
 **/
@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.icbc-pay")
public class ICBCPayConfig {

    /**
     * These defaults apply only when no property under com.dorvilin.icbc-pay overrides them; appid
     * and privateKey hold literal placeholder text.
     */
    private String appid = "YOUR_APP_ID";

    /**
     * Relaxed binding lets a public-key or publicKey property under the prefix replace this
     * default key text.
     */
    private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCMpjaWjngB4E3ATh+G1DVAmQnIpiPEFAEDqRfNGAVvvH35yDetqewKi0l7OEceTMN1C6NPym3zStvSoQayjYV+eIcZERkx31KhtFu9clZKgRTyPjdKMIth/wBtPKjL/5+PYalLdomM4ONthrPgnkN4x4R0+D4+EBpXo8gNiAFsNwIDAQAB";

    private String privateKey = "YOUR_PRIVATE_KEY";

    /**
     * A sign-type property replaces this default; any list property replaces the whole default
     * list rather than adding to it.
     */
    private String signType = "RSA2";



    /**
     * 支持支付方式
     */
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY,OrderPayTypeEnum.WECHAT_PAY,OrderPayTypeEnum.UNION_T_PAY, OrderPayTypeEnum.UNION_PAY,OrderPayTypeEnum.ICBC_PAY);

    /**
     * 支持业务类型
     */
    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫);

}
