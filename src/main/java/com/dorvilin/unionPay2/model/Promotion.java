package com.dorvilin.unionPay2.model;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 营销活动；目前没有调用方读写其中的字段
 */
@Data
@ApiModel("营销活动")
public class Promotion extends JSONModel {
}
