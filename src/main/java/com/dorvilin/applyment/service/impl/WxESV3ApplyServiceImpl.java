/*
 * Builds a merchant applyment request from a WxESV3SignBean, sends it through the injected pay
 * client, and maps the reply onto ApplyInfoRes states; queryApply looks up an earlier applyment
 * and maps its state onto QueryApplyRes. While the request is built, each image or file field is
 * first uploaded with uploadV3Media and each sensitive text field is encrypted with rsaV3Encrypt,
 * so the client's current v3 cert shapes both the request header and the ciphertext. The pay
 * client is shared by every call, and getResetV3Cert changes its cert state for later calls. The
 * pay config supplies default activity values and is also returned as the activities info.
 */
package com.dorvilin.applyment.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.applyment.model.ActivitiesInfo;
import com.dorvilin.applyment.model.WxESV3SignBean;
import com.dorvilin.applyment.req.ApplyInfoReq;
import com.dorvilin.applyment.req.QueryApplyReq;
import com.dorvilin.applyment.res.ApplyInfoRes;
import com.dorvilin.applyment.res.QueryApplyRes;
import com.dorvilin.applyment.service.ApplyService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxESPayConfig;
import com.dorvilin.wxpay.em.ApplymentStateESV3Enum;
import com.dorvilin.wxpay.em.IdDocTypeEnum;
import com.dorvilin.wxpay.em.SalesScenesTypeEnum;
import com.dorvilin.wxpay.req.ApplymentReq;
import com.dorvilin.wxpay.req.MchQuerySettlementStateByApplymentIdESV3Req;
import com.dorvilin.wxpay.req.MchQuerySettlementStateByBusinessCodeESV3Req;
import com.dorvilin.wxpay.res.ApplymentRes;
import com.dorvilin.wxpay.res.MchQuerySettlementStateESV3Res;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.CommonException;
import com.ysscale.framework.orderem.ApplyStateEnum;
import com.ysscale.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean under PayConstant.WX_ES_V3_APPLY, so callers select this
 * implementation by that name; the type argument fixes the sign bean type to WxESV3SignBean.
 */
@Service(PayConstant.WX_ES_V3_APPLY)
public class WxESV3ApplyServiceImpl implements ApplyService<WxESV3SignBean> {

    private static final Logger log = LoggerFactory.getLogger(WxESV3ApplyServiceImpl.class);

    /**
     * The qualifier picks the "espayClient" WxpayClient bean. Every upload, encryption, cert
     * lookup and send in this class goes through this one instance.
     */
    @Autowired
    @Qualifier("espayClient")
    private WxpayClient payClient;
    /**
     * Used in three places: to derive the sign bean in the one-argument submitApply, as the
     * fallback for the activities id and rate, and as the object returned by activitiesInfo.
     */
    @Autowired
    private WxESPayConfig payConfig;

    /**
     * Always starts as a first attempt (retried=false), which caps the whole submission at two
     * sends.
     */
    @Override
    public ApplyInfoRes  submitApply(ApplyInfoReq applyInfoReq, WxESV3SignBean signBean) throws BusinessException {
        return submitApply(applyInfoReq, signBean, false);
    }

