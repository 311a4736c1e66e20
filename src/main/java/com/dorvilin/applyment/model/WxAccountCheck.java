package com.dorvilin.applyment.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 微信小微升级 待账户验证：商户需向指定账户汇入验证金额
 */
@Data
public class WxAccountCheck implements Serializable {

    /**
     * Snake_case names mirror the JSON keys, so renaming a field changes its serialized name.
     */
    private String account_name;//付款户名

    private String pay_amount;//汇款金额(分)

    private String destination_account_number;//收款卡号

    private String destination_account_name;//收款户名

    private String destination_account_bank;//开户银行

    private String city;//省市信息

    private String remark;//备注信息

    private String deadline_time;//汇款截止时间
}
