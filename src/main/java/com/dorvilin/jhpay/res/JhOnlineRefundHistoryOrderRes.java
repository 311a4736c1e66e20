/*
 * Binds an online refund order XML reply, rooted at TX, to one TX_INFO record of order, payment,
 * terminal and flag.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@XmlRootElement(name = "TX" )
public class JhOnlineRefundHistoryOrderRes extends JHOutreachRes {

    private TX_INFO TX_INFO ;


    @Data
    public static class TX_INFO{
        private String ORDERID ;

        /**
         * BigDecimal keeps the refund amount exact.
         */
        private BigDecimal PAYMENT ; // 退款金额

        private String POSID ;

        private String BACKFLAG ;
    }
}
