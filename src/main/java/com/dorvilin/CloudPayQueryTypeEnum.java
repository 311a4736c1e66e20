package com.dorvilin;

/**
 * How order information is fetched from the cloud platform: by polling, or by an on-demand query.
 */
public enum CloudPayQueryTypeEnum {

    轮询查询, //轮询去向智能云云平台请求 查询订单信息
    手动查询, //查询方式 服务主动去向智能云平台 请求查询订单
}
