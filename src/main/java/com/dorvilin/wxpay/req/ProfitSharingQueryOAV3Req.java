/*
 * V3 GET query for a profit-sharing result. The sub-merchant, transaction and order number are all
 * carried in the query string.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingQueryOAV3Res;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 收付通 查询分账结果 V3
 */
@Data
public class ProfitSharingQueryOAV3Req implements WxpayReq<ProfitSharingQueryOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String transaction_id; // 微信订单号
    private String out_order_no; // 商户分账单号

    @Override
    public String url() {
        // All three parameters are appended without a blank check, so each one must be set; an
        // unset value is sent as the text "null".
        return "/v3/ecommerce/profitsharing/orders?sub_mchid=" + sub_mchid + "&transaction_id=" + transaction_id + "&out_order_no=" + out_order_no;
    }

    @Override
    public RequestMethod method() {
        return RequestMethod.GET;
    }

    @Override
    public Agree agree() {
        return Agree.V3;
    }
}
