package com.dorvilin.wxpay.model;

import lombok.Data;

import java.io.Serializable;

/**
 * - 微信分账动账通知
 *  - 分账接收方
 */
@Data
public class Reciver implements Serializable {

    private String type;//分账接收方类型

    private String account;//分账接收方账号

    /**
     * In fen. Being an int, an amount missing from the notification reads as 0, not null.
     */
    private int amount;//分账金额(分)

    private String description;//分账描述
}
