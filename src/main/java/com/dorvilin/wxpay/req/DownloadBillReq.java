/*
 * Request to download a statement. Its result() handles a response that arrives either as plain
 * bill text or as XML, depending on the outcome.
 */
package com.dorvilin.wxpay.req;

import com.dorvilin.wxpay.model.WxpayReq;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.DownloadBillRes;
import com.ysscale.framework.utils.XMLUtils;
import lombok.Data;

/**
 * 下载对账单
 */
@Data
public class DownloadBillReq implements WxpayReq<DownloadBillRes> {

    private String appid;//公众账号ID
    private String mch_id;//商户号
    private String sub_mch_id;//子商户号
    private String nonce_str;//随机字符串
    private String sign;//签名
    private String sign_type;//签名类型，默认MD5
    private String bill_date;//对账单日期 yyyyMMdd
    private String bill_type;//账单类型 ALL/SUCCESS/REFUND

    @Override
    public String url() {
        return "/pay/downloadbill";
    }

    /**
     * 成功时应答为账单文本（非XML），放入 data；失败时为XML
     */
    @Override
    public <T extends WxpayRes> WxpayRes result(String content, Class<T> clazz, String v3AesKey) {
        // XML content is parsed straight into DownloadBillRes, so its return_code and return_msg
        // carry the service's answer.
        if (XMLUtils.isXmlDocument(content)) {
            return XMLUtils.xmlToPojo(content, DownloadBillRes.class);
        }
        // Content that is not XML is treated as the bill itself. It is wrapped unparsed in the
        // data field of a fresh DownloadBillRes, which is a WxpayRes subtype.
        DownloadBillRes res = new DownloadBillRes();
        res.setData(content);
        return res;
    }
}
