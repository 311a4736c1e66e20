/*
 * Returns a created order for every creation mode. It holds the trade number, the amounts in yuan
 * and the pay type, plus a pay link or QR content for scan payment. For in-app or mini-program
 * payment it adds the prepay id and the parameters a client needs to start payment.
 */
package com.dorvilin.pay.res;

import com.dorvilin.pay.model.BasePayRes;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 创建订单出参
 */
@Data
public class CreateOrderRes extends BasePayRes {

    @ApiModelProperty(value = "第三方支付订单号", name = "tradeNo")
    private String tradeNo;

    /**
     * cashFee is the order amount and actualFee the amount actually paid, both BigDecimal in yuan.
     */
    @ApiModelProperty(value = "订单金额,单位为元", name = "cashFee")
    private BigDecimal cashFee;

    @ApiModelProperty(value = "实付金额,单位为元", name = "actualFee")
    private BigDecimal actualFee;

    @ApiModelProperty(value = "支付类型", name = "payCodeType")
    private OrderPayTypeEnum payCodeType;

    @ApiModelProperty(value = "支付链接/二维码内容 [扫码支付]", name = "payurl")
    private String payurl;

    @ApiModelProperty(value = "预支付交易会话标识", name = "prepayId")
    private String prepayId;

    /**
     * 以下为唤起支付（JSAPI/小程序）所需参数
     */
    @ApiModelProperty(value = "应用ID", name = "appId")
    private String appId;

    @ApiModelProperty(value = "时间戳(秒)", name = "timeStamp")
    private String timeStamp;

    @ApiModelProperty(value = "随机字符串", name = "nonceStr")
    private String nonceStr;

    /**
     * The field is named _$_package because package is a reserved word in Java. It holds the
     * prepay id in "prepay_id=..." form.
     */
    @ApiModelProperty(value = "预支付交易会话标识参数 [prepay_id=***]", name = "_$_package")
    private String _$_package;

    @ApiModelProperty(value = "签名类型", name = "signType")
    private String signType;

    /**
     * This is the signature for starting payment. It is a separate value from the constructor
     * argument, which goes to the base class.
     */
    @ApiModelProperty(value = "唤起支付签名", name = "paySign")
    private String paySign;

    /**
     * The annotation says a later order query hands this value back unchanged.
     */
    @ApiModelProperty(value = "渠道附加信息 [查询时原样回传]", name = "msg")
    private String msg;

    public CreateOrderRes(String paySign) {
        super(paySign);
    }

    public CreateOrderRes() {
    }
}
