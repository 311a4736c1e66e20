/*
 * Carries an Alipay authorization code or refresh code alongside the BasePayReq fields.
 */
package com.dorvilin.pay.req;

import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class AliPayAuthorizationReq extends BasePayReq {

    @ApiModelProperty(value = "授权码/刷新码",name = "authCode",required = true)
    private String authCode;

    /**
     * authType names which of the two kinds of code authCode holds, matching the example values.
     */
    @ApiModelProperty(value = "授权类型",name = "authType",required = true,
            example = "authorization_code|refresh_token")
    private String authType;
}
