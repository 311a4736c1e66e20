/*
 * Holds the fields of a payment response as a mutable bean, with no logic between the setters that
 * store values and the getters that return them. equals, hashCode and toString each walk every
 * field declared here in one fixed order and read them through the getters. None of these methods
 * calls the superclass, so fields inherited from Unionpay2Res play no part in comparison, hashing
 * or the printed text. canEqual works with equals so that a subclass can decline equality with
 * this type. No method checks or converts a value, and null is stored, compared and printed like
 * any other value.
 */
package com.dorvilin.unionPay2.res;

import com.dorvilin.unionPay2.model.Promotion;
import com.dorvilin.unionPay2.model.RawPromotion;
import com.dorvilin.unionPay2.model.Unionpay2Res;

import io.swagger.annotations.ApiModel;

import java.util.List;

/**
 * The swagger ApiModel annotation supplies the model title used in generated API documentation. It
 * does not affect equals, hashCode or toString, which look only at the fields declared below.
 */
@ApiModel("支付响应")
public class Unionpay2PayRes extends Unionpay2Res {

    /**
     * The date and time fields are plain strings with no parsing or format check. Equality on them
     * is therefore textual: two values naming the same moment in different layouts compare unequal
     * and usually hash differently.
     */
    private String transactionTime;
    private String transactionDate;
    private String transactionDateWithYear;
    private String settlementDate;
    private String settlementDateWithYear;
    private String retrievalRefNum;
    /**
     * The amount fields use the boxed Integer type, so each can be null as well as any int value,
     * negative ones included. equals treats null and 0 as different values, and hashCode adds 43
     * for null but 0 for a zero amount.
     */
    private Integer transactionAmount;
    private Integer actualTransactionAmount;
    private Integer amount;
    private String orderId;
    private String marketingAllianceDiscountInstruction;
    private String thirdPartyDiscountInstruction;
    private String thirdPartyName;
    private String thirdPartyBuyerId;
    private String thirdPartyBuyerUserName;
    private String thirdPartyOrderId;
    private String thirdPartyPayInformation;
    private Integer totalDiscountAmount;
    private Integer discountStatus;
    /**
     * Both promotion lists are held by reference. equals and hashCode go through List.equals and
     * List.hashCode, so they depend on element order and on the equals and hashCode of Promotion
     * and RawPromotion.
     */
    private List<Promotion> promotionList;
    private List<RawPromotion> rawPromotionList;
    private String cardAttr;
    private Integer merchantAllowance;
    private Integer thirdPartyAllowance;
    private Integer thirdPartyPointDiscountAmount;
    private Integer installmentNumber;
    private Integer installmentSellerPercent;
    private String mchntName;
    private String convMchntNo;
    private String convTermNo;
    private String chnlType;
    /**
     * promotionAmt is a String, unlike the Integer amounts above. It is compared by String.equals,
     * so "100" and "100.00" are unequal.
     */
    private String promotionAmt;
    private String acqInstCode;
    private String issInstCode;
    private String bankCardNo;
    private String queryFlag;
    /**
     * thirdPartyDiscountInstrution is a separate field from thirdPartyDiscountInstruction. Each
     * has its own getter, setter, equals check, hash step and toString entry. Setting one leaves
     * the other untouched, and two objects that differ only in this field compare unequal.
     */
    private String thirdPartyDiscountInstrution;
    private String userId;
    private String verifyType;
    private String authorizationCode;
    private String upiQrcVoucherNum;
    private String balanceAmtEnc;

