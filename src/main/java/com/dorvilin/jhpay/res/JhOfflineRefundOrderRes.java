/*
 * Binds an offline refund XML reply, rooted at TX, to a TX_INFO block holding the order ID,
 * amounts and rXtNo.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
@XmlRootElement(name = "TX" )
public class JhOfflineRefundOrderRes extends JHOutreachRes {
    private TX_INFO TX_INFO ;

    @Data
    public static class TX_INFO{
        /**
         * Explicit names keep the mixed-case element spelling rather than a name derived from the
         * accessor.
         */
        @XmlElement(name = "Ordr_ID")
        private String Ordr_ID ;

        private String PAY_AMOUNT ; // 使用金额

        private String AMOUNT ; // 全额

        @XmlElement(name = "rXtNo")
        private String rXtNo ;
    }
}
