package com.dorvilin.wxpay.config;

import com.dorvilin.wxpay.utils.WxConstant;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import java.util.Arrays;
import java.util.List;

import lombok.Data;

/**
 * 微信支付商户配置（各商户配置的公共部分，由子类绑定各自的前缀）
 */
@Data
public class WxpayConfig {

    /** 接口地址 */
    private String channel = WxConstant.WX_MASTER_CHANNEL;
    /** 公众账号ID(服务商/平台) */
    private String appid;
    /** 小程序APPID */
    private String miniWxpayAppid;
    /** APP的APPID */
    private String appWxpayAppid;
    /** 商户号 */
    private String mch_id;
    /** 商户名称 */
    private String mchName;
    /** v2 API 密钥 */
    private String key;
    /** APIv3 密钥 */
    private String v3Key;
    /** 商户API证书 apiclient_cert.p12 路径（退款等 secapi 接口） */
    private String certPath;
    /** p12 证书密码，默认商户号 */
    private String certPassword;
    /** 商户API私钥 apiclient_key.pem 内容（v3 签名） */
    private String privateKey;
    /** 商户API证书序列号（v3 签名） */
    private String serialNo;
    /** 支付结果通知地址 */
    private String notifyUrl;
    /** 退款结果通知地址 */
    private String refundNotifyUrl;
    /** 网页授权后跳转地址 */
    private String redirectUrl;
    /** 网页授权地址，依次填入 appid、redirect_uri、state */
    private String authRedirectUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=%s&redirect_uri=%s&response_type=code&scope=snsapi_base&state=%s#wechat_redirect";
    /** 聚合支付功能的本地Payment集合 */
    private List<OrderPayTypeEnum> payCodeTypes = Arrays.asList(OrderPayTypeEnum.WECHAT_PAY);
    /** 支持的业务类型 */
    private List<OrderBizType> bizTypes = Arrays.asList(OrderBizType.主扫, OrderBizType.被扫, OrderBizType.公众号H5支付, OrderBizType.小程序支付);
}
