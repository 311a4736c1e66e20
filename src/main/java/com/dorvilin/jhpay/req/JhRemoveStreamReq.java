package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JHOutreachReq;
import com.dorvilin.jhpay.res.JhRemoveStreamRes;

/**
 * 卸载外联平台证书，并删除本地证书文件
 */
public class JhRemoveStreamReq extends JHOutreachReq<JhRemoveStreamRes> {
}
