/*
 * Holds one asynchronous Alipay payment or refund notification, built either empty for Jackson and
 * the Lombok setters or from the flat string parameter map the gateway posts. The map constructor
 * copies each non-blank value into the field of the same key, parsing amounts into BigDecimal and
 * timestamps through DateUtils, so absent or blank keys leave their fields null. Two readers work
 * on the filled fields: result_msg turns trade_status into a Chinese description, and attachRemark
 * wraps body in an AttachRemark.
 */
package com.dorvilin.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.common.model.simple.JSONModel;
import com.dorvilin.yzpay.model.AttachRemark;
import com.ysscale.framework.utils.DateUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

/**
 * Field names keep the gateway's snake_case keys, so the Lombok accessors come out as
 * getNotify_time, setTrade_status and so on, and the JSON property names match the posted keys.
 */
@ApiModel("支付宝支付回调对象信息")
@Data
public class AliPayNotify  extends JSONModel {

    /**
     * The JsonFormat pattern only affects Jackson reading and writing this field as a GMT+8
     * string; the map constructor ignores it and parses with DateUtils.timeStrFormat instead.
     */
    @ApiModelProperty("通知时间。通知的发送时间。格式为 yyyy-MM-dd HH:mm:ss")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date notify_time;

    @ApiModelProperty("通知类型")
    private String notify_type;

    @ApiModelProperty("通知校验 ID")
    private String notify_id;

    @ApiModelProperty("签名类型。商户生成签名字符串所使用的签名算法类型，目前支持 RSA2 和 RSA，推荐使用 RSA2")
    private String sign_type;

    @ApiModelProperty("签名。请参考异步返回结果的验签")
    private String sign;

    @ApiModelProperty("支付宝交易号。支付宝交易凭证号")
    private String trade_no;

    @ApiModelProperty("开发者的 app_id。支付宝分配给开发者的应用 APPID")
    private String app_id;

    @ApiModelProperty("商户订单号")
    private String out_trade_no;

    @ApiModelProperty("商户业务号。商户业务 ID，主要是退款通知中返回退款申请的流水号")
    private String out_biz_no;

    @ApiModelProperty("买家支付宝用户号。买家支付宝账户对应的支付宝唯一用户号")
    private String buyer_id;

    @ApiModelProperty("买家支付宝账号")
    private String buyer_logon_id;

    @ApiModelProperty("卖家支付宝用户号")
    private String seller_id;

    @ApiModelProperty("卖家支付宝账号")
    private String seller_email;

    /**
     * result_msg matches exactly these four strings, case-sensitively; any other value gets its
     * default message.
     */
    @ApiModelProperty("交易状态。咨询目前所处的状态 " +
            "WAIT_BUYER_PAY-交易创建，等待买家付款。" +
            "|TRADE_CLOSED-未付款交易超时关闭，或支付完成后全额退款。" +
            "|TRADE_SUCCESS-交易支付成功。" +
            "|TRADE_FINISHED-交易结束，不可退款。"
    )
    private String trade_status;

    /**
     * Amounts are yuan held as BigDecimal, which keeps the scale of the posted text, so "12.5" and
     * "12.50" are not equal under equals; compare them with compareTo.
     */
    @ApiModelProperty("订单金额。本次交易支付的订单金额，单位为人民币（元）。支持小数点后两位")
    private BigDecimal total_amount;

    @ApiModelProperty("实收金额。商户在交易中实际收到的款项，单位为人民币（元）。支持小数点后两位")
    private BigDecimal receipt_amount;

    @ApiModelProperty("开票金额。用户在交易中支付的可开发票的金额。支持小数点后两位")
    private BigDecimal invoice_amount;

    @ApiModelProperty("付款金额。用户在咨询中支付的金额。支持小数点后两位")
    private BigDecimal buyer_pay_amount;

    @ApiModelProperty("集分宝金额。使用集分宝支付的金额。支持小数点后两位")
    private BigDecimal point_amount;

