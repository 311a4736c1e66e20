/*
 * Holds the keys for querying a refund, adding refundRequestId beside the order ids and the
 * original transaction date. It binds itself to Unionpay2RefundQueryRes through the generic
 * parameter, and its constructor gives Unionpay2Req the query-refund path. It is built empty and
 * filled by setters, and equals, hashCode and toString read the four fields through the getters in
 * matching order. Unlike the payment query, it carries no systemTraceNum.
 */
package com.dorvilin.unionPay2.req;

import com.dorvilin.unionPay2.model.Unionpay2Req;
import com.dorvilin.unionPay2.res.Unionpay2RefundQueryRes;

import io.swagger.annotations.ApiModel;

@ApiModel("退款查询请求")
@SuppressWarnings("all")
public class Unionpay2RefundQueryReq extends Unionpay2Req<Unionpay2RefundQueryRes> {
    private String merchantOrderId;
    private String originalOrderId;
    private String refundRequestId;

    private String oriTransDate;

    public Unionpay2RefundQueryReq() {
        // Each request class fixes its own path here; this one differs from the payment query path
        // only in its last segment.
        super("/v6/poslink/transaction/query-refund");
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public String getOriginalOrderId() {
        return originalOrderId;
    }

    public String getRefundRequestId() {
        return refundRequestId;
    }

    public String getOriTransDate() {
        return oriTransDate;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public void setOriginalOrderId(String originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    public void setRefundRequestId(String refundRequestId) {
        this.refundRequestId = refundRequestId;
    }

    public void setOriTransDate(String oriTransDate) {
        this.oriTransDate = oriTransDate;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Unionpay2RefundQueryReq)) return false;
        final Unionpay2RefundQueryReq other = (Unionpay2RefundQueryReq) o;
        // Checking canEqual on the other object as well keeps a.equals(b) and b.equals(a) in
        // agreement across subclasses.
        if (!other.canEqual(this)) return false;
        final Object this$merchantOrderId = this.getMerchantOrderId();
        final Object other$merchantOrderId = other.getMerchantOrderId();
        // Each pair matches when both values are null or when equals holds. A null on one side
        // alone returns false at once and skips the later fields.
        if (this$merchantOrderId == null ? other$merchantOrderId != null : !this$merchantOrderId.equals(other$merchantOrderId))
            return false;
        final Object this$originalOrderId = this.getOriginalOrderId();
        final Object other$originalOrderId = other.getOriginalOrderId();
        if (this$originalOrderId == null ? other$originalOrderId != null : !this$originalOrderId.equals(other$originalOrderId))
            return false;
        final Object this$refundRequestId = this.getRefundRequestId();
        final Object other$refundRequestId = other.getRefundRequestId();
        if (this$refundRequestId == null ? other$refundRequestId != null : !this$refundRequestId.equals(other$refundRequestId))
            return false;
        final Object this$oriTransDate = this.getOriTransDate();
        final Object other$oriTransDate = other.getOriTransDate();
        if (this$oriTransDate == null ? other$oriTransDate != null : !this$oriTransDate.equals(other$oriTransDate))
            return false;
        // Fields inherited from Unionpay2Req take no part in the comparison.
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Unionpay2RefundQueryReq;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $merchantOrderId = this.getMerchantOrderId();
        result = result * PRIME + ($merchantOrderId == null ? 43 : $merchantOrderId.hashCode());
        final Object $originalOrderId = this.getOriginalOrderId();
        result = result * PRIME + ($originalOrderId == null ? 43 : $originalOrderId.hashCode());
        final Object $refundRequestId = this.getRefundRequestId();
        result = result * PRIME + ($refundRequestId == null ? 43 : $refundRequestId.hashCode());
        final Object $oriTransDate = this.getOriTransDate();
        // This is the same fold as the other requests: result*59 plus the field hash, or 43 for
        // null, so four null fields again give 21100921. Field order matters, since swapping two
        // values changes the result.
        result = result * PRIME + ($oriTransDate == null ? 43 : $oriTransDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "Unionpay2RefundQueryReq(merchantOrderId=" + this.getMerchantOrderId() + ", originalOrderId=" + this.getOriginalOrderId() + ", refundRequestId=" + this.getRefundRequestId() + ", oriTransDate=" + this.getOriTransDate() + ")";
    }
}
