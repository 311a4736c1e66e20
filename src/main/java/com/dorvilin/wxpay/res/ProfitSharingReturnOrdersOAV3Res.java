package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

/**
 * This class has no XmlRootElement, unlike the XML responses above, so it is not bound as an "xml"
 * root element. amount is a primitive int, so an absent amount reads as 0 rather than null, and
 * zero cannot be told apart from missing. result and fail_reason stay plain strings, so any new
 * enum value passes through unchecked.
 */
@Data
public class ProfitSharingReturnOrdersOAV3Res extends WxpayRes {
    /**
     * 子商户号
     */
    private String sub_mchid;
    /**
     * 微信分账单号
     */
    private String order_id;
    /**
     * 商户系统内的分账单号
     */
    private String out_order_no;
    /**
     * 商户系统内部的回退单号
     */
    private String out_return_no;
    /**
     * 回退方商户号
     */
    private String return_mchid;
    /**
     * 回退金额
     */
    private int amount;
    /**
     * 微信的回退单号
     */
    private String return_no;
    /**
     * 当前回退结果 有枚举  SUCCESS____成功 FAILED____失败 PROCESSING____处理中
     */
    private String result;
    /**
     * 当回退结果为FAILED时，失败的原因,可能的值有
     * 超出分账累计限额—MBR_OUT_OF_LIMIT	可能原因：超出商户分账累计回退限额
     * 分账给不存在的商户—MBR_NOT_EXIST	分账接收方不存在
     * 分账给未认证的商户—MBR_NOT_VERIFY	可能原因：分账接收方未进行实名认证
     * 分账给未认证的商户—MBR_ID_INVALID	可能原因：分账接收方与其分账授权的主体不一致
     * 分账给注销的商户—MBR_HAS_DELETED	可能原因：分账接收方已注销
     * 商户号不匹配—MCHID_UNMATCH	可能原因：回退方非当前订单收款方
     * 回退比例非法—RATE_ERROR	可能原因：回退比例不满足规则限制
     * 回退金额非法—AMOUNT_ERROR	可能原因：回退金额远超原始金额
     */
    private String fail_reason;
    /**
     * 回退完成时间
     */
    private String finish_time;
}
