/*
 * Paged answer of a split-receiver query. The receivers are kept as Alipay RoyaltyEntity objects,
 * and the current page number, page size, total pages and total records are Long values, so each
 * may be null when absent.
 */
package com.dorvilin.split.res;

import com.alipay.api.domain.RoyaltyEntity;
import com.dorvilin.split.model.BaseSplitRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 分页查询分账接收方出参（字段与支付宝分账关系查询响应同名）
 */
@Data
public class PageRevicerRes extends BaseSplitRes {

    @ApiModelProperty(value = "分账接收方列表", name = "receiverList")
    private List<RoyaltyEntity> receiverList;
    @ApiModelProperty(value = "当前页数", name = "currentPageNum")
    private Long currentPageNum;
    @ApiModelProperty(value = "当前页大小", name = "currentPageSize")
    private Long currentPageSize;
    @ApiModelProperty(value = "总页数", name = "totalPageNum")
    private Long totalPageNum;
    @ApiModelProperty(value = "总记录数", name = "totalRecordNum")
    private Long totalRecordNum;
}
