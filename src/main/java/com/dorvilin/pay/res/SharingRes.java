/*
 * Response for a profit-sharing order query, holding the order numbers, status, close reason,
 * receiver list, amount, description and sub-merchant number. It is either built empty and filled
 * through Lombok setters, or built with a paySign that goes to BasePayRes.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;
import com.dorvilin.pay.model.SharingQueryInfo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class SharingRes extends BasePayRes {
    @ApiModelProperty(value = "订单号", name = "transactionId", required = true)
    private String transactionId;
    @ApiModelProperty(value = "系统下分账单号", name = "outOrderNo", required = true)
    private String outOrderNo;
    @ApiModelProperty(value = "分账单号", name = "orderId", required = true)
    private String orderId;
    @ApiModelProperty(value = "分账单状态", name = "status", required = true)
    private String status;
    @ApiModelProperty(value = "关单原因", name = "closeReason", required = true)
    private String closeReason;
    @ApiModelProperty(value = "分账接收方列表", name = "status", required = true)
    private List<SharingQueryInfo> sharingInfos;

    /**
     * An int, so an amount that was never set reads as 0 rather than null.
     */
    @ApiModelProperty(value = "分账金额", name = "amount")
    private int amount;

    @ApiModelProperty(value = "分账描述", name = "description")
    private String description;

    /**
     * 二级商户号
     */
    @ApiModelProperty(value = "二级商户号 [oa使用]",name = "subMchid")
    private String subMchid;

    /**
     * Only the paySign reaches BasePayRes; the fields of this class stay unset.
     */
    public SharingRes(String paySign) {
        super(paySign);
    }

    /**
     * Declaring the paySign constructor removes the implicit default constructor, so the
     * no-argument form is written out.
     */
    public SharingRes() {
    }
}
