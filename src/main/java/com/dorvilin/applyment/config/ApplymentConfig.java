/*
 * Binds the com.dorvilin.applyment properties that tell how the stored address of an onboarding
 * file is read: the storage kind, which defaults to LOCAL, and a URL prefix used with relative
 * FASTDFS paths.
 */
package com.dorvilin.applyment.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 进件资料文件读取配置
 */
@Data
@Configuration
@EnableConfigurationProperties
@ConfigurationProperties(prefix = "com.dorvilin.applyment")
public class ApplymentConfig {

    /** 文件服务类型 */
    private FileServerType fileServerType = FileServerType.LOCAL;

    /** 文件服务地址(FASTDFS 相对路径的前缀) */
    private String fileServerUrl;

    public enum FileServerType {
        /** 本地文件路径 */
        LOCAL,
        /** FASTDFS 相对路径 */
        FASTDFS,
        /** OSS 完整地址 */
        OSS
    }
}
