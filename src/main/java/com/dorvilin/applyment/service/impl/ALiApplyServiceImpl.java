/*
 * Drives merchant onboarding through Alipay's agent API as a three-step transaction. First it
 * opens a batch with the merchant account and contact, then sends the face-to-face payment signing
 * request with its rate, licence and shop photos, and finally confirms the batch. submitApply runs
 * these steps in that order and passes the batch number from createTransaction to each later call.
 * When a step throws SystemException or BusinessException after a batch was opened, it calls
 * cancelTransaction on that batch and maps the error to a result state. queryApply looks up a
 * batch by that number and translates Alipay order statuses into ApplyStateEnum values.
 */
package com.dorvilin.applyment.service.impl;

import com.dorvilin.PayConstant;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.domain.AlipayOpenAgentCancelModel;
import com.alipay.api.domain.AlipayOpenAgentConfirmModel;
import com.alipay.api.domain.AlipayOpenAgentCreateModel;
import com.alipay.api.domain.AlipayOpenAgentOrderQueryModel;
import com.alipay.api.domain.ContactModel;
import com.alipay.api.request.AlipayOpenAgentCancelRequest;
import com.alipay.api.request.AlipayOpenAgentConfirmRequest;
import com.alipay.api.request.AlipayOpenAgentCreateRequest;
import com.alipay.api.request.AlipayOpenAgentFacetofaceSignRequest;
import com.alipay.api.request.AlipayOpenAgentOrderQueryRequest;
import com.alipay.api.response.AlipayOpenAgentCancelResponse;
import com.alipay.api.response.AlipayOpenAgentConfirmResponse;
import com.alipay.api.response.AlipayOpenAgentCreateResponse;
import com.alipay.api.response.AlipayOpenAgentFacetofaceSignResponse;
import com.alipay.api.response.AlipayOpenAgentOrderQueryResponse;
import com.dorvilin.alipay.config.AliPayConfig;
import com.dorvilin.applyment.model.ALiSginBean;
import com.dorvilin.applyment.model.ActivitiesInfo;
import com.dorvilin.applyment.model.AliAgrmInfo;
import com.dorvilin.applyment.model.AliApplicationCreate;
import com.dorvilin.applyment.req.ApplyInfoReq;
import com.dorvilin.applyment.req.QueryApplyReq;
import com.dorvilin.applyment.res.ApplyInfoRes;
import com.dorvilin.applyment.res.QueryApplyRes;
import com.dorvilin.applyment.service.ALiApplyTransactionService;
import com.dorvilin.applyment.service.ApplyService;
import com.dorvilin.service.ALiUtilService;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.exception.CommonException;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.orderem.ApplyStateEnum;
import com.ysscale.framework.utils.JSONUtils;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 支付宝进件业务实现
 */
@Service(value = PayConstant.ALI_APPLY)
public class ALiApplyServiceImpl implements ApplyService<ALiSginBean>, ALiApplyTransactionService {

    private static final Logger log = LoggerFactory.getLogger(ALiApplyServiceImpl.class);

    /**
     * Shared SDK client; every request in this class goes through its execute call.
     */
    @Autowired
    private AlipayClient alipayClient;

    /**
     * Supplies the fallback activity rate for signing, and is itself returned as the activity
     * information.
     */
    @Autowired
    private AliPayConfig aliPayConfig;

