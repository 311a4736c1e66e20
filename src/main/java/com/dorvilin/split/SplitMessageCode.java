/*
 * Holds string message codes for the split module, such as SHARING_CANAL_INVALID.
 */
package com.dorvilin.split;

/**
 * @Title SplitMessageCode
 */
public interface SplitMessageCode {

    String SHARING_CANAL_INVALID = "5001";
}
