/*
 * Holds the fields of a WeChat Pay refund-query reply as plain strings, tied by @XmlRootElement to
 * an XML document whose root element is named xml, and extends WxpayRes for whatever that shared
 * base carries. Values come in through the setters, which a JAXB unmarshaller can call while
 * reading the reply body, and go out through the getters. No method parses, checks or converts
 * anything, so amounts stay decimal text and every field is null until set. The equals, canEqual,
 * hashCode and toString methods each read the fields through their getters in one fixed order, and
 * all four must be kept in step when a field is added or removed.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * @Description: 微信退款查询响应对象
 **/
@XmlRootElement(name = "xml")
public class RefundQueryRes extends WxpayRes {


    /**
     * SUCCESS/FAIL
     * SUCCESS
     * 退款申请接收结果，不代表退款成功
     */
    private String result_code;
    /**
     * 错误码
     */
    private String err_code;
    /**
     * 错误代码描述
     */
    private String err_code_des;
    /**
     * 应用ID
     * wx8888888888888888
     * 微信分配的小程序ID
     */
    private String appid;
    /**
     * 商户号
     * 1900000109
     * 微信支付分配的商户号
     */
    private String mch_id;
    /**
     * 随机字符串
     * 5K8264ILTKCH16CQ2502SI8ZNMTM67VS
     * 随机字符串，不长于32位。
     */
    private String nonce_str;
    /**
     * 签名
     * C380BEC2BFD727A4B6845133519F3AD6
     */
    private String sign;
    /**
     * 订单总退款次数
     * 1
     * 订单总共已发生的部分退款次数
     */
    private String total_refund_count;
    /**
     * 微信订单号
     * 42000006162017082602161798743
     * 微信生成的订单号
     */
    private String transaction_id;
    /**
     * 商户订单号
     * 1217752501201407033233368018
     * 商户系统内部订单号
     */
    private String out_trade_no;
    /**
     * 订单金额
     * 388
     * 订单总金额，单位为分，只能为整数，详见支付金额
     */
    private String total_fee;
    /**
     * 应结订单金额
     * 388
     * 当订单使用了免充值型优惠券后返回该参数，应结订单金额=订单金额-免充值优惠券金额。
     */
    private String settlement_total_fee;
    /**
     * 货币种类
     * CNY
     * 订单金额货币类型
     * 默认：CNY
     */
    private String fee_type;
    /**
     * 现金支付金额
     * 388
     * 现金支付金额，单位为分，只能为整数，详见支付金额
     */
    private String cash_fee;
    /**
     * 退款笔数
     * 1
     * 退款记录数
     */
    private String refund_count;
    /**
     * 商户单号
     * 283175778820140612105148578443
     * 商户系统内部的退款单号，商户系统内部唯一，同一退款单号多次请求只退一笔
     */
    private String out_refund_no_0;
    /**
     * 微信退款单号
     * 50000306652015061201129807781
     * 微信退款单号
     */
    private String refund_id_0;
    /**
     * 退款渠道
     * ORIGINAL
     * 退款渠道
     * ORIGINAL—原路退款返回
     * BALANCE—退回到余额
     */
    private String refund_channel_0;
    /**
     * 退款金额
     * 100
     * 退款总金额,单位为分
     */
    private String refund_fee_0;
    /**
     * 应结退款金额
     * 100
     * 当该笔退款使用了免充值型优惠券后返回该参数，应结退款金额=退款金额-免充值优惠券退款金额。
     */
    private String settlement_refund_fee_0;
    /**
     * 代金券类型
     * CASH
     * CASH--充值代金券
     * NO_CASH---非充值优惠券
     * 开通免充值券功能，并且订单使用了优惠券后有返回（取值：CASH、NO_CASH）。$n为下标,从0开始编号，举例：
     * $n为1时, coupon_type $0 = CASH
     */
    private String coupon_type_$n_$m;
    /**
     * 代金券退款金额
     * 100
     * 代金券退款金额<=退款金额，退款金额-代金券或立减优惠退款金额为现金，说明详见代金券或立减优惠
     * $n为下标,从0开始编号，举例：
     * $n为1时,coupon_type $0= 5
     */
    private String coupon_refund_fee_$n;
    /**
     * 单个退款单代金券退款笔数
     * 2
     * 退款代金券使用数量
     * $n为下标，从0开始编号
     */
    private String coupon_refund_count_$n;
    /**
     * 代金券ID
     * 10000
     * 代金券ID,$n为下标，$m为下标，从0开始编号
     */
    private String coupon_refund_id_$n_$m;
    /**
     * 单个代金券退款金额
     * 100
     * 单个代金券退款金额
     * $n为下标，$m为下标，从0开始编号
     */
    private String coupon_refund_fee_$n_$m;
    /**
     * 退款状态
     * SUCCESS-退款成功
     * FAIL-退款失败
     * PROCESSING-退款处理中
     * NOTSURE-未确定，需要商户原退款单号重新发起
     * CHANGE-转入代发，退款到银行发现用户的卡作废或者冻结了，导致原路退款银行卡失败，资金回流到商户的现金帐号，需要商户人工干预，通过线下或者财付通转账的方式进行退款。
     */
    private String refund_status_0;
    /**
     * 退款资金来源
     * REFUND_SOURCE_RECHARGE_FUNDS
     */
    private String refund_account_0;
    /**
     * 退款入账账户
     * 招商银行信用卡0403
     * 取当前退款单的退款入账方
     */
    private String refund_recv_accout_0;
    /**
     * 退款成功时间
     * 2017-02-18 12:15:32
     * 字段状态说明：
     * 1）退款状态为“退款成功”，该字段为退款成功时间。
     * 2）退款状态为“转入代发”或”退款失败”，该字段为退款变成相应状态的时间
     * 3）退款状态为处理中或未确定，该字段为空。
     */
    private String refund_success_time_0;

