/*
 * Sends merchant applications for five ApplyCanclEnum channels and follows each one until it is
 * signed. req builds an application from three shared contact fields plus pairs for its channel,
 * and gives it a new system business code. service picks the Spring bean from the channel's type,
 * submitApply sends the application, and query asks for its state by system code, third-party code
 * or sub-merchant id. The gateway's approve methods move an application from pending to signed and
 * return the new id, which the tests compare with the sub id reported by the next query. The
 * WeChat side uses WxOAV3TestKeys plus a wx-es-pay group keyed with the test merchant's key pair.
 */
package com.dorvilin.applyment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorvilin.AliPayTestBase;
import com.dorvilin.applyment.req.ApplyInfoReq;
import com.dorvilin.applyment.req.QueryApplyReq;
import com.dorvilin.applyment.res.ApplyInfoRes;
import com.dorvilin.applyment.res.QueryApplyRes;
import com.dorvilin.applyment.service.ApplyService;
import com.dorvilin.wxpay.WxOAV3TestKeys;
import com.ysscale.framework.exception.BusinessException;
import com.ysscale.framework.orderem.ApplyCanclEnum;
import com.ysscale.framework.orderem.ApplyStateEnum;
import org.apache.commons.lang3.RandomStringUtils;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import stubs.gateway.AlipayAgentMethods;
import stubs.gateway.WxApplymentHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Merchant applications through the beans named after the channel ("ALI-APPLY", "WX-ES-V3-APPLY",
 * "WX-MINI-APPLY", "WX-UPDATE-APPLY", "WX-OA-APPLY") against the gateway stand-in: an application
 * stays in review until the stand-in approves it.
 */
class ApplyServiceTest extends AliPayTestBase {

    /**
     * The wx-es-pay merchant id and its random v2 key. keys() gives the key to WxApplymentHandler
     * as well, so both sides hold the same secret.
     */
    static final String ES_MCH = "1900000201", ES_KEY = RandomStringUtils.randomAlphanumeric(32);
    /**
     * This is the path of a temporary file that keys() writes once before the tests run. Every
     * photo field of every application uses this path.
     */
    static String picture;

    /**
     * Adds the v3 test settings first, then the wx-es-pay group that the WeChat application beans
     * use.
     */
    @DynamicPropertySource
    static void wxpay(DynamicPropertyRegistry registry) {
        WxOAV3TestKeys.properties(registry);
        String prefix = "com.dorvilin.wx-es-pay.";
        registry.add(prefix + "mch-id", () -> ES_MCH);
        registry.add(prefix + "key", () -> ES_KEY);
        registry.add(prefix + "appid", () -> "wx00000000000es1");
        registry.add(prefix + "v3-key", () -> WxOAV3TestKeys.API_V3_KEY);
        registry.add(prefix + "serial-no", () -> "3775B6A45ACD588826D15E583A95F5DD");
        // The private key is stored as Base64 of its encoded form. keys() gives the public half of
        // the same MERCHANT pair to WxApplymentHandler.
        registry.add(prefix + "private-key", () -> Base64.getEncoder().encodeToString(WxOAV3TestKeys.MERCHANT.getPrivate().getEncoded()));
    }

