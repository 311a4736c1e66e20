// Stand-in for the payment gateways (here Alipay's open API gateway), which are billing services
// not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Alipay's gateway (https://openapi.alipay.com/gateway.do) as alipay-sdk-java talks to it: a form
 * request (method, app_id, biz_content, sign …) signed RSA2 with the app's private key, answered
 * {"<method with underscores>_response":{...},"sign":"..."} signed RSA2 with Alipay's private key.
 * Keys: {@link #keys} (the app's public key, Alipay's private key; base64 X.509 / PKCS#8), or for
 * runs -Dgateway.alipay.app-public-key and -Dgateway.alipay.private-key. Amounts
 * are yuan strings; orders live in {@link Orders} under out_trade_no, unpaid until a test marks them.
 */
public final class AlipayHandler implements Handler {

    private static volatile PublicKey appPublicKey;
    private static volatile PrivateKey alipayPrivateKey;

    private static final Map<String, String> TRADE_NOS = new LinkedHashMap<>(); // out_trade_no -> trade_no
    private static final Set<String> CLOSED = new HashSet<>();
    private static final Map<String, JSONArray> SETTLED = new LinkedHashMap<>(); // out_trade_no -> details
    private static final Map<String, JSONObject> RECEIVERS = new LinkedHashMap<>(); // type:account -> entity
    private static final Map<String, JSONObject> REFUNDS = new LinkedHashMap<>(); // out_trade_no/out_request_no

    /** For tests: the app's public key (checks requests) and Alipay's private key (signs answers). */
    public static void keys(String appPublicKeyBase64, String alipayPrivateKeyBase64) throws Exception {
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        appPublicKey = rsa.generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(appPublicKeyBase64)));
        alipayPrivateKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(alipayPrivateKeyBase64)));
    }

    /** RSA2 (SHA256withRSA) signature of the text, base64; Alipay's own notifications use the same. */
    public static String sign(String content) throws Exception {
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(alipayPrivateKey);
        s.update(content.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    /** Sorted "k=v&..." of the non-empty parameters but sign (and sign_type if asked), as signed. */
    public static String signContent(Map<String, String> params, boolean withSignType) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign") || (!withSignType && e.getKey().equals("sign_type"))
                    || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    @Override
    public Response handle(Request request) throws Exception {
        if ((appPublicKey == null || alipayPrivateKey == null) && System.getProperty("gateway.alipay.app-public-key") != null) {
            keys(System.getProperty("gateway.alipay.app-public-key"), System.getProperty("gateway.alipay.private-key"));
        }
        if (appPublicKey == null || alipayPrivateKey == null) {
            return Response.text(500, "gateway stand-in: Alipay test keys not set (AlipayHandler.keys)");
        }
        Map<String, String> p = request.form();
        Multipart upload = Multipart.parse(request); // upload requests (alipay.open.agent.facetoface.sign) send theirs as multipart
        p.putAll(upload.fields);
        String method = p.getOrDefault("method", "");
        JSONObject biz = JSON.parseObject(p.getOrDefault("biz_content", "{}"));
        JSONObject r;
        if (!verified(p)) {
            r = error("40002", "Invalid Arguments", "isv.invalid-signature", "验签出错");
        } else if (method.startsWith("alipay.open.agent.")) {
            r = AlipayAgentMethods.answer(method, biz == null ? new JSONObject() : biz, p, upload.files);
        } else {
            r = answer(method, biz == null ? new JSONObject() : biz, p);
        }
        String node = JSON.toJSONString(r);
        String body = "{\"" + method.replace('.', '_') + "_response\":" + node + ",\"sign\":\"" + sign(node) + "\"}";
        return Response.of(200, "application/json", body);
    }

    private static boolean verified(Map<String, String> p) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            // The same app key checks every request and app_id is never looked at, whereas Alipay
            // picks the public key by the calling app_id.
            s.initVerify(appPublicKey);
            s.update(signContent(p, true).getBytes(StandardCharsets.UTF_8));
            // Only RSA2 passes here, while Alipay also accepts the older RSA (SHA1) sign_type.
            return "RSA2".equals(p.get("sign_type")) && s.verify(Base64.getDecoder().decode(p.getOrDefault("sign", "")));
        } catch (Exception e) {
            return false;
        }
    }

    private static synchronized JSONObject answer(String method, JSONObject biz, Map<String, String> p) {
        String orderNo = orderNo(biz);
        Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
        switch (method) {
            case "alipay.trade.pay":
            case "alipay.trade.precreate":
            case "alipay.trade.create": {
                if (CLOSED.contains(orderNo)) {
                    return error("40004", "Business Failed", "ACQ.TRADE_HAS_CLOSE", "交易已经关闭");
                }
                order = Orders.record(orderNo, new BigDecimal(biz.getString("total_amount")));
                JSONObject r = trade(success(), order);
                if (method.endsWith("precreate")) {
                    r.remove("trade_no");
                    r.put("qr_code", "https://qr.alipay.com/" + TRADE_NOS.get(orderNo));
                } else if (method.endsWith("pay") && !order.paid) {
                    r.put("code", "10003");
                    r.put("msg", "Order success pay inprocess");
                } else if (method.endsWith("pay")) {
                    paid(r, order);
                }
                return r;
            }
            case "alipay.trade.query": {
                if (order == null) {
                    return notExist();
                }
                JSONObject r = trade(success(), order);
                boolean closed = CLOSED.contains(orderNo) || (order.paid && order.amount != null
                        && order.refunded().compareTo(order.amount) >= 0);
                r.put("trade_status", closed ? "TRADE_CLOSED" : order.paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
                if (order.paid) {
                    paid(r, order);
                }
                if (SETTLED.containsKey(orderNo)) {
                    r.put("trade_settle_info", new JSONObject().fluentPut("trade_settle_detail_list", SETTLED.get(orderNo)));
                }
                return r;
            }
            case "alipay.trade.refund": {
                if (order == null) {
                    return notExist();
                }
                String refundNo = biz.getString("out_request_no") == null ? orderNo : biz.getString("out_request_no");
                BigDecimal amount = new BigDecimal(biz.getString("refund_amount"));
                if (!Orders.refund(orderNo, refundNo, amount)) {
                    return order.paid ? error("40004", "Business Failed", "ACQ.REFUND_AMT_NOT_EQUAL_TOTAL", "退款金额超限")
                            : error("40004", "Business Failed", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
                }
                JSONObject refund = trade(new JSONObject(true), order).fluentPut("out_request_no", refundNo)
                        .fluentPut("refund_amount", amount.toPlainString()).fluentPut("refund_status", "REFUND_SUCCESS")
                        .fluentPut("refund_reason", biz.getString("refund_reason"))
                        .fluentPut("gmt_refund_pay", now());
                JSONArray royalties = biz.getJSONArray("refund_royalty_parameters");
                if (royalties != null) {
                    JSONArray results = new JSONArray();
                    for (Object o : royalties) {
                        JSONObject d = (JSONObject) o;
                        // Every royalty entry is reported SUCCESS as sent, with none of the amount
                        // or receiver checks that Alipay makes.
                        results.add(new JSONObject(true).fluentPut("refund_amount", d.getString("amount"))
                                .fluentPut("royalty_type", d.getString("royalty_type")).fluentPut("result_code", "SUCCESS")
                                .fluentPut("trans_in", d.getString("trans_in")));
                    }
                    refund.put("refund_royaltys", results);
                }
                REFUNDS.put(orderNo + "/" + refundNo, refund);
                return trade(success(), order).fluentPut("fund_change", "Y")
                        .fluentPut("refund_fee", order.refunded().toPlainString()).fluentPut("gmt_refund_pay", now());
            }
            case "alipay.trade.fastpay.refund.query": {
                if (order == null) {
                    return notExist();
                }
                JSONObject refund = REFUNDS.get(orderNo + "/" + biz.getString("out_request_no"));
                JSONObject r = trade(success(), order).fluentPut("out_request_no", biz.getString("out_request_no"));
                if (refund != null) {
                    r.putAll(refund);
                }
                return r;
            }
            case "alipay.trade.close":
            case "alipay.trade.cancel": {
                if (order == null) {
                    return notExist();
                }
                boolean cancel = method.endsWith("cancel");
                if (order.paid && !cancel) {
                    return error("40004", "Business Failed", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
                }
                JSONObject r = trade(success(), order);
                if (cancel) {
                    String action = "close";
                    if (order.paid) {
                        BigDecimal left = order.amount.subtract(order.refunded());
                        action = left.signum() > 0 && Orders.refund(orderNo, "cancel", left) ? "refund" : "close";
                        r.put("gmt_refund_pay", now());
                    }
                    r.fluentPut("retry_flag", "N").fluentPut("action", action);
                }
                CLOSED.add(orderNo);
                return r;
            }
            case "alipay.trade.order.settle": {
                if (order == null) {
                    return notExist();
                }
                if (!order.paid) {
                    return error("40004", "Business Failed", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
                }
                JSONArray details = SETTLED.computeIfAbsent(orderNo, k -> new JSONArray());
                String settleNo = TRADE_NOS.get(orderNo) + "S" + (details.size() + 1);
                // A request without royalty_parameters throws here, where Alipay answers with a
                // business error.
                for (Object o : biz.getJSONArray("royalty_parameters")) {
                    JSONObject d = (JSONObject) o;
                    details.add(new JSONObject(true).fluentPut("operation_type", d.getString("royalty_type"))
                            .fluentPut("operation_serial_no", settleNo).fluentPut("operation_dt", now())
                            .fluentPut("trans_out", d.getString("trans_out")).fluentPut("trans_in", d.getString("trans_in"))
                            .fluentPut("amount", d.getString("amount")));
                }
                return success().fluentPut("trade_no", TRADE_NOS.get(orderNo)).fluentPut("settle_no", settleNo);
            }
            case "alipay.trade.royalty.relation.bind":
            case "alipay.trade.royalty.relation.unbind": {
                boolean bind = method.endsWith(".bind");
                for (Object o : biz.getJSONArray("receiver_list")) {
                    JSONObject e = (JSONObject) o;
                    String key = e.getString("type") + ":" + e.getString("account");
                    if (!bind && !RECEIVERS.containsKey(key)) {
                        return error("40004", "Business Failed", "ACQ.RELATION_NOT_EXIST", "分账关系不存在");
                    }
                }
                for (Object o : biz.getJSONArray("receiver_list")) {
                    JSONObject e = (JSONObject) o;
                    String key = e.getString("type") + ":" + e.getString("account");
                    if (bind) {
                        RECEIVERS.put(key, e);
                    } else {
                        RECEIVERS.remove(key);
                    }
                }
                return success().fluentPut("result_code", "SUCCESS");
            }
            case "alipay.trade.royalty.relation.batchquery": {
                int num = Math.max(biz.getIntValue("page_num"), 1);
                int size = biz.getIntValue("page_size") <= 0 ? 20 : biz.getIntValue("page_size");
                List<JSONObject> all = new ArrayList<>(RECEIVERS.values());
                int from = Math.min((num - 1) * size, all.size());
                return success().fluentPut("result_code", "SUCCESS")
                        .fluentPut("receiver_list", all.subList(from, Math.min(from + size, all.size())))
                        .fluentPut("total_page_num", (all.size() + size - 1) / size).fluentPut("total_record_num", all.size())
                        .fluentPut("current_page_num", num).fluentPut("current_page_size", size);
            }
            case "alipay.data.dataservice.bill.downloadurl.query":
                // The link is only built from the request and serves no bill file, unlike Alipay's
                // time-limited download URL.
                return success().fluentPut("bill_download_url", "https://dwbillcenter.alipay.com/downloadBillFile.resource?bizType="
                        + biz.getString("bill_type") + "&billDate=" + biz.getString("bill_date") + "&appId=" + p.get("app_id"));
            case "alipay.open.auth.token.app": {
                String code = "refresh_token".equals(biz.getString("grant_type")) ? biz.getString("refresh_token") : biz.getString("code");
                // Any non-empty code or refresh token is accepted, and the same one always gives
                // the same user_id and tokens. Alipay accepts only codes it issued, each one once.
                if (code == null || code.isEmpty()) {
                    return error("40002", "Invalid Arguments", "isv.code-invalid", "授权码code无效");
                }
                String month = new SimpleDateFormat("yyyyMM").format(new Date());
                return success().fluentPut("user_id", "2088" + DigestUtils.sha256Hex(code).replaceAll("[^0-9]", "").concat("000000000000").substring(0, 12))
                        .fluentPut("auth_app_id", p.get("app_id"))
                        .fluentPut("app_auth_token", month + "BB" + DigestUtils.md5Hex("token:" + code))
                        .fluentPut("app_refresh_token", month + "BB" + DigestUtils.md5Hex("refresh:" + code))
                        .fluentPut("expires_in", "31536000").fluentPut("re_expires_in", "32140800");
            }
            default:
                return error("40004", "Business Failed", "isv.invalid-method", "不存在的方法名");
        }
    }

    /** out_trade_no of the request, or the order that the stand-in gave its trade_no. */
    private static String orderNo(JSONObject biz) {
        String tradeNo = biz.getString("trade_no");
        if (tradeNo != null) {
            for (Map.Entry<String, String> e : TRADE_NOS.entrySet()) {
                if (e.getValue().equals(tradeNo)) {
                    return e.getKey();
                }
            }
        }
        return biz.getString("out_trade_no");
    }

    private static JSONObject trade(JSONObject r, Orders.Order order) {
        String tradeNo = TRADE_NOS.computeIfAbsent(order.orderNo, k -> new SimpleDateFormat("yyyyMMdd").format(new Date())
                + "22" + String.format("%018d", TRADE_NOS.size() + 1));
        r.fluentPut("trade_no", tradeNo).fluentPut("out_trade_no", order.orderNo);
        if (order.amount != null) {
            r.put("total_amount", order.amount.toPlainString());
        }
        return r;
    }

    private static void paid(JSONObject r, Orders.Order order) {
        String amount = order.amount == null ? "0.00" : order.amount.toPlainString();
        r.fluentPut("receipt_amount", amount).fluentPut("buyer_pay_amount", amount).fluentPut("gmt_payment", now());
    }

    private static JSONObject success() {
        return new JSONObject(true).fluentPut("code", "10000").fluentPut("msg", "Success");
    }

    private static JSONObject notExist() {
        return error("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
    }

    private static JSONObject error(String code, String msg, String subCode, String subMsg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg)
                .fluentPut("sub_code", subCode).fluentPut("sub_msg", subMsg);
    }

    /** Alipay writes its times in Beijing time, and the SDK reads them so. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date());
    }
}
