/*
 * Lombok data holder extending WxpayRes that ties a subsidy return to transaction and refund ids;
 * amount is an int defaulting to 0.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

/**
 * 补差回退(响应参数)
 */
@Data
public class SubsidiesReturnOAV3Res extends WxpayRes{

    private String sub_mchid;

    private String transaction_id;

    private String subsidy_refund_id;

    private String refund_id;

    private String out_order_no;

    private int amount;

    private String description;

    private String result;

    private String success_time;
}
