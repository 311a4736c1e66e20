/*
 * Builds the WeChat e-commerce platform sub-merchant application from the onboarding JSON. The
 * parent is first set up with the 微信收付通 channel. Subject, licence, identity, bank, contact and
 * store data are then read key by key. Required keys go through WxV3OAUtil.getNotBlank with their
 * own message, while optional ones use plain JSONObject getters that yield null when the key is
 * absent. Image keys are wrapped as Media named after their JSON key, and special qualifications
 * are collected as a list.
 */
package com.dorvilin.applyment.model;

import com.alibaba.fastjson.JSONObject;
import com.dorvilin.wxpay.em.ContactType;
import com.dorvilin.wxpay.em.IdDocTypeEnum;
import com.dorvilin.wxpay.utils.WxV3OAUtil;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 微信收付通(电商平台) 二级商户进件信息(v3 /v3/ecommerce/applyments/)
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WxOASignBean extends BaseSginBean {

    private String organizationType;//主体类型

    private Media businessLicenseCopy;//营业执照照片

    private String businessLicenseNumber;//营业执照注册号

    private String merchantName;//商户名称

    private String legalPerson;//经营者/法定代表人姓名

    private String idDocType;//证件类型

    private Media idCardCopy;//身份证人像面照片

    private Media idCardNational;//身份证国徽面照片

    private String idCardName;//身份证姓名

    private String idCardNumber;//身份证号码

    private String idCardValidStartTime;//身份证有效期开始时间

    private String idCardValidEndTime;//身份证有效期结束时间

    private boolean needAccountInfo;//是否需要打款验证

    private String bankAccountType;//账户类型

    private String accountBank;//开户银行

    private String accountName;//开户名称

    private String bankAddressCode;//开户银行省市编码

    private String bankName;//开户银行全称（含支行）

    private String accountNumber;//银行账号

    private String contactType;//超级管理员类型

    private String storeName;//店铺名称

    private String storeUrl;//店铺链接

    private String merchantShortname;//商户简称

    private List<Media> qualifications;//特殊资质

    public WxOASignBean(JSONObject json) throws BusinessException {
        super(ApplyCanclEnum.微信收付通, json);
        this.organizationType = WxV3OAUtil.getNotBlank(json, "organization_type", "主体类型 不能为空");
        this.businessLicenseCopy = new Media("business_license", WxV3OAUtil.getNotBlank(json, "business_license", "营业执照照片 不能为空"));
        this.businessLicenseNumber = WxV3OAUtil.getNotBlank(json, "business_license_no", "注册号/统一社会信用代码 不能为空");
        this.merchantName = WxV3OAUtil.getNotBlank(json, "merchant_name", "商户名称 不能为空");
        this.legalPerson = WxV3OAUtil.getNotBlank(json, "legal_person", "经营者/法人姓名 不能为空");
        // The document type is read with no error message and with the mainland resident ID card
        // type code from IdDocTypeEnum as its fallback argument.
        this.idDocType = WxV3OAUtil.getNotBlank(json, "id_doc_type", null, IdDocTypeEnum.中国大陆居民身份证.getType());
        this.idCardCopy = new Media("id_card_copy", WxV3OAUtil.getNotBlank(json, "id_card_copy", "身份证人像面照片 不能为空"));
        this.idCardNational = new Media("id_card_national", WxV3OAUtil.getNotBlank(json, "id_card_national", "身份证国徽面照片 不能为空"));
        this.idCardName = WxV3OAUtil.getNotBlank(json, "id_card_name", "身份证姓名 不能为空");
        this.idCardNumber = WxV3OAUtil.getNotBlank(json, "id_card_number", "身份证号码 不能为空");
        // Unlike the micro-merchant bean, start and end are kept as two separate strings rather
        // than packed into one JSON array. The end date gets "长期" as its fallback argument.
        this.idCardValidStartTime = WxV3OAUtil.getNotBlank(json, "id_card_valid_start_time", "身份证有效期开始时间 不能为空");
        this.idCardValidEndTime = WxV3OAUtil.getNotBlank(json, "id_card_valid_end_time", null, "长期");
        // getBooleanValue yields false when the key is missing or null, so payout verification
        // stays off unless the client sends true.
        this.needAccountInfo = json.getBooleanValue("need_account_info");
        this.bankAccountType = WxV3OAUtil.getNotBlank(json, "account_type", "账户类型 不能为空");
        this.accountBank = WxV3OAUtil.getNotBlank(json, "account_bank", "开户银行 不能为空");
        this.accountName = WxV3OAUtil.getNotBlank(json, "account_name", "开户名称 不能为空");
        this.bankAddressCode = WxV3OAUtil.getNotBlank(json, "bank_address_code", "开户银行省市编码 不能为空");
        // Optional, and null when the key is absent.
        this.bankName = json.getString("bank_name");
        this.accountNumber = WxV3OAUtil.getNotBlank(json, "account_number", "银行账号 不能为空");
        // The contact type is read the same way as the document type: no error message, and the
        // ContactType.经营者_法人 code as its fallback argument.
        this.contactType = WxV3OAUtil.getNotBlank(json, "contact_type", null, ContactType.经营者_法人.getType());
        // The store name and store URL are optional and stay null when absent.
        this.storeName = json.getString("store_name");
        this.storeUrl = json.getString("store_url");
        this.merchantShortname = WxV3OAUtil.getNotBlank(json, "merchant_shortname", "商户简称 不能为空");
        // Special qualifications use the list helper without an error message, so none of them is
        // demanded here.
        this.qualifications = WxV3OAUtil.getMediaList(json, "qualifications");
    }
}
