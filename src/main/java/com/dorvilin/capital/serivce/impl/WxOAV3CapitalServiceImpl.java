/*
 * Implements the capital operations by turning each domain request into a gateway request object,
 * sending it through the injected WxpayClient, and mapping the reply back into a domain result.
 * Every method follows the same steps: copy the request fields, log the outgoing and incoming
 * payloads as JSON at debug level, then classify the reply. A null reply or return code
 * SYSTEMERROR gives 未知 (unknown), SUCCESS gives 成功 and copies the data fields, and any other code
 * gives 失败 with a message. Outgoing amounts pass through yuanToCent and most returned amounts
 * through centToYuan. The bill download adds a step that hands the filled result to
 * WxFileDownloadSecurityUtil and downgrades to 失败 if that throws SystemException.
 */
package com.dorvilin.capital.serivce.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.capital.req.DownloadMerchantWithdrawBillReq;
import com.dorvilin.capital.req.FundBalanceReq;
import com.dorvilin.capital.req.FundEndDayBalanceReq;
import com.dorvilin.capital.req.FundMerchantBalanceReq;
import com.dorvilin.capital.req.FundMerchantEndDayBalanceReq;
import com.dorvilin.capital.req.MerchantWithdrawReq;
import com.dorvilin.capital.req.QueryMerchantWithdrawReq;
import com.dorvilin.capital.req.QueryWithdrawReq;
import com.dorvilin.capital.req.WithdrawReq;
import com.dorvilin.capital.res.DownloadMerchantWithdrawBillRes;
import com.dorvilin.capital.res.FundBalanceRes;
import com.dorvilin.capital.res.FundEndDayBalanceRes;
import com.dorvilin.capital.res.FundMerchantBalanceRes;
import com.dorvilin.capital.res.FundMerchantEndDayBalanceRes;
import com.dorvilin.capital.res.MerchantWithdrawRes;
import com.dorvilin.capital.res.QueryMerchantWithdrawRes;
import com.dorvilin.capital.res.QueryWithdrawRes;
import com.dorvilin.capital.res.WithdrawRes;
import com.dorvilin.capital.serivce.CapitalService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.req.FundBalanceOAV3Req;
import com.dorvilin.wxpay.req.FundEndDayBalanceOAV3Req;
import com.dorvilin.wxpay.req.FundMerchantBalanceOAV3Req;
import com.dorvilin.wxpay.req.FundMerchantDayEndBalanceOAV3Req;
import com.dorvilin.wxpay.req.WithDrawMerchantBillOAV3Req;
import com.dorvilin.wxpay.req.WithDrawMerchantOAV3Req;
import com.dorvilin.wxpay.req.WithDrawMerchantQueryOAV3Req;
import com.dorvilin.wxpay.req.WithDrawOAV3Req;
import com.dorvilin.wxpay.req.WithDrawQueryOAV3Req;
import com.dorvilin.wxpay.res.FundBalanceOAV3Res;
import com.dorvilin.wxpay.res.FundEndDayBalanceOAV3Res;
import com.dorvilin.wxpay.res.FundMerchantBalanceOAV3Res;
import com.dorvilin.wxpay.res.FundMerchantDayEndBalanceOAV3Res;
import com.dorvilin.wxpay.res.WithDrawMerchantBillOAV3Res;
import com.dorvilin.wxpay.res.WithDrawMerchantOAV3Res;
import com.dorvilin.wxpay.res.WithDrawMerchantQueryOAV3Res;
import com.dorvilin.wxpay.res.WithDrawOAV3Res;
import com.dorvilin.wxpay.res.WithDrawQueryOAV3Res;
import com.dorvilin.wxpay.utils.WxFileDownloadSecurityUtil;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * The bean name lets callers that hold several CapitalService beans select this implementation by
 * name instead of by type.
 */
@Service(PayConstant.WX_OA_V3_CAPITAL)
public class WxOAV3CapitalServiceImpl implements CapitalService {

