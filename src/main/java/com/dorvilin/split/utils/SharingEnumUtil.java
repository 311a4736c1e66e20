/*
 * Turns a string type code into a constant of one of three enums by comparing the code with each
 * listed constant's getType() in a fixed order and returning the first match. A code that matches
 * none of the listed constants raises PayUtilException with 类型不支持, so callers get a checked
 * exception instead of null. The three methods share no state and can be called in any order.
 */
package com.dorvilin.split.utils;

import com.dorvilin.exp.PayUtilException;
import com.dorvilin.exp.PayUtilInternational;
import com.ysscale.framework.orderem.ApplyCanclEnum;
import com.ysscale.framework.orderem.RelationTypeEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;

public class SharingEnumUtil {

    /**
     * Only these five constants are checked. Matching is getType().equals(code), so it is exact,
     * and any constant the enum may declare beyond these five is rejected with the exception.
     */
    public static ApplyCanclEnum applyCanclEnum(String applyCancl) throws PayUtilException {
        if (ApplyCanclEnum.支付宝当面付.getType().equals(applyCancl)) return ApplyCanclEnum.支付宝当面付;
        if (ApplyCanclEnum.微信小微签约.getType().equals(applyCancl)) return ApplyCanclEnum.微信小微签约;
        if (ApplyCanclEnum.微信特约商户升级.getType().equals(applyCancl)) return ApplyCanclEnum.微信特约商户升级;
        if (ApplyCanclEnum.微信特约商户.getType().equals(applyCancl)) return ApplyCanclEnum.微信特约商户;
        if (ApplyCanclEnum.微信收付通.getType().equals(applyCancl)) return ApplyCanclEnum.微信收付通;
        throw new PayUtilException(PayUtilInternational.类型不支持);
    }


    /**
     * Six receiver kinds are recognised. The checks run top to bottom and return at the first hit,
     * so if two constants shared a type code the earlier one would always be returned.
     */
    public static ReviverTypeEnum reviverType(String reviverType) throws PayUtilException {
        if (ReviverTypeEnum.商户ID.getType().equals(reviverType)) return ReviverTypeEnum.商户ID;
        if (ReviverTypeEnum.个人微信号.getType().equals(reviverType)) return ReviverTypeEnum.个人微信号;
        if (ReviverTypeEnum.个人openid.getType().equals(reviverType)) return ReviverTypeEnum.个人openid;
        if (ReviverTypeEnum.个人sub_openid.getType().equals(reviverType)) return ReviverTypeEnum.个人sub_openid;
        if (ReviverTypeEnum.USERID.getType().equals(reviverType)) return ReviverTypeEnum.USERID;
        if (ReviverTypeEnum.LOGINNAME.getType().equals(reviverType)) return ReviverTypeEnum.LOGINNAME;
        throw new PayUtilException(PayUtilInternational.类型不支持);
    }

    /**
     * Eleven relation kinds are checked, ending with 自定义. An unmatched code does not fall back to
     * 自定义; it still throws PayUtilException.
     */
    public static RelationTypeEnum relationType(String relationType) throws PayUtilException {
        if (RelationTypeEnum.服务商.getType().equals(relationType)) return RelationTypeEnum.服务商;
        if (RelationTypeEnum.门店.getType().equals(relationType)) return RelationTypeEnum.门店;
        if (RelationTypeEnum.员工.getType().equals(relationType)) return RelationTypeEnum.员工;
        if (RelationTypeEnum.店主.getType().equals(relationType)) return RelationTypeEnum.店主;
        if (RelationTypeEnum.合作伙伴.getType().equals(relationType)) return RelationTypeEnum.合作伙伴;
        if (RelationTypeEnum.总部.getType().equals(relationType)) return RelationTypeEnum.总部;
        if (RelationTypeEnum.品牌方.getType().equals(relationType)) return RelationTypeEnum.品牌方;
        if (RelationTypeEnum.分销商.getType().equals(relationType)) return RelationTypeEnum.分销商;
        if (RelationTypeEnum.用户.getType().equals(relationType)) return RelationTypeEnum.用户;
        if (RelationTypeEnum.供应商.getType().equals(relationType)) return RelationTypeEnum.供应商;
        if (RelationTypeEnum.自定义.getType().equals(relationType)) return RelationTypeEnum.自定义;
        throw new PayUtilException(PayUtilInternational.类型不支持);
    }
}
