package com.dorvilin.wxpay;

import com.dorvilin.pay.req.CreateOrderReq;
import com.dorvilin.pay.req.QueryOrderReq;
import com.dorvilin.pay.res.QueryOrderRes;
import com.dorvilin.pay.service.OrderPayService;
import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.springframework.test.context.DynamicPropertyRegistry;
import stubs.gateway.Orders;
import stubs.gateway.WxpayV3Handler;

import javax.security.auth.x500.X500Principal;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;
import java.util.UUID;

/**
 * Test keys of the WeChat Pay v3 ("收付通") channel, made once a run: the merchant key pair (the
 * program signs with the private key, the gateway stand-in checks with the public key), the
 * platform key pair with a self-signed certificate (the stand-in signs its answers, the program
 * downloads the certificate from /v3/certificates) and the APIv3 key; and the orders the tests pay.
 */
@SuppressWarnings("deprecation")
public final class WxOAV3TestKeys {

    public static final String SP_MCHID = "1900000100";
    public static final String SUB_MCHID = "1900000109";
    /**
     * A new key each run; a UUID without dashes is 32 hex characters, the length an APIv3 key
     * needs.
     */
    public static final String API_V3_KEY = UUID.randomUUID().toString().replace("-", "");
    public static final KeyPair MERCHANT;
    public static final KeyPair PLATFORM;

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            MERCHANT = generator.generateKeyPair();
            // One generator, two independent 2048-bit pairs.
            PLATFORM = generator.generateKeyPair();
            X509V1CertificateGenerator cert = new X509V1CertificateGenerator();
            X500Principal name = new X500Principal("CN=WeChat Pay platform stand-in");
            cert.setSerialNumber(new BigInteger(64, new java.security.SecureRandom()));
            cert.setIssuerDN(name);
            cert.setSubjectDN(name);
            // Valid from a day before to a day after class loading, so clock skew cannot fail the
            // certificate check, but a run must end within a day.
            cert.setNotBefore(new Date(System.currentTimeMillis() - 86_400_000L));
            cert.setNotAfter(new Date(System.currentTimeMillis() + 86_400_000L));
            cert.setPublicKey(PLATFORM.getPublic());
            cert.setSignatureAlgorithm("SHA256withRSA");
            WxpayV3Handler.keys(API_V3_KEY, PLATFORM.getPrivate(), cert.generate(PLATFORM.getPrivate()), MERCHANT.getPublic());
        } catch (Exception e) {
            // If this fails, the class is unusable and every later use of it fails too.
            throw new ExceptionInInitializerError(e);
        }
    }

    private WxOAV3TestKeys() {
    }

    /** The settings of the "收付通" merchant (com.dorvilin.wx-oa-pay) for these keys. */
    public static void properties(DynamicPropertyRegistry registry) {
        String prefix = "com.dorvilin.wx-oa-pay.";
        registry.add(prefix + "appid", () -> "wx8888888888888888");
        registry.add(prefix + "mini-wxpay-appid", () -> "wx9999999999999999");
        registry.add(prefix + "mch_id", () -> SP_MCHID);
        registry.add(prefix + "v3-key", () -> API_V3_KEY);
        registry.add(prefix + "serial-no", () -> "5157F09EFDC096DE15EBE81A47057A72");
        // getEncoded of an RSA private key gives PKCS#8 DER, sent here as Base64.
        registry.add(prefix + "private-key", () -> Base64.getEncoder().encodeToString(MERCHANT.getPrivate().getEncoded()));
        registry.add(prefix + "notify-url", () -> "https://example.com/wx-oa/pay-notify");
        registry.add(prefix + "refund-notify-url", () -> "https://example.com/wx-oa/refund-notify");
        registry.add(prefix + "sharing-notify-url", () -> "https://example.com/wx-oa/sharing-notify");
        registry.add(prefix + "query-unfreezing-millis", () -> "10");
    }

    /** A single-merchant combine order of the sub-merchant, not yet sent. */
    public static CreateOrderReq order(String fee) {
        CreateOrderReq req = new CreateOrderReq();
        // "WX3-" plus 16 hex characters, 20 characters in all.
        req.setOrderNo("WX3-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        req.setTotalFee(new BigDecimal(fee));
        req.setCreateTime(new Date());
        req.setBody("收付通测试");
        req.setOpenId("oUpF8uMuAJO_M2pxb1Q9zNjWeS6o");
        req.setSub_mchid(SUB_MCHID);
        return req;
    }

    /** Places an order of the sub-merchant through bean "6", marks it paid at the stand-in and returns its sub-order as queried. */
    public static QueryOrderRes.SubOrderRes paid(OrderPayService six, String fee, String subMchid) {
        CreateOrderReq order = order(fee);
        // Replaces the SUB_MCHID that order() set.
        order.setSub_mchid(subMchid);
        six.createOrder(order);
        Orders.markPaid(order.getOrderNo());
        QueryOrderReq query = new QueryOrderReq();
        query.setOrderNo(order.getOrderNo());
        // A single-merchant combine order has exactly one sub-order, so the first is the one
        // placed.
        return six.queryOrder(query).getSubOrder().get(0);
    }
}
