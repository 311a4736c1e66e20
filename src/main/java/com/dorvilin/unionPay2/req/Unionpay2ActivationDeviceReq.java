/*
 * Defines the request object for the activeterminal call. It has no fields of its own and uses its
 * generic parameter to pair itself with Unionpay2ActivationDeviceRes. Its constructor hands
 * Unionpay2Req a fixed path.
 */
package com.dorvilin.unionPay2.req;

import com.dorvilin.unionPay2.model.Unionpay2Req;
import com.dorvilin.unionPay2.res.Unionpay2ActivationDeviceRes;

import io.swagger.annotations.ApiModel;

@ApiModel("激活终端请求")
public class Unionpay2ActivationDeviceReq extends Unionpay2Req<Unionpay2ActivationDeviceRes> {

    public Unionpay2ActivationDeviceReq(){
        super("/v2/poslink/transaction/activeterminal");
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Unionpay2ActivationDeviceReq)) return false;
        final Unionpay2ActivationDeviceReq other = (Unionpay2ActivationDeviceReq) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof Unionpay2ActivationDeviceReq;
    }

    @Override
    public int hashCode() {
        // The constant hash agrees with equals, which treats any two instances of this type as
        // equal.
        return 1;
    }

    @Override
    public String toString() {
        return "Unionpay2ActivationDeviceReq()";
    }
}
