package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 收付通 添加分账接收方应答
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ProfitSharingAddReceiverOAV3Res extends WxpayRes {
}
