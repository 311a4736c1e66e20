/*
 * Kinds of request an implementation reports through requetType: a plain request or a download.
 */
package com.dorvilin.jhpay.em;

public enum RequestType {
    REQUEST,
    DOWNLOAD;
}
