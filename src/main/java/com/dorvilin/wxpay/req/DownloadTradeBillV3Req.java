/*
 * V3 GET request for a trade bill. The date and the optional sub-merchant and bill type are
 * encoded as query parameters.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.DownloadTradeBillV3Res;
import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 申请交易账单 V3
 */
@Data
public class DownloadTradeBillV3Req implements WxpayReq<DownloadTradeBillV3Res> {

    private String bill_date; // 账单日期 yyyy-MM-dd
    private String sub_mchid; // 二级商户号，不填则为平台账单
    private String bill_type; // 账单类型 ALL/SUCCESS/REFUND

    @Override
    public String url() {
        // bill_date is always appended. sub_mchid and bill_type are each added only when not
        // blank, so with only bill_type="SUCCESS" the URL becomes
        // "?bill_date=<date>&bill_type=SUCCESS" and no sub_mchid is sent.
        return "/v3/bill/tradebill?bill_date=" + bill_date
                + (StringUtils.isNotBlank(sub_mchid) ? "&sub_mchid=" + sub_mchid : "")
                + (StringUtils.isNotBlank(bill_type) ? "&bill_type=" + bill_type : "");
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
