/*
 * Models the result of querying a profit-sharing order: the order identifiers, its status and
 * close reason, the amount already shared, a description, and one Receiver entry per recipient
 * with that recipient's amount and outcome. The outer class and the nested Receiver follow the
 * same pattern: plain fields with getters and setters, plus equals, hashCode and toString that
 * walk the fields in declaration order. The outer equals, hashCode and toString reach into the
 * receivers list, so for the list elements they depend on Receiver's own methods.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import java.io.Serializable;
import java.util.List;

/**
 * Mutable and unvalidated: fields can be left null, and finish_amount stays 0 until set, which
 * equals and hashCode treat as an ordinary value.
 */
public class ProfitSharingQueryOAV3Res extends WxpayRes {

    //特约商户号
    private String sub_mchid;
    //微信支付订单号
    private String transaction_id;
    //商户分账单号
    private String out_order_no;
    //微信分账单号
    private String order_id;
    //分账单状态：PROCESSING：分账处理中，商户在次发起的分账会出错（错误代码为ORDER_CLOSED）
    //FINISHED：分账完成
    private String status;
    //分账接收方列表
    private List<Receiver> receivers;
    //当分账单已关闭时，此字段用来标明关闭原因
    //TIME_OUT_CLOSED: 表示商户请求微信支付分账的时间距离支付时间超过期限，系统自动关闭分账 单。
    //SYSTEM_FAIL：表示分账失败超过规定的分账期限，系统自动置为分账完成，剩余待分账的金额（已 扣除手续费）将解冻给商户
    private String close_reason;
    //完成分账的分账金额
    //单位为分
    private int finish_amount;
    //当分账单状态为 PROCESSING时，此字段会返回处理的描述信息
    private String finish_description;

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

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * object, including its hash code, after the fact.
     */
    public List<Receiver> getReceivers() {
        return receivers;
    }

    public String getClose_reason() {
        return close_reason;
    }

    /**
     * Primitive int, so an absent amount reads as 0 and cannot be told apart from a real zero.
     */
    public int getFinish_amount() {
        return finish_amount;
    }

