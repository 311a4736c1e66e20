// Stand-in for the payment gateways: ChinaUMS (银联商务 poslink, "UnionPay2"), a billing service not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.apache.commons.codec.digest.DigestUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * https://api-mop.chinaums.com/v6/poslink/transaction/{pay,query,refund,query-refund,voidpayment} and
 * /v2/poslink/transaction/activeterminal: JSON in and out; the request is checked against its
 * header "Authorization: OPEN-BODY-SIG AppId=.., Timestamp=.., Nonce=.., Signature=.." where
 * Signature = Base64(HmacSHA256(appId + timestamp + nonce + sha256Hex(body), appKey)).
 * errCode "00" is success. Amounts in fen. The pay call answers at once: an unpaid order is
 * answered "TARGET_FAIL" (the buyer has not paid), a paid one with the amounts.
 */
public final class ChinaUmsHandler implements Handler {

    private static final Pattern AUTH = Pattern.compile(
            "OPEN-BODY-SIG AppId=\"([^\"]*)\", Timestamp=\"([^\"]*)\", Nonce=\"([^\"]*)\", Signature=\"([^\"]*)\"");

    private static volatile String appKey;

    /** For tests: the merchant's appKey (the appKey of the order token). */
    public static void setAppKey(String key) {
        appKey = key;
    }

    static void register() {
        Gateway.register("api-mop.chinaums.com", "/", new ChinaUmsHandler());
    }

    @Override
    public Response handle(Request request) throws Exception {
        String body = request.text();
        JSONObject in = JSON.parseObject(body);
        JSONObject out = new JSONObject();
        if (!signed(request.header("Authorization"), body)) {
            return answer(fail(out, "1001", "签名验证失败"));
        }
        out.put("merchantCode", in.getString("merchantCode"));
        out.put("terminalCode", in.getString("terminalCode"));
        String orderNo = in.getString("merchantOrderId");
        Orders.Order order = orderNo == null ? null : Orders.get(orderNo);
        String path = request.path;
        if (path.endsWith("/activeterminal")) {
            out.put("errCode", "00");
        } else if (path.endsWith("/pay")) {
            order = Orders.record(orderNo, in.getBigDecimal("transactionAmount"));
            if (!order.paid) {
                return answer(fail(out, "TARGET_FAIL", "用户未完成支付"));
            }
            out.put("errCode", "00");
            out.put("merchantOrderId", orderNo);
            // The gateway order number is built here from the merchant's own order number with a
            // fixed prefix, and the refund reference below is built the same way. The real
            // ChinaUMS service issues its own numbers instead.
            out.put("orderId", "UMS" + orderNo);
            out.put("transactionAmount", order.amount);
            out.put("amount", order.amount);
        } else if (order == null) {
            fail(out, "NO_ORDER", "原交易不存在");
        } else if (path.endsWith("/query")) {
            out.put("errCode", "00");
            out.put("merchantOrderId", orderNo);
            out.put("orderId", "UMS" + orderNo);
            out.put("orderStatus", order.paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
            out.put("originalTransactionAmount", order.amount);
            out.put("amount", order.amount);
        } else if (path.endsWith("/refund")) {
            String refundNo = in.getString("refundRequestId");
            BigDecimal fee = in.getBigDecimal("transactionAmount");
            if (!Orders.refund(orderNo, refundNo, fee)) {
                return answer(fail(out, "REFUND_REFUSED", "原交易未支付或退款金额超限"));
            }
            out.put("errCode", "00");
            out.put("retrievalRefNum", "UMSR" + refundNo);
            out.put("refundInvoiceAmount", fee);
        } else if (path.endsWith("/query-refund")) {
            String refundNo = in.getString("refundRequestId");
            BigDecimal fee;
            synchronized (order) {
                fee = order.refunds.get(refundNo);
            }
            out.put("errCode", "00");
            out.put("queryResCode", fee == null ? "NO_REFUND" : "00");
            out.put("queryResInfo", fee == null ? "退款不存在" : "退款成功");
            out.put("retrievalRefNum", fee == null ? null : "UMSR" + refundNo);
            out.put("refundInvoiceAmount", fee);
        } else if (path.endsWith("/voidpayment")) {
            if (order.paid && order.amount != null) {
                Orders.refund(orderNo, "VOID-" + orderNo, order.amount.subtract(order.refunded()));
            }
            out.put("errCode", "00");
        } else {
            return Response.text(404, "no such interface " + path);
        }
        return answer(out);
    }

    private static boolean signed(String authorization, String body) throws Exception {
        Matcher m = authorization == null ? null : AUTH.matcher(authorization);
        if (m == null || !m.matches() || appKey == null) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String content = m.group(1) + m.group(2) + m.group(3) + DigestUtils.sha256Hex(body.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8))).equals(m.group(4));
    }

    private static JSONObject fail(JSONObject out, String code, String info) {
        out.put("errCode", code);
        out.put("errInfo", info);
        return out;
    }

    private static Response answer(JSONObject out) {
        return Response.of(200, "application/json", out.toJSONString());
    }
}
