/*
 * Holds four string fields of a reply without a JAXB root annotation; equality ignores the fields
 * inherited from WxpayRes.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProfitSharingFinishOAV3Res extends WxpayRes {
    private String sub_mchid;
    private String transaction_id;
    private String out_order_no;
    private String order_id;
}
