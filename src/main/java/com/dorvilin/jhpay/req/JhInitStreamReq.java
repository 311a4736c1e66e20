package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JHOutreachReq;
import com.dorvilin.jhpay.model.JHOutreachRes;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 加载外联平台证书：证书不在本地时先从 certUrl 下载到 certSavePath()，再由外联平台客户端加载
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class JhInitStreamReq extends JHOutreachReq<JHOutreachRes> {

    /** 证书下载地址 */
    private String certUrl;
}
