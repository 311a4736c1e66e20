/*
 * Defines the payment operations that each channel implements. Every implementation must provide
 * pay-code orders, order query, refund, mini-program refund, refund query, close, cancel and bill
 * download. Scan, H5 and mini-program creation, mini-program invocation, the notify URL and custom
 * authorization have defaults. The three creation defaults return a CreateOrderRes built through
 * BasePayRes.notSupported. requestMiniPayment, payNotifyUrl and customAuth instead throw
 * PayUtilException, so callers must check results for some operations and catch exceptions for
 * others.
 */
package com.dorvilin.pay.service;

import com.dorvilin.exp.PayUtilException;
import com.dorvilin.exp.PayUtilInternational;
import com.dorvilin.pay.model.BasePayRes;
import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CancelOrderReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.CustomAuthReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CancelOrderRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;
import com.dorvilin.wxpay.model.arouse.ArouseReq;
import com.dorvilin.wxpay.model.arouse.ArouseRes;
import com.ysscale.framework.orderem.OrderBizType;
import com.ysscale.framework.orderem.OrderPayTypeEnum;

/**
 * 订单支付服务：每个支付渠道一个实现，以 @Service 名称（渠道编号）区分。
 * 渠道不提供的下单方式、唤起与授权由默认方法答复"暂不支持"。
 */
public interface OrderPayService {

    /**
     * 支付类型校验：本渠道受理该付款码类型时返回本渠道的支付类型，否则返回 null
     */
    OrderPayTypeEnum channelCheck(OrderPayTypeEnum paycodeType);

    /**
     * 订单类型支持校验
     */
    boolean checkSupport(OrderBizType bizType);

    /**
     * 创建订单 - 付款码支付
     */
    CreateOrderRes createOrder(CreateOrderReq req);

    /**
     * 创建订单 - 扫码（二维码）支付
     */
    default CreateOrderRes createOrder_Scanned(CreateOrderReq req) {
        // Builds a fresh result through BasePayRes.notSupported instead of throwing, so callers
        // read the outcome from the returned object.
        return BasePayRes.notSupported(new CreateOrderRes());
    }

    /**
     * 创建订单 - 公众号 / H5 支付
     */
    default CreateOrderRes createOrder_app_h5(CreateOrderReq req) {
        return BasePayRes.notSupported(new CreateOrderRes());
    }

    /**
     * 同 createOrder_app_h5，保留给旧调用方
     */
    @Deprecated
    default CreateOrderRes createSweptOrder(CreateOrderReq req) {
        // Delegates to createOrder_app_h5 rather than answering unsupported, so a channel that
        // overrides createOrder_app_h5 also serves this old entry point.
        return createOrder_app_h5(req);
    }

    /**
     * 创建订单 - 小程序支付
     */
    default CreateOrderRes createMiniOrder(CreateOrderReq req) {
        return BasePayRes.notSupported(new CreateOrderRes());
    }

    /**
     * 生成小程序唤起支付的签名数据
     */
    default ArouseRes requestMiniPayment(ArouseReq arouse) throws PayUtilException {
        // Throws instead of returning a result, so a caller that does not catch PayUtilException
        // fails on channels without mini-program invocation.
        throw new PayUtilException(PayUtilInternational.暂不支持);
    }

    /**
     * 订单查询
     */
    QueryOrderRes queryOrder(QueryOrderReq req);

    /**
     * 订单退款
     */
    RefundOrderRes refundOrder(RefundOrderReq req);

    /**
     * 小程序订单退款
     */
    RefundOrderRes refundMiniOrder(RefundOrderReq req);

    /**
     * 退款查询
     */
    RefundOrderRes queryRefundOrder(QueryRefundOrderReq req);

    /**
     * 关闭订单
     */
    CloseOrderRes closeOrder(CloseOrderReq req);

    /**
     * 撤销订单
     */
    CancelOrderRes cancelOrder(CancelOrderReq req);

    /**
     * 账单下载
     */
    BillDownloadRes downloadOrder(BillDownloadReq req);

    /**
     * 支付通知回调地址
     */
    default String payNotifyUrl() throws PayUtilException {
        // Throws on channels that do not override it, so callers must catch PayUtilException
        // before using a URL.
        throw new PayUtilException(PayUtilInternational.暂不支持);
    }

    /**
     * 自定义授权地址（获取用户标识）
     */
    default String customAuth(CustomAuthReq req) throws PayUtilException {
        // Same throwing default as payNotifyUrl, so channels without custom authorization raise
        // PayUtilException.
        throw new PayUtilException(PayUtilInternational.暂不支持);
    }
}
