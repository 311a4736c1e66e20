/*
 * Holds a merchant's settlement bank account as six strings: type, bank, full branch name, branch
 * code, account number and a verification result. JAXB binds it under a root element named xml.
 * equals and hashCode agree on exactly these six fields in the same order, so an instance can
 * serve as a hash key only while its fields stay unchanged.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
public class MchSettlementRes extends WxpayRes{
    private String account_type;		// 账户类型
    private String account_bank;		// 开户银行
    private String bank_name;		// 开户银行全称（含支行）
    private String bank_branch_id;		// 开户银行联行号
    private String account_number;		// 开户银行账号
    /**
     * Kept as free text: the class checks no value, so whatever string the reply carries is stored
     * as is.
     */
    private String verify_result;		// AuthoBankAccount 需要打款验证  VerifySuccess 系统校验成功
    public String getAccount_type() {
        return this.account_type;
    }

    public String getAccount_bank() {
        return this.account_bank;
    }

    public String getBank_name() {
        return this.bank_name;
    }

    public String getBank_branch_id() {
        return this.bank_branch_id;
    }

    public String getAccount_number() {
        return this.account_number;
    }

    public String getVerify_result() {
        return this.verify_result;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setAccount_bank(String account_bank) {
        this.account_bank = account_bank;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_branch_id(String bank_branch_id) {
        this.bank_branch_id = bank_branch_id;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setVerify_result(String verify_result) {
        this.verify_result = verify_result;
    }

    /**
     * Two instances match only when each of the six fields is null in both or equal by
     * String.equals, which is case-sensitive; inherited WxpayRes state is ignored.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MchSettlementRes)) return false;
        final MchSettlementRes other = (MchSettlementRes) o;
        // Asking the other side's canEqual keeps the relation symmetric if a subclass restricts
        // canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$account_type = this.getAccount_type();
        final Object other$account_type = other.getAccount_type();
        if (this$account_type == null ? other$account_type != null : !this$account_type.equals(other$account_type))
            return false;
        final Object this$account_bank = this.getAccount_bank();
        final Object other$account_bank = other.getAccount_bank();
        if (this$account_bank == null ? other$account_bank != null : !this$account_bank.equals(other$account_bank))
            return false;
        final Object this$bank_name = this.getBank_name();
        final Object other$bank_name = other.getBank_name();
        if (this$bank_name == null ? other$bank_name != null : !this$bank_name.equals(other$bank_name)) return false;
        final Object this$bank_branch_id = this.getBank_branch_id();
        final Object other$bank_branch_id = other.getBank_branch_id();
        if (this$bank_branch_id == null ? other$bank_branch_id != null : !this$bank_branch_id.equals(other$bank_branch_id))
            return false;
        final Object this$account_number = this.getAccount_number();
        final Object other$account_number = other.getAccount_number();
        if (this$account_number == null ? other$account_number != null : !this$account_number.equals(other$account_number))
            return false;
        final Object this$verify_result = this.getVerify_result();
        final Object other$verify_result = other.getVerify_result();
        if (this$verify_result == null ? other$verify_result != null : !this$verify_result.equals(other$verify_result))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MchSettlementRes;
    }

    /**
     * With every field null the running value goes 102, 6061, 357642, 21100921 and 1244954382. The
     * sixth multiply then overflows int and wraps, giving 437864549.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $account_type = this.getAccount_type();
        result = result * PRIME + ($account_type == null ? 43 : $account_type.hashCode());
        final Object $account_bank = this.getAccount_bank();
        result = result * PRIME + ($account_bank == null ? 43 : $account_bank.hashCode());
        final Object $bank_name = this.getBank_name();
        result = result * PRIME + ($bank_name == null ? 43 : $bank_name.hashCode());
        final Object $bank_branch_id = this.getBank_branch_id();
        result = result * PRIME + ($bank_branch_id == null ? 43 : $bank_branch_id.hashCode());
        final Object $account_number = this.getAccount_number();
        result = result * PRIME + ($account_number == null ? 43 : $account_number.hashCode());
        final Object $verify_result = this.getVerify_result();
        result = result * PRIME + ($verify_result == null ? 43 : $verify_result.hashCode());
        return result;
    }

    /**
     * Lists all six fields in declaration order, with null shown as null.
     */
    public String toString() {
        return "MchSettlementRes(account_type=" + this.getAccount_type() + ", account_bank=" + this.getAccount_bank() + ", bank_name=" + this.getBank_name() + ", bank_branch_id=" + this.getBank_branch_id() + ", account_number=" + this.getAccount_number() + ", verify_result=" + this.getVerify_result() + ")";
    }
}
