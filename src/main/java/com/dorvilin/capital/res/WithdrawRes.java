/*
 * Carries a second-level merchant's withdrawal reply: its merchant number, the WeChat Pay
 * withdrawal number and the merchant's request number.
 */
package com.dorvilin.capital.res;

import com.dorvilin.capital.model.BaseCapitalRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class WithdrawRes extends BaseCapitalRes {
    @ApiModelProperty(value = "二级商户号", name = "subMchid", required = true)
    private String subMchid;

    @ApiModelProperty(value = "微信支付提现单号", name = "withdrawId", required = true)
    private String withdrawId;

    /**
     * Unlike the two fields above, the Swagger annotation marks this one as not required.
     */
    @ApiModelProperty(value = "商户提现单号", name = "outRequestNo")
    private String outRequestNo;
}
