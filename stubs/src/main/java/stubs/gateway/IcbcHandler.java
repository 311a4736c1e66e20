// Stand-in for the payment gateways: the ICBC open platform gateway (scanned QR-code payment), a billing service not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.icbc.api.DefaultIcbcClient;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * https://gw.open.icbc.com.cn/api/mybank/pay/qrcode/scanned/{pay/V2, paystatus/V4, return/V2,
 * returnstatus/V2}: a form (biz_content JSON, sign over the sorted other parameters with the app's
 * key) in, JSON {"response_biz_content": "...", "sign": "..."} out, signed with the gateway's key.
 * Amounts in fen.
 */
public final class IcbcHandler implements Handler {

    private static volatile String appPublicKey;
    private static volatile String gatewayPrivateKey;
    /** The channel (91 WeChat, 92 Alipay, 93 UnionPay, 99 ICBC) of each order, from its payment code. */
    private static final Map<String, Integer> CHANNELS = new ConcurrentHashMap<>();
    /** The trade date of each order: a status query finds an order only under the date it was paid on. */
    private static final Map<String, String> TRADE_DATES = new ConcurrentHashMap<>();

    /** For tests: the app's public key (checks requests) and the gateway's private key (signs answers), Base64. */
    public static void setKeys(String appPublic, String gatewayPrivate) {
        appPublicKey = appPublic;
        gatewayPrivateKey = gatewayPrivate;
    }

    static void register() {
        Gateway.register("gw.open.icbc.com.cn", "/api/mybank/pay/qrcode/scanned/", new IcbcHandler());
    }

    @Override
    public Response handle(Request request) throws Exception {
        Map<String, String> form = request.form();
        String algorithm = DefaultIcbcClient.algorithm(form.get("sign_type"));
        JSONObject out = new JSONObject(true);
        out.put("msg_id", form.get("msg_id"));
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(appPublicKey))));
        verifier.update(DefaultIcbcClient.signContent(form).getBytes(StandardCharsets.UTF_8));
        if (form.get("sign") == null || !verifier.verify(Base64.getDecoder().decode(form.get("sign")))) {
            return answer(error(out, 400017, "签名验证失败"), algorithm);
        }
        JSONObject biz = JSON.parseObject(form.get("biz_content"));
        String orderNo = biz.getString("out_trade_no");
        String service = request.path.substring(request.path.lastIndexOf("/scanned/") + 9);
        Orders.Order order = Orders.get(orderNo);
        if ("pay/V2".equals(service)) {
            order = Orders.record(orderNo, new BigDecimal(biz.getString("order_amt")));
            out.put("return_code", 0);
            out.put("return_msg", "success");
            out.put("pay_status", order.paid ? 1 : 0);
            CHANNELS.put(orderNo, channel(biz.getString("qr_code")));
            TRADE_DATES.put(orderNo, biz.getString("trade_date"));
            out.put("channel", CHANNELS.get(orderNo));
            out.put("out_trade_no", orderNo);
            // The stub builds order_id from the merchant's order number with a fixed prefix, while
            // the real ICBC gateway assigns its own order number. Refund references get an ICBCR
            // prefix in the same way.
            out.put("order_id", "ICBC" + orderNo);
            out.put("total_amt", order.amount.toPlainString());
        } else if (order == null || "paystatus/V4".equals(service)
                && !String.valueOf(TRADE_DATES.get(orderNo)).equals(biz.getString("trade_date"))) {
            error(out, 400011, "订单不存在");
        } else if ("paystatus/V4".equals(service)) {
            out.put("return_code", 0);
            out.put("return_msg", "success");
            out.put("pay_status", order.paid ? "1" : "0");
            out.put("channel", CHANNELS.get(orderNo));
            out.put("out_trade_no", orderNo);
            out.put("order_id", "ICBC" + orderNo);
            out.put("total_amt", order.amount == null ? "0" : order.amount.toPlainString());
        } else if ("return/V2".equals(service)) {
            String refundNo = biz.getString("reject_no");
            if (Orders.refund(orderNo, refundNo, new BigDecimal(biz.getString("reject_amt")))) {
                refunded(out, refundNo, biz.getString("reject_amt"));
            } else {
                error(out, 400023, order.paid ? "退款金额超过可退金额" : "订单未支付，不能退款");
            }
        } else if ("returnstatus/V2".equals(service)) {
            String refundNo = biz.getString("reject_no");
            BigDecimal amount;
            synchronized (order) {
                amount = order.refunds.get(refundNo);
            }
            if (amount == null) {
                error(out, 400024, "退款不存在");
            } else {
                refunded(out, refundNo, amount.toPlainString());
            }
        } else {
            return Response.text(404, "gateway stand-in: no ICBC service " + service);
        }
        return answer(out, algorithm);
    }

    private static void refunded(JSONObject out, String refundNo, String amount) {
        out.put("return_code", 0);
        out.put("return_msg", "success");
        out.put("reject_no", refundNo);
        out.put("order_id", "ICBCR" + refundNo);
        out.put("real_reject_amt", amount);
    }

    private static JSONObject error(JSONObject out, int code, String msg) {
        out.put("return_code", code);
        out.put("return_msg", msg);
        return out;
    }

    /** 91 WeChat, 92 Alipay, 93 UnionPay, 99 ICBC, by the payment code's leading digits. */
    private static int channel(String qrCode) {
        if (qrCode != null && qrCode.matches("1[0-5]\\d{16}")) {
            return 91;
        }
        if (qrCode != null && qrCode.matches("(2[5-9]|30)\\d{14,22}")) {
            return 92;
        }
        return qrCode != null && qrCode.startsWith("62") ? 93 : 99;
    }

    private static Response answer(JSONObject biz, String algorithm) throws Exception {
        String text = biz.toJSONString();
        Signature signer = Signature.getInstance(algorithm);
        signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(gatewayPrivateKey))));
        signer.update(text.getBytes(StandardCharsets.UTF_8));
        JSONObject out = new JSONObject(true);
        out.put("response_biz_content", text);
        out.put("sign", Base64.getEncoder().encodeToString(signer.sign()));
        return Response.of(200, "application/json", out.toJSONString());
    }
}
