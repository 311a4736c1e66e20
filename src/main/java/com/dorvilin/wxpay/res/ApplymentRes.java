/*
 * Holds the applyment_id of an application, with Lombok-generated accessors and no JAXB root
 * annotation.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class ApplymentRes extends WxpayRes {
    private String applyment_id;
}
