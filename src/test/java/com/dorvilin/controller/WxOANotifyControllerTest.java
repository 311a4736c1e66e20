/*
 * Drives the notify endpoints under /wx-oa through MockMvc and checks the JSON return_code of each
 * answer. Each test builds a notification whose resource is encrypted by WxpayV3Handler.encrypt.
 * For the signed paths it adds headers from WxpayV3Handler.sign over the exact body.
 * WxOANotifyService is a Mockito bean, so argument captors show what the controller decrypted and
 * passed on. Signed paths must refuse a body that no longer matches its signature, while the NC
 * paths take no signature but still refuse a resource that will not decrypt.
 */
package com.dorvilin.controller;

import com.alibaba.fastjson.JSONObject;
import com.dorvilin.WxOANotifyService;
import com.dorvilin.WxOAV3TestBase;
import com.dorvilin.wxpay.model.WxpayRes;
import com.dorvilin.wxpay.res.notify.PayV3Notify;
import com.dorvilin.wxpay.res.notify.RefundV3Notify;
import com.dorvilin.wxpay.res.notify.SharingV3Notify;
import com.ysscale.framework.orderem.DeviceHandleStateEnum;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import stubs.gateway.WxpayV3Handler;

import java.math.BigDecimal;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * The "收付通" v3 notifications: signed with the platform key, resource encrypted with the APIv3 key.
 */
@AutoConfigureMockMvc
class WxOANotifyControllerTest extends WxOAV3TestBase {

    @Autowired
    private MockMvc mvc;

    /**
     * Takes the place of the real service bean in the context, so the controller's calls land on
     * this mock. Spring resets it after each test, so the never() checks count only the current
     * test's calls.
     */
    @MockBean
    private WxOANotifyService notifyService;

    @BeforeEach
    void answers() {
        // Each handler answers with an empty WxpayRes; an unstubbed Mockito method would return
        // null instead.
        when(notifyService.payNotify(any())).thenReturn(new WxpayRes());
        when(notifyService.refundNotify(any())).thenReturn(new WxpayRes());
        when(notifyService.sharingNotify(any())).thenReturn(new WxpayRes());
    }

    /**
     * A combine payment with one sub-order of total_amount 1234; the pay test expects toOrderRes
     * to turn this into a cash fee of 12.34.
     */
    private static final String PAY = "{\"combine_appid\":\"wx8888888888888888\",\"combine_mchid\":\"1900000100\","
            + "\"combine_out_trade_no\":\"WX3-N1\",\"sub_orders\":[{\"mchid\":\"1900000100\",\"sub_mchid\":\"1900000109\","
            + "\"trade_state\":\"SUCCESS\",\"transaction_id\":\"4200000001\",\"out_trade_no\":\"WX3-N1-001\","
            + "\"amount\":{\"total_amount\":1234,\"payer_amount\":1234,\"currency\":\"CNY\"}}],"
            + "\"combine_payer_info\":{\"openid\":\"oUpF8uMuAJO_M2pxb1Q9zNjWeS6o\"}}";
    /**
     * A refund of 500 out of a total of 1234; the refund test expects amount.refund to come back
     * as 500 unchanged.
     */
    private static final String REFUND = "{\"sp_mchid\":\"1900000100\",\"sub_mchid\":\"1900000109\",\"out_trade_no\":\"WX3-N1-001\","
            + "\"transaction_id\":\"4200000001\",\"out_refund_no\":\"R-N1\",\"refund_id\":\"50300001\",\"refund_status\":\"SUCCESS\","
            + "\"amount\":{\"total\":1234,\"refund\":500,\"payer_total\":1234,\"payer_refund\":500}}";
    /**
     * A sharing result with one receiver; only out_order_no is checked after decryption.
     */
    private static final String SHARING = "{\"sp_mchid\":\"1900000100\",\"sub_mchid\":\"1900000109\",\"transaction_id\":\"4200000001\","
            + "\"order_id\":\"30080001\",\"out_order_no\":\"WX3-N1-001-split\","
            + "\"receiver\":[{\"type\":\"MERCHANT_ID\",\"account\":\"1900000100\",\"amount\":100,\"description\":\"分账\"}]}";

    private static String notification(String plain, boolean tampered) throws Exception {
        // The true flag keeps the keys in insertion order when the envelope is serialized.
        JSONObject body = new JSONObject(true);
        body.put("id", "EV-2018022511223320873");
        body.put("create_time", "2026-12-12T13:00:00+08:00");
        // The bad-signature test swaps this event_type text for another after signing, to change
        // the body.
        body.put("event_type", "TRANSACTION.SUCCESS");
        body.put("resource_type", "encrypt-resource");
        // The associated data "transaction" is bound to the ciphertext when it is made. Replacing
        // it below means the resource no longer decrypts, which the NC failure cases depend on.
        JSONObject resource = WxpayV3Handler.encrypt(plain, "transaction");
        if (tampered) {
            resource.put("associated_data", "tampered");
        }
        body.put("resource", resource);
        return body.toJSONString();
    }

