package com.dorvilin.yzpay.config;

import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 配置数据
 */
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.yz-pay")
@Data
public class YzpayConfig {


    /** 接口地址 */
    private String channel = "https://vsp.allinpay.com";
    /** 签名方式 */
    private String signType = "RSA";
    /** 字符集 */
    private String charset = "UTF-8";
    /** 通知地址 */
    private String tradeNortifyUrl ;
    /** 前端跳转地址 */
    private String jsFrontUrl ;
    /** md5key */
    private String md5Appkey = "YOUR_MD5_APPKEY";
    /** 通联rsa公钥 */
    private String rsatlPubkey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCm9OV6zH5DYH/ZnAVYHscEELdCNfNTHGuBv1nYYEY9FrOzE0/4kLl9f7Y9dkWHlc2ocDwbrFSm0Vqz0q2rJPxXUYBCQl5yW3jzuKSXif7q1yOwkFVtJXvuhf5WRy+1X5FOFoMvS7538No0RpnLzmNi3ktmiqmhpcY/1pmt20FHQQIDAQAB";
    /** 通联sm2公钥 */
    private String ms2tlPubkey = "MFkwEwYHKoZIzj0CAQYIKoEcz1UBgi0DQgAEBQicgWm0KAMqhO3bdqMUEDrKQvYg8cCXHhdGwq7CGE6oJDzJ1P/94HpuVdBf1KidmPxr7HOH+0DAnpeCcx9TcQ==";
    /** 聚合支付功能的本地Payment集合 */
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.ALI_PAY , OrderPayTypeEnum.WECHAT_PAY
            , OrderPayTypeEnum.UNION_T_PAY , OrderPayTypeEnum.UNION_PAY , OrderPayTypeEnum.JH_PAY);

    /** 聚合支付功能配置支持的业务类型 */
    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫 , OrderBizType.被扫);

}
