/*
 * Models the result of querying a profit-sharing return order: the sub-merchant and order it
 * belongs to, the merchant and platform return numbers, the return merchant number, the amount,
 * the outcome with any failure reason, and the finish time. Values are held as received, with
 * strings for codes and times and an int for the amount. equals, hashCode and toString walk all
 * ten fields in declaration order, so equal objects hash alike.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

/**
 * Mutable with no checks: codes such as result and fail_reason are free strings, so an unexpected
 * value from the response is stored, compared and printed like any other.
 */
public class ProfitSharingQueryReturnOrdersOAV3Res extends WxpayRes {

    //特约商户号
    private String sub_mchid;
    //微信分账单号
    private String order_id;
    //商户分账单号
    private String out_order_no;
    //商户回退单号
    private String out_return_no;
    //回退商户号
    private String return_mchid;
    //微信回退单号
    private String return_no;
    //回退金额
    private int amount;
    //回退结果：
    //PROCESSING：回退处理中
    //SUCCESS：回退成功
    //FAILED：回退失败
    private String result;
    //如果回退单结果为失败，返回失败原因
    //ACCOUNT_ABNORMAL，分账接收异常
    //TIME_OUT_CLOSED，超时关单
    // NO_RELATION，无分账关系
    //HK_RETURN_FAILED，香港回退失败
    //RECEIVED_FAILED，分账收回失败
    //RETURN_ORDER_EXISTS，存在已提交的回退单据
    private String fail_reason;
    //仅回退单状态为SUCCESS时返回， 遵循rfc3339标准格式：yyyyMMDDTHHmmss+TIMEZONE
    private String finish_time;

