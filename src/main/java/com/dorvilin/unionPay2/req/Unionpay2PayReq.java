/*
 * Holds the parameters of a payment request sent to the "/v6/poslink/transaction/pay" endpoint.
 * Lombok's @Data generates the accessors, equals, hashCode and toString. The superclass receives
 * the path at construction, and its type argument binds this request to Unionpay2PayRes as the
 * response type.
 */
package com.dorvilin.unionPay2.req;

import com.dorvilin.unionPay2.model.Cust2;
import com.dorvilin.unionPay2.model.GoodsRequest;
import com.dorvilin.unionPay2.model.RetCommParams;
import com.dorvilin.unionPay2.model.Unionpay2Req;
import com.dorvilin.unionPay2.res.Unionpay2PayRes;

import io.swagger.annotations.ApiModel;

import lombok.Data;

import java.util.List;

/**
 * On this subclass, the generated equals and hashCode compare only the fields declared here, not
 * inherited ones.
 */
@Data
@ApiModel(value = "支付请求")
public class Unionpay2PayReq extends Unionpay2Req<Unionpay2PayRes> {
    private String systemTraceNum;//系统跟踪号

    /**
     * A wrapper type, so it stays null rather than zero until set.
     */
    private Integer transactionAmount;//交易金额

    /**
     * The default is assigned at construction; calling the setter replaces it, even with null.
     */
    private String transactionCurrencyCode = "156";//交易币种 默认人民币

    private String merchantOrderId;//商户订单号

    private String merchantRemark;//备注

    /**
     * Defaults to code-scan mode, which pairs with payCode below; the setter can override it.
     */
    private String payMode = "CODE_SCAN";//支付模式

    private String payCode;//支付码

    private List<GoodsRequest> goods;//商品

    private String srcReserved;//商户扩展信息

    private String storeId;//门店NO

    /**
     * Null unless set, which is distinct from false.
     */
    private Boolean limitCreditCard;//限制使用信用卡

    private String operatorId;//收钱员号

    private String bizIdentifier;//业务标识

    private String goodsTag;//优惠标记

    private String installmentFlag;//分期标示

    private Integer installmentNumber;//分期期数

    private RetCommParams retCommParams;//返佣参数

    private String transChnl;//交易渠道

    private String thirdPartyInstalSubsFlag;//分期补贴标志符

    private String feeRatio;//费率

    private String costSubsidy;//手续费补贴

    private String subAppId;//子商户公众号或appId

    private String deviceType;//设备类型

    private String serialNum;//设备编号

    private String encryptRandNum;//敏感信息加密随机数

    private String secretText;//密文

    private String appVersion;//APP版本号

    private String longitude;//经度

    private String latitude;//纬度

    private String mobileCountryCode;//移动国家码

    private String mobileNetNum;//移动网络码

    private String location;//位置信息

    private Cust2 cust2;//客户信息

    private String telecomSysId;//电信系统id

    private String telecomNetId;

    private String telecomLbs;

    private String telecomLbsSignal;

    private String iccId;

    private String ip;

    private String name;

    private String mobile;

    private String certType;

    private String certNo;

    private String fixBuyer;

    private String targetChnl;

    private String invocationMode;

    private String orderDesc;//订单描述
    
    private String pwdEnc;//支付密码密文
    
    private String pwdTransKeyEnc;//支付密码密钥密文

    /**
     * The no-argument constructor fixes the endpoint path, so every instance targets the pay
     * transaction.
     */
    public Unionpay2PayReq() {
        super("/v6/poslink/transaction/pay");
    }
}
