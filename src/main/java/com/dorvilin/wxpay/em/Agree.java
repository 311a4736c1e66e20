/*
 * Two bare constants with no field; name() yields "V2" or "V3".
 */
package com.dorvilin.wxpay.em;

public enum Agree {
    V2,
    V3;
}
