/*
 * Holds the result of an order query as a plain data object with a getter and setter for each of
 * its 22 fields. It extends FubeipayResponse, but equals, hashCode and toString here cover only
 * the 22 fields declared in this class, in declaration order, and none of them calls the
 * superclass versions. The finish time carries a Jackson format, so in JSON it is a 14-digit text
 * timestamp. Getters and setters pass references straight through, so the Date, the list and the
 * nested parameter object are shared with the caller.
 */
package com.dorvilin.fubei.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.fubei.model.FubeipayResponse;
import com.dorvilin.fubei.model.inner.FubeiAlipayExtendParamsRES;
import com.dorvilin.fubei.model.inner.FubeiPaymentList;

import io.swagger.annotations.ApiModel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@ApiModel(value = "付呗查询支付响应")
public class FubeiPayQueryResponse extends FubeipayResponse {

    private String order_sn;
    private String merchant_order_sn;
    private String ins_order_sn;
    private String channel_order_sn;
    /**
     * Stored as free text; nothing here checks it against a fixed set of values.
     */
    private String order_status;
    private String pay_type;
    /**
     * Amounts are BigDecimal, so equals below compares both value and scale: 1.0 against 1.00
     * makes two responses unequal, and the two values also hash differently.
     */
    private BigDecimal total_amount;
    private BigDecimal net_amount;
    private BigDecimal buyer_pay_amount;
    /**
     * merchant_rate and fee are BigDecimal as well and follow the same scale-sensitive equality.
     */
    private BigDecimal merchant_rate;
    private BigDecimal fee;
    /**
     * Integer rather than int, so an absent value stays null; null matches only null in equals and
     * contributes 43 to the hash.
     */
    private Integer store_id;
    private Integer cashier_id;
    private String user_id;
    /**
     * Jackson writes and reads this Date as a string in the pattern yyyyMMddHHmmss (14 digits,
     * year down to seconds) read in GMT+8. A text whose clock reading is 12:00:00 therefore maps
     * to the instant 04:00:00 UTC on the same day, and text in another layout is rejected when
     * parsing.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING,pattern = "yyyyMMddHHmmss", timezone = "GMT+8")
    private Date finish_time;
    private String device_no;
    private String channel_tag;
    private String attach;
    /**
     * Equality and hashing of the whole response depend on List.equals and List.hashCode, which in
     * turn use the equals and hashCode of each FubeiPaymentList element, in order.
     */
    private List<FubeiPaymentList> payment_list;
    /**
     * Compared with that type's own equals below; if that type does not override equals, only the
     * same instance matches.
     */
    private FubeiAlipayExtendParamsRES alipay_extend_params;
    /**
     * No range is checked here; any value, or null, is stored as given.
     */
    private Integer is_can_part_refund;
    private String remark;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getMerchant_order_sn() {
        return merchant_order_sn;
    }

    public String getIns_order_sn() {
        return ins_order_sn;
    }

