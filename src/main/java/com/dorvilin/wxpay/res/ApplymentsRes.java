/*
 * Pairs an applyment_id with an out_request_no; Lombok generates accessors, equality and toString.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class ApplymentsRes extends WxpayRes {
    private String applyment_id;
    private String out_request_no;
}
