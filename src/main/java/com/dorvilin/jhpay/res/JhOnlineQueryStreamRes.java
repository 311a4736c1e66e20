/*
 * Models the XML reply to a paged online transaction-stream query, with root element TX. Lombok's
 * @Data generates the accessors, and JAXB fills the object from the reply. The inherited
 * JHOutreachRes fields sit beside one TX_INFO block. That block carries the paging position and a
 * list of per-transaction JhOnlineDetail records.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@Data
@XmlRootElement(name="TX")
public class JhOnlineQueryStreamRes extends JHOutreachRes {
    /**
     * The field shares its name with the nested type, so in this class TX_INFO can refer to
     * either.
     */
    private TX_INFO TX_INFO;


    @Data
    public static class TX_INFO{
        private Integer CUR_PAGE;
        private Integer PAGE_COUNT;
        private String NOTICE;
        /**
         * Holds the detail records for page CUR_PAGE out of PAGE_COUNT.
         */
        private List<JhOnlineDetail> LIST;
    }

    @Data
    @XmlRootElement(name = "LIST")
    public static class JhOnlineDetail{
        private String TRAN_DATE;
        private String ACC_DATE;
        private String ORDER;
        private String ACCOUNT;
        /**
         * BigDecimal keeps decimal money values exact, with no floating-point rounding.
         */
        private BigDecimal PAYMENT_MONEY;
        private BigDecimal REFUND_MONEY;
        private String POS_ID;
        private String REM1;
        private String REM2;
        /**
         * Character holds a one-character code and stays null when the element is absent.
         */
        private Character ORDER_STATUS;
        private Character PAY_MODE;

        /**
         * The explicit name keeps the XML element spelled exactly like the mixed-case field.
         */
        @XmlElement(name = "Orig_Amt")
        private BigDecimal Orig_Amt;
        @XmlElement(name = "Txn_ClrgAmt")
        private BigDecimal Txn_ClrgAmt;
        @XmlElement(name = "MrchCmsn_Amt")
        private BigDecimal MrchCmsn_Amt;
        @XmlElement(name = "Discount_Amt")
        private BigDecimal Discount_Amt;
        @XmlElement(name = "OriOvrlsttnEV_Trck_No")
        private String OriOvrlsttnEV_Trck_No;
        @XmlElement(name = "MsgRp_Jrnl_No")
        private String MsgRp_Jrnl_No;
        @XmlElement(name = "CrCrd_Instm_Prd_Num")
        private String CrCrd_Instm_Prd_Num;
        @XmlElement(name = "Crd_Attr_Bmp_Def_ID")
        private String Crd_Attr_Bmp_Def_ID;
        @XmlElement(name = "DstCrd_IssuBnk_InsNo")
        private String DstCrd_IssuBnk_InsNo;
        @XmlElement(name = "OnlnPcsgInd_1_Bmp_ECD")
        private String OnlnPcsgInd_1_Bmp_ECD;
        @XmlElement(name = "TxnAmt")
        private String TxnAmt;
        @XmlElement(name = "Cst_Tp_Prft_Dsc")
        private String Cst_Tp_Prft_Dsc;


    }
}
