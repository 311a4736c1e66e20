/*
 * Holds the result of exchanging an authorization or refresh code for an app authorization token.
 * It carries the authorizing user id, the access token, the refresh token and the token expiry
 * time.
 */
package com.dorvilin.pay.res;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.dorvilin.pay.model.BasePayRes;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 支付宝授权（换取应用授权令牌）出参
 */
@Data
public class AliPayAuthorizationRes extends BasePayRes {

    @ApiModelProperty(value = "授权商户的 user_id", name = "pId")
    private String pId;

    @ApiModelProperty(value = "应用授权令牌", name = "payAliToken")
    private String payAliToken;

    @ApiModelProperty(value = "刷新令牌", name = "refreshAliToken")
    private String refreshAliToken;

    /**
     * Jackson writes this as a "yyyy-MM-dd HH:mm:ss" string in GMT+8 rather than as a numeric
     * timestamp.
     */
    @ApiModelProperty(value = "令牌到期时间", name = "aliTokenCreate")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date aliTokenCreate;

    public AliPayAuthorizationRes(String paySign) {
        super(paySign);
    }

    public AliPayAuthorizationRes() {
    }

    /**
     * These accessors keep a lowercase p after get and set, so standard bean introspection reports
     * the property as pId.
     */
    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }
}
