/*
 * Adds only a retry flag to the shared reply base.
 */
package com.dorvilin.unionpay.res;

import com.dorvilin.unionpay.model.UnionpayRes;
import lombok.Data;

/**
 * 撤销订单应答；retry_flag 为 Y 时需重新撤销
 */
@Data
public class UnionReverseRes extends UnionpayRes {
    private String retry_flag;
}
