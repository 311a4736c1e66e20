package com.dorvilin.fubei.model.inner;

import com.dorvilin.common.model.simple.JSONModel;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 支付宝内扣参数（响应）；目前没有调用方读写其中的字段
 */
@Data
@ApiModel("支付宝内扣参数（响应）")
public class FubeiAlipayExtendParamsRES extends JSONModel {
}