    @ApiModelProperty("总退款金额。退款通知中，返回总退款金额，单位为元，支持两位小数。支持小数点后两位")
    private BigDecimal refund_fee;

    @ApiModelProperty("实际退款金额。商户实际退款给用户的金额，单位为元，支持两位小数。支持小数点后两位")
    private BigDecimal send_back_fee;

    @ApiModelProperty("订单标题。商品的标题/交易标题/订单标题/订单关键字等，是请求时对应的参数，原样通知回来")
    private String subject;

    @ApiModelProperty("商品描述。该订单的备注、描述、明细等。对应请求时的 body 参数，原样通知回来")
    private String body;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty("交易创建时间。该笔交易创建的时间。格式 为 yyyy-MM-dd HH:mm:ss")
    private Date gmt_create;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty("交易 付款时间。该笔交易的买家付款时间。格式为 yyyy-MM-dd HH:mm:ss")
    private Date gmt_payment;

    /**
     * Unlike the other timestamps, the map constructor fills this one through
     * DateUtils.timeStrFormat1, while Jackson still applies the pattern written here.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty("交易退款时间。该笔交易的退款时间。格式 为 yyyy-MM-dd HH:mm:ss.S")
    private Date gmt_refund;

    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty("交易结束时间。该笔交易结束时间。格式为 yyyy-MM-dd HH:mm:ss")
    private Date gmt_close;

    /**
     * This field and voucher_detail_list are stored as the raw posted text; nothing in this class
     * parses their contents.
     */
    @ApiModelProperty("")
    private String fund_bill_list;

    @ApiModelProperty("")
    private String voucher_detail_list;

    /**
     * Builds a new AttachRemark from body on every call; body is null when the notification had no
     * body or a blank one.
     */
    public AttachRemark attachRemark() {
        return new AttachRemark(body);
    }

