package com.dorvilin.jhpay.req;

import com.dorvilin.jhpay.model.JHOutreachReq;
import com.dorvilin.jhpay.model.JHOutreachRes;

/**
 * 外联平台文件下载，文件保存到 downloadPath()；交易码与文件参数由调用方设置
 */
public class JhDownloadFileReq extends JHOutreachReq<JHOutreachRes> {
}
