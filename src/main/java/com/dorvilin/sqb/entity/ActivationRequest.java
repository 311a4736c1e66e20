/*
 * Terminal-activation request. Its fields form the JSON body, url() supplies the path put after
 * the configured domain, and the type argument ties it to ActivationResponse.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBRequest;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>终端激活请求，以服务商序列号与密钥签名</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class ActivationRequest implements SQBRequest<ActivationResponse> {

    //应用编号
    private String app_id;

    //激活码
    private String code;

    //设备唯一标识
    private String device_id;

    @Override
    public String url() {
        return "/terminal/activate";
    }
}
