/*
 * Extends ArouseReq with a partnerid field.
 */
package com.dorvilin.wxpay.model.arouse;

import lombok.Data;

@Data
public class APPArouseReq extends ArouseReq {
    private String partnerid;
}
