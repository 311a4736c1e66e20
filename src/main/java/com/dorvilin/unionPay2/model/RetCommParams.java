package com.dorvilin.unionPay2.model;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 返佣参数；目前没有调用方读写其中的字段
 */
@Data
@ApiModel("返佣参数")
public class RetCommParams extends JSONModel {
}
