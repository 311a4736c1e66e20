/*
 * Holds a seven-field reply (nonce_str, sign, result and error codes, mch_id, sub_mch_id) bound to
 * an XML root element named xml. Every value is a plain string: setters store it as given and
 * getters return it unchanged, with no parsing or validation. equals, hashCode and toString all
 * walk the seven fields through their getters in the same order. Adding, removing or renaming a
 * field therefore means updating all three together, or equal objects could hash differently.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
public class MicroModifyContactInfoRes extends WxpayRes {

	/**
	 * All seven fields default to null, and nothing in this class requires any of them to be set.
	 */
	private String nonce_str;
	private String sign;
	private String result_code;
	private String err_code;
	private String err_code_des;
	private String mch_id;
	private String sub_mch_id;

	public String getNonce_str() {
		return nonce_str;
	}

	public String getSign() {
		return sign;
	}

	public String getResult_code() {
		return result_code;
	}

	public String getErr_code() {
		return err_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public String getMch_id() {
		return mch_id;
	}

	public String getSub_mch_id() {
		return sub_mch_id;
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

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public void setSub_mch_id(String sub_mch_id) {
		this.sub_mch_id = sub_mch_id;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MicroModifyContactInfoRes))
			return false;
		final MicroModifyContactInfoRes other = (MicroModifyContactInfoRes) o;
		// canEqual is called on the other object rather than on this one. If the other is a
		// subclass that narrows canEqual, the comparison fails, which keeps a.equals(b) and
		// b.equals(a) in agreement.
		if (!other.canEqual(this))
			return false;
		final Object this$nonce_str = this.getNonce_str();
		final Object other$nonce_str = other.getNonce_str();
		// Fields are compared in declaration order and the method returns at the first mismatch. A
		// null matches only another null.
		if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str))
			return false;
		final Object this$sign = this.getSign();
		final Object other$sign = other.getSign();
		if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign))
			return false;
		final Object this$result_code = this.getResult_code();
		final Object other$result_code = other.getResult_code();
		if (this$result_code == null ? other$result_code != null : !this$result_code.equals(other$result_code))
			return false;
		final Object this$err_code = this.getErr_code();
		final Object other$err_code = other.getErr_code();
		if (this$err_code == null ? other$err_code != null : !this$err_code.equals(other$err_code))
			return false;
		final Object this$err_code_des = this.getErr_code_des();
		final Object other$err_code_des = other.getErr_code_des();
		if (this$err_code_des == null ? other$err_code_des != null : !this$err_code_des.equals(other$err_code_des))
			return false;
		final Object this$mch_id = this.getMch_id();
		final Object other$mch_id = other.getMch_id();
		if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id))
			return false;
		final Object this$sub_mch_id = this.getSub_mch_id();
		final Object other$sub_mch_id = other.getSub_mch_id();
		if (this$sub_mch_id == null ? other$sub_mch_id != null : !this$sub_mch_id.equals(other$sub_mch_id))
			return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		// A subclass that adds its own fields needs to override this to accept only its own type;
		// otherwise equality with a plain instance of this class turns asymmetric.
		return other instanceof MicroModifyContactInfoRes;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// With every field null, the running value goes 102, 6061, 357642, 21100921, 1244954382,
		// then passes the int limit on the sixth step. Java int overflow wraps silently, so a
		// negative final hash is normal here.
		int result = 1;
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
		final Object $mch_id = this.getMch_id();
		result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
		final Object $sub_mch_id = this.getSub_mch_id();
		result = result * PRIME + ($sub_mch_id == null ? 43 : $sub_mch_id.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, and every field, sign included, appears in full.
		return "MicroModifyContactInfoRes(nonce_str=" + this.getNonce_str() + ", sign=" + this.getSign()
				+ ", result_code=" + this.getResult_code() + ", err_code=" + this.getErr_code() + ", err_code_des="
				+ this.getErr_code_des() + ", mch_id=" + this.getMch_id() + ", sub_mch_id=" + this.getSub_mch_id()
				+ ")";
	}
}
