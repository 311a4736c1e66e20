/*
 * Reply with no fields of its own, bound by JAXB under a root element named xml.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
public class MchModifySettlementRes extends WxpayRes{

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MchModifySettlementRes)) return false;
        final MchModifySettlementRes other = (MchModifySettlementRes) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MchModifySettlementRes;
    }

    /**
     * With no declared fields, every instance equals every other, and all of them hash to 1.
     */
    public int hashCode() {
        return 1;
    }

    public String toString() {
        return "MchModifySettlementRes()";
    }
}
