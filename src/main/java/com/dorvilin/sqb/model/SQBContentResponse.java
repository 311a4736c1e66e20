/*
 * Outer SQB reply whose biz_response may hold either raw text or an already parsed object. The
 * getter hands back JSON text in both cases, or null when the field is absent, so callers can
 * parse it into a typed response.
 */
package com.dorvilin.sqb.model;

import com.alibaba.fastjson.JSON;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 收钱吧外层应答：{"result_code":"200","error_code":..,"error_message":..,"biz_response":{..}}
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SQBContentResponse extends SQBResponse {

    private Object biz_response;

    /** 业务应答的 JSON 文本 */
    public String getBiz_response() {
        if (biz_response == null || biz_response instanceof String) {
            return (String) biz_response;
        }
        return JSON.toJSONString(biz_response);
    }
}
