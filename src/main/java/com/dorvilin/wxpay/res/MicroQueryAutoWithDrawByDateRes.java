/*
 * Holds a sixteen-field reply about a withdraw record for a date, bound to an XML root element
 * named xml. The fields cover result and error codes, sign_type and sign, the date, mch_id,
 * sub_mch_id, nonce_str, and the withdraw's status, fail reason, id, amount and three timestamps.
 * Every value, including the amount and the times, is kept as the raw string it arrived as, with
 * no parsing or range check. equals, hashCode and toString each read all sixteen fields through
 * the getters in one fixed order, so adding or removing a field means updating all three in step.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
public class MicroQueryAutoWithDrawByDateRes extends WxpayRes {

	/**
	 * The result and error fields are independent strings; nothing here checks that an error code
	 * accompanies a particular result_code value.
	 */
	private String result_code;
	private String err_code;
	private String err_code_des;
	/**
	 * sign_type and sign are stored exactly as received; this class does not compute or verify
	 * anything from them.
	 */
	private String sign_type;
	private String sign;
	/**
	 * date is an unparsed string, so two dates are equal only if their text matches exactly.
	 */
	private String date;
	private String mch_id;
	private String sub_mch_id;
	private String nonce_str;
	/**
	 * withdraw_status and fail_reason are free text here, with no fixed set of allowed values
	 * enforced.
	 */
	private String withdraw_status;
	private String fail_reason;
	private String withdraw_id;
	/**
	 * amount is a string, not a number, so "100" and "100.00" make two instances unequal. Any
	 * arithmetic needs the caller to parse it first.
	 */
	private String amount;
	/**
	 * The three timestamps are strings too. Comparing or ordering them by text gives the right
	 * order only if every value uses the same fixed-width format.
	 */
	private String create_time;
	private String success_time;
	private String refund_time;

	public String getResult_code() {
		return result_code;
	}

	public String getErr_code() {
		return err_code;
	}

	public String getErr_code_des() {
		return err_code_des;
	}

	public String getSign_type() {
		return sign_type;
	}

	public String getSign() {
		return sign;
	}

	public String getDate() {
		return date;
	}

	public String getMch_id() {
		return mch_id;
	}

	public String getSub_mch_id() {
		return sub_mch_id;
	}

	public String getNonce_str() {
		return nonce_str;
	}

	public String getWithdraw_status() {
		return withdraw_status;
	}

	public String getFail_reason() {
		return fail_reason;
	}

	public String getWithdraw_id() {
		return withdraw_id;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getSuccess_time() {
		return success_time;
	}

	public String getRefund_time() {
		return refund_time;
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

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMch_id(String mch_id) {
		this.mch_id = mch_id;
	}

	public void setSub_mch_id(String sub_mch_id) {
		this.sub_mch_id = sub_mch_id;
	}

	public void setNonce_str(String nonce_str) {
		this.nonce_str = nonce_str;
	}

	public void setWithdraw_status(String withdraw_status) {
		this.withdraw_status = withdraw_status;
	}

	public void setFail_reason(String fail_reason) {
		this.fail_reason = fail_reason;
	}

	public void setWithdraw_id(String withdraw_id) {
		this.withdraw_id = withdraw_id;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}

	public void setRefund_time(String refund_time) {
		this.refund_time = refund_time;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this)
			return true;
		if (!(o instanceof MicroQueryAutoWithDrawByDateRes))
			return false;
		final MicroQueryAutoWithDrawByDateRes other = (MicroQueryAutoWithDrawByDateRes) o;
		// Calling canEqual on the other object keeps equality symmetric when a subclass overrides
		// canEqual to reject this type.
		if (!other.canEqual(this))
			return false;
		final Object this$result_code = this.getResult_code();
		final Object other$result_code = other.getResult_code();
		// Fields are compared in declaration order, stopping at the first difference. Each check
		// treats two nulls as equal and a null against a value as unequal.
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
		final Object this$sign_type = this.getSign_type();
		final Object other$sign_type = other.getSign_type();
		if (this$sign_type == null ? other$sign_type != null : !this$sign_type.equals(other$sign_type))
			return false;
		final Object this$sign = this.getSign();
		final Object other$sign = other.getSign();
		if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign))
			return false;
		final Object this$date = this.getDate();
		final Object other$date = other.getDate();
		if (this$date == null ? other$date != null : !this$date.equals(other$date))
			return false;
		final Object this$mch_id = this.getMch_id();
		final Object other$mch_id = other.getMch_id();
		if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id))
			return false;
		final Object this$sub_mch_id = this.getSub_mch_id();
		final Object other$sub_mch_id = other.getSub_mch_id();
		if (this$sub_mch_id == null ? other$sub_mch_id != null : !this$sub_mch_id.equals(other$sub_mch_id))
			return false;
		final Object this$nonce_str = this.getNonce_str();
		final Object other$nonce_str = other.getNonce_str();
		if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str))
			return false;
		final Object this$withdraw_status = this.getWithdraw_status();
		final Object other$withdraw_status = other.getWithdraw_status();
		// This condition follows the same null-safe pattern as the others; it is just split over
		// two lines.
		if (this$withdraw_status == null ? other$withdraw_status != null
				: !this$withdraw_status.equals(other$withdraw_status))
			return false;
		final Object this$fail_reason = this.getFail_reason();
		final Object other$fail_reason = other.getFail_reason();
		if (this$fail_reason == null ? other$fail_reason != null : !this$fail_reason.equals(other$fail_reason))
			return false;
		final Object this$withdraw_id = this.getWithdraw_id();
		final Object other$withdraw_id = other.getWithdraw_id();
		if (this$withdraw_id == null ? other$withdraw_id != null : !this$withdraw_id.equals(other$withdraw_id))
			return false;
		final Object this$amount = this.getAmount();
		final Object other$amount = other.getAmount();
		if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount))
			return false;
		final Object this$create_time = this.getCreate_time();
		final Object other$create_time = other.getCreate_time();
		if (this$create_time == null ? other$create_time != null : !this$create_time.equals(other$create_time))
			return false;
		final Object this$success_time = this.getSuccess_time();
		final Object other$success_time = other.getSuccess_time();
		if (this$success_time == null ? other$success_time != null : !this$success_time.equals(other$success_time))
			return false;
		final Object this$refund_time = this.getRefund_time();
		final Object other$refund_time = other.getRefund_time();
		if (this$refund_time == null ? other$refund_time != null : !this$refund_time.equals(other$refund_time))
			return false;
		return true;
	}

	@Override
	protected boolean canEqual(final Object other) {
		// A subclass that adds fields should override this so instances of this class compare
		// unequal to it.
		return other instanceof MicroQueryAutoWithDrawByDateRes;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		// Each of the sixteen fields is folded in as result * 59 plus its hash, or 43 for null.
		// With all fields null, the value runs 102, 6061, 357642, 21100921, 1244954382 and wraps
		// past the int limit at the sixth field. From there the result can be any int, negative
		// included, and that is expected.
		int result = 1;
		final Object $result_code = this.getResult_code();
		result = result * PRIME + ($result_code == null ? 43 : $result_code.hashCode());
		final Object $err_code = this.getErr_code();
		result = result * PRIME + ($err_code == null ? 43 : $err_code.hashCode());
		final Object $err_code_des = this.getErr_code_des();
		result = result * PRIME + ($err_code_des == null ? 43 : $err_code_des.hashCode());
		final Object $sign_type = this.getSign_type();
		result = result * PRIME + ($sign_type == null ? 43 : $sign_type.hashCode());
		final Object $sign = this.getSign();
		result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
		final Object $date = this.getDate();
		result = result * PRIME + ($date == null ? 43 : $date.hashCode());
		final Object $mch_id = this.getMch_id();
		result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
		final Object $sub_mch_id = this.getSub_mch_id();
		result = result * PRIME + ($sub_mch_id == null ? 43 : $sub_mch_id.hashCode());
		final Object $nonce_str = this.getNonce_str();
		result = result * PRIME + ($nonce_str == null ? 43 : $nonce_str.hashCode());
		final Object $withdraw_status = this.getWithdraw_status();
		result = result * PRIME + ($withdraw_status == null ? 43 : $withdraw_status.hashCode());
		final Object $fail_reason = this.getFail_reason();
		result = result * PRIME + ($fail_reason == null ? 43 : $fail_reason.hashCode());
		final Object $withdraw_id = this.getWithdraw_id();
		result = result * PRIME + ($withdraw_id == null ? 43 : $withdraw_id.hashCode());
		final Object $amount = this.getAmount();
		result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
		final Object $create_time = this.getCreate_time();
		result = result * PRIME + ($create_time == null ? 43 : $create_time.hashCode());
		final Object $success_time = this.getSuccess_time();
		result = result * PRIME + ($success_time == null ? 43 : $success_time.hashCode());
		final Object $refund_time = this.getRefund_time();
		result = result * PRIME + ($refund_time == null ? 43 : $refund_time.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Builds one line listing all sixteen fields in declaration order, sign included, with
		// unset fields shown as null.
		return "MicroQueryAutoWithDrawByDateRes(result_code=" + this.getResult_code() + ", err_code="
				+ this.getErr_code() + ", err_code_des=" + this.getErr_code_des() + ", sign_type="
				+ this.getSign_type() + ", sign=" + this.getSign() + ", date=" + this.getDate() + ", mch_id="
				+ this.getMch_id() + ", sub_mch_id=" + this.getSub_mch_id() + ", nonce_str=" + this.getNonce_str()
				+ ", withdraw_status=" + this.getWithdraw_status() + ", fail_reason=" + this.getFail_reason()
				+ ", withdraw_id=" + this.getWithdraw_id() + ", amount=" + this.getAmount() + ", create_time="
				+ this.getCreate_time() + ", success_time=" + this.getSuccess_time() + ", refund_time="
				+ this.getRefund_time() + ")";
	}
}
