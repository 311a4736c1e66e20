/*
 * Carries the state of an applyment query: identifiers, a state and its message, a sign URL, and
 * an array of audit details, each naming a field and the reason it was rejected. All data moves
 * through plain getters and setters. equals, hashCode and toString cover the six strings and the
 * array, handling the array by content through the Arrays deep helpers. Those helpers in turn rely
 * on AuditDetail's own equals, hashCode and toString at element level.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

public class MchQuerySettlementStateESV3Res extends WxpayRes{
    private String business_code;
    private String applyment_id;
    private String sub_mchid;
    private String sign_url;
    private String applyment_state;
    private String applyment_state_msg;
    /**
     * Because this is an array rather than a list, its content is compared, hashed and printed
     * through Arrays.deep calls, and a null array and an empty array count as different values.
     */
    private AuditDetail[] audit_detail;

    public String getBusiness_code() {
        return this.business_code;
    }

    public String getApplyment_id() {
        return this.applyment_id;
    }

    public String getSub_mchid() {
        return this.sub_mchid;
    }

    public String getSign_url() {
        return this.sign_url;
    }

    public String getApplyment_state() {
        return this.applyment_state;
    }

    public String getApplyment_state_msg() {
        return this.applyment_state_msg;
    }

    /**
     * Returns the stored array itself, so a caller writing into it changes this object's state and
     * its hash.
     */
    public AuditDetail[] getAudit_detail() {
        return this.audit_detail;
    }

    public void setBusiness_code(String business_code) {
        this.business_code = business_code;
    }

    public void setApplyment_id(String applyment_id) {
        this.applyment_id = applyment_id;
    }

    public void setSub_mchid(String sub_mchid) {
        this.sub_mchid = sub_mchid;
    }

    public void setSign_url(String sign_url) {
        this.sign_url = sign_url;
    }

    public void setApplyment_state(String applyment_state) {
        this.applyment_state = applyment_state;
    }

    public void setApplyment_state_msg(String applyment_state_msg) {
        this.applyment_state_msg = applyment_state_msg;
    }

    /**
     * Keeps the given reference as is, so later changes the caller makes to that array show up
     * here.
     */
    public void setAudit_detail(AuditDetail[] audit_detail) {
        this.audit_detail = audit_detail;
    }

    /**
     * Null-safe comparison field by field, limited to fields declared in this class.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MchQuerySettlementStateESV3Res)) return false;
        final MchQuerySettlementStateESV3Res other = (MchQuerySettlementStateESV3Res) o;
        // Delegating to the other side's canEqual keeps equality symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$business_code = this.getBusiness_code();
        final Object other$business_code = other.getBusiness_code();
        if (this$business_code == null ? other$business_code != null : !this$business_code.equals(other$business_code))
            return false;
        final Object this$applyment_id = this.getApplyment_id();
        final Object other$applyment_id = other.getApplyment_id();
        if (this$applyment_id == null ? other$applyment_id != null : !this$applyment_id.equals(other$applyment_id))
            return false;
        final Object this$sub_mchid = this.getSub_mchid();
        final Object other$sub_mchid = other.getSub_mchid();
        if (this$sub_mchid == null ? other$sub_mchid != null : !this$sub_mchid.equals(other$sub_mchid)) return false;
        final Object this$sign_url = this.getSign_url();
        final Object other$sign_url = other.getSign_url();
        if (this$sign_url == null ? other$sign_url != null : !this$sign_url.equals(other$sign_url)) return false;
        final Object this$applyment_state = this.getApplyment_state();
        final Object other$applyment_state = other.getApplyment_state();
        if (this$applyment_state == null ? other$applyment_state != null : !this$applyment_state.equals(other$applyment_state))
            return false;
        final Object this$applyment_state_msg = this.getApplyment_state_msg();
        final Object other$applyment_state_msg = other.getApplyment_state_msg();
        if (this$applyment_state_msg == null ? other$applyment_state_msg != null : !this$applyment_state_msg.equals(other$applyment_state_msg))
            return false;
        // deepEquals matches two null arrays and otherwise needs equal length and pairwise
        // AuditDetail.equals, so a null array against a zero-length one gives false.
        if (!java.util.Arrays.deepEquals(this.getAudit_detail(), other.getAudit_detail()))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MchQuerySettlementStateESV3Res;
    }

    /**
     * Uses the same 59-multiplier fold as the sibling replies, with 43 for a null string field.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $business_code = this.getBusiness_code();
        result = result * PRIME + ($business_code == null ? 43 : $business_code.hashCode());
        final Object $applyment_id = this.getApplyment_id();
        result = result * PRIME + ($applyment_id == null ? 43 : $applyment_id.hashCode());
        final Object $sub_mchid = this.getSub_mchid();
        result = result * PRIME + ($sub_mchid == null ? 43 : $sub_mchid.hashCode());
        final Object $sign_url = this.getSign_url();
        result = result * PRIME + ($sign_url == null ? 43 : $sign_url.hashCode());
        final Object $applyment_state = this.getApplyment_state();
        result = result * PRIME + ($applyment_state == null ? 43 : $applyment_state.hashCode());
        final Object $applyment_state_msg = this.getApplyment_state_msg();
        result = result * PRIME + ($applyment_state_msg == null ? 43 : $applyment_state_msg.hashCode());
        // deepHashCode gives 0 for a null array and 1 for an empty one, not 43, then folds each
        // element as 31*h plus its hash, so this term tracks AuditDetail.hashCode.
        result = result * PRIME + java.util.Arrays.deepHashCode(this.getAudit_detail());
        return result;
    }

    public String toString() {
        // deepToString prints each AuditDetail in brackets through its own toString, or prints
        // null when the array is absent.
        return "MchQuerySettlementStateESV3Res(business_code=" + this.getBusiness_code() + ", applyment_id=" + this.getApplyment_id() + ", sub_mchid=" + this.getSub_mchid() + ", sign_url=" + this.getSign_url() + ", applyment_state=" + this.getApplyment_state() + ", applyment_state_msg=" + this.getApplyment_state_msg() + ", audit_detail=" + java.util.Arrays.deepToString(this.getAudit_detail()) + ")";
    }

    /**
     * Static nested, so it can be created without an outer reply; each instance describes one
     * rejected field.
     */
    public static class AuditDetail implements java.io.Serializable {

        private String field;
        private String field_name;
        private String reject_reason;

        public String getField() {
            return this.field;
        }

        public String getField_name() {
            return this.field_name;
        }

        public String getReject_reason() {
            return this.reject_reason;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        public void setReject_reason(String reject_reason) {
            this.reject_reason = reject_reason;
        }

        /**
         * Equality over these three strings is what lets deepEquals and deepHashCode in the outer
         * class compare audit arrays by content.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof AuditDetail)) return false;
            final AuditDetail other = (AuditDetail) o;
            if (!other.canEqual(this)) return false;
            final Object this$field = this.getField();
            final Object other$field = other.getField();
            if (this$field == null ? other$field != null : !this$field.equals(other$field)) return false;
            final Object this$field_name = this.getField_name();
            final Object other$field_name = other.getField_name();
            if (this$field_name == null ? other$field_name != null : !this$field_name.equals(other$field_name))
                return false;
            final Object this$reject_reason = this.getReject_reason();
            final Object other$reject_reason = other.getReject_reason();
            if (this$reject_reason == null ? other$reject_reason != null : !this$reject_reason.equals(other$reject_reason))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof AuditDetail;
        }

        /**
         * With all three fields null this yields 357642: 1*59+43 = 102, 102*59+43 = 6061, then
         * 6061*59+43 = 357642.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $field = this.getField();
            result = result * PRIME + ($field == null ? 43 : $field.hashCode());
            final Object $field_name = this.getField_name();
            result = result * PRIME + ($field_name == null ? 43 : $field_name.hashCode());
            final Object $reject_reason = this.getReject_reason();
            result = result * PRIME + ($reject_reason == null ? 43 : $reject_reason.hashCode());
            return result;
        }

        public String toString() {
            return "MchQuerySettlementStateESV3Res.AuditDetail(field=" + this.getField() + ", field_name=" + this.getField_name() + ", reject_reason=" + this.getReject_reason() + ")";
        }
    }
}
