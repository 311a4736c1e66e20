package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MicropayRes;
import com.dorvilin.wxpay.model.SceneInfo;
import lombok.Data;

/**
 * 付款码支付
 */
@Data
public class MicropayReq implements WxpayReq<MicropayRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_mch_id;//子商户号
    private String nonce_str;//随机字符串
    private String sign;//签名
    private String sign_type;//签名类型，默认MD5
    private String device_info;//设备号
    private String body;//商品描述
    private String attach;//附加数据
    private String out_trade_no;//商户订单号
    /**
     * Held as a string of fen, for example "100" for 1.00 yuan. The caller must do the formatting.
     */
    private String total_fee;//订单金额(分)
    private String spbill_create_ip;//终端IP
    private String time_start;//交易起始时间
    private String time_expire;//交易结束时间
    private String auth_code;//付款码
    /**
     * Calling setId, setName or setArea_code on SceneInfo fills its nested store_info.
     */
    private SceneInfo scene_info;//场景信息

    @Override
    public String url() {
        return "/pay/micropay";
    }
}
