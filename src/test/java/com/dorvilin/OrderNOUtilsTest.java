/*
 * Unit tests for OrderNOUtils. They cover which wallet a pay code belongs to, judged by prefix and
 * length. They also check 25-character order numbers whose first two digits mark the wallet (22
 * for a WeChat code, 11 for an Alipay one), and refund numbers formed by appending six characters
 * to the order number.
 */
package com.dorvilin;

import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.OrderPayTypeEnum;
import org.junit.jupiter.api.Test;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.*;

class OrderNOUtilsTest {

    @Test
    void identifiesPayCodesByRule() {
        assertEquals(OrderPayTypeEnum.WECHAT_PAY, OrderNOUtils.identify("134567890123456789"));
        assertEquals(OrderPayTypeEnum.ALI_PAY, OrderNOUtils.identify("281234567890123456"));
        assertEquals(OrderPayTypeEnum.JK_PAY, OrderNOUtils.identify("881234567890"));
        // a WeChat prefix with the wrong length is no WeChat code
        assertEquals(OrderPayTypeEnum.UNION_T_PAY, OrderNOUtils.identify("1345678901"));
        // Non-digit characters, or a code too short for any rule, give null; createOrderNo instead
        // throws BusinessException for such input.
        assertNull(OrderNOUtils.identify("12345abc901234"));
        assertNull(OrderNOUtils.identify("123456789"));
    }

    @Test
    void orderNumberCarriesTheWalletPrefix() throws BusinessException {
        String wx = OrderNOUtils.createOrderNo(new Date(), "134567890123456789");
        assertEquals(25, wx.length());
        assertTrue(wx.startsWith("22"));
        assertTrue(OrderNOUtils.createOrderNo(new Date(), "281234567890123456").startsWith("11"));
        assertThrows(BusinessException.class, () -> OrderNOUtils.createOrderNo(new Date(), "not-a-code"));
    }

    @Test
    void refundNumberAndRefundCode() throws BusinessException {
        String orderNo = "2216700000000001234567890";
        // With 26 as the second argument the appended suffix ends in 1ARF, and the original order
        // number stays intact at the front.
        String refundNo = OrderNOUtils.createRefundNo(orderNo, 26);
        assertTrue(refundNo.startsWith(orderNo));
        assertTrue(refundNo.endsWith("1ARF"));
        assertEquals(orderNo.length() + 6, refundNo.length());
        assertEquals(OrderPayTypeEnum.WECHAT_PAY, OrderNOUtils.checkRefundCode(orderNo));
        // checkRefundCode reads the wallet back from the first two digits: 22 gives WeChat, 11
        // Alipay, and 89 null.
        assertEquals(OrderPayTypeEnum.ALI_PAY, OrderNOUtils.checkRefundCode("11" + orderNo.substring(2)));
        assertNull(OrderNOUtils.checkRefundCode("89" + orderNo.substring(2)));
    }
}
