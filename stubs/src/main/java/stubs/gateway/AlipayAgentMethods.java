// Stand-in for the payment gateways (here Alipay's agent signing, 代商户签约), which are billing
// services not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The alipay.open.agent.* methods of Alipay's gateway, answered for {@link AlipayHandler} (which
 * checks the request's signature and signs the answer): an agent opens a batch (create, status
 * "init"), signs products into it (facetoface.sign, an upload request), submits it (confirm) or
 * cancels it (cancel), and queries it (order.query). A submitted batch stays in review
 * (MERCHANT_AUDITING) until a test approves it with {@link #approve}.
 */
public final class AlipayAgentMethods {

    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1000000);

    /** batch_no -> batch: status (init, submit, cancel), account, products, order_no, order_status, merchant_pid */
    private static final Map<String, JSONObject> BATCHES = new LinkedHashMap<>();

    private AlipayAgentMethods() {
    }

    /** For tests: Alipay approves the submitted batch and the merchant confirms it. Returns the merchant's pid, or null. */
    public static synchronized String approve(String batchNo) {
        JSONObject b = BATCHES.get(batchNo);
        if (b == null || !"submit".equals(b.getString("status"))) {
            return null;
        }
        // Alipay reviews the batch on its own side and the merchant confirms it in its own app.
        // Here a batch leaves MERCHANT_AUDITING only through this call.
        b.put("order_status", "MERCHANT_CONFIRM_SUCCESS");
        // This pid has the 2088 + 12 digit form of an Alipay pid but comes from a counter, not
        // from an account.
        b.put("merchant_pid", "2088" + String.format("%012d", SEQ.incrementAndGet()));
        return b.getString("merchant_pid");
    }

    /** The answer node of an alipay.open.agent.* method; params hold the request's (text) parameters, files its uploads. */
    static synchronized JSONObject answer(String method, JSONObject biz, Map<String, String> params, Map<String, byte[]> files) {
        if ("alipay.open.agent.create".equals(method)) {
            JSONObject contact = biz.getJSONObject("contact_info");
            if (blank(biz.getString("account")) || contact == null || blank(contact.getString("contact_name"))
                    || blank(contact.getString("contact_mobile"))) {
                return error("40004", "isv.invalid-parameter", "account、contact_info 不能为空");
            }
            String batchNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%014d", SEQ.incrementAndGet());
            BATCHES.put(batchNo, new JSONObject().fluentPut("status", "init").fluentPut("account", biz.getString("account"))
                    .fluentPut("products", 0));
            return success().fluentPut("batch_no", batchNo).fluentPut("batch_status", "init");
        }
        String batchNo = "alipay.open.agent.facetoface.sign".equals(method) ? params.get("batch_no") : biz.getString("batch_no");
        JSONObject b = batchNo == null ? null : BATCHES.get(batchNo);
        if (b == null) {
            return error("40004", "BATCH_NOT_EXIST", "事务不存在");
        }
        boolean init = "init".equals(b.getString("status"));
        switch (method) {
            case "alipay.open.agent.facetoface.sign":
                if (!init) {
                    return error("40004", "BATCH_STATUS_ERROR", "事务状态不正确");
                }
                if (blank(params.get("mcc_code")) || files.get("shop_sign_board_pic") == null
                        || (params.get("business_license_no") != null && files.get("business_license_pic") == null)) {
                    return error("40004", "isv.invalid-parameter", "mcc_code、shop_sign_board_pic 不能为空，填营业执照号需传营业执照照片");
                }
                b.put("products", b.getIntValue("products") + 1);
                return success();
            case "alipay.open.agent.confirm":
                if (!init || b.getIntValue("products") == 0) {
                    return error("40004", "BATCH_STATUS_ERROR", init ? "事务中没有签约的产品" : "事务状态不正确");
                }
                b.put("status", "submit");
                b.put("order_status", "MERCHANT_AUDITING");
                b.put("order_no", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%016d", SEQ.incrementAndGet()));
                return success().fluentPut("order_no", b.getString("order_no"));
            case "alipay.open.agent.cancel":
                if (!init) {
                    return error("40004", "BATCH_STATUS_ERROR", "事务状态不正确");
                }
                b.put("status", "cancel");
                return success();
            case "alipay.open.agent.order.query":
                if (!"submit".equals(b.getString("status"))) {
                    return error("40004", "BATCH_STATUS_NOT_SUBMIT", "事务未提交");
                }
                JSONObject r = success().fluentPut("order_no", b.getString("order_no")).fluentPut("batch_status", "submit")
                        .fluentPut("order_status", b.getString("order_status")).fluentPut("agent_app_id", params.get("app_id"));
                if (b.getString("merchant_pid") != null) {
                    r.put("merchant_pid", b.getString("merchant_pid"));
                }
                return r;
            default:
                return error("40004", "isv.invalid-method", "不存在的方法名");
        }
    }

    private static JSONObject success() {
        return new JSONObject(true).fluentPut("code", "10000").fluentPut("msg", "Success");
    }

    private static JSONObject error(String code, String subCode, String subMsg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", "Business Failed")
                .fluentPut("sub_code", subCode).fluentPut("sub_msg", subMsg);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
