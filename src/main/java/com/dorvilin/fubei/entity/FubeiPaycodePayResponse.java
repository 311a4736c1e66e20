/*
 * Holds the result of a Fubei payment-code payment as a plain data object. Jackson maps each
 * snake_case property through its getter and setter pair, and finish_time is read and written as a
 * compact 14-digit string rather than a timestamp. The value-based equals, hashCode and toString
 * walk the same twenty fields in the same order. equals pairs with canEqual, so equality holds
 * only between objects whose classes both accept each other. None of the three methods looks at
 * fields inherited from FubeipayResponse, so two responses that differ only there compare equal
 * and hash alike.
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

/**
 * The Swagger annotation only sets the title this model gets in generated API docs; it does not
 * change JSON mapping or equality.
 */
@ApiModel("付呗付款码支付响应")
public class FubeiPaycodePayResponse extends FubeipayResponse {
    private String order_sn;//付呗订单编号
    private String merchant_order_sn;//商户订单号
    /**
     * The order numbers are kept as Strings and compared with String.equals, so case and any
     * leading zeros count when two responses are matched.
     */
    private String ins_order_sn;
    private String channel_order_sn;
    /**
     * Integer rather than int, so a missing key leaves null instead of 0, and equals and hashCode
     * treat null as a value of its own.
     */
    private Integer merchant_id;//商户ID
    private Integer cashier_id;//收银员ID
    /**
     * Status and pay type are free strings; nothing in this class checks them against a fixed set,
     * so whatever value arrives is stored and compared as-is.
     */
    private String order_status;
    private String pay_type;
    /**
     * BigDecimal keeps amounts exact, but BigDecimal.equals also compares scale: 1.0 and 1.00 are
     * unequal, so two responses carrying the same amount with different decimal places do not
     * compare equal or hash alike.
     */
    private BigDecimal total_amount;
    private BigDecimal net_amount;
    private BigDecimal buyer_pay_amount;
    /**
     * Rate and fee are stored exactly as received; this class does no arithmetic tying them to
     * total_amount or net_amount, so any relation between them is left to the caller.
     */
    private BigDecimal merchant_rate;
    private BigDecimal fee;
    private Integer store_id;
    private String user_id;//付款用户信息
    /**
     * Jackson reads and writes this as a 14-digit string (four digits of year, then two each for
     * month, day, hour, minute and second) in the fixed GMT+8 zone. The same instant therefore
     * renders the same whatever the server's default zone, and a string of another shape fails to
     * parse.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss", timezone = "GMT+8")
    private Date finish_time;//订单支付完成时间
    private String device_no;
    private String attach;
    /**
     * Holds whatever list is set, with no defensive copy, and stays null when the key is absent;
     * equals compares it element by element in order.
     */
    private List<FubeiPaymentList> payment_list;
    /**
     * This nested object is compared and hashed through its own equals and hashCode, so those
     * decide whether two responses match on this field.
     */
    private FubeiAlipayExtendParamsRES alipay_extend_params;

    public String getOrder_sn() {
        return this.order_sn;
    }

    public String getMerchant_order_sn() {
        return this.merchant_order_sn;
    }

    public String getIns_order_sn() {
        return this.ins_order_sn;
    }

    public String getChannel_order_sn() {
        return this.channel_order_sn;
    }

    public Integer getMerchant_id() {
        return this.merchant_id;
    }

    public Integer getCashier_id() {
        return this.cashier_id;
    }

    public String getOrder_status() {
        return this.order_status;
    }

    public String getPay_type() {
        return this.pay_type;
    }

    public BigDecimal getTotal_amount() {
        return this.total_amount;
    }

    public BigDecimal getNet_amount() {
        return this.net_amount;
    }

    public BigDecimal getBuyer_pay_amount() {
        return this.buyer_pay_amount;
    }

    public BigDecimal getMerchant_rate() {
        return this.merchant_rate;
    }

    public BigDecimal getFee() {
        return this.fee;
    }

