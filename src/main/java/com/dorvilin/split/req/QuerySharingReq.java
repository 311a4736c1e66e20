/*
 * Names one split to query by the order's transactionId and the system's split number, with
 * BaseSplitReq's channel and subId choosing the SplitService through applyService. Its equality,
 * hash and text form are built from these two fields.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Title QuerySharingReq
 */
@Data
public class QuerySharingReq extends BaseSplitReq {

    @ApiModelProperty(value = "订单号", name = "transactionId", required = true)
    private String transactionId;
    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;

    public String getTransactionId() {
        return transactionId;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    /**
     * Null-aware match on transactionId and outOrderNo only; the inherited channel and subId are
     * not compared, and other.canEqual(this) keeps the test symmetric for subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QuerySharingReq)) return false;
        QuerySharingReq other = (QuerySharingReq) o;
        if (!other.canEqual(this)) return false;
        Object this$transactionId = this.getTransactionId();
        Object other$transactionId = other.getTransactionId();
        if (this$transactionId == null ? other$transactionId != null : !this$transactionId.equals(other$transactionId))
            return false;
        Object this$outOrderNo = this.getOutOrderNo();
        Object other$outOrderNo = other.getOutOrderNo();
        if (this$outOrderNo == null ? other$outOrderNo != null : !this$outOrderNo.equals(other$outOrderNo)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof QuerySharingReq;
    }

    /**
     * Two steps of result*59 plus the field hash, or 43 for null; with both fields null this gives
     * (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $transactionId = this.getTransactionId();
        result = result * PRIME + ($transactionId == null ? 43 : $transactionId.hashCode());
        Object $outOrderNo = this.getOutOrderNo();
        result = result * PRIME + ($outOrderNo == null ? 43 : $outOrderNo.hashCode());
        return result;
    }

    /**
     * Prints the two query keys; channel and subId are not included.
     */
    @Override
    public String toString() {
        return "QuerySharingReq(transactionId=" + this.getTransactionId() + ", outOrderNo=" + this.getOutOrderNo() + ")";
    }
}
