/*
 * Asks for one page of receivers for a reviverId, with the channel and subId from BaseSplitReq
 * choosing the service. The paging values are primitive ints. Equals, hashCode and toString cover
 * reviverId, pageNum and pageSize.
 */
package com.dorvilin.split.req;

import com.dorvilin.split.model.BaseSplitReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Title PageRevicerReq
 */
@Data
public class PageRevicerReq extends BaseSplitReq {

    @ApiModelProperty(value = "分账方编号", name = "reviverId", required = true)
    private Long reviverId;
    /**
     * As a primitive int this reads 0 when never set, so this class does not apply the 1 named in
     * the annotation; the same holds for pageSize and its 20.
     */
    @ApiModelProperty(value = "第几页，从1开始。不填默认为1", name = "reviverId")
    private int pageNum;
    @ApiModelProperty(value = "页面大小。每页记录数，取值范围是(0,100]。不填默认为20", name = "pageSize")
    private int pageSize;

    public Long getReviverId() {
        return reviverId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setReviverId(Long reviverId) {
        this.reviverId = reviverId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PageRevicerReq)) return false;
        PageRevicerReq other = (PageRevicerReq) o;
        if (!other.canEqual(this)) return false;
        Object this$reviverId = this.getReviverId();
        Object other$reviverId = other.getReviverId();
        if (this$reviverId == null ? other$reviverId != null : !this$reviverId.equals(other$reviverId)) return false;
        // The primitive page fields compare with != directly; only the boxed reviverId needs the
        // null-aware check.
        if (this.getPageNum() != other.getPageNum()) return false;
        if (this.getPageSize() != other.getPageSize()) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof PageRevicerReq;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $reviverId = this.getReviverId();
        result = result * PRIME + ($reviverId == null ? 43 : $reviverId.hashCode());
        // The ints are added as they are: with reviverId null, pageNum 1 and pageSize 20 the hash
        // is (102*59+1)*59+20 = 355141.
        result = result * PRIME + this.getPageNum();
        result = result * PRIME + this.getPageSize();
        return result;
    }

    @Override
    public String toString() {
        return "PageRevicerReq(reviverId=" + this.getReviverId() + ", pageNum=" + this.getPageNum() + ", pageSize=" + this.getPageSize() + ")";
    }
}
