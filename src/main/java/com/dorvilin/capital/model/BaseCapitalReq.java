/*
 * Empty serializable base type shared by the capital request classes, adding no fields.
 */
package com.dorvilin.capital.model;

import java.io.Serializable;

public class BaseCapitalReq implements Serializable {
}
