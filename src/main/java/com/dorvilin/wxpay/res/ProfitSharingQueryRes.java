/*
 * XML reply to a profit-sharing query. Field access makes JAXB store the raw JSON text in
 * receivers, and the hand-written getter turns that text into Receiver objects with fastjson.
 */
package com.dorvilin.wxpay.res;

import com.alibaba.fastjson.JSON;
import com.dorvilin.wxpay.model.WxpayRes;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 查询分账结果应答；receivers 按字段绑定（JSON串），getReceivers 解析为列表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
@XmlAccessorType(XmlAccessType.FIELD)
public class ProfitSharingQueryRes extends WxpayRes {

    private String result_code;//业务结果 SUCCESS/FAIL
    private String err_code;//错误代码
    private String err_code_des;//错误代码描述
    private String transaction_id;//微信支付订单号
    private String out_order_no;//商户分账单号
    private String order_id;//微信分账单号
    private String status;//分账单状态 PROCESSING/FINISHED
    private String close_reason;//关单原因
    private String receivers;//分账接收方(JSON)
    /**
     * Because this is an int, it reads 0 when the element is absent.
     */
    private int amount;//分账完结金额(分)
    private String description;//分账完结描述

    /**
     * 分账接收方列表（应答中为JSON串）
     */
    public List<Receiver> getReceivers() {
        // The JSON is parsed again on every call, so changes to the returned list are not kept.
        // Lombok's toString, equals and hashCode also call this getter, so each of them parses
        // too.
        return receivers == null ? null : JSON.parseArray(receivers, Receiver.class);
    }

    /**
     * 分账接收方结果
     */
    @Data
    public static class Receiver {
        private String type;//接收方类型
        private String account;//接收方账号
        private int amount;//分账金额(分)
        private String description;//分账描述
        private String result;//分账结果 PENDING/SUCCESS/CLOSED
        private String finish_time;//完成时间 yyyyMMddHHmmss
        private String fail_reason;//失败原因
    }
}
