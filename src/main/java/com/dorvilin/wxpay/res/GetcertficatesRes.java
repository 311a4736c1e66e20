/*
 * Holds a certificate query reply as a mutable bean that JAXB binds under a root element named
 * xml, with callers reading and filling it through paired getters and setters. The raw
 * certificates string and the certificateList are set independently through their own setters, and
 * neither setter touches the other field. equals, hashCode and toString all walk the same eight
 * fields declared here, in declaration order.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import com.ysscale.domain.Certificate;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root name xml means an unmarshaller binds this class only to a document whose outermost tag
 * is xml, so renaming it changes which payloads map here.
 */
@XmlRootElement(name = "xml")
public class GetcertficatesRes extends WxpayRes{
    private String mch_id;		// 微信支付分配的商户号
    private String nonce_str;		// 随机字符串，不长于32位
    private String sign;		// 通过签名算法计算得出的签名值，详见签名生成算法
    private String result_code;		// SUCCESS/FAIL
    private String err_code;		// SYSTEMERROR
    private String err_code_des;		// 系统错误
    /**
     * Raw certificates value kept as one string, separate from certificateList.
     */
    private String certificates;

    /**
     * Stays null until setCertificateList is called, and equals, hashCode and toString treat that
     * null as a value of its own.
     */
    private List<Certificate> certificateList;

    public String getMch_id() {
        return this.mch_id;
    }

    public String getNonce_str() {
        return this.nonce_str;
    }

    public String getSign() {
        return this.sign;
    }

    public String getResult_code() {
        return this.result_code;
    }

    public String getErr_code() {
        return this.err_code;
    }

    public String getErr_code_des() {
        return this.err_code_des;
    }

    public String getCertificates() {
        return this.certificates;
    }

    public List<Certificate> getCertificateList() {
        return this.certificateList;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    public void setCertificates(String certificates) {
        this.certificates = certificates;
    }

    public void setCertificateList(List<Certificate> certificateList) {
        this.certificateList = certificateList;
    }

    /**
     * Compares only the eight fields declared in this class, each with a null-safe check in which
     * two nulls match; state inherited from WxpayRes plays no part, so replies that differ only
     * there compare equal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GetcertficatesRes)) return false;
        final GetcertficatesRes other = (GetcertficatesRes) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to demand its own type makes both a.equals(b) and b.equals(a) false.
        if (!other.canEqual(this)) return false;
        final Object this$mch_id = this.getMch_id();
        final Object other$mch_id = other.getMch_id();
        if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id)) return false;
        final Object this$nonce_str = this.getNonce_str();
        final Object other$nonce_str = other.getNonce_str();
        if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str)) return false;
        final Object this$sign = this.getSign();
        final Object other$sign = other.getSign();
        if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign)) return false;
        final Object this$result_code = this.getResult_code();
        final Object other$result_code = other.getResult_code();
        if (this$result_code == null ? other$result_code != null : !this$result_code.equals(other$result_code))
            return false;
        final Object this$err_code = this.getErr_code();
        final Object other$err_code = other.getErr_code();
        if (this$err_code == null ? other$err_code != null : !this$err_code.equals(other$err_code)) return false;
        final Object this$err_code_des = this.getErr_code_des();
        final Object other$err_code_des = other.getErr_code_des();
        if (this$err_code_des == null ? other$err_code_des != null : !this$err_code_des.equals(other$err_code_des))
            return false;
        final Object this$certificates = this.getCertificates();
        final Object other$certificates = other.getCertificates();
        if (this$certificates == null ? other$certificates != null : !this$certificates.equals(other$certificates))
            return false;
        final Object this$certificateList = this.getCertificateList();
        final Object other$certificateList = other.getCertificateList();
        // This relies on List.equals, so the lists match only when they hold equal Certificate
        // elements in the same order.
        if (this$certificateList == null ? other$certificateList != null : !this$certificateList.equals(other$certificateList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetcertficatesRes;
    }

    /**
     * Folds each field in as result*59 plus its hash, using 43 for a null field, so that equal
     * objects by equals get equal hashes. With mch_id null the first step gives 1*59+43 = 102.
     * Overflow wraps silently, which hashing tolerates.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mch_id = this.getMch_id();
        result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
        final Object $nonce_str = this.getNonce_str();
        result = result * PRIME + ($nonce_str == null ? 43 : $nonce_str.hashCode());
        final Object $sign = this.getSign();
        result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
        final Object $result_code = this.getResult_code();
        result = result * PRIME + ($result_code == null ? 43 : $result_code.hashCode());
        final Object $err_code = this.getErr_code();
        result = result * PRIME + ($err_code == null ? 43 : $err_code.hashCode());
        final Object $err_code_des = this.getErr_code_des();
        result = result * PRIME + ($err_code_des == null ? 43 : $err_code_des.hashCode());
        final Object $certificates = this.getCertificates();
        result = result * PRIME + ($certificates == null ? 43 : $certificates.hashCode());
        final Object $certificateList = this.getCertificateList();
        result = result * PRIME + ($certificateList == null ? 43 : $certificateList.hashCode());
        return result;
    }

    /**
     * A null field prints as null, and certificateList renders through each Certificate's own
     * toString.
     */
    public String toString() {
        return "GetcertficatesRes(mch_id=" + this.getMch_id() + ", nonce_str=" + this.getNonce_str() + ", sign=" + this.getSign() + ", result_code=" + this.getResult_code() + ", err_code=" + this.getErr_code() + ", err_code_des=" + this.getErr_code_des() + ", certificates=" + this.getCertificates() + ", certificateList=" + this.getCertificateList() + ")";
    }
}
