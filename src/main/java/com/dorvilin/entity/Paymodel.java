/*
 * Base payment model whose toJSON serializes the runtime object through fastjson.
 */
package com.dorvilin.entity;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

@Data
public class Paymodel {
    public String toJSON() {
        return JSONObject.toJSONString(this);
    }
}
