// Stand-in for the maker's framework library (com.ysscale.framework): Alipay merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.Data;

@Data
public class ALIMerchantInfo {
    /** 商户授权令牌 app_auth_token */
    private String payAliToken;
}
