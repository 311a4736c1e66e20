// Stand-in for the maker's framework library (com.ysscale.framework): Allinpay (通联) merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.Data;

@Data
public class YZMerchantInfo {
    /** 商户号 cusid */
    private String cusid;
    private String appid;
    /** 机构号 orgid (optional) */
    private String orgid;
    /** 签名类型 RSA / SM2; blank uses the configured one */
    private String type;
    private String rsaPrivateKey;
    private String ms2PrivateKey;
    /** 支付完成跳转地址 (optional) */
    private String frontUrl;
}
