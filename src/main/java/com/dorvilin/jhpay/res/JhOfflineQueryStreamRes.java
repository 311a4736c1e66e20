/*
 * Binds an XML response whose root element is TX to Java objects through JAXB, on top of the
 * shared response base type. The nested TX_INFO object holds paging counters, amount totals and a
 * list of detail records, and each detail record comes from one repeated LIST element. Lombok's
 * @Data generates accessors, equals, hashCode and toString for each class here, which gives JAXB
 * the setters and no-argument constructors it uses when unmarshalling.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false makes equals and hashCode compare only TX_INFO, so two responses with equal
 * TX_INFO but different fields inherited from JHOutreachRes count as equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@XmlRootElement(name = "TX")
public class JhOfflineQueryStreamRes extends JHOutreachRes {

    /**
     * Holds the response body and stays null when the TX_INFO element is absent, so callers must
     * null-check it before reading paging data or totals.
     */
    private TX_INFO TX_INFO;

    @Data
    @XmlRootElement(name = "TX_INFO")
    public static class TX_INFO {
        /**
         * Integer rather than int, so an absent element leaves null; unboxing it without a check
         * throws NullPointerException.
         */
        private Integer CUR_PAGE;
        /**
         * Same null rule as CUR_PAGE; the two are read together to tell where the current page
         * sits in the result set.
         */
        private Integer PAGE_COUNT;
        /**
         * The explicit name binds the exact mixed-case tag instead of relying on JAXB's default
         * name derivation.
         */
        @XmlElement(name = "Ed_Crd_Prty_Idr_CD")
        private String Ed_Crd_Prty_Idr_CD;
        /**
         * BigDecimal keeps the sent decimal exactly; for example, 10.10 is parsed without the
         * rounding error a double would add.
         */
        @XmlElement(name = "Py_Amt")
        private BigDecimal Py_Amt;
        /**
         * Uses the same exact decimal handling as Py_Amt. A missing element leaves null rather
         * than zero, so sums must handle null separately.
         */
        @XmlElement(name = "Mrch_Rfnd_Amt")
        private BigDecimal Mrch_Rfnd_Amt;
        /**
         * Plain text with no parsing or validation applied.
         */
        private String NOTICE;
        /**
         * Each repeated LIST element becomes one JhOfflineDetail, in document order. When no LIST
         * element arrives the field may be null rather than empty, so iterate only after a null
         * check.
         */
        private List<JhOfflineDetail> LIST;
    }

    @Data
    @XmlRootElement(name = "LIST")
    public static class JhOfflineDetail {
        /**************响应成功返回************************/
        /**
         * 线上支付交易流水号
         */
        @XmlElement(name = "OnLn_Py_Txn_Ordr_ID")
        private String OnLn_Py_Txn_Ordr_ID;
        /**
         * 清算时间
         */
        @XmlElement(name = "Clrg_Stm_Dt_Tm")
        private String Clrg_Stm_Dt_Tm;
        /**
         * 获得清算日期
         */
        @XmlElement(name = "Acq_Fnds_Clrg_Dt")
        private String Acq_Fnds_Clrg_Dt;
        /**
         * 订单日期
         */
        @XmlElement(name = "Ordr_Tm")
        private String Ordr_Tm;
        /**
         * 订单支付金额
         */
        @XmlElement(name = "Ahn_TxnAmt")
        private BigDecimal Ahn_TxnAmt;
        /**
         * 订单退款金额
         */
        @XmlElement(name = "Ordr_PyRfd_Amt")
        private BigDecimal Ordr_PyRfd_Amt;
        /**
         * 商户手续费
         */
        @XmlElement(name = "MrchCmsn_Amt")
        private BigDecimal MrchCmsn_Amt;
        /**
         * 原交易金额
         */
        @XmlElement(name = "RetGds_Orig_TxnAmt")
        private BigDecimal RetGds_Orig_TxnAmt;
        /**
         * 主账号
         */
        @XmlElement(name = "Cst_AccNo")
        private String Cst_AccNo;
        /**
         * 币种代码
         */
        @XmlElement(name = "CcyCd")
        private String CcyCd;
        /**
         * 交易状态
         */
        @XmlElement(name = "Txn_Status")
        private String Txn_Status;
        /**
         * 系统跟踪号
         */
        @XmlElement(name = "MsgRp_Jrnl_No")
        private String MsgRp_Jrnl_No;
        /**
         * 场景标识
         */
        @XmlElement(name = "Scn_Idr")
        private String Scn_Idr;
        /**
         * 清算交易代码
         */
        @XmlElement(name = "Clrg_Txn_CD")
        private String Clrg_Txn_CD;
        /**
         * 交易对手ID
         */
        @XmlElement(name = "Cntrprt_ID")
        private String Cntrprt_ID;
        /**
         * 业务产品
         */
        @XmlElement(name = "BsnItm_Dsc")
        private String BsnItm_Dsc;
        /**
         * 交易环境
         */
        @XmlElement(name = "Txn_Itm_Dsc")
        private String Txn_Itm_Dsc;
        /**
         * 风控场景
         */
        @XmlElement(name = "Fcs_Itm_Dsc")
        private String Fcs_Itm_Dsc;
        /**
         * 原清算流水
         */
        @XmlElement(name = "Crd_Attr_Bmp_Def_ID")
        private String Crd_Attr_Bmp_Def_ID;
        /**
         * 调单跟踪号
         */
        @XmlElement(name = "OriOvrlsttnEV_Trck_No")
        private String OriOvrlsttnEV_Trck_No;
        /**
         * 原交易是否撤销.Y 已撤销,N 正常
         */
        @XmlElement(name = "Rvrs_Ind")
        private String Rvrs_Ind;
        /**
         * 原交易是否退货.Y 已退货,N 正常
         */
        @XmlElement(name = "Udo_Ind")
        private String Udo_Ind;
        /**
         * POS流水号
         */
        private String POS_ID;
        /**
         * 分期标识
         */
        @XmlElement(name = "CrCrd_Instm_Prd_Num")
        private String CrCrd_Instm_Prd_Num;
        /**
         * 参考号
         */
        @XmlElement(name = "Rtrvl_Ref_No")
        private String Rtrvl_Ref_No;
        /**
         * 认证代码
         */
        @XmlElement(name = "Crd_Ahn_CD")
        private String Crd_Ahn_CD;
        /**
         * 终端交易流水号
         */
        private String ATM_Txn_SN;
        /**
         * 发卡机构代码
         */
        @XmlElement(name = "DstCrd_IssuBnk_InsNo")
        private String DstCrd_IssuBnk_InsNo;
        /**
         * 原交易凭证号
         */
        @XmlElement(name = "Acq_Txn_Vchr_No")
        private String Acq_Txn_Vchr_No;
        /**
         * 分期手续费,此域存储分期手续费,数字域,分为单位
         */
        @XmlElement(name = "BigAmt_Instm_HdCg")
        private String BigAmt_Instm_HdCg;
        /**
         * 原交易金额
         */
        @XmlElement(name = "Orig_Amt")
        private String Orig_Amt;
        /**
         * 线下商户Id(商苏统一返回设备编号)
         */
        @XmlElement(name = "Pcs_Avy_ID")
        private String Pcs_Avy_ID;

        /**
         * 终端号(收款通道=MISPOS标准线下,端用会员ID)
         */
        @XmlElement(name = "Tmnl_BtNo")
        private String Tmnl_BtNo;
        /**
         * 交易特殊告知
         */
        private String TX_SPECIAL_EC;
        /**
         * 商户结算金额
         */
        @XmlElement(name = "Txn_ClrgAmt")
        private String Txn_ClrgAmt;
        /**
         * 机具入卡方式(断码)
         */
        @XmlElement(name = "CardNo_Inpt_MtdCd")
        private String CardNo_Inpt_MtdCd;
        /**
         * 二级商户号
         */
        @XmlElement(name = "Sub_Mrch_No")
        private String Sub_Mrch_No;
        /**
         * 二级商户名
         */
        @XmlElement(name = "Sub_Mrch_Nm")
        private String Sub_Mrch_Nm;
        /**
         * 交易类型名称
         */
        @XmlElement(name = "Txn_Tp_Nm")
        private String Txn_Tp_Nm;
        /**
         * 收单机构名称
         */
        @XmlElement(name = "Cntrprt_Acc_Nm")
        private String Cntrprt_Acc_Nm;
        /**
         * 电子渠道的付款方账户
         */
        private String EBNK_VCHR_NO;
        /**
         * 此域存储交易备注信息,中文UTF-8输入,字串格式
         */
        @XmlElement(name = "Txn_Rmrk")
        private String Txn_Rmrk;
    }
}
