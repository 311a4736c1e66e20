// Stand-in for the maker's framework library (com.ysscale.framework): ICBC merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.Data;

/**
 * appId, signType and the keys are optional: blank ones fall back to the shared ICBC config.
 */
@Data
public class ICBCMerchantInfo {
    private String appId;
    /** 商户编号 mer_id */
    private String merId;
    private String signType;
    private String privateKey;
    /** 网关公钥 */
    private String publicKey;
}
