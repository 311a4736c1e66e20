/*
 * Mixin interface whose default toJSON serialises the implementing object with fastjson.
 */
package com.dorvilin.common.model.inter;

import com.alibaba.fastjson.JSON;

/**
 * 可转换为JSON的模型
 */
public interface JSONModel {

    default String toJSON() {
        return JSON.toJSONString(this);
    }
}
