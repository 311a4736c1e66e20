// Stand-in for the payment gateways (WeChat Pay, Alipay, UnionPay, CCB, ICBC, Allinpay, Fubei,
// Shouqianba, Saobei), which are billing services not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WeChat Pay APIv3 (JSON) on api.mch.weixin.qq.com under /v3/: the e-commerce ("收付通") calls the
 * program makes — combine orders, refunds, profit sharing, subsidies, balances, withdrawals, bills —
 * and the platform certificate download. Each request must carry a WECHATPAY2-SHA256-RSA2048
 * Authorization signed with the merchant key; each answer is signed with the platform key
 * (Wechatpay-Serial/-Signature/-Timestamp/-Nonce). The keys come from the test through
 * {@link #keys}. Sub-orders are recorded in {@link Orders} in fen and stay NOTPAY until a test marks
 * the sub-order or its combine order number paid. Amounts are in fen.
 */
public final class WxpayV3Handler implements Handler {

    private static volatile String apiV3Key;
    private static volatile PrivateKey platformKey;
    private static volatile X509Certificate platformCert;
    private static volatile PublicKey merchantKey;

    private static final Pattern AUTH = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1000000);

    /** One sub-order of a combine order. */
    private static final class Sub {
        String combineNo, appid, mchid, subMchid, outTradeNo, attach, currency, transactionId;
        int amount;
        boolean closed;
        int shared, returned, subsidy, subsidyReturned;
        boolean subsidyCancelled, sharingFinished;
    }

    private final Map<String, List<Sub>> combines = new LinkedHashMap<>();
    private final Map<String, String> prepayIds = new LinkedHashMap<>();
    private final Map<String, Sub> subs = new LinkedHashMap<>();
    private final Map<String, Sub> byTransaction = new LinkedHashMap<>();
    private final Map<String, JSONObject> refunds = new LinkedHashMap<>();
    /** sharing order (out_order_no) -> answer, with "receivers" and the sub-order's transaction id. */
    private final Map<String, JSONObject> sharings = new LinkedHashMap<>();
    private final Map<String, JSONObject> returns = new LinkedHashMap<>();
    private final Map<String, JSONObject> receivers = new LinkedHashMap<>();
    private final Map<String, JSONObject> withdrawals = new LinkedHashMap<>();
    private final Map<String, String> files = new LinkedHashMap<>();

    /**
     * For tests: the APIv3 key, the platform key pair (private key and self-signed certificate) and
     * the merchant's public key that checks the Authorization signatures.
     */
    public static void keys(String apiV3Key, PrivateKey platformKey, X509Certificate platformCert, PublicKey merchantKey) {
        WxpayV3Handler.apiV3Key = apiV3Key;
        WxpayV3Handler.platformKey = platformKey;
        WxpayV3Handler.platformCert = platformCert;
        WxpayV3Handler.merchantKey = merchantKey;
    }

    /** The serial number of the platform certificate, as WeChat writes it (upper-case hex). */
    public static String serial() {
        return platformCert.getSerialNumber().toString(16).toUpperCase();
    }

    /** The platform certificate (for the v2 certificate download of {@link WxApplymentHandler}). */
    static X509Certificate platformCert() {
        return platformCert;
    }

    /** For tests: signs a notification or answer body as the platform does; returns the four headers. */
    public static Map<String, String> sign(String body) throws Exception {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(platformKey);
        signer.update((timestamp + "\n" + nonce + "\n" + body + "\n").getBytes(StandardCharsets.UTF_8));
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Wechatpay-Serial", serial());
        headers.put("Wechatpay-Signature", Base64.getEncoder().encodeToString(signer.sign()));
        headers.put("Wechatpay-Timestamp", timestamp);
        headers.put("Wechatpay-Nonce", nonce);
        return headers;
    }

    /** For tests: encrypts as a notification's or certificate's resource (AEAD_AES_256_GCM) with the APIv3 key. */
    public static JSONObject encrypt(String plain, String associatedData) throws Exception {
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(apiV3Key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, nonce.getBytes(StandardCharsets.UTF_8)));
        cipher.updateAAD(associatedData.getBytes(StandardCharsets.UTF_8));
        JSONObject resource = new JSONObject(true);
        resource.put("algorithm", "AEAD_AES_256_GCM");
        resource.put("nonce", nonce);
        resource.put("associated_data", associatedData);
        resource.put("ciphertext", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
        return resource;
    }

    @Override
    public synchronized Response handle(Request req) throws Exception {
        if (platformKey == null || merchantKey == null || apiV3Key == null) {
            return Response.text(500, "gateway stand-in: WeChat Pay v3 test keys not set (WxpayV3Handler.keys)");
        }
        String p = req.path;
        // The bill file is served to anyone who holds the token, with no Authorization check and
        // no signature headers; the real WeChat Pay download URL still requires a signed request.
        if (p.equals("/v3/billdownload/file")) {
            String text = files.get(req.form().get("token"));
            return text == null ? answer(404, error("RESOURCE_NOT_EXISTS", "账单文件不存在")) : Response.text(200, text);
        }
        // Signatures are checked only against the single merchant key given to keys, and the
        // serial_no field is ignored; the real service uses serial_no to pick the merchant
        // certificate that verifies the request.
        Map<String, String> auth = authorization(req);
        if (auth == null) {
            return answer(401, error("SIGN_ERROR", "签名错误"));
        }
        JSONObject in = "GET".equals(req.method) || req.body.length == 0 ? new JSONObject() : JSONObject.parseObject(req.text());
        Map<String, String> q = req.form();
        String sp = auth.get("mchid");
        if (p.equals("/v3/certificates")) {
            return certificates();
        }
        if (p.equals("/v3/combine-transactions/jsapi")) {
            return combineJsapi(in);
        }
        if (p.startsWith("/v3/combine-transactions/out-trade-no/")) {
            String no = p.substring("/v3/combine-transactions/out-trade-no/".length());
            return no.endsWith("/close") ? combineClose(no.substring(0, no.length() - "/close".length()), in) : combineQuery(no);
        }
        if (p.equals("/v3/ecommerce/refunds/apply")) {
            return refund(in);
        }
        if (p.startsWith("/v3/ecommerce/refunds/")) {
            return found(p.startsWith("/v3/ecommerce/refunds/id/") ? byField(refunds, "refund_id", tail(p))
                    : refunds.get(tail(p)), "退款单不存在");
        }
        if (p.equals("/v3/ecommerce/profitsharing/receivers/add") || p.equals("/v3/ecommerce/profitsharing/receivers/delete")) {
            return receiver(p.endsWith("/add"), in);
        }
        if (p.equals("/v3/ecommerce/profitsharing/orders")) {
            return "GET".equals(req.method) ? found(sharings.get(q.get("out_order_no")), "分账单不存在") : share(in);
        }
        if (p.startsWith("/v3/ecommerce/profitsharing/orders/") && p.endsWith("/amounts")) {
            return unsplit(p.split("/")[5]);
        }
        if (p.equals("/v3/ecommerce/profitsharing/finish-order")) {
            return finish(in);
        }
        if (p.equals("/v3/ecommerce/profitsharing/returnorders")) {
            return "GET".equals(req.method) ? found(returns.get(q.get("out_return_no")), "回退单不存在") : returnSharing(in);
        }
        if (p.startsWith("/v3/ecommerce/subsidies/")) {
            return subsidy(tail(p), in);
        }
        if (p.startsWith("/v3/ecommerce/fund/balance/") || p.startsWith("/v3/ecommerce/fund/enddaybalance/")) {
            return balance(tail(p), null, q.get("date"), p.contains("enddaybalance"));
        }
        if (p.startsWith("/v3/merchant/fund/balance/") || p.startsWith("/v3/merchant/fund/dayendbalance/")) {
            return balance(null, tail(p), q.get("date"), p.contains("dayendbalance"));
        }
        if (p.equals("/v3/ecommerce/fund/withdraw") || p.equals("/v3/merchant/fund/withdraw")) {
            return withdraw(in, sp, p.startsWith("/v3/merchant/"));
        }
        if (p.startsWith("/v3/ecommerce/fund/withdraw/") || p.startsWith("/v3/merchant/fund/withdraw/out-request-no/")) {
            JSONObject w = p.contains("/out-request-no/") ? withdrawals.get(tail(p)) : byField(withdrawals, "withdraw_id", tail(p));
            return found(w != null && p.startsWith("/v3/merchant/") == (w.get("account_type") != null) ? w : null, "提现单不存在");
        }
        if (p.startsWith("/v3/merchant/fund/withdraw/bill-type/")) {
            // Every withdrawal this stub records has status SUCCESS, so this file never has rows
            // beyond the header line, whatever exceptions the real service would report.
            StringBuilder text = new StringBuilder("微信支付提现单号,商户提现单号,提现金额,提现状态\n");
            for (JSONObject w : withdrawals.values()) {
                if (!"SUCCESS".equals(w.getString("status"))) {
                    text.append(w.getString("withdraw_id")).append(',').append(w.getString("out_request_no")).append(',')
                            .append(w.getIntValue("amount")).append(',').append(w.getString("status")).append('\n');
                }
            }
            return bill(text.toString());
        }
        if (p.equals("/v3/bill/tradebill") || p.equals("/v3/bill/fundflowbill")) {
            return bill(p.endsWith("tradebill") ? tradeBill(q.get("sub_mchid")) : fundFlowBill());
        }
        return answer(404, error("NOT_FOUND", "接口不存在：" + p));
    }

    // ---------------------------------------------------------------- orders and refunds

    private Response combineJsapi(JSONObject in) {
        String no = in.getString("combine_out_trade_no");
        JSONArray list = in.getJSONArray("sub_orders");
        if (blank(no) || list == null || list.isEmpty() || in.getJSONObject("combine_payer_info") == null) {
            return answer(400, error("PARAM_ERROR", "combine_out_trade_no、sub_orders、combine_payer_info 不能为空"));
        }
        if (!combines.containsKey(no)) {
            List<Sub> items = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject o = list.getJSONObject(i);
                JSONObject amount = o.getJSONObject("amount");
                if (blank(o.getString("out_trade_no")) || amount == null || amount.getIntValue("total_amount") <= 0
                        || subs.containsKey(o.getString("out_trade_no"))) {
                    return answer(400, error("PARAM_ERROR", "子单 out_trade_no 或 amount.total_amount 不正确"));
                }
                Sub s = new Sub();
                s.combineNo = no;
                s.appid = in.getString("combine_appid");
                s.mchid = o.getString("mchid");
                s.subMchid = o.getString("sub_mchid");
                s.outTradeNo = o.getString("out_trade_no");
                s.attach = o.getString("attach");
                s.amount = amount.getIntValue("total_amount");
                s.currency = amount.getString("currency") == null ? "CNY" : amount.getString("currency");
                s.transactionId = "4200" + String.format("%016d", SEQ.incrementAndGet());
                items.add(s);
            }
            for (Sub s : items) {
                subs.put(s.outTradeNo, s);
                byTransaction.put(s.transactionId, s);
                Orders.record(s.outTradeNo, BigDecimal.valueOf(s.amount));
            }
            combines.put(no, items);
            prepayIds.put(no, "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + String.format("%010d", SEQ.incrementAndGet()));
        }
        JSONObject out = new JSONObject();
        out.put("prepay_id", prepayIds.get(no));
        return answer(200, out);
    }

    private Response combineQuery(String no) {
        List<Sub> items = combines.get(no);
        if (items == null) {
            return answer(404, error("ORDER_NOT_EXIST", "订单不存在"));
        }
        JSONArray list = new JSONArray();
        for (Sub s : items) {
            boolean paid = paid(s);
            JSONObject amount = new JSONObject(true);
            amount.put("total_amount", s.amount);
            amount.put("currency", s.currency);
            amount.put("payer_amount", paid ? s.amount : 0);
            amount.put("payer_currency", s.currency);
            JSONObject o = new JSONObject(true);
            o.put("mchid", s.mchid);
            o.put("sub_mchid", s.subMchid);
            o.put("trade_type", "JSAPI");
            o.put("trade_state", state(s));
            o.put("attach", s.attach);
            o.put("out_trade_no", s.outTradeNo);
            o.put("amount", amount);
            if (paid) {
                // bank_type is the fixed value OTHERS here, where the real service reports the
                // payer's actual bank type.
                o.put("bank_type", "OTHERS");
                o.put("transaction_id", s.transactionId);
                // success_time is the time of this query, so it changes on each call; the real
                // service reports the fixed time the payment completed.
                o.put("success_time", now());
            }
            list.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("combine_appid", items.get(0).appid);
        out.put("combine_mchid", items.get(0).mchid);
        out.put("combine_out_trade_no", no);
        out.put("sub_orders", list);
        return answer(200, out);
    }

    private Response combineClose(String no, JSONObject in) {
        List<Sub> items = combines.get(no);
        if (items == null) {
            return answer(404, error("ORDER_NOT_EXIST", "订单不存在"));
        }
        JSONArray list = in.getJSONArray("sub_orders");
        List<Sub> toClose = new ArrayList<>();
        for (int i = 0; list != null && i < list.size(); i++) {
            Sub s = subs.get(list.getJSONObject(i).getString("out_trade_no"));
            if (s == null || !no.equals(s.combineNo)) {
                return answer(400, error("PARAM_ERROR", "子单不存在：" + list.getJSONObject(i).getString("out_trade_no")));
            }
            if (paid(s) && refunded(s) < s.amount) {
                return answer(400, error("ORDER_PAID", "订单已支付：" + s.outTradeNo));
            }
            toClose.add(s);
        }
        if (toClose.isEmpty()) {
            return answer(400, error("PARAM_ERROR", "sub_orders 不能为空"));
        }
        for (Sub s : toClose) {
            s.closed = true;
        }
        return answer(204, null);
    }

    private Response refund(JSONObject in) {
        Sub s = in.getString("transaction_id") != null ? byTransaction.get(in.getString("transaction_id")) : subs.get(in.getString("out_trade_no"));
        JSONObject amount = in.getJSONObject("amount");
        String refundNo = in.getString("out_refund_no");
        if (s == null) {
            return answer(404, error("RESOURCE_NOT_EXISTS", "订单不存在"));
        }
        if (amount == null || blank(refundNo) || (in.getString("sub_mchid") != null && !in.getString("sub_mchid").equals(s.subMchid))) {
            return answer(400, error("PARAM_ERROR", "sub_mchid、out_refund_no 或 amount 不正确"));
        }
        int fee = amount.getIntValue("refund");
        if (!paid(s) || s.closed) {
            return answer(400, error("INVALID_REQUEST", "订单未支付，不能退款"));
        }
        if (amount.getIntValue("total") != s.amount) {
            return answer(400, error("INVALID_REQUEST", "订单金额与原订单不符"));
        }
        int left = s.amount - refunded(s);
        if (!refunds.containsKey(refundNo) && fee <= left && fee > left - (s.shared - s.returned)) {
            return answer(403, error("NOT_ENOUGH", "可退金额不足（分账未回退）"));
        }
        if (!Orders.refund(s.outTradeNo, refundNo, BigDecimal.valueOf(fee))) {
            return answer(400, error("INVALID_REQUEST", "退款金额超过订单可退金额"));
        }
        if (!refunds.containsKey(refundNo)) {
            JSONObject a = new JSONObject(true);
            a.put("refund", fee);
            a.put("payer_refund", fee);
            a.put("discount_refund", 0);
            a.put("currency", s.currency);
            JSONObject r = new JSONObject(true);
            r.put("refund_id", "5030" + String.format("%016d", SEQ.incrementAndGet()));
            r.put("out_refund_no", refundNo);
            r.put("transaction_id", s.transactionId);
            r.put("out_trade_no", s.outTradeNo);
            r.put("channel", "ORIGINAL");
            r.put("user_received_account", "支付用户零钱");
            r.put("create_time", now());
            r.put("success_time", now());
            // The refund is SUCCESS at once, with create_time and success_time equal, and no
            // refund notification follows; the real service can report PROCESSING and finish
            // later.
            r.put("status", "SUCCESS");
            r.put("amount", a);
            refunds.put(refundNo, r);
        }
        return answer(200, refunds.get(refundNo));
    }

    // ---------------------------------------------------------------- profit sharing

    private Response receiver(boolean add, JSONObject in) {
        String account = in.getString("account");
        if (blank(account) || blank(in.getString("type")) || (add && blank(in.getString("relation_type")))) {
            return answer(400, error("PARAM_ERROR", "type、account" + (add ? "、relation_type" : "") + " 不能为空"));
        }
        if (!add && !receivers.containsKey(account)) {
            return answer(400, error("INVALID_REQUEST", "分账接收方不存在"));
        }
        JSONObject r = new JSONObject(true);
        r.put("type", in.getString("type"));
        r.put("account", account);
        if (add) {
            receivers.put(account, r);
        } else {
            receivers.remove(account);
        }
        return answer(200, r);
    }

    private Response share(JSONObject in) {
        String no = in.getString("out_order_no");
        if (sharings.containsKey(no)) {
            return answer(200, sharing(sharings.get(no)));
        }
        Sub s = byTransaction.get(in.getString("transaction_id"));
        if (s == null || !paid(s) || !s.subMchid.equals(in.getString("sub_mchid")) || blank(no)) {
            return answer(400, error("INVALID_REQUEST", "订单不存在或未支付"));
        }
        if (s.sharingFinished) {
            return answer(400, error("ORDER_CLOSED", "分账已完结"));
        }
        JSONArray list = in.getJSONArray("receivers") == null ? new JSONArray() : in.getJSONArray("receivers");
        int total = 0;
        JSONArray done = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            JSONObject r = (JSONObject) list.getJSONObject(i).clone();
            if (blank(r.getString("receiver_mchid")) || r.getIntValue("amount") <= 0) {
                return answer(400, error("PARAM_ERROR", "分账接收方或金额不正确"));
            }
            total += r.getIntValue("amount");
            r.put("result", "SUCCESS");
            r.put("finish_time", now());
            r.put("returned", 0);
            done.add(r);
        }
        if (total > s.amount - refunded(s) - (s.shared - s.returned)) {
            return answer(400, error("NOT_ENOUGH", "分账金额超过订单可分金额"));
        }
        s.shared += total;
        s.sharingFinished = Boolean.TRUE.equals(in.getBoolean("finish"));
        JSONObject o = sharingOrder(s, no, done, 0);
        sharings.put(no, o);
        return answer(200, sharing(o));
    }

    /** A new, finished sharing order of the sub-order with these receivers and the amount it unfroze. */
    private static JSONObject sharingOrder(Sub s, String no, JSONArray receivers, int finishAmount) {
        JSONObject o = new JSONObject(true);
        o.put("sub_mchid", s.subMchid);
        o.put("transaction_id", s.transactionId);
        o.put("out_order_no", no);
        o.put("order_id", "3008" + String.format("%016d", SEQ.incrementAndGet()));
        // The sharing order is FINISHED as soon as it is created, and every receiver gets result
        // SUCCESS; the real service can report PROCESSING first.
        o.put("status", "FINISHED");
        o.put("receivers", receivers);
        o.put("finish_amount", finishAmount);
        return o;
    }

    private Response finish(JSONObject in) {
        String no = in.getString("out_order_no");
        Sub s = byTransaction.get(in.getString("transaction_id"));
        if (s == null || !paid(s) || blank(no)) {
            return answer(400, error("INVALID_REQUEST", "订单不存在或未支付"));
        }
        if (!sharings.containsKey(no)) {
            JSONObject o = sharingOrder(s, no, new JSONArray(), s.sharingFinished ? 0 : s.amount - refunded(s) - (s.shared - s.returned));
            o.put("finish_description", in.getString("description"));
            sharings.put(no, o);
            s.sharingFinished = true;
        }
        return answer(200, sharing(sharings.get(no)));
    }

    private Response returnSharing(JSONObject in) {
        String returnNo = in.getString("out_return_no");
        if (returns.containsKey(returnNo)) {
            return answer(200, returns.get(returnNo));
        }
        JSONObject o = in.getString("order_id") != null ? byField(sharings, "order_id", in.getString("order_id")) : sharings.get(in.getString("out_order_no"));
        if (o == null || blank(returnNo)) {
            return answer(404, error("RESOURCE_NOT_EXISTS", "分账单不存在"));
        }
        int amount = in.getIntValue("amount");
        JSONObject r = null;
        for (Object x : o.getJSONArray("receivers")) {
            if (((JSONObject) x).getString("receiver_mchid").equals(in.getString("return_mchid"))) {
                r = (JSONObject) x;
            }
        }
        if (r == null || amount <= 0 || amount > r.getIntValue("amount") - r.getIntValue("returned")) {
            return answer(400, error("INVALID_REQUEST", "回退金额超过分账金额"));
        }
        r.put("returned", r.getIntValue("returned") + amount);
        byTransaction.get(o.getString("transaction_id")).returned += amount;
        JSONObject out = new JSONObject(true);
        out.put("sub_mchid", o.getString("sub_mchid"));
        out.put("order_id", o.getString("order_id"));
        out.put("out_order_no", o.getString("out_order_no"));
        out.put("out_return_no", returnNo);
        out.put("return_mchid", in.getString("return_mchid"));
        out.put("amount", amount);
        out.put("return_no", "3008" + String.format("%016d", SEQ.incrementAndGet()));
        out.put("result", "SUCCESS");
        out.put("finish_time", now());
        returns.put(returnNo, out);
        return answer(200, out);
    }

    private Response unsplit(String transactionId) {
        Sub s = byTransaction.get(transactionId);
        if (s == null || !paid(s)) {
            return answer(404, error("RESOURCE_NOT_EXISTS", "订单不存在或未支付"));
        }
        JSONObject out = new JSONObject(true);
        out.put("transaction_id", transactionId);
        out.put("unsplit_amount", s.sharingFinished ? 0 : s.amount - refunded(s) - (s.shared - s.returned));
        return answer(200, out);
    }

    /** The sharing answer without the stand-in's own bookkeeping ("returned"). */
    private static JSONObject sharing(JSONObject o) {
        JSONObject out = (JSONObject) o.clone();
        JSONArray list = new JSONArray();
        for (Object x : o.getJSONArray("receivers")) {
            JSONObject r = (JSONObject) ((JSONObject) x).clone();
            r.remove("returned");
            list.add(r);
        }
        out.put("receivers", list);
        return out;
    }

    // ---------------------------------------------------------------- subsidies

    private Response subsidy(String action, JSONObject in) {
        Sub s = byTransaction.get(in.getString("transaction_id"));
        if (s == null || !paid(s) || !s.subMchid.equals(in.getString("sub_mchid"))) {
            return answer(400, error("INVALID_REQUEST", "订单不存在或未支付"));
        }
        int amount = in.getIntValue("amount");
        JSONObject out = new JSONObject(true);
        out.put("sub_mchid", s.subMchid);
        out.put("transaction_id", s.transactionId);
        switch (action) {
            case "create":
                if (s.subsidyCancelled || amount <= 0) {
                    return answer(400, error("INVALID_REQUEST", s.subsidyCancelled ? "订单已取消补差" : "补差金额不正确"));
                }
                s.subsidy += amount;
                out.put("subsidy_id", "3008" + String.format("%016d", SEQ.incrementAndGet()));
                break;
            case "return":
                if (amount <= 0 || amount > s.subsidy - s.subsidyReturned || blank(in.getString("out_order_no"))) {
                    return answer(400, error("INVALID_REQUEST", "补差回退金额超过补差金额"));
                }
                s.subsidyReturned += amount;
                out.put("subsidy_refund_id", "3008" + String.format("%016d", SEQ.incrementAndGet()));
                out.put("refund_id", in.getString("refund_id"));
                out.put("out_order_no", in.getString("out_order_no"));
                break;
            case "cancel":
                if (s.subsidy > 0) {
                    return answer(400, error("INVALID_REQUEST", "订单已补差，不能取消"));
                }
                s.subsidyCancelled = true;
                out.put("refund_id", in.getString("refund_id"));
                break;
            default:
                return answer(404, error("NOT_FOUND", "接口不存在"));
        }
        if (!"cancel".equals(action)) {
            out.put("amount", amount);
            out.put("success_time", now());
        }
        out.put("description", in.getString("description"));
        out.put("result", "SUCCESS");
        return answer(200, out);
    }

    // ---------------------------------------------------------------- balances, withdrawals, bills

    /** A sub-merchant's balance: paid orders less refunds and what was shared (net of returns), plus subsidies; less withdrawals. */
    private int subBalance(String subMchid) {
        int sum = 0;
        for (Sub s : subs.values()) {
            if (s.subMchid != null && s.subMchid.equals(subMchid) && paid(s)) {
                sum += s.amount - refunded(s) - (s.shared - s.returned) + s.subsidy - s.subsidyReturned;
            }
        }
        return sum - withdrawn(subMchid, false);
    }

    /** The platform's basic account: what was shared to it (net of returns), less subsidies paid out and its withdrawals. */
    private int platformBalance() {
        int sum = 0;
        for (Sub s : subs.values()) {
            if (paid(s)) {
                sum += s.shared - s.returned - (s.subsidy - s.subsidyReturned);
            }
        }
        return sum - withdrawn(null, true);
    }

    private int withdrawn(String subMchid, boolean platform) {
        int sum = 0;
        for (JSONObject w : withdrawals.values()) {
            if (platform ? w.get("account_type") != null : subMchid.equals(w.getString("sub_mchid"))) {
                sum += w.getIntValue("amount");
            }
        }
        return sum;
    }

    /**
     * For the end-of-day endpoints, date must be present but does not affect the result: the
     * current balance is returned, not the balance at the end of that day.
     */
    private Response balance(String subMchid, String accountType, String date, boolean endOfDay) {
        if (endOfDay && blank(date)) {
            return answer(400, error("PARAM_ERROR", "date 不能为空"));
        }
        JSONObject out = new JSONObject(true);
        if (subMchid != null) {
            out.put("sub_mchid", subMchid);
            out.put("available_amount", subBalance(subMchid));
        } else {
            // Only the BASIC platform account has a computed balance; any other account_type
            // reports 0, and withdrawals from it fail with NOT_ENOUGH.
            out.put("available_amount", "BASIC".equals(accountType) ? platformBalance() : 0);
        }
        // pending_amount is always 0, because nothing here is ever held as pending.
        out.put("pending_amount", 0);
        return answer(200, out);
    }

    private Response withdraw(JSONObject in, String spMchid, boolean platform) {
        String no = in.getString("out_request_no");
        int amount = in.getIntValue("amount");
        if (withdrawals.containsKey(no)) {
            return answer(200, withdrawals.get(no));
        }
        if (blank(no) || amount <= 0 || (platform ? blank(in.getString("account_type")) : blank(in.getString("sub_mchid")))) {
            return answer(400, error("PARAM_ERROR", "out_request_no、amount、" + (platform ? "account_type" : "sub_mchid") + " 不正确"));
        }
        if (amount > (platform ? ("BASIC".equals(in.getString("account_type")) ? platformBalance() : 0) : subBalance(in.getString("sub_mchid")))) {
            return answer(403, error("NOT_ENOUGH", "账户余额不足"));
        }
        JSONObject w = new JSONObject(true);
        if (platform) {
            w.put("account_type", in.getString("account_type"));
        } else {
            w.put("sub_mchid", in.getString("sub_mchid"));
            w.put("sp_mchid", spMchid);
        }
        // Withdrawals succeed at once, with create_time and update_time equal; the real service
        // moves through intermediate states before SUCCESS, and can end in failure.
        w.put("status", "SUCCESS");
        w.put("withdraw_id", "1030" + String.format("%016d", SEQ.incrementAndGet()));
        w.put("out_request_no", no);
        w.put("amount", amount);
        w.put("create_time", now());
        w.put("update_time", now());
        w.put("reason", "");
        w.put("remark", in.getString("remark"));
        w.put("bank_memo", in.getString("bank_memo"));
        withdrawals.put(no, w);
        return answer(200, w);
    }

    private String tradeBill(String subMchid) {
        StringBuilder text = new StringBuilder("交易时间,二级商户号,微信订单号,商户订单号,交易状态,订单金额\n");
        for (Sub s : subs.values()) {
            if (paid(s) && (blank(subMchid) || subMchid.equals(s.subMchid))) {
                // The trade time is the time the bill is made, not the payment time, and each row
                // has only these six columns, with no summary rows after them.
                text.append(now()).append(',').append(s.subMchid).append(',').append(s.transactionId).append(',')
                        .append(s.outTradeNo).append(',').append(state(s)).append(',').append(s.amount).append('\n');
            }
        }
        return text.toString();
    }

    private String fundFlowBill() {
        StringBuilder text = new StringBuilder("业务凭证号,收支类型,收支金额\n");
        for (Sub s : subs.values()) {
            if (paid(s)) {
                text.append(s.transactionId).append(",收入,").append(s.amount).append('\n');
            }
        }
        for (JSONObject r : refunds.values()) {
            text.append(r.getString("refund_id")).append(",支出,").append(r.getJSONObject("amount").getIntValue("refund")).append('\n');
        }
        return text.toString();
    }

    private Response bill(String text) throws Exception {
        String token = UUID.randomUUID().toString().replace("-", "");
        files.put(token, text);
        StringBuilder hash = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hash.append(String.format("%02x", b));
        }
        JSONObject out = new JSONObject(true);
        out.put("hash_type", "SHA1");
        out.put("hash_value", hash.toString());
        out.put("download_url", "https://api.mch.weixin.qq.com/v3/billdownload/file?token=" + token);
        return answer(200, out);
    }

    // ---------------------------------------------------------------- certificates, signatures

    private Response certificates() throws Exception {
        String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(platformCert.getEncoded()) + "\n-----END CERTIFICATE-----\n";
        JSONObject c = new JSONObject(true);
        c.put("serial_no", serial());
        c.put("effective_time", rfc3339(platformCert.getNotBefore()));
        c.put("expire_time", rfc3339(platformCert.getNotAfter()));
        c.put("encrypt_certificate", encrypt(pem, "certificate"));
        JSONObject out = new JSONObject();
        JSONArray data = new JSONArray();
        // Only the one platform certificate set by keys is listed.
        data.add(c);
        out.put("data", data);
        return answer(200, out);
    }

    /** The Authorization's fields if its signature checks out with the merchant key, else null. */
    private static Map<String, String> authorization(Request req) throws Exception {
        String header = req.header("Authorization");
        if (header == null || !header.startsWith("WECHATPAY2-SHA256-RSA2048 ")) {
            return null;
        }
        Map<String, String> auth = new LinkedHashMap<>();
        Matcher m = AUTH.matcher(header);
        while (m.find()) {
            auth.put(m.group(1), m.group(2));
        }
        if (auth.get("signature") == null || auth.get("mchid") == null) {
            return null;
        }
        String message = req.method + "\n" + req.path + (req.query == null ? "" : "?" + req.query) + "\n"
                + auth.get("timestamp") + "\n" + auth.get("nonce_str") + "\n" + req.text() + "\n";
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(merchantKey);
        verifier.update(message.getBytes(StandardCharsets.UTF_8));
        try {
            return verifier.verify(Base64.getDecoder().decode(auth.get("signature"))) ? auth : null;
        } catch (IllegalArgumentException | java.security.SignatureException e) {
            return null;
        }
    }

    private static Response answer(int status, JSONObject body) {
        String text = body == null ? "" : body.toJSONString();
        Response res = Response.of(status, "application/json", text);
        try {
            for (Map.Entry<String, String> h : sign(text).entrySet()) {
                res.header(h.getKey(), h.getValue());
            }
        } catch (Exception e) {
            throw new IllegalStateException("WeChat Pay v3 answer not signed", e);
        }
        return res.header("Request-ID", UUID.randomUUID().toString());
    }

    private static Response found(JSONObject o, String missing) {
        return o == null ? answer(404, error("RESOURCE_NOT_EXISTS", missing)) : answer(200, o);
    }

    private static JSONObject error(String code, String message) {
        JSONObject e = new JSONObject(true);
        e.put("code", code);
        e.put("message", message);
        return e;
    }

    // ---------------------------------------------------------------- helpers

    /** Paid when a test marked the sub-order or its combine order paid (the mark is passed on to the sub-order). */
    private static boolean paid(Sub s) {
        if (!s.closed && !Orders.isPaid(s.outTradeNo) && Orders.isPaid(s.combineNo)) {
            Orders.markPaid(s.outTradeNo);
        }
        return Orders.isPaid(s.outTradeNo);
    }

    private static int refunded(Sub s) {
        Orders.Order order = Orders.get(s.outTradeNo);
        return order == null ? 0 : order.refunded().intValue();
    }

    private static String state(Sub s) {
        if (paid(s)) {
            return refunded(s) > 0 ? "REFUND" : "SUCCESS";
        }
        return s.closed ? "CLOSED" : "NOTPAY";
    }

    private static JSONObject byField(Map<String, JSONObject> map, String field, String value) {
        for (JSONObject o : map.values()) {
            if (value != null && value.equals(o.getString(field))) {
                return o;
            }
        }
        return null;
    }

    private static String tail(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now() {
        return rfc3339(new Date());
    }

    private static String rfc3339(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }
}
