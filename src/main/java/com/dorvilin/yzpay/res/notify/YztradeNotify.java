/*
 * A mutable data holder for one transaction callback, with 25 fields: 24 Strings plus the amount,
 * held as a Long. It is filled through a public no-argument constructor and setters, and read back
 * through getters. attachRemark wraps the raw trxreserved text in an AttachRemark object. equals,
 * hashCode and toString each walk all 25 fields in declaration order, so any two instances that
 * differ in any single field, the signature included, are unequal. No method validates, converts
 * or cross-checks the values it stores.
 */
package com.dorvilin.yzpay.res.notify;

import com.dorvilin.wxpay.model.MapXml;
import com.dorvilin.yzpay.model.AttachRemark;

import io.swagger.annotations.ApiModel;

/**
 * The annotation only labels the model in the Swagger API documentation. It has no effect on how
 * instances are built, compared or serialized.
 */
@ApiModel(value = "邮政交易回调")
public class YztradeNotify implements MapXml {
   /**
    * Unlike most fields, appid carries no inline label. It is still compared, hashed and printed
    * like every other field.
    */
   private String appid ;
    private String outtrxid	;//商户订单号
    private String trxcode	;//交易代码
    private String trxid;//系统流水号
    /**
     * trxamt is the only non-String field. Because it is a boxed Long, an amount that was never
     * set stays null rather than becoming 0. Its label gives the unit as fen, so 1250 means 12.50
     * in the major currency unit.
     */
    private Long trxamt	;//交易金额（分）
    private String trxdate	;//交易日期
    private String paytime	;//支付完成时间
    private String chnltrxid;//渠道流水号
    /**
     * trxstatus is kept as free text. Nothing in this class restricts it to a fixed set of status
     * codes.
     */
    private String trxstatus	;//交易状态
    private String cusid;	//商户号
    private String termno	;//商户终端号
    private String termbatchid;//商户批次号
    private String termtraceno;//商户流水号
    private String termauthno;//商户授权号
    private String termrefnum;//商户参考号
    /**
     * This holds the raw remark text. The parsed view comes only from attachRemark(), which reads
     * this field afresh on each call.
     */
    private String trxreserved;//交易备注，用于解析附加信息
    private String srctrxid;	//原系统流水号
    /**
     * cusorderid carries the same label as outtrxid, but the two are independent fields. Each is
     * set, compared and hashed on its own, and nothing keeps them in sync.
     */
    private String cusorderid;//商户订单号
    private String acct;	//付款凭证
    /**
     * fee is stored as a String even though it is labelled as a rate. Any arithmetic must parse it
     * first, and this class never does.
     */
    private String fee	;//费率
    private String signtype;//签名类型
    private String cmid;
    private String chnlid;	//渠道id
    private String chnldata	;//渠道数据
    /**
     * sign is part of equality and hashing. Two callbacks that are identical except for the
     * signature are therefore unequal and land in different hash buckets.
     */
    private String sign;	//签名

    /**
     * A new AttachRemark is constructed on every call from whatever trxreserved holds at that
     * moment, including null. Nothing is cached, so a later setTrxreserved is reflected on the
     * next call, and repeated calls return distinct objects.
     */
    public AttachRemark attachRemark() {
        return new AttachRemark(trxreserved) ;
    }
    /**
     * Leaves all 25 fields null. Instances are expected to be completed afterwards through the
     * setters.
     */
    public YztradeNotify() {
    }

    public String getAppid() {
        return this.appid;
    }

    public String getOuttrxid() {
        return this.outtrxid;
    }

    public String getTrxcode() {
        return this.trxcode;
    }

    public String getTrxid() {
        return this.trxid;
    }

    /**
     * Returns the boxed value. Auto-unboxing it into a primitive long throws NullPointerException
     * when the amount was never set.
     */
    public Long getTrxamt() {
        return this.trxamt;
    }

    public String getTrxdate() {
        return this.trxdate;
    }

    public String getPaytime() {
        return this.paytime;
    }

    public String getChnltrxid() {
        return this.chnltrxid;
    }

    public String getTrxstatus() {
        return this.trxstatus;
    }

    public String getCusid() {
        return this.cusid;
    }

    public String getTermno() {
        return this.termno;
    }

    public String getTermbatchid() {
        return this.termbatchid;
    }

    public String getTermtraceno() {
        return this.termtraceno;
    }

    public String getTermauthno() {
        return this.termauthno;
    }

    public String getTermrefnum() {
        return this.termrefnum;
    }

