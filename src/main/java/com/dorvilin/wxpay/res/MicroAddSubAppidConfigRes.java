/*
 * Holds the reply to adding a sub appid configuration: a result code, the reply signature, and an
 * error code with its description. JAXB binds it under a root element named xml. equals, hashCode
 * and toString each cover exactly these four fields and no inherited ones.
 */
package com.dorvilin.wxpay.res;

import com.dorvilin.wxpay.model.WxpayRes;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "xml")
public class MicroAddSubAppidConfigRes extends WxpayRes{
    private String result_code;		// SUCCESS/FAIL
    private String sign;		// 通过签名算法计算得出的签名值，详见签名生成算法
    private String err_code;		// 错误码
    private String err_code_des;		// 错误信息

    public String getResult_code() {
        return this.result_code;
    }

    public String getSign() {
        return this.sign;
    }

    public String getErr_code() {
        return this.err_code;
    }

    public String getErr_code_des() {
        return this.err_code_des;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }

    /**
     * Two replies match when each of the four fields is null in both or equal by String.equals,
     * checked in order until the first difference.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MicroAddSubAppidConfigRes)) return false;
        final MicroAddSubAppidConfigRes other = (MicroAddSubAppidConfigRes) o;
        // Delegating to the other object's canEqual keeps a.equals(b) and b.equals(a) in step if a
        // subclass narrows canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$result_code = this.getResult_code();
        final Object other$result_code = other.getResult_code();
        if (this$result_code == null ? other$result_code != null : !this$result_code.equals(other$result_code))
            return false;
        final Object this$sign = this.getSign();
        final Object other$sign = other.getSign();
        if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign)) return false;
        final Object this$err_code = this.getErr_code();
        final Object other$err_code = other.getErr_code();
        if (this$err_code == null ? other$err_code != null : !this$err_code.equals(other$err_code)) return false;
        final Object this$err_code_des = this.getErr_code_des();
        final Object other$err_code_des = other.getErr_code_des();
        if (this$err_code_des == null ? other$err_code_des != null : !this$err_code_des.equals(other$err_code_des))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MicroAddSubAppidConfigRes;
    }

    /**
     * Each step multiplies by 59 and adds the field hash or 43 for null, so an all-null reply
     * hashes to 21100921 after 102, 6061 and 357642.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $result_code = this.getResult_code();
        result = result * PRIME + ($result_code == null ? 43 : $result_code.hashCode());
        final Object $sign = this.getSign();
        result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
        final Object $err_code = this.getErr_code();
        result = result * PRIME + ($err_code == null ? 43 : $err_code.hashCode());
        final Object $err_code_des = this.getErr_code_des();
        result = result * PRIME + ($err_code_des == null ? 43 : $err_code_des.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order, with null shown literally.
     */
    public String toString() {
        return "MicroAddSubAppidConfigRes(result_code=" + this.getResult_code() + ", sign=" + this.getSign() + ", err_code=" + this.getErr_code() + ", err_code_des=" + this.getErr_code_des() + ")";
    }
}
