// Stand-in for the payment gateways (WeChat Pay, Alipay, UnionPay, CCB, ICBC, Allinpay, Fubei,
// Shouqianba, Saobei), which are billing services not rebuilt here.
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** An answer of the stand-in: status, content type, extra headers and body bytes. */
public class Response {

    public final int status;
    public final String contentType;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** A body of the given type (e.g. "application/json", "text/xml"), sent as UTF-8. */
    public static Response of(int status, String contentType, String body) {
        return new Response(status, contentType + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    public static Response text(int status, String body) {
        return of(status, "text/plain", body);
    }

    /** Adds a header (e.g. a signature header) and returns this answer. */
    public Response header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
