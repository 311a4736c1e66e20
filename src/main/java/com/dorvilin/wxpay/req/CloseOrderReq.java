/*
 * Holds the parameters of a request that closes one order, identified by out_trade_no, and
 * supplies the URL path for that call to code that works through WxPayReq. Each field is a plain
 * string that starts null and changes only through its setter. The nonce and signature accessors
 * are also declared by the interface, so shared request code can fill them in without knowing this
 * class. equals, hashCode and toString each read all eight fields through their getters in the
 * same order, so a new field has to be added to all three.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxPayReq;

public class CloseOrderReq implements WxPayReq<CloseOrderReq> {
    private String appid;
    private String mch_id;
    private String sub_appid;
    private String sub_mch_id;
    private String nonce_str;
    /**
     * The signature takes part in equals and hashCode like any other field, so two requests that
     * differ only in sign are unequal and usually hash differently.
     */
    private String sign;
    private String sign_type;

    /**
     * 商户系统内部订单号，32个字符内、可包含字母
     */
    private String out_trade_no;

    /**
     * The path is joined to channel by plain concatenation with no separator handling: channel
     * "abc" gives "abc/pay/closeorder", a channel ending in a slash yields a double slash, and a
     * null channel becomes "null/pay/closeorder".
     */
    @Override
    public String getUrl(String channel) {
        //微信接口
        return channel + "/pay/closeorder";
    }

    @Override
    public Class<CloseOrderReq> getResClass() {
        return null;
    }

    public String getAppid() {
        return this.appid;
    }

    public String getMch_id() {
        return this.mch_id;
    }

    public String getSub_appid() {
        return this.sub_appid;
    }

    public String getSub_mch_id() {
        return this.sub_mch_id;
    }

    /**
     * Declared by WxPayReq, so code that holds only the interface type can read the nonce of this
     * request.
     */
    @Override
    public String getNonce_str() {
        return this.nonce_str;
    }

    public String getSign() {
        return this.sign;
    }

    @Override
    public String getSign_type() {
        return this.sign_type;
    }

    public String getOut_trade_no() {
        return this.out_trade_no;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setSub_appid(String sub_appid) {
        this.sub_appid = sub_appid;
    }

    public void setSub_mch_id(String sub_mch_id) {
        this.sub_mch_id = sub_mch_id;
    }

    @Override
    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    /**
     * Also an interface method, letting code that knows only WxPayReq store the signature on this
     * request.
     */
    @Override
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * Compares the eight fields in declaration order with a null-safe test: two nulls match, null
     * against a value does not, otherwise String.equals decides. The first mismatch returns false
     * at once.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CloseOrderReq)) return false;
        final CloseOrderReq other = (CloseOrderReq) o;
        // Asking the other object keeps equality symmetric when a subclass overrides canEqual to
        // reject plain CloseOrderReq instances.
        if (!other.canEqual(this)) return false;
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
        final Object this$mch_id = this.getMch_id();
        final Object other$mch_id = other.getMch_id();
        if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id)) return false;
        final Object this$sub_appid = this.getSub_appid();
        final Object other$sub_appid = other.getSub_appid();
        if (this$sub_appid == null ? other$sub_appid != null : !this$sub_appid.equals(other$sub_appid)) return false;
        final Object this$sub_mch_id = this.getSub_mch_id();
        final Object other$sub_mch_id = other.getSub_mch_id();
        if (this$sub_mch_id == null ? other$sub_mch_id != null : !this$sub_mch_id.equals(other$sub_mch_id))
            return false;
        final Object this$nonce_str = this.getNonce_str();
        final Object other$nonce_str = other.getNonce_str();
        if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str)) return false;
        final Object this$sign = this.getSign();
        final Object other$sign = other.getSign();
        if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign)) return false;
        final Object this$sign_type = this.getSign_type();
        final Object other$sign_type = other.getSign_type();
        if (this$sign_type == null ? other$sign_type != null : !this$sign_type.equals(other$sign_type)) return false;
        final Object this$out_trade_no = this.getOut_trade_no();
        final Object other$out_trade_no = other.getOut_trade_no();
        if (this$out_trade_no == null ? other$out_trade_no != null : !this$out_trade_no.equals(other$out_trade_no))
            return false;
        return true;
    }

    /**
     * Returns true only for CloseOrderReq and its subclasses; a subclass that adds fields can
     * override it to decline equality with a base instance.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CloseOrderReq;
    }

    /**
     * Folds the same eight fields as equals, so equal requests get equal hashes. Each step is
     * result times 59 plus the field hash, with 43 for a null field. With appid and mch_id both
     * null the first two steps give 1*59+43=102 and 102*59+43=6061; later steps can overflow and
     * wrap silently under int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $appid = this.getAppid();
        result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
        final Object $mch_id = this.getMch_id();
        result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
        final Object $sub_appid = this.getSub_appid();
        result = result * PRIME + ($sub_appid == null ? 43 : $sub_appid.hashCode());
        final Object $sub_mch_id = this.getSub_mch_id();
        result = result * PRIME + ($sub_mch_id == null ? 43 : $sub_mch_id.hashCode());
        final Object $nonce_str = this.getNonce_str();
        result = result * PRIME + ($nonce_str == null ? 43 : $nonce_str.hashCode());
        final Object $sign = this.getSign();
        result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
        final Object $sign_type = this.getSign_type();
        result = result * PRIME + ($sign_type == null ? 43 : $sign_type.hashCode());
        final Object $out_trade_no = this.getOut_trade_no();
        result = result * PRIME + ($out_trade_no == null ? 43 : $out_trade_no.hashCode());
        return result;
    }

    /**
     * Prints every field, the signature and nonce included, and shows each unset field as the text
     * null.
     */
    @Override
    public String toString() {
        return "CloseOrderReq(appid=" + this.getAppid() + ", mch_id=" + this.getMch_id() + ", sub_appid=" + this.getSub_appid() + ", sub_mch_id=" + this.getSub_mch_id() + ", nonce_str=" + this.getNonce_str() + ", sign=" + this.getSign() + ", sign_type=" + this.getSign_type() + ", out_trade_no=" + this.getOut_trade_no() + ")";
    }
}