    private MockHttpServletRequestBuilder signed(String path, String body) throws Exception {
        MockHttpServletRequestBuilder req = post("/wx-oa/" + path).contentType(MediaType.APPLICATION_JSON).content(body);
        // The headers are computed over this exact body, so any later change to the content leaves
        // them stale.
        for (Map.Entry<String, String> h : WxpayV3Handler.sign(body).entrySet()) {
            req.header(h.getKey(), h.getValue());
        }
        return req;
    }

    @Test
    void payNotifyHandsTheDecryptedCombineOrderOn() throws Exception {
        mvc.perform(signed("pay-notify", notification(PAY, false))).andExpect(jsonPath("$.return_code").value("SUCCESS"));
        ArgumentCaptor<PayV3Notify> notice = ArgumentCaptor.forClass(PayV3Notify.class);
        verify(notifyService).payNotify(notice.capture());
        assertEquals("WX3-N1", notice.getValue().getCombine_out_trade_no());
        // The decrypted sub-order with trade_state SUCCESS must map to the SUCCESS handle state.
        assertEquals(DeviceHandleStateEnum.SUCCESS, notice.getValue().toOrderRes().getHandleState());
        // compareTo ignores scale, so 12.34 matches however many decimal places the converted fee
        // carries.
        assertEquals(0, new BigDecimal("12.34").compareTo(notice.getValue().toOrderRes().getCashFee()));
    }

    @Test
    void refundNotifyHandsTheDecryptedRefundOn() throws Exception {
        mvc.perform(signed("refund-notify", notification(REFUND, false))).andExpect(jsonPath("$.return_code").value("SUCCESS"));
        ArgumentCaptor<RefundV3Notify> notice = ArgumentCaptor.forClass(RefundV3Notify.class);
        verify(notifyService).refundNotify(notice.capture());
        assertEquals("R-N1", notice.getValue().getOut_refund_no());
        assertEquals(500, notice.getValue().getAmount().getRefund());
    }

    @Test
    void sharingNotifyHandsTheDecryptedSharingOn() throws Exception {
        mvc.perform(signed("sharing-notify", notification(SHARING, false))).andExpect(jsonPath("$.return_code").value("SUCCESS"));
        ArgumentCaptor<SharingV3Notify> notice = ArgumentCaptor.forClass(SharingV3Notify.class);
        verify(notifyService).sharingNotify(notice.capture());
        assertEquals("WX3-N1-001-split", notice.getValue().getOut_order_no());
    }

    @Test
    void aBadSignatureOrCiphertextFails() throws Exception {
        // Each signed path gets headers made for the original body but receives an edited body, so
        // signature checking must fail.
        for (String path : new String[]{"pay-notify", "refund-notify", "sharing-notify"}) {
            String body = notification(PAY, false);
            mvc.perform(signed(path, body).content(body.replace("TRANSACTION.SUCCESS", "TRANSACTION.FAIL")))
                    .andExpect(jsonPath("$.return_code").value("FAIL"));
        }
        // The NC paths are sent a resource with altered associated data. The PAY payload is used
        // for all three because decryption fails before its content matters.
        for (String path : new String[]{"pay-NC-notify", "refund-NC-notify", "sharing-NC-notify"}) {
            mvc.perform(post("/wx-oa/" + path).contentType(MediaType.APPLICATION_JSON).content(notification(PAY, true)))
                    .andExpect(jsonPath("$.return_code").value("FAIL"));
        }
        // None of the six refused requests may reach the service.
        verify(notifyService, never()).payNotify(any());
        verify(notifyService, never()).refundNotify(any());
        verify(notifyService, never()).sharingNotify(any());
    }

    @Test
    void unsignedNotifyHandlersStillDecrypt() throws Exception {
        // Without signature headers the NC paths still decrypt and pass each payload on, so every
        // handler is called exactly once.
        mvc.perform(post("/wx-oa/pay-NC-notify").contentType(MediaType.APPLICATION_JSON).content(notification(PAY, false)))
                .andExpect(jsonPath("$.return_code").value("SUCCESS"));
        mvc.perform(post("/wx-oa/refund-NC-notify").contentType(MediaType.APPLICATION_JSON).content(notification(REFUND, false)))
                .andExpect(jsonPath("$.return_code").value("SUCCESS"));
        mvc.perform(post("/wx-oa/sharing-NC-notify").contentType(MediaType.APPLICATION_JSON).content(notification(SHARING, false)))
                .andExpect(jsonPath("$.return_code").value("SUCCESS"));
        verify(notifyService).payNotify(any());
        verify(notifyService).refundNotify(any());
        verify(notifyService).sharingNotify(any());
    }
}
