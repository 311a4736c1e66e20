/*
 * Carries the string values for one request typed to ProfitSharingReturnQueryRes and supplies the
 * path it is sent to. url() ignores every field and always returns the same path; agree() and
 * method() are not overridden here, so the defaults declared by WxpayReq apply. Callers fill the
 * fields through the setters and read them back through the getters. sign_type starts as
 * HMAC-SHA256 and the other eight fields start null. equals, hashCode and toString all read the
 * nine fields through their getters, so two requests holding the same values compare equal, hash
 * alike and print the same.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingReturnQueryRes;

/**
 * The type argument pairs this request with ProfitSharingReturnQueryRes as its response type in
 * WxpayReq.
 */
public class ProfitSharingReturnQueryReq implements WxpayReq<ProfitSharingReturnQueryRes> {
    private String mch_id;
    private String sub_mch_id;
    private String appid;
    private String nonce_str;
    private String sign;
    /**
     * This is the only field with a starting value, so a caller who never calls setSign_type keeps
     * HMAC-SHA256. Setting it to null makes it compare and hash like any other null field.
     */
    private String sign_type = "HMAC-SHA256";
    private String order_id;
    private String out_order_no;
    private String out_return_no;
    /**
     * No field feeds the path, so every instance returns the same string. The V3 requests below
     * build their paths from field values instead.
     */
    @Override
    public String url() {
        return "/secapi/pay/profitsharingreturnquery";
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getSub_mch_id() {
        return sub_mch_id;
    }

    public String getAppid() {
        return appid;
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

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setSub_mch_id(String sub_mch_id) {
        this.sub_mch_id = sub_mch_id;
    }

    public void setAppid(String appid) {
        this.appid = appid;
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

    /**
     * Compares all nine fields in declaration order and returns false at the first mismatch. Two
     * nulls count as equal; a null on one side only is a mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProfitSharingReturnQueryReq)) return false;
        final ProfitSharingReturnQueryReq other = (ProfitSharingReturnQueryReq) o;
        // Asking the other object whether it accepts this one keeps equality symmetric when a
        // subclass overrides canEqual to reject instances of this class.
        if (!other.canEqual(this)) return false;
        final Object this$mch_id = this.getMch_id();
        final Object other$mch_id = other.getMch_id();
        if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id)) return false;
        final Object this$sub_mch_id = this.getSub_mch_id();
        final Object other$sub_mch_id = other.getSub_mch_id();
        if (this$sub_mch_id == null ? other$sub_mch_id != null : !this$sub_mch_id.equals(other$sub_mch_id))
            return false;
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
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
        return true;
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to test for its own
     * type will never equal a plain instance of this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ProfitSharingReturnQueryReq;
    }

    /**
     * Mixes the same nine fields that equals compares, so equal requests always produce equal
     * hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mch_id = this.getMch_id();
        // A null field adds 43 in place of a hash. Example: with mch_id null this step gives 1 *
        // 59 + 43 = 102, and a null sub_mch_id then gives 102 * 59 + 43 = 6061. Later
        // multiplications simply wrap around on int overflow.
        result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
        final Object $sub_mch_id = this.getSub_mch_id();
        result = result * PRIME + ($sub_mch_id == null ? 43 : $sub_mch_id.hashCode());
        final Object $appid = this.getAppid();
        result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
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
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed by name, sign included, and a null field prints as the text null.
        return "ProfitSharingReturnQueryReq(mch_id=" + this.getMch_id() + ", sub_mch_id=" + this.getSub_mch_id() + ", appid=" + this.getAppid() + ", nonce_str=" + this.getNonce_str() + ", sign=" + this.getSign() + ", sign_type=" + this.getSign_type() + ", order_id=" + this.getOrder_id() + ", out_order_no=" + this.getOut_order_no() + ", out_return_no=" + this.getOut_return_no() + ")";
    }
}
