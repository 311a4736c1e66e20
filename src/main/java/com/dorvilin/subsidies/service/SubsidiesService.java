package com.dorvilin.subsidies.service;

import com.dorvilin.subsidies.req.SubsidiesCancelReq;
import com.dorvilin.subsidies.req.SubsidiesCreateReq;
import com.dorvilin.subsidies.req.SubsidiesReturnReq;
import com.dorvilin.subsidies.res.SubsidiesCancelRes;
import com.dorvilin.subsidies.res.SubsidiesCreateRes;
import com.dorvilin.subsidies.res.SubsidiesReturnRes;

/**
 * 补差服务
 */
public interface SubsidiesService {

    /**
     * 请求补差
     */
    SubsidiesCreateRes subsidiesCreate(SubsidiesCreateReq req);


    /**
     * 请求补差回退
     */
    SubsidiesReturnRes subsidiesReturn(SubsidiesReturnReq req);


    /**
     * 取消补差
     */
    SubsidiesCancelRes subsidiesCancel(SubsidiesCancelReq req);

}
