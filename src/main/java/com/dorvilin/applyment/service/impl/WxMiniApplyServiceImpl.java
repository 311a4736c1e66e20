/*
 * Submits a new WeChat small-merchant onboarding application and polls its review, converting each
 * reply into an ApplyStateEnum value and a message. The one-argument submitApply builds a
 * WxMiniSignBean from payConfig and delegates to the two-argument form. That form fills an
 * ApplymentMicroSubmitReq, uploading four images and encrypting personal, account and contact
 * fields through the shared wxpayClient, then stores the returned applyment_id as the third
 * business code. queryApply sends that id together with the system business code, and it returns
 * the sub_mch_id once the application reaches signing. Replies are checked on return_code first,
 * then on result_code.
 */
package com.dorvilin.applyment.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.applyment.model.ActivitiesInfo;
import com.dorvilin.applyment.model.WxMiniSignBean;
import com.dorvilin.applyment.req.ApplyInfoReq;
import com.dorvilin.applyment.req.QueryApplyReq;
import com.dorvilin.applyment.res.ApplyInfoRes;
import com.dorvilin.applyment.res.QueryApplyRes;
import com.dorvilin.applyment.service.ApplyService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxESPayConfig;
import com.dorvilin.wxpay.req.ApplymentMicroSubmitGetstateReq;
import com.dorvilin.wxpay.req.ApplymentMicroSubmitReq;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitGetstateRes;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitRes;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.CommonException;
import com.ysscale.framework.orderem.ApplyStateEnum;
import com.ysscale.framework.utils.JSONUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Deprecated
@Service(PayConstant.WX_MINI_APPLY)
public class WxMiniApplyServiceImpl implements ApplyService<WxMiniSignBean> {

    private static final Logger log = LoggerFactory.getLogger(WxMiniApplyServiceImpl.class);

    /**
     * Client bean named espayClient, used for the certificate serial, uploads, encryption and
     * request execution.
     */
    @Autowired
    @Qualifier("espayClient")
    private WxpayClient wxpayClient;

    /**
     * Read only by the one-argument submitApply to build the sign bean.
     */
    @Autowired
    private WxESPayConfig payConfig;


