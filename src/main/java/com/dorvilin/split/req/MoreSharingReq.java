/*
 * Describes one split request over an order: the order's transactionId, the system's own split
 * number and the list of receivers. These come on top of the channel and subId from BaseSplitReq,
 * which are used for service lookup. Equality, hashing and text form use these three fields only.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;
import com.dorvilin.split.model.SharingInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * @Title MoreSharingReq
 */

@Data
public class MoreSharingReq extends BaseSplitReq {

    @ApiModelProperty(value = "订单号", name = "transactionId", required = true)
    private String transactionId;
    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;
    /**
     * The list is stored and returned as given, with no copy or null check in this class, so
     * changes made through either reference show in the request.
     */
    @ApiModelProperty(value = "分账接收方列表", name = "receivers", required = true)
    private List<SharingInfo> receivers;

    public String getTransactionId() {
        return transactionId;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public List<SharingInfo> getReceivers() {
        return receivers;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public void setReceivers(List<SharingInfo> receivers) {
        this.receivers = receivers;
    }

    /**
     * Matches on transactionId, outOrderNo and receivers with null-aware checks; channel and subId
     * from the base class are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof MoreSharingReq)) return false;
        MoreSharingReq other = (MoreSharingReq) o;
        if (!other.canEqual(this)) return false;
        Object this$transactionId = this.getTransactionId();
        Object other$transactionId = other.getTransactionId();
        if (this$transactionId == null ? other$transactionId != null : !this$transactionId.equals(other$transactionId))
            return false;
        Object this$outOrderNo = this.getOutOrderNo();
        Object other$outOrderNo = other.getOutOrderNo();
        if (this$outOrderNo == null ? other$outOrderNo != null : !this$outOrderNo.equals(other$outOrderNo)) return false;
        Object this$receivers = this.getReceivers();
        Object other$receivers = other.getReceivers();
        // List equality compares receivers pairwise in order, so the same receivers in another
        // order make the requests unequal; each pair is judged by SharingInfo's own equals.
        if (this$receivers == null ? other$receivers != null : !this$receivers.equals(other$receivers)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof MoreSharingReq;
    }

    /**
     * With all three fields null the hash is ((1*59+43)*59+43)*59+43 = 357642; a receivers list
     * contributes its order-dependent list hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $transactionId = this.getTransactionId();
        result = result * PRIME + ($transactionId == null ? 43 : $transactionId.hashCode());
        Object $outOrderNo = this.getOutOrderNo();
        result = result * PRIME + ($outOrderNo == null ? 43 : $outOrderNo.hashCode());
        Object $receivers = this.getReceivers();
        result = result * PRIME + ($receivers == null ? 43 : $receivers.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "MoreSharingReq(transactionId=" + this.getTransactionId() + ", outOrderNo=" + this.getOutOrderNo() + ", receivers=" + this.getReceivers() + ")";
    }
}
