/*
 * Request that removes a profit-sharing receiver. The receiver travels as a JSON string built from
 * the inner RemoveReceiver type, alongside nonce and signature fields.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingRemoveReceiverRes;
import lombok.Data;

/**
 * 删除分账接收方
 */
@Data
public class ProfitSharingRemoveReceiverReq implements WxpayReq<ProfitSharingRemoveReceiverRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_mch_id;//子商户号
    private String sub_appid;//子商户公众账号ID
    private String nonce_str;//随机字符串
    private String sign;//签名
    private String sign_type = "HMAC-SHA256";//签名类型，分账只支持 HMAC-SHA256
    /**
     * Expects a RemoveReceiver already serialized to JSON; only type and account are needed to
     * identify the receiver.
     */
    private String receiver;//分账接收方(JSON)

    @Override
    public String url() {
        return "/pay/profitsharingremovereceiver";
    }

    /**
     * 分账接收方，以JSON串放入 receiver
     */
    @Data
    public static class RemoveReceiver {
        private String type;//接收方类型
        private String account;//接收方账号
    }
}
