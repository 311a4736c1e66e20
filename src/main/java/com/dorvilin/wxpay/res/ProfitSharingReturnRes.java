package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分账回退应答（本接口错误码为 error_code/error_msg）
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class ProfitSharingReturnRes extends WxpayRes {

    /**
     * This interface reports failures in error_code/error_msg, not the err_code/err_code_des used
     * by the other responses here.
     */
    private String error_code;//错误代码
    private String error_msg;//错误描述
    private String order_id;//微信分账单号
    private String out_order_no;//商户分账单号
    private String out_return_no;//商户回退单号
    private String return_no;//微信回退单号
    private String return_account_type;//回退方类型
    private String return_account;//回退方账号
    /**
     * return_amount is an int in fen and reads 0 when absent.
     */
    private int return_amount;//回退金额(分)
    private String description;//回退描述
    private String result;//回退结果 PROCESSING/SUCCESS/FAILED
    private String fail_reason;//失败原因
    private String finish_time;//完成时间 yyyyMMddHHmmss
}
