/*
 * V3 GET query for the result of a profit-sharing return. It builds its query string from the
 * sub-merchant, one of two order keys and the return number.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.ProfitSharingQueryReturnOrdersOAV3Res;
import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 收付通 查询分账回退结果 V3：有微信分账单号时按其查询，否则按商户分账单号
 */
@Data
public class ProfitSharingQueryReturnOrdersOAV3Req implements WxpayReq<ProfitSharingQueryReturnOrdersOAV3Res> {

    private String sub_mchid; // 二级商户号
    private String order_id; // 微信分账单号
    private String out_order_no; // 商户分账单号
    private String out_return_no; // 商户回退单号

    @Override
    public String url() {
        // order_id takes precedence: if it is not blank the URL uses "&order_id=…" and
        // out_order_no is left out; otherwise out_order_no is sent even when it is null. sub_mchid
        // and out_return_no are always appended.
        return "/v3/ecommerce/profitsharing/returnorders?sub_mchid=" + sub_mchid
                + (StringUtils.isNotBlank(order_id) ? "&order_id=" + order_id : "&out_order_no=" + out_order_no)
                + "&out_return_no=" + out_return_no;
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
