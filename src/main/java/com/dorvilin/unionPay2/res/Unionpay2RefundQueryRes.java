package com.dorvilin.unionPay2.res;

import com.dorvilin.unionPay2.model.Unionpay2Res;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * @Description 退款查询
 */
@Data
@ApiModel(value = "退款查询响应")
public class Unionpay2RefundQueryRes extends Unionpay2Res {

    // 查询应答码，"00" 为退款成功
    private String queryResCode;

    // 查询应答信息
    private String queryResInfo;

    // 参考号
    private String retrievalRefNum;

    // 实际退款金额(分)
    private Integer refundInvoiceAmount;
}
