// Stand-in for the payment gateways (WeChat Pay, Alipay, UnionPay, CCB, ICBC, Allinpay, Fubei,
// Shouqianba, Saobei), which are billing services not rebuilt here.
package stubs.gateway;

import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request as the stand-in received it: method, host (without port), path, raw query, headers
 * (names compared without case) and body bytes.
 */
public class Request {

    public final String method;
    public final String host;
    public final String path;
    public final String query;
    public final Headers headers;
    public final byte[] body;

    public Request(String method, String host, String path, String query, Headers headers, byte[] body) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
    }

    /** First value of a header, or null. */
    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The body read as UTF-8. */
    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The query parameters, followed by those of a form body (application/x-www-form-urlencoded),
     * decoded as UTF-8; a later value of a name replaces an earlier one.
     */
    public Map<String, String> form() {
        Map<String, String> params = new LinkedHashMap<>();
        parse(query, params);
        String type = header("Content-Type");
        if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            parse(text(), params);
        }
        return params;
    }

    private static void parse(String s, Map<String, String> params) {
        if (s == null || s.isEmpty()) {
            return;
        }
        try {
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