    /**
     * Assembles the full application from the sign bean, sends it, and maps the reply; on success
     * the applyment id is returned for later queries.
     */
    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq, WxMiniSignBean signBean) throws BusinessException {


        /**
         *
         * 拼装申请入驻的所有必要信息
         */
        ApplymentMicroSubmitReq microSubmitReq = new ApplymentMicroSubmitReq();

        //序列号
        microSubmitReq.setCert_sn(wxpayClient.getDefaultCert().getSerial_no());

        //本系统业务编码
        microSubmitReq.setBusiness_code(applyInfoReq.getSystemBusinessCode());

        // The two ID card images and the store entrance and indoor pictures each go through
        // uploadV2Media, so one remote upload runs per image before the application itself is
        // sent.
        microSubmitReq.setId_card_copy(wxpayClient.uploadV2Media(signBean.getIdCardCopy()));

        microSubmitReq.setId_card_national(wxpayClient.uploadV2Media(signBean.getIdCardNational()));


        // ID name and number, account name and number, and the three contact fields are sent as
        // returned by rsaEncrypt; the validity period, bank, store and description fields are
        // copied as they are.
        microSubmitReq.setId_card_name(wxpayClient.rsaEncrypt(signBean.getIdCardName()));

        microSubmitReq.setId_card_number(wxpayClient.rsaEncrypt(signBean.getIdCardNumber()));


        microSubmitReq.setId_card_valid_time(signBean.getIdCardValidTime());

        microSubmitReq.setAccount_name(wxpayClient.rsaEncrypt(signBean.getAccountName()));


        microSubmitReq.setAccount_bank(signBean.getAccountBank());

        microSubmitReq.setBank_address_code(signBean.getBankAddressCode());

        microSubmitReq.setBank_name(signBean.getBankName());


        microSubmitReq.setAccount_number(wxpayClient.rsaEncrypt(signBean.getAccountNumber()));


        microSubmitReq.setStore_name(signBean.getStoreName());

        microSubmitReq.setStore_address_code(signBean.getStoreAddressCode());

        microSubmitReq.setStore_street(signBean.getStoreStreet());

        microSubmitReq.setStore_entrance_pic(wxpayClient.uploadV2Media(signBean.getStoreEntrancePic()));


        microSubmitReq.setIndoor_pic(wxpayClient.uploadV2Media(signBean.getIndoorPic()));

        microSubmitReq.setMerchant_shortname(signBean.getMerchantShortname());

        microSubmitReq.setService_phone(signBean.getServicePhone());

        microSubmitReq.setProduct_desc(signBean.getProductDesc());

        // The request's contact field is filled from the bean's contact name.
        String contact = wxpayClient.rsaEncrypt(signBean.getContact_name());
        microSubmitReq.setContact(contact);

        String contact_phone = wxpayClient.rsaEncrypt(signBean.getContact_phone());
        microSubmitReq.setContact_phone(contact_phone);

        String contact_email = wxpayClient.rsaEncrypt(signBean.getContact_email());
        microSubmitReq.setContact_email(contact_email);

        log.debug("微信小微进件申请 发送信息 ---> {}", JSONUtils.objectJsonParse(microSubmitReq));
        ApplymentMicroSubmitRes execute = wxpayClient.execute(microSubmitReq);
        log.debug("微信小微进件申请 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));



        ApplyInfoRes applyInfoRes = new ApplyInfoRes();

        // On success the applyment_id becomes ThirdBusinessCode, which queryApply later sends back
        // together with the system business code.
        if ("SUCCESS".equals(execute.getReturn_code())){
            if ("SUCCESS".equals(execute.getResult_code())){
                applyInfoRes.setApplyState(ApplyStateEnum.待审核);
                applyInfoRes.setThirdBusinessCode(execute.getApplyment_id());
            }else {
                applyInfoRes.setApplyState(ApplyStateEnum.签约失败);
                String err_msg = execute.getErr_code()+"|"+execute.getErr_code_des();
                if ("PARAM_ERROR".equals(execute.getErr_code())){
                    err_msg += " 参数错误:"+execute.getErr_param();
                }
                // EXIST replaces the 签约失败 state set above with 系统异常重置业务编号, so callers can tell a
                // reused business code apart from other failures; the text is appended without a
                // separator, for example "EXIST|desc本系统业务编号重入错误".
                if ("EXIST".equals(execute.getErr_code())){
                    applyInfoRes.setApplyState(ApplyStateEnum.系统异常重置业务编号);
                    err_msg += "本系统业务编号重入错误";
                }
                applyInfoRes.setReturnMsg(err_msg);
            }

        }else {
            applyInfoRes.setApplyState(ApplyStateEnum.系统异常);
            applyInfoRes.setReturnMsg(execute.getReturn_code()+"|"+execute.getReturn_msg());
        }

        return applyInfoRes;
    }

    /**
     * Builds the sign bean from the request and payConfig and delegates; exceptions from signBean
     * propagate.
     */
    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq) throws CommonException {

        return submitApply(applyInfoReq,applyInfoReq.signBean(payConfig));


    }


    /**
     * Maps applyment_state onto a state and message; an unmatched state leaves the new
     * QueryApplyRes untouched apart from its defaults.
     */
    @Override
    public QueryApplyRes queryApply(QueryApplyReq queryApplyReq) {
        QueryApplyRes queryApplyRes = new QueryApplyRes();

        ApplymentMicroSubmitGetstateReq applymentMicroSubmitGetstateReq = new ApplymentMicroSubmitGetstateReq();

        // Both the WeChat applyment id and this system's business code are sent with the query.
        applymentMicroSubmitGetstateReq.setApplyment_id(queryApplyReq.getThirdBusinessCode());
        applymentMicroSubmitGetstateReq.setBusiness_code(queryApplyReq.getSystemBusinessCode());

        log.debug("微信小微签约 发送信息 ---> {}", JSONUtils.objectJsonParse(applymentMicroSubmitGetstateReq));
        ApplymentMicroSubmitGetstateRes execute = wxpayClient.execute(applymentMicroSubmitGetstateReq);
        log.debug("微信小微签约 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        if ("SUCCESS".equals(execute.getReturn_code())){
            if ("SUCCESS".equals(execute.getResult_code())){
                String applyment_state = execute.getApplyment_state();

                if ("AUDITING".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.待审核);
                    queryApplyRes.setReturnMsg("微信审核中");
                }

                if ("REJECTED".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    queryApplyRes.setReturnMsg(execute.getAudit_detail());
                }

                // Unlike REJECTED, which passes audit_detail through, a frozen account gets a
                // fixed message.
                if ("FROZEN".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    queryApplyRes.setReturnMsg("微信账号已冻结，请联系微信商户平台确认信息");
                }

                // The caller's isEnd flag chooses the state: true gives 待签约, false gives 小微升级待提交.
                // In both cases the sign URL and sub_mch_id are returned.
                if ("TO_BE_SIGNED".equals(applyment_state)){
                    queryApplyRes.setApplyState(queryApplyReq.isEnd()?ApplyStateEnum.待签约:ApplyStateEnum.小微升级待提交);
                    queryApplyRes.setReturnMsg(execute.getSign_url());
                    queryApplyRes.setSubId(execute.getSub_mch_id());
                }


                // A finished application also returns the sub_mch_id, so the caller holds the
                // sub-merchant id whichever signing branch is reached.
                if ("FINISH".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.签约成功);
                    queryApplyRes.setReturnMsg(execute.getSign_url());
                    queryApplyRes.setSubId(execute.getSub_mch_id());
                }

            }else {
                queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                queryApplyRes.setReturnMsg(execute.getErr_code()+"|"+execute.getErr_code_des());
            }
        }else {
            queryApplyRes.setApplyState(ApplyStateEnum.系统异常);
            queryApplyRes.setReturnMsg(execute.getReturn_code()+"|"+execute.getReturn_msg());
        }
        return queryApplyRes;
    }

    /**
     * No activity information comes from this implementation; callers receive null.
     */
    @Override
    public ActivitiesInfo activitiesInfo() {
        return null;
    }
}
