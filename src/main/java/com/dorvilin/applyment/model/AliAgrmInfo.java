/*
 * Serializable holder for the merchant authorization returned when an Alipay agent-signing
 * transaction is confirmed. The response constructor copies seven fields one-to-one from the SDK
 * response. The no-argument constructor lets serializers and mappers create an empty instance and
 * fill it through the Lombok setters.
 */
package com.dorvilin.applyment.model;

import com.alipay.api.response.AlipayOpenAgentConfirmResponse;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 支付宝 代签约事务提交(alipay.open.agent.confirm)返回的商户授权信息
 */
@Data
@NoArgsConstructor
public class AliAgrmInfo implements Serializable {

    private String userId;//商户 user_id(pid)

    private String authAppId;//授权商户的 appid

    private String appAuthToken;//应用授权令牌

    private String appRefreshToken;//刷新令牌

    private String expiresIn;//令牌有效期

    private String reExpiresIn;//刷新令牌有效期

    private String orderNo;//申请单号

    /**
     * The response must be non-null. Each getter value is copied as is, so any field the response
     * leaves unset stays null here.
     */
    public AliAgrmInfo(AlipayOpenAgentConfirmResponse response) {
        this.userId = response.getUserId();
        this.authAppId = response.getAuthAppId();
        this.appAuthToken = response.getAppAuthToken();
        this.appRefreshToken = response.getAppRefreshToken();
        this.expiresIn = response.getExpiresIn();
        this.reExpiresIn = response.getReExpiresIn();
        this.orderNo = response.getOrderNo();
    }
}
