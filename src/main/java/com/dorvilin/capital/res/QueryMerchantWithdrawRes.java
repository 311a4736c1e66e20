/*
 * Reply for a platform withdrawal query. It extends the common capital reply with the order
 * status, the WeChat and merchant withdrawal numbers, the amount, creation and update times, the
 * failure reason, remarks, the bank memo, the payout account type and a suggested solution for
 * failures.
 */
package com.dorvilin.capital.res;

import com.dorvilin.capital.model.BaseCapitalRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 电商平台提现查询出参
 */
@Data
public class QueryMerchantWithdrawRes extends BaseCapitalRes {

    @ApiModelProperty(value = "提现单状态", name = "status")
    private String status;

    @ApiModelProperty(value = "微信支付提现单号", name = "withdrawId")
    private String withdrawId;

    @ApiModelProperty(value = "商户提现单号", name = "outRequestNo")
    private String outRequestNo;

    /**
     * The amount is carried in yuan as a BigDecimal, which keeps exact decimal cents instead of a
     * binary floating value.
     */
    @ApiModelProperty(value = "提现金额 [元]", name = "amount")
    private BigDecimal amount;

    @ApiModelProperty(value = "发起提现时间", name = "createTime")
    private String createTime;

    @ApiModelProperty(value = "提现状态更新时间", name = "updateTime")
    private String updateTime;

    @ApiModelProperty(value = "失败原因", name = "reason")
    private String reason;

    @ApiModelProperty(value = "备注", name = "remark")
    private String remark;

    @ApiModelProperty(value = "银行附言", name = "bankMemo")
    private String bankMemo;

    @ApiModelProperty(value = "出款账户类型", name = "accountType")
    private String accountType;

    @ApiModelProperty(value = "提现失败解决方案", name = "solution")
    private String solution;
}
