/*
 * Paged query of profit-sharing receivers. The defaults ask for page 1 with 20 records.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 分页查询分账接收方入参
 */
@Data
public class PageReviverReq extends BasePayReq {

    @ApiModelProperty(value = "第几页，从1开始", name = "pageNum")
    private int pageNum = 1;

    /**
     * Primitive ints, so an unset value keeps these defaults instead of becoming null.
     */
    @ApiModelProperty(value = "每页记录数，取值范围是(0,100]", name = "pageSize")
    private int pageSize = 20;
}
