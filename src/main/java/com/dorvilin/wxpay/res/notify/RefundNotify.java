/*
 * Holds a refund notification bound by JAXB to an XML root element named xml. It keeps the
 * merchant and sub-merchant identifiers, the nonce, the req_info string and a separate RefundInfo
 * object side by side. Nothing in this class derives refundInfo from req_info, so refundInfo stays
 * null until a caller sets it. equals, hashCode and toString cover the seven fields declared here.
 */
package com.dorvilin.wxpay.res.notify;

import com.dorvilin.wxpay.model.RefundInfo;
import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB maps this class to and from a root element named xml, the same name used by the other XML
 * notification in this package.
 */
@XmlRootElement(name="xml")
public class RefundNotify extends WxpayRes {

    /**
     *公众账号ID appid
     */
    private String appid;
    /**
     *商户号  mch_id
     */
    private String mch_id;
    /**
     * 子商户公众账号ID  sub_appid
     */
    private String sub_appid;
    /**
     * 子商户号 sub_mch_id
     */
    private String sub_mch_id;
    /**
     * 随机字符串 nonce_str
     */
    private String nonce_str;
    /**
     * 加密信息 req_info
     */
    private String req_info;

    /**
     * 加密转化后信息
     */
    private RefundInfo refundInfo;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getSub_appid() {
        return sub_appid;
    }

    public String getSub_mch_id() {
        return sub_mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getReq_info() {
        return req_info;
    }

    public RefundInfo getRefundInfo() {
        return refundInfo;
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

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setReq_info(String req_info) {
        this.req_info = req_info;
    }

    /**
     * This setter is the only place in the class that gives refundInfo a value; it is not filled
     * from req_info here.
     */
    public void setRefundInfo(RefundInfo refundInfo) {
        this.refundInfo = refundInfo;
    }

    /**
     * Compares all seven declared fields, treating two nulls as equal, and includes both req_info
     * and refundInfo. WxpayRes state is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RefundNotify)) return false;
        final RefundNotify other = (RefundNotify) o;
        // canEqual is checked on the other object so a subclass that narrows canEqual keeps the
        // result symmetric.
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
        if (this$sub_mch_id == null ? other$sub_mch_id != null : !this$sub_mch_id.equals(other$sub_mch_id)) return false;
        final Object this$nonce_str = this.getNonce_str();
        final Object other$nonce_str = other.getNonce_str();
        if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str)) return false;
        final Object this$req_info = this.getReq_info();
        final Object other$req_info = other.getReq_info();
        if (this$req_info == null ? other$req_info != null : !this$req_info.equals(other$req_info)) return false;
        final Object this$refundInfo = this.getRefundInfo();
        final Object other$refundInfo = other.getRefundInfo();
        if (this$refundInfo == null ? other$refundInfo != null : !this$refundInfo.equals(other$refundInfo)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof RefundNotify;
    }

    @Override
    public int hashCode() {
        // Folds the same seven fields as equals in declaration order, as result*59 plus each hash
        // with 43 for null. A null appid gives 1*59+43 = 102 after the first step, and reordering
        // these lines changes every hash.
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
        final Object $req_info = this.getReq_info();
        result = result * PRIME + ($req_info == null ? 43 : $req_info.hashCode());
        final Object $refundInfo = this.getRefundInfo();
        result = result * PRIME + ($refundInfo == null ? 43 : $refundInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints req_info in full next to refundInfo, so logging this object writes the raw
        // req_info text.
        return "RefundNotify(appid=" + this.getAppid() + ", mch_id=" + this.getMch_id() + ", sub_appid=" + this.getSub_appid() + ", sub_mch_id=" + this.getSub_mch_id() + ", nonce_str=" + this.getNonce_str() + ", req_info=" + this.getReq_info() + ", refundInfo=" + this.getRefundInfo() + ")";
    }
}