    /**
     * Returns the stored text exactly, with no trimming or case folding. A success test must
     * therefore match the exact string, for example "SUCCESS".equals(getResult_code()), which also
     * returns false instead of throwing when the value is null.
     */
    public String getResult_code() {
        return result_code;
    }

    /**
     * Null unless an error code was set; nothing in this class ties it to result_code, so a caller
     * that wants the failure reason reads this and err_code_des separately.
     */
    public String getErr_code() {
        return err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public String getAppid() {
        return appid;
    }

    /**
     * Returned as text rather than a number, so leading zeros or surrounding spaces in the
     * received value survive unchanged and affect equals.
     */
    public String getMch_id() {
        return mch_id;
    }

    /**
     * The nonce is kept only for reading back; no method here uses it, although it does take part
     * in equals and hashCode.
     */
    public String getNonce_str() {
        return nonce_str;
    }

    /**
     * Returns the signature text as received; nothing in this class recomputes it or checks it
     * against the other fields.
     */
    public String getSign() {
        return sign;
    }

    /**
     * A count kept as text. Parse it with Integer.parseInt before comparing, because string order
     * would put "10" before "9".
     */
    public String getTotal_refund_count() {
        return total_refund_count;
    }

    /**
     * Returned as text because such identifiers are long digit strings; converting one to int
     * would overflow, and converting it to double would lose digits.
     */
    public String getTransaction_id() {
        return transaction_id;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * An amount in fen kept as text. "388" parses to 388 fen, which is 3.88 yuan when fee_type is
     * CNY. Parse it to an integer type, not a double, so no rounding creeps in.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    /**
     * Null when the reply did not carry it. As a worked case, a total_fee of "388" with a 100-fen
     * coupon of that kind would give "288" here.
     */
    public String getSettlement_total_fee() {
        return settlement_total_fee;
    }

    /**
     * Plain text with no default applied in this class, so an absent currency reads as null, not
     * as CNY.
     */
    public String getFee_type() {
        return fee_type;
    }

    /**
     * Fen as text, like total_fee; compare the two only after parsing both.
     */
    public String getCash_fee() {
        return cash_fee;
    }

    /**
     * A count of refund records kept as text. The _0 fields below hold the record at index 0, and
     * this class declares no fields for any other index.
     */
    public String getRefund_count() {
        return refund_count;
    }

    /**
     * The merchant-side refund number for the record at index 0, returned unchanged.
     */
    public String getOut_refund_no_0() {
        return out_refund_no_0;
    }

    public String getRefund_id_0() {
        return refund_id_0;
    }

    public String getRefund_channel_0() {
        return refund_channel_0;
    }

    /**
     * Fen as text. Comparing the parsed value with total_fee shows how much of the order this
     * record refunds, for example 100 of 388.
     */
    public String getRefund_fee_0() {
        return refund_fee_0;
    }

    /**
     * Null when not sent. Otherwise the coupon share has already been taken off: a refund_fee_0 of
     * 100 with a 30-fen coupon refund would read "70".
     */
    public String getSettlement_refund_fee_0() {
        return settlement_refund_fee_0;
    }

    public String getCoupon_type_$n_$m() {
        return coupon_type_$n_$m;
    }

    public String getCoupon_refund_fee_$n() {
        return coupon_refund_fee_$n;
    }

    public String getCoupon_refund_count_$n() {
        return coupon_refund_count_$n;
    }

    public String getCoupon_refund_id_$n_$m() {
        return coupon_refund_id_$n_$m;
    }

    public String getCoupon_refund_fee_$n_$m() {
        return coupon_refund_fee_$n_$m;
    }

    /**
     * The status is free text, not an enum. An unfamiliar status string passes through unchanged,
     * so a switch over this value needs a default branch.
     */
    public String getRefund_status_0() {
        return refund_status_0;
    }

    public String getRefund_account_0() {
        return refund_account_0;
    }

    /**
     * Returns the received text without any validation or masking.
     */
    public String getRefund_recv_accout_0() {
        return refund_recv_accout_0;
    }

    /**
     * Kept as received text, with no time zone attached. Turning it into a date needs a pattern
     * such as yyyy-MM-dd HH:mm:ss, and a caller must allow for null or empty while the refund has
     * no final state.
     */
    public String getRefund_success_time_0() {
        return refund_success_time_0;
    }

    /**
     * Stores the argument as given, null included. No setter in this class validates or trims, and
     * a later call simply overwrites the earlier value.
     */
    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    /**
     * Replacing the signature recomputes or verifies nothing. It only changes what getSign,
     * equals, hashCode and toString report.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTotal_refund_count(String total_refund_count) {
        this.total_refund_count = total_refund_count;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * Accepts any string, so a non-numeric amount is only detected when some caller later tries to
     * parse it.
     */
    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setSettlement_total_fee(String settlement_total_fee) {
        this.settlement_total_fee = settlement_total_fee;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public void setCash_fee(String cash_fee) {
        this.cash_fee = cash_fee;
    }

    /**
     * Nothing here keeps this count consistent with the single _0 record the class holds; each
     * value is set independently.
     */
    public void setRefund_count(String refund_count) {
        this.refund_count = refund_count;
    }

    public void setOut_refund_no_0(String out_refund_no_0) {
        this.out_refund_no_0 = out_refund_no_0;
    }

    public void setRefund_id_0(String refund_id_0) {
        this.refund_id_0 = refund_id_0;
    }

    public void setRefund_channel_0(String refund_channel_0) {
        this.refund_channel_0 = refund_channel_0;
    }

    /**
     * Stored as given. No relation to total_fee or cash_fee is enforced when it is set.
     */
    public void setRefund_fee_0(String refund_fee_0) {
        this.refund_fee_0 = refund_fee_0;
    }

    public void setSettlement_refund_fee_0(String settlement_refund_fee_0) {
        this.settlement_refund_fee_0 = settlement_refund_fee_0;
    }

    public void setCoupon_type_$n_$m(String coupon_type_$n_$m) {
        this.coupon_type_$n_$m = coupon_type_$n_$m;
    }

    public void setCoupon_refund_fee_$n(String coupon_refund_fee_$n) {
        this.coupon_refund_fee_$n = coupon_refund_fee_$n;
    }

    public void setCoupon_refund_count_$n(String coupon_refund_count_$n) {
        this.coupon_refund_count_$n = coupon_refund_count_$n;
    }

    public void setCoupon_refund_id_$n_$m(String coupon_refund_id_$n_$m) {
        this.coupon_refund_id_$n_$m = coupon_refund_id_$n_$m;
    }

    public void setCoupon_refund_fee_$n_$m(String coupon_refund_fee_$n_$m) {
        this.coupon_refund_fee_$n_$m = coupon_refund_fee_$n_$m;
    }

    /**
     * Accepts any text, including a status not listed in the field's comment.
     */
    public void setRefund_status_0(String refund_status_0) {
        this.refund_status_0 = refund_status_0;
    }

    public void setRefund_account_0(String refund_account_0) {
        this.refund_account_0 = refund_account_0;
    }

    public void setRefund_recv_accout_0(String refund_recv_accout_0) {
        this.refund_recv_accout_0 = refund_recv_accout_0;
    }

    /**
     * The time text is stored without parsing, so a malformed value is accepted here and fails
     * only where a caller parses it.
     */
    public void setRefund_success_time_0(String refund_success_time_0) {
        this.refund_success_time_0 = refund_success_time_0;
    }

    /**
     * Two replies are equal when every field declared in this class matches by String.equals, with
     * two nulls counting as a match. This method does not compare the fields of WxpayRes.
     */
    @Override
    public boolean equals(final Object o) {
        // An identity shortcut: the same object is equal to itself without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(o instanceof RefundQueryRes)) return false;
        final RefundQueryRes other = (RefundQueryRes) o;
        // Asks the other object whether it accepts this class. If a subclass narrows canEqual,
        // equality fails in both directions, which keeps a.equals(b) and b.equals(a) in agreement.
        if (!other.canEqual(this)) return false;
        final Object this$result_code = this.getResult_code();
        final Object other$result_code = other.getResult_code();
        // Each field uses the same null-safe test: if this side is null the other must be null
        // too, otherwise String.equals decides. The first mismatch returns false and skips the
        // remaining fields.
        if (this$result_code == null ? other$result_code != null : !this$result_code.equals(other$result_code))
            return false;
        final Object this$err_code = this.getErr_code();
        final Object other$err_code = other.getErr_code();
        if (this$err_code == null ? other$err_code != null : !this$err_code.equals(other$err_code)) return false;
        final Object this$err_code_des = this.getErr_code_des();
        final Object other$err_code_des = other.getErr_code_des();
        if (this$err_code_des == null ? other$err_code_des != null : !this$err_code_des.equals(other$err_code_des))
            return false;
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
        final Object this$mch_id = this.getMch_id();
        final Object other$mch_id = other.getMch_id();
        if (this$mch_id == null ? other$mch_id != null : !this$mch_id.equals(other$mch_id)) return false;
        final Object this$nonce_str = this.getNonce_str();
        final Object other$nonce_str = other.getNonce_str();
        // The nonce takes part as well, so two replies with identical business data but different
        // nonce_str values are not equal.
        if (this$nonce_str == null ? other$nonce_str != null : !this$nonce_str.equals(other$nonce_str)) return false;
        final Object this$sign = this.getSign();
        final Object other$sign = other.getSign();
        // The signature is compared as text, so a difference in letter case alone makes two
        // replies unequal.
        if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign)) return false;
        final Object this$total_refund_count = this.getTotal_refund_count();
        final Object other$total_refund_count = other.getTotal_refund_count();
        if (this$total_refund_count == null ? other$total_refund_count != null : !this$total_refund_count.equals(other$total_refund_count))
            return false;
        final Object this$transaction_id = this.getTransaction_id();
        final Object other$transaction_id = other.getTransaction_id();
        if (this$transaction_id == null ? other$transaction_id != null : !this$transaction_id.equals(other$transaction_id))
            return false;
        final Object this$out_trade_no = this.getOut_trade_no();
        final Object other$out_trade_no = other.getOut_trade_no();
        if (this$out_trade_no == null ? other$out_trade_no != null : !this$out_trade_no.equals(other$out_trade_no))
            return false;
        final Object this$total_fee = this.getTotal_fee();
        final Object other$total_fee = other.getTotal_fee();
        // Amounts compare as text, so "388" and "0388" are unequal even though both parse to 388.
        if (this$total_fee == null ? other$total_fee != null : !this$total_fee.equals(other$total_fee)) return false;
        final Object this$settlement_total_fee = this.getSettlement_total_fee();
        final Object other$settlement_total_fee = other.getSettlement_total_fee();
        if (this$settlement_total_fee == null ? other$settlement_total_fee != null : !this$settlement_total_fee.equals(other$settlement_total_fee))
            return false;
        final Object this$fee_type = this.getFee_type();
        final Object other$fee_type = other.getFee_type();
        if (this$fee_type == null ? other$fee_type != null : !this$fee_type.equals(other$fee_type)) return false;
        final Object this$cash_fee = this.getCash_fee();
        final Object other$cash_fee = other.getCash_fee();
        if (this$cash_fee == null ? other$cash_fee != null : !this$cash_fee.equals(other$cash_fee)) return false;
        final Object this$refund_count = this.getRefund_count();
        final Object other$refund_count = other.getRefund_count();
        if (this$refund_count == null ? other$refund_count != null : !this$refund_count.equals(other$refund_count))
            return false;
        final Object this$out_refund_no_0 = this.getOut_refund_no_0();
        final Object other$out_refund_no_0 = other.getOut_refund_no_0();
        if (this$out_refund_no_0 == null ? other$out_refund_no_0 != null : !this$out_refund_no_0.equals(other$out_refund_no_0))
            return false;
        final Object this$refund_id_0 = this.getRefund_id_0();
        final Object other$refund_id_0 = other.getRefund_id_0();
        if (this$refund_id_0 == null ? other$refund_id_0 != null : !this$refund_id_0.equals(other$refund_id_0))
            return false;
        final Object this$refund_channel_0 = this.getRefund_channel_0();
        final Object other$refund_channel_0 = other.getRefund_channel_0();
        if (this$refund_channel_0 == null ? other$refund_channel_0 != null : !this$refund_channel_0.equals(other$refund_channel_0))
            return false;
        final Object this$refund_fee_0 = this.getRefund_fee_0();
        final Object other$refund_fee_0 = other.getRefund_fee_0();
        // Compared as text like the other amounts, without parsing.
        if (this$refund_fee_0 == null ? other$refund_fee_0 != null : !this$refund_fee_0.equals(other$refund_fee_0))
            return false;
        final Object this$settlement_refund_fee_0 = this.getSettlement_refund_fee_0();
        final Object other$settlement_refund_fee_0 = other.getSettlement_refund_fee_0();
        if (this$settlement_refund_fee_0 == null ? other$settlement_refund_fee_0 != null : !this$settlement_refund_fee_0.equals(other$settlement_refund_fee_0))
            return false;
        final Object this$coupon_type_$n_$m = this.getCoupon_type_$n_$m();
        final Object other$coupon_type_$n_$m = other.getCoupon_type_$n_$m();
        if (this$coupon_type_$n_$m == null ? other$coupon_type_$n_$m != null : !this$coupon_type_$n_$m.equals(other$coupon_type_$n_$m))
            return false;
        final Object this$coupon_refund_fee_$n = this.getCoupon_refund_fee_$n();
        final Object other$coupon_refund_fee_$n = other.getCoupon_refund_fee_$n();
        if (this$coupon_refund_fee_$n == null ? other$coupon_refund_fee_$n != null : !this$coupon_refund_fee_$n.equals(other$coupon_refund_fee_$n))
            return false;
        final Object this$coupon_refund_count_$n = this.getCoupon_refund_count_$n();
        final Object other$coupon_refund_count_$n = other.getCoupon_refund_count_$n();
        if (this$coupon_refund_count_$n == null ? other$coupon_refund_count_$n != null : !this$coupon_refund_count_$n.equals(other$coupon_refund_count_$n))
            return false;
        final Object this$coupon_refund_id_$n_$m = this.getCoupon_refund_id_$n_$m();
        final Object other$coupon_refund_id_$n_$m = other.getCoupon_refund_id_$n_$m();
        if (this$coupon_refund_id_$n_$m == null ? other$coupon_refund_id_$n_$m != null : !this$coupon_refund_id_$n_$m.equals(other$coupon_refund_id_$n_$m))
            return false;
        final Object this$coupon_refund_fee_$n_$m = this.getCoupon_refund_fee_$n_$m();
        final Object other$coupon_refund_fee_$n_$m = other.getCoupon_refund_fee_$n_$m();
        if (this$coupon_refund_fee_$n_$m == null ? other$coupon_refund_fee_$n_$m != null : !this$coupon_refund_fee_$n_$m.equals(other$coupon_refund_fee_$n_$m))
            return false;
        final Object this$refund_status_0 = this.getRefund_status_0();
        final Object other$refund_status_0 = other.getRefund_status_0();
        // Status strings must match exactly, so "SUCCESS" and "success" are not equal.
        if (this$refund_status_0 == null ? other$refund_status_0 != null : !this$refund_status_0.equals(other$refund_status_0))
            return false;
        final Object this$refund_account_0 = this.getRefund_account_0();
        final Object other$refund_account_0 = other.getRefund_account_0();
        if (this$refund_account_0 == null ? other$refund_account_0 != null : !this$refund_account_0.equals(other$refund_account_0))
            return false;
        final Object this$refund_recv_accout_0 = this.getRefund_recv_accout_0();
        final Object other$refund_recv_accout_0 = other.getRefund_recv_accout_0();
        if (this$refund_recv_accout_0 == null ? other$refund_recv_accout_0 != null : !this$refund_recv_accout_0.equals(other$refund_recv_accout_0))
            return false;
        final Object this$refund_success_time_0 = this.getRefund_success_time_0();
        final Object other$refund_success_time_0 = other.getRefund_success_time_0();
        if (this$refund_success_time_0 == null ? other$refund_success_time_0 != null : !this$refund_success_time_0.equals(other$refund_success_time_0))
            return false;
        // Reached only when every field in the chain above matched.
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        // Accepts any RefundQueryRes, subclasses included. Because equals calls it on the other
        // object, a subclass can narrow it again to keep equality symmetric.
        return other instanceof RefundQueryRes;
    }

    @Override
    public int hashCode() {
        // 59 is the multiplier and 43 stands in for a null field. Both, together with the field
        // order below, must stay the same across calls so that equal objects always hash alike.
        final int PRIME = 59;
        int result = 1;
        final Object $result_code = this.getResult_code();
        // Worked start: if result_code is null, the running value becomes 1*59+43 = 102.
        result = result * PRIME + ($result_code == null ? 43 : $result_code.hashCode());
        final Object $err_code = this.getErr_code();
        // If err_code is also null, the running value becomes 102*59+43 = 6061, and each later
        // field repeats this multiply-and-add step.
        result = result * PRIME + ($err_code == null ? 43 : $err_code.hashCode());
        final Object $err_code_des = this.getErr_code_des();
        result = result * PRIME + ($err_code_des == null ? 43 : $err_code_des.hashCode());
        final Object $appid = this.getAppid();
        result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
        final Object $mch_id = this.getMch_id();
        result = result * PRIME + ($mch_id == null ? 43 : $mch_id.hashCode());
        final Object $nonce_str = this.getNonce_str();
        result = result * PRIME + ($nonce_str == null ? 43 : $nonce_str.hashCode());
        final Object $sign = this.getSign();
        result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
        final Object $total_refund_count = this.getTotal_refund_count();
        // int arithmetic wraps silently on overflow. With this many fields that is expected, and
        // the same inputs still give the same result.
        result = result * PRIME + ($total_refund_count == null ? 43 : $total_refund_count.hashCode());
        final Object $transaction_id = this.getTransaction_id();
        result = result * PRIME + ($transaction_id == null ? 43 : $transaction_id.hashCode());
        final Object $out_trade_no = this.getOut_trade_no();
        result = result * PRIME + ($out_trade_no == null ? 43 : $out_trade_no.hashCode());
        final Object $total_fee = this.getTotal_fee();
        result = result * PRIME + ($total_fee == null ? 43 : $total_fee.hashCode());
        final Object $settlement_total_fee = this.getSettlement_total_fee();
        result = result * PRIME + ($settlement_total_fee == null ? 43 : $settlement_total_fee.hashCode());
        final Object $fee_type = this.getFee_type();
        result = result * PRIME + ($fee_type == null ? 43 : $fee_type.hashCode());
        final Object $cash_fee = this.getCash_fee();
        result = result * PRIME + ($cash_fee == null ? 43 : $cash_fee.hashCode());
        final Object $refund_count = this.getRefund_count();
        result = result * PRIME + ($refund_count == null ? 43 : $refund_count.hashCode());
        final Object $out_refund_no_0 = this.getOut_refund_no_0();
        result = result * PRIME + ($out_refund_no_0 == null ? 43 : $out_refund_no_0.hashCode());
        final Object $refund_id_0 = this.getRefund_id_0();
        result = result * PRIME + ($refund_id_0 == null ? 43 : $refund_id_0.hashCode());
        final Object $refund_channel_0 = this.getRefund_channel_0();
        result = result * PRIME + ($refund_channel_0 == null ? 43 : $refund_channel_0.hashCode());
        final Object $refund_fee_0 = this.getRefund_fee_0();
        result = result * PRIME + ($refund_fee_0 == null ? 43 : $refund_fee_0.hashCode());
        final Object $settlement_refund_fee_0 = this.getSettlement_refund_fee_0();
        result = result * PRIME + ($settlement_refund_fee_0 == null ? 43 : $settlement_refund_fee_0.hashCode());
        final Object $coupon_type_$n_$m = this.getCoupon_type_$n_$m();
        result = result * PRIME + ($coupon_type_$n_$m == null ? 43 : $coupon_type_$n_$m.hashCode());
        final Object $coupon_refund_fee_$n = this.getCoupon_refund_fee_$n();
        result = result * PRIME + ($coupon_refund_fee_$n == null ? 43 : $coupon_refund_fee_$n.hashCode());
        final Object $coupon_refund_count_$n = this.getCoupon_refund_count_$n();
        result = result * PRIME + ($coupon_refund_count_$n == null ? 43 : $coupon_refund_count_$n.hashCode());
        final Object $coupon_refund_id_$n_$m = this.getCoupon_refund_id_$n_$m();
        result = result * PRIME + ($coupon_refund_id_$n_$m == null ? 43 : $coupon_refund_id_$n_$m.hashCode());
        final Object $coupon_refund_fee_$n_$m = this.getCoupon_refund_fee_$n_$m();
        result = result * PRIME + ($coupon_refund_fee_$n_$m == null ? 43 : $coupon_refund_fee_$n_$m.hashCode());
        final Object $refund_status_0 = this.getRefund_status_0();
        result = result * PRIME + ($refund_status_0 == null ? 43 : $refund_status_0.hashCode());
        final Object $refund_account_0 = this.getRefund_account_0();
        result = result * PRIME + ($refund_account_0 == null ? 43 : $refund_account_0.hashCode());
        final Object $refund_recv_accout_0 = this.getRefund_recv_accout_0();
        result = result * PRIME + ($refund_recv_accout_0 == null ? 43 : $refund_recv_accout_0.hashCode());
        final Object $refund_success_time_0 = this.getRefund_success_time_0();
        // Covers the same fields as equals, so two objects that equals accepts produce the same
        // value here.
        result = result * PRIME + ($refund_success_time_0 == null ? 43 : $refund_success_time_0.hashCode());
        // The value depends on field order: swapping two steps changes the hash but does not break
        // agreement with equals, as long as the same fields are covered.
        return result;
    }

    @Override
    public String toString() {
        // Builds "RefundQueryRes(name=value, ...)" with every field in declaration order. Nulls
        // print as "null" through string concatenation, and sign and nonce_str appear in full, so
        // any text built from this includes them.
        return "RefundQueryRes(result_code=" + this.getResult_code() + ", err_code=" + this.getErr_code() + ", err_code_des=" + this.getErr_code_des() + ", appid=" + this.getAppid() + ", mch_id=" + this.getMch_id() + ", nonce_str=" + this.getNonce_str() + ", sign=" + this.getSign() + ", total_refund_count=" + this.getTotal_refund_count() + ", transaction_id=" + this.getTransaction_id() + ", out_trade_no=" + this.getOut_trade_no() + ", total_fee=" + this.getTotal_fee() + ", settlement_total_fee=" + this.getSettlement_total_fee() + ", fee_type=" + this.getFee_type() + ", cash_fee=" + this.getCash_fee() + ", refund_count=" + this.getRefund_count() + ", out_refund_no_0=" + this.getOut_refund_no_0() + ", refund_id_0=" + this.getRefund_id_0() + ", refund_channel_0=" + this.getRefund_channel_0() + ", refund_fee_0=" + this.getRefund_fee_0() + ", settlement_refund_fee_0=" + this.getSettlement_refund_fee_0() + ", coupon_type_$n_$m=" + this.getCoupon_type_$n_$m() + ", coupon_refund_fee_$n=" + this.getCoupon_refund_fee_$n() + ", coupon_refund_count_$n=" + this.getCoupon_refund_count_$n() + ", coupon_refund_id_$n_$m=" + this.getCoupon_refund_id_$n_$m() + ", coupon_refund_fee_$n_$m=" + this.getCoupon_refund_fee_$n_$m() + ", refund_status_0=" + this.getRefund_status_0() + ", refund_account_0=" + this.getRefund_account_0() + ", refund_recv_accout_0=" + this.getRefund_recv_accout_0() + ", refund_success_time_0=" + this.getRefund_success_time_0() + ")";
    }
}
