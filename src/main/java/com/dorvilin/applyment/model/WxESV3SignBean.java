/*
 * Turns a flat JSON onboarding request into a typed WeChat Pay V3 e-commerce merchant application
 * model, checking required fields as it reads them. All work happens in one constructor, which
 * runs in a fixed order: super-administrator, subject type, registration certificate, legal-person
 * ID, beneficiaries, short name and phone, sales scenes, settlement account, and extra materials.
 * Missing required input makes a WxV3OAUtil helper or the constructor throw BusinessException,
 * which stops construction partway. Platform APPIDs come from WxpayConfig, while merchant
 * sub-APPIDs come from the JSON. The nested UboInfo holds one beneficiary and compares by value
 * over all eight of its fields.
 */
package com.dorvilin.applyment.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.wxpay.config.WxpayConfig;
import com.dorvilin.wxpay.em.AccountBankEnum;
import com.dorvilin.wxpay.em.ContactType;
import com.dorvilin.wxpay.em.IdDocTypeEnum;
import com.dorvilin.wxpay.em.SalesScenesTypeEnum;
import com.dorvilin.wxpay.em.SubjectTypeEnum;
import com.dorvilin.wxpay.utils.WxV3OAUtil;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Description: 微信电商入驻模型 V3
 */
@EqualsAndHashCode
@Getter
@Setter
@ToString
public class WxESV3SignBean extends BaseSginBean {

    // 主体信息
    private String organizationType;
    /**
     * Filled from contact_type when it maps to a known ContactType; otherwise the constructor
     * defaults it based on whether an ID number or an openid was supplied.
     */
    private String contactType; // 超级管理员类型
    private String contactIdDocType; // 超级管理员证件类型
    private String contactIdNumber;// 超级管理员证件号码
    private String contactOpenid; // 超级管理员微信openid
    private String subjectType;// 主体类型

    // 经营者/法人证件信息
    private String idDocType;// 证件类型
    /**
     * Only the 企业 branch assigns this, defaulting to true when id_owner is absent, so for every
     * other subject type it stays null and the beneficiary block is skipped.
     */
    private Boolean idOwner; // 经营者/法人是否是最终受益人
    // 身份证
    private Media idCardCopy; // 身份证人像面照片
    private Media idCardNational; // 身份证国徽面照片
    private String idCardName; // 身份证姓名
    private String idCardNumber; // 身份证号码
    private String idCardAddress; // 身份证居住地址
    private String idCardPeriodBegin; // 身份证有效期开始时间
    private String idCardPeriodEnd; // 身份证有效期结束时间
    // 非身份证
    private Media idDocCopy; // 证件照片
    private String idDocName; // 证件姓名
    private String idDocNumber; // 证件号码
    private String idDocPeriodBegin; // 证件有效期开始时间
    private String idDocPeriodEnd; // 证件有效期结束时间
    // 受益人
    private List<UboInfo> uboInfoList;// 最终受益人信息列表

    // 党政机关及事业单位/其他组织 主体信息
    private Media organizationCopy; // 组织机构代码证照片
    private String organizationCode; // 组织机构代码
    private String orgPeriodBegin; // 组织机构代码证有效期开始日期
    private String orgPeriodEnd; // 组织机构代码证有效期结束日期
    private Media certificateLetterCopy; // 单位证明函照片

    // 商家证件信息
    private Media businessLicenseCopy; // 营业执照照片
    private String businessLicenseNumber; // 注册号/统一社会信用代码
    private String businessLicenseMerchantName; // 商户名称
    private String businessLicenseLegalPerson; // 个体户经营者/法人姓名

    private Media certCopy; // 登记证书照片
    private String certType; // 登记证书类型
    private String certNumber; // 证书号
    private String certMerchantName; // 商户名称
    private String certCompanyAddress; // 注册地址
    private String certLegalPerson; // 法定代表人
    private String certPeriodBegin; // 有效期限开始日期
    private String certPeriodEnd; // 有效期限结束日期

    private String merchantShortname; // 商户简称
    private String servicePhone; // 客服电话

    /**
     * Holds the converted scene type codes in the order the input listed them, not the input codes
     * themselves.
     */
    private List<String> salesScenesType; // 经营场景

    private String weworkSubCorpId;// 商户企业微信CorpID
    private List<Media> weworkPics;// 企业微信页面截图

