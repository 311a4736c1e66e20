/*
 * Serializable result of creating an Alipay agent-signing transaction: its batch number and its
 * current batch status.
 */
package com.dorvilin.applyment.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 支付宝 代商户签约事务(alipay.open.agent.create)：事务编号及状态
 */
@Data
public class AliApplicationCreate implements Serializable {

    private String batchNo;//事务编号

    private String batchStatus;//事务状态 init:进件申请数据已暂存
}
