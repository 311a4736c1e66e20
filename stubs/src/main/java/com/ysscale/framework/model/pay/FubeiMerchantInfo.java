// Stand-in for the maker's framework library (com.ysscale.framework): Fubei merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.Data;

@Data
public class FubeiMerchantInfo {
    private String appId;
    /** 签名密钥 */
    private String key;
    /** 商户号 (numeric) */
    private String mchId;
    /** 门店号 (numeric) */
    private String storeId;

    /** mchId as the number Fubei's merchant_id takes; null when blank. */
    public Integer mch_id() {
        return toInteger(mchId);
    }

    /** storeId as the number Fubei's store_id takes; null when blank. */
    public Integer st_id() {
        return toInteger(storeId);
    }

    private static Integer toInteger(String value) {
        return value == null || value.trim().isEmpty() ? null : Integer.valueOf(value.trim());
    }
}
