/*
 * Request for the CCB aggregate manual order query. The generic argument fixes the reply class,
 * and TXCODE starts as PAY103 on each new instance.
 */
package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JhSacnReq;
import com.dorvilin.jhpay.res.JhAXQueryOrderRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 建行聚合 手动查询：应答带支付宝/微信的订单号与状态
 * 本类字段加密后放入 ccbParam（交易码 TXCODE PAY103），商户、柜台、分行号明文随地址发送
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhAXQueryOrderReq extends JhSacnReq<JhAXQueryOrderRes> {
    private String TXCODE = "PAY103";
    private String MERFLAG;
    private String ORDERID;
    private String QRCODETYPE;
}
