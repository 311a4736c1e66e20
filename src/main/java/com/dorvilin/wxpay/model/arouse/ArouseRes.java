/*
 * Holds the fields a client needs to start a payment and computes paySign from them. bulidPaySign
 * should run only after timeStamp, nonceStr and the package value are filled, because the V3
 * message is built from them and the V2 branch signs this object's map. The request argument picks
 * the algorithm and, for V3, supplies the app id.
 */
package com.dorvilin.wxpay.model.arouse;

import com.dorvilin.wxpay.em.Agree;
import com.dorvilin.wxpay.model.MapXml;
import com.dorvilin.wxpay.utils.Sha1Util;
import com.dorvilin.wxpay.utils.Signature;
import com.ysscale.framework.exception.SystemException;

import java.security.PrivateKey;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class ArouseRes implements MapXml {
    private static final Logger log = LoggerFactory.getLogger(ArouseRes.class);
    private String appId;// 公众号ID
    private long    timeStamp;// 时间戳(单位：秒)
    private String _$_package;// package：统一下单接口返回的prepay_id参数值
    private String nonceStr;// 随机字符串，长度为32个字符以下。
    private String signType;// 签名算法
    private String paySign;// 签名
    public void bulidPaySign(ArouseReq arouse, PrivateKey privateKey, String key) {
        if (Agree.V3.equals(arouse.getAgree())){
            setSignType("RSA");
            // V3 signs four lines, each ending in a newline: the request's appid (not this
            // object's appId), the timestamp in seconds, the nonce and the package, e.g.
            // appid\n1000\nabc\nprepay_id=p\n.
            String message = arouse.getAppid() + "\n" + getTimeStamp() + "\n" + getNonceStr() + "\n" + get_$_package() + "\n";
            log.debug("V3 Request Message:\n {}",message);
            try {
                setPaySign(Signature.SHA256withRSA(message,privateKey));
            } catch (SystemException e) {
                // A signing failure is logged and rethrown, so no unsigned request is returned.
                log.error("发起微信支付 签名失败：{}",e.getMessage(),e);
                throw new IllegalStateException("发起微信支付 签名失败", e);
            }
        }else {
            // Without a sign type on the request, V2 reports MD5.
            setSignType(StringUtils.isNotBlank(arouse.getSigntype()) ?arouse.getSigntype() : "MD5");
            // Only the exact text HMAC-SHA256 selects Sha1Util.paySignDesposit; any other value,
            // including a blank one reported as MD5, goes to Signature.getSign. Both sign
            // toMap("log","paySign") with key.
            setPaySign("HMAC-SHA256".equals(arouse.getSigntype()) ? Sha1Util.paySignDesposit(toMap("log","paySign"), key) : Signature.getSign(toMap("log", "paySign"), key));
        }

    }
}
