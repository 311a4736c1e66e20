/*
 * Result of requesting a fund-flow bill: a download link, with the hash type and value that go
 * with the file.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class DownloadFundFlowBillV3Res extends WxpayRes {

    private String hash_type;    //哈希类型
    private String hash_value;    //哈希值
    private String download_url;    //下载链接

}
