/*
 * Binds an XML document whose root element is TX to the inherited response fields plus one nested
 * TX_INFO block of text values.
 */
package com.dorvilin.jhpay.res;

import com.dorvilin.jhpay.model.JHOutreachRes;
import lombok.Data;

import javax.xml.bind.annotation.XmlRootElement;

@Data
@XmlRootElement(name = "TX")
public class JhOnlineRefundOrderRes extends JHOutreachRes {

    private TX_INFO TX_INFO;

    @Data
    public static class TX_INFO {
        private String ORDER_NUM;
        /**
         * Both amounts are kept as unparsed text, so callers must do any numeric conversion.
         */
        private String PAY_AMOUNT;
        private String AMOUNT;
        private String REM1;
        private String REM2;
    }
}
