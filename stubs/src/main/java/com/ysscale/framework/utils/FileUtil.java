// Stand-in for the maker's framework library (com.ysscale.framework): file helpers.
package com.ysscale.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileUtil {

    private FileUtil() {
    }

    /** Writes the stream to the file (replacing it), creating missing parent folders; closes the stream. */
    public static void streamToFile(File file, InputStream in) throws IOException {
        try (InputStream input = in) {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The content at the address: a URL (http, https, file ...) or else a local path. */
    public static byte[] getFileByte(String address) {
        try {
            if (address.contains("://")) {
                try (InputStream in = new URL(address).openStream()) {
                    return readAll(in);
                }
            }
            return Files.readAllBytes(Paths.get(address));
        } catch (IOException e) {
            throw new UncheckedIOException("读取文件失败: " + address, e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
