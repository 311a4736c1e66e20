/*
 * Describes a refund request as a Lombok data bean. Callers fill the fields through generated
 * setters, and the base request type is bound to Unionpay2RefundRes as the response it expects.
 * The transaction currency code starts as "156" unless a setter overwrites it.
 */
package com.dorvilin.unionPay2.req;

import com.dorvilin.unionPay2.model.GoodsRequest;
import com.dorvilin.unionPay2.model.Unionpay2Req;
import com.dorvilin.unionPay2.res.Unionpay2RefundRes;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

/**
 * @Description 退款
 */
@Data
@ApiModel(value="退款请求")
public class Unionpay2RefundReq extends Unionpay2Req<Unionpay2RefundRes> {

    // 系统跟踪号
    private String systemTraceNum;

    // 商户订单号
    private String merchantOrderId;

    // 原始订单号
    private String originalOrderId;

    // 退款请求号
    private String refundRequestId;

    // 交易金额
    private Integer transactionAmount;

    // 商户备注
    private String merchantRemark;

    // 是否限制跨终端
    private Boolean limitCrossDevice;

    // 请求系统预留字段
    private String srcReserved;

    // 订单商品信息
    private List<GoodsRequest> goods;

    // 商户门店号
    private String storeId;

    // 商户操作员号
    private String operatorId;

    // 退款描述
    private String refundDesc;

    // 交易币种
    private String transactionCurrencyCode = "156";

    // 业务标识
    private String bizIdentifier;


    public Unionpay2RefundReq(){
        // The refund endpoint path is fixed here, so every instance built through this no-argument
        // constructor targets the same route.
        super("/v6/poslink/transaction/refund");
    }
}
