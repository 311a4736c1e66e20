/*
 * Builds a V3 GET query whose path is chosen from one of two identifiers, with QueryApplymentsRes
 * as the response type. url() prefers applyment_id whenever it holds a non-blank value and
 * otherwise falls back to a path built from out_request_no. Callers therefore set whichever
 * identifier they have before asking for the URL. agree() reports Agree.V3 and method() reports
 * GET. equals, hashCode and toString cover both fields.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.QueryApplymentsRes;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;

public class QueryApplymentsReq implements WxpayReq<QueryApplymentsRes> {
    /**
     * When this is non-blank it takes priority in url(), even if out_request_no is also set.
     */
    private String applyment_id;
    /**
     * Used only when applyment_id is null, empty or whitespace.
     */
    private String out_request_no;

    @Override
    public String url() {
        // StringUtils.isNotBlank is false for null, "" and whitespace-only strings. Example:
        // applyment_id "  " with out_request_no "R1" falls through to
        // /v3/ecommerce/applyments/out-request-no/R1, while applyment_id "A9" gives
        // /v3/ecommerce/applyments/A9 whatever out_request_no holds.
        if(StringUtils.isNotBlank(this.applyment_id)){
            return "/v3/ecommerce/applyments/"+this.applyment_id;
        }
        // There is no blank check on this branch. If both fields are unset, string concatenation
        // puts the literal text null at the end of the path.
        return "/v3/ecommerce/applyments/out-request-no/"+this.out_request_no;
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }

    /**
     * GET is used because both identifiers are sent inside the path.
     */
    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    public String getApplyment_id() {
        return applyment_id;
    }

    public String getOut_request_no() {
        return out_request_no;
    }

    public void setApplyment_id(String applyment_id) {
        this.applyment_id = applyment_id;
    }

    public void setOut_request_no(String out_request_no) {
        this.out_request_no = out_request_no;
    }

    /**
     * Compares both fields even though url() reads only one of them. Two requests that produce the
     * same URL but differ in the unused field are therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryApplymentsReq)) return false;
        final QueryApplymentsReq other = (QueryApplymentsReq) o;
        // The reverse canEqual check keeps equality symmetric if a subclass narrows canEqual to
        // its own type.
        if (!other.canEqual(this)) return false;
        final Object this$applyment_id = this.getApplyment_id();
        final Object other$applyment_id = other.getApplyment_id();
        if (this$applyment_id == null ? other$applyment_id != null : !this$applyment_id.equals(other$applyment_id))
            return false;
        final Object this$out_request_no = this.getOut_request_no();
        final Object other$out_request_no = other.getOut_request_no();
        if (this$out_request_no == null ? other$out_request_no != null : !this$out_request_no.equals(other$out_request_no))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof QueryApplymentsReq;
    }

    /**
     * Mixes both fields in the order equals checks them. A null field adds 43, so a request with
     * neither field set hashes to (1 * 59 + 43) * 59 + 43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $applyment_id = this.getApplyment_id();
        result = result * PRIME + ($applyment_id == null ? 43 : $applyment_id.hashCode());
        final Object $out_request_no = this.getOut_request_no();
        result = result * PRIME + ($out_request_no == null ? 43 : $out_request_no.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "QueryApplymentsReq(applyment_id=" + this.getApplyment_id() + ", out_request_no=" + this.getOut_request_no() + ")";
    }

}
