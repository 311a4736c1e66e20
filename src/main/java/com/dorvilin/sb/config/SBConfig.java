/*
 * Holds settings bound from properties under com.dorvilin.sb, with defaults that binding can
 * replace through the Lombok-made setters. It also translates the pay-type codes of SBConstant
 * into OrderPayTypeEnum values.
 */
package com.dorvilin.sb.config;

import com.dorvilin.sb.SBConstant;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.sb")
@Data
public class SBConfig {
    private String                  zuul;
    private String                  ver = "202";
    private List<OrderPayTypeEnum>  payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY,
            OrderPayTypeEnum.WECHAT_PAY, OrderPayTypeEnum.UNION_T_PAY, OrderPayTypeEnum.UNION_PAY);
    private List<OrderBizType>      bizTypes = Arrays.asList(OrderBizType.主扫);

    /**
     * Blank or null input returns UNION_PAY before the switch, which also keeps a null out of the
     * string switch. Codes 010, 020 and 060 map to WeChat, Alipay and QQ; every other code falls
     * to UNION_T_PAY, so "110" (SB_UNION_PAY) yields UNION_T_PAY rather than UNION_PAY, and "100"
     * does the same.
     */
    public OrderPayTypeEnum payCodeType(String pay_type) {
        if(StringUtils.isBlank(pay_type)) {
            return OrderPayTypeEnum.UNION_PAY;
        }
        OrderPayTypeEnum payType = null;
        switch(pay_type) {
            case SBConstant.SB_WX_PAY:
                payType = OrderPayTypeEnum.WECHAT_PAY;
                break;
            case SBConstant.SB_ALI_PAY:
                payType = OrderPayTypeEnum.ALI_PAY;
                break;
            case SBConstant.SB_QQ_PAY:
                payType = OrderPayTypeEnum.QQ_PAY;
                break;
            default:
                payType = OrderPayTypeEnum.UNION_T_PAY;
                break;
        }
        return payType;
    }
}