    public Integer getStore_id() {
        return this.store_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    /**
     * Returns the stored Date object itself, so a caller that changes it with setTime also changes
     * this response, including its hashCode.
     */
    public Date getFinish_time() {
        return this.finish_time;
    }

    public String getDevice_no() {
        return this.device_no;
    }

    public String getAttach() {
        return this.attach;
    }

    /**
     * Returns the stored list reference; adding to or removing from it alters this object's
     * equality and hash.
     */
    public List<FubeiPaymentList> getPayment_list() {
        return this.payment_list;
    }

    public FubeiAlipayExtendParamsRES getAlipay_extend_params() {
        return this.alipay_extend_params;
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

    public void setMerchant_id(Integer merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setCashier_id(Integer cashier_id) {
        this.cashier_id = cashier_id;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setFinish_time(Date finish_time) {
        this.finish_time = finish_time;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    /**
     * Stores the caller's list directly, so later changes the caller makes to that list show
     * through this object.
     */
    public void setPayment_list(List<FubeiPaymentList> payment_list) {
        this.payment_list = payment_list;
    }

    public void setAlipay_extend_params(FubeiAlipayExtendParamsRES alipay_extend_params) {
        this.alipay_extend_params = alipay_extend_params;
    }

    /**
     * Compares all twenty of its own fields in declaration order and returns false at the first
     * mismatch. A pair counts as equal when both values are null, or when this side's equals
     * accepts the other.
     */
    @Override
    public boolean equals(Object o) {
        // A reference to the same object returns at once, before any field is read.
        if (o == this) return true;
        if (!(o instanceof FubeiPaycodePayResponse)) return false;
        FubeiPaycodePayResponse other = (FubeiPaycodePayResponse) o;
        // Asking the other object whether it accepts this one keeps equals symmetric when a
        // subclass overrides canEqual to narrow equality. Such a subclass rejects a plain instance
        // here, matching how it would answer in its own equals.
        if (!other.canEqual(this)) return false;
        // The null test picks the branch: a null here matches only a null there; otherwise the
        // non-null value's own equals decides.
        Object this$order_sn = getOrder_sn(), other$order_sn = other.getOrder_sn();
        if (this$order_sn == null ? other$order_sn != null : !this$order_sn.equals(other$order_sn)) return false;
        Object this$merchant_order_sn = getMerchant_order_sn(),
                other$merchant_order_sn = other.getMerchant_order_sn();
        if (this$merchant_order_sn == null ? other$merchant_order_sn != null
                : !this$merchant_order_sn.equals(other$merchant_order_sn)) return false;
        Object this$ins_order_sn = getIns_order_sn(), other$ins_order_sn = other.getIns_order_sn();
        if (this$ins_order_sn == null ? other$ins_order_sn != null : !this$ins_order_sn.equals(other$ins_order_sn))
            return false;
        Object this$channel_order_sn = getChannel_order_sn(), other$channel_order_sn = other.getChannel_order_sn();
        if (this$channel_order_sn == null ? other$channel_order_sn != null : !this$channel_order_sn.equals(other$channel_order_sn))
            return false;
        Object this$merchant_id = getMerchant_id(), other$merchant_id = other.getMerchant_id();
        if (this$merchant_id == null ? other$merchant_id != null : !this$merchant_id.equals(other$merchant_id))
            return false;
        Object this$cashier_id = getCashier_id(), other$cashier_id = other.getCashier_id();
        if (this$cashier_id == null ? other$cashier_id != null : !this$cashier_id.equals(other$cashier_id))
            return false;
        Object this$order_status = getOrder_status(), other$order_status = other.getOrder_status();
        if (this$order_status == null ? other$order_status != null : !this$order_status.equals(other$order_status))
            return false;
        Object this$pay_type = getPay_type(), other$pay_type = other.getPay_type();
        if (this$pay_type == null ? other$pay_type != null : !this$pay_type.equals(other$pay_type)) return false;
        Object this$total_amount = getTotal_amount(), other$total_amount = other.getTotal_amount();
        if (this$total_amount == null ? other$total_amount != null : !this$total_amount.equals(other$total_amount))
            return false;
        Object this$net_amount = getNet_amount(), other$net_amount = other.getNet_amount();
        if (this$net_amount == null ? other$net_amount != null : !this$net_amount.equals(other$net_amount))
            return false;
        Object this$buyer_pay_amount = getBuyer_pay_amount(), other$buyer_pay_amount = other.getBuyer_pay_amount();
        if (this$buyer_pay_amount == null ? other$buyer_pay_amount != null : !this$buyer_pay_amount.equals(other$buyer_pay_amount))
            return false;
        Object this$merchant_rate = getMerchant_rate(), other$merchant_rate = other.getMerchant_rate();
        if (this$merchant_rate == null ? other$merchant_rate != null : !this$merchant_rate.equals(other$merchant_rate))
            return false;
        Object this$fee = getFee(), other$fee = other.getFee();
        if (this$fee == null ? other$fee != null : !this$fee.equals(other$fee)) return false;
        Object this$store_id = getStore_id(), other$store_id = other.getStore_id();
        if (this$store_id == null ? other$store_id != null : !this$store_id.equals(other$store_id)) return false;
        Object this$user_id = getUser_id(), other$user_id = other.getUser_id();
        if (this$user_id == null ? other$user_id != null : !this$user_id.equals(other$user_id)) return false;
        // Date.equals compares millisecond instants, so two dates parsed from the same 14-digit
        // string match.
        Object this$finish_time = getFinish_time(), other$finish_time = other.getFinish_time();
        if (this$finish_time == null ? other$finish_time != null : !this$finish_time.equals(other$finish_time))
            return false;
        Object this$device_no = getDevice_no(), other$device_no = other.getDevice_no();
        if (this$device_no == null ? other$device_no != null : !this$device_no.equals(other$device_no)) return false;
        Object this$attach = getAttach(), other$attach = other.getAttach();
        if (this$attach == null ? other$attach != null : !this$attach.equals(other$attach)) return false;
        Object this$payment_list = getPayment_list(), other$payment_list = other.getPayment_list();
        if (this$payment_list == null ? other$payment_list != null : !this$payment_list.equals(other$payment_list))
            return false;
        Object this$alipay_extend_params = getAlipay_extend_params(), other$alipay_extend_params = other.getAlipay_extend_params();
        if (this$alipay_extend_params == null ? other$alipay_extend_params != null : !this$alipay_extend_params.equals(other$alipay_extend_params))
            return false;
        return true;
    }

    /**
     * Overrides the parent's hook so that only instances of this class or its subclasses pass the
     * check near the top of equals.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof FubeiPaycodePayResponse;
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 59 and adding each field's
     * hash, or 43 for null; int overflow simply wraps. With every field null, the first step gives
     * 1*59+43 = 102 and the second gives 102*59+43 = 6061, continuing the same way for all twenty
     * fields.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $order_sn = getOrder_sn();
        // Objects that equals treats as equal get equal hashes, because both methods read the same
        // getters and each field's hashCode agrees with its equals. Keeping the two field lists
        // identical is what lets these objects act as HashMap keys.
        result = result * 59 + ($order_sn == null ? 43 : $order_sn.hashCode());
        Object $merchant_order_sn = getMerchant_order_sn();
        result = result * 59 + ($merchant_order_sn == null ? 43 : $merchant_order_sn.hashCode());
        Object $ins_order_sn = getIns_order_sn();
        result = result * 59 + ($ins_order_sn == null ? 43 : $ins_order_sn.hashCode());
        Object $channel_order_sn = getChannel_order_sn();
        result = result * 59 + ($channel_order_sn == null ? 43 : $channel_order_sn.hashCode());
        Object $merchant_id = getMerchant_id();
        result = result * 59 + ($merchant_id == null ? 43 : $merchant_id.hashCode());
        Object $cashier_id = getCashier_id();
        result = result * 59 + ($cashier_id == null ? 43 : $cashier_id.hashCode());
        Object $order_status = getOrder_status();
        result = result * 59 + ($order_status == null ? 43 : $order_status.hashCode());
        Object $pay_type = getPay_type();
        result = result * 59 + ($pay_type == null ? 43 : $pay_type.hashCode());
        Object $total_amount = getTotal_amount();
        result = result * 59 + ($total_amount == null ? 43 : $total_amount.hashCode());
        Object $net_amount = getNet_amount();
        result = result * 59 + ($net_amount == null ? 43 : $net_amount.hashCode());
        Object $buyer_pay_amount = getBuyer_pay_amount();
        result = result * 59 + ($buyer_pay_amount == null ? 43 : $buyer_pay_amount.hashCode());
        Object $merchant_rate = getMerchant_rate();
        result = result * 59 + ($merchant_rate == null ? 43 : $merchant_rate.hashCode());
        Object $fee = getFee();
        result = result * 59 + ($fee == null ? 43 : $fee.hashCode());
        Object $store_id = getStore_id();
        result = result * 59 + ($store_id == null ? 43 : $store_id.hashCode());
        Object $user_id = getUser_id();
        result = result * 59 + ($user_id == null ? 43 : $user_id.hashCode());
        Object $finish_time = getFinish_time();
        result = result * 59 + ($finish_time == null ? 43 : $finish_time.hashCode());
        Object $device_no = getDevice_no();
        result = result * 59 + ($device_no == null ? 43 : $device_no.hashCode());
        Object $attach = getAttach();
        result = result * 59 + ($attach == null ? 43 : $attach.hashCode());
        Object $payment_list = getPayment_list();
        result = result * 59 + ($payment_list == null ? 43 : $payment_list.hashCode());
        Object $alipay_extend_params = getAlipay_extend_params();
        // This is the last field folded in. A field added to the class needs adding here, to
        // equals and to toString, at the same position in each.
        result = result * 59 + ($alipay_extend_params == null ? 43 : $alipay_extend_params.hashCode());
        return result;
    }

    /**
     * Builds the text from the getters in declaration order, printing null for unset fields.
     * Nested objects and the payment list appear through their own toString, and the parent's
     * fields are left out.
     */
    @Override
    public String toString() {
        return "FubeiPaycodePayResponse(order_sn=" + getOrder_sn() + ", merchant_order_sn=" + getMerchant_order_sn() + ", ins_order_sn=" + getIns_order_sn() + ", channel_order_sn=" + getChannel_order_sn() + ", merchant_id=" + getMerchant_id() + ", cashier_id=" + getCashier_id() + ", order_status=" + getOrder_status() + ", pay_type=" + getPay_type() + ", total_amount=" + getTotal_amount() + ", net_amount=" + getNet_amount() + ", buyer_pay_amount=" + getBuyer_pay_amount() + ", merchant_rate=" + getMerchant_rate() + ", fee=" + getFee() + ", store_id=" + getStore_id() + ", user_id=" + getUser_id() + ", finish_time=" + getFinish_time() + ", device_no=" + getDevice_no() + ", attach=" + getAttach() + ", payment_list=" + getPayment_list() + ", alipay_extend_params=" + getAlipay_extend_params() + ")";
    }
}
