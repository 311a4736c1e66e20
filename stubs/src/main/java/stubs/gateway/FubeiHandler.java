// Stand-in for the payment gateways: Fubei (付呗), a billing service not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * https://shq-api.51fubei.com/gateway/agent: JSON {vendor_sn, app_id, method, format, sign_method,
 * nonce, biz_content, sign}; sign = MD5(non-empty parameters but sign, sorted, k=v joined by "&",
 * followed directly by the key), upper case. Answers {result_code, result_message, success, data}.
 * Methods: fbpay.order.pay, fbpay.order.query, fbpay.order.refund, fbpay.order.refund.query,
 * fbpay.order.close. Amounts in yuan.
 */
public final class FubeiHandler implements Handler {

    private static volatile String key;
    /** merchant refund number -> merchant order number; pay_type of each order. */
    private static final Map<String, String> REFUNDS = new ConcurrentHashMap<>();
    private static final Map<String, String> PAY_TYPES = new ConcurrentHashMap<>();

    /** For tests: the merchant's signing key (the key of the order token). */
    public static void setKey(String merchantKey) {
        key = merchantKey;
    }

    static void register() {
        Gateway.register("shq-api.51fubei.com", "/gateway/agent", new FubeiHandler());
    }

    @Override
    public Response handle(Request request) {
        JSONObject in = JSON.parseObject(request.text());
        if (key == null || !sign(in).equals(in.getString("sign"))) {
            return error(40002, "签名错误");
        }
        JSONObject biz = JSON.parseObject(in.getString("biz_content"));
        String method = in.getString("method");
        String orderNo = biz.getString("merchant_order_sn");
        JSONObject data = new JSONObject();
        if ("fbpay.order.pay".equals(method)) {
            Orders.Order order = Orders.record(orderNo, biz.getBigDecimal("total_amount"));
            PAY_TYPES.put(orderNo, payType(biz.getString("auth_code")));
            return ok(payment(data, order));
        }
        if ("fbpay.order.refund.query".equals(method)) {
            String refundNo = biz.getString("merchant_refund_sn");
            Orders.Order order = REFUNDS.containsKey(refundNo) ? Orders.get(REFUNDS.get(refundNo)) : null;
            if (order == null) {
                return error(40004, "退款单不存在");
            }
            BigDecimal amount;
            synchronized (order) {
                amount = order.refunds.get(refundNo);
            }
            return ok(refund(data, order.orderNo, refundNo, amount));
        }
        Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
        if (order == null) {
            return error(40004, "订单不存在");
        }
        switch (method) {
            case "fbpay.order.query":
                return ok(payment(data, order));
            case "fbpay.order.refund":
                String refundNo = biz.getString("merchant_refund_sn");
                if (!Orders.refund(orderNo, refundNo, biz.getBigDecimal("refund_amount"))) {
                    return error(40005, "订单未支付或退款金额超限");
                }
                REFUNDS.put(refundNo, orderNo);
                return ok(refund(data, orderNo, refundNo, biz.getBigDecimal("refund_amount")));
            case "fbpay.order.close":
                if (order.paid) {
                    return error(40006, "订单已支付，不能关闭");
                }
                data.put("merchant_order_sn", orderNo);
                data.put("order_sn", "FB" + orderNo);
                data.put("order_status", "CLOSED");
                return ok(data);
            default:
                return error(40001, "不支持的接口 " + method);
        }
    }

    private static JSONObject payment(JSONObject data, Orders.Order order) {
        data.put("merchant_order_sn", order.orderNo);
        // The stub builds order_sn from the merchant's order number with a fixed prefix, while the
        // real Fubei gateway assigns its own order number. The refund_sn below is built the same
        // way from the merchant refund number.
        data.put("order_sn", "FB" + order.orderNo);
        data.put("order_status", order.paid ? "SUCCESS" : "USERPAYING");
        data.put("pay_type", PAY_TYPES.get(order.orderNo));
        data.put("total_amount", order.amount);
        if (order.paid) {
            data.put("net_amount", order.amount);
        }
        return data;
    }

    private static JSONObject refund(JSONObject data, String orderNo, String refundNo, BigDecimal amount) {
        data.put("merchant_order_sn", orderNo);
        data.put("merchant_refund_sn", refundNo);
        data.put("refund_sn", "FBR" + refundNo);
        data.put("refund_amount", amount);
        data.put("refund_status", "REFUND_SUCCESS");
        return data;
    }

    /**
     * Here pay_type is only guessed from the payment code's leading digits, and any code that
     * matches neither pattern counts as unionpay. The real gateway reports the wallet that
     * actually took the payment.
     */
    private static String payType(String authCode) {
        if (authCode != null && authCode.matches("1[0-5]\\d*")) {
            return "wxpay";
        }
        if (authCode != null && authCode.matches("(2[5-9]|30)\\d*")) {
            return "alipay";
        }
        return "unionpay";
    }

    static String sign(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().toString().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return DigestUtils.md5Hex((sb + key).getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    private static Response ok(JSONObject data) {
        JSONObject out = new JSONObject();
        out.put("result_code", 200);
        out.put("result_message", "成功");
        out.put("success", true);
        out.put("data", data);
        return Response.of(200, "application/json", out.toJSONString());
    }

    private static Response error(int code, String message) {
        JSONObject out = new JSONObject();
        out.put("result_code", code);
        out.put("result_message", message);
        out.put("success", false);
        return Response.of(200, "application/json", out.toJSONString());
    }
}
