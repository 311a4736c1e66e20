// Stand-in for the maker's framework library (com.ysscale.framework): UnionPay (银联商务) merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import com.alibaba.fastjson.JSON;

import lombok.Data;

@Data
public class UP2MerchantInfo {
    private String appId;
    private String appKey;
    /** 商户号 merchantCode */
    private String mchId;
    /** 终端号 terminalCode */
    private String terminal;
    /** 设备类型 (optional) */
    private String deviceType;

    public String toJSON() {
        return JSON.toJSONString(this);
    }
}
