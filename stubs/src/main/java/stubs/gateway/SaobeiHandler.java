// Stand-in for the payment gateways: the Saobei (扫呗, lcsw) open platform, a billing service not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.saobei.open.sdk.DefaultSaobeiApiClient;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * https://pay.lcsw.cn/lcsw/pay/open/{barcodepay, query, refund, queryrefund, close, cancel}: JSON in,
 * JSON out, key_sign = MD5 of the sorted parameters + "&access_token=" token (see
 * DefaultSaobeiApiClient). A payment or refund is found again by its terminal_trace together with
 * its terminal_time (sent later as pay_trace and pay_time). Amounts in fen.
 */
public final class SaobeiHandler implements Handler {

    private static volatile String accessToken;
    /** terminal_trace -> terminal_time of each payment and refund. */
    private static final Map<String, String> TIMES = new ConcurrentHashMap<>();
    /** Saobei order number -> merchant order number; refund trace -> merchant order number. */
    private static final Map<String, String> ORDER_NOS = new ConcurrentHashMap<>();
    private static final Map<String, String> PAY_TYPES = new ConcurrentHashMap<>();

    /** For tests: the terminal's access token (the token of the order's merchant info). */
    public static void setAccessToken(String token) {
        accessToken = token;
    }

    static void register() {
        Gateway.register("pay.lcsw.cn", "/lcsw/pay/open/", new SaobeiHandler());
    }

    @Override
    public Response handle(Request request) {
        JSONObject in = JSON.parseObject(request.text());
        JSONObject out = new JSONObject(true);
        // Every request is checked against the single token set by setAccessToken, whatever
        // merchant_no and terminal_id it names; the Saobei platform checks key_sign against the
        // access token issued to the terminal that sent it.
        if (accessToken == null || !DefaultSaobeiApiClient.sign(in, accessToken).equals(in.getString("key_sign"))) {
            out.put("return_code", "02");
            out.put("return_msg", "签名错误");
            return Response.of(200, "application/json", out.toJSONString());
        }
        out.put("return_code", "01");
        out.put("return_msg", "成功");
        for (String name : new String[]{"pay_type", "merchant_no", "terminal_id", "terminal_trace", "terminal_time"}) {
            out.put(name, in.getString(name));
        }
        String op = request.path.substring("/lcsw/pay/open/".length());
        String trace = in.getString("terminal_trace");
        if ("barcodepay".equals(op)) {
            Orders.Order order = Orders.record(trace, new BigDecimal(in.getString("total_fee")));
            TIMES.put(trace, in.getString("terminal_time"));
            ORDER_NOS.put("SB" + trace, trace);
            PAY_TYPES.put(trace, payType(in.getString("auth_no")));
            payment(out, order);
        } else if ("queryrefund".equals(op)) {
            String orderNo = found(in) ? ORDER_NOS.get(in.getString("pay_trace")) : null;
            Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
            BigDecimal amount = null;
            if (order != null) {
                synchronized (order) {
                    amount = order.refunds.get(in.getString("pay_trace"));
                }
            }
            if (amount == null) {
                result(out, "02", "退款不存在");
            } else {
                refunded(out, in.getString("pay_trace"), amount.toPlainString());
            }
        } else {
            String orderNo = in.getString("out_trade_no") != null ? ORDER_NOS.get(in.getString("out_trade_no"))
                    : found(in) ? in.getString("pay_trace") : null;
            Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
            if (order == null) {
                result(out, "02", "订单不存在");
            } else if ("query".equals(op)) {
                payment(out, order);
            } else if ("refund".equals(op)) {
                if (Orders.refund(orderNo, trace, new BigDecimal(in.getString("refund_fee")))) {
                    TIMES.put(trace, in.getString("terminal_time"));
                    ORDER_NOS.put(trace, orderNo);
                    refunded(out, trace, in.getString("refund_fee"));
                } else {
                    result(out, "02", order.paid ? "退款金额超过可退金额" : "订单未支付，不能退款");
                }
            } else if ("close".equals(op)) {
                result(out, order.paid ? "02" : "01", order.paid ? "订单已支付，不能关闭" : "关闭成功");
            } else if ("cancel".equals(op)) {
                boolean ok = !order.paid || Orders.refund(orderNo, trace, order.amount);
                result(out, ok ? "01" : "02", ok ? "撤销成功" : "撤销失败");
            } else {
                return Response.text(404, "gateway stand-in: no Saobei service " + op);
            }
        }
        out.put("key_sign", DefaultSaobeiApiClient.sign(out, accessToken));
        return Response.of(200, "application/json", out.toJSONString());
    }

    /** Whether pay_trace names a payment or refund made at pay_time. */
    private static boolean found(JSONObject in) {
        String time = in.getString("pay_trace") == null ? null : TIMES.get(in.getString("pay_trace"));
        return time != null && time.equals(in.getString("pay_time"));
    }

    private static void payment(JSONObject out, Orders.Order order) {
        out.put("out_trade_no", "SB" + order.orderNo);
        out.put("pay_type", PAY_TYPES.get(order.orderNo));
        if (order.paid) {
            result(out, "01", "支付成功");
            out.put("total_fee", order.amount.toPlainString());
            out.put("buyer_pay_fee", order.amount.toPlainString());
        } else {
            result(out, "03", "需要用户输入支付密码");
        }
    }

    private static void refunded(JSONObject out, String refundNo, String amount) {
        result(out, "01", "退款成功");
        out.put("out_refund_no", "SBR" + refundNo);
        out.put("refund_fee", amount);
    }

    private static void result(JSONObject out, String code, String msg) {
        out.put("result_code", code);
        out.put("return_msg", msg);
    }

    /** 010 WeChat, 020 Alipay, 060 QQ, 110 UnionPay, by the payment code's leading digits. */
    private static String payType(String authNo) {
        if (authNo != null && authNo.matches("1[0-5]\\d{16}")) {
            return "010";
        }
        if (authNo != null && authNo.matches("(2[5-9]|30)\\d{14,22}")) {
            return "020";
        }
        return authNo != null && authNo.startsWith("91") ? "060" : "110";
    }
}
