/*
 * Turns a V3 profit-sharing notification into the internal SharingRes result. The result's handle
 * state is always SUCCESS, and it carries the transaction id, the sharing order id and the
 * merchant's sharing order number. The merchant ids, receiver list and success time are read from
 * the payload but are not copied into the result.
 */
package com.dorvilin.wxpay.res.notify;

import com.dorvilin.pay.model.BaseWxV3Notify;
import com.dorvilin.pay.res.SharingRes;
import com.dorvilin.wxpay.model.Reciver;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class SharingV3Notify extends BaseWxV3Notify {

    private String sp_mchid;

    private String sub_mchid;

    // 微信支付订单号
    private String transaction_id;

    // 分账单号
    private String order_id;

    // 商户分账单号
    private String out_order_no;

    private List<Reciver> receiver;

    private String success_time;

    /**
     * Copies only three ids, so no caller of the result can see receivers or the success time. The
     * result is built with the fixed prefix string passed to the SharingRes constructor.
     */
    public SharingRes toSharingRes(){
        SharingRes sharingRes;
        sharingRes = new SharingRes("WXOA:");
        sharingRes.setHandleState(DeviceHandleStateEnum.SUCCESS);
        sharingRes.setTransactionId(transaction_id);
        sharingRes.setOutOrderNo(getOut_order_no());
        sharingRes.setOrderId(order_id);
        return sharingRes;
    }
}
