/*
 * Submits an upgrade application for an existing WeChat small-merchant sub-merchant and later
 * polls its state, turning each WeChat reply into an ApplyStateEnum value plus a return message.
 * The one-argument submitApply builds the sign bean from payConfig and hands it to the
 * two-argument form, which fills an ApplymentMicroSubmitupgradeReq, uploads the licence image,
 * encrypts the legal person, and executes the request through the shared wxpayClient. queryApply
 * needs only the sub-merchant id, because submitApply returns no applyment id. Both methods check
 * return_code before result_code: a non-SUCCESS return_code gives 系统异常, and a non-SUCCESS
 * result_code gives 签约失败.
 */
package com.dorvilin.applyment.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.applyment.model.ActivitiesInfo;
import com.dorvilin.applyment.model.WxAccountCheck;
import com.dorvilin.applyment.model.WxUpdateSignBean;
import com.dorvilin.applyment.req.ApplyInfoReq;
import com.dorvilin.applyment.req.QueryApplyReq;
import com.dorvilin.applyment.res.ApplyInfoRes;
import com.dorvilin.applyment.res.QueryApplyRes;
import com.dorvilin.applyment.service.ApplyService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxESPayConfig;
import com.dorvilin.wxpay.req.ApplymentMicroSubmitupgradeGetstateReq;
import com.dorvilin.wxpay.req.ApplymentMicroSubmitupgradeReq;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitupgradeGetstateRes;
import com.dorvilin.wxpay.res.ApplymentMicroSubmitupgradeRes;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.CommonException;
import com.ysscale.framework.orderem.ApplyStateEnum;
import com.ysscale.framework.utils.JSONUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 微信小微 升级 签约
 */

@Deprecated
@Service(PayConstant.WX_UPDATE_APPLY)
public class WxApplyUpdateServiceImpl implements ApplyService<WxUpdateSignBean> {

    private static final Logger log = LoggerFactory.getLogger(WxApplyUpdateServiceImpl.class);


    /**
     * Client bean named espayClient, used for the certificate serial, media upload, encryption and
     * request execution in both methods.
     */
    @Autowired
    @Qualifier("espayClient")
    private WxpayClient wxpayClient;

    /**
     * Read only by the one-argument submitApply, which passes it to applyInfoReq.signBean.
     */
    @Autowired
    private WxESPayConfig payConfig;

