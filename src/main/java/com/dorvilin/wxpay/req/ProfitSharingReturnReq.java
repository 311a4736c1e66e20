/*
 * Carries the values for one request typed to ProfitSharingReturnRes and supplies its fixed path.
 * It differs from the query request above in three ways: it holds sub_appid in place of appid, it
 * adds return account fields and a description, and it holds an int amount. agree() and method()
 * come from WxpayReq's defaults because this class does not override them. Fields are set and read
 * through plain accessors. equals, hashCode and toString cover all thirteen fields, so value-equal
 * requests compare equal and hash alike.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingReturnRes;

/**
 * The type argument ties this request to ProfitSharingReturnRes as its response type in WxpayReq.
 */
public class ProfitSharingReturnReq implements WxpayReq<ProfitSharingReturnRes> {
    private String mch_id;
    private String sub_mch_id;
    private String sub_appid;
    private String nonce_str;
    private String sign;
    /**
     * This is the only String field with a starting value; every other String starts null until
     * its setter is called.
     */
    private String sign_type = "HMAC-SHA256";
    private String order_id;
    private String out_order_no;
    private String out_return_no;
    private String return_account_type;
    private String return_account;
    /**
     * Because this is a primitive, an amount that was never set reads as 0 rather than null.
     * Nothing here rejects zero or negative values.
     */
    private int return_amount;
    private String description;
    /**
     * The path ignores every field, so all instances go to the same path whatever amount or
     * account they carry.
     */
    @Override
    public String url() {
        return "/secapi/pay/profitsharingreturn";
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getSub_mch_id() {
        return sub_mch_id;
    }

    public String getSub_appid() {
        return sub_appid;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOut_order_no() {
        return out_order_no;
    }

    public String getOut_return_no() {
        return out_return_no;
    }

    public String getReturn_account_type() {
        return return_account_type;
    }

    public String getReturn_account() {
        return return_account;
    }

    public int getReturn_amount() {
        return return_amount;
    }

    public String getDescription() {
        return description;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setSub_mch_id(String sub_mch_id) {
        this.sub_mch_id = sub_mch_id;
    }

    public void setSub_appid(String sub_appid) {
        this.sub_appid = sub_appid;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOut_order_no(String out_order_no) {
        this.out_order_no = out_order_no;
    }

    public void setOut_return_no(String out_return_no) {
        this.out_return_no = out_return_no;
    }

    public void setReturn_account_type(String return_account_type) {
        this.return_account_type = return_account_type;
    }

    public void setReturn_account(String return_account) {
        this.return_account = return_account;
    }

    public void setReturn_amount(int return_amount) {
        this.return_amount = return_amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Walks all thirteen fields in declaration order and stops at the first difference. For String
     * fields, null equals only null; the int amount is compared directly.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProfitSharingReturnReq)) return false;
        final ProfitSharingReturnReq other = (ProfitSharingReturnReq) o;
        // The reverse canEqual check keeps equality symmetric if a subclass narrows canEqual to
        // its own type.
        if (!other.canEqual(this)) return false;
        final Object this$mch_id = this.getMch_id();
        final Object other$mch_id = other.getMch_id();
        if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id)) return false;
        final Object this$sub_mch_id = this.getSub_mch_id();
        final Object other$sub_mch_id = other.getSub_mch_id();
        if (this$sub_mch_id == null ? other$sub_mch_id != null : !this$sub_mch_id.equals(other$sub_mch_id))
            return false;
        final Object this$sub_appid = this.getSub_appid();
        final Object other$sub_appid = other.getSub_appid();
        if (this$sub_appid == null ? other$sub_appid != null : !this$sub_appid.equals(other$sub_appid)) return false;
        final Object this$nonce_str = this.getNonce_str();
        final Object other$nonce_str = other.getNonce_str();
        if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str)) return false;
        final Object this$sign = this.getSign();
        final Object other$sign = other.getSign();
        if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign)) return false;
        final Object this$sign_type = this.getSign_type();
        final Object other$sign_type = other.getSign_type();
        if (this$sign_type == null ? other$sign_type != null : !this$sign_type.equals(other$sign_type)) return false;
        final Object this$order_id = this.getOrder_id();
        final Object other$order_id = other.getOrder_id();
        if (this$order_id == null ? other$order_id != null : !this$order_id.equals(other$order_id)) return false;
        final Object this$out_order_no = this.getOut_order_no();
        final Object other$out_order_no = other.getOut_order_no();
        if (this$out_order_no == null ? other$out_order_no != null : !this$out_order_no.equals(other$out_order_no))
            return false;
        final Object this$out_return_no = this.getOut_return_no();
        final Object other$out_return_no = other.getOut_return_no();
        if (this$out_return_no == null ? other$out_return_no != null : !this$out_return_no.equals(other$out_return_no))
            return false;
        final Object this$return_account_type = this.getReturn_account_type();
        final Object other$return_account_type = other.getReturn_account_type();
        if (this$return_account_type == null ? other$return_account_type != null : !this$return_account_type.equals(other$return_account_type))
            return false;
        final Object this$return_account = this.getReturn_account();
        final Object other$return_account = other.getReturn_account();
        if (this$return_account == null ? other$return_account != null : !this$return_account.equals(other$return_account))
            return false;
        // The primitive amount needs no null check, and two instances that never set it both hold
        // 0 and match.
        if (this.getReturn_amount() != other.getReturn_amount()) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        return true;
    }

    /**
     * Because equals calls this on the other object, a subclass overriding it to demand its own
     * type will not equal a plain ProfitSharingReturnReq.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ProfitSharingReturnReq;
    }

    /**
     * Uses exactly the fields equals compares, so requests that are equal always hash the same.
     * Each String field contributes 43 when null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mch_id = this.getMch_id();
        result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
        final Object $sub_mch_id = this.getSub_mch_id();
        result = result * PRIME + ($sub_mch_id == null ? 43 : $sub_mch_id.hashCode());
        final Object $sub_appid = this.getSub_appid();
        result = result * PRIME + ($sub_appid == null ? 43 : $sub_appid.hashCode());
        final Object $nonce_str = this.getNonce_str();
        result = result * PRIME + ($nonce_str == null ? 43 : $nonce_str.hashCode());
        final Object $sign = this.getSign();
        result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
        final Object $sign_type = this.getSign_type();
        result = result * PRIME + ($sign_type == null ? 43 : $sign_type.hashCode());
        final Object $order_id = this.getOrder_id();
        result = result * PRIME + ($order_id == null ? 43 : $order_id.hashCode());
        final Object $out_order_no = this.getOut_order_no();
        result = result * PRIME + ($out_order_no == null ? 43 : $out_order_no.hashCode());
        final Object $out_return_no = this.getOut_return_no();
        result = result * PRIME + ($out_return_no == null ? 43 : $out_return_no.hashCode());
        final Object $return_account_type = this.getReturn_account_type();
        result = result * PRIME + ($return_account_type == null ? 43 : $return_account_type.hashCode());
        final Object $return_account = this.getReturn_account();
        result = result * PRIME + ($return_account == null ? 43 : $return_account.hashCode());
        // The amount is added as is, with no null substitute. Example: a running result of 10 with
        // return_amount 100 becomes 10 * 59 + 100 = 690, and a negative amount lowers the sum by
        // the same rule. Overflow wraps silently.
        result = result * PRIME + this.getReturn_amount();
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields by name, sign and return_account included. Null String fields
        // show as null, and an unset amount shows as 0.
        return "ProfitSharingReturnReq(mch_id=" + this.getMch_id() + ", sub_mch_id=" + this.getSub_mch_id() + ", sub_appid=" + this.getSub_appid() + ", nonce_str=" + this.getNonce_str() + ", sign=" + this.getSign() + ", sign_type=" + this.getSign_type() + ", order_id=" + this.getOrder_id() + ", out_order_no=" + this.getOut_order_no() + ", out_return_no=" + this.getOut_return_no() + ", return_account_type=" + this.getReturn_account_type() + ", return_account=" + this.getReturn_account() + ", return_amount=" + this.getReturn_amount() + ", description=" + this.getDescription() + ")";
    }
}
