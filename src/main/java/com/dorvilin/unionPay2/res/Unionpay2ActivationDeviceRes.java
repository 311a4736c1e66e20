package com.dorvilin.unionPay2.res;

import com.dorvilin.unionPay2.model.Unionpay2Res;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * @Description 激活银联终端
 */
@Data
@ApiModel(value="激活终端响应")
public class Unionpay2ActivationDeviceRes extends Unionpay2Res {
}
