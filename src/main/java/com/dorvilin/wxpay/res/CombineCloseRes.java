/*
 * Adds no fields, so it exposes only what WxpayRes declares, under Lombok-generated methods.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
public class CombineCloseRes extends WxpayRes {
}
