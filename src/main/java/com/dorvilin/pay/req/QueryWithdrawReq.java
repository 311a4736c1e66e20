/*
 * Sub-merchant withdrawal query. Give the sub-merchant number and either the WeChat withdrawal ID
 * or the merchant's request number.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 二级商户提现查询
 */
@Data
public class QueryWithdrawReq extends BasePayReq {

    @ApiModelProperty(value = "二级商户号", name = "subMchid", required = true)
    private String subMchid;

    @ApiModelProperty(value = "微信支付提现单号 [outRequestNo 二选一]", name = "withdrawId")
    private String withdrawId;

    @ApiModelProperty(value = "商户提现单号 [withdrawId 二选一]", name = "outRequestNo")
    private String outRequestNo;
}
