// Stand-in for the maker's framework library (com.ysscale.framework): HTTP download.
package com.ysscale.framework.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class HttpUtils {

    private HttpUtils() {
    }

    /** Downloads the content at url into the file savePath (replacing it). */
    public static void getStream(String url, String savePath) throws IOException {
        InputStream in = new URL(url).openStream();
        FileUtil.streamToFile(new File(savePath), in);
    }
}