    private String webDomain; // 互联网网站域名
    private Media webAuthorisation;// 网站授权函
    private String webAppid;// 互联网场景下的APPID <-> web_appid

    private String appAppid;// 平台App的APPID
    private String appSubAppid;// 商家App的APPID
    private List<Media> appPics; // App截图

    private String miniProgramAppid; // 平台小程序的APPID <-> mini_wxpay_appid
    private String miniProgramSubAppid;// 商家小程序的APPID
    private List<Media> miniProgramPics; // 小程序截图

    private String mpAppid; // 平台公众号的APPID <-> appid
    private String mpSubAppid;// 商家公众号的APPID
    private List<Media> mpPics; // 公众号截图

    private String bizStoreName; // 门店名称
    private String bizAddressCode; // 门店省市区编码
    private String bizStoreAddress; // 门店地址
    private List<Media> bizStoreEntrancePics; // 门店门头照片
    private List<Media> bizIndoorPics; // 店内环境照片
    private String bizSubAppid;// 线下门店场景的商家APPID

    /**
     * Assigned only for 个体户 and 企业 subjects; it stays null for the organisation subject types.
     */
    private String settlementId; // 入驻编码
    private String settlementQualificationType; // 入驻资质类型
    private List<Media> settlementQualifications; // 入驻资质

    private String settlementActivitiesId; // 优惠编码
    private String settlementActivitiesRate;  // 优惠费率
    private List<Media> settlementActivitiesAdditions; // 补充材料

    private String bankAccountType; // 开户账号类型<-> account_type
    private String bankAccountName; // 开户名称 <-> account_name
    private String bankAccountBank; // 开户银行编码 <-> account_bank
    private String bankAddressCode; // 开户银行省市编码 <-> bank_address_code
    private String bankBranchId; // 开户银行联行号
    private String bankName; // 开户支行名称
    private String bankAccountNumber; // 银行账号 <-> account_number

    // 补充材料
    private Media additionLegalPersonCommitment; // 法人授权书照片 <-> addition_legal_person_commitment
    private Media additionLegalPersonVideo; // 法人授权视频 <-> addition_legal_person_video
    private List<Media> additionBusinessAdditionPics; // 补充协议图片列表 <-> addition_business_addition_pics
    private String additionBusinessAdditionMsg;  // 补充协议内容 <-> addition_business_addition_msg


