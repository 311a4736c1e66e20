// Stand-in for the maker's framework library (com.ysscale.framework): reads .properties files from the classpath.
package com.ysscale.framework.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each file is read once (UTF-8) and kept.
 */
public class ConfigUtils {

    private static final Map<String, Properties> FILES = new ConcurrentHashMap<>();

    private ConfigUtils() {
    }

    /** The value of key in the classpath file, or null when the key is absent. Throws when the file is absent. */
    public static String getString(String file, String key) {
        return load(file).getProperty(key);
    }

    /** The value of key as an int. Throws when the file or key is absent or the value no number. */
    public static int getInt(String file, String key) {
        String value = getString(file, key);
        if (value == null) {
            throw new IllegalArgumentException(file + " 中没有 " + key);
        }
        return Integer.parseInt(value.trim());
    }

    private static Properties load(String file) {
        Properties properties = FILES.get(file);
        if (properties != null) {
            return properties;
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ConfigUtils.class.getClassLoader();
        }
        try (InputStream in = loader.getResourceAsStream(file)) {
            if (in == null) {
                throw new IllegalStateException("classpath 中没有文件 " + file);
            }
            properties = new Properties();
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        FILES.put(file, properties);
        return properties;
    }
}
