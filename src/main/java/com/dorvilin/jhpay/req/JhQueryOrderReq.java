/*
 * Real-time order query for the CCB aggregate channel. TXCODE starts as PAY101, and QRYTIME is an
 * Integer, so it stays null until a poll count is set.
 */
package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JhSacnReq;
import com.dorvilin.jhpay.res.JhQueryOrderRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 建行聚合 实时查询（轮询），QRYTIME 为第几次查询
 * 本类字段加密后放入 ccbParam（交易码 TXCODE PAY101），商户、柜台、分行号明文随地址发送
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhQueryOrderReq extends JhSacnReq<JhQueryOrderRes> {
    private String TXCODE = "PAY101";
    private String MERFLAG;
    private String REMARK1;
    private String ORDERID;
    private Integer QRYTIME;
    private String QRCODETYPE;
    private String QRCODE;
}
