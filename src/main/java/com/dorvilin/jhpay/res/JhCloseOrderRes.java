package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JhSacnRes;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 建行聚合 关闭订单应答：RESULT Y 关闭成功，否则 ERRCODE/ERRMSG 说明原因
 */
@ToString
@EqualsAndHashCode(callSuper = false)
public class JhCloseOrderRes extends JhSacnRes {
}
