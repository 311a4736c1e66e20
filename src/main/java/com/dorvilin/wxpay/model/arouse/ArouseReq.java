/*
 * Adds the signing agreement, app id, prepay id, requested sign type and pay type to the inherited
 * response fields. The same object therefore supplies the values to be signed and the settings
 * that choose how they are signed. payService() finds the payment handler for the pay type in the
 * Spring context.
 */
package com.dorvilin.wxpay.model.arouse;

import com.dorvilin.exp.PayUtilException;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.pay.service.OrderPayService;
import com.dorvilin.wxpay.em.Agree;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import com.ysscale.framework.utils.SpringUtil;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ArouseReq extends ArouseRes {
    // 签名协议
    private Agree agree;
    /**
     * 应用ID
     */
    private String appid;
    /**
     * JSAPI 统一下单接口返回的prepay_id参数值，提交格式如：prepay_id=*\*\*
     */
    private String prepayid;
    /**
     * 微信签名方式：MD5，HMAC-SHA256，RSA
     */
    private String  signtype;

    @ApiModelProperty(value = "支付类型",name = "payType",required = true)
    private OrderPayTypeEnum payType;


    public ArouseReq(Agree agree) {
        this.agree = agree;
    }

    /**
     * The bean name is the string form of payType.getType(), so payType must be set first; when no
     * bean is found, a PayUtilException is thrown.
     */
    public OrderPayService payService() throws PayUtilException {
        Object bean = SpringUtil.getBean(payType.getType().toString());
        if (Objects.isNull(bean))
            throw new PayUtilException(PayUtilInternational.暂不支持);
        return (OrderPayService) bean;
    }



}
