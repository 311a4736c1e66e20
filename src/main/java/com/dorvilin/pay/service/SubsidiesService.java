package com.dorvilin.pay.service;

import com.dorvilin.pay.req.SubsidiesCancelReq;
import com.dorvilin.pay.req.SubsidiesCreateReq;
import com.dorvilin.pay.req.SubsidiesReturnReq;
import com.dorvilin.pay.res.SubsidiesCancelRes;
import com.dorvilin.pay.res.SubsidiesCreateRes;
import com.dorvilin.pay.res.SubsidiesReturnRes;

/**
 * 补差服务
 */
public interface SubsidiesService {

    /**
     * 请求补差
     */
    SubsidiesCreateRes subsidiesCreate(SubsidiesCreateReq subsidiesCreateReq);

    /**
     * 请求补差回退
     */
    SubsidiesReturnRes subsidiesReturn(SubsidiesReturnReq subsidiesReturnReq);

    /**
     * 取消补差
     */
    SubsidiesCancelRes subsidiesCancel(SubsidiesCancelReq subsidiesCancelReq);
}
