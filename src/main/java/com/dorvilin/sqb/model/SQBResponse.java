/*
 * Base for every SQB reply. result_code() judges transport success, err_msg() picks the most
 * telling message, and supplement() fills blanks from the outer reply.
 */
package com.dorvilin.sqb.model;

import com.dorvilin.PayConstant;
import com.dorvilin.common.model.simple.JSONModel;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 收钱吧响应基础类。外层应答的 result_code 为 "200" 表示通讯成功；
 * biz_response 内的 result_code 为业务词（如 PAY_SUCCESS、PAY_FAIL），业务结果看 data。
 */
@Data
public class SQBResponse extends JSONModel {

    private String result_code;

    private String error_code;

    private String error_message;

    /**
     * 通讯是否成功：外层为 "200"，或已取得业务应答（非数字的业务结果码）
     */
    public boolean result_code() {
        // A non-numeric business word such as PAY_SUCCESS counts as success. So does
        // SQB_SUCCESS_CODE. Any other numeric code such as "400", or a blank code, counts as
        // failure.
        return PayConstant.SQB_SUCCESS_CODE.equals(result_code) || (StringUtils.isNotBlank(result_code) && !StringUtils.isNumeric(result_code));
    }

    public String err_msg() {
        // Falls back from error_message to error_code to result_code, so a reply holding only
        // result_code "500" yields "500".
        return StringUtils.isNotBlank(error_message) ? error_message
                : StringUtils.isNotBlank(error_code) ? error_code : result_code;
    }

    /**
     * 用外层应答补齐业务应答中没有的结果码与错误信息
     */
    public SQBResponse supplement(SQBContentResponse content) {
        // Only blank fields are overwritten, so values already in the business reply win over the
        // outer reply.
        if (StringUtils.isBlank(result_code)) {
            result_code = content.getResult_code();
        }
        if (StringUtils.isBlank(error_code)) {
            error_code = content.getError_code();
        }
        if (StringUtils.isBlank(error_message)) {
            error_message = content.getError_message();
        }
        return this;
    }
}
