/*
 * Result of requesting a trade bill, shaped like the fund-flow bill result: a download link plus
 * hash type and value.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;
import lombok.Data;

@Data
public class DownloadTradeBillV3Res extends WxpayRes {

    private String hash_type;  //哈希类型
    private String hash_value;  //哈希值
    private String download_url;  //下载链接

}
