/*
 * Binds settings under com.dorvilin.jh-pay, with built-in defaults for the remark, the characters
 * to replace, the accepted pay types and the business types. The replace-character list is derived
 * lazily from the comma-separated REPLACE_CHAR string the first time it is read.
 */
package com.dorvilin.jhpay.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.CollectionUtils;

@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.jh-pay")
@Data
public class JHPayConfig {

    /**
     * Default value, which configuration under com.dorvilin.jh-pay can override.
     */
    private String JH_REMARK1 = "JH-PAY";

    /**
     * 替换的字符，多个由英文逗号分隔
     * 如{#,%,<}
     */
    private String REPLACE_CHAR = "#,%,<";

    /**
     * Stays null until it is bound directly or until getREPLACE_CHARS fills it.
     */
    private List<String> REPLACE_CHARS;

    /**
     * By default, five pay types are accepted; the list comes from Arrays.asList, so it has a
     * fixed size.
     */
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(
            OrderPayTypeEnum.ALI_PAY,
            OrderPayTypeEnum.WECHAT_PAY,
            OrderPayTypeEnum.UNION_T_PAY,
            OrderPayTypeEnum.UNION_PAY,
            OrderPayTypeEnum.JH_PAY
    );

    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫);

    public List<String> getREPLACE_CHARS() {
        // When the list is null or empty, it is built by splitting REPLACE_CHAR on commas without
        // trimming; for example, "#,%,<" gives ["#", "%", "<"], while "#, %" would give "#" and "
        // %". Once the list is filled, later changes to REPLACE_CHAR are not picked up.
        if(CollectionUtils.isEmpty(REPLACE_CHARS)){
            REPLACE_CHARS =  Arrays.asList(REPLACE_CHAR.split(","));
        }
        return REPLACE_CHARS;
    }


}
