package com.dorvilin.applyment.service;

import com.dorvilin.applyment.model.ActivitiesInfo;
import com.dorvilin.applyment.model.BaseSginBean;
import com.dorvilin.applyment.req.ApplyInfoReq;
import com.dorvilin.applyment.req.QueryApplyReq;
import com.dorvilin.applyment.res.ApplyInfoRes;
import com.dorvilin.applyment.res.QueryApplyRes;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.CommonException;

/**
 * 入驻相关接口定义
 */
public interface ApplyService<T extends BaseSginBean> {
    /**
     * 进件申请
     */
    ApplyInfoRes submitApply(ApplyInfoReq req, T signBean) throws BusinessException;


    /**
     * 提交进件申请
     */
    ApplyInfoRes submitApply(ApplyInfoReq req) throws CommonException;

    /**
     * 查询
     */
    QueryApplyRes queryApply(QueryApplyReq req);

    /**
     * 查询活动利率
     */
    ActivitiesInfo activitiesInfo();
}
