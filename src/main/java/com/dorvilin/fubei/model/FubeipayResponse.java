package com.dorvilin.fubei.model;

import com.dorvilin.common.model.simple.JSONModel;

import java.util.Objects;

import lombok.Data;

/**
 * 付呗响应基础类：应答外层的 result_code / result_message / success，
 * 子类字段取自应答的 data。
 */
@Data
public class FubeipayResponse extends JSONModel {

    /** 返回码，200 为成功 */
    private Integer result_code;

    /** 返回信息 */
    private String result_message;

    /** 请求是否成功 */
    private boolean success;

    /** 返回码文本，没有返回码时为 null */
    public String result_code() {
        // The null default keeps a missing code as null rather than the text "null".
        return Objects.toString(result_code, null);
    }
}
