/*
 * Serializable type with no fields or methods of its own.
 */
package com.dorvilin.subsidies.model;

import java.io.Serializable;

public class BaseSubsidiesReq implements Serializable {
}
