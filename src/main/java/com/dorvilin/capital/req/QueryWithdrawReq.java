/*
 * Sub-merchant withdrawal lookup request; the sub-merchant number is required, and the withdrawal
 * is picked out by either of two identifiers.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class QueryWithdrawReq extends BaseCapitalReq {
    @ApiModelProperty(value = "二级商户号",name = "subMchid",required = true)
    private String subMchid;
    /**
     * Fill one of withdrawId and outRequestNo; nothing in this class enforces that choice.
     */
    @ApiModelProperty(value = "微信支付提现单号 [outRequestNo 二选一]",name = "withdrawId")
    private String withdrawId;
    @ApiModelProperty(value = "商户提现单号 [withdrawId 二选一]",name = "outRequestNo")
    private String outRequestNo;
}
