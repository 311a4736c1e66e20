package com.dorvilin.jhpay.model;

import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * * 订单结果
 * </p>
 * <p>
 * merchantid	 商户号
 * branchid	 分店号
 * posid	 机器号
 * orderid	 订单号
 * orderdate	 交易时间
 * accdate	 清算日期
 * amount	 交易金额（单位是分）
 * statuscode	 交易结果码（原交易结果）
 * status	 交易状态（不为空，有值时表示请求已处理，用户需要检查交易状态码及交易结果）Y 交易成功,N 交易失败
 * refund	 退货标记
 * sign	 签名
 * </p>
 */

@Data
@XmlRootElement(name = "QUERYORDER")
public class JhBill {

    /**
     * JAXB binds these by Lombok getter/setter property names, so element names depend on that
     * derived casing, not on the uppercase field spelling.
     */
    private String MERCHANTID;

    private String BRANCHID;

    private String POSID;

    private String ORDERID;

    private String ORDERDATE;

    private String ACCDATE;

    /**
     * Kept as text; amount is in fen, so "1250" means 12.50 yuan.
     */
    private String AMOUNT;


    private String STATUSCODE;

    private String STATUS;

    private String REFUND;

    private String SIGN;

}
