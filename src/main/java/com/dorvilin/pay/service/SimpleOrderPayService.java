package com.dorvilin.pay.service;

import com.dorvilin.pay.req.BillDownloadReq;
import com.dorvilin.pay.req.CloseOrderReq;
import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.req.QueryRefundOrderReq;
import com.dorvilin.pay.req.RefundOrderReq;
import com.dorvilin.pay.res.BillDownloadRes;
import com.dorvilin.pay.res.CloseOrderRes;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.res.QueryRefundOrderRes;
import com.dorvilin.pay.res.RefundOrderRes;

/**
 * 微信简易支付（JSAPI）服务
 */
public interface SimpleOrderPayService {

    /**
     * 创建 JSAPI 订单并返回唤起支付参数
     */
    CreateOrderRes createJSAPIOrder(CreateOrderReq req);

    /**
     * 订单查询
     */
    QueryOrderRes queryOrder(QueryOrderReq req);

    /**
     * 订单退款
     */
    RefundOrderRes refundOrder(RefundOrderReq req);

    /**
     * 退款查询
     */
    QueryRefundOrderRes queryRefundOrder(QueryRefundOrderReq req);

    /**
     * 关闭订单
     */
    CloseOrderRes closeOrder(CloseOrderReq req);

    /**
     * 账单下载
     */
    BillDownloadRes cancelOrder(BillDownloadReq req);
}