    /**
     * Builds and sends the upgrade request and maps the reply; unlike a fresh application, no
     * third-party business code is set on the result, so later queries rely on the sub-merchant id
     * alone.
     */
    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq, WxUpdateSignBean signBean) throws BusinessException {

        /**
         *
         * 拼装申请入驻的所有必要信息
         */
        ApplymentMicroSubmitupgradeReq applymentMicroSubmitupgradeReq = new ApplymentMicroSubmitupgradeReq();
        //序列号
        applymentMicroSubmitupgradeReq.setCert_sn(wxpayClient.getDefaultCert().getSerial_no());
        //微信子商户
        applymentMicroSubmitupgradeReq.setSub_mch_id(applyInfoReq.getSubId());

        applymentMicroSubmitupgradeReq.setOrganization_type(signBean.getOrganizationType());

        // The licence copy goes through uploadV2Media and the returned string, not the bean value,
        // is put in the request; this remote step runs while the request is still being assembled.
        String business_license_copy = wxpayClient.uploadV2Media(signBean.getBusinessLicenseCopy());

        applymentMicroSubmitupgradeReq.setBusiness_license_copy(business_license_copy);

        applymentMicroSubmitupgradeReq.setBusiness_license_number(signBean.getBusinessLicenseNumber());
        applymentMicroSubmitupgradeReq.setMerchant_name(signBean.getMerchantName());
        applymentMicroSubmitupgradeReq.setCompany_address(signBean.getCompanyAddress());

        // Only the legal person is sent in the form returned by rsaEncrypt; the remaining text
        // fields are copied from the bean unchanged.
        String legal_person = wxpayClient.rsaEncrypt(signBean.getLegalPerson());
        applymentMicroSubmitupgradeReq.setLegal_person(legal_person);

        applymentMicroSubmitupgradeReq.setBusiness_time(signBean.getBusinessTime());
        applymentMicroSubmitupgradeReq.setBusiness_licence_type(signBean.getBusinessLicenceType());
        applymentMicroSubmitupgradeReq.setMerchant_shortname(signBean.getMerchantShortname());
        applymentMicroSubmitupgradeReq.setBusiness(signBean.getBusiness());

        applymentMicroSubmitupgradeReq.setBusiness_scene(signBean.getBusinessScene());


        // Logged after assembly, so the debug output shows the uploaded media value and the
        // encrypted legal person rather than the raw inputs.
        log.debug("微信小微升级 发送信息 ---> {}", JSONUtils.objectJsonParse(applymentMicroSubmitupgradeReq));
        ApplymentMicroSubmitupgradeRes execute = wxpayClient.execute(applymentMicroSubmitupgradeReq);
        log.debug("微信小微升级 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));


        ApplyInfoRes applyInfoRes = new ApplyInfoRes();

        // result_code is read only when return_code is SUCCESS; for example FAIL with message m
        // yields 系统异常 and "FAIL|m", while SUCCESS then FAIL yields 签约失败.
        if ("SUCCESS".equals(execute.getReturn_code())){
            if ("SUCCESS".equals(execute.getResult_code())){
                applyInfoRes.setApplyState(ApplyStateEnum.小微升级待审核);
            }else {
                applyInfoRes.setApplyState(ApplyStateEnum.签约失败);
                // For PARAM_ERROR the offending parameter is appended, giving for example
                // "PARAM_ERROR|desc 参数错误:business_time".
                String err_msg = execute.getErr_code()+"|"+execute.getErr_code_des();
                if ("PARAM_ERROR".equals(execute.getErr_code())){
                    err_msg += " 参数错误:"+execute.getErr_param();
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
     * Derives the sign bean from the request and payConfig, then delegates; a CommonException
     * thrown while building the bean propagates to the caller.
     */
    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq) throws CommonException {
        return submitApply(applyInfoReq,applyInfoReq.signBean(payConfig));
    }




    /**
     * Maps applyment_state to a state and message; for a state none of the branches match, no
     * setter runs and the result keeps the defaults of a new QueryApplyRes.
     */
    @Override
    public QueryApplyRes queryApply(QueryApplyReq queryApplyReq) {


        QueryApplyRes queryApplyRes = new QueryApplyRes();

        ApplymentMicroSubmitupgradeGetstateReq applymentMicroSubmitupgradeGetstateReq = new ApplymentMicroSubmitupgradeGetstateReq();
        applymentMicroSubmitupgradeGetstateReq.setSub_mch_id(queryApplyReq.getSubId());

        log.debug("微信小微升级查询 发送信息 ---> {}", JSONUtils.objectJsonParse(applymentMicroSubmitupgradeGetstateReq));
        ApplymentMicroSubmitupgradeGetstateRes execute = wxpayClient.execute(applymentMicroSubmitupgradeGetstateReq);
        log.debug("微信签约升级查询 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        if ("SUCCESS".equals(execute.getReturn_code())){
            if ("SUCCESS".equals(execute.getResult_code())){
                String applyment_state = execute.getApplyment_state();

                // The checks are separate ifs, but each compares against a different string, so at
                // most one of them fires.
                if ("CHECKING".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.待审核);
                    queryApplyRes.setReturnMsg("小微升级资料校验中");
                }

                if ("AUDITING".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.待审核);
                    queryApplyRes.setReturnMsg("小微升级审核中");
                }

                if ("ACCOUNT_NEED_VERIFY".equals(applyment_state)){
                   // In this state the response is copied into WxAccountCheck and serialized, so
                   // returnMsg carries JSON that callers must parse to get the verification
                   // details.
                   WxAccountCheck wxAccountCheck = JSONUtils.beanToBean(execute,WxAccountCheck.class);
                   queryApplyRes.setApplyState(ApplyStateEnum.待验证);
                   queryApplyRes.setReturnMsg(JSONUtils.objectToJson(wxAccountCheck));


                }

                // Rejected and frozen upgrades both map to 签约失败, with audit_detail as the message.
                if ("REJECTED".equals(applyment_state) || "FROZEN".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                    queryApplyRes.setReturnMsg(execute.getAudit_detail());
                }

                // The QR code and URL are joined with "|"; a missing one appears as the text
                // "null" through string concatenation.
                if ("NEED_SIGN".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.待签约);
                    queryApplyRes.setReturnMsg(execute.getSign_qrcode() + "|" +execute.getSign_url());
                }

                if ("FINISH".equals(applyment_state)){
                    queryApplyRes.setApplyState(ApplyStateEnum.签约成功);
                    queryApplyRes.setReturnMsg(execute.getSign_qrcode() + "|" +execute.getSign_url());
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
