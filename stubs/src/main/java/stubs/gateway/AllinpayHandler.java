// Stand-in for the payment gateways: Allinpay (通联收银宝), a billing service not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * https://vsp.allinpay.com: form POST in, JSON out. The request is checked with the merchant's RSA
 * public key (SHA1WithRSA over the non-empty parameters but sign, sorted by name, k=v joined by
 * "&"). retcode SUCCESS means the call was taken; trxstatus gives the outcome: 0000 done, 2000
 * waiting for the buyer, 1001 no such order, 3088 not paid. Amounts in fen.
 */
public final class AllinpayHandler implements Handler {

    private static volatile String merchantPublicKey;
    /** trxcode of each order, from its payment code. */
    private static final Map<String, String> TRX_CODES = new ConcurrentHashMap<>();

    /** For tests: the merchant's RSA public key (X.509, Base64), the pair of the token's private key. */
    public static void setMerchantPublicKey(String publicKey) {
        merchantPublicKey = publicKey;
    }

    static void register() {
        Gateway.register("vsp.allinpay.com", "/", new AllinpayHandler());
    }

    @Override
    public Response handle(Request request) throws Exception {
        Map<String, String> in = request.form();
        JSONObject out = new JSONObject();
        if (!"RSA".equals(in.get("signtype")) || !verify(in)) {
            out.put("retcode", "FAIL");
            out.put("retmsg", "签名验证失败");
            return answer(out);
        }
        out.put("retcode", "SUCCESS");
        out.put("cusid", in.get("cusid"));
        out.put("appid", in.get("appid"));
        String path = request.path;
        String reqsn = in.get("reqsn");
        if (path.endsWith("/trxfile/get")) {
            out.put("url", "https://vsp.allinpay.com/trxfile/" + in.get("cusid") + "/" + in.get("date") + ".zip");
            return answer(out);
        }
        out.put("reqsn", reqsn);
        if (path.endsWith("/unitorder/scanqrpay")) {
            Orders.Order order = Orders.record(reqsn, new BigDecimal(in.get("trxamt")));
            TRX_CODES.put(reqsn, trxcode(in.get("authcode")));
            payment(out, order, "2008");
        } else if (path.endsWith("/unitorder/pay")) {
            Orders.record(reqsn, new BigDecimal(in.get("trxamt")));
            TRX_CODES.put(reqsn, "W01".equals(in.get("paytype")) ? "VSP501" : "VSP511");
            // The trxid is AL plus the request serial here, while Allinpay issues its own
            // transaction number.
            out.put("trxid", "AL" + reqsn);
            out.put("trxstatus", "0000");
            out.put("payinfo", "https://vsp.allinpay.com/qr/" + reqsn);
        } else if (path.endsWith("/tranx/query")) {
            Orders.Order order = Orders.get(reqsn);
            BigDecimal refund = refundOf(reqsn);
            if (refund != null) {
                out.put("trxid", "AL" + reqsn);
                out.put("trxstatus", "0000");
                out.put("initamt", refund.toPlainString());
                out.put("trxamt", refund.toPlainString());
            } else if (order == null) {
                failed(out, "1001", "交易不存在");
            } else {
                payment(out, order, "2000");
            }
        } else if (path.endsWith("/tranx/refund") || path.endsWith("/tranx/cancel")) {
            // Refund and cancel are handled alike here, with no check of the trade's date, while
            // Allinpay accepts a cancel only on the day of the original trade and a refund
            // otherwise.
            String orderNo = in.get("oldreqsn");
            if (Orders.refund(orderNo, reqsn, new BigDecimal(in.get("trxamt")))) {
                out.put("trxid", "AL" + reqsn);
                out.put("trxstatus", "0000");
                out.put("trxcode", TRX_CODES.get(orderNo));
            } else {
                failed(out, Orders.get(orderNo) == null ? "1001" : "3088", "原交易未支付或退款金额超限");
            }
        } else if (path.endsWith("/tranx/close")) {
            Orders.Order order = Orders.get(in.get("oldreqsn"));
            if (order == null) {
                failed(out, "1001", "交易不存在");
            } else if (order.paid) {
                failed(out, "3999", "交易已支付，不能关闭");
            } else {
                // Answers 0000 but leaves the order as it is, so it can still be paid afterwards,
                // while Allinpay's close ends the order so that it can no longer be paid.
                out.put("trxstatus", "0000");
            }
        } else {
            return Response.text(404, "no such interface " + path);
        }
        return answer(out);
    }

    /** A payment's state: done with its amounts when paid, else the given waiting status. */
    private static void payment(JSONObject out, Orders.Order order, String waiting) {
        out.put("trxid", "AL" + order.orderNo);
        out.put("trxcode", TRX_CODES.get(order.orderNo));
        if (order.paid) {
            out.put("trxstatus", "0000");
            out.put("initamt", order.amount.toPlainString());
            out.put("trxamt", order.amount.toPlainString());
        } else {
            out.put("trxstatus", waiting);
            out.put("errmsg", "交易处理中，请查询");
        }
    }

    private static BigDecimal refundOf(String reqsn) {
        for (String orderNo : TRX_CODES.keySet()) {
            Orders.Order order = Orders.get(orderNo);
            if (order != null) {
                synchronized (order) {
                    if (order.refunds.containsKey(reqsn)) {
                        return order.refunds.get(reqsn);
                    }
                }
            }
        }
        return null;
    }

    private static String trxcode(String authcode) {
        if (authcode != null && authcode.matches("1[0-5]\\d*")) {
            return "VSP501";
        }
        if (authcode != null && authcode.matches("(2[5-9]|30)\\d*")) {
            return "VSP511";
        }
        return "VSP551";
    }

    private static void failed(JSONObject out, String status, String msg) {
        out.put("trxstatus", status);
        out.put("errmsg", msg);
    }

    private static boolean verify(Map<String, String> in) throws Exception {
        if (merchantPublicKey == null || in.get("sign") == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(in).entrySet()) {
            if (!"sign".equals(e.getKey()) && !e.getValue().trim().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        Signature signature = Signature.getInstance("SHA1WithRSA");
        signature.initVerify(KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(merchantPublicKey))));
        signature.update(sb.toString().getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getDecoder().decode(in.get("sign")));
    }

    private static Response answer(JSONObject out) {
        // The reply carries no sign field here, while Allinpay signs its replies for the caller to
        // check.
        return Response.of(200, "application/json", out.toJSONString());
    }
}
