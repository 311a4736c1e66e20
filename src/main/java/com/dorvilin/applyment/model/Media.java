/*
 * Pairs an onboarding file's field key, which the sign beans use as fileName, with its stored
 * address.
 */
package com.dorvilin.applyment.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 进件资料文件：文件名及文件地址（按文件服务类型解析）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Media {

    private String fileName;

    private String url;
}