    /**
     * Turns the bean's picture references into upload file items for the signing request.
     */
    @Autowired
    private ALiUtilService utilService ;

    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq, ALiSginBean signBean) {
        ApplyInfoRes applyInfoRes = new ApplyInfoRes();
        AliApplicationCreate createTransactionRes = null;
        try {
            // The batch must be opened first because both the signing request and the confirm call
            // use its batch number; a failure here leaves createTransactionRes null, so no cancel
            // is attempted.
            createTransactionRes = createTransaction(signBean);
            //4.设置内部使用进件编号
            applyInfoRes.setThirdBusinessCode(createTransactionRes.getBatchNo());
            AlipayOpenAgentFacetofaceSignRequest request = new AlipayOpenAgentFacetofaceSignRequest();
            request.setBatchNo(createTransactionRes.getBatchNo());
            request.setMccCode(signBean.getMccCode());

            //优惠费率选择
            String rate = StringUtils.isNoneBlank(signBean.getAliActivitiesRate()) ? signBean.getAliActivitiesRate() : aliPayConfig.getActivitiesRate();
            if (StringUtils.isNotBlank(rate)) {
                request.setRate(rate);
                request.setSignAndAuth(true);
            }

            //图片上传
            if (Objects.nonNull(signBean.getBusinessLicensePic())){
                request.setBusinessLicenseNo(signBean.getBusinessLicenseNo());
                request.setBusinessLicensePic(utilService.getFileItem(signBean.getBusinessLicensePic()));
            }
            request.setShopScenePic(utilService.getFileItem(signBean.getShopScenePic()));
            request.setShopSignBoardPic(utilService.getFileItem(signBean.getShopSignBoardPic()));
            log.debug("代签约当面付产品 发送信息---> {}", JSONUtils.objectJsonParse(request));
            AlipayOpenAgentFacetofaceSignResponse response = null;
            try {
                response = alipayClient.execute(request);
            } catch (AlipayApiException e) {
                log.error("代签约当面付产品失败，失败信息：{}", e.getMessage(), e);
                // SDK failures become SystemException, so the outer handler reports 系统异常 and
                // cancels the batch opened above.
                throw new SystemException("4002", new Object[]{ "通讯异常"});
            }
            log.debug("代签约当面付产品 返回信息---> {}", JSONUtils.objectJsonParse(response));
            //1.判断结果是否成功
            if (!PayConstant.ALI_SUCCESS.equals(response.getCode())) {
                // A non-success code means Alipay rejected the signing data. The "2:" prefix marks
                // the signing stage in the message, next to "1:" for opening and "3:" for
                // confirming.
                throw new BusinessException("4002", new String[]{"2: "+response.getCode() + "|" + response.getSubCode() + "*" + response.getSubMsg()});
            }
            //提交事务，返回代签约
            AliAgrmInfo agreement = submitTransaction(createTransactionRes.getBatchNo());
            //待审核
            applyInfoRes.setApplyState(ApplyStateEnum.待审核);
            applyInfoRes.setReturnMsg(ApplyStateEnum.待审核.getDes());
            // Reached only after the confirm call succeeded; the state is pending review because
            // Alipay still audits the data before the merchant confirms.
            applyInfoRes.setSubId(agreement.getUserId());
            applyInfoRes.setSubInfo(JSONUtils.objectToJson(agreement));
        } catch (SystemException e) {
            log.error("支付宝签约失败，技术失败信息：{}", e.getMessage(), e);
            //通讯异常或系统异常需要删除交易
            if (Objects.nonNull(createTransactionRes)) {
                // Cancelling targets the batch left open by a failed sign or confirm step. Any
                // CommonException from it is only logged, so the original failure still decides
                // the returned state.
                try {
                    cancelTransaction(createTransactionRes.getBatchNo());
                } catch (CommonException ex) {
                    log.error("支付宝签约撤销事务失败，失败信息：{}", e.getMessage(), ex);
                }
            }
            // Technical failures map to 系统异常, while business rejections in the next handler map to
            // 签约失败.
            applyInfoRes.setApplyState(ApplyStateEnum.系统异常);
            applyInfoRes.setReturnMsg(e.getMsg());
        } catch (BusinessException e) {
            log.error("支付宝签约失败，业务失败信息：{}", e.getMessage(), e);
            if (Objects.nonNull(createTransactionRes)) {
                try {
                    cancelTransaction(createTransactionRes.getBatchNo());
                } catch (CommonException ex) {
                    log.error("支付宝签约撤销事务失败，失败信息：{}", e.getMessage(), ex);
                }
            }
            applyInfoRes.setApplyState(ApplyStateEnum.签约失败);
            applyInfoRes.setReturnMsg(e.getMsg());
        }
        return applyInfoRes;
    }

    @Override
    public ApplyInfoRes submitApply(ApplyInfoReq applyInfoReq) throws CommonException {
        // Builds the sign bean from the request itself and delegates to the two-argument form.
        return submitApply(applyInfoReq, applyInfoReq.signBean(null));
    }

    @Override
    public QueryApplyRes queryApply(QueryApplyReq queryApplyReq) {
        QueryApplyRes queryApplyRes = new QueryApplyRes();
        AlipayOpenAgentOrderQueryRequest request = new AlipayOpenAgentOrderQueryRequest();
        AlipayOpenAgentOrderQueryModel model = new AlipayOpenAgentOrderQueryModel();
        // The batch number that submitApply stored as thirdBusinessCode is the lookup key.
        model.setBatchNo(queryApplyReq.getThirdBusinessCode());
        request.setBizModel(model);
        log.debug("支付宝签约查询结果 发送信息---> {}", JSONUtils.objectJsonParse(request));
        AlipayOpenAgentOrderQueryResponse response = null;
        try {
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            log.error("支付宝当面付签约异常", e);
            queryApplyRes.setApplyState(ApplyStateEnum.系统异常);
            queryApplyRes.setReturnMsg(e.getMessage());
            return queryApplyRes;
        }
        log.debug("支付宝签约查询结果 返回信息---> {}", JSONUtils.objectJsonParse(response));
        // On a success code, each known order status sets a state and message. A status matching
        // none of these checks leaves applyState unset, while subId is still filled with the
        // merchant pid.
        if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
            queryApplyRes.setSubId(response.getMerchantPid());
            String orderStatus = response.getOrderStatus();
            if ("MERCHANT_INFO_HOLD".equals(orderStatus)) {
                queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                queryApplyRes.setReturnMsg("支付宝 提交事务出现业务校验异常时，会暂存申请单信息，可以调用业务接口修正参数，并重新提交");
            }
            if ("MERCHANT_AUDITING".equals(orderStatus)) {
                queryApplyRes.setApplyState(ApplyStateEnum.待审核);
                queryApplyRes.setReturnMsg("支付宝 申请信息正在人工审核中");
            }
            if ("MERCHANT_CONFIRM".equals(orderStatus)) {
                // Only this status supplies a confirm URL, which the merchant contact must open to
                // finish signing or authorising.
                queryApplyRes.setApplyState(ApplyStateEnum.待签约);
                queryApplyRes.setSignUrl(response.getConfirmUrl());
                queryApplyRes.setReturnMsg("支付宝 申请信息审核通过，等待联系人确认签约或授权");
            }
            if ("MERCHANT_CONFIRM_SUCCESS".equals(orderStatus)) {
                queryApplyRes.setApplyState(ApplyStateEnum.签约成功);
                queryApplyRes.setReturnMsg("支付宝 商户确认成功，商户同意签约或授权");
            }
            if ("MERCHANT_CONFIRM_TIME_OUT".equals(orderStatus)) {
                queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                queryApplyRes.setReturnMsg("支付宝 商户受到确认信息15天内未确认，则需要重新提交申请信息");
            }
            if ("MERCHANT_APPLY_ORDER_CANCELED".equals(orderStatus)) {
                queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
                queryApplyRes.setReturnMsg("支付宝 审核失败或商户拒绝，申请信息审核被驳回，或者商户选择拒绝签约或授权");
            }
        } else {
            // Any non-success code counts as a signing failure. BATCH_STATUS_NOT_SUBMIT leaves
            // returnMsg empty; other codes are reported as code|subCode*subMsg.
            queryApplyRes.setApplyState(ApplyStateEnum.签约失败);
            if (!"BATCH_STATUS_NOT_SUBMIT".equals(response.getSubCode())) {
                queryApplyRes.setReturnMsg(response.getCode() + "|" + response.getSubCode() + "*" + response.getSubMsg());
            }
        }
        return queryApplyRes;
    }

    @Override
    public ActivitiesInfo activitiesInfo() {
        // The injected config object doubles as the activity information.
        return aliPayConfig;
    }

    /**
     * 开启支付宝事务
     *
     * @param sginBean 商户信息
     * @return
     * @throws SystemException
     * @throws BusinessException
     */
    @Override
    public AliApplicationCreate createTransaction(ALiSginBean sginBean) throws SystemException, BusinessException {
        // If the SDK hands back a null response, this returns an empty result with no batch number
        // or status.
        AliApplicationCreate aliApplicationCreate = new AliApplicationCreate();
        AlipayOpenAgentCreateRequest request = new AlipayOpenAgentCreateRequest();
        AlipayOpenAgentCreateModel model = new AlipayOpenAgentCreateModel();
        // Account and contact details are the only data sent when opening the batch; pictures and
        // rate follow in the signing step.
        model.setAccount(sginBean.getAccount());
        ContactModel contactModel = new ContactModel();
        contactModel.setContactName(sginBean.getContact_name());
        contactModel.setContactMobile(sginBean.getContact_phone());
        contactModel.setContactEmail(sginBean.getContact_email());
        model.setContactInfo(contactModel);
        request.setBizModel(model);
        AlipayOpenAgentCreateResponse response = null;
        try {
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            log.error("支付宝事务开启 失败---> {}", JSONUtils.objectJsonParse(model), e);
            throw new SystemException("4101", new Object[]{"通讯异常"});
        }
        log.debug("支付宝事务开启 ---> {}", JSONUtils.objectJsonParse(response));
        if (Objects.nonNull(response)) {
            //1.判断结果是否成功
            if (!PayConstant.ALI_SUCCESS.equals(response.getCode())) {
                throw new BusinessException("4101", new String[]{"1: " + response.getCode() + "|" + response.getSubCode() + "*" + response.getSubMsg()});
            }
            //2.判断网关返回的交易状态，INIT:进件申请数据已暂存
            if (!"init".equals(response.getBatchStatus())) {
                // Any batch status other than init means the data was not staged for further
                // steps, so onboarding cannot continue on this batch.
                throw new BusinessException("4101", new String[]{response.getBatchNo() + "," + response.getBatchStatus()});
            }
            //3.设置事务编号及状态
            aliApplicationCreate.setBatchNo(response.getBatchNo());
            // The batch number stored here is the handle that signing, confirm and cancel all use.
            aliApplicationCreate.setBatchStatus(response.getBatchStatus());
        }
        return aliApplicationCreate;
    }

    /**
     * 提交进件数据
     *
     * @param batchNo 交易ID
     * @return
     * @throws SystemException
     * @throws BusinessException
     */
    @Override
    public AliAgrmInfo submitTransaction(String batchNo) throws SystemException, BusinessException {
        // Stays null when the SDK returns no response, so callers receive null rather than an
        // exception in that case.
        AliAgrmInfo agreement = null;
        AlipayOpenAgentConfirmRequest request = new AlipayOpenAgentConfirmRequest();
        AlipayOpenAgentConfirmModel model = new AlipayOpenAgentConfirmModel();
        model.setBatchNo(batchNo);
        request.setBizModel(model);
        AlipayOpenAgentConfirmResponse response = null;
        try {
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            // The SDK exception is wrapped as SystemException with code 4102 and is not logged
            // here.
            throw new SystemException("4102", new Object[]{"通讯异常"});
        }
        log.debug("支付宝签约事务提交返回 ---> {}", JSONUtils.objectJsonParse(response));
        if (Objects.nonNull(response)) {
            if (!PayConstant.ALI_SUCCESS.equals(response.getCode())) {
                throw new BusinessException("4102", new String[]{"3: " + response.getCode() + "|" + response.getSubCode() + "*" + response.getSubMsg()});
            }
            // The agreement data, including the user id that submitApply reports as subId, is
            // built straight from the confirm response.
            agreement = new AliAgrmInfo(response);
        }
        return agreement;
    }

    /**
     * 取消进件订单，未提交事务
     *
     * @param batchNo
     * @throws SystemException
     * @throws BusinessException
     */
    @Override
    public void cancelTransaction(String batchNo) throws SystemException, BusinessException {
        AlipayOpenAgentCancelRequest request = new AlipayOpenAgentCancelRequest();
        AlipayOpenAgentCancelModel model = new AlipayOpenAgentCancelModel();
        // Only the batch number identifies what to cancel; submitApply calls this after a failed
        // sign or confirm step on a batch that was never confirmed.
        model.setBatchNo(batchNo);
        request.setBizModel(model);
        AlipayOpenAgentCancelResponse response = null;
        try {
            response = alipayClient.execute(request);
        } catch (AlipayApiException e) {
            // SDK failures surface as SystemException with code 4103, which submitApply only logs.
            throw new SystemException("4103", new Object[]{"通讯异常"});
        }
        log.debug("支付宝签约事务撤销返回 ---> {}", response);
        if (Objects.nonNull(response)) {
            //只有10000 才能代表撤销成功
            if (PayConstant.ALI_SUCCESS.equals(response.getCode())) {
                throw new BusinessException("4103", new String[]{"3: " + response.getCode() + "|签约取消"});
            }
            throw new BusinessException("4103", new String[]{"3: " + response.getCode() + "|" + response.getSubCode() + "*" + response.getSubMsg()});
        }
    }

}
