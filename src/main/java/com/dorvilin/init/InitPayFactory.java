/*
 * At startup, gathers every bean that implements OrderPayService, keeps all of them in a list and
 * indexes them in a map by the value of their class's @Service annotation. It runs as a
 * CommandLineRunner with @Order(1), and Lombok @Data exposes both collections.
 */
package com.dorvilin.init;

import com.dorvilin.pay.service.OrderPayService;
import com.ysscale.framework.utils.SpringUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

@Order(1)
@Component
@Data
public class InitPayFactory implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(InitPayFactory.class);

    private Map<String,OrderPayService> orderPayServiceMap = new HashMap<>();

    private List<OrderPayService> orderPayServices = new ArrayList<>();

    @Override
    public void run(String... args) throws Exception {
        initPay();
    }

    private void initPay(){
        List<OrderPayService> orderpays = SpringUtil.getBeansByInterface(OrderPayService.class);
        // A null or empty lookup result leaves both collections empty.
        if(orderpays!=null&&!orderpays.isEmpty()){
            orderpays.forEach(orderpay->{
                orderPayServices.add(orderpay);
                String serviceVal = getServiceVal(orderpay);
                // A bean whose @Service value is blank or absent (getServiceVal returns null) is
                // kept in the list but not put in the map.
                if(StringUtils.isNotBlank(serviceVal)) orderPayServiceMap.put(serviceVal,orderpay);
            });
        }
    }

    private String getServiceVal(Object obj){
        Annotation[] annotations = obj.getClass().getAnnotations();
        if(annotations!=null&&annotations.length>0){
            for (Annotation annotation : annotations) {
                if(annotation instanceof Service){
                    return ((Service) annotation).value();
                }
            }
        }
        return null;
    }
}
