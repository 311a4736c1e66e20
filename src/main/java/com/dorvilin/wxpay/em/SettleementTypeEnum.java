/*
 * Six bare constants with no field; name() is their only string form.
 */
package com.dorvilin.wxpay.em;

public enum  SettleementTypeEnum {

    餐饮,
    食品生鲜,
    零售批发,
    生活娱乐,
    网上商城,
    其他,
    ;
}
