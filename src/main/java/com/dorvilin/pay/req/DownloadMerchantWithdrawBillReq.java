/*
 * Request to download a merchant withdrawal bill for one date, where bill type and compression
 * format take defaults when the caller omits them.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;
import com.dorvilin.wxpay.em.WithDrawBillTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class DownloadMerchantWithdrawBillReq extends BasePayReq {

    @ApiModelProperty(value = "账单类型",name = "billType")
    private WithDrawBillTypeOAV3Enum billType = WithDrawBillTypeOAV3Enum.异常失败等;

    @ApiModelProperty(value = "账单日期",name = "billDate",required = true,example = "2020-01-01")
    private String billDate;

    /**
     * Unless overridden, the bill comes back GZIP-compressed.
     */
    @ApiModelProperty(value = "压缩格式",name = "tarType")
    private String tarType = "GZIP";
}
