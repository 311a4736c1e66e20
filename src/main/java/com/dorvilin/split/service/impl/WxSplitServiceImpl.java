/*
 * Turns the split service's generic requests into WeChat Pay profit-sharing requests, sends each
 * one through the injected client, and maps each reply into the service's own result types. Every
 * method takes the same path: copy the request fields across, turn any nested receiver data into a
 * JSON string, debug-log the request, execute it, debug-log the reply, then classify the outcome.
 * The only shared state is the injected client and config, and the config supplies the fallback
 * account, name and sub app id. The methods keep nothing between calls, so they can be called in
 * any order.
 */
package com.dorvilin.split.service.impl;

import com.dorvilin.PayConstant;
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
import com.dorvilin.wxpay.config.WxESPayConfig;
import com.dorvilin.wxpay.req.MultiprofitSharingReq;
import com.dorvilin.wxpay.req.ProfitSharingAddReceiverReq;
import com.dorvilin.wxpay.req.ProfitSharingFinishReq;
import com.dorvilin.wxpay.req.ProfitSharingQueryReq;
import com.dorvilin.wxpay.req.ProfitSharingRemoveReceiverReq;
import com.dorvilin.wxpay.req.ProfitSharingReq;
import com.dorvilin.wxpay.req.ProfitSharingReturnQueryReq;
import com.dorvilin.wxpay.req.ProfitSharingReturnReq;
import com.dorvilin.wxpay.res.MultiprofitSharingRes;
import com.dorvilin.wxpay.res.ProfitSharingAddReceiverRes;
import com.dorvilin.wxpay.res.ProfitSharingFinishRes;
import com.dorvilin.wxpay.res.ProfitSharingQueryRes;
import com.dorvilin.wxpay.res.ProfitSharingRemoveReceiverRes;
import com.dorvilin.wxpay.res.ProfitSharingRes;
import com.dorvilin.wxpay.res.ProfitSharingReturnQueryRes;
import com.dorvilin.wxpay.res.ProfitSharingReturnRes;
import com.ysscale.framework.exception.SystemException;
import com.ysscale.framework.orderem.HandleResutlEnum;
import com.ysscale.framework.orderem.ReviverTypeEnum;
import com.ysscale.framework.utils.DateUtils;
import com.ysscale.framework.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean under the name held in PayConstant.WX_SIMPLE_PROFIT_SHARING, so
 * callers that look up a SplitService by that name get this implementation.
 */
@Service(PayConstant.WX_SIMPLE_PROFIT_SHARING)
public class WxSplitServiceImpl implements SplitService {

    private static final Logger log = LoggerFactory.getLogger(WxSplitServiceImpl.class);

    /**
     * The qualifier selects the client bean named espayClient, and every method makes its single
     * remote call through it.
     */
    @Autowired
    @Qualifier("espayClient")
    private WxpayClient payClient;

    /**
     * Supplies the fallback mch_id and mchName in addReviver, the fallback receiver account in
     * both sharing methods, and the sub_appid in singleSharing.
     */
    @Autowired
    private WxESPayConfig wxESPayConfig;


