/*
 * Holds a reply made of four string fields and binds it to an XML document whose root element is
 * named xml. The setters fill the fields. equals, hashCode and toString each read the fields back
 * through the getters in one fixed order, so a field added here must be added to all three.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
public class MicroAddSubDirConfigRes extends WxpayRes {

	/**
	 * Each field stays null until its setter runs. No content or format check is done, so an empty
	 * string and null stay distinct values.
	 */
	private String result_code;
	private String sign;
	private String err_code;
	private String err_code_des;

	public String getResult_code() {
		return result_code;
	}

	public String getSign() {
		return sign;
	}

	public String getErr_code() {
		return err_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setErr_code(String err_code) {
		this.err_code = err_code;
	}

	public void setErr_code_des(String err_code_des) {
		this.err_code_des = err_code_des;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MicroAddSubDirConfigRes))
			return false;
		final MicroAddSubDirConfigRes other = (MicroAddSubDirConfigRes) o;
		// Asking the other object's canEqual keeps equality symmetric when a subclass overrides
		// canEqual to refuse plain instances of this class.
		if (!other.canEqual(this))
			return false;
		final Object this$result_code = this.getResult_code();
		final Object other$result_code = other.getResult_code();
		// Each check is null-safe: two nulls match, and a null against any value fails before
		// equals is called on it.
		if (this$result_code == null ? other$result_code != null : !this$result_code.equals(other$result_code))
			return false;
		final Object this$sign = this.getSign();
		final Object other$sign = other.getSign();
		if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign))
			return false;
		final Object this$err_code = this.getErr_code();
		final Object other$err_code = other.getErr_code();
		if (this$err_code == null ? other$err_code != null : !this$err_code.equals(other$err_code))
			return false;
		final Object this$err_code_des = this.getErr_code_des();
		final Object other$err_code_des = other.getErr_code_des();
		if (this$err_code_des == null ? other$err_code_des != null : !this$err_code_des.equals(other$err_code_des))
			return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		return other instanceof MicroAddSubDirConfigRes;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Starting at 1, each field is folded in as result * 59 plus its hash, or plus 43 for
		// null. With all four fields null, the value runs 102, 6061, 357642 and ends at 21100921.
		int result = 1;
		final Object $result_code = this.getResult_code();
		result = result * PRIME + ($result_code == null ? 43 : $result_code.hashCode());
		final Object $sign = this.getSign();
		result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
		final Object $err_code = this.getErr_code();
		result = result * PRIME + ($err_code == null ? 43 : $err_code.hashCode());
		final Object $err_code_des = this.getErr_code_des();
		result = result * PRIME + ($err_code_des == null ? 43 : $err_code_des.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "MicroAddSubDirConfigRes(result_code=" + this.getResult_code() + ", sign=" + this.getSign()
				+ ", err_code=" + this.getErr_code() + ", err_code_des=" + this.getErr_code_des() + ")";
	}
}
