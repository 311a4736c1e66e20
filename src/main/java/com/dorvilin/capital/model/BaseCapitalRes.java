/*
 * Result holder for capital operations; the outcome defaults to HandleResutlEnum.成功 until a caller
 * sets another value, and returnMsg starts null.
 */
package com.dorvilin.capital.model;

import com.ysscale.framework.orderem.HandleResutlEnum;
import lombok.Data;

import java.io.Serializable;

@Data
public class BaseCapitalRes implements Serializable {
    // 资金操作状态
    private HandleResutlEnum capitalHandle = HandleResutlEnum.成功;
    // 返回信息
    private String returnMsg;
}
