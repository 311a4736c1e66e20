/*
 * Maps the program's generic profit-sharing requests onto the WeChat Pay client's profit-sharing
 * requests and turns the replies back into the program's result objects. Each public method copies
 * fields into a wire request, logs it as JSON, sends it through the injected pay client, logs the
 * reply, and sets a HandleResutlEnum outcome. The sharing, finish, query and return methods treat
 * a null reply or a return_code of SYSTEMERROR as 未知, a success as 成功 and anything else as 失败 with
 * a message; the receiver add and remove methods know only 成功 and 失败. moreSharing reuses
 * singleSharing after a bean copy. The bean keeps no per-call state, only the injected client and
 * config.
 */
package com.dorvilin.split.service.impl;

import com.dorvilin.PayConstant;
import com.dorvilin.split.model.SharingInfo;
import com.dorvilin.split.model.SharingQueryInfo;
import com.dorvilin.split.req.AddReviverReq;
import com.dorvilin.split.req.FinshSharingReq;
import com.dorvilin.split.req.MoreSharingReq;
import com.dorvilin.split.req.QueryRetrunSharingReq;
import com.dorvilin.split.req.QuerySharingReq;
import com.dorvilin.split.req.RemoveReviverReq;
import com.dorvilin.split.req.RetrunSharingReq;
import com.dorvilin.split.req.SingleSharingReq;
import com.dorvilin.split.res.AddReciverRes;
import com.dorvilin.split.res.RemoveRevicerRes;
import com.dorvilin.split.res.RetrunSharingRes;
import com.dorvilin.split.res.SharingRes;
import com.dorvilin.split.service.SplitService;
import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.config.WxOAPayConfig;
import com.dorvilin.wxpay.req.ProfitSharingAddReceiverOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingDeleteReceiverOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingFinishOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingQueryOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingQueryReturnOrdersOAV3Req;
import com.dorvilin.wxpay.req.ProfitSharingReturnOrdersOAV3Req;
import com.dorvilin.wxpay.res.ProfitSharingAddReceiverOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingDeleteReceiverOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingFinishOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingQueryOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingQueryReturnOrdersOAV3Res;
import com.dorvilin.wxpay.res.ProfitSharingReturnOrdersOAV3Res;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import com.ysscale.framework.utils.BeanConvertUtils;
import com.ysscale.framework.utils.DateUtils;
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
 * Registered under the bean name PayConstant.WX_OA_PROFIT_SHARING, so it can be looked up by that
 * name among other SplitService beans.
 */
@Service(PayConstant.WX_OA_PROFIT_SHARING)
public class WxOASplitServiceImpl implements SplitService {

    private static final Logger log = LoggerFactory.getLogger(WxOASplitServiceImpl.class);

    /**
     * The qualifier selects the WxpayClient bean named oapayClient out of any other client beans;
     * every call in this class is sent through it.
     */
    @Autowired
    @Qualifier("oapayClient")
    private WxpayClient payClient;

    /**
     * Only singleSharing reads this config, taking its mch_id as the receiver merchant for each
     * receiver it sends.
     */
    @Autowired
    private WxOAPayConfig payConfig;

