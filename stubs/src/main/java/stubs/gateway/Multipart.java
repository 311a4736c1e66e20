// Stand-in for the payment gateways (WeChat Pay, Alipay), which are billing services not rebuilt here.
package stubs.gateway;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A multipart/form-data body split into its text fields (UTF-8) and its files (bytes), by part
 * name; empty for any other content type. Uploads use it: WeChat's media uploads, Alipay's
 * upload requests (alipay.open.agent.facetoface.sign).
 */
final class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    final Map<String, String> fields = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();

    static Multipart parse(Request req) {
        Multipart m = new Multipart();
        String type = req.header("Content-Type");
        int at = type == null || !type.toLowerCase().startsWith("multipart/") ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return m;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char a byte, so the parts' bytes come back unchanged
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                m.files.put(name.group(1), bytes);
            } else {
                m.fields.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
