// Stand-in for the payment gateways: Shouqianba (收钱吧), a billing service not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * https://vsi-api.shouqianba.com: JSON in and out; header "Authorization: &lt;sn&gt; &lt;md5(body + key)&gt;"
 * where sn/key are the vendor's for /terminal/activate and the terminal's otherwise. Answers
 * {"result_code":"200","biz_response":{"result_code":..,"data":{..}}}, or an outer "400" with
 * error_code ILLEGAL_SIGN, or INVALID_CODE for a blank activation code. Terminals are made by
 * activation (any non-blank code is taken) and get a new key at check-in. Amounts in fen.
 */
public final class SqbHandler implements Handler {

    private static volatile String vendorSn;
    private static volatile String vendorKey;
    /** terminal_sn -> terminal_key of the terminals the stand-in activated. */
    private static final Map<String, String> TERMINALS = new ConcurrentHashMap<>();
    /** payway of each order, from its payment code. */
    private static final Map<String, String> PAYWAYS = new ConcurrentHashMap<>();

    /** For tests: the vendor serial and key (the same as com.dorvilin.sqb-pay.vendor-sn / vendor-key). */
    public static void setVendor(String sn, String key) {
        vendorSn = sn;
        vendorKey = key;
    }

    static void register() {
        Gateway.register("vsi-api.shouqianba.com", "/", new SqbHandler());
    }

    @Override
    public Response handle(Request request) {
        String body = request.text();
        String[] auth = String.valueOf(request.header("Authorization")).split(" ");
        boolean activate = request.path.equals("/terminal/activate");
        String key = activate ? (auth[0].equals(vendorSn) ? vendorKey : null) : TERMINALS.get(auth[0]);
        if (auth.length != 2 || key == null || !DigestUtils.md5Hex((body + key).getBytes(StandardCharsets.UTF_8)).equals(auth[1])) {
            return error("ILLEGAL_SIGN", "签名错误");
        }
        JSONObject in = JSON.parseObject(body);
        JSONObject biz = new JSONObject();
        String orderNo = in.getString("client_sn");
        Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
        switch (request.path) {
            case "/terminal/activate":
                if (in.getString("code") == null || in.getString("code").trim().isEmpty()) {
                    return error("INVALID_CODE", "激活码无效");
                }
                // The terminal serial is built from app_id and device_id, so activating the same
                // device again gives the same serial with a new key. The real Shouqianba service
                // issues its own serials, and the merchant and store serials below are only the
                // activation code with a prefix.
                String sn = "T" + in.getString("app_id") + "-" + in.getString("device_id");
                terminal(biz, sn);
                biz.put("merchant_sn", "M" + in.getString("code"));
                biz.put("store_sn", "S" + in.getString("code"));
                return result(biz);
            case "/terminal/checkin":
                return result(terminal(biz, auth[0]));
            case "/upay/v2/pay":
                order = Orders.record(orderNo, in.getBigDecimal("total_amount"));
                PAYWAYS.put(orderNo, payway(in.getString("dynamic_id")));
                biz.put("result_code", order.paid ? "PAY_SUCCESS" : "PAY_IN_PROGRESS");
                biz.put("data", data(order, order.paid ? "SUCCESS" : "IN_PROG", order.amount));
                return result(biz);
            default:
                break;
        }
        if (order == null) {
            return result(fail(biz, "UPAY_ORDER_NOT_EXISTS", "订单不存在"));
        }
        switch (request.path) {
            case "/upay/v2/query":
                String refundNo = in.getString("refund_request_no");
                BigDecimal amount;
                synchronized (order) {
                    amount = refundNo == null ? order.amount.subtract(order.refunded()) : order.refunds.get(refundNo);
                }
                if (amount == null) {
                    return result(fail(biz, "UPAY_REFUND_ORDER_NOT_EXIST", "退款不存在"));
                }
                biz.put("result_code", "SUCCESS");
                biz.put("data", data(order, "SUCCESS", amount));
                ((JSONObject) biz.get("data")).put("trade_no", refundNo == null ? null : "SQBR" + refundNo);
                return result(biz);
            case "/upay/v2/refund":
                BigDecimal refund = in.getBigDecimal("refund_amount");
                if (!Orders.refund(orderNo, in.getString("refund_request_no"), refund)) {
                    return result(fail(biz, "UPAY_REFUND_INVALID_ORDER_STATE", "订单未支付或退款金额超限"));
                }
                biz.put("result_code", "REFUND_SUCCESS");
                biz.put("data", data(order, "SUCCESS", refund));
                ((JSONObject) biz.get("data")).put("trade_no", "SQBR" + in.getString("refund_request_no"));
                return result(biz);
            case "/upay/v2/cancel":
                if (order.paid && order.amount != null) {
                    Orders.refund(orderNo, "CANCEL-" + orderNo, order.amount.subtract(order.refunded()));
                }
                biz.put("result_code", "CANCEL_SUCCESS");
                JSONObject data = data(order, "SUCCESS", order.amount);
                data.put("order_status", "CANCELED");
                biz.put("data", data);
                return result(biz);
            default:
                return Response.text(404, "no such interface " + request.path);
        }
    }

    /** A new terminal key for the terminal, in the biz response. */
    private static JSONObject terminal(JSONObject biz, String sn) {
        String key = UUID.randomUUID().toString().replace("-", "");
        TERMINALS.put(sn, key);
        biz.put("terminal_sn", sn);
        biz.put("terminal_key", key);
        return biz;
    }

    /** The order's data: status of this operation, order status from payment and refunds, amounts. */
    private static JSONObject data(Orders.Order order, String status, BigDecimal operated) {
        JSONObject data = new JSONObject();
        BigDecimal refunded = order.refunded();
        // The Shouqianba order serial here is only the client order number with a prefix; the real
        // service issues its own. "SQBR" refund numbers are made the same way.
        data.put("sn", "SQB" + order.orderNo);
        data.put("client_sn", order.orderNo);
        data.put("status", status);
        data.put("order_status", !order.paid ? "CREATED" : refunded.signum() == 0 ? "PAID"
                : refunded.compareTo(order.amount) >= 0 ? "REFUNDED" : "PARTIAL_REFUNDED");
        data.put("payway", PAYWAYS.getOrDefault(order.orderNo, "3"));
        data.put("total_amount", order.amount.toPlainString());
        data.put("net_amount", order.amount.subtract(refunded).toPlainString());
        data.put("settlement_amount", operated == null ? null : operated.toPlainString());
        return data;
    }

    private static String payway(String dynamicId) {
        if (dynamicId != null && dynamicId.matches("1[0-5]\\d*")) {
            return "3";
        }
        if (dynamicId != null && dynamicId.matches("(2[5-9]|30)\\d*")) {
            return "2";
        }
        return "17";
    }

    private static JSONObject fail(JSONObject biz, String code, String message) {
        biz.put("result_code", "FAIL");
        biz.put("error_code", code);
        biz.put("error_message", message);
        return biz;
    }

    private static Response result(JSONObject biz) {
        JSONObject out = new JSONObject();
        out.put("result_code", "200");
        out.put("biz_response", biz);
        return answer(out);
    }

    /** An outer "400": a refused signature or activation, with no biz_response. */
    private static Response error(String code, String message) {
        JSONObject out = new JSONObject();
        out.put("result_code", "400");
        out.put("error_code", code);
        out.put("error_message", message);
        return answer(out);
    }

    private static Response answer(JSONObject out) {
        return Response.of(200, "application/json", out.toJSONString());
    }
}
