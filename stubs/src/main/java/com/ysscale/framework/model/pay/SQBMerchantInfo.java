// Stand-in for the maker's framework library (com.ysscale.framework): Shouqianba merchant and terminal credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Filled by terminal activation / check-in: one terminal for 被扫 (bsc), one for 主扫 (csb).
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class SQBMerchantInfo {
    /** 激活码 */
    private String code;
    private String merchant_name;
    /** 商户号 merchant_sn */
    private String mchId;
    private String store_name;
    private String store_sn;
    /** 设备号 device_id */
    private String identify;
    private Terminal bsc;
    private Terminal csb;

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Terminal {
        /** 终端号 terminal_sn */
        private String sn;
        /** 终端密钥 terminal_key */
        private String key;
    }
}
