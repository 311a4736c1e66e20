// Stand-in for the payment gateways: CCB (建行聚合) scan-pay gateway and outreach platform (外联平台), billing services not rebuilt here.
package stubs.gateway;

import com.alibaba.fastjson.JSONObject;
import com.ysscale.framework.utils.XMLUtils;

import javax.crypto.Cipher;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * https://ibsbjstar.ccb.com.cn/CCBIS/B2CMainPlat_00_BEPAY: MERCHANTID, POSID, BRANCHID in the
 * query and ccbParam, the other fields RSA-encrypted with the merchant public key (decrypted here
 * with the matching private key); TXCODE PAY100 pay, PAY101 query, PAY102 close, PAY103 manual
 * query; JSON out, amounts in yuan. Without ccbParam, TXCODE 410408 lists a day's orders (plain
 * query, XML out, amounts in fen). https://merchant.ccb.com: outreach XML &lt;TX&gt; with the
 * operator's password; TX_CODE 5W1004 refund, 5W1003 refunds of an order; amounts in yuan.
 */
public final class CcbHandler implements Handler {

    private static volatile String privateKey;
    private static volatile String password;
    /** QRCODETYPE (1 card, 2 WeChat, 3 Alipay, 4 UnionPay), merchant and order date of each order. */
    private static final Map<String, String> TYPES = new ConcurrentHashMap<>();
    private static final Map<String, String> MERCHANTS = new ConcurrentHashMap<>();
    private static final Map<String, String> DATES = new ConcurrentHashMap<>();

    /** For tests: the merchant's private key (PKCS#8, Base64) and the outreach operator's password. */
    public static void setKeys(String merchantPrivateKey, String operatorPassword) {
        privateKey = merchantPrivateKey;
        password = operatorPassword;
    }

    static void register() {
        CcbHandler handler = new CcbHandler();
        Gateway.register("ibsbjstar.ccb.com.cn", "/CCBIS/B2CMainPlat_00_BEPAY", handler);
        Gateway.register("merchant.ccb.com", handler);
    }

    @Override
    public Response handle(Request request) throws Exception {
        if ("merchant.ccb.com".equals(request.host)) {
            return outreach(XMLUtils.xml2Map(request.text()), request.text());
        }
        Map<String, String> in = request.form();
        if (in.get("ccbParam") == null) {
            return "410408".equals(in.get("TXCODE")) ? orders(in) : Response.text(400, "no ccbParam");
        }
        JSONObject out = new JSONObject(true);
        try {
            in.putAll(decrypt(in.get("ccbParam")));
        } catch (Exception e) {
            return scan(out, "N", "0130Z1109005", "ccbParam 解密失败");
        }
        String orderNo = in.get("ORDERID");
        out.put("ORDERID", orderNo);
        Orders.Order order = Orders.get(orderNo);
        String code = in.get("TXCODE");
        if ("PAY100".equals(code)) {
            order = Orders.record(orderNo, new BigDecimal(in.get("AMOUNT")));
            TYPES.put(orderNo, type(in.get("QRCODE")));
            MERCHANTS.put(orderNo, String.valueOf(in.get("MERCHANTID")));
            DATES.put(orderNo, new SimpleDateFormat("yyyyMMdd").format(new Date()));
        }
        if (order == null) {
            return scan(out, "N", "0130Z1108004", "订单不存在");
        }
        out.put("QRCODETYPE", TYPES.get(orderNo));
        if ("PAY100".equals(code) || "PAY101".equals(code)) {
            if (!order.paid) {
                return scan(out, "U", "", "等待用户支付");
            }
            out.put("AMOUNT", order.amount.toPlainString());
            // TRACEID here, and ZFB_NO or WECHAT_NO below, are CCB plus the order number rather
            // than numbers issued by the bank.
            out.put("TRACEID", "CCB" + orderNo);
            return scan(out, "Y", "000000", "交易成功");
        }
        if ("PAY103".equals(code)) {
            boolean ali = "3".equals(TYPES.get(orderNo));
            if (!order.paid) {
                out.put(ali ? "ZFB_STATE" : "WECHAT_STATE", ali ? "WAIT_BUYER_PAY" : "USERPAYING");
                return scan(out, "N", "0130Z1108005", "订单未支付");
            }
            out.put("AMOUNT", order.amount.toPlainString());
            out.put(ali ? "ZFB_NO" : "WECHAT_NO", "CCB" + orderNo);
            return scan(out, "Y", "000000", "交易成功");
        }
        if ("PAY102".equals(code)) {
            // Answers 关闭成功 but does not change the order, so it can still be paid and queried as
            // paid afterwards, while CCB's close ends the order.
            return order.paid ? scan(out, "N", "0130Z1108006", "订单已支付，不能关闭") : scan(out, "Y", "000000", "关闭成功");
        }
        return Response.text(404, "gateway stand-in: no CCB TXCODE " + code);
    }

    private static Response scan(JSONObject out, String result, String code, String msg) {
        out.put("RESULT", result);
        out.put("ERRCODE", code);
        out.put("ERRMSG", msg);
        return Response.of(200, "application/json", out.toJSONString());
    }