    /**
     * Only keys read below are used; extra keys in the map are ignored. Each value is stored only
     * when StringUtils.isNotBlank passes, so "" or "   " leaves the field null rather than an
     * empty string.
     */
    public AliPayNotify(Map<String,String> params){

        // CollectionUtils.isEmpty is true for both null and an empty map, so either gives an
        // object with every field null, like the no-arg constructor.
        if(!CollectionUtils.isEmpty(params)) {
            // 通知时间。通知的发送时间。格式为 yyyy-MM-dd HH:mm:ss
            String notify_time = params.get("notify_time");
            if (StringUtils.isNotBlank(notify_time)) {
                // The raw text is handed to DateUtils.timeStrFormat; what it returns or throws on
                // a string it cannot parse decides what ends up here.
                this.notify_time = DateUtils.timeStrFormat(notify_time);
            }

            // 通知类型
            String notify_type = params.get("notify_type");
            if (StringUtils.isNotBlank(notify_type)) {
                this.notify_type = notify_type;
            }

            // 通知校验 ID
            String notify_id = params.get("notify_id");
            if (StringUtils.isNotBlank(notify_id)) {
                this.notify_id = notify_id;
            }

            // 签名类型。商户生成签名字符串所使用的签名算法类型，目前支持 RSA2 和 RSA，推荐使用 RSA2
            String sign_type = params.get("sign_type");
            if (StringUtils.isNotBlank(sign_type)) {
                this.sign_type = sign_type;
            }

            // 签名。请参考异步返回结果的验签
            String sign = params.get("sign");
            if (StringUtils.isNotBlank(sign)) {
                this.sign = sign;
            }

            // 支付宝交易号。支付宝交易凭证号
            String trade_no = params.get("trade_no");
            if (StringUtils.isNotBlank(trade_no)) {
                this.trade_no = trade_no;
            }

            // 开发者的 app_id。支付宝分配给开发者的应用 APPID
            String app_id = params.get("app_id");
            if (StringUtils.isNotBlank(app_id)) {
                this.app_id = app_id;
            }

            // 商户订单号
            String out_trade_no = params.get("out_trade_no");
            if (StringUtils.isNotBlank(out_trade_no)) {
                this.out_trade_no = out_trade_no;
            }

            // 商户业务号。商户业务 ID，主要是退款通知中返回退款申请的流水号
            String out_biz_no = params.get("out_biz_no");
            if (StringUtils.isNotBlank(out_biz_no)) {
                this.out_biz_no = out_biz_no;
            }

            // 买家支付宝用户号。买家支付宝账户对应的支付宝唯一用户号
            String buyer_id = params.get("buyer_id");
            if (StringUtils.isNotBlank(buyer_id)) {
                this.buyer_id = buyer_id;
            }

            // 买家支付宝账号
            String buyer_logon_id = params.get("buyer_logon_id");
            if (StringUtils.isNotBlank(buyer_logon_id)) {
                this.buyer_logon_id = buyer_logon_id;
            }

            // 卖家支付宝用户号
            String seller_id = params.get("seller_id");
            if (StringUtils.isNotBlank(seller_id)) {
                this.seller_id = seller_id;
            }

            // 卖家支付宝账号
            String seller_email = params.get("seller_email");
            if (StringUtils.isNotBlank(seller_email)) {
                this.seller_email = seller_email;
            }

            // 交易状态。咨询目前所处的状态
            // WAIT_BUYER_PAY-交易创建，等待买家付款。|TRADE_CLOSED-未付款交易超时关闭，或支付完成后全额退款。|TRADE_SUCCESS-交易支付成功。|TRADE_FINISHED-交易结束，不可退款。
            String trade_status = params.get("trade_status");
            if (StringUtils.isNotBlank(trade_status)) {
                this.trade_status = trade_status;
            }

            // 订单金额。本次交易支付的订单金额，单位为人民币（元）。支持小数点后两位
            String total_amount = params.get("total_amount");
            if (StringUtils.isNotBlank(total_amount)) {
                // new BigDecimal throws NumberFormatException on text such as "12,50" or "abc",
                // which aborts the whole constructor; "88.00" becomes 88.00 with scale 2.
                this.total_amount = (new BigDecimal(total_amount));
            }

            // 实收金额。商户在交易中实际收到的款项，单位为人民币（元）。支持小数点后两位
            String receipt_amount = params.get("receipt_amount");
            if (StringUtils.isNotBlank(receipt_amount)) {
                this.receipt_amount = (new BigDecimal(receipt_amount));
            }

            // 开票金额。用户在交易中支付的可开发票的金额。支持小数点后两位
            String invoice_amount = params.get("invoice_amount");
            if (StringUtils.isNotBlank(invoice_amount)) {
                this.invoice_amount = (new BigDecimal(invoice_amount));
            }

            // 付款金额。用户在咨询中支付的金额。支持小数点后两位
            String buyer_pay_amount = params.get("buyer_pay_amount");
            if (StringUtils.isNotBlank(buyer_pay_amount)) {
                this.buyer_pay_amount = (new BigDecimal(buyer_pay_amount));
            }

            // 集分宝金额。使用集分宝支付的金额。支持小数点后两位
            String point_amount = params.get("point_amount");
            if (StringUtils.isNotBlank(point_amount)) {
                this.point_amount = (new BigDecimal(point_amount));
            }

            // 总退款金额。退款通知中，返回总退款金额，单位为元，支持两位小数。支持小数点后两位
            String refund_fee = params.get("refund_fee");
            if (StringUtils.isNotBlank(refund_fee)) {
                this.refund_fee = (new BigDecimal(refund_fee));
            }

            // 实际退款金额。商户实际退款给用户的金额，单位为元，支持两位小数。支持小数点后两位
            String send_back_fee = params.get("send_back_fee");
            if (StringUtils.isNotBlank(send_back_fee)) {
                this.send_back_fee = (new BigDecimal(send_back_fee));
            }

            // 订单标题。商品的标题/交易标题/订单标题/订单关键字等，是请求时对应的参数，原样通知回来
            String subject = params.get("subject");
            if (StringUtils.isNotBlank(subject)) {
                this.subject = subject;
            }

            // 商品描述。该订单的备注、描述、明细等。对应请求时的 body 参数，原样通知回来
            String body = params.get("body");
            if (StringUtils.isNotBlank(body)) {
                // Kept verbatim, since attachRemark later builds its AttachRemark from this value.
                this.body = body;
            }

            // 交易创建时间。该笔交易创建的时间。格式 为 yyyy-MM-dd HH:mm:ss
            String gmt_create = params.get("gmt_create");
            if (StringUtils.isNotBlank(gmt_create)) {
                this.gmt_create = DateUtils.timeStrFormat(gmt_create);
            }

            // 交易 付款时间。该笔交易的买家付款时间。格式为 yyyy-MM-dd HH:mm:ss
            String gmt_payment = params.get("gmt_payment");
            if (StringUtils.isNotBlank(gmt_payment)) {
                this.gmt_payment = DateUtils.timeStrFormat(gmt_payment);
            }

            // 交易退款时间。该笔交易的退款时间。格式 为 yyyy-MM-dd HH:mm:ss.S
            String gmt_refund = params.get("gmt_refund");
            if (StringUtils.isNotBlank(gmt_refund)) {
                // Refund time is the one timestamp parsed with timeStrFormat1, the DateUtils
                // method used here for the format with a trailing fraction of a second.
                this.gmt_refund = DateUtils.timeStrFormat1(gmt_refund);
            }

            // 交易结束时间。该笔交易结束时间。格式为 yyyy-MM-dd HH:mm:ss
            String gmt_close = params.get("gmt_close");
            if (StringUtils.isNotBlank(gmt_close)) {
                // A close time is only present when the gateway sends one, typically for a closed
                // or finished trade; otherwise gmt_close stays null.
                this.gmt_close = DateUtils.timeStrFormat(gmt_close);
            }

            // 交易资金明细信息，该笔交易使用的资金渠道
            String fund_bill_list = params.get("fund_bill_list");
            if (StringUtils.isNotBlank(fund_bill_list)) {
                this.fund_bill_list = fund_bill_list;
            }

            // 本交易支付使用的资金券信息
            String voucher_detail_list = params.get("voucher_detail_list");
            if (StringUtils.isNotBlank(voucher_detail_list)) {
                this.voucher_detail_list = voucher_detail_list;
            }
        }

    }

