/*
 * Builds the WeChat micro-merchant upgrade application from the onboarding JSON. On top of the
 * parent, which is set up with the 微信特约商户升级 channel, it adds business subject, licence, address,
 * term and category data. Required keys are read through WxV3OAUtil.getNotBlank with per-field
 * messages, and the scene list is checked inline.
 */
package com.dorvilin.applyment.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.wxpay.utils.WxV3OAUtil;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信小微商户 升级申请信息(v2 /applyment/micro/submitupgrade)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxUpdateSignBean extends BaseSginBean {

    private String organizationType;//主体类型

    private Media businessLicenseCopy;//营业执照扫描件

    private String businessLicenseNumber;//营业执照注册号

    private String merchantName;//商户名称

    private String companyAddress;//注册地址

    private String legalPerson;//经营者姓名/法定代表人

    private String businessTime;//营业期限 ["开始日期","结束日期或长期"]

    private String businessLicenceType;//营业执照类型

    private String merchantShortname;//商户简称

    private String business;//经营类目

    private String businessScene;//经营场景 如 [1721]

    public WxUpdateSignBean(JSONObject json) throws BusinessException {
        super(ApplyCanclEnum.微信特约商户升级, json);
        this.organizationType = WxV3OAUtil.getNotBlank(json, "organization_type", "主体类型 不能为空");
        this.businessLicenseCopy = new Media("business_license", WxV3OAUtil.getNotBlank(json, "business_license", "营业执照照片 不能为空"));
        this.businessLicenseNumber = WxV3OAUtil.getNotBlank(json, "business_license_no", "注册号/统一社会信用代码 不能为空");
        this.merchantName = WxV3OAUtil.getNotBlank(json, "merchant_name", "商户名称 不能为空");
        this.companyAddress = WxV3OAUtil.getNotBlank(json, "company_address", "注册地址 不能为空");
        this.legalPerson = WxV3OAUtil.getNotBlank(json, "legal_person", "经营者/法人姓名 不能为空");
        // The business term is taken as the one string sent. The client supplies the whole array
        // text, and this constructor neither splits nor reformats it.
        this.businessTime = WxV3OAUtil.getNotBlank(json, "business_time", "营业期限 不能为空");
        // The licence type is optional and is null when absent.
        this.businessLicenceType = json.getString("business_licence_type");
        this.merchantShortname = WxV3OAUtil.getNotBlank(json, "merchant_shortname", "商户简称 不能为空");
        this.business = WxV3OAUtil.getNotBlank(json, "business", "经营类目 不能为空");
        // A missing key or an empty array raises BusinessException. Otherwise the array is kept as
        // compact JSON text, so [1721] is stored as "[1721]".
        JSONArray scenes = json.getJSONArray("business_scene");
        if (scenes == null || scenes.isEmpty()) {
            throw new BusinessException("经营场景类型 不能为空");
        }
        this.businessScene = scenes.toJSONString();
    }
}
