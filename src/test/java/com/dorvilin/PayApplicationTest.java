/*
 * Startup test that checks InitPayFactory's map holds exactly the twelve expected channel keys,
 * and that these keys equal the bean names of every OrderPayService in the context. A new channel
 * bean therefore needs a matching name.
 */
package com.dorvilin;

import com.dorvilin.init.InitPayFactory;
import com.dorvilin.pay.service.OrderPayService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

import java.util.Arrays;
import java.util.TreeSet;

import static org.junit.jupiter.api.Assertions.assertEquals;

@SpringBootTest
class PayApplicationTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private InitPayFactory initPayFactory;

    @Test
    void startupFillsThePayServiceMapByServiceName() {
        // TreeSets make the comparison independent of the map's iteration order.
        assertEquals(new TreeSet<>(Arrays.asList("1", "2", "21", "6", "70", "71", "72", "74", "75", "76", "77", "78")),
                new TreeSet<>(initPayFactory.getOrderPayServiceMap().keySet()));
        assertEquals(context.getBeansOfType(OrderPayService.class).keySet(),
                initPayFactory.getOrderPayServiceMap().keySet());
    }
}