    /**
     * 添加分账人
     *
     * @param addReviverReq
     * @return
     */
    @Override
    public AddReciverRes addReviver(AddReviverReq addReviverReq) {
        // The result is built in three steps: fill the outgoing request, execute it once, then
        // turn the return and result codes into a HandleResutlEnum.
        ProfitSharingAddReceiverReq profitSharingAddReceiverReq = new ProfitSharingAddReceiverReq();
        // The sub-merchant id is copied as given, with no blank check or default.
        profitSharingAddReceiverReq.setSub_mch_id(addReviverReq.getSubId());//特约商户号
        /** 分账接纳方信息 **/
        ProfitSharingAddReceiverReq.AddReceiver addReceiver = new ProfitSharingAddReceiverReq.AddReceiver();
        // The enum's getType() value is sent, not the enum itself, so a request with a null type
        // throws before anything is sent.
        addReceiver.setType(addReviverReq.getType().getType());//分账接收方的类型
        // isNoneBlank is false for null, empty or whitespace-only text, so an account of "   " is
        // replaced by the configured mch_id, which makes the merchant itself the receiver.
        addReceiver.setAccount(StringUtils.isNoneBlank(addReviverReq.getAccount()) ? addReviverReq.getAccount() : wxESPayConfig.getMch_id());//分账接收方账号
        // The name follows the same rule: a blank name falls back to the configured merchant name,
        // so a request with neither account nor name fully describes the configured merchant.
        addReceiver.setName(
                StringUtils.isNoneBlank(addReviverReq.getName())
                        ? addReviverReq.getName() : wxESPayConfig.getMchName());//分账接收方全称
        // A null relationType fails here, before the request leaves, just as a null type does.
        addReceiver.setRelation_type(addReviverReq.getRelationType().getType());//商户和分账接收方的关系类型
        addReceiver.setCustom_relation(addReviverReq.getCustomRelation());//自定义的分账关系

        // The receiver goes out as one JSON string field, not as a nested object.
        profitSharingAddReceiverReq.setReceiver(JSONUtils.objectToJson(addReceiver));

        // Debug logging runs before the call, so a request that later throws is still visible in
        // the log.
        log.debug("微信普通分账添加分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingAddReceiverReq));

        ProfitSharingAddReceiverRes execute = payClient.execute(profitSharingAddReceiverReq);

        log.debug("微信普通分账添加分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        AddReciverRes addReciverRes = new AddReciverRes();
        // Both codes must be SUCCESS. A reply with return_code SUCCESS but result_code FAIL counts
        // as a failure. The reply is read without a null check, and this method has no unknown
        // outcome.
        if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
            addReciverRes.setSharingHandle(HandleResutlEnum.成功);
        } else {
            addReciverRes.setSharingHandle(HandleResutlEnum.失败);
            // The detailed err_code_des is preferred. If it is blank, return_msg is used, so a
            // reply with only return_msg set still yields a message.
            addReciverRes.setReturnMsg(StringUtils.isNoneBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
        }
        return addReciverRes;
    }


    /**
     * 删除分账人
     *
     * @param removeReviverReq
     * @return
     */
    @Override
    public RemoveRevicerRes removeReviver(RemoveReviverReq removeReviverReq) {
        // Removal sends the sub-merchant, type and account, like addReviver.
        ProfitSharingRemoveReceiverReq profitSharingRemoveReceiverReq = new ProfitSharingRemoveReceiverReq();
        // As in addReviver, the sub-merchant id passes through unchanged.
        profitSharingRemoveReceiverReq.setSub_mch_id(removeReviverReq.getSubId());
        /** 分账接纳方信息 **/
        ProfitSharingRemoveReceiverReq.RemoveReceiver removeReceiver = new ProfitSharingRemoveReceiverReq.RemoveReceiver();
        // The type enum is turned into its getType() value, so a null type fails before the call.
        removeReceiver.setType(removeReviverReq.getType().getType());
        // Unlike addReviver, the account is used exactly as given, with no fallback to the
        // configured mch_id.
        removeReceiver.setAccount(removeReviverReq.getAccount());
        profitSharingRemoveReceiverReq.setReceiver(JSONUtils.objectToJson(removeReceiver));

        log.debug("微信普通分账删除分账方 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingRemoveReceiverReq));

        ProfitSharingRemoveReceiverRes execute = payClient.execute(profitSharingRemoveReceiverReq);

        log.debug("微信普通分账删除分账方 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        RemoveRevicerRes removeRevicerRes = new RemoveRevicerRes();
        // The same two-code success rule as addReviver, again with no null check on the reply and
        // no unknown state.
        if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
            removeRevicerRes.setSharingHandle(HandleResutlEnum.成功);
        } else {
            removeRevicerRes.setSharingHandle(HandleResutlEnum.失败);
            // The failure message prefers err_code_des and falls back to return_msg.
            removeRevicerRes.setReturnMsg(StringUtils.isNoneBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
        }

        return removeRevicerRes;
    }

    /**
     * 单次分账
     *
     * @param singleSharingReq
     * @return
     */
    @Override
    public SharingRes singleSharing(SingleSharingReq singleSharingReq) {
        // A single split names the transaction and a caller-chosen out_order_no, then lists every
        // receiver with its amount.
        ProfitSharingReq profitSharingReq = new ProfitSharingReq();
        profitSharingReq.setSub_mch_id(singleSharingReq.getSubId());
        profitSharingReq.setTransaction_id(singleSharingReq.getTransactionId());
        profitSharingReq.setOut_order_no(singleSharingReq.getOutOrderNo());
        // Each receiver bean is first copied field by field into a HashMap through JSONUtils. The
        // keys set below then overwrite the copied values, so the explicit values win.
        List<Map<String, Object>> receiversList = singleSharingReq.getReceivers().stream().map(receive -> {
            Map<String, Object> map = JSONUtils.beanToBean(receive, HashMap.class);
            // The enum object in the copied map is replaced by its getType() value.
            map.put("type", receive.getType().getType());
            // A blank account falls back to the configured mch_id, the same rule addReviver uses.
            map.put("account", StringUtils.isNotBlank(receive.getAccount()) ? receive.getAccount() : wxESPayConfig.getMch_id());
            // Amount and description are set explicitly here. moreSharing relies only on the bean
            // copy for these two fields.
            map.put("amount", receive.getAmount());
            map.put("description", receive.getDescription());
            return map;
        }).collect(Collectors.toList());
        // The whole receiver list is sent as one JSON array string.
        profitSharingReq.setReceivers(JSONUtils.objectToJson(receiversList));
        // Only this method sets sub_appid, and it is always the configured appid.
        profitSharingReq.setSub_appid(wxESPayConfig.getAppid());
        log.debug("微信普通分账请求单次分账 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingReq));

        ProfitSharingRes execute = payClient.execute(profitSharingReq);

        log.debug("微信普通分账请求单次分账 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        SharingRes sharingRes = new SharingRes();
        // A null reply or result_code SYSTEMERROR gives the unknown result instead of a failure,
        // so callers can tell "not decided" apart from "rejected".
        if (!Objects.isNull(execute) && !"SYSTEMERROR".equals(execute.getResult_code())) {
            // Example: return_code SUCCESS with result_code FAIL gives the failure result and the
            // error text. Both codes SUCCESS gives success.
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
                sharingRes.setSharingHandle(HandleResutlEnum.成功);
                // The transaction id, out order number and order id are copied only on success, so
                // they stay unset on failure or unknown.
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
            } else {
                sharingRes.setSharingHandle(HandleResutlEnum.失败);
                sharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
            }
        }else{
            sharingRes.setSharingHandle(HandleResutlEnum.未知);
        }
        return sharingRes;
    }

    /**
     * 请求多次分账
     *
     * @param moreSharingReq
     * @return
     */
    @Override
    public SharingRes moreSharing(MoreSharingReq moreSharingReq) {
        MultiprofitSharingReq multiprofitSharingReq = new MultiprofitSharingReq();

        // The ids are the same as in singleSharing. No sub_appid is set on this request.
        multiprofitSharingReq.setSub_mch_id(moreSharingReq.getSubId());
        multiprofitSharingReq.setTransaction_id(moreSharingReq.getTransactionId());
        multiprofitSharingReq.setOut_order_no(moreSharingReq.getOutOrderNo());
        // Receivers go out as in singleSharing: the type's code, a blank account becomes the configured mch_id.
        multiprofitSharingReq.setReceivers(JSONUtils.objectToJson(moreSharingReq.getReceivers().stream().map(receive -> {
            // Only type and account are rewritten. Amount, description and any other fields come
            // only from the bean-to-map copy.
            Map<String, Object> map = JSONUtils.beanToBean(receive, HashMap.class);
            map.put("type", receive.getType().getType());
            map.put("account", StringUtils.isNotBlank(receive.getAccount()) ? receive.getAccount() : wxESPayConfig.getMch_id());
            return map;
        }).collect(Collectors.toList())));
        log.debug("微信普通分账请求多次分账 发送信息 ---> {}", JSONUtils.objectJsonParse(multiprofitSharingReq));

        // The client is called once, and the reply is classified exactly as in singleSharing.
        MultiprofitSharingRes execute = payClient.execute(multiprofitSharingReq);

        log.debug("微信普通分账请求多次分账 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        SharingRes sharingRes = new SharingRes();
        // A null reply or SYSTEMERROR gives the unknown result. Otherwise both codes must be
        // SUCCESS for success.
        if (!Objects.isNull(execute) && !"SYSTEMERROR".equals(execute.getResult_code())) {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
                sharingRes.setSharingHandle(HandleResutlEnum.成功);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
            } else {
                sharingRes.setSharingHandle(HandleResutlEnum.失败);
                // On failure the message prefers err_code_des and falls back to return_msg.
                sharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
            }
        }else{
            sharingRes.setSharingHandle(HandleResutlEnum.未知);
        }
        return sharingRes;
    }

    /**
     * 完结分账
     *
     * @param finshSharingReq
     * @return
     */
    @Override
    public SharingRes finishSharing(FinshSharingReq finshSharingReq) {
        // Finishing needs the same three ids as a split plus a free-text description, and has no
        // receiver list.
        ProfitSharingFinishReq profitSharingFinishReq = new ProfitSharingFinishReq();

        profitSharingFinishReq.setSub_mch_id(finshSharingReq.getSubId());
        profitSharingFinishReq.setTransaction_id(finshSharingReq.getTransactionId());
        profitSharingFinishReq.setOut_order_no(finshSharingReq.getOutOrderNo());
        // The description is passed through as given.
        profitSharingFinishReq.setDescription(finshSharingReq.getDescription());
        log.debug("微信普通分账完结分账 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingFinishReq));

        ProfitSharingFinishRes execute = payClient.execute(profitSharingFinishReq);

        log.debug("微信普通分账完结分账 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        SharingRes sharingRes = new SharingRes();
        // Classified with the same three-way rule as the sharing calls.
        if (!Objects.isNull(execute) && !"SYSTEMERROR".equals(execute.getResult_code())) {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
                sharingRes.setSharingHandle(HandleResutlEnum.成功);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                // On success the reply's order id is returned alongside the transaction id and out
                // order number.
                sharingRes.setOrderId(execute.getOrder_id());
            } else {
                sharingRes.setSharingHandle(HandleResutlEnum.失败);
                sharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
            }
        }else{
            sharingRes.setSharingHandle(HandleResutlEnum.未知);
        }
        return sharingRes;
    }

    /**
     * 查询分账结果
     *
     * @param querySharingReq
     * @return
     */
    @Override
    public SharingRes querySharing(QuerySharingReq querySharingReq) {
        // A query sends only the sub-merchant, the transaction id and the out order number. The
        // reply carries the split's status and, when present, its receivers.
        ProfitSharingQueryReq profitSharingQueryReq = new ProfitSharingQueryReq();
        profitSharingQueryReq.setSub_mch_id(querySharingReq.getSubId());
        profitSharingQueryReq.setTransaction_id(querySharingReq.getTransactionId());
        profitSharingQueryReq.setOut_order_no(querySharingReq.getOutOrderNo());

        log.debug("微信普通分账查询分账结果 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingQueryReq));

        ProfitSharingQueryRes execute = payClient.execute(profitSharingQueryReq);

        log.debug("微信普通分账查询分账结果 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        SharingRes sharingRes = new SharingRes();
        // The same three-way rule applies: a null reply or SYSTEMERROR gives unknown, and both
        // codes SUCCESS gives success.
        if (!Objects.isNull(execute) && !"SYSTEMERROR".equals(execute.getResult_code())) {
            if ("SUCCESS".equals(execute.getReturn_code()) && "SUCCESS".equals(execute.getResult_code())) {
                sharingRes.setSharingHandle(HandleResutlEnum.成功);
                sharingRes.setTransactionId(execute.getTransaction_id());
                sharingRes.setOutOrderNo(execute.getOut_order_no());
                sharingRes.setOrderId(execute.getOrder_id());
                // Status and close reason are copied only on success and are left unset otherwise.
                sharingRes.setStatus(execute.getStatus());
                sharingRes.setCloseReason(execute.getClose_reason());
                // A missing or empty receiver list leaves sharingInfos unset rather than an empty
                // list, so callers must allow for null.
                if (Objects.nonNull(execute.getReceivers()) && !execute.getReceivers().isEmpty()) {
                    List<SharingQueryInfo> infos = new ArrayList<>();
                    execute.getReceivers().forEach(reviver -> {
                        SharingQueryInfo sharingQueryInfo = new SharingQueryInfo();
                        // The receiver type in the reply is mapped back to ReviverTypeEnum, the
                        // reverse of the getType() conversion used on outgoing requests.
                        sharingQueryInfo.setType(ReviverTypeEnum.reviverType(reviver.getType()));
                        sharingQueryInfo.setAccount(reviver.getAccount());
                        sharingQueryInfo.setAmount(reviver.getAmount());
                        sharingQueryInfo.setDescription(reviver.getDescription());
                        sharingQueryInfo.setResult(reviver.getResult());
                        try {
                            // The finish time is parsed as a 14-digit yyyyMMddHHmmss value. The
                            // try block covers only this parse, so one bad time does not stop the
                            // other receivers from being mapped.
                            sharingQueryInfo.setFinishTime(
                                    DateUtils.getDateTime(reviver.getFinish_time(), "yyyyMMddHHmmss"));
                        } catch (Exception e) {
                            // 完成时间无法解析时取当前时间
                            sharingQueryInfo.setFinishTime(new Date());
                        }
                        // The fail reason is copied as returned, whatever the receiver's result
                        // value.
                        sharingQueryInfo.setFailReason(reviver.getFail_reason());
                        infos.add(sharingQueryInfo);
                    });
                    // The built list is attached only when at least one receiver was present.
                    sharingRes.setSharingInfos(infos);
                }

                // The split's total amount and description are set after the receiver list, on
                // success only.
                sharingRes.setAmount(execute.getAmount());
                sharingRes.setDescription(execute.getDescription());
            } else {
                sharingRes.setSharingHandle(HandleResutlEnum.失败);
                // A failed query reports err_code_des if present, otherwise return_msg.
                sharingRes.setReturnMsg(StringUtils.isNoneBlank(execute.getErr_code_des()) ? execute.getErr_code_des() : execute.getReturn_msg());
            }
        }else{
            sharingRes.setSharingHandle(HandleResutlEnum.未知);
        }
        return sharingRes;
    }

    /**
     * 分账回退
     *
     * @param returnSharingReq
     * @return
     */
    @Override
    public RetrunSharingRes returnSharing(RetrunSharingReq returnSharingReq) {

        // A return names the split by order_id and out_order_no, gives its own out return number,
        // and says which account the money comes back from and how much.
        ProfitSharingReturnReq profitSharingReturnReq = new ProfitSharingReturnReq();
        profitSharingReturnReq.setSub_mch_id(returnSharingReq.getSubId());
        profitSharingReturnReq.setOrder_id(returnSharingReq.getOrderId());
        profitSharingReturnReq.setOut_order_no(returnSharingReq.getOutOrderNo());
        profitSharingReturnReq.setOut_return_no(returnSharingReq.getOutRetrurNo());
        // The return account type enum is sent as its getType() value, so it must not be null.
        profitSharingReturnReq.setReturn_account_type(returnSharingReq.getReturnAccountType().getType());
        profitSharingReturnReq.setReturn_account(returnSharingReq.getReturnAccount());
        profitSharingReturnReq.setReturn_amount(returnSharingReq.getReturnAmount());
        profitSharingReturnReq.setDescription(returnSharingReq.getDescription());

        log.debug("微信普通分账分账回退 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingReturnReq));

        ProfitSharingReturnRes execute = payClient.execute(profitSharingReturnReq);

        log.debug("微信普通分账分账回退 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        RetrunSharingRes returnSharingRes = new RetrunSharingRes();
        // Unlike the sharing methods, the unknown state here is keyed on error_code, not
        // result_code.
        if (!Objects.isNull(execute) && !"SYSTEMERROR".equals(execute.getError_code())) {
            // Success depends only on return_code being SUCCESS. The business outcome is then
            // carried separately in result and fail_reason.
            if ("SUCCESS".equals(execute.getReturn_code())) {
                returnSharingRes.setSharingHandle(HandleResutlEnum.成功);
                returnSharingRes.setOrderId(execute.getOrder_id());
                returnSharingRes.setOutOrderNo(execute.getOut_order_no());
                returnSharingRes.setOutRetrurNo(execute.getOut_return_no());
                returnSharingRes.setReturnNo(execute.getReturn_no());
                // The return account type is mapped back to ReviverTypeEnum, the same as for query
                // receivers.
                returnSharingRes.setReturnAccountType(ReviverTypeEnum.reviverType(execute.getReturn_account_type()));
                returnSharingRes.setReturnAccount(execute.getReturn_account());
                returnSharingRes.setReturnAmount(execute.getReturn_amount());
                returnSharingRes.setDescription(execute.getDescription());
                returnSharingRes.setResult(execute.getResult());
                returnSharingRes.setFailReason(execute.getFail_reason());
                try {
                    // If parsing throws SystemException, finishTime is simply left unset. There is
                    // no current-time fallback as in querySharing, and other exception types are
                    // not caught here.
                    returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyyMMddHHmmss"));
                } catch (SystemException e) {
                }
            } else {
                returnSharingRes.setSharingHandle(HandleResutlEnum.失败);
                // A failed return reports only error_msg. The err_code_des and return_msg fallback
                // used elsewhere is not applied.
                returnSharingRes.setReturnMsg(execute.getError_msg());
            }
        }else{
            returnSharingRes.setSharingHandle(HandleResutlEnum.未知);
        }

        return returnSharingRes;
    }

    /**
     * 回退结果查询
     *
     * @param queryRetrunSharingReq
     * @return
     */
    @Override
    public RetrunSharingRes queryReturnSharing(QueryRetrunSharingReq queryRetrunSharingReq) {

        // The return query identifies the return by order id, out order number and out return
        // number, with no amount or account.
        ProfitSharingReturnQueryReq profitSharingReturnQueryReq = new ProfitSharingReturnQueryReq();
        profitSharingReturnQueryReq.setSub_mch_id(queryRetrunSharingReq.getSubId());
        profitSharingReturnQueryReq.setOrder_id(queryRetrunSharingReq.getOrderId());
        profitSharingReturnQueryReq.setOut_order_no(queryRetrunSharingReq.getOutOrderNo());
        profitSharingReturnQueryReq.setOut_return_no(queryRetrunSharingReq.getOutRetrurNo());

        log.debug("微信普通分账回退结果查询 发送信息 ---> {}", JSONUtils.objectJsonParse(profitSharingReturnQueryReq));

        ProfitSharingReturnQueryRes execute = payClient.execute(profitSharingReturnQueryReq);

        log.debug("微信普通分账回退结果查询 返回信息 ---> {}", JSONUtils.objectJsonParse(execute));

        RetrunSharingRes returnSharingRes = new RetrunSharingRes();
        // The same classification as returnSharing: error_code SYSTEMERROR or a null reply gives
        // unknown, and return_code alone decides success.
        if (!Objects.isNull(execute) && !"SYSTEMERROR".equals(execute.getError_code())) {
            if ("SUCCESS".equals(execute.getReturn_code())) {
                returnSharingRes.setSharingHandle(HandleResutlEnum.成功);
                returnSharingRes.setOrderId(execute.getOrder_id());
                returnSharingRes.setOutOrderNo(execute.getOut_order_no());
                returnSharingRes.setOutRetrurNo(execute.getOut_return_no());
                returnSharingRes.setReturnNo(execute.getReturn_no());
                returnSharingRes.setReturnAccountType(ReviverTypeEnum.reviverType(execute.getReturn_account_type()));
                returnSharingRes.setReturnAccount(execute.getReturn_account());
                returnSharingRes.setReturnAmount(execute.getReturn_amount());
                returnSharingRes.setDescription(execute.getDescription());
                returnSharingRes.setResult(execute.getResult());
                returnSharingRes.setFailReason(execute.getFail_reason());
                try {
                    // As in returnSharing, a SystemException while parsing the time leaves
                    // finishTime unset.
                    returnSharingRes.setFinishTime(DateUtils.getDateTime(execute.getFinish_time(), "yyyyMMddHHmmss"));
                } catch (SystemException e) {
                }
            } else {
                returnSharingRes.setSharingHandle(HandleResutlEnum.失败);
                // A failed query reports only error_msg as its message.
                returnSharingRes.setReturnMsg(execute.getError_msg());
            }
        }else{
            returnSharingRes.setSharingHandle(HandleResutlEnum.未知);
        }
        return returnSharingRes;
    }
}
