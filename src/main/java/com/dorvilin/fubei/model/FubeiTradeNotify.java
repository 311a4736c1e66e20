/*
 * Holds the fields of an asynchronous payment notification, inheriting the common response fields
 * of FubeipayResponse, while Lombok's @Data generates the accessors, equals, hashCode and
 * toString. The snake_case field names yield matching Jackson property names, so the
 * notification's JSON keys map onto same-named fields. Money values are BigDecimal in yuan, and
 * finish_time is parsed from a fourteen-digit yyyyMMddHHmmss string read as GMT+8. Two fields hold
 * nested objects, payment_list and alipay_extend_params.
 */
package com.dorvilin.fubei.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.fubei.model.inner.FubeiAlipayExtendParamsREQ;
import com.dorvilin.fubei.model.inner.FubeiPaymentList;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 支付异步通知
 */
@Data
@ApiModel(value = "付呗回调支付")
public class FubeiTradeNotify extends FubeipayResponse {

    //付呗订单号
    private String order_sn;

    //商户订单号
    private String merchant_order_sn;

    //交易网络流水号(微信支付宝等返回的流水号)
    private String ins_order_sn;

    //第三方单号
    private String channel_order_sn;

    //PAID已付款
    private String order_status;

    // reverse=>逆向扫码 micropay=>刷卡
    private String pay_type;

    //订单金额(元)
    private BigDecimal total_amount;

    //实收金额(元)
    private BigDecimal net_amount;

    //买家实付金额(元)
    private BigDecimal buyer_pay_amount;

    //手续费(元)
    private BigDecimal fee;

    //商户号
    private Integer uid;

    //门店id
    private Integer store_id;

    //收银员id
    private Integer cashier_id;

    //操作人id
    private Integer user_id;

    //支付完成时间(系统收到支付成功通知的时间) (格式 yyyyMMddHHmmss TimeZone: GMT+8)
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyyMMddHHmmss", timezone = "GMT+8")
    private Date finish_time;

    //设备序列号
    private String device_no;

    //渠道标识
    private String channel_tag;

    //商户自定义数据, 不参与签名
    private String attach;

    /**
     * Payment entries bound from a JSON array into FubeiPaymentList objects; with no initializer,
     * the field stays null when the key is absent, so callers must check before iterating.
     */
    private List<FubeiPaymentList> payment_list;
   
    //内扣参数(内容同请求参数alipay_extend_params)
    private FubeiAlipayExtendParamsREQ alipay_extend_params;

    //是否可以部分退款 0:不能1:能
    private Integer is_can_part_refund;

	//银行名称
    private String bank_name;

    //付款银行卡号后四位
    private String card_id;

    //银行卡卡类型，0=借记卡，1=贷记卡（信用卡）
    private String card_type;

    //网络批次号-返回格式yyMMdd-zzzzzzzzz，yyMMdd是网络日期，zzzzzzzzz-第三方网络批次号（比如微信流水号，支付宝流水号）
    private String batch_no;

    //国内卡：刷卡支付时返回12位数字（系统跟踪号，5域有效），银联二维码不返回此值
    private String flow_id;

    //国际卡：刷卡支付或扫描二维码时都有返回（检索参考号，37域有效）
    private String reference_number;

    //国际卡：刷卡支付或扫描二维码时都有返回（授权码，38域有效）
    private String authorize_code;

    //扩展数据, 商户无需验签
    private String remark;

}
