package com.dorvilin.fubei.entity;

import com.dorvilin.fubei.model.FubeipayRequest;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Refund request typed to FubeiRefundResponse, which is the class its reply is read into.
 * Snake_case field names are the wire keys. refund_amount is in yuan, so 0.01 means one fen. At
 * least one of order_sn, merchant_order_sn or ins_order_sn should identify the order.
 */
@Data
@ApiModel("付呗退款请求")
public class FubeiRefundRequest extends FubeipayRequest<FubeiRefundResponse> {

    /**
     * 否	9	商户ID
     * 如：110110000
     */
    private Integer merchant_id;
    /**
     * 第三方订单号（微信或支付宝订单单号）
     * 获取方式有以下三种，任选其一
     * 1、直接传第三方订单号
     * 如：201705271634103633091
     * 2、条码穿越
     * 一维码通道，传值类型为“char”“
     * 二维码通道，传值类型为“string”
     * 一维码传 int，二维码传 string
     * 如：134335317901012031
     * 3、刷卡产生的第三方订单号
     * 如：“ALI_67c846b1-cce7-4532-a2b1-03c58a9c6ad+auth
     */
    private String order_sn;
    /**
     * 商户自定义订单号(仅支持数字，字母，中杠“-”和下划线“_”)
     * 如：201705271634103633091-NB
     */
    private String merchant_order_sn;

    /**
     * 美易付订单返回的支付流水订单号（ins_order_sn ）
     * 如：70011611211706141721209147
     * 当 order_sn 和 merchant_order_sn 都未传 或 传空时，该字段必填
     */
    private String ins_order_sn;
    /**
     * 否	32 bit
     * 商户自定义退款流水号
     * (仅支持数字，字母，大小写皆可，中杠“-”和下划线“_”)
     * 如：201705271634103633091-us-123456
     */
    private String merchant_refund_sn;
    /**
     * 是	20 bit
     * 退款金额
     * 如：0.01（单位为：元）
     */
    private BigDecimal refund_amount;
    /**
     * 否	50 bit
     * 商户发起退款操作的员工ID
     * 如：1
     */
    private Integer handler;
    /**
     * 否	50 bit
     * 美易付系统设备序列号
     * 如：134335317901012031
     */
    private String device_no;

    public FubeiRefundRequest(){
        // Every constructor reaches this one, so the method name is always set to the refund call.
        setMethod("fbpay.order.refund");
    }

    public FubeiRefundRequest(String appId, String key){
        this();
        setAppId(appId);
        setKey(key);
    }

    /**
     * Chains through the app-id/key constructor, so method, app id and key are all set before
     * merchant_id is stored.
     */
    public FubeiRefundRequest(String appId, String key,Integer merchant_id){
        this(appId,key);
        this.merchant_id = merchant_id;
    }
}
