package com.dorvilin.unionPay2.res;

import com.dorvilin.unionPay2.model.Promotion;
import com.dorvilin.unionPay2.model.RawPromotion;
import com.dorvilin.unionPay2.model.Unionpay2Res;

import io.swagger.annotations.ApiModel;
import lombok.Data;

import java.util.List;

/**
 * @method: 支付查询
 */
@Data
@ApiModel(value = "支付查询响应")
public class Unionpay2PayQueryRes extends Unionpay2Res {
    // 查询标志
    private String queryFlag;
    // 订单状态
    private String orderStatus;
    // 原交易传输时间
    private String originalTransactionTime;
    // 原交易结算日期
    private String originalSettlementDate;
    // 查询应答码
    private String queryResCode;
    // 查询应答信息
    private String queryResDesc;
    // 原应答码
    private String originalPayCode;
    // 原交易批次号
    private String originalBatchNo;
    // 原交易流水号
    private String originalSystemTraceNum;
    // 原交易参考号
    private String origialRetrievalRefNum;
    // 原交易金额
    private Integer originalTransactionAmount;
    // 商户订单号
    private String merchantOrderId;
    // 订单号
    private String orderId;
    // 订单关闭时间
    private String orderCloseTime;
    // 已退款金额
    private Integer refundedAmount;
    // 实际交易金额
    private Integer actualTransactionAmount;
    // 订单金额
    private Integer amount;
    // 营销联盟优惠信息
    private String marketingAllianceDiscountInstruction;
    // 第三方优惠信息
    private String thirdPartyDiscountInstruction;
    // 第三方名称
    private String thirdPartyName;
    // 第三方买家id
    private String thirdPartyBuyerId;
    // 第三方买家用户名
    private String thirdPartyBuyerUserName;
    // 第三方订单id
    private String thirdPartyOrderId;
    // 第三方支付相关信息
    private String thirdPartyPayInformation;
    // 总优惠金额
    private Integer totalDiscountAmount;
    // 优惠状态
    private Integer discountStatus;
    // 营销活动
    private List<Promotion> promotionList;
    // 原始营销活动
    private List<RawPromotion> rawPromotionList;
    // 商户优惠金额
    private Integer merchantAllowance;
    // 第三方优惠金额
    private Integer thirdPartyAllowance;
    // 第三方积分优惠金额
    private Integer thirdPartyPointDiscountAmount;
    // 商户名称
    private String mchntName;
    // 转换后平台商户号
    private String convMchntNo;
    // 转换后平台终端号
    private String convTermNo;
    // 渠道类型
    private String chnlType;
    // 营销金额
    private String promotionAmt;
    // 收单机构代码
    private String acqInstCode;
    // 发卡机构代码
    private String issInstCode;
    // 银行卡号
    private String bankCardNo;

}