    private static final Logger log = LoggerFactory.getLogger(WxOAV3CapitalServiceImpl.class);

    /**
     * The qualifier picks the WxpayClient bean named oapayClient. Every method here, and the
     * security check in the bill download, goes through this single client; no other field is
     * kept.
     */
    @Autowired
    @Qualifier("oapayClient")
    private WxpayClient client;


    /**
     * Looks up the sub-merchant's current balance by sub-merchant id. Outcome mapping shared by
     * all methods: a null reply or return_code SYSTEMERROR gives 未知, so the balance should be
     * treated as not known rather than zero. SUCCESS gives 成功 with the amounts. A code such as
     * PARAM_ERROR gives 失败.
     */
    @Override
    public FundBalanceRes fundBalance(FundBalanceReq req) {
        FundBalanceRes response = new FundBalanceRes();
        FundBalanceOAV3Req fundBalanceOAV3Req = new FundBalanceOAV3Req();
        fundBalanceOAV3Req.setSub_mchid(req.getSubMchid());
        log.debug("查询二级商户账户实时余额 发送信息 ---> {}", JSONUtils.objectJsonParse(fundBalanceOAV3Req));
        FundBalanceOAV3Res oav3Res = client.execute(fundBalanceOAV3Req);
        log.debug("查询二级商户账户实时余额 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        // Null is tested first so the later branches can call getters on oav3Res safely.
        // SYSTEMERROR is grouped with null as 未知 rather than 失败, which leaves the outcome open.
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            response.setAvailableAmount(BigDecimalUtils.centToYuan(oav3Res.getAvailable_amount()));
            // pending_amount is copied here without centToYuan, so its unit is whatever the
            // gateway reply carries.
            response.setPendingAmount(oav3Res.getPending_amount());
            response.setSubMchid(oav3Res.getSub_mchid());
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            // isNoneBlank with one argument is true only when return_msg is non-null and not
            // whitespace. Example: return_msg " " with message "invalid sub_mchid" gives returnMsg
            // "invalid sub_mchid". If both are null, returnMsg stays null.
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * Same flow as fundBalance but also sends the requested date, returning the sub-merchant's
     * end-of-day balance for that date. The date is passed through unchanged in whatever format
     * the request holds.
     */
    @Override
    public FundEndDayBalanceRes fundEndDayBalance(FundEndDayBalanceReq req) {
        FundEndDayBalanceRes response = new FundEndDayBalanceRes();
        FundEndDayBalanceOAV3Req fundEndDayBalanceOAV3Req = new FundEndDayBalanceOAV3Req();
        fundEndDayBalanceOAV3Req.setSub_mchid(req.getSubMchid());
        fundEndDayBalanceOAV3Req.setDate(req.getDate());
        log.debug("查询二级商户账户终日余额 发送信息 ---> {}", JSONUtils.objectJsonParse(fundEndDayBalanceOAV3Req));
        FundEndDayBalanceOAV3Res oav3Res = client.execute(fundEndDayBalanceOAV3Req);
        log.debug("查询二级商户账户终日余额 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            response.setSubMchid(oav3Res.getSub_mchid());
            response.setAvailableAmount(BigDecimalUtils.centToYuan(oav3Res.getAvailable_amount()));
            // As in fundBalance, pending_amount is copied without unit conversion while
            // available_amount is converted.
            response.setPendingAmount(oav3Res.getPending_amount());
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * Platform-account balance, where the account is chosen by the request's account-type enum and
     * its getType() value is what gets sent. A null accountType throws NullPointerException before
     * any gateway call is made.
     */
    @Override
    public FundMerchantBalanceRes fundMerchantBalance(FundMerchantBalanceReq req) {
        FundMerchantBalanceRes response = new FundMerchantBalanceRes();
        FundMerchantBalanceOAV3Req fundMerchantBalanceReq = new FundMerchantBalanceOAV3Req();
        fundMerchantBalanceReq.setAccount_type(req.getAccountType().getType());
        log.debug("查询电商平台账户实时余额 发送信息 ---> {}", JSONUtils.objectJsonParse(fundMerchantBalanceReq));
        FundMerchantBalanceOAV3Res oav3Res = client.execute(fundMerchantBalanceReq);
        log.debug("查询电商平台账户实时余额 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            response.setAvailableAmount(BigDecimalUtils.centToYuan(oav3Res.getAvailable_amount()));
            // Both amounts are converted with centToYuan here, unlike the sub-merchant balance
            // methods.
            response.setPendingAmount(BigDecimalUtils.centToYuan(oav3Res.getPending_amount()));
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * End-of-day variant of fundMerchantBalance. The date sent is read from the request's
     * getData() accessor, and accountType must be non-null for the same reason as above.
     */
    @Override
    public FundMerchantEndDayBalanceRes fundMerchantEndDayBalance(FundMerchantEndDayBalanceReq req) {
        FundMerchantEndDayBalanceRes response = new FundMerchantEndDayBalanceRes();
        FundMerchantDayEndBalanceOAV3Req fundMerchantDayEndBalanceOAV3Req = new FundMerchantDayEndBalanceOAV3Req();
        fundMerchantDayEndBalanceOAV3Req.setAccount_type(req.getAccountType().getType());
        fundMerchantDayEndBalanceOAV3Req.setDate(req.getData());
        log.debug("查询电商平台账户终日余额 发送信息 ---> {}", JSONUtils.objectJsonParse(fundMerchantDayEndBalanceOAV3Req));
        FundMerchantDayEndBalanceOAV3Res oav3Res = client.execute(fundMerchantDayEndBalanceOAV3Req);
        log.debug("查询电商平台账户终日余额 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            response.setAvailableAmount(BigDecimalUtils.centToYuan(oav3Res.getAvailable_amount()));
            response.setPendingAmount(BigDecimalUtils.centToYuan(oav3Res.getPending_amount()));
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * Starts a sub-merchant withdrawal. The amount goes through yuanToCent before sending, and the
     * caller's out_request_no is sent with it so queryWithdraw can pass the same number back
     * later. Only the gateway's reply, not a local record, tells whether the withdrawal was taken.
     */
    @Override
    public WithdrawRes withdraw(WithdrawReq req) {
        WithdrawRes response = new WithdrawRes();
        WithDrawOAV3Req withDrawOAV3Req = new WithDrawOAV3Req();
        withDrawOAV3Req.setSub_mchid(req.getSubMchid());
        withDrawOAV3Req.setOut_request_no(req.getOutRequestNo());
        withDrawOAV3Req.setAmount(BigDecimalUtils.yuanToCent(req.getAmount()));
        withDrawOAV3Req.setBank_memo(req.getBankMemo());
        withDrawOAV3Req.setRemark(req.getRemark());
        log.debug("二级商户账户余额提现 发送信息 ---> {}", JSONUtils.objectJsonParse(withDrawOAV3Req));
        WithDrawOAV3Res oav3Res = client.execute(withDrawOAV3Req);
        log.debug("二级商户账户余额提现 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        // For a call that moves money, 未知 leaves open whether the withdrawal was accepted.
        // Querying with the same sub_mchid and out_request_no through queryWithdraw is the shown
        // way to find out.
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            // These identifiers come from the gateway reply, not from the request, so a caller can
            // compare them with what it sent.
            response.setSubMchid(oav3Res.getSub_mchid());
            response.setWithdrawId(oav3Res.getWithdraw_id());
            response.setOutRequestNo(oav3Res.getOut_request_no());
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * Sends sub_mchid together with both withdraw_id and out_request_no, whichever the caller
     * filled. A 成功 handle only means the query itself succeeded; the withdrawal's own progress is
     * in status, and reason carries the gateway's explanation.
     */
    @Override
    public QueryWithdrawRes queryWithdraw(QueryWithdrawReq req) {
        QueryWithdrawRes response = new QueryWithdrawRes();
        WithDrawQueryOAV3Req withDrawQueryOAV3Req = new WithDrawQueryOAV3Req();
        withDrawQueryOAV3Req.setSub_mchid(req.getSubMchid());
        withDrawQueryOAV3Req.setWithdraw_id(req.getWithdrawId());
        withDrawQueryOAV3Req.setOut_request_no(req.getOutRequestNo());
        log.debug("二级商户查询提现状态 发送信息 ---> {}", JSONUtils.objectJsonParse(withDrawQueryOAV3Req));
        WithDrawQueryOAV3Res oav3Res = client.execute(withDrawQueryOAV3Req);
        log.debug("二级商户查询提现状态 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            response.setSubMchid(oav3Res.getSub_mchid());
            response.setSpMchid(oav3Res.getSp_mchid());
            response.setStatus(oav3Res.getStatus());
            response.setWithdrawId(oav3Res.getWithdraw_id());
            response.setOutRequestNo(oav3Res.getOut_request_no());
            // centToYuan reverses the yuanToCent applied in withdraw, so the amount comes back in
            // the caller's unit.
            response.setAmount(BigDecimalUtils.centToYuan(oav3Res.getAmount()));
            response.setCreateTime(oav3Res.getCreate_time());
            response.setUpdateTime(oav3Res.getUpdate_time());
            response.setReason(oav3Res.getReason());
            response.setRemark(oav3Res.getRemark());
            response.setBankMemo(oav3Res.getBank_memo());
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * Platform withdrawal. It works like withdraw, but the source is chosen by account type
     * instead of sub-merchant id, so accountType must be non-null. The amount is converted with
     * yuanToCent as before.
     */
    @Override
    public MerchantWithdrawRes merchantWithdraw(MerchantWithdrawReq req) {
        MerchantWithdrawRes response = new MerchantWithdrawRes();
        WithDrawMerchantOAV3Req withDrawMerchantOAV3Req = new WithDrawMerchantOAV3Req();
        withDrawMerchantOAV3Req.setAccount_type(req.getAccountType().getType());
        withDrawMerchantOAV3Req.setOut_request_no(req.getOutRequestNo());
        withDrawMerchantOAV3Req.setAmount(BigDecimalUtils.yuanToCent(req.getAmount()));
        withDrawMerchantOAV3Req.setRemark(req.getRemark());
        withDrawMerchantOAV3Req.setBank_memo(req.getBankMemo());
        log.debug("电商平台提现 发送信息 ---> {}", JSONUtils.objectJsonParse(withDrawMerchantOAV3Req));
        WithDrawMerchantOAV3Res oav3Res = client.execute(withDrawMerchantOAV3Req);
        log.debug("电商平台提现 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        // As with withdraw, 未知 does not say the money stayed put. queryMerchantWithdrawReq with
        // the same out_request_no can settle it.
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            // Both identifiers are taken from the reply. Keep out_request_no, because it is the
            // only key the platform query below sends.
            response.setOutRequestNo(oav3Res.getOut_request_no());
            response.setWithdrawId(oav3Res.getWithdraw_id());
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * Looks up a platform withdrawal using only out_request_no. The number used in
     * merchantWithdraw is therefore required to find it later.
     */
    @Override
    public QueryMerchantWithdrawRes queryMerchantWithdrawReq(QueryMerchantWithdrawReq req) {
        QueryMerchantWithdrawRes response = new QueryMerchantWithdrawRes();
        WithDrawMerchantQueryOAV3Req withDrawMerchantQueryOAV3Req = new WithDrawMerchantQueryOAV3Req();
        withDrawMerchantQueryOAV3Req.setOut_request_no(req.getOutRequestNo());
        log.debug("电商平台查询提现状态 发送信息 ---> {}", JSONUtils.objectJsonParse(withDrawMerchantQueryOAV3Req));
        WithDrawMerchantQueryOAV3Res oav3Res = client.execute(withDrawMerchantQueryOAV3Req);
        log.debug("电商平台查询提现状态 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            response.setStatus(oav3Res.getStatus());
            response.setWithdrawId(oav3Res.getWithdraw_id());
            response.setOutRequestNo(oav3Res.getOut_request_no());
            // The amount is converted back with centToYuan, matching the yuanToCent applied when
            // the withdrawal was sent.
            response.setAmount(BigDecimalUtils.centToYuan(oav3Res.getAmount()));
            response.setCreateTime(oav3Res.getCreate_time());
            response.setUpdateTime(oav3Res.getUpdate_time());
            response.setReason(oav3Res.getReason());
            response.setRemark(oav3Res.getRemark());
            response.setBankMemo(oav3Res.getBank_memo());
            // account_type and solution are copied as received, with no mapping back to the
            // account-type enum used when sending.
            response.setAccountType(oav3Res.getAccount_type());
            response.setSolution(oav3Res.getSolution());
        }else {
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }

    /**
     * Requests the daily withdrawal-exception bill using the bill-type enum's getType(), the bill
     * date and the tar type. A successful reply carries a download URL plus a hash type and value;
     * billType must be non-null.
     */
    @Override
    public DownloadMerchantWithdrawBillRes downloadMerchantWithdraw(DownloadMerchantWithdrawBillReq req) {
        DownloadMerchantWithdrawBillRes response = new DownloadMerchantWithdrawBillRes();
        WithDrawMerchantBillOAV3Req withDrawMerchantBillOAV3Req = new WithDrawMerchantBillOAV3Req();
        withDrawMerchantBillOAV3Req.setBill_type(req.getBillType().getType());
        withDrawMerchantBillOAV3Req.setBill_date(req.getBillDate());
        withDrawMerchantBillOAV3Req.setTar_type(req.getTarType());
        log.debug("按日下载提现异常文件 发送信息 ---> {}", JSONUtils.objectJsonParse(withDrawMerchantBillOAV3Req));
        WithDrawMerchantBillOAV3Res oav3Res = client.execute(withDrawMerchantBillOAV3Req);
        log.debug("按日下载提现异常文件 响应信息 ---> {}", JSONUtils.objectJsonParse(oav3Res));
        if(Objects.isNull(oav3Res) || "SYSTEMERROR".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.未知);
        }else if("SUCCESS".equals(oav3Res.getReturn_code())){
            response.setCapitalHandle(HandleResutlEnum.成功);
            // The URL and hash must be on the response before the security step, because that
            // utility receives the response and the client, not the raw reply.
            response.setDownload_url(oav3Res.getDownload_url());
            response.setHash_type(oav3Res.getHash_type());
            response.setHash_value(oav3Res.getHash_value());
            // This step runs only on the SUCCESS path, so a 未知 or 失败 reply never reaches it.
            try {
                WxFileDownloadSecurityUtil.security(client, response);
            }catch (SystemException systemException){
                log.error("按日下载提现异常文件 异常 请求:{} / 异常 {} / {}", JSONUtils.objectJsonParse(withDrawMerchantBillOAV3Req), systemException.getMessage(), systemException);
                response.setCapitalHandle(HandleResutlEnum.失败);
                response.setReturnMsg("按日下载提现异常文件异常 系统繁忙");
            }
        }else {
            // This branch is reached only with a non-null oav3Res, since the first branch takes
            // the null case. Any return code other than SYSTEMERROR and SUCCESS lands here.
            response.setCapitalHandle(HandleResutlEnum.失败);
            response.setReturnMsg(StringUtils.isNoneBlank(oav3Res.getReturn_msg()) ? oav3Res.getReturn_msg() : oav3Res.getMessage());
        }
        return response;
    }
}
