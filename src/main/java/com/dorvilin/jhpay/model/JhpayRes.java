/*
 * Data holder for the outcome fields of a CCB reply: result flag, return code and message.
 */
package com.dorvilin.jhpay.model;

import com.dorvilin.common.model.inter.JSONModel;
import lombok.Data;

/**
 * 建行应答基础类：RESULT 为 Y/N，RETURN_CODE 为 000000 表示成功。
 */
@Data
public class JhpayRes implements JSONModel {

    private String RESULT;

    private String RETURN_CODE;

    private String RETURN_MSG;
}
