/*
 * Merchant withdrawal query keyed by the merchant's own withdrawal request number.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 商户提现查询
 */
@Data
public class QueryMerchantWithdrawReq extends BasePayReq {

    @ApiModelProperty(value = "商户提现单号", name = "outRequestNo", required = true)
    private String outRequestNo;
}
