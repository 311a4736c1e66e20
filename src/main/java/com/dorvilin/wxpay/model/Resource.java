/*
 * Holds an encrypted payload as its algorithm, original type, ciphertext, associated data and
 * nonce.
 */
package com.dorvilin.wxpay.model;

import lombok.Data;

import java.io.Serializable;

@Data
public class Resource implements Serializable {

    private String algorithm;//加密算法
    private String original_type;//原始类型
    private String ciphertext;//加密串
    private String associated_data;//参考数据
    private String nonce;//随机加密串
}
