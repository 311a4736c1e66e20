/*
 * Spring bean implementing HttpMessageConverterService with a stub that supplies no converter.
 */
package com.dorvilin.service.impl;

import com.dorvilin.service.HttpMessageConverterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.stereotype.Service;

@Service
public class HttpMessageConverterServiceImpl implements HttpMessageConverterService {
    private static final Logger log = LoggerFactory.getLogger(HttpMessageConverterServiceImpl.class);

    // No custom message converter is supplied
    public HttpMessageConverter getMessageConverter() {
        // Returns null, so any caller has to handle an absent converter.
        return null;
    }
}
