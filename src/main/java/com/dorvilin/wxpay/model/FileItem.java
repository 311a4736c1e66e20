package com.dorvilin.wxpay.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 上传文件
 */
@Data
@AllArgsConstructor
public class FileItem {
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件内容
     */
    private byte[] content;
}
