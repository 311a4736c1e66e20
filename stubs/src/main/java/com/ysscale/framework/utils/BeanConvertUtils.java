// Stand-in for the maker's framework library (com.ysscale.framework): bean-to-bean copy, handing on to Spring's BeanUtils.
package com.ysscale.framework.utils;

import com.ysscale.framework.exception.SystemException;

import org.springframework.beans.BeanUtils;

public class BeanConvertUtils {

    private BeanConvertUtils() {
    }

    /** A new clazz (public no-argument constructor) with the properties of the same name copied from source. */
    public static <T> T toBean(Class<T> clazz, Object source) throws SystemException {
        try {
            T target = clazz.getDeclaredConstructor().newInstance();
            BeanUtils.copyProperties(source, target);
            return target;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new SystemException("对象转换失败: " + clazz.getName() + " " + e.getMessage());
        }
    }
}
