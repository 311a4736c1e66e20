/*
 * Extends ArouseRes with partnerid and prepayid fields.
 */
package com.dorvilin.wxpay.model.arouse;

import lombok.Data;

@Data
public class APPArouseRes extends ArouseRes {
    private String partnerid;
    private String prepayid;
}
