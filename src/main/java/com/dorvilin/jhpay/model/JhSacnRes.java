/*
 * Scan-payment response that reconciles two names for the error code and message: its own
 * ERRCODE/ERRMSG and the inherited RETURN_CODE/RETURN_MSG. Each getter prefers its own non-blank
 * value and otherwise falls back to the other name, so callers can read whichever name they
 * expect. equals, hashCode and toString go through these fallback getters.
 */
package com.dorvilin.jhpay.model;

import org.apache.commons.lang3.StringUtils;

public class JhSacnRes extends JhpayRes {
	private String ERRCODE;
	private String ERRMSG;
	private String SIGN;

	/**
	 * Falls back whenever ERRCODE is null, empty or whitespace. For example, a blank ERRCODE with
	 * RETURN_CODE 01 returns 01.
	 */
	public String getERRCODE() {
		return StringUtils.isNotBlank(ERRCODE) ? ERRCODE : super.getRETURN_CODE();
	}

	@Override
	public String getRETURN_CODE() {
		// Mirror of getERRCODE: when both values are blank it returns ERRCODE, which may itself be
		// null or blank.
		return StringUtils.isNotBlank(super.getRETURN_CODE()) ? super.getRETURN_CODE() : ERRCODE;
	}

	/**
	 * Same fallback for the message, so a blank ERRMSG yields the inherited RETURN_MSG.
	 */
	public String getERRMSG() {
		return StringUtils.isNotBlank(ERRMSG) ? ERRMSG : super.getRETURN_MSG();
	}

	@Override
	public String getRETURN_MSG() {
		return StringUtils.isNotBlank(super.getRETURN_MSG()) ? super.getRETURN_MSG() : ERRMSG;
	}

	public String getSIGN() {
		return SIGN;
	}

	public void setERRCODE(String ERRCODE) {
		this.ERRCODE = ERRCODE;
	}

	public void setERRMSG(String ERRMSG) {
		this.ERRMSG = ERRMSG;
	}

	public void setSIGN(String SIGN) {
		this.SIGN = SIGN;
	}

	/**
	 * Compares through the fallback getters, so a code stored under ERRCODE and the same code
	 * stored under RETURN_CODE compare equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof JhSacnRes)) return false;
		final JhSacnRes other = (JhSacnRes) o;
		if (!other.canEqual(this)) return false;
		final Object this$ERRCODE = this.getERRCODE();
		final Object other$ERRCODE = other.getERRCODE();
		if (this$ERRCODE == null ? other$ERRCODE != null : !this$ERRCODE.equals(other$ERRCODE)) return false;
		final Object this$ERRMSG = this.getERRMSG();
		final Object other$ERRMSG = other.getERRMSG();
		if (this$ERRMSG == null ? other$ERRMSG != null : !this$ERRMSG.equals(other$ERRMSG)) return false;
		final Object this$SIGN = this.getSIGN();
		final Object other$SIGN = other.getSIGN();
		if (this$SIGN == null ? other$SIGN != null : !this$SIGN.equals(other$SIGN)) return false;
		return true;
	}

	@Override
	protected boolean canEqual(Object other) {
		return other instanceof JhSacnRes;
	}

	@Override
	public int hashCode() {
		// Hashes through the same fallback getters as equals, which keeps the two consistent.
		final int PRIME = 59;
		int result = 1;
		final Object $ERRCODE = this.getERRCODE();
		result = result * PRIME + ($ERRCODE == null ? 43 : $ERRCODE.hashCode());
		final Object $ERRMSG = this.getERRMSG();
		result = result * PRIME + ($ERRMSG == null ? 43 : $ERRMSG.hashCode());
		final Object $SIGN = this.getSIGN();
		result = result * PRIME + ($SIGN == null ? 43 : $SIGN.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "JhSacnRes(ERRCODE=" + this.getERRCODE() + ", ERRMSG=" + this.getERRMSG() + ", SIGN=" + this.getSIGN() + ")";
	}
}