    public String getFinish_description() {
        return finish_description;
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

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Keeps the caller's list reference as is; null is accepted and is compared, hashed and
     * printed as null below.
     */
    public void setReceivers(List<Receiver> receivers) {
        this.receivers = receivers;
    }

    public void setClose_reason(String close_reason) {
        this.close_reason = close_reason;
    }

    public void setFinish_amount(int finish_amount) {
        this.finish_amount = finish_amount;
    }

    public void setFinish_description(String finish_description) {
        this.finish_description = finish_description;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ProfitSharingQueryOAV3Res)) return false;
        final ProfitSharingQueryOAV3Res other = (ProfitSharingQueryOAV3Res) o;
        // Checking the other side's canEqual keeps equals symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$sub_mchid = this.getSub_mchid();
        final Object other$sub_mchid = other.getSub_mchid();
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
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$receivers = this.getReceivers();
        final Object other$receivers = other.getReceivers();
        // Receivers compare with List.equals, which requires the same size and equal elements in
        // the same order, each pair decided by Receiver.equals; the same entries in a different
        // order make the results unequal.
        if (this$receivers == null ? other$receivers != null : !this$receivers.equals(other$receivers)) return false;
        final Object this$close_reason = this.getClose_reason();
        final Object other$close_reason = other.getClose_reason();
        if (this$close_reason == null ? other$close_reason != null : !this$close_reason.equals(other$close_reason))
            return false;
        // finish_amount is primitive, so it is compared by value with no null case.
        if (this.getFinish_amount() != other.getFinish_amount()) return false;
        final Object this$finish_description = this.getFinish_description();
        final Object other$finish_description = other.getFinish_description();
        if (this$finish_description == null ? other$finish_description != null : !this$finish_description.equals(other$finish_description))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof ProfitSharingQueryOAV3Res;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Fields fold in as result * 59 + hash, with 43 for null, in the same order that equals
        // checks them; int multiplication wraps on overflow without error.
        int result = 1;
        final Object $sub_mchid = this.getSub_mchid();
        result = result * PRIME + ($sub_mchid == null ? 43 : $sub_mchid.hashCode());
        final Object $transaction_id = this.getTransaction_id();
        result = result * PRIME + ($transaction_id == null ? 43 : $transaction_id.hashCode());
        final Object $out_order_no = this.getOut_order_no();
        result = result * PRIME + ($out_order_no == null ? 43 : $out_order_no.hashCode());
        final Object $order_id = this.getOrder_id();
        result = result * PRIME + ($order_id == null ? 43 : $order_id.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $receivers = this.getReceivers();
        // A list's hash is built from its elements' hash codes in order, so this calls
        // Receiver.hashCode for each entry and changes whenever any receiver field changes.
        result = result * PRIME + ($receivers == null ? 43 : $receivers.hashCode());
        final Object $close_reason = this.getClose_reason();
        result = result * PRIME + ($close_reason == null ? 43 : $close_reason.hashCode());
        // The amount is added directly, and only the finish_description step multiplies it
        // afterwards, so raising finish_amount from 100 to 101 with everything else fixed raises
        // the final hash by exactly 59.
        result = result * PRIME + this.getFinish_amount();
        final Object $finish_description = this.getFinish_description();
        result = result * PRIME + ($finish_description == null ? 43 : $finish_description.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Printing the receivers list leaves the element formatting to the list; for the standard
        // JDK lists that calls Receiver.toString on each entry, and a null list prints as null.
        return "ProfitSharingQueryOAV3Res(sub_mchid=" + this.getSub_mchid() + ", transaction_id=" + this.getTransaction_id() + ", out_order_no=" + this.getOut_order_no() + ", order_id=" + this.getOrder_id() + ", status=" + this.getStatus() + ", receivers=" + this.getReceivers() + ", close_reason=" + this.getClose_reason() + ", finish_amount=" + this.getFinish_amount() + ", finish_description=" + this.getFinish_description() + ")";
    }

    /**
     * One recipient's share within the queried order. It implements Serializable directly,
     * independent of the outer class, and carries the same value methods as the outer class.
     */
    public static class Receiver implements Serializable {

        private String receiver_mchid;
        /**
         * Amount for this recipient as a primitive int, so it defaults to 0 when never set.
         */
        private int amount;
        private String description;
        /**
         * Outcome of this recipient's share as a raw string; no set of values is enforced here.
         */
        private String result;
        /**
         * Kept as the text received; nothing here parses or checks its format.
         */
        private String finish_time;
        private String fail_reason;

        public String getReceiver_mchid() {
            return receiver_mchid;
        }

        public int getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getResult() {
            return result;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public String getFail_reason() {
            return fail_reason;
        }

        public void setReceiver_mchid(String receiver_mchid) {
            this.receiver_mchid = receiver_mchid;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }

        public void setFail_reason(String fail_reason) {
            this.fail_reason = fail_reason;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof Receiver)) return false;
            final Receiver other = (Receiver) o;
            // As in the outer class, the reversed canEqual call stops a subclass from being equal
            // to a base Receiver unless that subclass allows it.
            if (!other.canEqual(this)) return false;
            final Object this$receiver_mchid = this.getReceiver_mchid();
            final Object other$receiver_mchid = other.getReceiver_mchid();
            if (this$receiver_mchid == null ? other$receiver_mchid != null : !this$receiver_mchid.equals(other$receiver_mchid))
                return false;
            // The int amount is compared before the remaining string fields, matching the order
            // used by hashCode.
            if (this.getAmount() != other.getAmount()) return false;
            final Object this$description = this.getDescription();
            final Object other$description = other.getDescription();
            if (this$description == null ? other$description != null : !this$description.equals(other$description))
                return false;
            final Object this$result = this.getResult();
            final Object other$result = other.getResult();
            if (this$result == null ? other$result != null : !this$result.equals(other$result)) return false;
            final Object this$finish_time = this.getFinish_time();
            final Object other$finish_time = other.getFinish_time();
            if (this$finish_time == null ? other$finish_time != null : !this$finish_time.equals(other$finish_time))
                return false;
            final Object this$fail_reason = this.getFail_reason();
            final Object other$fail_reason = other.getFail_reason();
            if (this$fail_reason == null ? other$fail_reason != null : !this$fail_reason.equals(other$fail_reason))
                return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof Receiver;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            // Uses the same 59/43 folding as the outer class. For example, with only amount set to
            // 5 and every string null, the steps are 102, 6023 and 355400, followed by three more
            // null folds.
            int result = 1;
            final Object $receiver_mchid = this.getReceiver_mchid();
            result = result * PRIME + ($receiver_mchid == null ? 43 : $receiver_mchid.hashCode());
            result = result * PRIME + this.getAmount();
            final Object $description = this.getDescription();
            result = result * PRIME + ($description == null ? 43 : $description.hashCode());
            final Object $result = this.getResult();
            result = result * PRIME + ($result == null ? 43 : $result.hashCode());
            final Object $finish_time = this.getFinish_time();
            result = result * PRIME + ($finish_time == null ? 43 : $finish_time.hashCode());
            final Object $fail_reason = this.getFail_reason();
            result = result * PRIME + ($fail_reason == null ? 43 : $fail_reason.hashCode());
            return result;
        }

        @Override
        public String toString() {
            // String fields print null when unset and amount prints 0, so a default Receiver still
            // prints every field name.
            return "ProfitSharingQueryOAV3Res.Receiver(receiver_mchid=" + this.getReceiver_mchid() + ", amount=" + this.getAmount() + ", description=" + this.getDescription() + ", result=" + this.getResult() + ", finish_time=" + this.getFinish_time() + ", fail_reason=" + this.getFail_reason() + ")";
        }
    }

}
