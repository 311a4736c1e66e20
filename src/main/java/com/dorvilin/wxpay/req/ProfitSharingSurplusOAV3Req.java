/*
 * Builds a V3 GET request whose only input, transaction_id, is placed in the URL path. The
 * response type is ProfitSharingSurplusOAV3Res. Unlike the fixed-path requests above, url() reads
 * the field, so transaction_id must be set before url() is called. agree() reports Agree.V3 and
 * method() reports GET. equals, hashCode and toString depend on transaction_id alone.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingSurplusOAV3Res;

import org.springframework.web.bind.annotation.RequestMethod;

// 查询剩余待分金额 V3
public class ProfitSharingSurplusOAV3Req implements WxpayReq<ProfitSharingSurplusOAV3Res> {
    /**
     * This is the only state. It drives the path as well as equals, hashCode and toString.
     */
    private String transaction_id;
    /**
     * String.format inserts the id as is. For example, "T1" gives
     * /v3/ecommerce/profitsharing/orders/T1/amounts, while an unset id gives the literal text null
     * in that segment.
     */
    @Override
    public String url() {
        return String.format("/v3/ecommerce/profitsharing/orders/%s/amounts",this.transaction_id);
    }

    /**
     * Returning V3 here, rather than inheriting the default used by the fixed-path requests above,
     * marks this request for the V3 handling selected through Agree.
     */
    @Override
    public Agree agree() {
        return Agree.V3;
    }

    /**
     * GET is chosen because the only value this request holds already travels in the path.
     */
    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ProfitSharingSurplusOAV3Req)) return false;
        final ProfitSharingSurplusOAV3Req other = (ProfitSharingSurplusOAV3Req) o;
        // The reverse canEqual check keeps equality symmetric if a subclass restricts canEqual to
        // its own type.
        if (!other.canEqual(this)) return false;
        final Object this$transaction_id = this.getTransaction_id();
        final Object other$transaction_id = other.getTransaction_id();
        if (this$transaction_id == null ? other$transaction_id != null : !this$transaction_id.equals(other$transaction_id))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ProfitSharingSurplusOAV3Req;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $transaction_id = this.getTransaction_id();
        // With a single field, an unset id always hashes to 1 * 59 + 43 = 102.
        result = result * PRIME + ($transaction_id == null ? 43 : $transaction_id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ProfitSharingSurplusOAV3Req(transaction_id=" + this.getTransaction_id() + ")";
    }
}
