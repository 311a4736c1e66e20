package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import lombok.Data;

/**
 * 查询商户账户余额
 */
@Data
public class FundBalanceReq extends BasePayReq {


}
