package com.dorvilin.unionPay2.res;

import com.dorvilin.unionPay2.model.Unionpay2Res;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * @Description 支付撤销
 */
@Data
@ApiModel(value="支付撤销响应")
public class Unionpay2PayCancelRes extends Unionpay2Res {
    // 主机交易日期时间
    private String transactionTime;

    // 主机交易日期
    private String transactionDate;

    // 主机交易日期时间(含年份)
    private String transactionDateWithYear;

    // 清算日期
    private String settlementDate;

    // 清算日期(含年份)
    private String settlementDateWithYear;

    // 参考号
    private String retrievalRefNum;

    // 交易金额
    private Integer transactionAmount;

    // 实际交易金额
    private Integer actualTransactionAmount;

    // 第三方机构名称
    private String thirdPartyName;

    // 卡属性
    private String cardAttr;

    // 分期付款期数
    private Integer installmentNumber;

    // 分期商户手续费比例
    private Integer installmentSellerPercent;

    // 收单机构商户号
    private String convMchntNo;

    // 收单机构终端号
    private String convTermNo;
}
