/*
 * V3 GET request for a fund-flow bill. The date and the optional account type are placed in the
 * query string.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.DownloadFundFlowBillV3Res;
import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 申请资金账单 V3
 */
@Data
public class DownloadFundFlowBillV3Req implements WxpayReq<DownloadFundFlowBillV3Res> {

    private String bill_date; // 账单日期 yyyy-MM-dd
    private String account_type; // 资金账户类型 BASIC/OPERATION/FEES

    @Override
    public String url() {
        // bill_date is always appended. account_type is added only when it is not blank: with
        // "BASIC" the URL ends in "&account_type=BASIC", and with null or "  " that parameter is
        // left out.
        return "/v3/bill/fundflowbill?bill_date=" + bill_date
                + (StringUtils.isNotBlank(account_type) ? "&account_type=" + account_type : "");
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
