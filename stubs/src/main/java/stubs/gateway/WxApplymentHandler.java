// Stand-in for the payment gateways (here WeChat Pay's merchant applications), which are billing
// services not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WeChat Pay's merchant applications (进件) on api.mch.weixin.qq.com:
 * <ul>
 * <li>v2 (XML, signed with the merchant's API key): micro merchants /applyment/micro/submit,
 * getstate, submitupgrade, getupgradestate; the material upload /secapi/mch/uploadmedia and the
 * platform certificates /risk/getcertficates the sensitive fields are encrypted with;</li>
 * <li>v3 (JSON, Authorization signed with the merchant key, answers signed with the platform key
 * through {@link WxpayV3Handler#sign}): special merchants /v3/applyment4sub/applyment/, the
 * e-commerce sub-merchants /v3/ecommerce/applyments/ and the upload /v3/merchant/media/upload.</li>
 * </ul>
 * An application stays in review (AUDITING) until a test approves it with {@link #approve}; then it
 * is finished and has a sub-merchant number. Media ids must be ones this stand-in issued. Keys:
 * {@link #keys}; the platform key pair and the APIv3 key are those given to {@link WxpayV3Handler#keys}.
 */
public final class WxApplymentHandler implements Handler {

    private static final String HOST = "api.mch.weixin.qq.com";
    private static final Pattern AUTH = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1000000);

    private static volatile String apiKey;
    private static volatile PublicKey merchantKey;

    /** applications by applyment_id (an upgrade by its sub_mch_id): kind, code, state, sub_mchid. */
    private static final Map<String, JSONObject> APPS = new LinkedHashMap<>();
    /** kind + ":" + business_code / out_request_no -> applyment_id */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Set<String> MEDIA = new HashSet<>();

    /** For tests: the merchant's v2 API key and the merchant's public key (checks v3 Authorization). */
    public static void keys(String apiKey, PublicKey merchantKey) {
        WxApplymentHandler.apiKey = apiKey;
        WxApplymentHandler.merchantKey = merchantKey;
    }

    static void register() {
        WxApplymentHandler h = new WxApplymentHandler();
        for (String prefix : new String[]{"/applyment/micro/", "/risk/getcertficates", "/secapi/mch/uploadmedia",
                "/v3/applyment4sub/", "/v3/ecommerce/applyments/", "/v3/merchant/media/upload"}) {
            Gateway.register(HOST, prefix, h);
        }
    }

    /**
     * For tests: the platform approves the application (applyment_id; for an upgrade the sub_mch_id)
     * and the merchant signs: it is finished and, unless it has one, gets a sub-merchant number.
     * Returns the sub-merchant number, or null for an application the stand-in does not know.
     */
    public static synchronized String approve(String id) {
        JSONObject app = APPS.get(id);
        if (app == null) {
            return null;
        }
        app.put("state", "finished");
        if (app.getString("sub_mchid") == null) {
            app.put("sub_mchid", String.valueOf(1600000000L + SEQ.incrementAndGet()));
        }
        return app.getString("sub_mchid");
    }

    @Override
    public synchronized Response handle(Request req) throws Exception {
        if (apiKey == null || merchantKey == null) {
            return Response.text(500, "gateway stand-in: WeChat Pay application test keys not set (WxApplymentHandler.keys)");
        }
        return req.path.startsWith("/v3/") ? v3(req) : v2(req);
    }

    // ---------------------------------------------------------------- v3

    private Response v3(Request req) throws Exception {
        String p = req.path;
        if (p.equals("/v3/merchant/media/upload")) {
            Multipart m = Multipart.parse(req);
            String meta = m.fields.get("meta");
            byte[] file = m.files.get("file");
            if (!authorized(req, meta == null ? "" : meta)) {
                return json(401, error("SIGN_ERROR", "签名错误"));
            }
            if (file == null || !DigestUtils.sha256Hex(file).equals(JSON.parseObject(meta).getString("sha256"))) {
                return json(400, error("PARAM_ERROR", "文件为空或 sha256 与文件不符"));
            }
            return json(200, new JSONObject().fluentPut("media_id", media()));
        }
        if (!authorized(req, req.text())) {
            return json(401, error("SIGN_ERROR", "签名错误"));
        }
        boolean post = "POST".equals(req.method);
        if (post && (p.equals("/v3/applyment4sub/applyment/") || p.equals("/v3/ecommerce/applyments/"))) {
            boolean sub = p.startsWith("/v3/applyment4sub/");
            JSONObject in = JSON.parseObject(req.text());
            String[] required = sub
                    ? new String[]{"business_code", "contact_info.contact_name", "contact_info.mobile_phone", "subject_info.subject_type",
                    "subject_info.identity_info.id_doc_type", "business_info.merchant_shortname",
                    "business_info.sales_info.sales_scenes_type", "settlement_info.settlement_id", "bank_account_info.account_number"}
                    : new String[]{"out_request_no", "organization_type", "id_doc_type", "account_info.account_number",
                    "contact_info.contact_name", "contact_info.mobile_phone", "merchant_shortname"};
            String missing = missing(in, required);
            if (!WxpayV3Handler.serial().equals(req.header("Wechatpay-Serial"))) {
                missing = "Wechatpay-Serial 与平台证书序列号不符";
            }
            if (missing != null) {
                return json(400, error("PARAM_ERROR", missing));
            }
            String kind = sub ? "sub" : "ecommerce";
            String code = in.getString(sub ? "business_code" : "out_request_no");
            if (CODES.containsKey(kind + ":" + code)) {
                return json(400, error("RESOURCE_ALREADY_EXISTS", "申请单已存在：" + code));
            }
            String id = apply(kind, code);
            JSONObject out = new JSONObject(true).fluentPut("applyment_id", id);
            return json(200, sub ? out : out.fluentPut("out_request_no", code));
        }
        JSONObject app = null;
        if (p.startsWith("/v3/applyment4sub/applyment/business_code/")) {
            app = APPS.get(CODES.get("sub:" + tail(p)));
        } else if (p.startsWith("/v3/applyment4sub/applyment/applyment_id/")) {
            app = kind(APPS.get(tail(p)), "sub");
        } else if (p.startsWith("/v3/ecommerce/applyments/out-request-no/")) {
            app = APPS.get(CODES.get("ecommerce:" + tail(p)));
        } else if (p.startsWith("/v3/ecommerce/applyments/")) {
            app = kind(APPS.get(tail(p)), "ecommerce");
        }
        if (post || app == null) {
            return json(404, error("RESOURCE_NOT_EXISTS", "申请单不存在"));
        }
        boolean done = "finished".equals(app.getString("state"));
        JSONObject out = new JSONObject(true);
        out.put("applyment_id", app.getString("id"));
        if ("sub".equals(app.getString("kind"))) {
            out.put("business_code", app.getString("code"));
            out.put("applyment_state", done ? "APPLYMENT_STATE_FINISHED" : "APPLYMENT_STATE_AUDITING");
            out.put("applyment_state_msg", done ? "完成" : "审核中");
        } else {
            out.put("out_request_no", app.getString("code"));
            out.put("applyment_state", done ? "FINISH" : "AUDITING");
            out.put("applyment_state_desc", done ? "完成" : "审核中");
        }
        if (done) {
            out.put("sub_mchid", app.getString("sub_mchid"));
            out.put("sign_url", signUrl(app));
        }
        return json(200, out);
    }

    /** The Authorization's signature checks out with the merchant key over the given body. */
    private static boolean authorized(Request req, String body) {
        String header = req.header("Authorization");
        if (header == null || !header.startsWith("WECHATPAY2-SHA256-RSA2048 ")) {
            return false;
        }
        // Only timestamp, nonce_str and signature are taken from the header; mchid and serial_no
        // are ignored and the signature is always verified with the one key given to keys, whereas
        // WeChat Pay picks the merchant certificate named by mchid and serial_no.
        Map<String, String> auth = new HashMap<>();
        Matcher m = AUTH.matcher(header);
        while (m.find()) {
            auth.put(m.group(1), m.group(2));
        }
        String message = req.method + "\n" + req.path + (req.query == null ? "" : "?" + req.query) + "\n"
                + auth.get("timestamp") + "\n" + auth.get("nonce_str") + "\n" + body + "\n";
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(merchantKey);
            verifier.update(message.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(auth.getOrDefault("signature", "")));
        } catch (Exception e) {
            return false;
        }
    }

    private static Response json(int status, JSONObject body) throws Exception {
        String text = body.toJSONString();
        Response res = Response.of(status, "application/json", text);
        for (Map.Entry<String, String> h : WxpayV3Handler.sign(text).entrySet()) {
            res.header(h.getKey(), h.getValue());
        }
        return res;
    }

    private static JSONObject error(String code, String message) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message);
    }

    // ---------------------------------------------------------------- v2

    private Response v2(Request req) throws Exception {
        Multipart m = Multipart.parse(req);
        Map<String, String> in = m.fields.isEmpty() ? xml(req.text()) : m.fields;
        Map<String, String> out = new TreeMap<>();
        if (in.get("sign") == null || !in.get("sign").equals(sign(in))) {
            return xml(out, "FAIL", "签名错误");
        }
        String p = req.path;
        String failure = null;
        if (p.equals("/risk/getcertficates")) {
            X509Certificate platformCert = WxpayV3Handler.platformCert();
            String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                    .encodeToString(platformCert.getEncoded()) + "\n-----END CERTIFICATE-----\n";
            JSONObject cert = new JSONObject(true).fluentPut("serial_no", WxpayV3Handler.serial())
                    .fluentPut("effective_time", time(platformCert.getNotBefore())).fluentPut("expire_time", time(platformCert.getNotAfter()))
                    .fluentPut("encrypt_certificate", WxpayV3Handler.encrypt(pem, "certificate"));
            out.put("mch_id", in.get("mch_id"));
            out.put("certificates", new JSONObject().fluentPut("data", new Object[]{cert}).toJSONString());
        } else if (p.equals("/secapi/mch/uploadmedia")) {
            byte[] file = m.files.get("media");
            if (file == null || !DigestUtils.md5Hex(file).equals(in.get("media_hash"))) {
                failure = "media 为空或 media_hash 与文件不符";
            } else {
                out.put("media_id", media());
            }
        } else if (p.equals("/applyment/micro/submit")) {
            failure = missing(in, "business_code", "id_card_copy", "id_card_national", "id_card_name", "id_card_number",
                    "id_card_valid_time", "account_name", "account_bank", "bank_address_code", "account_number", "store_name",
                    "store_address_code", "store_street", "store_entrance_pic", "indoor_pic", "merchant_shortname",
                    "service_phone", "product_desc", "contact", "contact_phone");
            // Only cert_sn is compared with the platform serial; the encrypted fields such as
            // id_card_name and account_number are never decrypted here, whereas WeChat Pay
            // decrypts them with its platform private key and rejects the application when that
            // fails.
            failure = failure != null ? failure : certSn(in);
            if (failure == null && CODES.containsKey("micro:" + in.get("business_code"))) {
                return fail(out, "EXIST", "业务申请编号已存在");
            }
            if (failure == null) {
                out.put("applyment_id", apply("micro", in.get("business_code")));
            }
        } else if (p.equals("/applyment/micro/getstate")) {
            String id = in.get("applyment_id") != null ? in.get("applyment_id") : CODES.get("micro:" + in.get("business_code"));
            JSONObject app = kind(id == null ? null : APPS.get(id), "micro");
            if (app == null) {
                return fail(out, "APPLYMENT_NOTEXISTS", "申请单不存在");
            }
            boolean done = "finished".equals(app.getString("state"));
            out.put("applyment_id", id);
            out.put("applyment_state", done ? "FINISH" : "AUDITING");
            out.put("applyment_state_desc", done ? "完成" : "审核中");
            if (done) {
                out.put("sub_mch_id", app.getString("sub_mchid"));
                out.put("sign_url", signUrl(app));
            }
        } else if (p.equals("/applyment/micro/submitupgrade")) {
            JSONObject micro = null;
            for (JSONObject a : APPS.values()) {
                if ("micro".equals(a.getString("kind")) && in.get("sub_mch_id") != null && in.get("sub_mch_id").equals(a.getString("sub_mchid"))) {
                    micro = a;
                }
            }
            failure = missing(in, "sub_mch_id", "organization_type", "business_license_copy", "business_license_number",
                    "merchant_name", "company_address", "legal_person", "business_time", "merchant_shortname", "business", "business_scene");
            // As with submit, the encrypted fields of the upgrade are not decrypted here; only the
            // required names, the media ids and cert_sn are checked.
            failure = failure != null ? failure : micro == null ? "sub_mch_id 不是已完成入驻的小微商户" : certSn(in);
            if (failure == null) {
                JSONObject app = new JSONObject().fluentPut("kind", "upgrade").fluentPut("id", in.get("sub_mch_id"))
                        .fluentPut("state", "auditing").fluentPut("sub_mchid", in.get("sub_mch_id"));
                APPS.put(in.get("sub_mch_id"), app);
                out.put("sub_mch_id", in.get("sub_mch_id"));
            }
        } else if (p.equals("/applyment/micro/getupgradestate")) {
            JSONObject app = kind(in.get("sub_mch_id") == null ? null : APPS.get(in.get("sub_mch_id")), "upgrade");
            if (app == null) {
                return fail(out, "APPLYMENT_NOTEXISTS", "升级申请单不存在");
            }
            boolean done = "finished".equals(app.getString("state"));
            out.put("sub_mch_id", app.getString("sub_mchid"));
            out.put("applyment_state", done ? "FINISH" : "AUDITING");
            out.put("applyment_state_desc", done ? "完成" : "审核中");
            if (done) {
                out.put("sign_qrcode", signUrl(app) + "&qrcode=1");
                out.put("sign_url", signUrl(app));
            }
        } else {
            return xml(out, "FAIL", "接口不存在：" + p);
        }
        return failure == null ? xml(out, "SUCCESS", "OK") : fail(out, "PARAM_ERROR", failure);
    }

    /** cert_sn must name the platform certificate the sensitive fields were encrypted with. */
    private static String certSn(Map<String, String> in) {
        return WxpayV3Handler.serial().equals(in.get("cert_sn")) ? null : "cert_sn 与平台证书序列号不符";
    }

    private static Map<String, String> xml(String text) throws Exception {
        Map<String, String> map = new LinkedHashMap<>();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                map.put(n.getNodeName(), n.getTextContent());
            }
        }
        return map;
    }

    /** The v2 signature: MD5, or HMAC-SHA256 when sign_type says so, of the sorted non-empty parameters and the key. */
    private static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && e.getValue() != null && !e.getValue().trim().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        byte[] text = sb.append("key=").append(apiKey).toString().getBytes(StandardCharsets.UTF_8);
        return ("HMAC-SHA256".equals(params.get("sign_type"))
                ? new HmacUtils(HmacAlgorithms.HMAC_SHA_256, apiKey.getBytes(StandardCharsets.UTF_8)).hmacHex(text)
                : DigestUtils.md5Hex(text)).toUpperCase();
    }

    private static Response fail(Map<String, String> out, String errCode, String errCodeDes) {
        out.put("err_code", errCode);
        out.put("err_code_des", errCodeDes);
        return xml(out, "SUCCESS", "OK", "FAIL");
    }

    private static Response xml(Map<String, String> out, String returnCode, String returnMsg) {
        return "FAIL".equals(returnCode) ? xml(out, returnCode, returnMsg, null) : xml(out, returnCode, returnMsg, "SUCCESS");
    }

    private static Response xml(Map<String, String> out, String returnCode, String returnMsg, String resultCode) {
        out.put("return_code", returnCode);
        out.put("return_msg", returnMsg);
        if (resultCode != null) {
            out.put("result_code", resultCode);
            out.put("nonce_str", DigestUtils.md5Hex(String.valueOf(SEQ.incrementAndGet())));
            out.put("sign_type", "HMAC-SHA256");
            out.put("sign", sign(out));
        }
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : out.entrySet()) {
            if (e.getValue() != null) {
                sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
            }
        }
        return Response.of(200, "text/xml", sb.append("</xml>").toString());
    }

    // ---------------------------------------------------------------- helpers

    private static String apply(String kind, String code) {
        String id = String.valueOf(2000002000000000L + SEQ.incrementAndGet());
        APPS.put(id, new JSONObject().fluentPut("kind", kind).fluentPut("id", id).fluentPut("code", code).fluentPut("state", "auditing"));
        CODES.put(kind + ":" + code, id);
        return id;
    }

    private static JSONObject kind(JSONObject app, String kind) {
        return app != null && kind.equals(app.getString("kind")) ? app : null;
    }

    private static String media() {
        String id = "V1_media_" + DigestUtils.md5Hex("media" + SEQ.incrementAndGet());
        MEDIA.add(id);
        return id;
    }

    /**
     * The first required field (a dotted path for nested JSON) that is blank, or the first field
     * named like material (…copy, …national, …pic, …pics) that holds a media id not issued here.
     */
    private static String missing(Map<String, ?> in, String... required) {
        for (String path : required) {
            Object v = in;
            for (String key : path.split("\\.")) {
                v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
            }
            if (v == null || v.toString().trim().isEmpty() || "[]".equals(JSON.toJSONString(v))) {
                return path + " 不能为空";
            }
        }
        return unknownMedia(in);
    }

    private static String unknownMedia(Object v) {
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                String key = e.getKey().toString();
                Object value = e.getValue() instanceof String && ((String) e.getValue()).startsWith("[")
                        ? JSON.parse((String) e.getValue()) : e.getValue();
                boolean material = key.matches(".*(copy|copy_back|national|_pic|_pics)$");
                if (material && value instanceof String && !MEDIA.contains(value)) {
                    return key + " 不是本平台的 media_id";
                }
                if (material && value instanceof Iterable) {
                    for (Object x : (Iterable<?>) value) {
                        if (!MEDIA.contains(String.valueOf(x))) {
                            return key + " 不是本平台的 media_id";
                        }
                    }
                }
                String inner = unknownMedia(value);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static String signUrl(JSONObject app) {
        return "https://pay.weixin.qq.com/public/apply4ec_sign/s?applymentId=" + app.getString("id") + "&sign=" + DigestUtils.md5Hex(app.getString("id"));
    }

    private static String tail(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }
}