    /** The fields of a ccbParam: Base64 of RSA blocks (key length each), decrypted and split at & and =. */
    private static Map<String, String> decrypt(String ccbParam) throws Exception {
        RSAPrivateCrtKey key = (RSAPrivateCrtKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.getDecoder().decode(ccbParam);
        int block = key.getModulus().bitLength() / 8;
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += block) {
            byte[] chunk = cipher.doFinal(data, off, Math.min(block, data.length - off));
            plain.write(chunk, 0, chunk.length);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : new String(plain.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            fields.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        return fields;
    }

    /** 2 WeChat, 3 Alipay, 4 UnionPay, else 1 (bank card), by the payment code's leading digits. */
    private static String type(String qrCode) {
        if (qrCode != null && qrCode.matches("1[0-5]\\d{16}")) {
            return "2";
        }
        if (qrCode != null && qrCode.matches("(2[5-9]|30)\\d{14,22}")) {
            return "3";
        }
        return qrCode != null && qrCode.startsWith("62") ? "4" : "1";
    }

    /** 410408: the merchant's orders of ORDERDATE (yyyyMMdd or yyyy-MM-dd), 10 a page. */
    private static Response orders(Map<String, String> in) {
        String date = String.valueOf(in.get("ORDERDATE")).replace("-", "");
        List<String> found = new ArrayList<>();
        for (Map.Entry<String, String> e : DATES.entrySet()) {
            if (e.getValue().equals(date) && String.valueOf(in.get("MERCHANTID")).equals(MERCHANTS.get(e.getKey()))) {
                found.add(e.getKey());
            }
        }
        Collections.sort(found);
        int page = in.get("PAGE") == null ? 1 : Integer.parseInt(in.get("PAGE"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DOCUMENT>");
        tag(xml, "RETURN_CODE", "000000"); tag(xml, "RETURN_MSG", ""); tag(xml, "CURPAGE", String.valueOf(page));
        tag(xml, "PAGECOUNT", String.valueOf((found.size() + 9) / 10)); tag(xml, "TOTAL", String.valueOf(found.size()));
        for (String orderNo : found.subList(Math.min(found.size(), (page - 1) * 10), Math.min(found.size(), page * 10))) {
            Orders.Order order = Orders.get(orderNo);
            xml.append("<QUERYORDER>");
            tag(xml, "MERCHANTID", in.get("MERCHANTID")); tag(xml, "BRANCHID", in.get("BRANCHID")); tag(xml, "POSID", in.get("POSID"));
            tag(xml, "ORDERID", orderNo); tag(xml, "ORDERDATE", date); tag(xml, "AMOUNT", order.amount.movePointRight(2).setScale(0).toPlainString());
            tag(xml, "STATUSCODE", order.paid ? "1" : "0"); tag(xml, "STATUS", order.paid ? "Y" : "N");
            tag(xml, "REFUND", order.refunds.isEmpty() ? "0" : "1");
            xml.append("</QUERYORDER>");
        }
        return Response.of(200, "text/xml", xml.append("</DOCUMENT>").toString());
    }

    /** 5W1004 refund, 5W1003 refunds of an order; a wrong operator password is refused. */
    private static Response outreach(Map<String, Object> tx, String text) {
        Map<String, Object> info = XMLUtils.xml2Map(text.substring(text.indexOf("<TX_INFO>"), text.indexOf("</TX_INFO>") + 10));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><TX>");
        tag(xml, "REQUEST_SN", tx.get("REQUEST_SN")); tag(xml, "CUST_ID", tx.get("CUST_ID")); tag(xml, "TX_CODE", tx.get("TX_CODE"));
        String code = String.valueOf(tx.get("TX_CODE"));
        if (password == null || !password.equals(tx.get("PASSWORD"))) {
            return outreachAnswer(xml, "N", "0130Z0100001", "操作员密码错误", "");
        }
        StringBuilder txInfo = new StringBuilder();
        if ("5W1004".equals(code)) {
            String orderNo = String.valueOf(info.get("ORDERID"));
            BigDecimal amount = new BigDecimal(String.valueOf(info.get("PAYMENT")));
            if (!Orders.refund(orderNo, String.valueOf(tx.get("REQUEST_SN")), amount)) {
                return outreachAnswer(xml, "N", "YBLA10001004", Orders.isPaid(orderNo) ? "退款金额超过可退金额" : "订单未支付或不存在", "");
            }
            tag(txInfo, "ORDERID", orderNo); tag(txInfo, "PAYMENT", amount.toPlainString());
            tag(txInfo, "POSID", info.get("POSID")); tag(txInfo, "BACKFLAG", info.get("BACKFLAG"));
        } else if ("5W1003".equals(code)) {
            String orderNo = String.valueOf(info.get("ORDER"));
            Orders.Order order = Orders.get(orderNo);
            // PAGE is only echoed back, and every refund of the order is listed in one answer with
            // no page count, while CCB's 5W1003 returns its list in pages.
            tag(txInfo, "CUR_PAGE", String.valueOf(info.get("PAGE")));
            if (order != null) {
                synchronized (order) {
                    for (BigDecimal amount : order.refunds.values()) {
                        txInfo.append("<LIST>");
                        tag(txInfo, "ORDER_NUMBER", orderNo); tag(txInfo, "REFUNDEMENT_AMOUNT", amount.toPlainString());
                        // STATUS is fixed at 1 for every listed refund, while CCB reports each
                        // refund's own state.
                        tag(txInfo, "STATUS", "1");
                        txInfo.append("</LIST>");
                    }
                }
            }
        } else {
            return outreachAnswer(xml, "N", "0130Z0100002", "不支持的交易码 " + code, "");
        }
        return outreachAnswer(xml, "Y", "000000", "", txInfo.toString());
    }

    private static Response outreachAnswer(StringBuilder xml, String result, String code, String msg, String txInfo) {
        tag(xml, "RESULT", result); tag(xml, "RETURN_CODE", code); tag(xml, "RETURN_MSG", msg); tag(xml, "LANGUAGE", "CN");
        xml.append("<TX_INFO>").append(txInfo).append("</TX_INFO></TX>");
        return Response.of(200, "text/xml", xml.toString());
    }

    private static void tag(StringBuilder xml, String name, Object value) {
        String text = value == null ? "" : String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;");
        xml.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
    }
}
