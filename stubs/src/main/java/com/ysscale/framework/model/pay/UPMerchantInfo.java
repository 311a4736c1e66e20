// Stand-in for the maker's framework library (com.ysscale.framework): UnionPay (银联) merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.Data;

@Data
public class UPMerchantInfo {
    /** 商户号 mch_id */
    private String mch_id;
    /** 签名密钥 */
    private String key;
}
