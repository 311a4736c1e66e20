package com.dorvilin.applyment.model;

/**
 * 进件优惠费率活动信息
 */
public interface ActivitiesInfo {

    /** 优惠费率活动ID */
    String getActivitiesId();

    /** 优惠费率 */
    String getActivitiesRate();
}
