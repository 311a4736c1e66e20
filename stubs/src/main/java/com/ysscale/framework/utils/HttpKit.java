// Stand-in for the maker's framework library (com.ysscale.framework): reads an incoming servlet request.
package com.ysscale.framework.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class HttpKit {

    private HttpKit() {
    }

    /** The request body as text, in the request's character encoding, UTF-8 when it names none. */
    public static String readData(HttpServletRequest request) {
        String encoding = request.getCharacterEncoding();
        Charset charset = encoding != null ? Charset.forName(encoding) : StandardCharsets.UTF_8;
        try (InputStream in = request.getInputStream()) {
            return new String(FileUtil.readAll(in), charset);
        } catch (IOException e) {
            throw new UncheckedIOException("读取请求体失败", e);
        }
    }

    /** The request parameters (query and form); a parameter given several times has its values joined by ",". */
    public static Map<String, String> convertRequestParamsToMap(HttpServletRequest request) {
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> entry : request.getParameterMap().entrySet()) {
            params.put(entry.getKey(), String.join(",", entry.getValue()));
        }
        return params;
    }
}