    /**
     * Each getter returns the stored reference as it is, with no copy. equals, hashCode and
     * toString read fields only through these getters, so a subclass that overrides a getter
     * changes what those three methods see.
     */
    public String getTransactionTime() {
        return transactionTime;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionDateWithYear() {
        return transactionDateWithYear;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getSettlementDateWithYear() {
        return settlementDateWithYear;
    }

    public String getRetrievalRefNum() {
        return retrievalRefNum;
    }

    public Integer getTransactionAmount() {
        return transactionAmount;
    }

    public Integer getActualTransactionAmount() {
        return actualTransactionAmount;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMarketingAllianceDiscountInstruction() {
        return marketingAllianceDiscountInstruction;
    }

    public String getThirdPartyDiscountInstruction() {
        return thirdPartyDiscountInstruction;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public String getThirdPartyBuyerId() {
        return thirdPartyBuyerId;
    }

    public String getThirdPartyBuyerUserName() {
        return thirdPartyBuyerUserName;
    }

    public String getThirdPartyOrderId() {
        return thirdPartyOrderId;
    }

    public String getThirdPartyPayInformation() {
        return thirdPartyPayInformation;
    }

    public Integer getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public Integer getDiscountStatus() {
        return discountStatus;
    }

    /**
     * The list returned here is the stored list object itself. A caller who adds to it or removes
     * from it changes this response's equals and hashCode results as well.
     */
    public List<Promotion> getPromotionList() {
        return promotionList;
    }

    public List<RawPromotion> getRawPromotionList() {
        return rawPromotionList;
    }

    public String getCardAttr() {
        return cardAttr;
    }

    public Integer getMerchantAllowance() {
        return merchantAllowance;
    }

    public Integer getThirdPartyAllowance() {
        return thirdPartyAllowance;
    }

    public Integer getThirdPartyPointDiscountAmount() {
        return thirdPartyPointDiscountAmount;
    }

    public Integer getInstallmentNumber() {
        return installmentNumber;
    }

    public Integer getInstallmentSellerPercent() {
        return installmentSellerPercent;
    }

    public String getMchntName() {
        return mchntName;
    }

    public String getConvMchntNo() {
        return convMchntNo;
    }

    public String getConvTermNo() {
        return convTermNo;
    }

    public String getChnlType() {
        return chnlType;
    }

    public String getPromotionAmt() {
        return promotionAmt;
    }

    public String getAcqInstCode() {
        return acqInstCode;
    }

    public String getIssInstCode() {
        return issInstCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getQueryFlag() {
        return queryFlag;
    }

    public String getThirdPartyDiscountInstrution() {
        return thirdPartyDiscountInstrution;
    }

    public String getUserId() {
        return userId;
    }

    public String getVerifyType() {
        return verifyType;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getUpiQrcVoucherNum() {
        return upiQrcVoucherNum;
    }

    public String getBalanceAmtEnc() {
        return balanceAmtEnc;
    }

    /**
     * Every setter accepts null and any string without validation. A null later matches only
     * another null in equals, hashes as 43 and prints as "null" in toString.
     */
    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionDateWithYear(String transactionDateWithYear) {
        this.transactionDateWithYear = transactionDateWithYear;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public void setSettlementDateWithYear(String settlementDateWithYear) {
        this.settlementDateWithYear = settlementDateWithYear;
    }

    public void setRetrievalRefNum(String retrievalRefNum) {
        this.retrievalRefNum = retrievalRefNum;
    }

    /**
     * No range or sign check is made here. Negative or zero amounts are stored as given and take
     * part in equality and hashing by their numeric value.
     */
    public void setTransactionAmount(Integer transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setActualTransactionAmount(Integer actualTransactionAmount) {
        this.actualTransactionAmount = actualTransactionAmount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMarketingAllianceDiscountInstruction(String marketingAllianceDiscountInstruction) {
        this.marketingAllianceDiscountInstruction = marketingAllianceDiscountInstruction;
    }

    public void setThirdPartyDiscountInstruction(String thirdPartyDiscountInstruction) {
        this.thirdPartyDiscountInstruction = thirdPartyDiscountInstruction;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public void setThirdPartyBuyerId(String thirdPartyBuyerId) {
        this.thirdPartyBuyerId = thirdPartyBuyerId;
    }

    public void setThirdPartyBuyerUserName(String thirdPartyBuyerUserName) {
        this.thirdPartyBuyerUserName = thirdPartyBuyerUserName;
    }

    public void setThirdPartyOrderId(String thirdPartyOrderId) {
        this.thirdPartyOrderId = thirdPartyOrderId;
    }

    public void setThirdPartyPayInformation(String thirdPartyPayInformation) {
        this.thirdPartyPayInformation = thirdPartyPayInformation;
    }

    public void setTotalDiscountAmount(Integer totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public void setDiscountStatus(Integer discountStatus) {
        this.discountStatus = discountStatus;
    }

    /**
     * The list reference is stored directly, so later changes the caller makes to the same list
     * show up in this object. If an instance sits in a HashSet or is a HashMap key, changing this
     * list or any other field afterwards alters hashCode. That can leave the instance impossible
     * to find by lookup.
     */
    public void setPromotionList(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    public void setRawPromotionList(List<RawPromotion> rawPromotionList) {
        this.rawPromotionList = rawPromotionList;
    }

    public void setCardAttr(String cardAttr) {
        this.cardAttr = cardAttr;
    }

    public void setMerchantAllowance(Integer merchantAllowance) {
        this.merchantAllowance = merchantAllowance;
    }

    public void setThirdPartyAllowance(Integer thirdPartyAllowance) {
        this.thirdPartyAllowance = thirdPartyAllowance;
    }

    public void setThirdPartyPointDiscountAmount(Integer thirdPartyPointDiscountAmount) {
        this.thirdPartyPointDiscountAmount = thirdPartyPointDiscountAmount;
    }

    public void setInstallmentNumber(Integer installmentNumber) {
        this.installmentNumber = installmentNumber;
    }

    public void setInstallmentSellerPercent(Integer installmentSellerPercent) {
        this.installmentSellerPercent = installmentSellerPercent;
    }

    public void setMchntName(String mchntName) {
        this.mchntName = mchntName;
    }

    public void setConvMchntNo(String convMchntNo) {
        this.convMchntNo = convMchntNo;
    }

    public void setConvTermNo(String convTermNo) {
        this.convTermNo = convTermNo;
    }

    public void setChnlType(String chnlType) {
        this.chnlType = chnlType;
    }

    public void setPromotionAmt(String promotionAmt) {
        this.promotionAmt = promotionAmt;
    }

    public void setAcqInstCode(String acqInstCode) {
        this.acqInstCode = acqInstCode;
    }

    public void setIssInstCode(String issInstCode) {
        this.issInstCode = issInstCode;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setQueryFlag(String queryFlag) {
        this.queryFlag = queryFlag;
    }

    /**
     * This setter writes only thirdPartyDiscountInstrution. Code that fills
     * thirdPartyDiscountInstruction through its own setter will not see the value stored here.
     */
    public void setThirdPartyDiscountInstrution(String thirdPartyDiscountInstrution) {
        this.thirdPartyDiscountInstrution = thirdPartyDiscountInstrution;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setUpiQrcVoucherNum(String upiQrcVoucherNum) {
        this.upiQrcVoucherNum = upiQrcVoucherNum;
    }

    /**
     * This is the last setter, and balanceAmtEnc is also the last field that equals, hashCode and
     * toString visit. A new field needs a matching step in all three methods, or objects that
     * differ only in that field will compare equal.
     */
    public void setBalanceAmtEnc(String balanceAmtEnc) {
        this.balanceAmtEnc = balanceAmtEnc;
    }

    /**
     * Compares field by field in declaration order and returns false at the first mismatch, so
     * later getters are not called. Inherited Unionpay2Res fields are not compared because
     * super.equals is never called. Two instances that differ only in superclass state therefore
     * count as equal.
     */
    public boolean equals(final Object o) {
        // The identity shortcut returns true at once when both references are the same object,
        // without reading any field.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a
        // NullPointerException. Any object that is not a Unionpay2PayRes or a subclass of it is
        // rejected at the same point.
        if (!(o instanceof Unionpay2PayRes)) return false;
        final Unionpay2PayRes other = (Unionpay2PayRes) o;
        // Calling canEqual on the other object, not on this one, keeps equals symmetric. If a
        // subclass overrides canEqual to accept only its own type, b.equals(a) and a.equals(b)
        // both return false. Without this call, the plain instance could accept the subclass while
        // the subclass rejected it.
        if (!other.canEqual(this)) return false;
        // Each field check follows the same null-safe pattern. When this side is null, the pair
        // matches only if the other side is null too. Otherwise this side's equals decides, so the
        // other side may be null without an exception.
        final Object this$transactionTime = this.getTransactionTime();
        final Object other$transactionTime = other.getTransactionTime();
        if (this$transactionTime == null ? other$transactionTime != null : !this$transactionTime.equals(other$transactionTime))
            return false;
        final Object this$transactionDate = this.getTransactionDate();
        final Object other$transactionDate = other.getTransactionDate();
        if (this$transactionDate == null ? other$transactionDate != null : !this$transactionDate.equals(other$transactionDate))
            return false;
        final Object this$transactionDateWithYear = this.getTransactionDateWithYear();
        final Object other$transactionDateWithYear = other.getTransactionDateWithYear();
        if (this$transactionDateWithYear == null ? other$transactionDateWithYear != null : !this$transactionDateWithYear.equals(other$transactionDateWithYear))
            return false;
        final Object this$settlementDate = this.getSettlementDate();
        final Object other$settlementDate = other.getSettlementDate();
        if (this$settlementDate == null ? other$settlementDate != null : !this$settlementDate.equals(other$settlementDate))
            return false;
        final Object this$settlementDateWithYear = this.getSettlementDateWithYear();
        final Object other$settlementDateWithYear = other.getSettlementDateWithYear();
        if (this$settlementDateWithYear == null ? other$settlementDateWithYear != null : !this$settlementDateWithYear.equals(other$settlementDateWithYear))
            return false;
        final Object this$retrievalRefNum = this.getRetrievalRefNum();
        final Object other$retrievalRefNum = other.getRetrievalRefNum();
        if (this$retrievalRefNum == null ? other$retrievalRefNum != null : !this$retrievalRefNum.equals(other$retrievalRefNum))
            return false;
        final Object this$transactionAmount = this.getTransactionAmount();
        final Object other$transactionAmount = other.getTransactionAmount();
        // For Integer values, Integer.equals compares the numbers, so two separately boxed 500
        // values match even when they are different objects. The reference comparison == would not
        // give that result.
        if (this$transactionAmount == null ? other$transactionAmount != null : !this$transactionAmount.equals(other$transactionAmount))
            return false;
        final Object this$actualTransactionAmount = this.getActualTransactionAmount();
        final Object other$actualTransactionAmount = other.getActualTransactionAmount();
        if (this$actualTransactionAmount == null ? other$actualTransactionAmount != null : !this$actualTransactionAmount.equals(other$actualTransactionAmount))
            return false;
        final Object this$amount = this.getAmount();
        final Object other$amount = other.getAmount();
        if (this$amount == null ? other$amount != null : !this$amount.equals(other$amount)) return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId)) return false;
        final Object this$marketingAllianceDiscountInstruction = this.getMarketingAllianceDiscountInstruction();
        final Object other$marketingAllianceDiscountInstruction = other.getMarketingAllianceDiscountInstruction();
        if (this$marketingAllianceDiscountInstruction == null ? other$marketingAllianceDiscountInstruction != null : !this$marketingAllianceDiscountInstruction.equals(other$marketingAllianceDiscountInstruction))
            return false;
        final Object this$thirdPartyDiscountInstruction = this.getThirdPartyDiscountInstruction();
        final Object other$thirdPartyDiscountInstruction = other.getThirdPartyDiscountInstruction();
        if (this$thirdPartyDiscountInstruction == null ? other$thirdPartyDiscountInstruction != null : !this$thirdPartyDiscountInstruction.equals(other$thirdPartyDiscountInstruction))
            return false;
        final Object this$thirdPartyName = this.getThirdPartyName();
        final Object other$thirdPartyName = other.getThirdPartyName();
        if (this$thirdPartyName == null ? other$thirdPartyName != null : !this$thirdPartyName.equals(other$thirdPartyName))
            return false;
        final Object this$thirdPartyBuyerId = this.getThirdPartyBuyerId();
        final Object other$thirdPartyBuyerId = other.getThirdPartyBuyerId();
        if (this$thirdPartyBuyerId == null ? other$thirdPartyBuyerId != null : !this$thirdPartyBuyerId.equals(other$thirdPartyBuyerId))
            return false;
        final Object this$thirdPartyBuyerUserName = this.getThirdPartyBuyerUserName();
        final Object other$thirdPartyBuyerUserName = other.getThirdPartyBuyerUserName();
        if (this$thirdPartyBuyerUserName == null ? other$thirdPartyBuyerUserName != null : !this$thirdPartyBuyerUserName.equals(other$thirdPartyBuyerUserName))
            return false;
        final Object this$thirdPartyOrderId = this.getThirdPartyOrderId();
        final Object other$thirdPartyOrderId = other.getThirdPartyOrderId();
        if (this$thirdPartyOrderId == null ? other$thirdPartyOrderId != null : !this$thirdPartyOrderId.equals(other$thirdPartyOrderId))
            return false;
        final Object this$thirdPartyPayInformation = this.getThirdPartyPayInformation();
        final Object other$thirdPartyPayInformation = other.getThirdPartyPayInformation();
        if (this$thirdPartyPayInformation == null ? other$thirdPartyPayInformation != null : !this$thirdPartyPayInformation.equals(other$thirdPartyPayInformation))
            return false;
        final Object this$totalDiscountAmount = this.getTotalDiscountAmount();
        final Object other$totalDiscountAmount = other.getTotalDiscountAmount();
        if (this$totalDiscountAmount == null ? other$totalDiscountAmount != null : !this$totalDiscountAmount.equals(other$totalDiscountAmount))
            return false;
        final Object this$discountStatus = this.getDiscountStatus();
        final Object other$discountStatus = other.getDiscountStatus();
        if (this$discountStatus == null ? other$discountStatus != null : !this$discountStatus.equals(other$discountStatus))
            return false;
        final Object this$promotionList = this.getPromotionList();
        final Object other$promotionList = other.getPromotionList();
        // List.equals requires both lists to have the same size and pairwise equal elements in the
        // same order. The same promotions in a different order therefore make the two responses
        // unequal.
        if (this$promotionList == null ? other$promotionList != null : !this$promotionList.equals(other$promotionList))
            return false;
        final Object this$rawPromotionList = this.getRawPromotionList();
        final Object other$rawPromotionList = other.getRawPromotionList();
        if (this$rawPromotionList == null ? other$rawPromotionList != null : !this$rawPromotionList.equals(other$rawPromotionList))
            return false;
        final Object this$cardAttr = this.getCardAttr();
        final Object other$cardAttr = other.getCardAttr();
        if (this$cardAttr == null ? other$cardAttr != null : !this$cardAttr.equals(other$cardAttr))
            return false;
        final Object this$merchantAllowance = this.getMerchantAllowance();
        final Object other$merchantAllowance = other.getMerchantAllowance();
        if (this$merchantAllowance == null ? other$merchantAllowance != null : !this$merchantAllowance.equals(other$merchantAllowance))
            return false;
        final Object this$thirdPartyAllowance = this.getThirdPartyAllowance();
        final Object other$thirdPartyAllowance = other.getThirdPartyAllowance();
        if (this$thirdPartyAllowance == null ? other$thirdPartyAllowance != null : !this$thirdPartyAllowance.equals(other$thirdPartyAllowance))
            return false;
        final Object this$thirdPartyPointDiscountAmount = this.getThirdPartyPointDiscountAmount();
        final Object other$thirdPartyPointDiscountAmount = other.getThirdPartyPointDiscountAmount();
        if (this$thirdPartyPointDiscountAmount == null ? other$thirdPartyPointDiscountAmount != null : !this$thirdPartyPointDiscountAmount.equals(other$thirdPartyPointDiscountAmount))
            return false;
        final Object this$installmentNumber = this.getInstallmentNumber();
        final Object other$installmentNumber = other.getInstallmentNumber();
        if (this$installmentNumber == null ? other$installmentNumber != null : !this$installmentNumber.equals(other$installmentNumber))
            return false;
        final Object this$installmentSellerPercent = this.getInstallmentSellerPercent();
        final Object other$installmentSellerPercent = other.getInstallmentSellerPercent();
        if (this$installmentSellerPercent == null ? other$installmentSellerPercent != null : !this$installmentSellerPercent.equals(other$installmentSellerPercent))
            return false;
        final Object this$mchntName = this.getMchntName();
        final Object other$mchntName = other.getMchntName();
        if (this$mchntName == null ? other$mchntName != null : !this$mchntName.equals(other$mchntName)) return false;
        final Object this$convMchntNo = this.getConvMchntNo();
        final Object other$convMchntNo = other.getConvMchntNo();
        if (this$convMchntNo == null ? other$convMchntNo != null : !this$convMchntNo.equals(other$convMchntNo))
            return false;
        final Object this$convTermNo = this.getConvTermNo();
        final Object other$convTermNo = other.getConvTermNo();
        if (this$convTermNo == null ? other$convTermNo != null : !this$convTermNo.equals(other$convTermNo))
            return false;
        final Object this$chnlType = this.getChnlType();
        final Object other$chnlType = other.getChnlType();
        if (this$chnlType == null ? other$chnlType != null : !this$chnlType.equals(other$chnlType))
            return false;
        final Object this$promotionAmt = this.getPromotionAmt();
        final Object other$promotionAmt = other.getPromotionAmt();
        if (this$promotionAmt == null ? other$promotionAmt != null : !this$promotionAmt.equals(other$promotionAmt))
            return false;
        final Object this$acqInstCode = this.getAcqInstCode();
        final Object other$acqInstCode = other.getAcqInstCode();
        if (this$acqInstCode == null ? other$acqInstCode != null : !this$acqInstCode.equals(other$acqInstCode))
            return false;
        final Object this$issInstCode = this.getIssInstCode();
        final Object other$issInstCode = other.getIssInstCode();
        if (this$issInstCode == null ? other$issInstCode != null : !this$issInstCode.equals(other$issInstCode))
            return false;
        final Object this$bankCardNo = this.getBankCardNo();
        final Object other$bankCardNo = other.getBankCardNo();
        if (this$bankCardNo == null ? other$bankCardNo != null : !this$bankCardNo.equals(other$bankCardNo))
            return false;
        final Object this$queryFlag = this.getQueryFlag();
        final Object other$queryFlag = other.getQueryFlag();
        if (this$queryFlag == null ? other$queryFlag != null : !this$queryFlag.equals(other$queryFlag))
            return false;
        final Object this$thirdPartyDiscountInstrution = this.getThirdPartyDiscountInstrution();
        final Object other$thirdPartyDiscountInstrution = other.getThirdPartyDiscountInstrution();
        // This check is independent of the thirdPartyDiscountInstruction check above. Objects must
        // agree on both fields to be equal.
        if (this$thirdPartyDiscountInstrution == null ? other$thirdPartyDiscountInstrution != null : !this$thirdPartyDiscountInstrution.equals(other$thirdPartyDiscountInstrution))
            return false;
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        final Object this$verifyType = this.getVerifyType();
        final Object other$verifyType = other.getVerifyType();
        if (this$verifyType == null ? other$verifyType != null : !this$verifyType.equals(other$verifyType))
            return false;
        final Object this$authorizationCode = this.getAuthorizationCode();
        final Object other$authorizationCode = other.getAuthorizationCode();
        if (this$authorizationCode == null ? other$authorizationCode != null : !this$authorizationCode.equals(other$authorizationCode))
            return false;
        final Object this$upiQrcVoucherNum = this.getUpiQrcVoucherNum();
        final Object other$upiQrcVoucherNum = other.getUpiQrcVoucherNum();
        if (this$upiQrcVoucherNum == null ? other$upiQrcVoucherNum != null : !this$upiQrcVoucherNum.equals(other$upiQrcVoucherNum))
            return false;
        final Object this$balanceAmtEnc = this.getBalanceAmtEnc();
        final Object other$balanceAmtEnc = other.getBalanceAmtEnc();
        if (this$balanceAmtEnc == null ? other$balanceAmtEnc != null : !this$balanceAmtEnc.equals(other$balanceAmtEnc))
            return false;
        // This is reached only when every declared field has matched, including the case where
        // both sides are null for every field.
        return true;
    }

    /**
     * Returns true for any Unionpay2PayRes, including subclasses. A subclass that adds state can
     * override this to accept only its own type, and equals then rejects mixed pairs in both
     * directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Unionpay2PayRes;
    }

    /**
     * Combines the fields in the same order and with the same null handling as equals. Objects
     * that equals reports as equal therefore always get the same hash. The superclass hash is not
     * mixed in, which matches equals ignoring inherited fields.
     */
    public int hashCode() {
        // 59 is the multiplier applied before each field is added. Multiplying first makes field
        // order matter, so swapping two values between fields usually changes the result.
        final int PRIME = 59;
        // Starting at 1 rather than 0 makes the first field's contribution shift with later
        // multiplications. The initial value still takes part in the final sum.
        int result = 1;
        final Object $transactionTime = this.getTransactionTime();
        // Each step computes result*59 plus the field's hash, with 43 used for null. With every
        // field null, the first step gives 1*59+43=102 and the second gives 102*59+43=6061. int
        // arithmetic then wraps silently on overflow as further fields are added, which is
        // expected here.
        result = result * PRIME + ($transactionTime == null ? 43 : $transactionTime.hashCode());
        final Object $transactionDate = this.getTransactionDate();
        result = result * PRIME + ($transactionDate == null ? 43 : $transactionDate.hashCode());
        final Object $transactionDateWithYear = this.getTransactionDateWithYear();
        result = result * PRIME + ($transactionDateWithYear == null ? 43 : $transactionDateWithYear.hashCode());
        final Object $settlementDate = this.getSettlementDate();
        result = result * PRIME + ($settlementDate == null ? 43 : $settlementDate.hashCode());
        final Object $settlementDateWithYear = this.getSettlementDateWithYear();
        result = result * PRIME + ($settlementDateWithYear == null ? 43 : $settlementDateWithYear.hashCode());
        final Object $retrievalRefNum = this.getRetrievalRefNum();
        result = result * PRIME + ($retrievalRefNum == null ? 43 : $retrievalRefNum.hashCode());
        final Object $transactionAmount = this.getTransactionAmount();
        // Integer.hashCode is the int value itself, so an amount of 500 adds 500 at this step,
        // while null adds 43. A stored 43 and a null therefore add the same amount at this step,
        // but equals still tells them apart.
        result = result * PRIME + ($transactionAmount == null ? 43 : $transactionAmount.hashCode());
        final Object $actualTransactionAmount = this.getActualTransactionAmount();
        result = result * PRIME + ($actualTransactionAmount == null ? 43 : $actualTransactionAmount.hashCode());
        final Object $amount = this.getAmount();
        result = result * PRIME + ($amount == null ? 43 : $amount.hashCode());
        final Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $marketingAllianceDiscountInstruction = this.getMarketingAllianceDiscountInstruction();
        result = result * PRIME + ($marketingAllianceDiscountInstruction == null ? 43 : $marketingAllianceDiscountInstruction.hashCode());
        final Object $thirdPartyDiscountInstruction = this.getThirdPartyDiscountInstruction();
        result = result * PRIME + ($thirdPartyDiscountInstruction == null ? 43 : $thirdPartyDiscountInstruction.hashCode());
        final Object $thirdPartyName = this.getThirdPartyName();
        result = result * PRIME + ($thirdPartyName == null ? 43 : $thirdPartyName.hashCode());
        final Object $thirdPartyBuyerId = this.getThirdPartyBuyerId();
        result = result * PRIME + ($thirdPartyBuyerId == null ? 43 : $thirdPartyBuyerId.hashCode());
        final Object $thirdPartyBuyerUserName = this.getThirdPartyBuyerUserName();
        result = result * PRIME + ($thirdPartyBuyerUserName == null ? 43 : $thirdPartyBuyerUserName.hashCode());
        final Object $thirdPartyOrderId = this.getThirdPartyOrderId();
        result = result * PRIME + ($thirdPartyOrderId == null ? 43 : $thirdPartyOrderId.hashCode());
        final Object $thirdPartyPayInformation = this.getThirdPartyPayInformation();
        result = result * PRIME + ($thirdPartyPayInformation == null ? 43 : $thirdPartyPayInformation.hashCode());
        final Object $totalDiscountAmount = this.getTotalDiscountAmount();
        result = result * PRIME + ($totalDiscountAmount == null ? 43 : $totalDiscountAmount.hashCode());
        final Object $discountStatus = this.getDiscountStatus();
        result = result * PRIME + ($discountStatus == null ? 43 : $discountStatus.hashCode());
        final Object $promotionList = this.getPromotionList();
        // List.hashCode is computed from the elements in order. An empty list and a null list
        // therefore contribute differently here (1 versus 43), just as equals treats them as
        // different.
        result = result * PRIME + ($promotionList == null ? 43 : $promotionList.hashCode());
        final Object $rawPromotionList = this.getRawPromotionList();
        result = result * PRIME + ($rawPromotionList == null ? 43 : $rawPromotionList.hashCode());
        final Object $cardAttr = this.getCardAttr();
        result = result * PRIME + ($cardAttr == null ? 43 : $cardAttr.hashCode());
        final Object $merchantAllowance = this.getMerchantAllowance();
        result = result * PRIME + ($merchantAllowance == null ? 43 : $merchantAllowance.hashCode());
        final Object $thirdPartyAllowance = this.getThirdPartyAllowance();
        result = result * PRIME + ($thirdPartyAllowance == null ? 43 : $thirdPartyAllowance.hashCode());
        final Object $thirdPartyPointDiscountAmount = this.getThirdPartyPointDiscountAmount();
        result = result * PRIME + ($thirdPartyPointDiscountAmount == null ? 43 : $thirdPartyPointDiscountAmount.hashCode());
        final Object $installmentNumber = this.getInstallmentNumber();
        result = result * PRIME + ($installmentNumber == null ? 43 : $installmentNumber.hashCode());
        final Object $installmentSellerPercent = this.getInstallmentSellerPercent();
        result = result * PRIME + ($installmentSellerPercent == null ? 43 : $installmentSellerPercent.hashCode());
        final Object $mchntName = this.getMchntName();
        result = result * PRIME + ($mchntName == null ? 43 : $mchntName.hashCode());
        final Object $convMchntNo = this.getConvMchntNo();
        result = result * PRIME + ($convMchntNo == null ? 43 : $convMchntNo.hashCode());
        final Object $convTermNo = this.getConvTermNo();
        result = result * PRIME + ($convTermNo == null ? 43 : $convTermNo.hashCode());
        final Object $chnlType = this.getChnlType();
        result = result * PRIME + ($chnlType == null ? 43 : $chnlType.hashCode());
        final Object $promotionAmt = this.getPromotionAmt();
        result = result * PRIME + ($promotionAmt == null ? 43 : $promotionAmt.hashCode());
        final Object $acqInstCode = this.getAcqInstCode();
        result = result * PRIME + ($acqInstCode == null ? 43 : $acqInstCode.hashCode());
        final Object $issInstCode = this.getIssInstCode();
        result = result * PRIME + ($issInstCode == null ? 43 : $issInstCode.hashCode());
        final Object $bankCardNo = this.getBankCardNo();
        result = result * PRIME + ($bankCardNo == null ? 43 : $bankCardNo.hashCode());
        final Object $queryFlag = this.getQueryFlag();
        result = result * PRIME + ($queryFlag == null ? 43 : $queryFlag.hashCode());
        final Object $thirdPartyDiscountInstrution = this.getThirdPartyDiscountInstrution();
        result = result * PRIME + ($thirdPartyDiscountInstrution == null ? 43 : $thirdPartyDiscountInstrution.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $verifyType = this.getVerifyType();
        result = result * PRIME + ($verifyType == null ? 43 : $verifyType.hashCode());
        final Object $authorizationCode = this.getAuthorizationCode();
        result = result * PRIME + ($authorizationCode == null ? 43 : $authorizationCode.hashCode());
        final Object $upiQrcVoucherNum = this.getUpiQrcVoucherNum();
        result = result * PRIME + ($upiQrcVoucherNum == null ? 43 : $upiQrcVoucherNum.hashCode());
        final Object $balanceAmtEnc = this.getBalanceAmtEnc();
        // This is the last field folded in. Its position must match the last check in equals only
        // for readability; for correctness, what matters is that both methods read the same set of
        // fields.
        result = result * PRIME + ($balanceAmtEnc == null ? 43 : $balanceAmtEnc.hashCode());
        // The result may be negative after overflow. Callers such as hash tables reduce it
        // themselves, so no adjustment is made here.
        return result;
    }

    /**
     * Builds one line of the form Unionpay2PayRes(name=value, ...), listing every declared field
     * in declaration order through its getter. String concatenation turns null into the text
     * "null". The lists print through their own toString, which in turn uses each element's
     * toString.
     */
    public String toString() {
        // Inherited Unionpay2Res fields do not appear because super.toString is never called. The
        // text is built again on every call from the current field values, so it reflects any
        // change made through the setters or the stored lists.
        return "Unionpay2PayRes(transactionTime=" + this.getTransactionTime() + ", transactionDate=" + this.getTransactionDate() + ", transactionDateWithYear=" + this.getTransactionDateWithYear() + ", settlementDate=" + this.getSettlementDate() + ", settlementDateWithYear=" + this.getSettlementDateWithYear() + ", retrievalRefNum=" + this.getRetrievalRefNum() + ", transactionAmount=" + this.getTransactionAmount() + ", actualTransactionAmount=" + this.getActualTransactionAmount() + ", amount=" + this.getAmount() + ", orderId=" + this.getOrderId() + ", marketingAllianceDiscountInstruction=" + this.getMarketingAllianceDiscountInstruction() + ", thirdPartyDiscountInstruction=" + this.getThirdPartyDiscountInstruction() + ", thirdPartyName=" + this.getThirdPartyName() + ", thirdPartyBuyerId=" + this.getThirdPartyBuyerId() + ", thirdPartyBuyerUserName=" + this.getThirdPartyBuyerUserName() + ", thirdPartyOrderId=" + this.getThirdPartyOrderId() + ", thirdPartyPayInformation=" + this.getThirdPartyPayInformation() + ", totalDiscountAmount=" + this.getTotalDiscountAmount() + ", discountStatus=" + this.getDiscountStatus() + ", promotionList=" + this.getPromotionList() + ", rawPromotionList=" + this.getRawPromotionList() + ", cardAttr=" + this.getCardAttr() + ", merchantAllowance=" + this.getMerchantAllowance() + ", thirdPartyAllowance=" + this.getThirdPartyAllowance() + ", thirdPartyPointDiscountAmount=" + this.getThirdPartyPointDiscountAmount() + ", installmentNumber=" + this.getInstallmentNumber() + ", installmentSellerPercent=" + this.getInstallmentSellerPercent() + ", mchntName=" + this.getMchntName() + ", convMchntNo=" + this.getConvMchntNo() + ", convTermNo=" + this.getConvTermNo() + ", chnlType=" + this.getChnlType() + ", promotionAmt=" + this.getPromotionAmt() + ", acqInstCode=" + this.getAcqInstCode() + ", issInstCode=" + this.getIssInstCode() + ", bankCardNo=" + this.getBankCardNo() + ", queryFlag=" + this.getQueryFlag() + ", thirdPartyDiscountInstrution=" + this.getThirdPartyDiscountInstrution() + ", userId=" + this.getUserId() + ", verifyType=" + this.getVerifyType() + ", authorizationCode=" + this.getAuthorizationCode() + ", upiQrcVoucherNum=" + this.getUpiQrcVoucherNum() + ", balanceAmtEnc=" + this.getBalanceAmtEnc() + ")";
    }
}
