/*
 * Contract for turning a stored Media record into an Alipay SDK FileItem.
 */
package com.dorvilin.service;

import com.alipay.api.FileItem;
import com.dorvilin.applyment.model.Media;

public interface ALiUtilService {
    FileItem getFileItem(Media media);
}
