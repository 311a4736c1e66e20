/*
 * Carries a redirect URL plus a JSONModel of extra fields, which extend() flattens into one
 * delimited string.
 */
package com.dorvilin.pay.req;

import com.dorvilin.common.model.simple.JSONModel;
import com.dorvilin.pay.model.BasePayReq;

import io.swagger.annotations.ApiModelProperty;

import java.util.Map;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.CollectionUtils;

@Data
public class CustomAuthReq extends BasePayReq {

    @ApiModelProperty(value = "重定向URL",name = "redirect_url",required = true)
    private String redirect_url;

    @ApiModelProperty(value = "其他扩展字段",name = "model",required = true)
    private JSONModel model;

    // 将其他扩展字段转译为特定字符串
    public String extend(){
        String extend ="";
        if(model != null){
            Map<String,Object> map = model.toMap();
            if(!CollectionUtils.isEmpty(map)){
                for(Map.Entry<String, Object> entry: map.entrySet()){
                    // Null values are skipped, and each other entry adds key-value plus a pipe, so
                    // {a:1,b:2} builds a-1|b-2| in map iteration order.
                    if(entry.getValue() != null){
                        extend+=entry.getKey() + "-" + entry.getValue() + "|";
                    }
                }
            }
            // Drops the trailing pipe, giving a-1|b-2; the blank check skips this when nothing was
            // appended.
            if(StringUtils.isNotBlank(extend)){
                extend = extend.substring(0,extend.length() - 1);
            }
        }
        return  extend;
    }

}
