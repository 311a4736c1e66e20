/*
 * Request for the CCB aggregate close-order call. The generic argument names the reply class, and
 * TXCODE starts as PAY102 on each new instance.
 */
package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JhSacnReq;
import com.dorvilin.jhpay.res.JhCloseOrderRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 建行聚合 关闭订单
 * 本类字段加密后放入 ccbParam（交易码 TXCODE PAY102），商户、柜台、分行号明文随地址发送
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhCloseOrderReq extends JhSacnReq<JhCloseOrderRes> {
    private String TXCODE = "PAY102";
    private String MERFLAG;
    private String ORDERID;
    private String QRCODETYPE;
}
