package com.dorvilin.jhpay.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 建行查询信息：下单时以 JSON 存入 CreateOrderRes.msg，查询、关闭时原样带回
 * type 二维码类型（1 银行卡 2 微信 3 支付宝 4 银联）；time 实时查询次数（QRYTIME）
 */
@Data
@NoArgsConstructor
public class JHQuery {

    private String type;

    private Integer time;

    public JHQuery(String type) {
        this.type = type;
    }

    /**
     * 实时查询次数加一，首次为 1
     */
    public void addTime() {
        // A null count means no query has run yet, so the first call sets 1 instead of failing on
        // unboxing.
        time = time == null ? 1 : time + 1;
    }
}
