// Stand-in for the payment gateways: UnionPay scan-code gateway (SwiftPass XML, MD5 sign), a billing service not rebuilt here.
package stubs.gateway;

import com.ysscale.framework.utils.XMLUtils;
import org.apache.commons.codec.digest.DigestUtils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * https://qra.95516.com/pay/gateway: XML in, XML out, both signed MD5(k=v&...&key=KEY) upper case.
 * Services: unified.trade.micropay, unified.trade.query, unified.trade.refund,
 * unified.trade.refundquery, unified.micropay.reverse. Amounts in fen.
 */
public final class UnionPayHandler implements Handler {

    private static volatile String key;
    /** refund_status that refund queries report (SUCCESS, PROCESSING, FAIL, ...). */
    private static volatile String refundStatus = "SUCCESS";
    /** trade_type of each order, from its payment code. */
    private static final Map<String, String> TRADE_TYPES = new ConcurrentHashMap<>();

    /** For tests: the merchant's signing key (the key of the order token). */
    public static void setKey(String merchantKey) {
        key = merchantKey;
    }

    /** For tests: the refund_status that refund queries report from now on. */
    public static void setRefundStatus(String status) {
        refundStatus = status;
    }

    static void register() {
        Gateway.register("qra.95516.com", "/pay/gateway", new UnionPayHandler());
    }

    @Override
    public Response handle(Request request) {
        Map<String, Object> in = XMLUtils.xml2Map(request.text());
        Map<String, String> out = new LinkedHashMap<>();
        if (key == null || !sign(in).equals(in.get("sign"))) {
            out.put("status", "400");
            out.put("message", "签名错误");
            return answer(out);
        }
        out.put("status", "0");
        String service = str(in, "service");
        String orderNo = str(in, "out_trade_no");
        Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
        if ("unified.trade.micropay".equals(service)) {
            order = Orders.record(orderNo, new BigDecimal(str(in, "total_fee")));
            TRADE_TYPES.put(orderNo, tradeType(str(in, "auth_code")));
            out.put("trade_type", TRADE_TYPES.get(orderNo));
            out.put("out_trade_no", orderNo);
            // Here a payment succeeds only for an order already marked paid through Orders. At the
            // real gateway the result depends on the payer.
            if (order.paid) {
                ok(out);
                out.put("pay_result", "0");
                out.put("transaction_id", "UP" + orderNo);
                out.put("total_fee", order.amount.toPlainString());
            } else {
                fail(out, "USERPAYING", "需要用户输入支付密码");
                out.put("need_query", "Y");
            }
        } else if (order == null) {
            fail(out, "ORDERNOTEXIST", "订单不存在");
        } else if ("unified.trade.query".equals(service)) {
            ok(out);
            out.put("out_trade_no", orderNo);
            out.put("trade_state", order.paid ? "SUCCESS" : "USERPAYING");
            out.put("trade_type", TRADE_TYPES.getOrDefault(orderNo, "pay.unionpay.micropay"));
            if (order.paid) {
                out.put("transaction_id", "UP" + orderNo);
                out.put("total_fee", order.amount == null ? "0" : order.amount.toPlainString());
            }
        } else if ("unified.trade.refund".equals(service)) {
            String refundNo = str(in, "out_refund_no");
            if (Orders.refund(orderNo, refundNo, new BigDecimal(str(in, "refund_fee")))) {
                ok(out);
                out.put("out_trade_no", orderNo);
                out.put("out_refund_no", refundNo);
                out.put("refund_id", "UPR" + refundNo);
                out.put("refund_fee", str(in, "refund_fee"));
            } else {
                fail(out, "TRADE_STATE_ERROR", "订单未支付或退款金额超限");
            }
        } else if ("unified.trade.refundquery".equals(service)) {
            int n = 0;
            synchronized (order) {
                for (Map.Entry<String, BigDecimal> r : order.refunds.entrySet()) {
                    String refundId = "UPR" + r.getKey();
                    if ((in.get("refund_id") != null && !refundId.equals(in.get("refund_id")))
                            || (in.get("out_refund_no") != null && !r.getKey().equals(in.get("out_refund_no")))) {
                        continue;
                    }
                    out.put("out_refund_no_" + n, r.getKey());
                    out.put("refund_id_" + n, refundId);
                    out.put("refund_fee_" + n, r.getValue().toPlainString());
                    // Every listed refund carries the one status last set through setRefundStatus.
                    // The real gateway reports each refund's own state.
                    out.put("refund_status_" + n, refundStatus);
                    n++;
                }
            }
            if (n == 0) {
                fail(out, "REFUND_NOT_EXIST", "退款单不存在");
            } else {
                ok(out);
                out.put("refund_count", String.valueOf(n));
            }
        } else if ("unified.micropay.reverse".equals(service)) {
            if (order.paid && order.amount != null) {
                Orders.refund(orderNo, "REVERSE-" + orderNo, order.amount.subtract(order.refunded()));
            }
            ok(out);
            out.put("retry_flag", "N");
        } else {
            fail(out, "NOT_SUPPORTED", "不支持的接口 " + service);
        }
        return answer(out);
    }

    private static String tradeType(String authCode) {
        if (authCode != null && authCode.matches("1[0-5]\\d*")) {
            return "pay.weixin.micropay";
        }
        if (authCode != null && authCode.matches("(2[5-9]|30)\\d*")) {
            return "pay.alipay.micropay";
        }
        return "pay.unionpay.micropay";
    }

    private static void ok(Map<String, String> out) {
        out.put("result_code", "0");
    }

    private static void fail(Map<String, String> out, String code, String msg) {
        out.put("result_code", "1");
        out.put("err_code", code);
        out.put("err_msg", msg);
    }

    private static String str(Map<String, Object> in, String name) {
        Object v = in.get(name);
        return v == null || v.toString().isEmpty() ? null : v.toString();
    }

    /** MD5 over the non-empty parameters but sign, sorted by name, then "&key=KEY"; upper case. */
    static String sign(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().toString().trim().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(key);
        return DigestUtils.md5Hex(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    private static Response answer(Map<String, String> out) {
        if (key != null) {
            out.put("sign", sign(out));
        }
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : out.entrySet()) {
            xml.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></")
                    .append(e.getKey()).append('>');
        }
        return Response.of(200, "text/xml", xml.append("</xml>").toString());
    }
}
