// Stand-in for the maker's framework library (com.ysscale.framework): Saobei merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.Data;

@Data
public class SBMerchantInfo {
    /** 商户号 merchant_no */
    private String mchId;
    /** 终端号 terminal_id */
    private String terminalId;
    /** 终端令牌 (签名密钥) */
    private String token;
}
