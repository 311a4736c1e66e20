/*
 * Holds the lookup keys for querying a payment and binds it, through the generic parameter, to
 * Unionpay2PayQueryRes; the constructor gives Unionpay2Req the fixed query path. Fields start null
 * and are filled through setters after construction. equals, hashCode and toString all read the
 * same four fields through the getters in one order, so two requests with equal fields also share
 * a hash.
 */
package com.dorvilin.unionPay2.req;

import com.dorvilin.unionPay2.model.Unionpay2Req;
import com.dorvilin.unionPay2.res.Unionpay2PayQueryRes;

import io.swagger.annotations.ApiModel;

@ApiModel("支付查询请求")
@SuppressWarnings("all")
public class Unionpay2PayQueryReq extends Unionpay2Req<Unionpay2PayQueryRes> {

    private String systemTraceNum;
    private String merchantOrderId;
    private String originalOrderId;
    private String oriTransDate;

    public Unionpay2PayQueryReq() {
        super("/v6/poslink/transaction/query");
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

    public String getOriTransDate() {
        return oriTransDate;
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

    public void setOriTransDate(String oriTransDate) {
        this.oriTransDate = oriTransDate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Unionpay2PayQueryReq)) return false;
        final Unionpay2PayQueryReq other = (Unionpay2PayQueryReq) o;
        // The reverse canEqual call keeps equals symmetric when a subclass overrides canEqual to
        // narrow what it accepts.
        if (!other.canEqual(this)) return false;
        final Object this$systemTraceNum = this.getSystemTraceNum();
        final Object other$systemTraceNum = other.getSystemTraceNum();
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
        final Object this$oriTransDate = this.getOriTransDate();
        final Object other$oriTransDate = other.getOriTransDate();
        // oriTransDate is compared as a plain string, so two differently formatted texts for the
        // same date do not match.
        if (this$oriTransDate == null ? other$oriTransDate != null : !this$oriTransDate.equals(other$oriTransDate))
            return false;
        // Fields of Unionpay2Req are not compared, so two instances with the same four values are
        // equal whatever the superclass holds.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Unionpay2PayQueryReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $systemTraceNum = this.getSystemTraceNum();
        // A null field's hash is replaced by 43, so an unset field still shifts the result.
        result = result * PRIME + ($systemTraceNum == null ? 43 : $systemTraceNum.hashCode());
        final Object $merchantOrderId = this.getMerchantOrderId();
        result = result * PRIME + ($merchantOrderId == null ? 43 : $merchantOrderId.hashCode());
        final Object $originalOrderId = this.getOriginalOrderId();
        result = result * PRIME + ($originalOrderId == null ? 43 : $originalOrderId.hashCode());
        final Object $oriTransDate = this.getOriTransDate();
        // With all four fields null, the result runs 1*59+43=102, 102*59+43=6061,
        // 6061*59+43=357642, 357642*59+43=21100921.
        result = result * PRIME + ($oriTransDate == null ? 43 : $oriTransDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Unset fields appear as null in the text.
        return "Unionpay2PayQueryReq(systemTraceNum=" + this.getSystemTraceNum() + ", merchantOrderId=" + this.getMerchantOrderId() + ", originalOrderId=" + this.getOriginalOrderId() + ", oriTransDate=" + this.getOriTransDate() + ")";
    }
}
