/*
 * Plain Lombok data holder extending WxpayRes; every field is a String except amount, a primitive
 * int that stays 0 if never set.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

/**
 * 创建补差单(响应参数)
 */
@Data
public class SubsidiesCreateOAV3Res extends WxpayRes {

    private String sub_mchid;

    private String transaction_id;

    private String subsidy_id;

    private String description;

    private int amount;

    private String result;

    private String success_time;

    private String out_subsidy_no;
}
