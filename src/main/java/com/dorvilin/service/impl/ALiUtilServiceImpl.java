/*
 * Builds an Alipay FileItem from a Media record, reaching the file in the way the configured file
 * server type calls for.
 */
package com.dorvilin.service.impl;

import com.dorvilin.PayConstant;
import com.alipay.api.FileItem;
import com.dorvilin.applyment.config.ApplymentConfig;
import com.dorvilin.applyment.model.Media;
import com.dorvilin.service.ALiUtilService;
import com.ysscale.framework.utils.FileUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(PayConstant.U_ALI_PAY)
public class ALiUtilServiceImpl implements ALiUtilService {
    private static final Logger log = LoggerFactory.getLogger(ALiUtilServiceImpl.class);
    @Autowired
    private ApplymentConfig applymentConfig;
    @Override
    public FileItem getFileItem(Media media) {
        FileItem item = null;
        // LOCAL hands the url to FileItem as a file path. FASTDFS reads bytes from the server url
        // and the media url joined with no separator added, so the base must already end where the
        // path begins. OSS reads bytes from the media url as given. A type with no case leaves the
        // item null.
        switch(applymentConfig.getFileServerType()) {
            case LOCAL:
                item = new FileItem(media.getUrl());
                break;
            case FASTDFS:
                item = new FileItem(media.getFileName(),
                        FileUtil.getFileByte(applymentConfig.getFileServerUrl() + media.getUrl()));
                break;
            case OSS:
                item = new FileItem(media.getFileName(),
                        FileUtil.getFileByte(media.getUrl()));
                break;
        }
        return item;
    }
}
