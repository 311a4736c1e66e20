/*
 * Spring bean implementing RestemplateService whose certificate path and password getters both
 * return null, so no certificate settings are supplied.
 */
package com.dorvilin.service.impl;

import com.dorvilin.service.RestemplateService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class RestemplateServiceImpl implements RestemplateService {
    private static final Logger log = LoggerFactory.getLogger(RestemplateServiceImpl.class);

    public String getCertLocalPath() {
        return null;
    }

    public String getCertPassword() {
        return null;
    }
}
