/*
 * Response for a withdrawal, holding the sub-merchant number, the withdrawal number and the
 * merchant's own request number, with accessors from Lombok.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class WithdrawRes extends BasePayRes {
    @ApiModelProperty(value = "二级商户号",name = "subMchid",required = true)
    private String subMchid;
    @ApiModelProperty(value = "微信支付提现单号",name = "withdrawId",required = true)
    private String withdrawId;
    @ApiModelProperty(value = "商户提现单号",name = "outRequestNo")
    private String outRequestNo;
}
