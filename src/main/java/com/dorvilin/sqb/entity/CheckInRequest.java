/*
 * Terminal check-in request, sent with terminal_sn and device_id. The type argument binds its
 * reply to CheckInResponse, which carries the terminal key.
 */
package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBRequest;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * <p>终端签到请求，以当前终端号与密钥签名，返回新的终端密钥</p>
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class CheckInRequest implements SQBRequest<CheckInResponse> {

    //终端号
    private String terminal_sn;

    //设备唯一标识
    private String device_id;

    @Override
    public String url() {
        return "/terminal/checkin";
    }
}
