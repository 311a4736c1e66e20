/*
 * Bill download request with a bill date, a channel-defined type, the bill kind and the account
 * type.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 账单下载入参
 */
@Data
public class BillDownloadReq extends BasePayReq {

    @ApiModelProperty(value = "账单日期", name = "date", required = true, example = "2020-01-01")
    private String date;

    @ApiModelProperty(value = "账单类型 [渠道定义,如 trade / ALL]", name = "type")
    private String type;

    /**
     * Defaults to the transaction bill, so only a fund-bill download needs to set it; only that
     * kind uses accountType.
     */
    @ApiModelProperty(value = "账单种类 [微信OA]", name = "queryType")
    private QueryType queryType = QueryType.交易账单;

    @ApiModelProperty(value = "资金账户类型 [微信OA资金账单,如 BASIC]", name = "accountType")
    private String accountType;

    /**
     * 账单种类
     */
    public enum QueryType {
        交易账单,
        资金账单
    }
}
