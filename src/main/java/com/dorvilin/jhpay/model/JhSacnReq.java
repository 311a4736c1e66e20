/*
 * Holds merchant and terminal identifiers for a scan-payment request and turns them into
 * query-string fragments. merInfo joins a map from getValMap as plain key=value pairs. ccbParam
 * joins a map from toMap and passes it, together with pubKey, to CCBPayUtil.makeCCBParam. The url
 * ends with a question mark so that a built query can be appended to it.
 */
package com.dorvilin.jhpay.model;

import ccb.pay.api.util.CCBPayUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Objects;

public class JhSacnReq<T extends JhSacnRes> implements JhpayReq<T>{

	/**
	 * Serves both as the key argument for makeCCBParam and as an ordinary field in equals and
	 * hashCode.
	 */
	private String pubKey;
	private String MERCHANTID;
	private String POSID;
	private String BRANCHID;
	private String GROUPMCH;
	private String ccbParam;

	/**
	 * Appends every entry, writing a null value as the text null, then drops the trailing
	 * ampersand. For example, MERCHANTID=1 and POSID=2 give MERCHANTID=1&POSID=2, in the map's
	 * iteration order. An empty map makes substring(0, -1) throw StringIndexOutOfBoundsException.
	 */
	public String merInfo() {
		Map<String,String> valMap = getValMap("MERCHANTID","POSID","BRANCHID","REQUESTTYPE");
		StringBuffer sb = new StringBuffer();
		valMap.forEach((key, val) -> {
			sb.append(key + "=" + val + "&");
		});
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * Unlike merInfo, this skips null values. The joined string and pubKey go to makeCCBParam, and
	 * its output is returned unchanged.
	 */
	public String ccbParam() throws UnsupportedEncodingException {
		Map<String, Object> map = toMap("ccbParam", "pubKey", "REQUESTTYPE");
		StringBuffer sb = new StringBuffer();
		map.forEach((key, val) -> {
			if (Objects.nonNull(val)) {
				sb.append(key + "=" + val + "&");
			}
		});
		// When every value is null the buffer stays empty, and this substring throws
		// StringIndexOutOfBoundsException.
		String param = sb.substring(0, sb.length() - 1);
		return new CCBPayUtil().makeCCBParam(param, pubKey);
	}

	public String param() {
		return "";
	}

	@Override
	public String url() {
		// Ends with a question mark so that a query string can be concatenated directly.
		return "https://ibsbjstar.ccb.com.cn/CCBIS/B2CMainPlat_00_BEPAY?";
	}

	public String getPubKey() {
		return pubKey;
	}

	public String getMERCHANTID() {
		return MERCHANTID;
	}

	public String getPOSID() {
		return POSID;
	}

	public String getBRANCHID() {
		return BRANCHID;
	}

	public String getGROUPMCH() {
		return GROUPMCH;
	}

	public String getCcbParam() {
		return ccbParam;
	}

	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}

	public void setMERCHANTID(String MERCHANTID) {
		this.MERCHANTID = MERCHANTID;
	}

	public void setPOSID(String POSID) {
		this.POSID = POSID;
	}

	public void setBRANCHID(String BRANCHID) {
		this.BRANCHID = BRANCHID;
	}

	public void setGROUPMCH(String GROUPMCH) {
		this.GROUPMCH = GROUPMCH;
	}

	public void setCcbParam(String ccbParam) {
		this.ccbParam = ccbParam;
	}

	/**
	 * Value equality over all six fields, pubKey included, with nulls equal to each other.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof JhSacnReq)) return false;
		final JhSacnReq<?> other = (JhSacnReq<?>) o;
		if (!other.canEqual(this)) return false;
		final Object this$pubKey = this.getPubKey();
		final Object other$pubKey = other.getPubKey();
		if (this$pubKey == null ? other$pubKey != null : !this$pubKey.equals(other$pubKey)) return false;
		final Object this$MERCHANTID = this.getMERCHANTID();
		final Object other$MERCHANTID = other.getMERCHANTID();
		if (this$MERCHANTID == null ? other$MERCHANTID != null : !this$MERCHANTID.equals(other$MERCHANTID))
			return false;
		final Object this$POSID = this.getPOSID();
		final Object other$POSID = other.getPOSID();
		if (this$POSID == null ? other$POSID != null : !this$POSID.equals(other$POSID)) return false;
		final Object this$BRANCHID = this.getBRANCHID();
		final Object other$BRANCHID = other.getBRANCHID();
		if (this$BRANCHID == null ? other$BRANCHID != null : !this$BRANCHID.equals(other$BRANCHID)) return false;
		final Object this$GROUPMCH = this.getGROUPMCH();
		final Object other$GROUPMCH = other.getGROUPMCH();
		if (this$GROUPMCH == null ? other$GROUPMCH != null : !this$GROUPMCH.equals(other$GROUPMCH)) return false;
		final Object this$ccbParam = this.getCcbParam();
		final Object other$ccbParam = other.getCcbParam();
		if (this$ccbParam == null ? other$ccbParam != null : !this$ccbParam.equals(other$ccbParam)) return false;
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof JhSacnReq;
	}

	@Override
	public int hashCode() {
		// Folds the same six fields that equals compares, using multiplier 59 and 43 for null.
		final int PRIME = 59;
		int result = 1;
		final Object $pubKey = this.getPubKey();
		result = result * PRIME + ($pubKey == null ? 43 : $pubKey.hashCode());
		final Object $MERCHANTID = this.getMERCHANTID();
		result = result * PRIME + ($MERCHANTID == null ? 43 : $MERCHANTID.hashCode());
		final Object $POSID = this.getPOSID();
		result = result * PRIME + ($POSID == null ? 43 : $POSID.hashCode());
		final Object $BRANCHID = this.getBRANCHID();
		result = result * PRIME + ($BRANCHID == null ? 43 : $BRANCHID.hashCode());
		final Object $GROUPMCH = this.getGROUPMCH();
		result = result * PRIME + ($GROUPMCH == null ? 43 : $GROUPMCH.hashCode());
		final Object $ccbParam = this.getCcbParam();
		result = result * PRIME + ($ccbParam == null ? 43 : $ccbParam.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "JhSacnReq(pubKey=" + this.getPubKey() + ", MERCHANTID=" + this.getMERCHANTID() + ", POSID=" + this.getPOSID() + ", BRANCHID=" + this.getBRANCHID() + ", GROUPMCH=" + this.getGROUPMCH() + ", ccbParam=" + this.getCcbParam() + ")";
	}
}