    /**
     * Returns the unparsed text. Callers that need its parsed contents use attachRemark() instead.
     */
    public String getTrxreserved() {
        return this.trxreserved;
    }

    public String getSrctrxid() {
        return this.srctrxid;
    }

    public String getCusorderid() {
        return this.cusorderid;
    }

    public String getAcct() {
        return this.acct;
    }

    public String getFee() {
        return this.fee;
    }

    public String getSigntype() {
        return this.signtype;
    }

    public String getCmid() {
        return this.cmid;
    }

    public String getChnlid() {
        return this.chnlid;
    }

    public String getChnldata() {
        return this.chnldata;
    }

    public String getSign() {
        return this.sign;
    }

    /**
     * Like every setter below, this stores the argument as-is, with no trimming, null check or
     * format check.
     */
    public void setAppid(final String appid) {
        this.appid = appid;
    }

    public void setOuttrxid(final String outtrxid) {
        this.outtrxid = outtrxid;
    }

    public void setTrxcode(final String trxcode) {
        this.trxcode = trxcode;
    }

    public void setTrxid(final String trxid) {
        this.trxid = trxid;
    }

    /**
     * Accepts null, zero or negative amounts without complaint. Any range rule must be enforced by
     * the caller.
     */
    public void setTrxamt(final Long trxamt) {
        this.trxamt = trxamt;
    }

    public void setTrxdate(final String trxdate) {
        this.trxdate = trxdate;
    }

    public void setPaytime(final String paytime) {
        this.paytime = paytime;
    }

    public void setChnltrxid(final String chnltrxid) {
        this.chnltrxid = chnltrxid;
    }

    public void setTrxstatus(final String trxstatus) {
        this.trxstatus = trxstatus;
    }

    public void setCusid(final String cusid) {
        this.cusid = cusid;
    }

    public void setTermno(final String termno) {
        this.termno = termno;
    }

    public void setTermbatchid(final String termbatchid) {
        this.termbatchid = termbatchid;
    }

    public void setTermtraceno(final String termtraceno) {
        this.termtraceno = termtraceno;
    }

    public void setTermauthno(final String termauthno) {
        this.termauthno = termauthno;
    }

    public void setTermrefnum(final String termrefnum) {
        this.termrefnum = termrefnum;
    }

    public void setTrxreserved(final String trxreserved) {
        this.trxreserved = trxreserved;
    }

    public void setSrctrxid(final String srctrxid) {
        this.srctrxid = srctrxid;
    }

    public void setCusorderid(final String cusorderid) {
        this.cusorderid = cusorderid;
    }

    public void setAcct(final String acct) {
        this.acct = acct;
    }

    public void setFee(final String fee) {
        this.fee = fee;
    }

    public void setSigntype(final String signtype) {
        this.signtype = signtype;
    }

    public void setCmid(final String cmid) {
        this.cmid = cmid;
    }

    public void setChnlid(final String chnlid) {
        this.chnlid = chnlid;
    }

