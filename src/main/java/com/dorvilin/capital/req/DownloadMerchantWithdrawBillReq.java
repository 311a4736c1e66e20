/*
 * Request parameters for downloading a withdrawal bill, with defaults so that only the bill date
 * must be supplied.
 */
package com.dorvilin.capital.req;

import com.dorvilin.capital.model.BaseCapitalReq;
import com.dorvilin.wxpay.em.WithDrawBillTypeOAV3Enum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class DownloadMerchantWithdrawBillReq extends BaseCapitalReq {
    @ApiModelProperty(value = "账单类型",name = "billType")
    private WithDrawBillTypeOAV3Enum billType = WithDrawBillTypeOAV3Enum.异常失败等;
    /**
     * Date is a plain string shaped like the example 2020-01-01, and no format check happens here.
     */
    @ApiModelProperty(value = "账单日期",name = "billDate",required = true,example ="2020-01-01" )
    private String billDate;
    /**
     * Compression format defaults to the string GZIP.
     */
    @ApiModelProperty(value = "压缩格式",name = "tarType")
    private String tarType = "GZIP";
}
