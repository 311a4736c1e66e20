/*
 * Result of querying a combined order: the combining merchant's app id, merchant id and order
 * number, plus the scene, payer and sub-orders, with Lombok @Data supplying getters and setters.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.CombinePayerInfo;
import com.dorvilin.wxpay.model.SceneInfoRes;
import com.dorvilin.wxpay.model.SubOrderRes;
import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

import java.util.List;

@Data
public class CombineQueryRes extends WxpayRes {

    private String combine_appid;    //合单商家appid
    private String combine_mchid;    //合单商户号
    private String combine_out_trade_no; // 合单商户订单号
    private SceneInfoRes scene_info; // 场景信息
    /**
     * Holds one SubOrderRes per sub-order and stays null until set.
     */
    private List<SubOrderRes> sub_orders; //子单信息列表
    private CombinePayerInfo combine_payer_info;  // 支付者信息
}
