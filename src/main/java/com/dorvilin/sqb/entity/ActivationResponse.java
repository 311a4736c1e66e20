package com.dorvilin.sqb.entity;

import com.dorvilin.sqb.model.SQBResponse;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 终端激活响应
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ActivationResponse extends SQBResponse {

    //终端号
    private String terminal_sn;

    //终端密钥
    private String terminal_key;

    //商户号
    private String merchant_sn;

    //商户名称
    private String merchant_name;

    //门店号
    private String store_sn;

    //门店名称
    private String store_name;
}