    /**
     * Registers a receiver by copying account, name and the relation type's code; the result is 成功
     * only when both return_code and code are SUCCESS.
     */
    @Override
    public AddReciverRes addReviver(AddReviverReq addReviverReq) {
        ProfitSharingAddReceiverOAV3Req addReceiverOAV3Req = new ProfitSharingAddReceiverOAV3Req();
        addReceiverOAV3Req.setAccount(addReviverReq.getAccount());
        addReceiverOAV3Req.setName(addReviverReq.getName());
        // getRelationType() must be non-null, since getType() is called on it directly.
        addReceiverOAV3Req.setRelation_type(addReviverReq.getRelationType().getType());
        // The JSON text is built before log.debug is called, so the serialization runs even when
        // debug logging is off.
        log.debug("微信收付通分账添加分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(addReceiverOAV3Req));
        ProfitSharingAddReceiverOAV3Res execute = payClient.execute(addReceiverOAV3Req);
        log.debug("微信收付通分账添加分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
        AddReciverRes addReciverRes = new AddReciverRes();
        // Constant-first equals means a null return_code or code counts as not successful rather
        // than throwing; for example return_code SUCCESS with code FAIL gives 失败.
        if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
            addReciverRes.setSharingHandle(HandleResutlEnum.成功);
        } else {
            addReciverRes.setSharingHandle(HandleResutlEnum.失败);
            // isNoneBlank with one argument is true only when return_msg has non-whitespace text;
            // a null, empty or blank return_msg falls back to getMessage().
            addReciverRes.setReturnMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
        }
        return addReciverRes;
    }

    /**
     * Deletes a receiver identified by its type code and account; the outcome rules and message
     * fallback are the same as in addReviver.
     */
    @Override
    public RemoveRevicerRes removeReviver(RemoveReviverReq removeReviverReq) {
        ProfitSharingDeleteReceiverOAV3Req deleteReceiverOAV3Req = new ProfitSharingDeleteReceiverOAV3Req();
        // getType() on the request must be non-null, since its code is read directly.
        deleteReceiverOAV3Req.setType(removeReviverReq.getType().getType());
        deleteReceiverOAV3Req.setAccount(removeReviverReq.getAccount());
        log.debug("微信收付通分账删除分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(deleteReceiverOAV3Req));
        ProfitSharingDeleteReceiverOAV3Res execute = payClient.execute(deleteReceiverOAV3Req);
        log.debug("微信收付通分账删除分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));
        RemoveRevicerRes removeRevicerRes = new RemoveRevicerRes();
        if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
            removeRevicerRes.setSharingHandle(HandleResutlEnum.成功);
        } else {
            removeRevicerRes.setSharingHandle(HandleResutlEnum.失败);
            removeRevicerRes.setReturnMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
        }
        return removeRevicerRes;
    }

    /**
     * Sends one sharing order for the sub-merchant's transaction and, on success, answers with the
     * receiver list and total built locally from the request rather than read from the reply.
     */
    @Override
    public SharingRes singleSharing(SingleSharingReq singleSharingReq) {
        ProfitSharingOAV3Req profitSharingOAV3Req = new ProfitSharingOAV3Req();
        profitSharingOAV3Req.setSub_mchid(singleSharingReq.getSubId());
        profitSharingOAV3Req.setTransaction_id(singleSharingReq.getTransactionId());
        profitSharingOAV3Req.setOut_order_no(singleSharingReq.getOutOrderNo());
        profitSharingOAV3Req.setFinish(singleSharingReq.getFinish());
        List<ProfitSharingOAV3Req.SharingReceiver> receivers = new ArrayList<>();
        // Filled alongside the wire list so a success can be answered without a query; it holds
        // one entry per input receiver, in input order.
        List<SharingQueryInfo> sharingQueryInfoRes = new ArrayList<>();
        List<SharingInfo> receiversList = singleSharingReq.getReceivers();
        // Running total of the receiver amounts as an int; for example amounts 100 and 250 give
        // 350, which becomes the response amount on success.
        int sharingAmount = 0;
        // An empty receivers list still sends a request with no receivers and a total of 0; a null
        // list throws NullPointerException here before anything is sent.
        for (SharingInfo sharingInfo : receiversList) {
            ProfitSharingOAV3Req.SharingReceiver receiver = new ProfitSharingOAV3Req.SharingReceiver();
            // Each wire receiver gets the merchant id from payConfig, whatever type the input
            // SharingInfo carries.
            receiver.setReceiver_mchid(payConfig.getMch_id());
            receiver.setAmount(sharingInfo.getAmount());
            receiver.setDescription(sharingInfo.getDescription());
            receivers.add(receiver);

            SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
            sharingQueryInfo.setType(sharingInfo.getType());
            // The reported account is the request's subId for every entry, while type, amount and
            // description come from the individual input receiver.
            sharingQueryInfo.setAccount(singleSharingReq.getSubId());
            sharingQueryInfo.setAmount(sharingInfo.getAmount());
            sharingQueryInfo.setDescription(sharingInfo.getDescription());
            sharingQueryInfoRes.add(sharingQueryInfo);

            sharingAmount += sharingInfo.getAmount();

        }
        profitSharingOAV3Req.setReceivers(receivers);
        // The out_order_no is logged on both lines so a request and its reply can be matched in
        // the log.
        log.debug("微信收付通分账请求单次分账 分账id:{} 发送信息 ---> {}", profitSharingOAV3Req.getOut_order_no(), JSONUtils.objectJsonParse(profitSharingOAV3Req));
        ProfitSharingOAV3Res execute = payClient.execute(profitSharingOAV3Req);
        log.debug("微信收付通分账请求单次分账 分账id:{} 返回信息 ---> {}", profitSharingOAV3Req.getOut_order_no(), JSONUtils.objectJsonParse(execute));
        SharingRes sharingRes = new SharingRes();
        // A null reply or SYSTEMERROR yields 未知 with no ids or message set, so the caller cannot
        // tell from this result whether the sharing took place.
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            sharingRes.setSharingHandle(HandleResutlEnum.未知);
        } else {
            // On success the ids come from the reply, but the amount and per-receiver list come
            // from the values computed in the loop above.
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                sharingRes.setSharingHandle(HandleResutlEnum.成功);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
                sharingRes.setAmount(sharingAmount);
                sharingRes.setSharingInfos(sharingQueryInfoRes);
            } else {
                // Any other reply, such as a non-SUCCESS return_code or a SUCCESS return_code with
                // a different code, is 失败 with the message fallback below.
                sharingRes.setSharingHandle(HandleResutlEnum.失败);
                sharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return sharingRes;
    }

    /**
     * Handles a multi-receiver request by copying its like-named properties into a
     * SingleSharingReq and running singleSharing, so both requests share one code path.
     */
    @Override
    public SharingRes moreSharing(MoreSharingReq moreSharingReq) {
        try {
            return singleSharing(BeanConvertUtils.toBean(SingleSharingReq.class, moreSharingReq));
        } catch (SystemException e) {
            // A SystemException caught here is only logged; the method then returns null, so
            // callers must handle a null result as well as the three outcomes.
            log.error(e.getMsg(), e);
        }
        return null;
    }

    /**
     * Finishes sharing for a sub-merchant transaction with the caller's description; the outcome
     * is classified as in singleSharing, but a success carries only the transaction id, out order
     * number and order id.
     */
    @Override
    public SharingRes finishSharing(FinshSharingReq finshSharingReq) {
        ProfitSharingFinishOAV3Req profitSharingFinishOAReq = new ProfitSharingFinishOAV3Req();
        profitSharingFinishOAReq.setSub_mchid(finshSharingReq.getSubId());
        profitSharingFinishOAReq.setTransaction_id(finshSharingReq.getTransactionId());
        profitSharingFinishOAReq.setOut_order_no(finshSharingReq.getOutOrderNo());
        profitSharingFinishOAReq.setDescription(finshSharingReq.getDescription());
        log.debug("微信收付通分账完结分账 分账id:{} 发送信息 ---> {}", finshSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(profitSharingFinishOAReq));
        // The client call's reply may be null; that case is caught by the check below rather than
        // by the debug log line.
        ProfitSharingFinishOAV3Res execute = payClient.execute(profitSharingFinishOAReq);
        log.debug("微信收付通分账完结分账 分账id:{} 返回信息 ---> {}", finshSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        SharingRes sharingRes = new SharingRes();
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            sharingRes.setSharingHandle(HandleResutlEnum.未知);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                sharingRes.setSharingHandle(HandleResutlEnum.成功);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
            } else {
                sharingRes.setSharingHandle(HandleResutlEnum.失败);
                sharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return sharingRes;
    }

    /**
     * Queries a sharing order by sub-merchant, transaction id and out order number, and on success
     * maps status, close reason, finish amount and each receiver's outcome from the reply.
     */
    @Override
    public SharingRes querySharing(QuerySharingReq querySharingReq) {
        ProfitSharingQueryOAV3Req profitSharingQueryOAV3Req = new ProfitSharingQueryOAV3Req();
        profitSharingQueryOAV3Req.setSub_mchid(querySharingReq.getSubId());
        profitSharingQueryOAV3Req.setTransaction_id(querySharingReq.getTransactionId());
        profitSharingQueryOAV3Req.setOut_order_no(querySharingReq.getOutOrderNo());
        log.debug("微信收付通查询分账 分账id:{} 发送信息 ---> {}", querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(profitSharingQueryOAV3Req));
        ProfitSharingQueryOAV3Res execute = payClient.execute(profitSharingQueryOAV3Req);
        log.debug("微信收付通查询分账 分账id:{} 返回信息 ---> {}", querySharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        SharingRes sharingRes = new SharingRes();
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            sharingRes.setSharingHandle(HandleResutlEnum.未知);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getCode())) {
                sharingRes.setSharingHandle(HandleResutlEnum.成功);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
                // Only this method fills subMchid, status and closeReason; they are copied from
                // the reply without interpretation.
                sharingRes.setSubMchid(execute.getSub_mchid());
                sharingRes.setStatus(execute.getStatus());
                sharingRes.setCloseReason(execute.getClose_reason());
                // sharingInfos stays unset when the reply's receivers list is null or empty,
                // rather than being set to an empty list.
                if (Objects.nonNull(execute.getReceivers()) && !execute.getReceivers().isEmpty()) {
                    List<SharingQueryInfo> infos = new ArrayList<>();
                    List<ProfitSharingQueryOAV3Res.Receiver> receivers = execute.getReceivers();
                    for (ProfitSharingQueryOAV3Res.Receiver reciver : receivers) {
                        SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
                        // Each receiver from the reply is reported as 商户ID type, with its
                        // receiver_mchid as the account.
                        sharingQueryInfo.setType(ReviverTypeEnum.商户ID);
                        sharingQueryInfo.setAccount(reciver.getReceiver_mchid());
                        sharingQueryInfo.setAmount(reciver.getAmount());
                        sharingQueryInfo.setDescription(reciver.getDescription());
                        sharingQueryInfo.setResult(reciver.getResult());
                        // A finish time that does not parse with the pattern is logged and left
                        // unset on that entry; the loop still fills the fail reason and moves on
                        // to the next receiver.
                        try {
                            sharingQueryInfo.setFinishTime(DateUtils.getDateTime(reciver.getFinish_time(), "yyyy-MM-dd'T'HH:mm:ss"));
                        } catch (SystemException e) {
                            // The out order number here comes from the reply, not from the request
                            // as in the debug lines.
                            log.error("微信收付通查询分账 分账id:{} 时间格式错误 {}", execute.getOut_order_no(), e.getMessage(), e);
                        }
                        sharingQueryInfo.setFailReason(reciver.getFail_reason());
                        infos.add(sharingQueryInfo);
                    }
                    sharingRes.setSharingInfos(infos);
                }
                // Finish amount and description are set on every success, whether or not receivers
                // were present.
                sharingRes.setAmount(execute.getFinish_amount());
                sharingRes.setDescription(execute.getFinish_description());
            } else {
                sharingRes.setSharingHandle(HandleResutlEnum.失败);
                sharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return sharingRes;
    }

    /**
     * Asks for shared money to be returned from the given merchant account, keyed by order id, out
     * order number and the caller's out return number.
     */
    @Override
    public RetrunSharingRes returnSharing(RetrunSharingReq returnSharingReq) {
        ProfitSharingReturnOrdersOAV3Req returnOrdersOAV3Req = new ProfitSharingReturnOrdersOAV3Req();
        returnOrdersOAV3Req.setSub_mchid(returnSharingReq.getSubId());
        returnOrdersOAV3Req.setOrder_id(returnSharingReq.getOrderId());
        returnOrdersOAV3Req.setOut_order_no(returnSharingReq.getOutOrderNo());
        returnOrdersOAV3Req.setOut_return_no(returnSharingReq.getOutRetrurNo());
        returnOrdersOAV3Req.setReturn_mchid(returnSharingReq.getReturnAccount());
        returnOrdersOAV3Req.setAmount(returnSharingReq.getReturnAmount());
        // The description sent is always the fixed text 分账回退; the request object supplies none.
        returnOrdersOAV3Req.setDescription("分账回退");
        log.debug("微信收付通分账退回 分账id:{} 发送信息 ---> {}", returnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(returnOrdersOAV3Req));
        ProfitSharingReturnOrdersOAV3Res execute = payClient.execute(returnOrdersOAV3Req);
        log.debug("微信收付通分账退回 分账id:{} 返回信息 ---> {}", returnSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        RetrunSharingRes returnSharingRes = new RetrunSharingRes();
        // Classified like the sharing calls, except that success here needs only return_code
        // SUCCESS; the code field is not checked, and the per-return outcome travels in result and
        // failReason.
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            returnSharingRes.setSharingHandle(HandleResutlEnum.未知);
        } else {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                returnSharingRes.setSharingHandle(HandleResutlEnum.成功);
                returnSharingRes.setOrderId(execute.getOrder_id());
                returnSharingRes.setOutOrderNo(execute.getOut_order_no());
                returnSharingRes.setOutRetrurNo(execute.getOut_return_no());
                returnSharingRes.setReturnNo(execute.getReturn_no());
                // The return account type is fixed to 商户ID, and the account is the return_mchid
                // echoed in the reply.
                returnSharingRes.setReturnAccountType(ReviverTypeEnum.商户ID);
                returnSharingRes.setReturnAccount(execute.getReturn_mchid());
                returnSharingRes.setReturnAmount(execute.getAmount());
                // The description reported back is an empty string, not the text sent in the
                // request.
                returnSharingRes.setDescription("");
                returnSharingRes.setResult(execute.getResult());
                returnSharingRes.setFailReason(execute.getFail_reason());
                try {
                    // Return replies are RFC 3339, read with the pattern used for query
                    // receivers. A parse failure only leaves finishTime unset; the result stays 成功.
                    returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyy-MM-dd'T'HH:mm:ss"));
                } catch (SystemException e) {
                    log.error("微信收付通分账退回 分账id:{} 时间格式错误 {}", execute.getOut_order_no(), e.getMessage(), e);
                }
            } else {
                returnSharingRes.setSharingHandle(HandleResutlEnum.失败);
                returnSharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return returnSharingRes;
    }

    /**
     * Looks up an earlier return by sub-merchant, order id, out order number and out return
     * number, and maps the reply onto the same fields and outcome rules as returnSharing.
     */
    @Override
    public RetrunSharingRes queryReturnSharing(QueryRetrunSharingReq queryRetrunSharingReq) {
        ProfitSharingQueryReturnOrdersOAV3Req queryReturnOrdersOAV3Req = new ProfitSharingQueryReturnOrdersOAV3Req();
        queryReturnOrdersOAV3Req.setSub_mchid(queryRetrunSharingReq.getSubId());
        queryReturnOrdersOAV3Req.setOrder_id(queryRetrunSharingReq.getOrderId());
        queryReturnOrdersOAV3Req.setOut_order_no(queryRetrunSharingReq.getOutOrderNo());
        queryReturnOrdersOAV3Req.setOut_return_no(queryRetrunSharingReq.getOutRetrurNo());
        log.debug("微信收付通分账回退结果查询 分账id:{} 发送信息 ---> {}", queryRetrunSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(queryReturnOrdersOAV3Req));
        ProfitSharingQueryReturnOrdersOAV3Res execute = payClient.execute(queryReturnOrdersOAV3Req);
        log.debug("微信收付通分账回退结果查询 分账id:{} 返回信息 ---> {}", queryRetrunSharingReq.getOutOrderNo(), JSONUtils.objectJsonParse(execute));
        RetrunSharingRes returnSharingRes = new RetrunSharingRes();
        // A null reply or SYSTEMERROR gives 未知 with no fields set, matching returnSharing.
        if (Objects.isNull(execute) || "SYSTEMERROR".equals(execute.getReturn_code())) {
            returnSharingRes.setSharingHandle(HandleResutlEnum.未知);
        } else {
            // As in returnSharing, only return_code decides success; result and failReason then
            // tell the state of the return itself.
            if ("SUCCESS".equals(execute.getReturn_code())) {
                returnSharingRes.setSharingHandle(HandleResutlEnum.成功);
                returnSharingRes.setOrderId(execute.getOrder_id());
                returnSharingRes.setOutOrderNo(execute.getOut_order_no());
                returnSharingRes.setOutRetrurNo(execute.getOut_return_no());
                returnSharingRes.setReturnNo(execute.getReturn_no());
                // Type fixed to 商户ID and account taken from the reply's return_mchid, the same
                // mapping as returnSharing.
                returnSharingRes.setReturnAccountType(ReviverTypeEnum.商户ID);
                returnSharingRes.setReturnAccount(execute.getReturn_mchid());
                returnSharingRes.setReturnAmount(execute.getAmount());
                returnSharingRes.setDescription("");
                returnSharingRes.setResult(execute.getResult());
                returnSharingRes.setFailReason(execute.getFail_reason());
                try {
                    // Same pattern as in returnSharing; a parse failure is logged and
                    // finishTime is left unset.
                    returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyy-MM-dd'T'HH:mm:ss"));
                } catch (SystemException e) {
                    // The log text reuses the returnSharing label, so parse failures from the two
                    // methods look alike in the log apart from the stack trace.
                    log.error("微信收付通分账退回 分账id:{} 时间格式错误 {}", execute.getOut_order_no(), e.getMessage(), e);
                }
            } else {
                returnSharingRes.setSharingHandle(HandleResutlEnum.失败);
                returnSharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getReturn_msg()) ? execute.getReturn_msg() : execute.getMessage());
            }
        }
        return returnSharingRes;
    }
}