    @BeforeAll
    static void keys() throws Exception {
        // Gives the handler the v2 key and the merchant's public key, the counterparts of the
        // wx-es-pay properties above.
        WxApplymentHandler.keys(ES_KEY, WxOAV3TestKeys.MERCHANT.getPublic());
        // Writes a seven-byte file with a .jpg suffix. deleteOnExit removes it when the JVM ends.
        Path file = Files.createTempFile("apply", ".jpg");
        Files.write(file, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        file.toFile().deleteOnExit();
        picture = file.toString();
    }

    @Autowired
    ApplicationContext context;

    /**
     * Alipay path: the application is pending after submit and stays pending on a query by the
     * third-party code. After approve, the query reports ApplyStateEnum.签约成功 with the returned pid
     * as the sub id. getReturnMsg is the assertion message, so a refusal shows its reason.
     */
    @Test
    void aliApplicationWaitsForReviewThenSigned() throws Exception {
        ApplyInfoReq req = req(ApplyCanclEnum.支付宝当面付, "pid", "2088000000000001", "alipayAccount", "shop@example.com",
                "indoor_pic", new String[]{picture}, "store_entrance_pic", new String[]{picture});
        ApplyInfoRes res = service(req).submitApply(req);
        assertEquals(ApplyStateEnum.待审核, res.getApplyState(), res.getReturnMsg());
        assertEquals(ApplyStateEnum.待审核, query(req, res.getThirdBusinessCode(), null).getApplyState());

        // approve changes the gateway's state at once, so the next query sees the signed state
        // without polling.
        String pid = AlipayAgentMethods.approve(res.getThirdBusinessCode());
        QueryApplyRes done = query(req, res.getThirdBusinessCode(), null);
        assertEquals(ApplyStateEnum.签约成功, done.getApplyState());
        assertEquals(pid, done.getSubId());
    }

    /**
     * This test queries with no third-party code and no sub id, so query() falls back to the
     * system business code of req.
     */
    @Test
    void wxSpecialMerchantApplicationWaitsForReviewThenSigned() throws Exception {
        ApplyInfoReq req = specialMerchant("SUBJECT_TYPE_INDIVIDUAL");
        ApplyInfoRes res = service(req).submitApply(req);
        assertEquals(ApplyStateEnum.待审核, res.getApplyState(), res.getReturnMsg());
        assertEquals(ApplyStateEnum.待审核, query(req, null, null).getApplyState());

        // The returned sub-merchant id must be the sub id that the next query reports.
        String subMchId = WxApplymentHandler.approve(res.getThirdBusinessCode());
        QueryApplyRes done = query(req, null, null);
        assertEquals(ApplyStateEnum.签约成功, done.getApplyState());
        assertEquals(subMchId, done.getSubId());
        // the same business code again: the gateway refuses it, the caller must make a new one
        assertEquals(ApplyStateEnum.系统异常重置业务编号, service(req).submitApply(req).getApplyState());
    }

    /**
     * An enterprise subject with id_owner false and two beneficiaries, each with its own copies of
     * the photo path. The test checks only that the submit is pending.
     */
    @Test
    void wxSpecialMerchantEnterpriseNamesEachBeneficiaryWithOwnPhotos() throws Exception {
        JSONArray beneficiaries = new JSONArray();
        for (String name : new String[]{"钱七", "孙八"}) {
            beneficiaries.add(new JSONObject().fluentPut("ubo_id_doc_type", "IDENTIFICATION_TYPE_MAINLAND_IDCARD")
                    .fluentPut("ubo_id_card_copy", picture).fluentPut("ubo_id_card_copy_back", picture)
                    .fluentPut("ubo_id_doc_name", name).fluentPut("ubo_id_doc_number", "110101199003070003")
                    .fluentPut("ubo_id_doc_address", "北京市朝阳区").fluentPut("ubo_period_begin", "2015-01-01")
                    .fluentPut("ubo_period_end", "长期"));
        }
        ApplyInfoReq req = specialMerchant("SUBJECT_TYPE_ENTERPRISE");
        // Adds id_owner and the beneficiary list to the application built by specialMerchant,
        // before it is sent.
        req.getApplyInfo().fluentPut("id_owner", false).fluentPut("ubo_info_list", beneficiaries);
        ApplyInfoRes res = service(req).submitApply(req);
        assertEquals(ApplyStateEnum.待审核, res.getApplyState(), res.getReturnMsg());
    }

    /** A special merchant application of the subject type, as an individual business fills it in. */
    private static ApplyInfoReq specialMerchant(String company) {
        // The arguments are key, value pairs. Fields that take several photos or scenes get String
        // arrays, and single photo fields get the plain path.
        return req(ApplyCanclEnum.微信特约商户, "id_card_number", "110101199003070000", "company", company,
                "product_desc", "餐饮", "business_license", picture, "business_license_no", "92110000MA00000000",
                "merchant_name", "测试餐馆", "legal_person", "张三", "id_card_copy", picture, "id_card_national", picture,
                "id_card_name", "张三", "id_card_valid_start_time", "2015-01-01", "merchant_shortname", "测试餐馆",
                "service_phone", "01088888888", "business_scene", new String[]{"1721"}, "store_name", "测试餐馆",
                "store_address_code", "110000", "store_address_code2", "北京市朝阳区", "store_entrance_pic", new String[]{picture},
                "indoor_pic", new String[]{picture}, "account_type", "BANK_ACCOUNT_TYPE_PERSONAL", "account_name", "张三",
                "account_bank", "工商银行", "bank_address_code", "110000", "account_number", "6222000000000000000");
    }

    /**
     * First a micro merchant is signed, then it is upgraded. The upgrade's submit gives
     * ApplyStateEnum.小微升级待审核, but its query gives ApplyStateEnum.待审核 until approved.
     */
    @Test
    void wxMicroMerchantSignsThenUpgrades() throws Exception {
        ApplyInfoReq micro = microApplication();
        ApplyInfoRes res = service(micro).submitApply(micro);
        assertEquals(ApplyStateEnum.待审核, res.getApplyState(), res.getReturnMsg());
        assertEquals(ApplyStateEnum.待审核, query(micro, res.getThirdBusinessCode(), null).getApplyState());
        String subMchId = WxApplymentHandler.approve(res.getThirdBusinessCode());
        // The micro merchant is approved by its third-party code, and the new sub-merchant id is
        // what the upgrade then refers to.
        assertEquals(subMchId, query(micro, res.getThirdBusinessCode(), null).getSubId());

        ApplyInfoReq upgrade = req(ApplyCanclEnum.微信特约商户升级, "organization_type", "4", "business_license", picture,
                "business_license_no", "92110000MA00000001", "merchant_name", "测试小店", "company_address", "北京市朝阳区",
                "legal_person", "李四", "business_time", "[\"2015-01-01\",\"长期\"]", "merchant_shortname", "测试小店",
                "business", "722", "business_scene", new String[]{"1721"});
        // The upgrade names the signed merchant by sub id. Its queries pass only that id, so
        // query() sends no system business code.
        upgrade.setSubId(subMchId);
        assertEquals(ApplyStateEnum.小微升级待审核, service(upgrade).submitApply(upgrade).getApplyState());
        assertEquals(ApplyStateEnum.待审核, query(upgrade, null, subMchId).getApplyState());
        // The upgrade is approved by sub-merchant id, unlike the first applications, which are
        // approved by third-party code.
        WxApplymentHandler.approve(subMchId);
        assertEquals(ApplyStateEnum.签约成功, query(upgrade, null, subMchId).getApplyState());
    }

    /**
     * This is the same pending-then-signed check for the e-commerce channel. It also requires a
     * sign URL once the merchant is signed.
     */
    @Test
    void wxEcommerceApplicationWaitsForReviewThenSigned() throws Exception {
        ApplyInfoReq req = req(ApplyCanclEnum.微信收付通, "organization_type", "2401", "business_license", picture,
                "business_license_no", "92110000MA00000002", "merchant_name", "测试网店", "legal_person", "王五",
                "id_card_copy", picture, "id_card_national", picture, "id_card_name", "王五", "id_card_number", "110101199003070001",
                "id_card_valid_start_time", "2015-01-01", "account_type", "BANK_ACCOUNT_TYPE_PERSONAL", "account_bank", "工商银行",
                "account_name", "王五", "bank_address_code", "110000", "account_number", "6222000000000000001",
                "merchant_shortname", "测试网店");
        ApplyInfoRes res = service(req).submitApply(req);
        assertEquals(ApplyStateEnum.待审核, res.getApplyState(), res.getReturnMsg());
        assertEquals(ApplyStateEnum.待审核, query(req, res.getThirdBusinessCode(), null).getApplyState());

        String subMchId = WxApplymentHandler.approve(res.getThirdBusinessCode());
        QueryApplyRes done = query(req, res.getThirdBusinessCode(), null);
        assertEquals(ApplyStateEnum.签约成功, done.getApplyState());
        assertEquals(subMchId, done.getSubId());
        assertNotNull(done.getSignUrl());
    }

    /**
     * With contact_phone removed, submitApply throws BusinessException instead of returning a
     * state, and no approve step is needed.
     */
    @Test
    void applicationMissingContactIsRefusedBeforeSending() {
        ApplyInfoReq req = microApplication();
        req.getApplyInfo().remove("contact_phone");
        assertThrows(BusinessException.class, () -> service(req).submitApply(req));
    }

    /**
     * A micro merchant application with identity, bank account, store and photo fields. The test
     * that removes contact_phone uses it as well.
     */
    private ApplyInfoReq microApplication() {
        return req(ApplyCanclEnum.微信小微签约, "id_card_copy", picture, "id_card_national", picture, "id_card_name", "李四",
                "id_card_number", "110101199003070002", "id_card_valid_start_time", "2015-01-01", "account_name", "李四",
                "account_bank", "工商银行", "bank_address_code", "110000", "account_number", "6222000000000000002",
                "store_name", "测试小店", "store_address_code", "110000", "store_address_code2", "北京市朝阳区",
                "store_entrance_pic", new String[]{picture}, "indoor_pic", new String[]{picture}, "merchant_shortname", "测试小店",
                "service_phone", "01088888888", "product_desc", "餐饮");
    }

    /** An application of the channel with the contact and the given fields, under a new business code. */
    private static ApplyInfoReq req(ApplyCanclEnum channel, Object... fields) {
        // Every application starts with these three contact fields. A pair in fields with the same
        // key replaces one of them, because put overwrites.
        JSONObject json = new JSONObject().fluentPut("contact", "赵六").fluentPut("contact_phone", "13800000000")
                .fluentPut("contact_email", "contact@example.com");
        // fields must alternate String key and value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a non-String key throws
        // ClassCastException.
        for (int i = 0; i < fields.length; i += 2) {
            json.put((String) fields[i], fields[i + 1]);
        }
        ApplyInfoReq req = new ApplyInfoReq();
        req.setApplyCanclEnum(channel);
        // System.nanoTime() gives each application its own system business code. The only reuse is
        // the deliberate second submit of the same req.
        req.setSystemBusinessCode("APPLY" + System.nanoTime());
        req.setApplyInfo(json);
        return req;
    }

    /**
     * Only one identifier is the main one. With a third-party code or a sub id, the system code is
     * null. For example, query(req, null, null) sends just req's system code, and query(upgrade,
     * null, subMchId) sends just the sub id.
     */
    private QueryApplyRes query(ApplyInfoReq applied, String thirdBusinessCode, String subId) {
        QueryApplyReq req = new QueryApplyReq();
        req.setSystemBusinessCode(thirdBusinessCode == null && subId == null ? applied.getSystemBusinessCode() : null);
        req.setThirdBusinessCode(thirdBusinessCode);
        req.setSubId(subId);
        req.setEnd(true);
        return service(applied).queryApply(req);
    }

    /** The application bean of the request's channel: its type with "-" for "_". */
    @SuppressWarnings("unchecked")
    private ApplyService<?> service(ApplyInfoReq req) {
        // Underscores in the channel type become dashes to form the bean name. getBean throws if
        // no bean has that name, or if it is not an ApplyService.
        return context.getBean(req.getApplyCanclEnum().getType().replace('_', '-'), ApplyService.class);
    }
}
