package com.dorvilin.pay.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 渠道操作（如设备激活）结果
 */
@Data
@AllArgsConstructor
public class ActionResult {

    // 是否成功
    private boolean success;

    // 错误码
    private String errCode;

    // 错误信息
    private String errInfo;
}