    /**
     * Returns a human-readable status in Chinese for logs or replies. For example, trade_status
     * "TRADE_SUCCESS" yields "交易支付成功", while null, "trade_success" or any unlisted status yields
     * the default set below.
     */
    public String result_msg() {

        // Default kept when no case matches, so the method never returns null.
        String result_msg = "未知错误回调信息";

        // 未带交易状态的回调按未知处理
        if (trade_status == null) {
            return result_msg;
        }

        // The null check above must come first: switching on a null String throws
        // NullPointerException instead of reaching any case.
        switch (trade_status) {
            case "WAIT_BUYER_PAY":
                result_msg = "交易创建，买家未付款";
                break;
            case "TRADE_CLOSED":
                result_msg = "未付款交易超时关闭，或支付完成后全额退款";
                break;
            case "TRADE_SUCCESS":
                result_msg = "交易支付成功";
                break;
            case "TRADE_FINISHED":
                result_msg = "交易结束，不可退款";
                // There is no default branch, so unmatched statuses fall through and return the
                // unknown-status text from the start of the method.
                break;
        }
        return result_msg;
    }


    /**
     * Declaring the map constructor removes Java's implicit no-arg constructor, so this one is
     * needed for Jackson and for code that fills the instance through the setters; every field
     * starts null.
     */
    public AliPayNotify()  {
    }
}