    public void setChnldata(final String chnldata) {
        this.chnldata = chnldata;
    }
    /**
     * Behaves exactly like the other setters. The missing final modifier on the parameter does not
     * change what is stored.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Equality is decided field by field in declaration order, returning false at the first
     * mismatch. Any two nulls match, and a null never matches a non-null value. For example, two
     * instances that differ only in cusid get past the first nine checks and fail on the tenth.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof YztradeNotify)) {
            return false;
        } else {
            YztradeNotify other = (YztradeNotify)o;
            // Asking the other object whether it accepts this one keeps equality symmetric. A
            // subclass that narrows canEqual cannot be equal to a plain instance from either side.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // In the labeled form, a match breaks out of the block and skips the return false.
                // It applies the same null rule as the unlabeled checks, only with the branches
                // inverted.
                appidEqual: {
                    Object this$appid = this.getAppid();
                    Object other$appid = other.getAppid();
                    if (this$appid == null) {
                        if (other$appid == null) {
                            break appidEqual;
                        }
                    } else if (this$appid.equals(other$appid)) {
                        break appidEqual;
                    }

                    return false;
                }

                Object this$outtrxid = this.getOuttrxid();
                Object other$outtrxid = other.getOuttrxid();
                // A null value on this side matches only a null on the other side. Otherwise
                // String.equals decides, which is case-sensitive, so "abc" and "ABC" differ.
                if (this$outtrxid == null) {
                    if (other$outtrxid != null) {
                        return false;
                    }
                } else if (!this$outtrxid.equals(other$outtrxid)) {
                    return false;
                }

                Object this$trxcode = this.getTrxcode();
                Object other$trxcode = other.getTrxcode();
                if (this$trxcode == null) {
                    if (other$trxcode != null) {
                        return false;
                    }
                } else if (!this$trxcode.equals(other$trxcode)) {
                    return false;
                }

                Object this$trxid = this.getTrxid();
                Object other$trxid = other.getTrxid();
                if (this$trxid == null) {
                    if (other$trxid != null) {
                        return false;
                    }
                } else if (!this$trxid.equals(other$trxid)) {
                    return false;
                }

                trxamtEqual: {
                    // The amount is compared with Long.equals, which compares the numbers rather
                    // than object identity. Two separately boxed 1250L values are therefore equal.
                    Object this$trxamt = this.getTrxamt();
                    Object other$trxamt = other.getTrxamt();
                    if (this$trxamt == null) {
                        if (other$trxamt == null) {
                            break trxamtEqual;
                        }
                    } else if (this$trxamt.equals(other$trxamt)) {
                        break trxamtEqual;
                    }

                    return false;
                }

                Object this$trxdate = this.getTrxdate();
                Object other$trxdate = other.getTrxdate();
                if (this$trxdate == null) {
                    if (other$trxdate != null) {
                        return false;
                    }
                } else if (!this$trxdate.equals(other$trxdate)) {
                    return false;
                }

                Object this$paytime = this.getPaytime();
                Object other$paytime = other.getPaytime();
                if (this$paytime == null) {
                    if (other$paytime != null) {
                        return false;
                    }
                } else if (!this$paytime.equals(other$paytime)) {
                    return false;
                }

                Object this$chnltrxid = this.getChnltrxid();
                Object other$chnltrxid = other.getChnltrxid();
                if (this$chnltrxid == null) {
                    if (other$chnltrxid != null) {
                        return false;
                    }
                } else if (!this$chnltrxid.equals(other$chnltrxid)) {
                    return false;
                }

                Object this$trxstatus = this.getTrxstatus();
                Object other$trxstatus = other.getTrxstatus();
                if (this$trxstatus == null) {
                    if (other$trxstatus != null) {
                        return false;
                    }
                } else if (!this$trxstatus.equals(other$trxstatus)) {
                    return false;
                }

                Object this$cusid = this.getCusid();
                Object other$cusid = other.getCusid();
                if (this$cusid == null) {
                    if (other$cusid != null) {
                        return false;
                    }
                } else if (!this$cusid.equals(other$cusid)) {
                    return false;
                }

                Object this$termno = this.getTermno();
                Object other$termno = other.getTermno();
                if (this$termno == null) {
                    if (other$termno != null) {
                        return false;
                    }
                } else if (!this$termno.equals(other$termno)) {
                    return false;
                }

                termbatchidEqual: {
                    Object this$termbatchid = this.getTermbatchid();
                    Object other$termbatchid = other.getTermbatchid();
                    if (this$termbatchid == null) {
                        if (other$termbatchid == null) {
                            break termbatchidEqual;
                        }
                    } else if (this$termbatchid.equals(other$termbatchid)) {
                        break termbatchidEqual;
                    }

                    return false;
                }

                termtracenoEqual: {
                    Object this$termtraceno = this.getTermtraceno();
                    Object other$termtraceno = other.getTermtraceno();
                    if (this$termtraceno == null) {
                        if (other$termtraceno == null) {
                            break termtracenoEqual;
                        }
                    } else if (this$termtraceno.equals(other$termtraceno)) {
                        break termtracenoEqual;
                    }

                    return false;
                }

                termauthnoEqual: {
                    Object this$termauthno = this.getTermauthno();
                    Object other$termauthno = other.getTermauthno();
                    if (this$termauthno == null) {
                        if (other$termauthno == null) {
                            break termauthnoEqual;
                        }
                    } else if (this$termauthno.equals(other$termauthno)) {
                        break termauthnoEqual;
                    }

                    return false;
                }

                termrefnumEqual: {
                    Object this$termrefnum = this.getTermrefnum();
                    Object other$termrefnum = other.getTermrefnum();
                    if (this$termrefnum == null) {
                        if (other$termrefnum == null) {
                            break termrefnumEqual;
                        }
                    } else if (this$termrefnum.equals(other$termrefnum)) {
                        break termrefnumEqual;
                    }

                    return false;
                }

                // The remark is compared as raw text. Two remarks that would parse to the same
                // AttachRemark but differ in spacing or order still make the objects unequal.
                Object this$trxreserved = this.getTrxreserved();
                Object other$trxreserved = other.getTrxreserved();
                if (this$trxreserved == null) {
                    if (other$trxreserved != null) {
                        return false;
                    }
                } else if (!this$trxreserved.equals(other$trxreserved)) {
                    return false;
                }

                srctrxidEqual: {
                    Object this$srctrxid = this.getSrctrxid();
                    Object other$srctrxid = other.getSrctrxid();
                    if (this$srctrxid == null) {
                        if (other$srctrxid == null) {
                            break srctrxidEqual;
                        }
                    } else if (this$srctrxid.equals(other$srctrxid)) {
                        break srctrxidEqual;
                    }

                    return false;
                }

                Object this$cusorderid = this.getCusorderid();
                Object other$cusorderid = other.getCusorderid();
                if (this$cusorderid == null) {
                    if (other$cusorderid != null) {
                        return false;
                    }
                } else if (!this$cusorderid.equals(other$cusorderid)) {
                    return false;
                }

                acctEqual: {
                    Object this$acct = this.getAcct();
                    Object other$acct = other.getAcct();
                    if (this$acct == null) {
                        if (other$acct == null) {
                            break acctEqual;
                        }
                    } else if (this$acct.equals(other$acct)) {
                        break acctEqual;
                    }

                    return false;
                }

                // fee is compared as text, so "0.6" and "0.60" count as different values.
                feeEqual: {
                    Object this$fee = this.getFee();
                    Object other$fee = other.getFee();
                    if (this$fee == null) {
                        if (other$fee == null) {
                            break feeEqual;
                        }
                    } else if (this$fee.equals(other$fee)) {
                        break feeEqual;
                    }

                    return false;
                }

                Object this$signtype = this.getSigntype();
                Object other$signtype = other.getSigntype();
                if (this$signtype == null) {
                    if (other$signtype != null) {
                        return false;
                    }
                } else if (!this$signtype.equals(other$signtype)) {
                    return false;
                }

                cmidEqual: {
                    Object this$cmid = this.getCmid();
                    Object other$cmid = other.getCmid();
                    if (this$cmid == null) {
                        if (other$cmid == null) {
                            break cmidEqual;
                        }
                    } else if (this$cmid.equals(other$cmid)) {
                        break cmidEqual;
                    }

                    return false;
                }

                Object this$chnlid = this.getChnlid();
                Object other$chnlid = other.getChnlid();
                if (this$chnlid == null) {
                    if (other$chnlid != null) {
                        return false;
                    }
                } else if (!this$chnlid.equals(other$chnlid)) {
                    return false;
                }

                Object this$chnldata = this.getChnldata();
                Object other$chnldata = other.getChnldata();
                if (this$chnldata == null) {
                    if (other$chnldata != null) {
                        return false;
                    }
                } else if (!this$chnldata.equals(other$chnldata)) {
                    return false;
                }


                // The signature is checked last, after all business fields have already matched.
                Object this$sign = this.getSign();
                Object other$sign = other.getSign();
                if (this$sign == null) {
                    if (other$sign != null) {
                        return false;
                    }
                } else if (!this$sign.equals(other$sign)) {
                    return false;
                }


                // This point is reached only when all 25 fields have passed their null-safe
                // comparison.
                return true;
            }
        }
    }

    /**
     * Subclasses that add state can override this to refuse equality with a plain instance. equals
     * calls it on the other object, not on this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof YztradeNotify;
    }

    /**
     * Each of the 25 fields is folded into the hash in the same order equals checks them, so equal
     * objects always produce equal hashes. Each step computes result = result * 59 + h, where h is
     * the field's hashCode, or 43 when the field is null. Integer overflow simply wraps around,
     * which still gives a consistent value.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $appid = this.getAppid();
        // Starting from 1 with a null appid gives 1 * 59 + 43 = 102. If outtrxid is also null, the
        // next step gives 102 * 59 + 43 = 6061.
        result = result * 59 + ($appid == null ? 43 : $appid.hashCode());
        Object $outtrxid = this.getOuttrxid();
        result = result * 59 + ($outtrxid == null ? 43 : $outtrxid.hashCode());
        Object $trxcode = this.getTrxcode();
        result = result * 59 + ($trxcode == null ? 43 : $trxcode.hashCode());
        Object $trxid = this.getTrxid();
        result = result * 59 + ($trxid == null ? 43 : $trxid.hashCode());
        Object $trxamt = this.getTrxamt();
        // Long.hashCode folds the high 32 bits into the low 32 bits. An amount of 1250 therefore
        // contributes 1250, and a null amount contributes 43.
        result = result * 59 + ($trxamt == null ? 43 : $trxamt.hashCode());
        Object $trxdate = this.getTrxdate();
        result = result * 59 + ($trxdate == null ? 43 : $trxdate.hashCode());
        Object $paytime = this.getPaytime();
        result = result * 59 + ($paytime == null ? 43 : $paytime.hashCode());
        Object $chnltrxid = this.getChnltrxid();
        result = result * 59 + ($chnltrxid == null ? 43 : $chnltrxid.hashCode());
        Object $trxstatus = this.getTrxstatus();
        result = result * 59 + ($trxstatus == null ? 43 : $trxstatus.hashCode());
        Object $cusid = this.getCusid();
        result = result * 59 + ($cusid == null ? 43 : $cusid.hashCode());
        Object $termno = this.getTermno();
        result = result * 59 + ($termno == null ? 43 : $termno.hashCode());
        Object $termbatchid = this.getTermbatchid();
        result = result * 59 + ($termbatchid == null ? 43 : $termbatchid.hashCode());
        Object $termtraceno = this.getTermtraceno();
        result = result * 59 + ($termtraceno == null ? 43 : $termtraceno.hashCode());
        Object $termauthno = this.getTermauthno();
        result = result * 59 + ($termauthno == null ? 43 : $termauthno.hashCode());
        Object $termrefnum = this.getTermrefnum();
        result = result * 59 + ($termrefnum == null ? 43 : $termrefnum.hashCode());
        Object $trxreserved = this.getTrxreserved();
        // The raw remark string feeds the hash, matching how equals compares it as text.
        result = result * 59 + ($trxreserved == null ? 43 : $trxreserved.hashCode());
        Object $srctrxid = this.getSrctrxid();
        result = result * 59 + ($srctrxid == null ? 43 : $srctrxid.hashCode());
        Object $cusorderid = this.getCusorderid();
        result = result * 59 + ($cusorderid == null ? 43 : $cusorderid.hashCode());
        Object $acct = this.getAcct();
        result = result * 59 + ($acct == null ? 43 : $acct.hashCode());
        Object $fee = this.getFee();
        result = result * 59 + ($fee == null ? 43 : $fee.hashCode());
        Object $signtype = this.getSigntype();
        result = result * 59 + ($signtype == null ? 43 : $signtype.hashCode());
        Object $cmid = this.getCmid();
        result = result * 59 + ($cmid == null ? 43 : $cmid.hashCode());
        Object $chnlid = this.getChnlid();
        result = result * 59 + ($chnlid == null ? 43 : $chnlid.hashCode());
        Object $chnldata = this.getChnldata();
        result = result * 59 + ($chnldata == null ? 43 : $chnldata.hashCode());
        Object $sign = this.getSign();
        // The signature is folded in last, mirroring its place at the end of equals.
        result = result * 59 + ($sign == null ? 43 : $sign.hashCode());
        return result;
    }

    /**
     * Prints all 25 fields in declaration order as name=value pairs, with unset fields shown as
     * "null". The signature and the payment-credential field appear in full in the output.
     */
    @Override
    public String toString() {
        return "YztradeNotify(appid=" + this.getAppid() + ", outtrxid=" + this.getOuttrxid() + ", trxcode=" + this.getTrxcode() + ", trxid=" + this.getTrxid() + ", trxamt=" + this.getTrxamt() + ", trxdate=" + this.getTrxdate() + ", paytime=" + this.getPaytime() + ", chnltrxid=" + this.getChnltrxid() + ", trxstatus=" + this.getTrxstatus() + ", cusid=" + this.getCusid() + ", termno=" + this.getTermno() + ", termbatchid=" + this.getTermbatchid() + ", termtraceno=" + this.getTermtraceno() + ", termauthno=" + this.getTermauthno() + ", termrefnum=" + this.getTermrefnum() + ", trxreserved=" + this.getTrxreserved() + ", srctrxid=" + this.getSrctrxid() + ", cusorderid=" + this.getCusorderid() + ", acct=" + this.getAcct() + ", fee=" + this.getFee() + ", signtype=" + this.getSigntype() + ", cmid=" + this.getCmid() + ", chnlid=" + this.getChnlid() + ", chnldata=" + this.getChnldata() + ", sign=" + this.getSign() + ")";
    }
}
