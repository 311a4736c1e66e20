/*
 * Returns the two numbers of a merchant withdrawal: the one the payment platform assigns and the
 * merchant's own request number.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 商户提现出参
 */
@Data
public class MerchantWithdrawRes extends BasePayRes {

    @ApiModelProperty(value = "微信支付提现单号", name = "withdrawId")
    private String withdrawId;

    @ApiModelProperty(value = "商户提现单号", name = "outRequestNo")
    private String outRequestNo;
}
