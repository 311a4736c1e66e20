/*
 * Holds a refund result notification and turns it into a RefundOrderRes. toOrderRes uses only
 * three stored values. refund_id becomes the refund trade number, and amount's refund figure
 * becomes the refund fee after BigDecimalUtils.centToYuan. refund_status decides the handle state
 * and error details. The order numbers, merchant ids, success time and receiving account can be
 * read through accessors but are not copied into the result. equals, hashCode and toString cover
 * the ten declared fields.
 */
package com.dorvilin.wxpay.res.notify;

import com.dorvilin.pay.model.BaseWxV3Notify;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.wxpay.model.AmountRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.utils.BigDecimalUtils;

public class RefundV3Notify extends BaseWxV3Notify {
    /**
     * 服务商户号
     */
    private String sp_mchid;
    /**
     * 该笔退款所对应的原二级子商户的商户号
     */
    private String sub_mchid;
    /**
     * 商户系统内部的商户订单号
     */
    private String out_trade_no;
    /**
     * 微信支付系统生成的订单号
     */
    private String transaction_id;
    /**
     * 商户系统内部的退款单号
     */
    private String out_refund_no;
    /**
     * 退款在微信方平台生成的退款订单号
     */
    private String refund_id;
    /**
     *退款到账状态
     */
    private String refund_status;
    /**
     * 退款成功时间
     */
    private String success_time;
    /**
     *取当前退款单的退款入账方
     */
    private String user_received_account;

    /**
     * 退款细节
     */
    private AmountRes amount;

    /**
     * 转化
     * @return
     */
    public RefundOrderRes toOrderRes() {
        // Each call builds a fresh result with the same fixed prefix string that the payment
        // conversion in this package uses.
        RefundOrderRes res = new RefundOrderRes("WXOA:");
        res.setRefundTradeNo(getRefund_id());
        // amount must be set before converting, because a null amount makes the next line throw
        // NullPointerException.
        AmountRes amountRes = getAmount();
        // Only the refund figure of AmountRes reaches the result, passed through
        // BigDecimalUtils.centToYuan; the other amount values are ignored here.
        res.setRefundFee(BigDecimalUtils.centToYuan(amountRes.getRefund()));
        // 退款单状态
        if ("SUCCESS".equals(refund_status)) {
            // Only the exact string SUCCESS counts as success. The constant sits on the left, so a
            // null refund_status fails the test without throwing.
            res.setHandleState(DeviceHandleStateEnum.SUCCESS);
        } else {
            // Every other status, including null, is a failure, and the raw status goes into
            // errCode so callers can see which value arrived.
            res.setHandleState(DeviceHandleStateEnum.FAIL);
            res.setErrCode(refund_status);
            // CLOSED gets the short closed message. For example, status CLOSED yields FAIL,
            // errCode CLOSED and that short message.
            if ("CLOSED".equals(refund_status)) {
                res.setErrMsg("退款关闭");
            }else{
                // This long message is chosen for every status that is neither SUCCESS nor CLOSED,
                // null included, not only for a card failure.
                res.setErrMsg("退款异常，退款到银行发现用户的卡作废或者冻结了，导致原路退款银行卡失败，可前往商户平台（pay.weixin.qq.com）-交易中心，手动处理此笔退款。");
            }
        }
        return res;
    }


    public String getSp_mchid() {
        return sp_mchid;
    }