    /**
     * Reads every value straight from json, so key names are the contract with the caller; a
     * BusinessException thrown at any step leaves no usable object behind.
     */
    public WxESV3SignBean(WxpayConfig wxpayConfig, JSONObject json) throws BusinessException {
        // The parent receives the same json, so any parsing it does runs before the fields below
        // are filled.
        super(ApplyCanclEnum.微信特约商户, json);
        // 超级管理员
        ContactType contactTypeEnum = ContactType.type(json.getString("contact_type"));
        // A contact_type that the lookup does not recognise becomes null here and is replaced by a
        // default in the branch below.
        this.contactType = Objects.nonNull(contactTypeEnum) ? contactTypeEnum.getType() : null;

        IdDocTypeEnum contactIdDocTypeEnum = IdDocTypeEnum.type(json.getString("contact_id_doc_type"));
        // When contact_id_doc_type is absent or unrecognised, the mainland resident ID card type
        // is used.
        this.contactIdDocType = Objects.nonNull(contactIdDocTypeEnum) ? contactIdDocTypeEnum.getType() : IdDocTypeEnum.中国大陆居民身份证.getType();

        // The administrator's ID number is taken from the same id_card_number key that later fills
        // idCardNumber, so a request with that key always follows the ID-number path.
        String contactIdNumberValue = json.getString("id_card_number");
        // Exactly one identification route is recorded: the ID number when present, otherwise the
        // openid; supplying neither fails.
        if (StringUtils.isBlank(contactIdNumberValue)) {
            String contactOpenidValue = json.getString("contact_openid");
            if (StringUtils.isBlank(contactOpenidValue)) {
                throw new BusinessException(" 超级管理员身份证件号码 与 超级管理员微信openid 二选一");
            }
            // With no explicit contact_type, an openid-only request is treated as 经办人.
            this.contactType = StringUtils.isNotBlank(this.contactType) ? this.contactType : ContactType.经办人.getType();// 经办人
            this.contactOpenid = contactOpenidValue;
        } else {
            // With no explicit contact_type, a request carrying an ID number is treated as 经营者/法人.
            this.contactType = StringUtils.isNotBlank(this.contactType) ? this.contactType : ContactType.经营者_法人.getType();// 经营者/法人
            this.contactIdNumber = contactIdNumberValue;
        }

        // 主体信息
        this.subjectType = WxV3OAUtil.getNotBlank(json, "company", "主体类型 不能为空");
        // Both 个体户 and 企业 need the industry from product_desc and the four business licence
        // fields; the inner checks add only the settlement code and, for 企业, the beneficiary flag.
        if (this.subjectType.equals(SubjectTypeEnum.个体户.getType()) || this.subjectType.equals(SubjectTypeEnum.企业.getType())) {
            if (this.subjectType.equals(SubjectTypeEnum.个体户.getType())) {
                this.settlementId = SubjectTypeEnum.个体户.getSettlement();
                this.settlementQualificationType = WxV3OAUtil.getNotBlank(json, "product_desc", "所属行业 不能为空");
            }
            if (this.subjectType.equals(SubjectTypeEnum.企业.getType())) {
                this.settlementId = SubjectTypeEnum.企业.getSettlement();
                this.settlementQualificationType = WxV3OAUtil.getNotBlank(json, "product_desc", "所属行业 不能为空"); // product_desc
                // For example, a 企业 request without id_owner gets idOwner = true, which later
                // allows up to 3 beneficiaries and permits an empty list.
                this.idOwner = Objects.nonNull(json.getBoolean("id_owner")) ? json.getBoolean("id_owner") : true;
            }
            // The Media wrapper pairs each uploaded value with the JSON key it came from, and the
            // same pattern is used for every photo below.
            this.businessLicenseCopy = new Media("business_license", WxV3OAUtil.getNotBlank(json, "business_license", "营业执照照片 不能为空"));
            this.businessLicenseNumber = WxV3OAUtil.getNotBlank(json, "business_license_no", "注册号/统一社会信用代码 不能为空");
            this.businessLicenseMerchantName = WxV3OAUtil.getNotBlank(json, "merchant_name", "商户名称 不能为空");
            this.businessLicenseLegalPerson = WxV3OAUtil.getNotBlank(json, "legal_person", "个体户经营者/法人姓名 不能为空");
        }

        // The 党政机关及事业单位 and 其他组织 subjects require the organisation code certificate instead of a
        // business licence, and only the former also needs the unit certificate letter.
        if (this.subjectType.equals(SubjectTypeEnum.党政机关及事业单位.getType()) || this.subjectType.equals(SubjectTypeEnum.其他组织.getType())) {
            this.organizationCopy = new Media("organization_copy", WxV3OAUtil.getNotBlank(json, "organization_copy", "组织机构代码证照片 不能为空"));
            this.organizationCode = WxV3OAUtil.getNotBlank(json, "organization_code", " 组织机构代码 不能为空"); // organization_code
            this.orgPeriodBegin = WxV3OAUtil.getNotBlank(json, "org_period_begin", "组织机构代码证有效期开始日期 不能为空"); // org_period_begin
            this.orgPeriodEnd = WxV3OAUtil.getNotBlank(json, "org_period_end", "组织机构代码证有效期结束日期 不能为空"); // org_period_end
            // 其他组织 skips the letter, so certificateLetterCopy stays null for it.
            if (this.subjectType.equals(SubjectTypeEnum.党政机关及事业单位.getType())) {
                this.certificateLetterCopy = new Media("certificate_letter_copy", WxV3OAUtil.getNotBlank(json, "certificate_letter_copy", "单位证明函照片 不能为空")); // certificate_letter_copy
            }
        }
        // 优惠信息
        this.settlementActivitiesId = json.getString("wxes_activitiesid");
        // Both discount values are optional and stay null when absent.
        this.settlementActivitiesRate = json.getString("wxes_activitiesrate");

        // 登记证书：填写证书类型时其余字段必填
        String certTypeValue = json.getString("cert_type");
        // A non-blank cert_type switches every registration certificate field to required; a blank
        // or missing cert_type leaves all of them null.
        if (StringUtils.isNotBlank(certTypeValue)) {
            // cert_type is read again through getNotBlank so that the stored value goes through
            // the same helper as the fields after it.
            this.certType = WxV3OAUtil.getNotBlank(json, "cert_type", "登记证书类型 不能为空"); // cert_type
            this.certCopy = new Media("cert_copy", WxV3OAUtil.getNotBlank(json, "cert_copy", "登记证书照片 不能为空"));
            this.certNumber = WxV3OAUtil.getNotBlank(json, "cert_number", "证书号 不能为空"); // cert_number
            this.certMerchantName = WxV3OAUtil.getNotBlank(json, "cert_merchant_name", "商户名称 不能为空");
            this.certCompanyAddress = WxV3OAUtil.getNotBlank(json, "cert_company_address", "注册地址 不能为空");
            this.certLegalPerson = WxV3OAUtil.getNotBlank(json, "cert_legal_person", "法定代表人 不能为空");
            this.certPeriodBegin = WxV3OAUtil.getNotBlank(json, "cert_lperiod_begin", "有效期限开始日期 不能为空");
            this.certPeriodEnd = WxV3OAUtil.getNotBlank(json, "cert_period_end", "有效期限结束日期 不能为空");
        }

        // 经营者/法人证件
        this.idDocType = WxV3OAUtil.getNotBlank(json, "id_doc_type", "证件类型 不能为空", IdDocTypeEnum.中国大陆居民身份证.getType());
        // The mainland ID card fields and the generic document fields are mutually exclusive, and
        // whichever branch is not taken leaves its fields null.
        if (this.idDocType.equals(IdDocTypeEnum.中国大陆居民身份证.getType())) {
            this.idCardCopy = new Media("id_card_copy", WxV3OAUtil.getNotBlank(json, "id_card_copy", "身份证人像面照片 不能为空"));
            this.idCardNational = new Media("id_card_national", WxV3OAUtil.getNotBlank(json, "id_card_national", "身份证国徽面照片 不能为空"));
            this.idCardName = WxV3OAUtil.getNotBlank(json, "id_card_name", "身份证姓名 不能为空");
            this.idCardNumber = WxV3OAUtil.getNotBlank(json, "id_card_number", "身份证号码 不能为空");
            // The address is passed a null message, unlike its neighbours.
            this.idCardAddress = WxV3OAUtil.getNotBlank(json, "id_card_address", null, "");
            this.idCardPeriodBegin = WxV3OAUtil.getNotBlank(json, "id_card_valid_start_time", "身份证有效期开始时间 不能为空");
            // The end date is passed 长期 as its final argument, unlike the begin date.
            this.idCardPeriodEnd = WxV3OAUtil.getNotBlank(json, "id_card_valid_end_time", "身份证有效期结束时间 不能为空", "长期");
        } else {
            this.idDocCopy = new Media("id_doc_copy", WxV3OAUtil.getNotBlank(json, "id_doc_copy", "证件照片 不能为空"));
            this.idDocName = WxV3OAUtil.getNotBlank(json, "id_doc_name", "证件姓名 不能为空");
            this.idDocNumber = WxV3OAUtil.getNotBlank(json, "id_doc_number", "证件号码 不能为空");
            this.idDocPeriodBegin = WxV3OAUtil.getNotBlank(json, "id_doc_period_begin", "证件有效期开始时间 不能为空");
            this.idDocPeriodEnd = WxV3OAUtil.getNotBlank(json, "id_doc_period_end", "证件有效期结束时间 不能为空");
        }

        //不是经营者/法人为受益人时，需提供受益人信息
        if (Objects.nonNull(idOwner)) {// 多受益人信息
            // The list is created only inside this block, so uboInfoList stays null whenever
            // idOwner is null.
            uboInfoList = new ArrayList<>();
            JSONArray uboInfoJsonArray = json.getJSONArray("ubo_info_list");
            // A missing or empty ubo_info_list leaves the list empty; whether that is allowed is
            // decided by the checks after the loop.
            if (uboInfoJsonArray != null && uboInfoJsonArray.size() > 0) {
                for (Object sonObj : uboInfoJsonArray) {
                    // Each element must be a JSON object; any other element type fails this cast
                    // with a ClassCastException rather than a BusinessException.
                    JSONObject sonJSON = (JSONObject) sonObj;
                    UboInfo uboInfo = new UboInfo();
                    uboInfo.setUboIdDocType(WxV3OAUtil.getNotBlank(sonJSON, "ubo_id_doc_type", "最终受益人证件类型 不能为空"));
                    // The two photo fields, like doc type, name, number, address and period, are
                    // read per element, so each beneficiary carries its own front and back images.
                    uboInfo.setUboIdDocCopy(new Media("ubo_id_card_copy", WxV3OAUtil.getNotBlank(sonJSON, "ubo_id_card_copy", "最终受益人证件正面照片 不能为空")));
                    uboInfo.setUboIdDocCopyBack(new Media("ubo_id_card_copy_back", WxV3OAUtil.getNotBlank(sonJSON, "ubo_id_card_copy_back", "最终受益人证件反面照片 不能为空")));
                    uboInfo.setUboIdDocName(WxV3OAUtil.getNotBlank(sonJSON, "ubo_id_doc_name", "最终受益人证件姓名 不能为空"));
                    uboInfo.setUboIdDocNumber(WxV3OAUtil.getNotBlank(sonJSON, "ubo_id_doc_number", "最终受益人证件号码 不能为空"));
                    uboInfo.setUboIdDocAddress(WxV3OAUtil.getNotBlank(sonJSON, "ubo_id_doc_address", "最终受益人证件居住地址 不能为空"));
                    uboInfo.setUboPeriodBegin(WxV3OAUtil.getNotBlank(sonJSON, "ubo_period_begin", "最终受益人证件有效期开始时间 不能为空"));
                    uboInfo.setUboPeriodEnd(WxV3OAUtil.getNotBlank(sonJSON, "ubo_period_end", "最终受益人证件有效期结束时间 不能为空"));
                    uboInfoList.add(uboInfo);
                }
            }

            // When the legal person is a beneficiary, at most 3 more may be listed, so 4 entries
            // with idOwner true fail here.
            if (uboInfoList.size() > 3 && idOwner)
                throw new BusinessException("经营者/法人是最终受益人，受益人不能超过3个");

            // When the legal person is not a beneficiary, at least one entry is needed.
            if (uboInfoList.isEmpty() && !idOwner)
                throw new BusinessException("经营者/法人不是最终受益人，最终受益人列表不能为空");

            // In that same case up to 4 entries are allowed; for example, 5 entries with idOwner
            // false fail here.
            if (uboInfoList.size() > 4 && !idOwner)
                throw new BusinessException("经营者/法人不是最终受益人，最终受益人不能超过4个");

        }
        // The short name and service phone are required for every subject type.
        this.merchantShortname = WxV3OAUtil.getNotBlank(json, "merchant_shortname", "商户简称 不能为空");
        this.servicePhone = WxV3OAUtil.getNotBlank(json, "service_phone", "客服电话 不能为空");

        // Declared outside the try so the array is still reachable after the validation block.
        JSONArray salesScenesTypeArray = null;
        // A missing or empty business_scene throws inside the try, and the catch replaces that
        // message, so the caller sees 经营场景类型 解析异常 in both cases.
        try {
            salesScenesTypeArray = json.getJSONArray("business_scene");
            if (Objects.isNull(salesScenesTypeArray) || salesScenesTypeArray.size() == 0) {
                throw new BusinessException("经营场景类型 不能为空");
            }
        } catch (BusinessException e) {
            throw new BusinessException("经营场景类型 解析异常");
        }

        // The entries are compared as strings against each enum's input code.
        List<String> salesScenesTypeList = salesScenesTypeArray.toJavaList(String.class);
        // A fresh list is built, so the stored scene types contain only converted codes.
        this.salesScenesType = new ArrayList<>();
        // Each entry must match exactly one branch; the continue statements stop the checks for
        // that entry, and an entry that matches nothing reaches the throw at the end of the loop.
        for (String salesScenesTypeValue : salesScenesTypeList) {
            // The offline store scene requires a name, area code, address and both photo lists;
            // the address text comes from the store_address_code2 key.
            if (salesScenesTypeValue.equals(SalesScenesTypeEnum.线下门店.getO_type())) {
                this.salesScenesType.add(SalesScenesTypeEnum.线下门店.getType());
                this.bizStoreName = WxV3OAUtil.getNotBlank(json, "store_name", "门店名称 不能为空");
                this.bizAddressCode = WxV3OAUtil.getNotBlank(json, "store_address_code", "门店省市编码 不能为空");
                this.bizStoreAddress = WxV3OAUtil.getNotBlank(json, "store_address_code2", "门店地址 不能为空");
                this.bizStoreEntrancePics = WxV3OAUtil.getMediaListNotNull(json, "store_entrance_pic", "门店门头照片 不能为空");
                this.bizIndoorPics = WxV3OAUtil.getMediaListNotNull(json, "indoor_pic", "店内环境照片 不能为空");
                String bizSubAppidValue = json.getString("biz_sub_appid");
                if (StringUtils.isNotBlank(bizSubAppidValue)) {
                    this.bizSubAppid = bizSubAppidValue;
                }
                // The same scene listed twice adds its type twice and reads its fields again, with
                // identical results.
                continue;
            }
            if (salesScenesTypeValue.equals(SalesScenesTypeEnum.公众号.getO_type())) {
                this.salesScenesType.add(SalesScenesTypeEnum.公众号.getType());
                // The platform official-account APPID always comes from configuration, not the
                // request; the sub-APPID and screenshots are optional.
                this.mpAppid = wxpayConfig.getAppid(); // 平台公众号APPID
                String mpSubAppid = json.getString("mp_sub_appid"); // 选传
                if (StringUtils.isNotBlank(mpSubAppid)) {
                    this.mpSubAppid = mpSubAppid; // 公众号 关联APPID
                }
                // getMediaList is used here instead of getMediaListNotNull, so missing mp_pics
                // does not fail.
                this.mpPics = WxV3OAUtil.getMediaList(json, "mp_pics"); // 选传页面截图
                continue;
            }

            if (salesScenesTypeValue.equals(SalesScenesTypeEnum.小程序.getO_type())) {
                this.salesScenesType.add(SalesScenesTypeEnum.小程序.getType());
                // The platform mini-program APPID is also taken from configuration, and the
                // screenshots are optional.
                this.miniProgramAppid = wxpayConfig.getMiniWxpayAppid();// 小程序 <-> mini_wxpay_appid
                String miniProgramAppidValue = json.getString("mini_program_sub_appid");
                if (StringUtils.isNotBlank(miniProgramAppidValue)) {
                    this.miniProgramSubAppid = miniProgramAppidValue;
                }
                this.miniProgramPics = WxV3OAUtil.getMediaList(json, "mini_program_pics"); // 选传
                continue;
            }

            if (salesScenesTypeValue.equals(SalesScenesTypeEnum.APP.getO_type())) {
                this.salesScenesType.add(SalesScenesTypeEnum.APP.getType());
                // For the App scene the platform APPID comes from configuration, but unlike the
                // official-account and mini-program scenes its screenshots are required.
                this.appAppid = wxpayConfig.getAppWxpayAppid();
                String appSubAppidValue = json.getString("app_sub_appid");// 选传
                if (StringUtils.isNotBlank(appSubAppidValue)) {
                    this.appSubAppid = appSubAppidValue;
                }
                // getMediaListNotNull fails when app_pics is missing or empty, per the message it
                // is given.
                this.appPics = WxV3OAUtil.getMediaListNotNull(json, "app_pics", "APP截图 不能为空");
                continue;
            }

            // A website domain is required, while the authorisation letter and web_appid are
            // optional.
            if (salesScenesTypeValue.equals(SalesScenesTypeEnum.互联网.getO_type())) {
                this.salesScenesType.add(SalesScenesTypeEnum.互联网.getType());
                this.webDomain = WxV3OAUtil.getNotBlank(json, "web_domain", "互联网网站域名 不能为空");
                String webAuthorisationValue = json.getString("web_authorisation");
                if (StringUtils.isNotBlank(webAuthorisationValue)) {
                    // The letter is wrapped only when non-blank, so webAuthorisation stays null
                    // otherwise.
                    this.webAuthorisation = new Media("web_authorisation", webAuthorisationValue);
                }
                this.webAppid = json.getString("web_appid"); // 选传
                continue;
            }

            // The WeCom scene requires both the sub corp id and at least one page screenshot.
            if (salesScenesTypeValue.equals(SalesScenesTypeEnum.企业微信.getO_type())) {
                this.salesScenesType.add(SalesScenesTypeEnum.企业微信.getType());
                this.weworkSubCorpId = WxV3OAUtil.getNotBlank(json, "wework_sub_corp_id", "商家企业微信CorpID 不能为空");
                this.weworkPics = WxV3OAUtil.getMediaListNotNull(json, "wework_pics", "企业微信页面截图 不能为空");
                continue;
            }
            // The unrecognised input code is included in the message so the caller can see which
            // entry was rejected.
            throw new BusinessException("经营场景类型" + salesScenesTypeValue + " 不支持");
        }
        // 入驻资质
        this.settlementQualifications = WxV3OAUtil.getMediaList(json, "settlement_qualifications");

        // 结算账户
        this.bankAccountType = WxV3OAUtil.getNotBlank(json, "account_type", "账户类型 不能为空"); // account_type
        // The account type, name, bank and province/city code are required for every request.
        this.bankAccountName = WxV3OAUtil.getNotBlank(json, "account_name", "开户名称 不能为空");// account_name
        this.bankAccountBank = WxV3OAUtil.getNotBlank(json, "account_bank", "开户银行 不能为空"); // account_bank
        this.bankAddressCode = WxV3OAUtil.getNotBlank(json, "bank_address_code", "开户银行省市编码 不能为空");
        // Only when the bank code equals 其他银行 does branch information apply; for listed banks both
        // bankBranchId and bankName stay null.
        if (this.bankAccountBank.equals(AccountBankEnum.其他银行.getType())) {
            String bankBranchIdValue = json.getString("bank_branch_id"); // 非必填
            // The branch id takes priority: when it is present bank_name is never read, and when
            // it is blank bank_name becomes required.
            if (StringUtils.isBlank(bankBranchIdValue)) {
                // The message states the either-or rule, so a request with neither value fails
                // here.
                this.bankName = WxV3OAUtil.getNotBlank(json, "bank_name", "其他银行 开户银行全称（含支行）和 开户银行联行号二选一");
            } else {
                this.bankBranchId = bankBranchIdValue;
            }
        }
        // The account number is read last among the bank fields, after the branch rules have run.
        this.bankAccountNumber = WxV3OAUtil.getNotBlank(json, "account_number", "银行账号 不能为空"); // account_number

        // 补充材料
        String additionLegalPersonCommitmentValue = json.getString("addition_legal_person_commitment"); // 非必填
        // The commitment photo is optional and stays null unless a non-blank value was sent.
        if (StringUtils.isNotBlank(additionLegalPersonCommitmentValue)) {
            additionLegalPersonCommitment = new Media("addition_legal_person_commitment", additionLegalPersonCommitmentValue);
        }

        // 补充材料
        String additionLegalPersonVideoValue = json.getString("addition_legal_person_video");
        // The video follows the same optional rule as the commitment photo above it.
        if (StringUtils.isNotBlank(additionLegalPersonVideoValue)) {
            additionLegalPersonVideo = new Media("addition_legal_person_video", additionLegalPersonVideoValue);
        }
        // 补充协议
        this.additionBusinessAdditionPics = WxV3OAUtil.getMediaList(json, "addition_business_addition_pics");
        // The supplementary message is stored as given, and it may be null.
        this.additionBusinessAdditionMsg = json.getString("addition_business_addition_msg");

    }

