package com.dorvilin.unionPay2.model;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 客户信息；目前没有调用方读写其中的字段
 */
@Data
@ApiModel("客户信息")
public class Cust2 extends JSONModel {
}
