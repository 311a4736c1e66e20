/*
 * Holds the fields of a payment void request and binds it, through the generic parameter, to
 * Unionpay2PayCancelRes; the constructor passes the voidpayment path to Unionpay2Req. Callers
 * build it with the no-argument constructor and fill fields through setters, so any field left
 * unset stays null. equals, hashCode and toString each read the six fields through their getters
 * in the same order, so equal objects always get equal hashes.
 */
package com.dorvilin.unionPay2.req;

import com.dorvilin.unionPay2.model.Unionpay2Req;
import com.dorvilin.unionPay2.res.Unionpay2PayCancelRes;

import io.swagger.annotations.ApiModel;

@ApiModel("支付撤销请求")
public class Unionpay2PayCancelReq extends Unionpay2Req<Unionpay2PayCancelRes> {

    private String systemTraceNum;
    private String merchantOrderId;

    private String originalOrderId;

    private String merchantRemark;

    /**
     * This field is boxed rather than primitive, so it can be left null; equals and hashCode treat
     * null and false as different values.
     */
    private Boolean limitCrossDevice;

    private String bizIdentifier;

    public Unionpay2PayCancelReq() {
        // The path is fixed per class, so each request type maps to one endpoint string.
        super("/v6/poslink/transaction/voidpayment");
    }

    public String getSystemTraceNum() {
        return systemTraceNum;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public String getOriginalOrderId() {
        return originalOrderId;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public Boolean getLimitCrossDevice() {
        return limitCrossDevice;
    }

    public String getBizIdentifier() {
        return bizIdentifier;
    }

    public void setSystemTraceNum(String systemTraceNum) {
        this.systemTraceNum = systemTraceNum;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public void setOriginalOrderId(String originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    public void setMerchantRemark(String merchantRemark) {
        this.merchantRemark = merchantRemark;
    }

    public void setLimitCrossDevice(Boolean limitCrossDevice) {
        this.limitCrossDevice = limitCrossDevice;
    }

    public void setBizIdentifier(String bizIdentifier) {
        this.bizIdentifier = bizIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Unionpay2PayCancelReq)) return false;
        final Unionpay2PayCancelReq other = (Unionpay2PayCancelReq) o;
        // Asking the other object as well keeps equality symmetric: if a subclass overrides
        // canEqual to reject this type, both directions return false.
        if (!other.canEqual(this)) return false;
        final Object this$systemTraceNum = this.getSystemTraceNum();
        final Object other$systemTraceNum = other.getSystemTraceNum();
        // The comparison is null-safe: two nulls match, a null against a value does not, and
        // otherwise String.equals decides.
        if (this$systemTraceNum == null ? other$systemTraceNum != null : !this$systemTraceNum.equals(other$systemTraceNum))
            return false;
        final Object this$merchantOrderId = this.getMerchantOrderId();
        final Object other$merchantOrderId = other.getMerchantOrderId();
        if (this$merchantOrderId == null ? other$merchantOrderId != null : !this$merchantOrderId.equals(other$merchantOrderId))
            return false;
        final Object this$originalOrderId = this.getOriginalOrderId();
        final Object other$originalOrderId = other.getOriginalOrderId();
        if (this$originalOrderId == null ? other$originalOrderId != null : !this$originalOrderId.equals(other$originalOrderId))
            return false;
        final Object this$merchantRemark = this.getMerchantRemark();
        final Object other$merchantRemark = other.getMerchantRemark();
        if (this$merchantRemark == null ? other$merchantRemark != null : !this$merchantRemark.equals(other$merchantRemark))
            return false;
        final Object this$limitCrossDevice = this.getLimitCrossDevice();
        final Object other$limitCrossDevice = other.getLimitCrossDevice();
        if (this$limitCrossDevice == null ? other$limitCrossDevice != null : !this$limitCrossDevice.equals(other$limitCrossDevice))
            return false;
        final Object this$bizIdentifier = this.getBizIdentifier();
        final Object other$bizIdentifier = other.getBizIdentifier();
        if (this$bizIdentifier == null ? other$bizIdentifier != null : !this$bizIdentifier.equals(other$bizIdentifier))
            return false;
        // Only fields declared in this class are compared; any state held in Unionpay2Req takes no
        // part.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Unionpay2PayCancelReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $systemTraceNum = this.getSystemTraceNum();
        // Each field folds in as result*59 plus its hash, with 43 used for a null field. With all
        // six fields null, the first five steps give 102, 6061, 357642, 21100921 and 1244954382,
        // and the sixth overflows and wraps as int arithmetic does.
        result = result * PRIME + ($systemTraceNum == null ? 43 : $systemTraceNum.hashCode());
        final Object $merchantOrderId = this.getMerchantOrderId();
        result = result * PRIME + ($merchantOrderId == null ? 43 : $merchantOrderId.hashCode());
        final Object $originalOrderId = this.getOriginalOrderId();
        result = result * PRIME + ($originalOrderId == null ? 43 : $originalOrderId.hashCode());
        final Object $merchantRemark = this.getMerchantRemark();
        result = result * PRIME + ($merchantRemark == null ? 43 : $merchantRemark.hashCode());
        final Object $limitCrossDevice = this.getLimitCrossDevice();
        // Boolean.hashCode gives different values for true and false, while null adds 43.
        result = result * PRIME + ($limitCrossDevice == null ? 43 : $limitCrossDevice.hashCode());
        final Object $bizIdentifier = this.getBizIdentifier();
        result = result * PRIME + ($bizIdentifier == null ? 43 : $bizIdentifier.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null through string concatenation.
        return "Unionpay2PayCancelReq(systemTraceNum=" + this.getSystemTraceNum() + ", merchantOrderId=" + this.getMerchantOrderId() + ", originalOrderId=" + this.getOriginalOrderId() + ", merchantRemark=" + this.getMerchantRemark() + ", limitCrossDevice=" + this.getLimitCrossDevice() + ", bizIdentifier=" + this.getBizIdentifier() + ")";
    }
}
