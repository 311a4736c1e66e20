/*
 * Builds a merchant onboarding application for the WeChat Pay v3 API, submits it and later polls
 * its status, turning the platform's codes into ApplyStateEnum values. submitApply copies fields
 * from a WxOASignBean into an ApplymentsReq, uploads image references through the injected client,
 * RSA-encrypts personal fields with the current platform certificate, then maps the response.
 * queryApply sends both application identifiers and maps each returned applyment_state to a state,
 * a sign URL, a sub-merchant id and a message. Both methods share the oapayClient WxpayClient
 * bean, whose default certificate submitApply reads and may reset.
 */
package com.dorvilin.applyment.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.applyment.model.ActivitiesInfo;
import com.dorvilin.applyment.model.WxOASignBean;
import com.dorvilin.applyment.req.ApplyInfoReq;
import com.dorvilin.applyment.req.QueryApplyReq;
import com.dorvilin.applyment.res.ApplyInfoRes;
import com.dorvilin.applyment.res.QueryApplyRes;
import com.dorvilin.applyment.service.ApplyService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxOAPayConfig;
import com.dorvilin.wxpay.req.ApplymentsReq;
import com.dorvilin.wxpay.req.QueryApplymentsReq;
import com.dorvilin.wxpay.res.ApplymentsRes;
import com.dorvilin.wxpay.res.QueryApplymentsRes;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.CommonException;
import com.ysscale.framework.orderem.ApplyStateEnum;
import com.ysscale.framework.utils.JSONUtils;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Registered under the PayConstant.WX_OA_APPLY bean name, so callers choose this implementation by
 * that name among the ApplyService beans.
 */
@Service(PayConstant.WX_OA_APPLY)
public class WxOAApplyServiceImpl implements ApplyService<WxOASignBean> {

    private static final Logger log = LoggerFactory.getLogger(WxOAApplyServiceImpl.class);


    /**
     * The qualifier selects the client bean named oapayClient; its default v3 certificate is
     * shared state that submitApply both reads and resets.
     */
    @Autowired
    @Qualifier("oapayClient")
    private WxpayClient payClient;

    /**
     * Used only by the single-argument submitApply to build the sign bean from the request.
     */
    @Autowired
    private WxOAPayConfig payConfig;


