// Stand-in for the maker's framework library (com.ysscale.framework): static access to the Spring context.
package com.ysscale.framework.utils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Must itself be a bean of the context (scanned or imported) so that Spring hands it the context.
 */
@Component
public class SpringUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    /** The bean of that name, or null when the context has none. */
    public static Object getBean(String name) {
        return context.containsBean(name) ? context.getBean(name) : null;
    }

    /** Every bean that is an instance of the type (an interface or class). */
    public static <T> List<T> getBeansByInterface(Class<T> type) {
        return new ArrayList<>(context.getBeansOfType(type).values());
    }
}
