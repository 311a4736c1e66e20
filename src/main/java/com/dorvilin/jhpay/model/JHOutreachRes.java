/*
 * Response counterpart of the outreach request: it echoes the request serial, customer,
 * transaction code and language on top of the common JhpayRes fields. equals, hashCode and
 * toString look only at these four fields, so two responses that differ only in inherited fields
 * compare equal.
 */
package com.dorvilin.jhpay.model;

public class JHOutreachRes extends JhpayRes {

    private String REQUEST_SN;
    private String CUST_ID;
    private String TX_CODE;
    private String LANGUAGE;

    public String getREQUEST_SN() {
        return REQUEST_SN;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public String getTX_CODE() {
        return TX_CODE;
    }

    public String getLANGUAGE() {
        return LANGUAGE;
    }

    public void setREQUEST_SN(String REQUEST_SN) {
        this.REQUEST_SN = REQUEST_SN;
    }

    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    }

    public void setTX_CODE(String TX_CODE) {
        this.TX_CODE = TX_CODE;
    }

    public void setLANGUAGE(String LANGUAGE) {
        this.LANGUAGE = LANGUAGE;
    }

    /**
     * Compares the four declared fields by value, with null equal to null; inherited fields are
     * not consulted.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof JHOutreachRes)) return false;
        final JHOutreachRes other = (JHOutreachRes) o;
        if (!other.canEqual(this)) return false;
        final Object this$REQUEST_SN = this.getREQUEST_SN();
        final Object other$REQUEST_SN = other.getREQUEST_SN();
        if (this$REQUEST_SN == null ? other$REQUEST_SN != null : !this$REQUEST_SN.equals(other$REQUEST_SN)) return false;
        final Object this$CUST_ID = this.getCUST_ID();
        final Object other$CUST_ID = other.getCUST_ID();
        if (this$CUST_ID == null ? other$CUST_ID != null : !this$CUST_ID.equals(other$CUST_ID)) return false;
        final Object this$TX_CODE = this.getTX_CODE();
        final Object other$TX_CODE = other.getTX_CODE();
        if (this$TX_CODE == null ? other$TX_CODE != null : !this$TX_CODE.equals(other$TX_CODE)) return false;
        final Object this$LANGUAGE = this.getLANGUAGE();
        final Object other$LANGUAGE = other.getLANGUAGE();
        if (this$LANGUAGE == null ? other$LANGUAGE != null : !this$LANGUAGE.equals(other$LANGUAGE)) return false;
        return true;
    }

    /**
     * Overrides the JhpayRes hook. equals calls it as other.canEqual(this), so a subclass that
     * overrides it keeps equality symmetric.
     */
    @Override
    protected boolean canEqual(Object other) {
        return other instanceof JHOutreachRes;
    }

    @Override
    public int hashCode() {
        // Uses the same 59/43 fold as the request classes. With all four fields null, the result
        // steps 1 → 102 → 6061 → 357642 → 21100921.
        final int PRIME = 59;
        int result = 1;
        final Object $REQUEST_SN = this.getREQUEST_SN();
        result = result * PRIME + ($REQUEST_SN == null ? 43 : $REQUEST_SN.hashCode());
        final Object $CUST_ID = this.getCUST_ID();
        result = result * PRIME + ($CUST_ID == null ? 43 : $CUST_ID.hashCode());
        final Object $TX_CODE = this.getTX_CODE();
        result = result * PRIME + ($TX_CODE == null ? 43 : $TX_CODE.hashCode());
        final Object $LANGUAGE = this.getLANGUAGE();
        result = result * PRIME + ($LANGUAGE == null ? 43 : $LANGUAGE.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "JHOutreachRes(REQUEST_SN=" + this.getREQUEST_SN() + ", CUST_ID=" + this.getCUST_ID() + ", TX_CODE=" + this.getTX_CODE() + ", LANGUAGE=" + this.getLANGUAGE() + ")";
    }
}
