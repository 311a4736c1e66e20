/*
 * Identifies one split return to query by three keys: the split order number, the system's split
 * number and the system's return number. These sit alongside the channel and subId that
 * BaseSplitReq uses to pick a SplitService. Equality, hashing and text form look at those three
 * keys only.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Title QueryRetrunSharingReq
 */
@Data
public class QueryRetrunSharingReq extends BaseSplitReq {

    @ApiModelProperty(value = "分账单号", name = "orderId", required = true)
    private String orderId;
    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;
    @ApiModelProperty(value = "系统下分账回退单号", name = "outRetrurNo", required = true)
    private String outRetrurNo;

    public String getOrderId() {
        return orderId;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public String getOutRetrurNo() {
        return outRetrurNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setOutRetrurNo(String outRetrurNo) {
        this.outRetrurNo = outRetrurNo;
    }

    /**
     * Equal when orderId, outOrderNo and outRetrurNo all match, with null matching only null; two
     * requests for different channels or sub-merchants with the same keys compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryRetrunSharingReq)) return false;
        QueryRetrunSharingReq other = (QueryRetrunSharingReq) o;
        // Checking other.canEqual(this) after the instanceof test keeps equals symmetric if a
        // subclass narrows canEqual.
        if (!other.canEqual(this)) return false;
        Object this$orderId = this.getOrderId();
        Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        Object this$outOrderNo = this.getOutOrderNo();
        Object other$outOrderNo = other.getOutOrderNo();
        if (this$outOrderNo == null ? other$outOrderNo != null : !this$outOrderNo.equals(other$outOrderNo)) return false;
        Object this$outRetrurNo = this.getOutRetrurNo();
        Object other$outRetrurNo = other.getOutRetrurNo();
        if (this$outRetrurNo == null ? other$outRetrurNo != null : !this$outRetrurNo.equals(other$outRetrurNo))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof QueryRetrunSharingReq;
    }

    /**
     * Uses result*59 plus the field hash, or 43 for null: with only orderId set to "A" (hash 65)
     * and the others null, the hash is ((1*59+65)*59+43)*59+43 = 434224.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        Object $outOrderNo = this.getOutOrderNo();
        result = result * PRIME + ($outOrderNo == null ? 43 : $outOrderNo.hashCode());
        Object $outRetrurNo = this.getOutRetrurNo();
        result = result * PRIME + ($outRetrurNo == null ? 43 : $outRetrurNo.hashCode());
        return result;
    }

    /**
     * Shows the three keys only; the inherited channel and subId stay out of the text.
     */
    @Override
    public String toString() {
        return "QueryRetrunSharingReq(orderId=" + this.getOrderId() + ", outOrderNo=" + this.getOutOrderNo() + ", outRetrurNo=" + this.getOutRetrurNo() + ")";
    }
}
