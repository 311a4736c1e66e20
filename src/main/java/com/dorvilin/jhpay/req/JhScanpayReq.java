/*
 * Scan-to-pay request for the CCB aggregate channel, with TXCODE starting as PAY100.
 */
package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JhSacnReq;
import com.dorvilin.jhpay.res.JhScanpayRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 建行聚合 扫码支付（商户扫用户付款码），AMOUNT 单位元
 * 本类字段加密后放入 ccbParam（交易码 TXCODE PAY100），商户、柜台、分行号明文随地址发送
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhScanpayReq extends JhSacnReq<JhScanpayRes> {
    private String TXCODE = "PAY100";
    private String MERFLAG;
    private String ORDERID;
    private String QRCODE;
    /**
     * The amount is held as text, so its decimal form, such as 0.01, is whatever the caller
     * writes.
     */
    private String AMOUNT;
    private String PROINFO;
    private String REMARK1;
    private String RETURN_FIELD;
}
