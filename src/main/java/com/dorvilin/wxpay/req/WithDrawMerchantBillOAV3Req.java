/*
 * GET request for a daily withdrawal-exception bill. Its fields are not sent as a body; url()
 * splices them into the path and the query string.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.res.WithDrawMerchantBillOAV3Res;
import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 按日下载提现异常文件 V3
 */
@Data
public class WithDrawMerchantBillOAV3Req implements WxpayReq<WithDrawMerchantBillOAV3Res> {

    private String bill_type; // 账单类型 [路径]
    private String bill_date; // 账单日期 yyyy-MM-dd
    private String tar_type; // 压缩格式 GZIP

    @Override
    public String url() {
        // bill_type goes into the path and bill_date into the query, and tar_type is added only
        // when it is not blank. For example, T, D and GZIP give
        // .../bill-type/T?bill_date=D&tar_type=GZIP.
        return "/v3/merchant/fund/withdraw/bill-type/" + bill_type + "?bill_date=" + bill_date
                + (StringUtils.isNotBlank(tar_type) ? "&tar_type=" + tar_type : "");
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
