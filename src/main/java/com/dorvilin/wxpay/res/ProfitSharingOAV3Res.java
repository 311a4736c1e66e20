/*
 * Holds the identifiers returned after a profit-sharing request: the sub-merchant number, the
 * payment order number, and the merchant-side and platform-side profit-sharing order numbers, all
 * as plain strings. On top of WxpayRes it adds getters, setters and value methods. equals,
 * hashCode and toString each read the four fields through their getters in the same fixed order,
 * so instances with equal fields compare equal, hash alike and print alike.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

/**
 * A mutable bean whose setters do no validation, so any field may be null or empty, and every
 * method below accepts that.
 */
public class ProfitSharingOAV3Res extends WxpayRes {

    //特约商户号
    private String sub_mchid;
    //微信支付订单号
    private String transaction_id;
    //商户分账单号
    private String out_order_no;
    //微信分账单号
    private String order_id;

    public String getSub_mchid() {
        return sub_mchid;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getOut_order_no() {
        return out_order_no;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setSub_mchid(String sub_mchid) {
        this.sub_mchid = sub_mchid;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setOut_order_no(String out_order_no) {
        this.out_order_no = out_order_no;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProfitSharingOAV3Res)) return false;
        final ProfitSharingOAV3Res other = (ProfitSharingOAV3Res) o;
        // Asking the other object's canEqual keeps equals symmetric: a subclass that overrides
        // canEqual to reject this type is not called equal to a plain instance, even when all four
        // fields match.
        if (!other.canEqual(this)) return false;
        final Object this$sub_mchid = this.getSub_mchid();
        final Object other$sub_mchid = other.getSub_mchid();
        // Two nulls count as equal, and a null on only one side makes the objects unequal; the
        // first differing field ends the comparison.
        if (this$sub_mchid == null ? other$sub_mchid != null : !this$sub_mchid.equals(other$sub_mchid)) return false;
        final Object this$transaction_id = this.getTransaction_id();
        final Object other$transaction_id = other.getTransaction_id();
        if (this$transaction_id == null ? other$transaction_id != null : !this$transaction_id.equals(other$transaction_id))
            return false;
        final Object this$out_order_no = this.getOut_order_no();
        final Object other$out_order_no = other.getOut_order_no();
        if (this$out_order_no == null ? other$out_order_no != null : !this$out_order_no.equals(other$out_order_no))
            return false;
        final Object this$order_id = this.getOrder_id();
        final Object other$order_id = other.getOrder_id();
        if (this$order_id == null ? other$order_id != null : !this$order_id.equals(other$order_id)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ProfitSharingOAV3Res;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Each field folds in as result * 59 + fieldHash, with 43 used for null; with all four
        // fields null the value runs 102, 6061, 357642 and ends at 21100921.
        int result = 1;
        final Object $sub_mchid = this.getSub_mchid();
        result = result * PRIME + ($sub_mchid == null ? 43 : $sub_mchid.hashCode());
        final Object $transaction_id = this.getTransaction_id();
        result = result * PRIME + ($transaction_id == null ? 43 : $transaction_id.hashCode());
        final Object $out_order_no = this.getOut_order_no();
        result = result * PRIME + ($out_order_no == null ? 43 : $out_order_no.hashCode());
        final Object $order_id = this.getOrder_id();
        result = result * PRIME + ($order_id == null ? 43 : $order_id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the word null through string concatenation, so this does not throw
        // on an unset bean.
        return "ProfitSharingOAV3Res(sub_mchid=" + this.getSub_mchid() + ", transaction_id=" + this.getTransaction_id() + ", out_order_no=" + this.getOut_order_no() + ", order_id=" + this.getOrder_id() + ")";
    }
}
