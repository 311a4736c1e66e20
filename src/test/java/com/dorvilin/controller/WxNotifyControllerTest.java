/*
 * Posts hand-built WeChat Pay notices to the controllers through MockMvc, and uses the mocked
 * notify services to check which notices are passed on and with what content. A v2 pay notice is
 * XML signed with WxV2Handler.sign under a merchant's MD5 key. A v2 refund notice carries its
 * details in req_info, encrypted with AES-ECB under the hex MD5 of the key. A v3 sharing notice is
 * JSON whose resource is AES-GCM encrypted with the shared v3 key. Each test sends one notice made
 * with the right key and one made with a wrong key, and tells them apart by the reply's return
 * code or message.
 */
package com.dorvilin.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.WxV2TestBase;
import com.dorvilin.pay.res.CreateOrderRes;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PayNotify;
import com.dorvilin.wxpay.res.notify.PaySimpleNotify;
import com.dorvilin.wxpay.res.notify.RefundNotify;
import com.dorvilin.wxpay.res.notify.RefundSimpleNotify;
import com.dorvilin.wxpay.res.notify.SharingV3Notify;
import com.ysscale.domain.Certificate;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import com.ysscale.sevice.PayCertUtilsService;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import stubs.gateway.Gateway;
import stubs.gateway.WxV2Handler;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

class WxNotifyControllerTest extends WxV2TestBase {

    /**
     * Used to store the platform certificate that the signed sharing notice is checked against.
     */
    @Autowired
    private PayCertUtilsService certs;

    /** A v2 payment notice of the merchant, signed with the key given. */
    private static String payNotice(String mchId, String orderNo, String key) throws Exception {
        // LinkedHashMap keeps insertion order, so the XML elements come out in the order they are
        // put.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("return_code", "SUCCESS");
        map.put("result_code", "SUCCESS");
        map.put("appid", "wx00000000000es1");
        map.put("mch_id", mchId);
        // System.nanoTime() gives each notice its own nonce.
        map.put("nonce_str", "n" + System.nanoTime());
        map.put("out_trade_no", orderNo);
        map.put("transaction_id", "4200000000000000123");
        // 1234 fen; the entity endpoint reports it as a cash fee of 12.34.
        map.put("total_fee", "1234");
        map.put("cash_fee", "1234");
        // The argument is computed before the put, so the signature covers every field except sign
        // itself.
        map.put("sign", WxV2Handler.sign(map, key, "MD5"));
        return xml(map);
    }

    private static String xml(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("<xml>");
        // Each value goes inside CDATA, giving for example
        // <mch_id><![CDATA[1900000101]]></mch_id>.
        map.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return sb.append("</xml>").toString();
    }

