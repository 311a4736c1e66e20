package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.MicroAddSubAppidConfigRes;
import lombok.Data;

/**
 *
 * 微信终端接口
 * 服务商可通过该接口配置子商户的小程序appid/公众号appid，配置后，子商户可以使用配置的appid豁免使用“支付关注功能”和豁免“被扫功能”
*/
@Data
public class MicroAddSubAppidConfigReq implements WxpayReq<MicroAddSubAppidConfigRes> {
    /**
     * Uses the legacy field names, and agree() is not overridden; sign must be filled before
     * sending.
     */
    private String appid ; //String(32)	服务商公众账号ID	wx8888888888888888	是	仅支持“服务商公众账号ID”(即：出现独立商户号下,授权方为服务商的商家小程序/公众号)
    private String mch_id ; //String(32)	微信支付商户号	1900000109	否	仅支持“服务商商户号”
    private String sub_mch_id ; //String(32)	子商户号	1900000110	是
    private String sub_appid ; //String(32)	子商户公众账号ID	wx8888888888888888	是
    private String sign ; //String(32)	校验结果	C380BEC2BFD727A4B6845133519F3AD6	是

    @Override
    public String url() {
        return "/secapi/mch/addsubdevconfig" ;
    }

}