    /**
     * Exceptions from the client propagate to the caller, a null response becomes 系统异常, and a
     * non-SUCCESS code becomes 签约失败 or 系统异常重置业务编号.
     */
    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq, WxOASignBean signBean) throws BusinessException {
        // The serial number is captured once so it can be compared after a certificate reset; the
        // request is built with this serial, and the fields below are encrypted by the same
        // client's default certificate.
        String certSerialNo = payClient.getDefaultV3Cert().getSerial_no();
        ApplymentsReq applymentsReq = new ApplymentsReq(certSerialNo);

        // Our system business code becomes out_request_no, which is why a resubmission with a
        // reused code is answered with RESOURCE_ALREADY_EXISTS.
        applymentsReq.setOut_request_no(applyInfoReq.getSystemBusinessCode());
        applymentsReq.setOrganization_type(signBean.getOrganizationType());

        ApplymentsReq.BusinessLicenseInfo businessLicenseInfo = new ApplymentsReq.BusinessLicenseInfo();
        // The request carries whatever uploadV3Media returns for the uploaded file, not the raw
        // bean value.
        businessLicenseInfo.setBusiness_license_copy(payClient.uploadV3Media(signBean.getBusinessLicenseCopy()));
        businessLicenseInfo.setBusiness_license_number(signBean.getBusinessLicenseNumber());
        businessLicenseInfo.setMerchant_name(signBean.getMerchantName());
        businessLicenseInfo.setLegal_person(signBean.getLegalPerson());
        applymentsReq.setBusiness_license_info(businessLicenseInfo);


        applymentsReq.setId_doc_type(signBean.getIdDocType());

        ApplymentsReq.IdCardInfo idCardInfo = new ApplymentsReq.IdCardInfo();
        idCardInfo.setId_card_copy(payClient.uploadV3Media(signBean.getIdCardCopy()));
        idCardInfo.setId_card_national(payClient.uploadV3Media(signBean.getIdCardNational()));
        // Name and number are encrypted before they are set, so the request object never holds
        // these values in plain form.
        idCardInfo.setId_card_name(payClient.rsaV3Encrypt(signBean.getIdCardName()));
        idCardInfo.setId_card_number(payClient.rsaV3Encrypt(signBean.getIdCardNumber()));
        // Validity is sent as a JSON array of two strings, the start value followed by the end
        // value.
        idCardInfo.setId_card_valid_time(JSONUtils.objectToJson(new String[]{signBean.getIdCardValidStartTime(), signBean.getIdCardValidEndTime()}));
        applymentsReq.setId_card_info(idCardInfo);

        // The account block below is filled and attached whatever this flag says.
        applymentsReq.setNeed_account_info(signBean.isNeedAccountInfo());

        ApplymentsReq.AccountInfo accountInfo = new ApplymentsReq.AccountInfo();
        accountInfo.setBank_account_type(signBean.getBankAccountType());
        accountInfo.setAccount_bank(signBean.getAccountBank());
        accountInfo.setAccount_name(payClient.rsaV3Encrypt(signBean.getAccountName()));
        accountInfo.setBank_address_code(signBean.getBankAddressCode());
        accountInfo.setBank_name(signBean.getBankName());
        accountInfo.setAccount_number(payClient.rsaV3Encrypt(signBean.getAccountNumber()));
        applymentsReq.setAccount_info(accountInfo);


        ApplymentsReq.ContactInfo contactInfo = new ApplymentsReq.ContactInfo();
        contactInfo.setContact_type(signBean.getContactType());
        contactInfo.setContact_name(payClient.rsaV3Encrypt(signBean.getContact_name()));
        contactInfo.setContact_id_card_number(payClient.rsaV3Encrypt(signBean.getIdCardNumber()));
        contactInfo.setMobile_phone(payClient.rsaV3Encrypt(signBean.getContact_phone()));
        contactInfo.setContact_email(payClient.rsaV3Encrypt(signBean.getContact_email()));
        applymentsReq.setContact_info(contactInfo);

        ApplymentsReq.SalesSceneInfo salesSceneInfo = new ApplymentsReq.SalesSceneInfo();
        salesSceneInfo.setStore_name(signBean.getStoreName());
        salesSceneInfo.setStore_url(signBean.getStoreUrl());
        applymentsReq.setSales_scene_info(salesSceneInfo);

        applymentsReq.setMerchant_shortname(signBean.getMerchantShortname());

        // Qualifications are uploaded and serialised only when the list is non-empty; with a null
        // or empty list the field stays unset.
        if (!CollectionUtils.isEmpty(signBean.getQualifications())) {
            applymentsReq.setQualifications(JSONUtils.objectToJson(payClient.uploadV3Media(signBean.getQualifications())));
        }


        // The fields are already encrypted at this point, so the debug log shows the encrypted
        // values.
        log.debug("微信收付通进件申请 发送信息 ---> {}", JSONUtils.objectJsonParse(applymentsReq));
        ApplymentsRes execute = payClient.execute(applymentsReq);
        log.debug("微信收付通进件申请 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));


        ApplyInfoRes applyInfoRes = new ApplyInfoRes();
        // A null response means the outcome is unknown and is handled by the final else branch.
        if (Objects.nonNull(execute)) {
            if ("SUCCESS".equals(execute.getCode())) {
                applyInfoRes.setApplyState(ApplyStateEnum.待审核);
                applyInfoRes.setReturnMsg(ApplyStateEnum.待审核.getDes());
                // The returned applyment_id becomes the third-party business code that queryApply
                // later sends back.
                applyInfoRes.setThirdBusinessCode(execute.getApplyment_id());
            } else {
                // Platform certificate is stale: reload it and resubmit
                if ("平台私钥解密失败".equals(execute.getReturn_msg())) {
                    payClient.getResetV3Cert();
                    // The retry calls this same method again with the same inputs after the reset,
                    // so every media file is uploaded again and every field is re-encrypted with
                    // the reloaded certificate. The retry happens only when the reload produced a
                    // different certificate than the one this request used.
                    if (!Objects.equals(certSerialNo, payClient.getDefaultV3Cert().getSerial_no())) {
                        return submitApply(applyInfoReq, signBean);
                    }
                }
                // Reached for ordinary errors and also when the reset left the serial number
                // unchanged, so a decryption failure with the same certificate ends as 签约失败
                // without recursing.
                applyInfoRes.setApplyState(ApplyStateEnum.签约失败);
                // The message is code|message; for example PARAM_ERROR with message x yields
                // "PARAM_ERROR|x 参数错误:x", repeating the message.
                String err_msg = execute.getCode() + "|" + execute.getMessage();
                if ("PARAM_ERROR".equals(execute.getCode())) {
                    err_msg = err_msg + " 参数错误:" + execute.getMessage();
                }
                // A duplicate out_request_no overrides the state with 系统异常重置业务编号, telling the
                // caller to assign a new business code before submitting again.
                if ("RESOURCE_ALREADY_EXISTS".equals(execute.getCode())) {
                    applyInfoRes.setApplyState(ApplyStateEnum.系统异常重置业务编号);
                    err_msg = err_msg + "本系统业务编号重入错误";
                }
                applyInfoRes.setReturnMsg(err_msg);
            }
        } else {
            applyInfoRes.setApplyState(ApplyStateEnum.系统异常);
            applyInfoRes.setReturnMsg("未知结果");
        }
        return applyInfoRes;

    }

    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq) throws CommonException {
        // The request builds its own sign bean from the OA pay config. The generic signBean
        // assumes that bean is a WxOASignBean.
        return this.submitApply(applyInfoReq, applyInfoReq.signBean(payConfig));
    }


    @Override
    public QueryApplyRes queryApply(QueryApplyReq queryApplyReq) {
        // The result starts empty and every branch below sets both a state and a message before it
        // is returned.
        QueryApplyRes queryApplyRes = new QueryApplyRes();
        QueryApplymentsReq queryApplymentsReq = new QueryApplymentsReq();
        // Both identifiers are copied from the request; how the client uses them to form the query
        // is up to QueryApplymentsReq.
        queryApplymentsReq.setApplyment_id(queryApplyReq.getThirdBusinessCode());
        queryApplymentsReq.setOut_request_no(queryApplyReq.getSystemBusinessCode());
        log.debug("微信收付通查询签约 发送信息 ---> {}", JSONUtils.objectJsonParse(queryApplymentsReq));
        QueryApplymentsRes execute = payClient.execute(queryApplymentsReq);
        log.debug("微信收付通查询签约 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        if (Objects.nonNull(execute)) {
            if ("SUCCESS".equals(execute.getCode())) {
                String applyment_state = execute.getApplyment_state();
                // CHECKING and AUDITING both map to 待审核, ACCOUNT_NEED_VERIFY to 待验证, REJECTED and
                // FROZEN to 签约失败, FINISH to 签约成功, and NEED_SIGN depends on isEnd; only NEED_SIGN
                // and FINISH carry the sub-merchant id.
                if ("CHECKING".equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.待审核);
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    // A blank description is replaced by an empty string, so the message then ends
                    // with the separator, e.g. "资料校验中；".
                    queryApplyRes.setReturnMsg("资料校验中；" + (StringUtils.isNotBlank(execute.getApplyment_state_desc()) ? execute.getApplyment_state_desc() : ""));
                } else if ("ACCOUNT_NEED_VERIFY".equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.待验证);
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    // The account validation details are serialised to JSON and appended, giving
                    // the caller what the merchant needs to complete verification.
                    queryApplyRes.setReturnMsg("待账户验证；" + JSONUtils.objectToJson(execute.getAccount_validation()));
                } else if ("AUDITING".equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.待审核);
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    queryApplyRes.setReturnMsg("审核中；" + (StringUtils.isNotBlank(execute.getApplyment_state_desc()) ? execute.getApplyment_state_desc() : ""));
                } else if ("REJECTED".equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    // For REJECTED the message is only the JSON of the audit details, with no
                    // prefix and no sign URL.
                    queryApplyRes.setReturnMsg(JSONUtils.objectToJson(execute.getAudit_detail()));
                } else if ("NEED_SIGN".equals(applyment_state)) {
                    // isEnd true gives 待签约; false gives 小微升级待提交 while still returning the
                    // sub-merchant id and sign URL.
                    queryApplyRes.setApplyState(queryApplyReq.isEnd() ? ApplyStateEnum.待签约 : ApplyStateEnum.小微升级待提交);
                    queryApplyRes.setSubId(execute.getSub_mchid());
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    queryApplyRes.setReturnMsg("待签约；" + (StringUtils.isNotBlank(execute.getApplyment_state_desc()) ? execute.getApplyment_state_desc() : ""));
                } else if ("FINISH".equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.签约成功);
                    queryApplyRes.setSubId(execute.getSub_mchid());
                    queryApplyRes.setSignUrl(execute.getSign_url());
                    queryApplyRes.setReturnMsg("签约成功；" + (StringUtils.isNotBlank(execute.getApplyment_state_desc()) ? execute.getApplyment_state_desc() : ""));
                } else if ("FROZEN".equals(applyment_state)) {
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    queryApplyRes.setReturnMsg("签约失败；" + (StringUtils.isNotBlank(execute.getApplyment_state_desc()) ? execute.getApplyment_state_desc() : ""));
                } else {
                    // Any other state, including a null one, is logged at error level and reported
                    // as 签约失败.
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    queryApplyRes.setReturnMsg("微信请求异常");
                    log.error("微信特约商户进件申请查询 未知的返回状态 {} ---> 响应内容 {} ", applyment_state, JSONUtils.objectJsonParse(execute));
                }
            } else {
                // The same error-code mapping as in submitApply, but with no certificate reset or
                // retry.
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
            // A null response leaves the outcome unknown, so it is reported as 系统异常 rather than as
            // a failure.
            queryApplyRes.setApplyState(ApplyStateEnum.系统异常);
            queryApplyRes.setReturnMsg("未知结果");
        }

        return queryApplyRes;
    }

    /**
     * Callers receive null here and have to handle a missing ActivitiesInfo.
     */
    @Override
    public ActivitiesInfo activitiesInfo() {
        return null;
    }
}