    public String getSub_mchid() {
        return sub_mchid;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getOut_refund_no() {
        return out_refund_no;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public String getRefund_status() {
        return refund_status;
    }

    public String getSuccess_time() {
        return success_time;
    }

    public String getUser_received_account() {
        return user_received_account;
    }

    public AmountRes getAmount() {
        return amount;
    }

    public void setSp_mchid(String sp_mchid) {
        this.sp_mchid = sp_mchid;
    }

    public void setSub_mchid(String sub_mchid) {
        this.sub_mchid = sub_mchid;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setOut_refund_no(String out_refund_no) {
        this.out_refund_no = out_refund_no;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }

    public void setSuccess_time(String success_time) {
        this.success_time = success_time;
    }

    public void setUser_received_account(String user_received_account) {
        this.user_received_account = user_received_account;
    }

    public void setAmount(AmountRes amount) {
        this.amount = amount;
    }

    /**
     * Compares all ten declared fields, treating two nulls as equal; amount is compared through
     * AmountRes.equals. BaseWxV3Notify state is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RefundV3Notify)) return false;
        final RefundV3Notify other = (RefundV3Notify) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass narrows it.
        if (!other.canEqual(this)) return false;
        final Object this$sp_mchid = this.getSp_mchid();
        final Object other$sp_mchid = other.getSp_mchid();
        if (this$sp_mchid == null ? other$sp_mchid != null : !this$sp_mchid.equals(other$sp_mchid)) return false;
        final Object this$sub_mchid = this.getSub_mchid();
        final Object other$sub_mchid = other.getSub_mchid();
        if (this$sub_mchid == null ? other$sub_mchid != null : !this$sub_mchid.equals(other$sub_mchid)) return false;
        final Object this$out_trade_no = this.getOut_trade_no();
        final Object other$out_trade_no = other.getOut_trade_no();
        if (this$out_trade_no == null ? other$out_trade_no != null : !this$out_trade_no.equals(other$out_trade_no))
            return false;
        final Object this$transaction_id = this.getTransaction_id();
        final Object other$transaction_id = other.getTransaction_id();
        if (this$transaction_id == null ? other$transaction_id != null : !this$transaction_id.equals(other$transaction_id))
            return false;
        final Object this$out_refund_no = this.getOut_refund_no();
        final Object other$out_refund_no = other.getOut_refund_no();
        if (this$out_refund_no == null ? other$out_refund_no != null : !this$out_refund_no.equals(other$out_refund_no))
            return false;
        final Object this$refund_id = this.getRefund_id();
        final Object other$refund_id = other.getRefund_id();
        if (this$refund_id == null ? other$refund_id != null : !this$refund_id.equals(other$refund_id)) return false;
        final Object this$refund_status = this.getRefund_status();
        final Object other$refund_status = other.getRefund_status();
        if (this$refund_status == null ? other$refund_status != null : !this$refund_status.equals(other$refund_status))
            return false;
        final Object this$success_time = this.getSuccess_time();
        final Object other$success_time = other.getSuccess_time();
        if (this$success_time == null ? other$success_time != null : !this$success_time.equals(other$success_time))
            return false;
        final Object this$user_received_account = this.getUser_received_account();
        final Object other$user_received_account = other.getUser_received_account();
        if (this$user_received_account == null ? other$user_received_account != null : !this$user_received_account.equals(other$user_received_account))
            return false;
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof RefundV3Notify;
    }

    @Override
    public int hashCode() {
        // Folds the same ten fields as equals in declaration order, each as result*59 plus its
        // hash with 43 for null. A null sp_mchid turns the starting 1 into 102, and int overflow
        // wraps silently.
        final int PRIME = 59;
        int result = 1;
        final Object $sp_mchid = this.getSp_mchid();
        result = result * PRIME + ($sp_mchid == null ? 43 : $sp_mchid.hashCode());
        final Object $sub_mchid = this.getSub_mchid();
        result = result * PRIME + ($sub_mchid == null ? 43 : $sub_mchid.hashCode());
        final Object $out_trade_no = this.getOut_trade_no();
        result = result * PRIME + ($out_trade_no == null ? 43 : $out_trade_no.hashCode());
        final Object $transaction_id = this.getTransaction_id();
        result = result * PRIME + ($transaction_id == null ? 43 : $transaction_id.hashCode());
        final Object $out_refund_no = this.getOut_refund_no();
        result = result * PRIME + ($out_refund_no == null ? 43 : $out_refund_no.hashCode());
        final Object $refund_id = this.getRefund_id();
        result = result * PRIME + ($refund_id == null ? 43 : $refund_id.hashCode());
        final Object $refund_status = this.getRefund_status();
        result = result * PRIME + ($refund_status == null ? 43 : $refund_status.hashCode());
        final Object $success_time = this.getSuccess_time();
        result = result * PRIME + ($success_time == null ? 43 : $success_time.hashCode());
        final Object $user_received_account = this.getUser_received_account();
        result = result * PRIME + ($user_received_account == null ? 43 : $user_received_account.hashCode());
        final Object $amount = this.getAmount();
        result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every declared field, with amount printed through its own toString.
        return "RefundV3Notify(sp_mchid=" + this.getSp_mchid() + ", sub_mchid=" + this.getSub_mchid() + ", out_trade_no=" + this.getOut_trade_no() + ", transaction_id=" + this.getTransaction_id() + ", out_refund_no=" + this.getOut_refund_no() + ", refund_id=" + this.getRefund_id() + ", refund_status=" + this.getRefund_status() + ", success_time=" + this.getSuccess_time() + ", user_received_account=" + this.getUser_received_account() + ", amount=" + this.getAmount() + ")";
    }
}
