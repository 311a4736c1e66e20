/*
 * Holds the reply to a merchant application status query, with Lombok @Data generating accessors,
 * equals, hashCode and toString for the outer class and both nested types. Which optional parts
 * are meaningful depends on applyment_state: a validation block, a list of rejections, or a
 * signing or face-check link.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QueryApplymentsRes extends WxpayRes {
    private String applyment_state;             //申请单状态
    private String applyment_state_desc;        //申请状态描述
    private String sign_url;                    //签约链接
    private String sub_mchid;                   //申请单状态为FINISH后，特约商户号
    /**
     * All members of AccountValidation are strings, so pay_amount and deadline keep their raw text
     * and any number or time parsing falls to the caller.
     */
    private AccountValidation account_validation;           //待账户验证，取验证所需参数
    private List<AuditDetail> audit_detail;                 //状态为已驳回，返回驳回原因
    private String legal_validation_url;                    //待联系人验证，取链接进行扫脸验证
    private String out_request_no;
    private String applyment_id;


    /**
     * One entry per rejected field, pairing the parameter name with the reason given for it.
     */
    @Data
    public static class AuditDetail implements Serializable{
        private String param_name;
        private String reject_reason;
    }

    @Data
    public static class AccountValidation implements Serializable{
        private String account_name;
        private String account_no;
        private String pay_amount;
        private String destination_account_number;
        private String destination_account_name;
        private String destination_account_bank;
        private String city;
        private String remark;
        private String deadline;
    }
}
