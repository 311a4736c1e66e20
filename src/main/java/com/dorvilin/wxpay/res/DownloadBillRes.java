/*
 * Holds a bill download reply. All content goes into the single data String, and equals and
 * hashCode also cover the WxpayRes fields.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 下载对账单应答：成功时 data 为账单文本，失败时为XML的 return_code/return_msg
 */
@Data
@EqualsAndHashCode(callSuper = true)
@XmlRootElement(name = "xml")
public class DownloadBillRes extends WxpayRes {

    private String data;//账单文本
}
