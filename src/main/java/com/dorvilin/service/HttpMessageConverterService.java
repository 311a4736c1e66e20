/*
 * Supplies an optional extra message converter for a RestTemplate.
 */
package com.dorvilin.service;

import org.springframework.http.converter.HttpMessageConverter;

/**
 * RestTemplate 自定义消息转换器，为空则不添加
 */
public interface HttpMessageConverterService {

    HttpMessageConverter getMessageConverter();
}