    /**
     * The Lombok-generated equals calls other.canEqual(this), so restricting this to
     * WxESV3SignBean keeps a plain parent-type instance from ever equalling this bean.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof WxESV3SignBean;
    }

    /**
     * Holds one beneficiary's identity document; only the constructor fills it, one instance per
     * ubo_info_list element.
     */
    @Setter
    @Getter
    @ToString
    public static class UboInfo {
        private String uboIdDocType; // 证件类型
        private Media uboIdDocCopy; // 证件正面照片
        private Media uboIdDocCopyBack; // 证件反面照片
        private String uboIdDocName; // 证件姓名
        private String uboIdDocNumber; // 证件号码
        private String uboIdDocAddress; // 证件居住地址
        private String uboPeriodBegin; // 证件有效期开始时间
        private String uboPeriodEnd; // 证件有效期结束时间

        /**
         * Two entries are equal when all eight fields match pairwise, where two nulls count as a
         * match and a null never matches a non-null value.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof UboInfo)) return false;
            final UboInfo other = (UboInfo) o;
            // Asking the other object's canEqual keeps the comparison symmetric if a subclass
            // narrows equality.
            if (!other.canEqual(this)) return false;
            final Object this$uboIdDocType = this.getUboIdDocType();
            final Object other$uboIdDocType = other.getUboIdDocType();
            // The same null-safe pattern repeats for each field, and the first mismatch returns
            // false without checking the rest.
            if (this$uboIdDocType == null ? other$uboIdDocType != null : !this$uboIdDocType.equals(other$uboIdDocType))
                return false;
            final Object this$uboIdDocCopy = this.getUboIdDocCopy();
            final Object other$uboIdDocCopy = other.getUboIdDocCopy();
            if (this$uboIdDocCopy == null ? other$uboIdDocCopy != null : !this$uboIdDocCopy.equals(other$uboIdDocCopy))
                return false;
            final Object this$uboIdDocCopyBack = this.getUboIdDocCopyBack();
            final Object other$uboIdDocCopyBack = other.getUboIdDocCopyBack();
            if (this$uboIdDocCopyBack == null ? other$uboIdDocCopyBack != null : !this$uboIdDocCopyBack.equals(other$uboIdDocCopyBack))
                return false;
            final Object this$uboIdDocName = this.getUboIdDocName();
            final Object other$uboIdDocName = other.getUboIdDocName();
            if (this$uboIdDocName == null ? other$uboIdDocName != null : !this$uboIdDocName.equals(other$uboIdDocName))
                return false;
            final Object this$uboIdDocNumber = this.getUboIdDocNumber();
            final Object other$uboIdDocNumber = other.getUboIdDocNumber();
            if (this$uboIdDocNumber == null ? other$uboIdDocNumber != null : !this$uboIdDocNumber.equals(other$uboIdDocNumber))
                return false;
            final Object this$uboIdDocAddress = this.getUboIdDocAddress();
            final Object other$uboIdDocAddress = other.getUboIdDocAddress();
            if (this$uboIdDocAddress == null ? other$uboIdDocAddress != null : !this$uboIdDocAddress.equals(other$uboIdDocAddress))
                return false;
            final Object this$uboPeriodBegin = this.getUboPeriodBegin();
            final Object other$uboPeriodBegin = other.getUboPeriodBegin();
            if (this$uboPeriodBegin == null ? other$uboPeriodBegin != null : !this$uboPeriodBegin.equals(other$uboPeriodBegin))
                return false;
            final Object this$uboPeriodEnd = this.getUboPeriodEnd();
            final Object other$uboPeriodEnd = other.getUboPeriodEnd();
            if (this$uboPeriodEnd == null ? other$uboPeriodEnd != null : !this$uboPeriodEnd.equals(other$uboPeriodEnd))
                return false;
            // Reached only when all eight fields matched.
            return true;
        }

        /**
         * Accepts any UboInfo, including subclasses, unless a subclass overrides it.
         */
        protected boolean canEqual(Object other) {
            return other instanceof UboInfo;
        }

