/*
 * Spring Boot tests of the default beans. Four WxpayClient beans exist, and espayClient is the one
 * resolved by type. Each listed notify service and the certificate store are classes nested in
 * PayConfiguration. The store keys entries by the string parts passed to it, joined together.
 */
package com.dorvilin;

import com.dorvilin.wxpay.client.WxpayClient;
import com.dorvilin.wxpay.model.WxpayRes;
import com.ysscale.domain.Certificate;
import com.ysscale.sevice.PayCertUtilsService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

import java.util.Collections;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class PayConfigurationTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private PayCertUtilsService payCertUtilsService;

    @Test
    void defaultBeansComeFromPayConfiguration() throws Exception {
        assertEquals(4, context.getBeansOfType(WxpayClient.class).size());
        assertSame(context.getBean("espayClient"), context.getBean(WxpayClient.class));
        for (Class<?> type : new Class<?>[]{AliNotifyService.class, WxNotifyService.class, WxOANotifyService.class,
                WxSimpleNotifyService.class, YzNotifyService.class, FubeiNotifyService.class, PayCertUtilsService.class}) {
            // getEnclosingClass returns PayConfiguration only for a class declared inside it; the
            // type name serves as the failure message.
            assertSame(PayConfiguration.class, context.getBean(type).getClass().getEnclosingClass(), type.getName());
        }
        // The defaults accept a null notice: the WeChat refund notice answers with a WxpayRes, and
        // the simple pay notice with null.
        assertEquals(WxpayRes.class, context.getBean(WxNotifyService.class).refundNotify(null).getClass());
        assertNull(context.getBean(WxSimpleNotifyService.class).payNotify(null));
    }

    @Test
    void certificateStoreKeysByTheJoinedParts() {
        Map<String, Certificate> certificates = Collections.singletonMap("SERIAL", new Certificate());
        assertTrue(payCertUtilsService.saveCertificate(certificates, "1900000001", "V3"));
        // 1900000001 plus V3 and 19000000 plus 01V3 both join to 1900000001V3, so the lookup finds
        // the saved map.
        assertSame(certificates, payCertUtilsService.getCertificate("19000000", "01V3"));
        // An empty map is refused, and a call with no parts finds nothing.
        assertFalse(payCertUtilsService.saveCertificate(Collections.emptyMap(), "1900000001"));
        assertNull(payCertUtilsService.getCertificate());
        // Removal takes the already joined key, after which the two-part lookup finds nothing.
        payCertUtilsService.removeWxCertInfo("1900000001V3");
        assertNull(payCertUtilsService.getCertificate("1900000001", "V3"));
    }
}
