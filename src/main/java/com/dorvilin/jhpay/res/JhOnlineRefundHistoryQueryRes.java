/*
 * Binds a paged online refund history XML reply, rooted at TX, to TX_INFO carrying the page number
 * and a list of refund detail records.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;

import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@XmlRootElement(name = "TX" )
public class JhOnlineRefundHistoryQueryRes extends JHOutreachRes {

    private TX_INFO TX_INFO ;

    @Data
    public static class TX_INFO{
        private String CUR_PAGE ; // 第几页

        /**
         * Each repeated LIST element under TX_INFO unmarshals into one detail entry.
         */
        private List<JhOnlineRefundHistoryDetail> LIST ;


    }
    @Data
    @XmlRootElement(name = "LIST" )
    public static class JhOnlineRefundHistoryDetail{
        private String TRAN_DATE ; // 原交易日期
        private String REFUND_DATE ; // 退款日期

        private String ORDER_NUMBER ;

        private BigDecimal REFUNDEMENT_AMOUNT ;
        private String POS_CODE ; //终端编号
        private String USERID ; // 操作员编码

        private String STATUS ;

        /**
         * A Character holds only a single-character code, and stays null when absent.
         */
        private Character ERRCODE ; // 失败原因代码

        private String ERRMSG ; // 失败原因
    }
}
