package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 终端签到响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CheckInResponse extends SQBResponse {

    //终端号
    private String terminal_sn;

    //终端密钥
    private String terminal_key;
}
