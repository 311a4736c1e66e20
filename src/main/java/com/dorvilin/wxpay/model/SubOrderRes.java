package com.dorvilin.wxpay.model;

import com.dorvilin.pay.res.QueryOrderRes;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.framework.utils.BigDecimalUtils;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 微信下单请求结果
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SubOrderRes implements Serializable {
    //商户号	是	String(32)	1900000109	由微信支付生成并下发
    private String mchid;
    //交易类型	是	String(16)	JSAPI/NATIVE/APP/MICROPAY	调用接口（详见各交易类型链接）提交值
    private String trade_type;
    //交易状态	是	String(32)	SUCCESS	详细见交易状态
    private String trade_state;
    //付款银行	是	String(16)	CMC	银行类型，采用字符串类型的银行标识
    private String bank_type;
    //附加数据	否	String(128)	深圳分店	在查询API和支付通知中原样返回，可作为自定义参数使用
    private String attach;
    //支付完成时间	是	String(64)	2018-06-08T10:34:56+08:00	订单支付时间
    private String success_time;
    //微信支付订单号	是	String(32)	1217752501201407033233368018	微信支付系统生成的订单号
    private String transaction_id;
    //商户订单号	是	String(32)	1217752501201407033233368018	适配多渠道-通用查询语句
    private String out_trade_no;
    //子商户号	否	String(32)	190000001	服务商模式必填
    private String sub_mchid;
    //订单金额	是	Object	_
    private AmountRes amount;

    /**
     * Only SUCCESS maps to success and NOTPAY to wait; every other state, including unknown ones,
     * becomes FAIL with the raw state as error code.
     */
    public QueryOrderRes.SubOrderRes toSubOrderRes() {
        QueryOrderRes.SubOrderRes subOrderRes = new QueryOrderRes.SubOrderRes();
        if ("SUCCESS".equals(getTrade_state())) {
            subOrderRes.setHandleState(DeviceHandleStateEnum.SUCCESS);//订单支付成功
        } else if ("NOTPAY".equals(getTrade_state())) {
            subOrderRes.setHandleState(DeviceHandleStateEnum.WAIT);//订单未支付
        } else {
            subOrderRes.setHandleState(DeviceHandleStateEnum.FAIL);//未成功统一支付失败
            subOrderRes.setErrorCode(getTrade_state());
            if ("REFUND".equals(getTrade_state())) {
                subOrderRes.setErrorMsg("转入退款");
            } else if ("CLOSED".equals(getTrade_state())) {
                subOrderRes.setErrorMsg("已关闭");
            } else {
                subOrderRes.setErrorMsg("支付失败(其他原因，如银行返回失败)");
            }
        }
        subOrderRes.setTradeNo(getTransaction_id());
        // Amount must be present, otherwise this throws a NullPointerException; fees arrive in
        // cents and are converted to yuan, e.g. 150 becomes 1.50.
        AmountRes amount = getAmount();
        subOrderRes.setCashFee(BigDecimalUtils.centToYuan(amount.getTotal_amount()));
        subOrderRes.setActualFee(BigDecimalUtils.centToYuan(amount.getPayer_amount()));

        subOrderRes.setMchid(getMchid());
        subOrderRes.setTradeState(getTrade_state());
        subOrderRes.setSubMachid(getSub_mchid());
        // Repeats the trade number set above, so both lines carry the same transaction_id.
        subOrderRes.setTradeNo(getTransaction_id());//流水号
        subOrderRes.setOutTradeNo(getOut_trade_no());//订单号
        return subOrderRes;
    }
}
