package com.dorvilin.wxpay.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Field names are kept in snake_case so the serialized keys match the request fields directly.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SettleInfoReq implements Serializable {
    //是否指定分账 是:true;否:false
    private boolean profit_sharing;
    //补差金额 SUB_AMOUNT = ROUND (市场指导价×(1-分账比例))-订单金额或 200 元，取两者中的较小值 单位为分
    private  int subsidy_amount;
}