    public String getSub_mchid() {
        return sub_mchid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOut_order_no() {
        return out_order_no;
    }

    public String getOut_return_no() {
        return out_return_no;
    }

    public String getReturn_mchid() {
        return return_mchid;
    }

    public String getReturn_no() {
        return return_no;
    }

    /**
     * Primitive int, so an unset amount reads as 0, the same as a real zero amount.
     */
    public int getAmount() {
        return amount;
    }

    public String getResult() {
        return result;
    }

    public String getFail_reason() {
        return fail_reason;
    }

    /**
     * Returned as the raw string; callers must parse it themselves, since nothing here checks the
     * format.
     */
    public String getFinish_time() {
        return finish_time;
    }

    public void setSub_mchid(String sub_mchid) {
        this.sub_mchid = sub_mchid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOut_order_no(String out_order_no) {
        this.out_order_no = out_order_no;
    }

    public void setOut_return_no(String out_return_no) {
        this.out_return_no = out_return_no;
    }

    public void setReturn_mchid(String return_mchid) {
        this.return_mchid = return_mchid;
    }

    public void setReturn_no(String return_no) {
        this.return_no = return_no;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setFail_reason(String fail_reason) {
        this.fail_reason = fail_reason;
    }

    public void setFinish_time(String finish_time) {
        this.finish_time = finish_time;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProfitSharingQueryReturnOrdersOAV3Res)) return false;
        final ProfitSharingQueryReturnOrdersOAV3Res other = (ProfitSharingQueryReturnOrdersOAV3Res) o;
        // The other side's canEqual is consulted so that a subclass narrowing canEqual cannot be
        // equal to a base instance in only one direction.
        if (!other.canEqual(this)) return false;
        final Object this$sub_mchid = this.getSub_mchid();
        final Object other$sub_mchid = other.getSub_mchid();
        // Each reference field counts two nulls as equal and a single null as a difference; the
        // first mismatch returns false without checking later fields.
        if (this$sub_mchid == null ? other$sub_mchid != null : !this$sub_mchid.equals(other$sub_mchid)) return false;
        final Object this$order_id = this.getOrder_id();
        final Object other$order_id = other.getOrder_id();
        if (this$order_id == null ? other$order_id != null : !this$order_id.equals(other$order_id)) return false;
        final Object this$out_order_no = this.getOut_order_no();
        final Object other$out_order_no = other.getOut_order_no();
        if (this$out_order_no == null ? other$out_order_no != null : !this$out_order_no.equals(other$out_order_no))
            return false;
        final Object this$out_return_no = this.getOut_return_no();
        final Object other$out_return_no = other.getOut_return_no();
        if (this$out_return_no == null ? other$out_return_no != null : !this$out_return_no.equals(other$out_return_no))
            return false;
        final Object this$return_mchid = this.getReturn_mchid();
        final Object other$return_mchid = other.getReturn_mchid();
        if (this$return_mchid == null ? other$return_mchid != null : !this$return_mchid.equals(other$return_mchid))
            return false;
        final Object this$return_no = this.getReturn_no();
        final Object other$return_no = other.getReturn_no();
        if (this$return_no == null ? other$return_no != null : !this$return_no.equals(other$return_no)) return false;
        // amount is primitive, so it is compared by value between return_no and result, in the
        // same position it takes in hashCode.
        if (this.getAmount() != other.getAmount()) return false;
        final Object this$result = this.getResult();
        final Object other$result = other.getResult();
        if (this$result == null ? other$result != null : !this$result.equals(other$result)) return false;
        final Object this$fail_reason = this.getFail_reason();
        final Object other$fail_reason = other.getFail_reason();
        if (this$fail_reason == null ? other$fail_reason != null : !this$fail_reason.equals(other$fail_reason))
            return false;
        final Object this$finish_time = this.getFinish_time();
        final Object other$finish_time = other.getFinish_time();
        if (this$finish_time == null ? other$finish_time != null : !this$finish_time.equals(other$finish_time))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ProfitSharingQueryReturnOrdersOAV3Res;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Starts at 1 and folds in each field as result * 59 + hash, with 43 for null; with
        // sub_mchid and order_id both null, the first two steps give 102 and 6061.
        int result = 1;
        final Object $sub_mchid = this.getSub_mchid();
        result = result * PRIME + ($sub_mchid == null ? 43 : $sub_mchid.hashCode());
        final Object $order_id = this.getOrder_id();
        result = result * PRIME + ($order_id == null ? 43 : $order_id.hashCode());
        final Object $out_order_no = this.getOut_order_no();
        result = result * PRIME + ($out_order_no == null ? 43 : $out_order_no.hashCode());
        final Object $out_return_no = this.getOut_return_no();
        result = result * PRIME + ($out_return_no == null ? 43 : $out_return_no.hashCode());
        final Object $return_mchid = this.getReturn_mchid();
        result = result * PRIME + ($return_mchid == null ? 43 : $return_mchid.hashCode());
        final Object $return_no = this.getReturn_no();
        result = result * PRIME + ($return_no == null ? 43 : $return_no.hashCode());
        // The raw amount is added with no null case, so an amount of 0 and an unset amount hash
        // the same.
        result = result * PRIME + this.getAmount();
        final Object $result = this.getResult();
        result = result * PRIME + ($result == null ? 43 : $result.hashCode());
        final Object $fail_reason = this.getFail_reason();
        result = result * PRIME + ($fail_reason == null ? 43 : $fail_reason.hashCode());
        final Object $finish_time = this.getFinish_time();
        result = result * PRIME + ($finish_time == null ? 43 : $finish_time.hashCode());
        // Ten folds by 59 overflow int quickly; the wraparound is silent and still deterministic,
        // so equal objects keep equal hashes.
        return result;
    }

    @Override
    public String toString() {
        // Unset strings print as null and amount prints as 0; fail_reason and finish_time are
        // printed whatever result holds.
        return "ProfitSharingQueryReturnOrdersOAV3Res(sub_mchid=" + this.getSub_mchid() + ", order_id=" + this.getOrder_id() + ", out_order_no=" + this.getOut_order_no() + ", out_return_no=" + this.getOut_return_no() + ", return_mchid=" + this.getReturn_mchid() + ", return_no=" + this.getReturn_no() + ", amount=" + this.getAmount() + ", result=" + this.getResult() + ", fail_reason=" + this.getFail_reason() + ", finish_time=" + this.getFinish_time() + ")";
    }
}
