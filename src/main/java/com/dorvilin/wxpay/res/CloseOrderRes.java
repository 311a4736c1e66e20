/*
 * Carries the fields of a close-order reply as strings: an echoed nonce, signature, appid and
 * mch_id, a result code and message, and an error code with its description. It extends WxpayRes
 * and adds only these fields, their accessors and value methods. Every field starts null and
 * changes only through its setter. equals, hashCode and toString each read all eight fields
 * through their getters in the same order, so a new field must be added to all three.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

public class CloseOrderRes extends WxpayRes {

    private String nonce_str;
    private String sign;
    private String appid;
    private String mch_id;
    /**
     * Nothing in this class ties result_code and result_msg to err_code and err_code_des; any
     * combination, including all null, can be stored.
     */
    private String result_code;
    private String result_msg;
    private String err_code;
    private String err_code_des;

    public String getNonce_str() {
        return this.nonce_str;
    }

    public String getSign() {
        return this.sign;
    }

    public String getAppid() {
        return this.appid;
    }

    public String getMch_id() {
        return this.mch_id;
    }

    public String getResult_code() {
        return this.result_code;
    }

    public String getResult_msg() {
        return this.result_msg;
    }

    public String getErr_code() {
        return this.err_code;
    }

    public String getErr_code_des() {
        return this.err_code_des;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setResult_msg(String result_msg) {
        this.result_msg = result_msg;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    /**
     * Only the eight fields declared here are compared, null-safely and in declaration order; the
     * method never calls the superclass equals, so anything held by WxpayRes does not affect the
     * result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CloseOrderRes)) return false;
        final CloseOrderRes other = (CloseOrderRes) o;
        // Calling canEqual on the other object keeps the comparison symmetric if a subclass
        // narrows canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$nonce_str = this.getNonce_str();
        final Object other$nonce_str = other.getNonce_str();
        if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str)) return false;
        final Object this$sign = this.getSign();
        final Object other$sign = other.getSign();
        if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign)) return false;
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
        final Object this$mch_id = this.getMch_id();
        final Object other$mch_id = other.getMch_id();
        if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id)) return false;
        final Object this$result_code = this.getResult_code();
        final Object other$result_code = other.getResult_code();
        if (this$result_code == null ? other$result_code != null : !this$result_code.equals(other$result_code))
            return false;
        final Object this$result_msg = this.getResult_msg();
        final Object other$result_msg = other.getResult_msg();
        if (this$result_msg == null ? other$result_msg != null : !this$result_msg.equals(other$result_msg))
            return false;
        final Object this$err_code = this.getErr_code();
        final Object other$err_code = other.getErr_code();
        if (this$err_code == null ? other$err_code != null : !this$err_code.equals(other$err_code)) return false;
        final Object this$err_code_des = this.getErr_code_des();
        final Object other$err_code_des = other.getErr_code_des();
        if (this$err_code_des == null ? other$err_code_des != null : !this$err_code_des.equals(other$err_code_des))
            return false;
        return true;
    }

    /**
     * Returns true only for CloseOrderRes and its subclasses. Because equals calls it on the other
     * object, a subclass that overrides it can refuse equality with a plain CloseOrderRes.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof CloseOrderRes;
    }

    /**
     * Mixes the same fields as equals, starting from 1 and multiplying by 59 at each step, with 43
     * standing in for a null field, so equal replies share a hash. With nonce_str and sign both
     * null the first two steps give 102 and 6061. Larger values overflow and wrap, which int
     * arithmetic allows without error.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $nonce_str = this.getNonce_str();
        result = result * PRIME + ($nonce_str == null ? 43 : $nonce_str.hashCode());
        final Object $sign = this.getSign();
        result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
        final Object $appid = this.getAppid();
        result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
        final Object $mch_id = this.getMch_id();
        result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
        final Object $result_code = this.getResult_code();
        result = result * PRIME + ($result_code == null ? 43 : $result_code.hashCode());
        final Object $result_msg = this.getResult_msg();
        result = result * PRIME + ($result_msg == null ? 43 : $result_msg.hashCode());
        final Object $err_code = this.getErr_code();
        result = result * PRIME + ($err_code == null ? 43 : $err_code.hashCode());
        final Object $err_code_des = this.getErr_code_des();
        result = result * PRIME + ($err_code_des == null ? 43 : $err_code_des.hashCode());
        return result;
    }

    /**
     * Lists all eight fields, the signature included, in declaration order and writes null for
     * each one that was never set.
     */
    @Override
    public String toString() {
        return "CloseOrderRes(nonce_str=" + this.getNonce_str() + ", sign=" + this.getSign() + ", appid=" + this.getAppid() + ", mch_id=" + this.getMch_id() + ", result_code=" + this.getResult_code() + ", result_msg=" + this.getResult_msg() + ", err_code=" + this.getErr_code() + ", err_code_des=" + this.getErr_code_des() + ")";
    }
}
