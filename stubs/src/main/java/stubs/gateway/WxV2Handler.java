// Stand-in for the payment gateways (WeChat Pay, Alipay, UnionPay, CCB, ICBC, Allinpay, Fubei,
// Shouqianba, Saobei), which are billing services not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * WeChat Pay v2 (XML) on api.mch.weixin.qq.com / api2.mch.weixin.qq.com, paths under /pay/ and
 * /secapi/. Requests are checked against the merchant key a test sets with {@link #key} (MD5 or
 * HMAC-SHA256 as sign_type asks) and answered in XML signed the same way. Amounts are fen.
 * A micropay stays USERPAYING and a unified order NOTPAY until {@link Orders#markPaid}; a refund,
 * a profit sharing of an unpaid order is refused. Profit sharing needs the receivers added first.
 */
public final class WxV2Handler implements Handler {

    private static final Map<String, String> KEYS = new ConcurrentHashMap<>();
    /** order number -> USERPAYING / NOTPAY / CLOSED / REVOKED (paid comes from Orders) */
    private static final Map<String, String> STATES = new ConcurrentHashMap<>();
    /** order number -> mch_id / sub_mch_id it was placed under */
    private static final Map<String, String> OWNERS = new ConcurrentHashMap<>();
    private static final Map<String, String> TRANSACTIONS = new ConcurrentHashMap<>();
    private static final Set<String> RECEIVERS = ConcurrentHashMap.newKeySet();
    private static final Map<String, Sharing> SHARINGS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> RETURNS = new ConcurrentHashMap<>();
    private static final AtomicLong SEQ = new AtomicLong(1000);

    private static final class Sharing {
        String orderNo;
        String transactionId;
        String orderId;
        String status;
        List<JSONObject> receivers = new ArrayList<>();
    }

    /** For tests: the merchant key of a merchant number. */
    public static void key(String mchId, String key) {
        KEYS.put(mchId, key);
    }

    static void register() {
        WxV2Handler handler = new WxV2Handler();
        for (String host : new String[]{"api.mch.weixin.qq.com", "api2.mch.weixin.qq.com"}) {
            Gateway.register(host, "/pay/", handler);
            // Paths under /secapi/ are answered without any client certificate in this stub,
            // whereas the real WeChat Pay v2 service requires the merchant's API certificate for
            // calls such as refund and reverse.
            Gateway.register(host, "/secapi/", handler);
        }
    }

    @Override
    public Response handle(Request request) throws Exception {
        Map<String, String> in = xml(request.text());
        String key = KEYS.get(String.valueOf(in.get("mch_id")));
        String signType = in.get("sign_type");
        Map<String, String> out = new LinkedHashMap<>();
        if (key == null || !sign(in, key, signType).equals(in.get("sign"))) {
            out.put("return_code", "FAIL");
            out.put("return_msg", "签名错误");
            return answer(out);
        }
        String path = request.path.substring(request.path.lastIndexOf('/') + 1);
        if ("downloadbill".equals(path)) {
            return bill(in);
        }
        out.put("return_code", "SUCCESS");
        out.put("return_msg", "OK");
        for (String name : new String[]{"appid", "mch_id", "sub_appid", "sub_mch_id"}) {
            if (in.get(name) != null) {
                out.put(name, in.get(name));
            }
        }
        out.put("nonce_str", Long.toHexString(System.nanoTime()));
        String error = handle(path, in, out);
        if (error != null) {
            out.put("result_code", "FAIL");
            out.put("err_code", error.substring(0, error.indexOf(':')));
            out.put("err_code_des", error.substring(error.indexOf(':') + 1));
        } else if (!out.containsKey("error_code")) {
            out.put("result_code", "SUCCESS");
        }
        out.put("sign", sign(out, key, signType));
        return answer(out);
    }

    /** Fills the answer; returns "ERR_CODE:description" when the business result is FAIL. */
    private String handle(String path, Map<String, String> in, Map<String, String> out) {
        String orderNo = in.get("out_trade_no");
        Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
        switch (path) {
            case "micropay":
            case "unifiedorder":
                order = Orders.record(orderNo, new BigDecimal(in.get("total_fee")));
                OWNERS.put(orderNo, in.get("mch_id") + "/" + in.get("sub_mch_id"));
                String before = STATES.get(orderNo);
                if ("CLOSED".equals(before) || "REVOKED".equals(before)) {
                    return "ORDERCLOSED:订单已关闭或已撤销";
                }
                if (order.paid) {
                    if ("unifiedorder".equals(path)) {
                        return "ORDERPAID:该订单已支付";
                    }
                    paid(order, out);
                    return null;
                }
                if ("micropay".equals(path)) {
                    STATES.put(orderNo, "USERPAYING");
                    return "USERPAYING:需要用户输入支付密码";
                }
                if ("JSAPI".equals(in.get("trade_type")) && in.get("openid") == null && in.get("sub_openid") == null) {
                    return "PARAM_ERROR:JSAPI支付必须传openid";
                }
                STATES.put(orderNo, "NOTPAY");
                out.put("trade_type", in.get("trade_type"));
                out.put("prepay_id", "wx" + DigestUtils.md5Hex(orderNo).substring(0, 26));
                if ("NATIVE".equals(in.get("trade_type"))) {
                    out.put("code_url", "weixin://wxpay/bizpayurl?pr=" + DigestUtils.md5Hex(orderNo).substring(0, 7));
                }
                return null;
            case "orderquery":
                if (order == null) {
                    return "ORDERNOTEXIST:此交易订单号不存在";
                }
                String state = state(order);
                out.put("out_trade_no", orderNo);
                out.put("trade_state", state);
                // trade_state_desc repeats the state code here, whereas the real service returns a
                // readable description of the trade state.
                out.put("trade_state_desc", state);
                if (order.paid) {
                    paid(order, out);
                }
                return null;
            case "closeorder":
            case "reverse":
                if (order == null) {
                    return "ORDERNOTEXIST:订单不存在";
                }
                if ("closeorder".equals(path) && order.paid) {
                    return "ORDERPAID:订单已支付，不能发起关单";
                }
                STATES.put(orderNo, "closeorder".equals(path) ? "CLOSED" : "REVOKED");
                if ("reverse".equals(path)) {
                    // recall is always N in this stub, whereas the real reverse call can answer Y
                    // to tell the merchant to call reverse again.
                    out.put("recall", "N");
                }
                return null;
            case "refund":
                return refund(in, order, out);
            case "refundquery":
                if (order == null || order.refunds.isEmpty()
                        || (in.get("out_refund_no") != null && !order.refunds.containsKey(in.get("out_refund_no")))) {
                    return "REFUNDNOTEXIST:退款订单查询失败";
                }
                paid(order, out);
                int n = 0;
                for (Map.Entry<String, BigDecimal> r : order.refunds.entrySet()) {
                    if (in.get("out_refund_no") == null || in.get("out_refund_no").equals(r.getKey())) {
                        out.put("out_refund_no_" + n, r.getKey());
                        out.put("refund_id_" + n, refundId(r.getKey()));
                        out.put("refund_fee_" + n, r.getValue().toPlainString());
                        // Every refund is reported as SUCCESS at once in this stub, whereas the
                        // real service can report a refund as PROCESSING or in other states before
                        // it settles.
                        out.put("refund_status_" + n, "SUCCESS");
                        n++;
                    }
                }
                out.put("refund_count", String.valueOf(n));
                return null;
            case "profitsharingaddreceiver":
            case "profitsharingremovereceiver":
                JSONObject receiver = JSON.parseObject(in.get("receiver"));
                String id = in.get("mch_id") + "/" + in.get("sub_mch_id") + "/" + receiver.getString("type") + "/" + receiver.getString("account");
                if (path.contains("add")) {
                    RECEIVERS.add(id);
                } else if (!RECEIVERS.remove(id)) {
                    return "PARAM_ERROR:分账接收方不存在";
                }
                out.put("receiver", in.get("receiver"));
                return null;
            case "profitsharing":
            case "multiprofitsharing":
            case "profitsharingfinish":
            case "profitsharingquery":
                return sharing(path, in, out);
            case "profitsharingreturn":
            case "profitsharingreturnquery":
                return sharingReturn(path, in, out);
            default:
                return "INVALID_REQUEST:stand-in does not serve " + path;
        }
    }

    private static String refund(Map<String, String> in, Orders.Order order, Map<String, String> out) {
        if (order == null) {
            return "ORDERNOTEXIST:订单不存在";
        }
        String state = state(order);
        if (!order.paid || "CLOSED".equals(state) || "REVOKED".equals(state)) {
            return "TRADE_STATE_ERROR:订单状态错误，订单未支付";
        }
        BigDecimal fee = new BigDecimal(in.get("refund_fee"));
        if (order.amount.compareTo(new BigDecimal(in.get("total_fee"))) != 0
                || !Orders.refund(order.orderNo, in.get("out_refund_no"), fee)) {
            return "INVALID_REQUEST:订单金额或退款金额与之前请求不一致，请核实后再试";
        }
        paid(order, out);
        out.put("out_refund_no", in.get("out_refund_no"));
        out.put("refund_id", refundId(in.get("out_refund_no")));
        out.put("refund_fee", fee.toPlainString());
        return null;
    }

    private static String sharing(String path, Map<String, String> in, Map<String, String> out) {
        String orderNo = TRANSACTIONS.get(String.valueOf(in.get("transaction_id")));
        Sharing sharing = SHARINGS.get(String.valueOf(in.get("out_order_no")));
        if ("profitsharingquery".equals(path)) {
            if (sharing == null || !sharing.transactionId.equals(in.get("transaction_id"))) {
                return "ORDER_NOT_EXIST:分账单不存在";
            }
            out.put("transaction_id", sharing.transactionId);
            out.put("out_order_no", in.get("out_order_no"));
            out.put("order_id", sharing.orderId);
            out.put("status", sharing.status);
            out.put("receivers", JSON.toJSONString(sharing.receivers));
            out.put("amount", String.valueOf(sharing.receivers.stream().mapToInt(r -> r.getIntValue("amount")).sum()));
            return null;
        }
        if (orderNo == null || !Orders.isPaid(orderNo)) {
            return "ORDER_NOT_READY:订单处理中，暂时无法分账";
        }
        if (sharing != null) {
            return "INVALID_REQUEST:商户分账单号重复";
        }
        sharing = new Sharing();
        sharing.orderNo = orderNo;
        sharing.transactionId = in.get("transaction_id");
        sharing.orderId = "3008" + SEQ.incrementAndGet();
        sharing.status = "multiprofitsharing".equals(path) ? "PROCESSING" : "FINISHED";
        if ("profitsharingfinish".equals(path)) {
            SHARINGS.values().stream().filter(s -> s.transactionId.equals(in.get("transaction_id"))).forEach(s -> s.status = "FINISHED");
        } else {
            String owner = in.get("mch_id") + "/" + in.get("sub_mch_id") + "/";
            int shared = SHARINGS.values().stream().filter(s -> s.orderNo.equals(orderNo))
                    .flatMap(s -> s.receivers.stream()).mapToInt(r -> r.getIntValue("amount")).sum();
            for (Object o : JSON.parseArray(in.get("receivers"))) {
                JSONObject r = (JSONObject) o;
                if (!RECEIVERS.contains(owner + r.getString("type") + "/" + r.getString("account"))) {
                    return "RECEIVER_INVALID:分账接收方未添加";
                }
                shared += r.getIntValue("amount");
                r.put("result", "SUCCESS");
                r.put("finish_time", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                sharing.receivers.add(r);
            }
            if (shared > Orders.get(orderNo).amount.intValue() - Orders.get(orderNo).refunded().intValue()) {
                return "NOT_SHARE_ORDER:分账金额超出可分账金额";
            }
        }
        SHARINGS.put(in.get("out_order_no"), sharing);
        out.put("transaction_id", sharing.transactionId);
        out.put("out_order_no", in.get("out_order_no"));
        out.put("order_id", sharing.orderId);
        return null;
    }

    private static String sharingReturn(String path, Map<String, String> in, Map<String, String> out) {
        Sharing sharing = in.get("out_order_no") != null ? SHARINGS.get(in.get("out_order_no"))
                : SHARINGS.values().stream().filter(s -> s.orderId.equals(in.get("order_id"))).findFirst().orElse(null);
        Map<String, String> done = RETURNS.get(String.valueOf(in.get("out_return_no")));
        if (sharing == null || ("profitsharingreturnquery".equals(path) && done == null)) {
            out.put("return_code", "FAIL");
            out.put("error_code", "PARAM_ERROR");
            out.put("error_msg", sharing == null ? "分账单不存在" : "回退单不存在");
            return null;
        }
        if (done == null) {
            int received = sharing.receivers.stream().filter(r -> r.getString("account").equals(in.get("return_account")))
                    .mapToInt(r -> r.getIntValue("amount")).sum();
            int returned = RETURNS.values().stream().filter(r -> sharing.orderId.equals(r.get("order_id"))
                    && "SUCCESS".equals(r.get("result")) && r.get("return_account").equals(in.get("return_account")))
                    .mapToInt(r -> Integer.parseInt(r.get("return_amount"))).sum();
            int amount = Integer.parseInt(in.get("return_amount"));
            done = new LinkedHashMap<>();
            done.put("order_id", sharing.orderId);
            done.put("out_order_no", in.get("out_order_no"));
            done.put("out_return_no", in.get("out_return_no"));
            done.put("return_no", "9000" + SEQ.incrementAndGet());
            done.put("return_account_type", in.get("return_account_type"));
            done.put("return_account", in.get("return_account"));
            done.put("return_amount", String.valueOf(amount));
            done.put("description", in.get("description"));
            boolean ok = amount > 0 && returned + amount <= received;
            done.put("result", ok ? "SUCCESS" : "FAILED");
            done.put(ok ? "finish_time" : "fail_reason", ok ? new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) : "BALANCE_NOT_ENOUGH");
            done.values().removeIf(v -> v == null);
            RETURNS.put(in.get("out_return_no"), done);
        }
        out.putAll(done);
        return null;
    }

    /** A text bill of the paid orders the stand-in saw for this merchant, or "No Bill Exist". */
    private static Response bill(Map<String, String> in) {
        Map<String, String> out = new LinkedHashMap<>();
        String date = String.valueOf(in.get("bill_date"));
        String owner = in.get("mch_id") + "/" + in.get("sub_mch_id");
        // The bill lists every paid order seen for this mch_id/sub_mch_id pair, and bill_date is
        // only checked for its eight-digit form, whereas the real service returns only the trades
        // of the named day.
        List<Orders.Order> paid = OWNERS.entrySet().stream().filter(e -> e.getValue().equals(owner))
                .map(e -> Orders.get(e.getKey())).filter(o -> o != null && o.paid).collect(Collectors.toList());
        if (!date.matches("\\d{8}") || paid.isEmpty()) {
            out.put("return_code", "FAIL");
            out.put("return_msg", date.matches("\\d{8}") ? "No Bill Exist" : "invalid bill_date");
            return answer(out);
        }
        StringBuilder sb = new StringBuilder("交易时间,商户号,特约商户号,微信订单号,商户订单号,交易状态,应结订单金额,退款金额\n");
        BigDecimal total = BigDecimal.ZERO;
        for (Orders.Order o : paid) {
            BigDecimal yuan = o.amount.movePointLeft(2);
            total = total.add(yuan);
            sb.append('`').append(date).append(",`").append(in.get("mch_id")).append(",`").append(in.get("sub_mch_id"))
                    .append(",`").append(transactionId(o.orderNo)).append(",`").append(o.orderNo).append(",`SUCCESS,`")
                    .append(yuan.toPlainString()).append(",`").append(o.refunded().movePointLeft(2).toPlainString()).append('\n');
        }
        sb.append("总交易单数,应结订单总金额\n`").append(paid.size()).append(",`").append(total.toPlainString()).append('\n');
        return Response.of(200, "text/plain", sb.toString());
    }

    private static String state(Orders.Order order) {
        String state = STATES.getOrDefault(order.orderNo, "NOTPAY");
        if ("CLOSED".equals(state) || "REVOKED".equals(state) || !order.paid) {
            return state;
        }
        return order.refunds.isEmpty() ? "SUCCESS" : "REFUND";
    }

    private static void paid(Orders.Order order, Map<String, String> out) {
        out.put("out_trade_no", order.orderNo);
        out.put("transaction_id", transactionId(order.orderNo));
        out.put("total_fee", order.amount.toPlainString());
        // cash_fee always equals total_fee in this stub, whereas the real service can report a
        // lower cash_fee when coupons cover part of the order.
        out.put("cash_fee", order.amount.toPlainString());
    }

    private static String transactionId(String orderNo) {
        String id = "4200" + String.format("%016d", Math.abs((long) orderNo.hashCode()));
        TRANSACTIONS.put(id, orderNo);
        return id;
    }

    private static String refundId(String refundNo) {
        return "5030" + String.format("%016d", Math.abs((long) refundNo.hashCode()));
    }

    /** WeChat v2 signature: sorted non-empty params k=v&...&key=KEY, MD5 or HMAC-SHA256, upper case. */
    public static String sign(Map<String, String> params, String key, String signType) throws Exception {
        String text = new TreeMap<>(params).entrySet().stream()
                .filter(e -> !"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().trim().isEmpty())
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&")) + "&key=" + key;
        if ("HMAC-SHA256".equals(signType)) {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Hex.encodeHexString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        }
        return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    /** The root's child elements of an XML document, name to text. */
    static Map<String, String> xml(String text) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
        Map<String, String> map = new LinkedHashMap<>();
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                map.put(n.getNodeName(), n.getTextContent());
            }
        }
        return map;
    }

    private static Response answer(Map<String, String> out) {
        StringBuilder sb = new StringBuilder("<xml>");
        out.forEach((k, v) -> sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>'));
        return Response.of(200, "text/xml", sb.append("</xml>").toString());
    }
}
