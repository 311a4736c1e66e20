package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * JhRemoveStreamRes 功能
 * ***撤销***
 **/
@EqualsAndHashCode(callSuper = false)
@ToString
public class JhRemoveStreamRes extends JHOutreachRes {
}