    /**
     * Fills the request section by section (contact, subject, business, settlement, bank account,
     * additions) and sends it once. The retried flag stops the decryption-failure branch from
     * recursing a second time.
     */
    private ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq, WxESV3SignBean signBean, boolean retried) throws BusinessException {
        // The serial is read from the current default v3 cert on every call, so a resubmission
        // after getResetV3Cert reads it again rather than reusing the first attempt's value.
        ApplymentReq applymentReq = new ApplymentReq(payClient.getDefaultV3Cert().getSerial_no());
        // 业务申请编号 使用本系统业务编号
        applymentReq.setBusiness_code(applyInfoReq.getSystemBusinessCode());
        // 联系人信息填写
        ApplymentReq.ContactInfo contactInfo = new ApplymentReq.ContactInfo();
        // The contact type is sent as plain text here and is reused below as the id holder type.
        contactInfo.setContact_type(signBean.getContactType());
        // Name, phone and email go out only as ciphertext produced by the client's current v3
        // cert.
        contactInfo.setContact_name(payClient.rsaV3Encrypt(signBean.getContact_name()));
        contactInfo.setMobile_phone(payClient.rsaV3Encrypt(signBean.getContact_phone()));
        contactInfo.setContact_email(payClient.rsaV3Encrypt(signBean.getContact_email()));
        applymentReq.setContact_info(contactInfo);
        // 主体信息填写
        ApplymentReq.SubjectInfo subjectInfo = new ApplymentReq.SubjectInfo();
        subjectInfo.setSubject_type(signBean.getSubjectType());
        ApplymentReq.BusinessLicenseInfo businessLicenseInfo = new ApplymentReq.BusinessLicenseInfo();
        // 营业执照复印件 上传图片
        businessLicenseInfo.setLicense_copy(payClient.uploadV3Media(signBean.getBusinessLicenseCopy()));
        // Unlike the contact data, the license number, merchant name and legal person are sent as
        // plain text; only the license copy is uploaded first.
        businessLicenseInfo.setLicense_number(signBean.getBusinessLicenseNumber());
        businessLicenseInfo.setMerchant_name(signBean.getBusinessLicenseMerchantName());
        businessLicenseInfo.setLegal_person(signBean.getBusinessLicenseLegalPerson());
        subjectInfo.setBusiness_license_info(businessLicenseInfo);

        // The certificate block is keyed on the cert type alone: when the type is blank, the cert
        // copy, number and other cert fields are ignored even if they are set.
        if (StringUtils.isNotBlank(signBean.getCertType())) {
            //登记证书 非必填
            ApplymentReq.CertificateInfo certificateInfo  = new ApplymentReq.CertificateInfo();
            certificateInfo.setCert_copy(payClient.uploadV3Media(signBean.getCertCopy()));
            certificateInfo.setCert_type(signBean.getCertType());
            certificateInfo.setCert_number(signBean.getCertNumber());
            certificateInfo.setMerchant_name(signBean.getCertMerchantName());
            certificateInfo.setCompany_address(signBean.getCertCompanyAddress());
            certificateInfo.setLegal_person(signBean.getCertLegalPerson());
            certificateInfo.setPeriod_begin(signBean.getCertPeriodBegin());
            certificateInfo.setPeriod_end(signBean.getCertPeriodEnd());
            subjectInfo.setCertificate_info(certificateInfo);
        }
        //组织机构代码证 非必填
        if (StringUtils.isNotBlank(signBean.getOrganizationCode())) {
            ApplymentReq.OrganizationInfo organizationInfo  = new ApplymentReq.OrganizationInfo();
            organizationInfo.setOrganization_copy(payClient.uploadV3Media(signBean.getOrganizationCopy()));
            organizationInfo.setOrganization_code(signBean.getOrganizationCode());
            organizationInfo.setOrg_period_begin(signBean.getOrgPeriodBegin());
            organizationInfo.setOrg_period_end(signBean.getOrgPeriodEnd());
            subjectInfo.setOrganization_info(organizationInfo);
        }
        // 承诺函复印件 非必填
        if (Objects.nonNull(signBean.getCertificateLetterCopy())) {
            // The guard is a null check, not a blank check, so an empty value still reaches
            // uploadV3Media.
            subjectInfo.setCertificate_letter_copy(payClient.uploadV3Media(signBean.getCertificateLetterCopy()));
        }
        //经营者 / 法定代表人身份信息
        ApplymentReq.IdentityInfo identityInfo = new ApplymentReq.IdentityInfo();
        // 证件类型
        String idDocType = signBean.getIdDocType();
        // The doc type is copied as given and also decides which of the two identity blocks is
        // filled.
        identityInfo.setId_doc_type(idDocType);
        identityInfo.setId_holder_type(signBean.getContactType());
        // Only the mainland ID card type fills id_card_info. Any other value, including null,
        // fails this equals and fills id_doc_info instead. Example: idDocType null → equals
        // returns false → else branch.
        if (IdDocTypeEnum.中国大陆居民身份证.getType().equals(idDocType)) {
            // The ID card path uploads two images (the copy and the national side) and encrypts
            // the name, number and address.
            ApplymentReq.IdCardInfo idCardInfo = new ApplymentReq.IdCardInfo();
            idCardInfo.setId_card_copy(payClient.uploadV3Media(signBean.getIdCardCopy()));
            idCardInfo.setId_card_national(payClient.uploadV3Media(signBean.getIdCardNational()));
            idCardInfo.setId_card_name(payClient.rsaV3Encrypt(signBean.getIdCardName()));
            idCardInfo.setId_card_number(payClient.rsaV3Encrypt(signBean.getIdCardNumber()));
            idCardInfo.setId_card_address(payClient.rsaV3Encrypt(signBean.getIdCardAddress()));
            idCardInfo.setCard_period_begin(signBean.getIdCardPeriodBegin());
            idCardInfo.setCard_period_end(signBean.getIdCardPeriodEnd());
            identityInfo.setId_card_info(idCardInfo);
        } else {
            // The other document path uploads a single copy. The address encrypted here comes from
            // the same getter the ID card path uses.
            ApplymentReq.IdDocInfo idDocInfo = new ApplymentReq.IdDocInfo();
            idDocInfo.setId_doc_copy(payClient.uploadV3Media(signBean.getIdDocCopy()));
            idDocInfo.setId_doc_name(payClient.rsaV3Encrypt(signBean.getIdDocName()));
            idDocInfo.setId_doc_number(payClient.rsaV3Encrypt(signBean.getIdDocNumber()));
            idDocInfo.setId_doc_address(payClient.rsaV3Encrypt(signBean.getIdCardAddress()));
            idDocInfo.setDoc_period_begin(signBean.getIdDocPeriodBegin());
            idDocInfo.setDoc_period_end(signBean.getIdDocPeriodEnd());
            identityInfo.setId_doc_info(idDocInfo);
        }
        // The owner flag is set after the branch, so it is sent whichever document block was
        // filled.
        identityInfo.setOwner(signBean.getIdOwner());
        subjectInfo.setIdentity_info(identityInfo);

        // 最终受益人列表 信息 非必填
        if (signBean.getUboInfoList() != null && ! signBean.getUboInfoList().isEmpty()) {
            // Entries are converted in list order, one NUboInfo per bean entry, so the output
            // order matches the input order.
            List<ApplymentReq.NUboInfo> nUboInfos = new ArrayList<>();
            for (WxESV3SignBean.UboInfo uboInfo : signBean.getUboInfoList()) {
                ApplymentReq.NUboInfo nUboInfo = new ApplymentReq.NUboInfo();
                nUboInfo.setUbo_id_doc_type(uboInfo.getUboIdDocType());
                // Each owner costs two uploads (front and back) and three encryptions. Example:
                // three owners → 6 uploads and 9 encryptions before anything is sent.
                nUboInfo.setUbo_id_doc_copy(payClient.uploadV3Media(uboInfo.getUboIdDocCopy()));
                nUboInfo.setUbo_id_doc_copy_back(payClient.uploadV3Media(uboInfo.getUboIdDocCopyBack()));
                nUboInfo.setUbo_id_doc_name(payClient.rsaV3Encrypt(uboInfo.getUboIdDocName()));
                nUboInfo.setUbo_id_doc_number(payClient.rsaV3Encrypt(uboInfo.getUboIdDocNumber()));
                nUboInfo.setUbo_id_doc_address(payClient.rsaV3Encrypt(uboInfo.getUboIdDocAddress()));
                nUboInfo.setUbo_period_begin(uboInfo.getUboPeriodBegin());
                nUboInfo.setUbo_period_end(uboInfo.getUboPeriodEnd());
                nUboInfos.add(nUboInfo);
            }
            subjectInfo.setUbo_info_list(nUboInfos);
        }
        // The subject section is attached only after the identity and owner data are complete.
        applymentReq.setSubject_info(subjectInfo);
        // 经营资料 填写
        ApplymentReq.BusinessInfo businessInfo = new ApplymentReq.BusinessInfo();
        // 商家简称
        businessInfo.setMerchant_shortname(signBean.getMerchantShortname());
        // 客服电话
        businessInfo.setService_phone(signBean.getServicePhone());
        // The sales info receives the chosen scene list plus one detail block for each recognized
        // scene.
        ApplymentReq.SalesInfo salesInfo = new ApplymentReq.SalesInfo();
        // 可以多选
        List<String> salesScenesTypeList = signBean.getSalesScenesType();
        // The scene list must not be null, because the loop below iterates over it directly.
        salesInfo.setSales_scenes_type(salesScenesTypeList);
        // Each recognized scene fills its own block. Unknown values fall through every branch and
        // add nothing. A repeated scene rebuilds its block, repeats the uploads and overwrites the
        // earlier block with the same setter.
        for (String salesScenesType : salesScenesTypeList) {
            if (SalesScenesTypeEnum.线下门店.getType().equals(salesScenesType)) {
                // 门店信息
                ApplymentReq.BizStoreInfo bizStoreInfo = new ApplymentReq.BizStoreInfo();
                // 门店名称
                bizStoreInfo.setBiz_store_name(signBean.getBizStoreName());
                // 门店地址编号参考省市区编号对照表
                bizStoreInfo.setBiz_address_code(signBean.getBizAddressCode());
                // 经营地址
                bizStoreInfo.setBiz_store_address(signBean.getBizStoreAddress());
                // 门店门口照片
                bizStoreInfo.setStore_entrance_pic(payClient.uploadV3Media(signBean.getBizStoreEntrancePics()));
                // 门店内景照片
                bizStoreInfo.setIndoor_pic(payClient.uploadV3Media(signBean.getBizIndoorPics()));
                // 门店小程序appid
                bizStoreInfo.setBiz_sub_appid(signBean.getBizSubAppid());
                // Store details are read only when the store scene is listed; otherwise the store
                // fields in the bean are ignored.
                salesInfo.setBiz_store_info(bizStoreInfo);
            } else if (SalesScenesTypeEnum.公众号.getType().equals(salesScenesType)) {
                // 公众号信息
                ApplymentReq.MpInfo mpInfo  = new ApplymentReq.MpInfo();
                mpInfo.setMp_appid(signBean.getMpAppid());
                mpInfo.setMp_sub_appid(signBean.getMpSubAppid());
                mpInfo.setMp_pics(payClient.uploadV3Media(signBean.getMpPics()));
                // The account appids are sent as given; only the screenshots are uploaded.
                salesInfo.setMp_info(mpInfo);
            } else if (SalesScenesTypeEnum.小程序.getType().equals(salesScenesType)) {
                // 小程序
                ApplymentReq.MiniProgramInfo miniProgramInfo  = new ApplymentReq.MiniProgramInfo();
                miniProgramInfo.setMini_program_appid(signBean.getMiniProgramAppid());
                miniProgramInfo.setMini_program_sub_appid(signBean.getMiniProgramSubAppid());
                miniProgramInfo.setMini_program_pics(payClient.uploadV3Media(signBean.getMiniProgramPics()));
                // Same pattern as the account block: the appids are sent plain and the pictures
                // are uploaded.
                salesInfo.setMini_program_info(miniProgramInfo);
            }else if (SalesScenesTypeEnum.互联网.getType().equals(salesScenesType)) {
                // 网站信息
                ApplymentReq.WebInfo webInfo  = new ApplymentReq.WebInfo();
                webInfo.setDomain(signBean.getWebDomain());
                webInfo.setWeb_authorisation(payClient.uploadV3Media(signBean.getWebAuthorisation()));
                webInfo.setWeb_appid(signBean.getWebAppid());
                // The web block uploads the authorisation file and sends the domain and appid
                // plain.
                salesInfo.setWeb_info(webInfo);
            }else if (SalesScenesTypeEnum.APP.getType().equals(salesScenesType)) {
                // APP信息
                ApplymentReq.AppInfo appInfo  = new ApplymentReq.AppInfo();
                appInfo.setApp_appid(signBean.getAppAppid());
                appInfo.setApp_sub_appid(signBean.getAppSubAppid());
                appInfo.setApp_pics(payClient.uploadV3Media(signBean.getAppPics()));
                // The APP block uploads its pictures and sends both appids plain.
                salesInfo.setApp_info(appInfo);
            }else if (SalesScenesTypeEnum.企业微信.getType().equals(salesScenesType)) {
                //  企业微信
                ApplymentReq.WeworkInfo weworkInfo  = new ApplymentReq.WeworkInfo();
                weworkInfo.setSub_corp_id(signBean.getWeworkSubCorpId());
                weworkInfo.setWework_pics(payClient.uploadV3Media(signBean.getWeworkPics()));
                // The corp block needs only the sub corp id and the uploaded pictures.
                salesInfo.setWework_info(weworkInfo);
            }
        }
        // The sales info is attached after the loop, so it carries the blocks from every scene
        // that matched.
        businessInfo.setSales_info(salesInfo);
        // The business section holds the short name, the service phone and the sales info built
        // above.
        applymentReq.setBusiness_info(businessInfo);
        // 结算信息
        ApplymentReq.SettlementInfo settlementInfo = new ApplymentReq.SettlementInfo();
        // 结算规则ID
        settlementInfo.setSettlement_id(signBean.getSettlementId());
        // 所属行业
        settlementInfo.setQualification_type(signBean.getSettlementQualificationType());
        // The qualifications are uploaded without a guard, unlike the optional subject blocks
        // above.
        settlementInfo.setQualifications(payClient.uploadV3Media(signBean.getSettlementQualifications()));
        // Falls back to the config when the bean's value is blank. Example: bean activities id ""
        // → isNotBlank false → payConfig.getActivitiesId() is sent.
        settlementInfo.setActivities_id(StringUtils.isNotBlank(signBean.getSettlementActivitiesId()) ? signBean.getSettlementActivitiesId() : payConfig.getActivitiesId());
        // The rate falls back separately from the id, so a request can carry the bean's activities
        // id with the config's rate, or the reverse.
        settlementInfo.setActivities_rate(StringUtils.isNotBlank(signBean.getSettlementActivitiesRate()) ? signBean.getSettlementActivitiesRate() : payConfig.getActivitiesRate());
        // The additions for the activity are uploaded unconditionally, like the qualifications.
        settlementInfo.setActivities_additions(payClient.uploadV3Media(signBean.getSettlementActivitiesAdditions()));
        applymentReq.setSettlement_info(settlementInfo);
        // 结算银行账户 / 对公银行账户
        ApplymentReq.BankAccountInfo bankAccountInfo = new ApplymentReq.BankAccountInfo();
        // Account type, bank, address code, branch id and bank name go plain; only the account
        // name and number are encrypted.
        bankAccountInfo.setBank_account_type(signBean.getBankAccountType());
        bankAccountInfo.setAccount_name(payClient.rsaV3Encrypt(signBean.getBankAccountName()));
        // 开户银行
        bankAccountInfo.setAccount_bank(signBean.getBankAccountBank());
        // 开户银行省市编号 参考省市区编号对照表
        bankAccountInfo.setBank_address_code(signBean.getBankAddressCode());
        // 开户银行联行号
        bankAccountInfo.setBank_branch_id(signBean.getBankBranchId());
        // 开户银行全称（含支行）例:xxx银行xxx分行营业部
        bankAccountInfo.setBank_name(signBean.getBankName());
        // The account number is encrypted with the same client cert as every other sensitive field
        // in this request.
        bankAccountInfo.setAccount_number(payClient.rsaV3Encrypt(signBean.getBankAccountNumber()));
        applymentReq.setBank_account_info(bankAccountInfo);
        // 补充材料
        ApplymentReq.AdditionInfo additionInfo = new ApplymentReq.AdditionInfo();
        // All three addition media fields are uploaded without a guard; only the message is sent
        // as plain text.
        additionInfo.setLegal_person_commitment(payClient.uploadV3Media(signBean.getAdditionLegalPersonCommitment()));
        additionInfo.setLegal_person_video(payClient.uploadV3Media(signBean.getAdditionLegalPersonVideo()));
        additionInfo.setBusiness_addition_pics(payClient.uploadV3Media(signBean.getAdditionBusinessAdditionPics()));
        additionInfo.setBusiness_addition_msg(signBean.getAdditionBusinessAdditionMsg());
        applymentReq.setAddition_info(additionInfo);


        // At this point every encrypted field already holds ciphertext and every media field holds
        // the value returned by uploadV3Media, so the log shows those values, not the bean's raw
        // input.
        log.debug("微信特约商户进件申请 发送信息 ---> {}", JSONUtils.objectJsonParse(applymentReq));

        // A single send; a null reply is handled below as an unknown outcome, not as a failure.
        ApplymentRes execute = payClient.execute(applymentReq);

        log.debug("微信特约商户进件申请 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        ApplyInfoRes applyInfoRes = new ApplyInfoRes();
        if (Objects.nonNull(execute)) {
            // On SUCCESS the state becomes 待审核 and the returned applyment_id is kept as the third
            // business code, which queryApply accepts as its second lookup key.
            if("SUCCESS".equals(execute.getCode())){
                applyInfoRes.setApplyState(ApplyStateEnum.待审核);
                applyInfoRes.setReturnMsg(ApplyStateEnum.待审核.getDes());
                // 第三方编号 applyment_id
                applyInfoRes.setThirdBusinessCode(execute.getApplyment_id());
            }else {
                // 平台私钥解密失败
                if (!retried && "平台私钥解密失败".equals(execute.getReturn_msg())) {
                    // After a "平台私钥解密失败" reply the cert is reset and the whole submission is
                    // rebuilt and resent, so every file is uploaded again and every field is
                    // encrypted again with the new cert. This is retried once: if the reset cert
                    // also fails to decrypt, the reply is reported as a failure result.
                    payClient.getResetV3Cert();
                    // 重新执行一次
                    return submitApply(applyInfoReq, signBean, true);
                }
                // Any other code is a failure unless the decryption retry above returned first.
                // The message is code|message. Example: code PARAM_ERROR, message "m" →
                // "PARAM_ERROR|m 参数错误:m".
                applyInfoRes.setApplyState(ApplyStateEnum.签约失败);
                String err_msg = execute.getCode() + "|" + execute.getMessage();
                if ("PARAM_ERROR".equals(execute.getCode())) {
                    err_msg = err_msg + " 参数错误:"+execute.getMessage();
                }
                // This check runs after the failure state is set and overrides it, so callers can
                // tell a repeated system business code apart from other rejections.
                if ("RESOURCE_ALREADY_EXISTS".equals(execute.getCode())) {
                    applyInfoRes.setApplyState(ApplyStateEnum.系统异常重置业务编号);
                    err_msg = err_msg +  "本系统业务编号重入错误";
                }
                applyInfoRes.setReturnMsg(err_msg);
            }
        }else {
            // With no reply the outcome of the send is not known here; a later queryApply by the
            // system business code can look it up.
            applyInfoRes.setApplyState(ApplyStateEnum.系统异常);
            applyInfoRes.setReturnMsg("未知结果");
        }
        return applyInfoRes;
    }

    /**
     * Delegates to the two-argument entry, so retry handling is the same whichever overload is
     * called.
     */
    @Override
    public ApplyInfoRes  submitApply(ApplyInfoReq applyInfoReq) throws CommonException {
        // The sign bean is derived from the request using the pay config. The generic signBean
        // assumes the request yields a WxESV3SignBean for this service.
        return submitApply(applyInfoReq, applyInfoReq.signBean(payConfig));
    }

    /**
     * Chooses one lookup key: the system business code wins when it is non-blank, and the third
     * business code is used only otherwise. If both are blank nothing is sent, execute stays null,
     * and the result is 系统异常 with "未知结果".
     */
    @Override
    public QueryApplyRes  queryApply(QueryApplyReq queryApplyReq) {

        QueryApplyRes queryApplyRes = new QueryApplyRes();

        MchQuerySettlementStateESV3Res execute = null;
        if (StringUtils.isNotBlank(queryApplyReq.getSystemBusinessCode())) {
            // 本系统业务编号
            MchQuerySettlementStateByBusinessCodeESV3Req mchQuerySettlementStateByBusinessCodeESV3Req = new MchQuerySettlementStateByBusinessCodeESV3Req(payClient.getDefaultCert().getSerial_no());
            // The business code here is the same value that submitApply sent as business_code.
            mchQuerySettlementStateByBusinessCodeESV3Req.setBusiness_code(queryApplyReq.getSystemBusinessCode());

            log.debug("微信特约商户进件申请查询 根据本系统业务id 发送信息 ---> {}", JSONUtils.objectJsonParse(mchQuerySettlementStateByBusinessCodeESV3Req));
            // Only one of the two requests is sent per call.
            execute = payClient.execute(mchQuerySettlementStateByBusinessCodeESV3Req);
        } else if (StringUtils.isNotBlank(queryApplyReq.getThirdBusinessCode())) {
            // 微信进件编号
            MchQuerySettlementStateByApplymentIdESV3Req mchQuerySettlementStateByApplymentIdESV3Req = new MchQuerySettlementStateByApplymentIdESV3Req(payClient.getDefaultV3Cert().getSerial_no());
            // The applyment id is the value stored from a successful submission's reply.
            mchQuerySettlementStateByApplymentIdESV3Req.setApplyment_id(queryApplyReq.getThirdBusinessCode());

            log.debug("微信特约商户进件申请查询 根据第三方业务id 发送信息 ---> {}", JSONUtils.objectJsonParse(mchQuerySettlementStateByApplymentIdESV3Req));
            execute = payClient.execute(mchQuerySettlementStateByApplymentIdESV3Req);
        }

        // Logged even when no request was sent, in which case the serialized value is null.
        log.debug("微信特约商户进件申请查询 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        if (Objects.nonNull(execute)) {
            // Only a SUCCESS reply is read for applyment_state; every other code falls to the
            // shared error mapping below.
            if ("SUCCESS".equals(execute.getCode())) {
                String applyment_state = execute.getApplyment_state();
                // Each branch pairs a state name with a message made of a fixed prefix and the
                // state message. When the state message is blank, the prefix is returned alone.
                if (ApplymentStateESV3Enum.编辑中.getType().equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    // The 编辑中 state is reported as 签约失败.
                    queryApplyRes.setReturnMsg("签约失败；" + (StringUtils.isNotBlank(execute.getApplyment_state_msg()) ? execute.getApplyment_state_msg() : ""));
                } else if (ApplymentStateESV3Enum.审核中.getType().equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.待审核);
                    // The sign url is passed through while the applyment is 审核中.
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    queryApplyRes.setReturnMsg("资料校验中；" + (StringUtils.isNotBlank(execute.getApplyment_state_msg()) ? execute.getApplyment_state_msg() : ""));
                }  else if (ApplymentStateESV3Enum.已驳回.getType().equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    // For the rejected state the message is the audit detail serialized to JSON
                    // instead of the state message, so callers receive the per-field reasons.
                    queryApplyRes.setReturnMsg(JSONUtils.objectToJson(execute.getAudit_detail()));
                }  else if (ApplymentStateESV3Enum.待账户验证.getType().equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.待验证);
                    // The sign url is passed through here as well, while account verification is
                    // pending.
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    queryApplyRes.setReturnMsg("待账户验证；" + (StringUtils.isNotBlank(execute.getApplyment_state_msg()) ? execute.getApplyment_state_msg() : ""));
                }  else if (ApplymentStateESV3Enum.待签约.getType().equals(applyment_state)) {
                    // isEnd decides the mapping: true gives 待签约 and false gives 小微升级待提交. The sub
                    // merchant id and sign url are set in both cases.
                    queryApplyRes.setApplyState(queryApplyReq.isEnd() ? ApplyStateEnum.待签约 : ApplyStateEnum.小微升级待提交);
                    queryApplyRes.setSubId(execute.getSub_mchid());
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    queryApplyRes.setReturnMsg("待签约；" + (StringUtils.isNotBlank(execute.getApplyment_state_msg()) ? execute.getApplyment_state_msg() : ""));
                }  else if (ApplymentStateESV3Enum.开通权限中.getType().equals(applyment_state)) {
                    // The 开通权限中 state is reported as 平台待审核, with no sub id or sign url.
                    queryApplyRes.setApplyState(ApplyStateEnum.平台待审核);
                    queryApplyRes.setReturnMsg("开通权限中；" + (StringUtils.isNotBlank(execute.getApplyment_state_msg()) ? execute.getApplyment_state_msg() : ""));
                }  else if (ApplymentStateESV3Enum.已完成.getType().equals(applyment_state)) {
                    // Only this state and 待签约 expose the sub merchant id.
                    queryApplyRes.setApplyState(ApplyStateEnum.签约成功);
                    queryApplyRes.setSubId(execute.getSub_mchid());
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    queryApplyRes.setReturnMsg("签约成功；" + (StringUtils.isNotBlank(execute.getApplyment_state_msg()) ? execute.getApplyment_state_msg() : ""));
                }  else if (ApplymentStateESV3Enum.已作废.getType().equals(applyment_state)) {
                    // The 已作废 state is also reported as 签约失败, with its own message prefix.
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    queryApplyRes.setReturnMsg("已作废；" + (StringUtils.isNotBlank(execute.getApplyment_state_msg()) ? execute.getApplyment_state_msg() : ""));
                } else {
                    // Any state not listed, including null, becomes 签约失败 with a generic message,
                    // and the full reply is logged at error level.
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    queryApplyRes.setReturnMsg("微信请求异常");
                    log.error("微信特约商户进件申请查询 未知的返回状态 {} ---> 响应内容 {} ", applyment_state, JSONUtils.objectJsonParse(execute));
                }
            } else {
                // Same error mapping as in submitApply, including the RESOURCE_ALREADY_EXISTS
                // override to 系统异常重置业务编号.
                queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                String err_msg = execute.getCode() + "|" + execute.getMessage();
                if ("PARAM_ERROR".equals(execute.getCode())) {
                    err_msg = err_msg + " 参数错误:" + execute.getMessage();
                }
                if ("RESOURCE_ALREADY_EXISTS".equals(execute.getCode())) {
                    queryApplyRes.setApplyState(ApplyStateEnum.系统异常重置业务编号);
                    err_msg = err_msg + "本系统业务编号重入错误";
                }
                queryApplyRes.setReturnMsg(err_msg);
            }
        } else {
            // A null reply, whether from a failed send or from no lookup key, is reported as 系统异常.
            queryApplyRes.setApplyState(ApplyStateEnum.系统异常);
            queryApplyRes.setReturnMsg("未知结果");
        }
        return queryApplyRes;
    }

    @Override
    public ActivitiesInfo activitiesInfo() {
        // The injected config object itself serves as the ActivitiesInfo, so callers see the same
        // values that submitApply falls back to for the activities id and rate.
        return this.payConfig;
    }
}