    public String getChannel_order_sn() {
        return channel_order_sn;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getPay_type() {
        return pay_type;
    }

    public BigDecimal getTotal_amount() {
        return total_amount;
    }

    public BigDecimal getNet_amount() {
        return net_amount;
    }

    public BigDecimal getBuyer_pay_amount() {
        return buyer_pay_amount;
    }

    public BigDecimal getMerchant_rate() {
        return merchant_rate;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public Integer getStore_id() {
        return store_id;
    }

    public Integer getCashier_id() {
        return cashier_id;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Returns the stored Date itself, not a copy; calling setTime on it changes this response,
     * including its equals and hashCode results.
     */
    public Date getFinish_time() {
        return finish_time;
    }

    public String getDevice_no() {
        return device_no;
    }

    public String getChannel_tag() {
        return channel_tag;
    }

    public String getAttach() {
        return attach;
    }

    /**
     * Returns the list held by this object; adding or removing elements through it alters this
     * response directly.
     */
    public List<FubeiPaymentList> getPayment_list() {
        return payment_list;
    }

    public FubeiAlipayExtendParamsRES getAlipay_extend_params() {
        return alipay_extend_params;
    }

    public Integer getIs_can_part_refund() {
        return is_can_part_refund;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setMerchant_order_sn(String merchant_order_sn) {
        this.merchant_order_sn = merchant_order_sn;
    }

    public void setIns_order_sn(String ins_order_sn) {
        this.ins_order_sn = ins_order_sn;
    }

    public void setChannel_order_sn(String channel_order_sn) {
        this.channel_order_sn = channel_order_sn;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setTotal_amount(BigDecimal total_amount) {
        this.total_amount = total_amount;
    }

    public void setNet_amount(BigDecimal net_amount) {
        this.net_amount = net_amount;
    }

    public void setBuyer_pay_amount(BigDecimal buyer_pay_amount) {
        this.buyer_pay_amount = buyer_pay_amount;
    }

    public void setMerchant_rate(BigDecimal merchant_rate) {
        this.merchant_rate = merchant_rate;
    }

    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }

    public void setStore_id(Integer store_id) {
        this.store_id = store_id;
    }

    public void setCashier_id(Integer cashier_id) {
        this.cashier_id = cashier_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Keeps the caller's Date instance, so later changes the caller makes to it show up here.
     */
    public void setFinish_time(Date finish_time) {
        this.finish_time = finish_time;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setChannel_tag(String channel_tag) {
        this.channel_tag = channel_tag;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Stores the list reference as given; null is allowed, and equals then needs null on the other
     * side too.
     */
    public void setPayment_list(List<FubeiPaymentList> payment_list) {
        this.payment_list = payment_list;
    }

    public void setAlipay_extend_params(FubeiAlipayExtendParamsRES alipay_extend_params) {
        this.alipay_extend_params = alipay_extend_params;
    }

    public void setIs_can_part_refund(Integer is_can_part_refund) {
        this.is_can_part_refund = is_can_part_refund;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Compares the 22 declared fields in declaration order and stops at the first mismatch. Fields
     * of FubeipayResponse are not compared, so two responses that differ only in inherited values
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FubeiPayQueryResponse)) return false;
        final FubeiPayQueryResponse other = (FubeiPayQueryResponse) o;
        // Asks the other object rather than this one, so a subclass that narrows canEqual makes
        // both a.equals(b) and b.equals(a) false.
        if (!other.canEqual(this)) return false;
        final Object this$order_sn = this.getOrder_sn();
        final Object other$order_sn = other.getOrder_sn();
        // Each check treats two nulls as equal and a null against a value as different, and
        // otherwise uses the field's own equals.
        if (this$order_sn == null ? other$order_sn != null : !this$order_sn.equals(other$order_sn)) return false;
        final Object this$merchant_order_sn = this.getMerchant_order_sn();
        final Object other$merchant_order_sn = other.getMerchant_order_sn();
        if (this$merchant_order_sn == null ? other$merchant_order_sn != null : !this$merchant_order_sn.equals(other$merchant_order_sn))
            return false;
        final Object this$ins_order_sn = this.getIns_order_sn();
        final Object other$ins_order_sn = other.getIns_order_sn();
        if (this$ins_order_sn == null ? other$ins_order_sn != null : !this$ins_order_sn.equals(other$ins_order_sn))
            return false;
        final Object this$channel_order_sn = this.getChannel_order_sn();
        final Object other$channel_order_sn = other.getChannel_order_sn();
        if (this$channel_order_sn == null ? other$channel_order_sn != null : !this$channel_order_sn.equals(other$channel_order_sn))
            return false;
        final Object this$order_status = this.getOrder_status();
        final Object other$order_status = other.getOrder_status();
        if (this$order_status == null ? other$order_status != null : !this$order_status.equals(other$order_status))
            return false;
        final Object this$pay_type = this.getPay_type();
        final Object other$pay_type = other.getPay_type();
        if (this$pay_type == null ? other$pay_type != null : !this$pay_type.equals(other$pay_type)) return false;
        // BigDecimal.equals checks scale too, so 10.5 against 10.50 returns false here even though
        // compareTo would give 0.
        final Object this$total_amount = this.getTotal_amount();
        final Object other$total_amount = other.getTotal_amount();
        if (this$total_amount == null ? other$total_amount != null : !this$total_amount.equals(other$total_amount))
            return false;
        final Object this$net_amount = this.getNet_amount();
        final Object other$net_amount = other.getNet_amount();
        if (this$net_amount == null ? other$net_amount != null : !this$net_amount.equals(other$net_amount))
            return false;
        final Object this$buyer_pay_amount = this.getBuyer_pay_amount();
        final Object other$buyer_pay_amount = other.getBuyer_pay_amount();
        if (this$buyer_pay_amount == null ? other$buyer_pay_amount != null : !this$buyer_pay_amount.equals(other$buyer_pay_amount))
            return false;
        final Object this$merchant_rate = this.getMerchant_rate();
        final Object other$merchant_rate = other.getMerchant_rate();
        if (this$merchant_rate == null ? other$merchant_rate != null : !this$merchant_rate.equals(other$merchant_rate))
            return false;
        final Object this$fee = this.getFee();
        final Object other$fee = other.getFee();
        if (this$fee == null ? other$fee != null : !this$fee.equals(other$fee)) return false;
        final Object this$store_id = this.getStore_id();
        final Object other$store_id = other.getStore_id();
        if (this$store_id == null ? other$store_id != null : !this$store_id.equals(other$store_id)) return false;
        final Object this$cashier_id = this.getCashier_id();
        final Object other$cashier_id = other.getCashier_id();
        if (this$cashier_id == null ? other$cashier_id != null : !this$cashier_id.equals(other$cashier_id))
            return false;
        final Object this$user_id = this.getUser_id();
        final Object other$user_id = other.getUser_id();
        if (this$user_id == null ? other$user_id != null : !this$user_id.equals(other$user_id)) return false;
        // Date.equals compares millisecond instants, so the GMT+8 formatting used for JSON has no
        // effect on this check.
        final Object this$finish_time = this.getFinish_time();
        final Object other$finish_time = other.getFinish_time();
        if (this$finish_time == null ? other$finish_time != null : !this$finish_time.equals(other$finish_time))
            return false;
        final Object this$device_no = this.getDevice_no();
        final Object other$device_no = other.getDevice_no();
        if (this$device_no == null ? other$device_no != null : !this$device_no.equals(other$device_no)) return false;
        final Object this$channel_tag = this.getChannel_tag();
        final Object other$channel_tag = other.getChannel_tag();
        if (this$channel_tag == null ? other$channel_tag != null : !this$channel_tag.equals(other$channel_tag))
            return false;
        final Object this$attach = this.getAttach();
        final Object other$attach = other.getAttach();
        if (this$attach == null ? other$attach != null : !this$attach.equals(other$attach)) return false;
        // List.equals needs the same size and pairwise equal elements in the same order, so a
        // reordered payment list is unequal.
        final Object this$payment_list = this.getPayment_list();
        final Object other$payment_list = other.getPayment_list();
        if (this$payment_list == null ? other$payment_list != null : !this$payment_list.equals(other$payment_list))
            return false;
        final Object this$alipay_extend_params = this.getAlipay_extend_params();
        final Object other$alipay_extend_params = other.getAlipay_extend_params();
        if (this$alipay_extend_params == null ? other$alipay_extend_params != null : !this$alipay_extend_params.equals(other$alipay_extend_params))
            return false;
        final Object this$is_can_part_refund = this.getIs_can_part_refund();
        final Object other$is_can_part_refund = other.getIs_can_part_refund();
        if (this$is_can_part_refund == null ? other$is_can_part_refund != null : !this$is_can_part_refund.equals(other$is_can_part_refund))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        // Reached only when all 22 fields matched.
        return true;
    }

    /**
     * Protected so subclasses can override it; as written it accepts any FubeiPayQueryResponse,
     * including subclass instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FubeiPayQueryResponse;
    }

    /**
     * Mixes the same 22 fields as equals, in the same order, so objects that are equal always hash
     * alike. Each step multiplies the running value by 59 and adds the field's hash, or 43 for
     * null. With order_sn null the first step gives 1*59+43 = 102. The running value soon exceeds
     * the int range and wraps silently, which Java defines, so the result stays deterministic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $order_sn = this.getOrder_sn();
        result = result * PRIME + ($order_sn == null ? 43 : $order_sn.hashCode());
        final Object $merchant_order_sn = this.getMerchant_order_sn();
        result = result * PRIME + ($merchant_order_sn == null ? 43 : $merchant_order_sn.hashCode());
        final Object $ins_order_sn = this.getIns_order_sn();
        result = result * PRIME + ($ins_order_sn == null ? 43 : $ins_order_sn.hashCode());
        final Object $channel_order_sn = this.getChannel_order_sn();
        result = result * PRIME + ($channel_order_sn == null ? 43 : $channel_order_sn.hashCode());
        final Object $order_status = this.getOrder_status();
        result = result * PRIME + ($order_status == null ? 43 : $order_status.hashCode());
        final Object $pay_type = this.getPay_type();
        result = result * PRIME + ($pay_type == null ? 43 : $pay_type.hashCode());
        final Object $total_amount = this.getTotal_amount();
        // BigDecimal.hashCode depends on scale just as its equals does, so 1.0 and 1.00 give
        // different contributions here.
        result = result * PRIME + ($total_amount == null ? 43 : $total_amount.hashCode());
        final Object $net_amount = this.getNet_amount();
        result = result * PRIME + ($net_amount == null ? 43 : $net_amount.hashCode());
        final Object $buyer_pay_amount = this.getBuyer_pay_amount();
        result = result * PRIME + ($buyer_pay_amount == null ? 43 : $buyer_pay_amount.hashCode());
        final Object $merchant_rate = this.getMerchant_rate();
        result = result * PRIME + ($merchant_rate == null ? 43 : $merchant_rate.hashCode());
        final Object $fee = this.getFee();
        result = result * PRIME + ($fee == null ? 43 : $fee.hashCode());
        final Object $store_id = this.getStore_id();
        result = result * PRIME + ($store_id == null ? 43 : $store_id.hashCode());
        final Object $cashier_id = this.getCashier_id();
        result = result * PRIME + ($cashier_id == null ? 43 : $cashier_id.hashCode());
        final Object $user_id = this.getUser_id();
        result = result * PRIME + ($user_id == null ? 43 : $user_id.hashCode());
        final Object $finish_time = this.getFinish_time();
        // Date.hashCode derives from the millisecond value, so mutating the Date returned by
        // getFinish_time changes this hash. That can leave the response misplaced in a HashSet or
        // as a HashMap key.
        result = result * PRIME + ($finish_time == null ? 43 : $finish_time.hashCode());
        final Object $device_no = this.getDevice_no();
        result = result * PRIME + ($device_no == null ? 43 : $device_no.hashCode());
        final Object $channel_tag = this.getChannel_tag();
        result = result * PRIME + ($channel_tag == null ? 43 : $channel_tag.hashCode());
        final Object $attach = this.getAttach();
        result = result * PRIME + ($attach == null ? 43 : $attach.hashCode());
        final Object $payment_list = this.getPayment_list();
        // List.hashCode combines element hashes in order, matching the ordered comparison in
        // equals.
        result = result * PRIME + ($payment_list == null ? 43 : $payment_list.hashCode());
        final Object $alipay_extend_params = this.getAlipay_extend_params();
        result = result * PRIME + ($alipay_extend_params == null ? 43 : $alipay_extend_params.hashCode());
        final Object $is_can_part_refund = this.getIs_can_part_refund();
        result = result * PRIME + ($is_can_part_refund == null ? 43 : $is_can_part_refund.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    /**
     * Lists every declared field and nothing inherited; nested values print through their own
     * toString.
     */
    @Override
    public String toString() {
        // finish_time prints via Date.toString in the JVM default time zone, not in the
        // yyyyMMddHHmmss pattern used for JSON, and null fields print as the text null.
        return "FubeiPayQueryResponse(order_sn=" + this.getOrder_sn() + ", merchant_order_sn=" + this.getMerchant_order_sn() + ", ins_order_sn=" + this.getIns_order_sn() + ", channel_order_sn=" + this.getChannel_order_sn() + ", order_status=" + this.getOrder_status() + ", pay_type=" + this.getPay_type() + ", total_amount=" + this.getTotal_amount() + ", net_amount=" + this.getNet_amount() + ", buyer_pay_amount=" + this.getBuyer_pay_amount() + ", merchant_rate=" + this.getMerchant_rate() + ", fee=" + this.getFee() + ", store_id=" + this.getStore_id() + ", cashier_id=" + this.getCashier_id() + ", user_id=" + this.getUser_id() + ", finish_time=" + this.getFinish_time() + ", device_no=" + this.getDevice_no() + ", channel_tag=" + this.getChannel_tag() + ", attach=" + this.getAttach() + ", payment_list=" + this.getPayment_list() + ", alipay_extend_params=" + this.getAlipay_extend_params() + ", is_can_part_refund=" + this.getIs_can_part_refund() + ", remark=" + this.getRemark() + ")";
    }
}
