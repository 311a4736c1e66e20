package com.dorvilin.unionPay2.res;

import com.dorvilin.unionPay2.model.Unionpay2Res;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * @Description 退款
 */
@Data
@ApiModel(value = "退款响应")
public class Unionpay2RefundRes extends Unionpay2Res {

    // 参考号
    private String retrievalRefNum;

    // 实际退款金额(分)
    private Integer refundInvoiceAmount;
}