        /**
         * Combines the same eight fields that equals compares, so equal entries always produce
         * equal hashes.
         */
        @Override
        public int hashCode() {
            // Each step multiplies the running result by 59 and adds the field's hash, using 43
            // when the field is null.
            final int PRIME = 59;
            int result = 1;
            final Object $uboIdDocType = this.getUboIdDocType();
            // For example, with every field null the result goes 1 to 102 after this line and 6061
            // after the next; int overflow simply wraps as the later fields are added.
            result = result * PRIME + ($uboIdDocType == null ? 43 : $uboIdDocType.hashCode());
            final Object $uboIdDocCopy = this.getUboIdDocCopy();
            result = result * PRIME + ($uboIdDocCopy == null ? 43 : $uboIdDocCopy.hashCode());
            final Object $uboIdDocCopyBack = this.getUboIdDocCopyBack();
            result = result * PRIME + ($uboIdDocCopyBack == null ? 43 : $uboIdDocCopyBack.hashCode());
            final Object $uboIdDocName = this.getUboIdDocName();
            result = result * PRIME + ($uboIdDocName == null ? 43 : $uboIdDocName.hashCode());
            final Object $uboIdDocNumber = this.getUboIdDocNumber();
            result = result * PRIME + ($uboIdDocNumber == null ? 43 : $uboIdDocNumber.hashCode());
            final Object $uboIdDocAddress = this.getUboIdDocAddress();
            result = result * PRIME + ($uboIdDocAddress == null ? 43 : $uboIdDocAddress.hashCode());
            final Object $uboPeriodBegin = this.getUboPeriodBegin();
            result = result * PRIME + ($uboPeriodBegin == null ? 43 : $uboPeriodBegin.hashCode());
            final Object $uboPeriodEnd = this.getUboPeriodEnd();
            result = result * PRIME + ($uboPeriodEnd == null ? 43 : $uboPeriodEnd.hashCode());
            // Because field order feeds the multiplication, swapping two field values usually
            // changes the hash.
            return result;
        }
    }

}
