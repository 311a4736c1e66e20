/*
 * Maps a responsibility-type string to one of three ResponsiblePartyEnum constants by comparing it
 * with each constant's getType() value in turn.
 */
package com.dorvilin.pay.util;

import com.dorvilin.wxpay.em.ResponsiblePartyEnum;
import com.ysscale.framework.exception.SystemException;

/**
 * 支付枚举工具类
 */
public class PayEnumUtil {


    /**
     * 获取责任类型
     */
    public static ResponsiblePartyEnum responsibleParty(String responsibleParty) throws SystemException {
        // The constant's type is the receiver of equals, so a null argument matches nothing and
        // ends at the exception.
        if(ResponsiblePartyEnum.商户.getType().equals(responsibleParty)){
            return ResponsiblePartyEnum.商户;
        }else if(ResponsiblePartyEnum.服务商.getType().equals(responsibleParty)){
            return ResponsiblePartyEnum.服务商;
        }else if(ResponsiblePartyEnum.全额退款.getType().equals(responsibleParty)){
            return ResponsiblePartyEnum.全额退款;
        }
        // Null, empty and unlisted strings all end here, because matching is exact and
        // case-sensitive.
        throw new SystemException("不支持的责任类型");
    }


}
