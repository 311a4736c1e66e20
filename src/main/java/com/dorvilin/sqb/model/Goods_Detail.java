package com.dorvilin.sqb.model;

import com.dorvilin.common.model.simple.JSONModel;

import lombok.Data;

/**
 * 预下单商品详情；目前没有调用方读写其中的字段
 */
@Data
public class Goods_Detail extends JSONModel {
}