    /** A v2 refund notice: req_info is AES-256-ECB with the MD5 of the merchant key. */
    private static String refundNotice(String key, String refundNo) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // md5Hex gives 32 hex characters, so the AES key is 32 bytes, which is AES-256 whatever
        // the merchant key's length.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DigestUtils.md5Hex(key).getBytes(StandardCharsets.UTF_8), "AES"));
        // These are the refund number and fee that the refund test reads back: 250 and the given
        // refund number.
        String info = "<root><out_trade_no>O1</out_trade_no><out_refund_no>" + refundNo + "</out_refund_no>"
                + "<refund_fee>250</refund_fee><refund_status>SUCCESS</refund_status></root>";
        Map<String, String> map = new LinkedHashMap<>();
        map.put("return_code", "SUCCESS");
        // The notice carries only return_code and req_info, so decrypting with the right merchant
        // key is the only thing that separates good from bad. A notice made with TK_KEY gets FAIL.
        map.put("req_info", Base64.getEncoder().encodeToString(cipher.doFinal(info.getBytes(StandardCharsets.UTF_8))));
        return xml(map);
    }

    @Test
    void payNoticeSignedWithTheMerchantKeyIsHandedOn() throws Exception {
        // The mock must return a WxpayRes, or the controller has nothing to answer with.
        when(notifyService.payNotify(any(PayNotify.class))).thenReturn(new WxpayRes());
        mvc.perform(post("/wx/pay-notify").content(payNotice(ES_MCH, "O-1", ES_KEY)))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_code>SUCCESS</return_code>")));
        ArgumentCaptor<PayNotify> notice = ArgumentCaptor.forClass(PayNotify.class);
        verify(notifyService).payNotify(notice.capture());
        assertEquals("O-1", notice.getValue().getOut_trade_no());
        assertEquals(1234, notice.getValue().getCash_fee());

        // The ES merchant's notice is signed with TK_KEY, so it fails the signature check and is
        // answered with FAIL.
        mvc.perform(post("/wx/pay-notify").content(payNotice(ES_MCH, "O-2", TK_KEY)))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_code>FAIL</return_code>")));
        // argThat matches only O-2, so the earlier O-1 call does not count against never().
        verify(notifyService, never()).payNotify(org.mockito.ArgumentMatchers.argThat((PayNotify p) -> "O-2".equals(p.getOut_trade_no())));
    }

    @Test
    void payNoticeEntityCarriesThePaidAmount() throws Exception {
        // The two-argument payNotify receives a CreateOrderRes built from the notice.
        when(notifyService.payNotify(any(PayNotify.class), any(CreateOrderRes.class))).thenReturn(new WxpayRes());
        mvc.perform(post("/wx/pay-notify-entity").content(payNotice(ES_MCH, "O-3", ES_KEY)))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_code>SUCCESS</return_code>")));
        ArgumentCaptor<CreateOrderRes> res = ArgumentCaptor.forClass(CreateOrderRes.class);
        verify(notifyService).payNotify(any(PayNotify.class), res.capture());
        assertEquals(DeviceHandleStateEnum.SUCCESS, res.getValue().getHandleState());
        // BigDecimal.equals checks scale, so 1234 fen must come out as 12.34 with two decimals;
        // 12.340 would fail.
        assertEquals(new BigDecimal("12.34"), res.getValue().getCashFee());
    }

    @Test
    void refundNoticeIsDecryptedWithTheMerchantKey() throws Exception {
        when(notifyService.refundNotify(any(RefundNotify.class))).thenReturn(new WxpayRes());
        mvc.perform(post("/wx/refund-notify").content(refundNotice(ES_KEY, "RF-1")))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_code>SUCCESS</return_code>")));
        ArgumentCaptor<RefundNotify> notice = ArgumentCaptor.forClass(RefundNotify.class);
        verify(notifyService).refundNotify(notice.capture());
        // The refund number and fee can only be read after req_info has been decrypted with
        // ES_KEY.
        assertEquals("RF-1", notice.getValue().getRefundInfo().getOut_refund_no());
        assertEquals(250, notice.getValue().getRefundInfo().getRefund_fee());
        mvc.perform(post("/wx/refund-notify").content(refundNotice(TK_KEY, "RF-2")))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_code>FAIL</return_code>")));
    }

    @Test
    void simpleMerchantNoticesUseTheSimpleKey() throws Exception {
        when(simpleNotifyService.payNotify(any(PaySimpleNotify.class))).thenReturn(new WxpayRes());
        when(simpleNotifyService.refundNotify(any(RefundSimpleNotify.class))).thenReturn(new WxpayRes());
        // The simple endpoints check against SIMPLE_KEY. The same merchant's notice signed with
        // ES_KEY gets the return_msg WSP签名失败.
        mvc.perform(post("/wx-simple/pay-notify").content(payNotice(SIMPLE_MCH, "O-4", SIMPLE_KEY)))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_code>SUCCESS</return_code>")));
        mvc.perform(post("/wx-simple/pay-notify").content(payNotice(SIMPLE_MCH, "O-5", ES_KEY)))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_msg>WSP签名失败</return_msg>")));
        ArgumentCaptor<PaySimpleNotify> notice = ArgumentCaptor.forClass(PaySimpleNotify.class);
        // verify with no count means exactly one call, so only O-4 reached the simple service.
        verify(simpleNotifyService).payNotify(notice.capture());
        assertEquals("O-4", notice.getValue().getOut_trade_no());
        mvc.perform(post("/wx-simple/refund-notify").content(refundNotice(SIMPLE_KEY, "RF-3")))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("<return_code>SUCCESS</return_code>")));
        ArgumentCaptor<RefundSimpleNotify> refund = ArgumentCaptor.forClass(RefundSimpleNotify.class);
        verify(simpleNotifyService).refundNotify(refund.capture());
        assertEquals("RF-3", refund.getValue().getRefundInfo().getOut_refund_no());
    }

    /** A v3 profit-sharing notice whose resource is encrypted with the APIv3 key. */
    private static String sharingNotice(String outOrderNo) throws Exception {
        // The 12-byte nonce is the GCM IV, and the tag is 128 bits.
        String nonce = "0123456789ab";
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // V3_KEY has 32 characters, so it gives a 32-byte AES-256 key.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(V3_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, nonce.getBytes(StandardCharsets.UTF_8)));
        // The associated data must equal the resource's associated_data, or the receiver's
        // decryption fails.
        cipher.updateAAD("profitsharing".getBytes(StandardCharsets.UTF_8));
        // The sub_mchid in this payload is what the last assertion reads back.
        String plain = "{\"sp_mchid\":\"" + ES_MCH + "\",\"sub_mchid\":\"1600000001\",\"transaction_id\":\"4200000000000000123\","
                + "\"order_id\":\"3008450740201411110007820472\",\"out_order_no\":\"" + outOrderNo + "\",\"success_time\":\"2026-12-11T10:00:00+08:00\"}";
        JSONObject resource = new JSONObject();
        resource.put("algorithm", "AEAD_AES_256_GCM");
        resource.put("nonce", nonce);
        resource.put("associated_data", "profitsharing");
        // doFinal returns the ciphertext followed by the 16-byte tag, and both are Base64 encoded
        // together.
        resource.put("ciphertext", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
        JSONObject notice = new JSONObject();
        notice.put("id", "EV-" + outOrderNo);
        notice.put("event_type", "PROFITSHARING.SUCCESS");
        notice.put("resource_type", "encrypt-resource");
        notice.put("resource", resource);
        return notice.toJSONString();
    }

    @Test
    void sharingNoticesAreDecryptedAndTheSignedOneChecked() throws Exception {
        when(notifyService.sharingNotify(any(SharingV3Notify.class))).thenReturn(new WxpayRes());
        // The sharing-NC-notify endpoint is sent no signature headers, and this notice is still
        // accepted once decrypted.
        mvc.perform(post("/wx/sharing-NC-notify").contentType(MediaType.APPLICATION_JSON).content(sharingNotice("SO-1")))
                .andExpect(content().string(org.hamcrest.Matchers.containsString("\"return_code\":\"SUCCESS\"")));

        // the platform certificate: the stand-in's own key pair, stored as the merchant's v3 certificate
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // The keystore path comes from the system property gateway.keystore, or the relative
        // default. It opens with Gateway.PASSWORD.
        try (FileInputStream in = new FileInputStream(System.getProperty("gateway.keystore", "stubs/target/gateway.p12"))) {
            ks.load(in, Gateway.PASSWORD.toCharArray());
        }
        // Uses the first alias; its certificate and private key stand on both sides of the check
        // below.
        String alias = ks.aliases().nextElement();
        Certificate cert = new Certificate();
        cert.setSerial_no("PLATFORM-SERIAL");
        // The certificate is wrapped as PEM with the MIME encoder's line breaks.
        cert.setCertificate("-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(ks.getCertificate(alias).getEncoded())
                + "\n-----END CERTIFICATE-----\n");
        // Stored under ES_MCH and "V3" with the serial that the Wechatpay-Serial header names, so
        // the controller can find the certificate.
        certs.saveCertificate(Collections.singletonMap("PLATFORM-SERIAL", cert), ES_MCH, "V3");
        String body = sharingNotice("SO-2");
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign((PrivateKey) ks.getKey(alias, Gateway.PASSWORD.toCharArray()));
        // The signed text is the timestamp, the nonce and the body, each followed by "\n". These
        // must match the headers and body sent, or the check fails.
        signer.update(("1765500000\nnonce-1\n" + body + "\n").getBytes(StandardCharsets.UTF_8));
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        // The second signature is 256 zero bytes, the length of an RSA-2048 signature but not a
        // valid one, so it must get FAIL.
        for (String sig : new String[]{signature, Base64.getEncoder().encodeToString(new byte[256])}) {
            mvc.perform(post("/wx/sharing-notify").contentType(MediaType.APPLICATION_JSON).content(body)
                            .header("Wechatpay-Serial", "PLATFORM-SERIAL").header("Wechatpay-Signature", sig)
                            .header("Wechatpay-Timestamp", "1765500000").header("Wechatpay-Nonce", "nonce-1"))
                    .andExpect(content().string(org.hamcrest.Matchers.containsString("\"return_code\":\"" + (sig.equals(signature) ? "SUCCESS" : "FAIL") + "\"")));
        }
        ArgumentCaptor<SharingV3Notify> notice = ArgumentCaptor.forClass(SharingV3Notify.class);
        // Exactly two sharing notices reach the service: SO-1 from the unsigned endpoint and the
        // validly signed SO-2.
        verify(notifyService, org.mockito.Mockito.times(2)).sharingNotify(notice.capture());
        assertEquals("SO-1", notice.getAllValues().get(0).getOut_order_no());
        assertEquals("SO-2", notice.getAllValues().get(1).getOut_order_no());
        // Serializing the captured notice to JSON and reading sub_mchid back shows that the
        // decrypted payload's field was carried over.
        assertEquals("1600000001", JSON.parseObject(JSON.toJSONString(notice.getAllValues().get(1))).getString("sub_mchid"));
    }
}
