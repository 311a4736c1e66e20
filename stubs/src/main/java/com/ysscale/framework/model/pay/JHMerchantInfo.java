// Stand-in for the maker's framework library (com.ysscale.framework): CCB (建行聚合) merchant credentials carried in an order's token (JSON).
package com.ysscale.framework.model.pay;

import lombok.Data;

@Data
public class JHMerchantInfo {
    /** 商户代码 MERCHANTID / CUST_ID */
    private String mch_id;
    /** 柜台代码 POSID */
    private String post_id;
    /** 分行代码 BRANCHID */
    private String banch_id;
    /** 商户类型 MERFLAG */
    private String merflag;
    /** 柜台公钥 */
    private String publicKey;
    /** 操作员号 USER_ID */
    private String operator;
    /** 操作员交易密码 */
    private String qupwd;
    /** 证书下载地址 */
    private String creturl;
}
