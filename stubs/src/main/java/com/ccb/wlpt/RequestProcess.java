/*
 * Stand-in for the CCB outreach platform (外联平台) client SDK class com.ccb.wlpt.RequestProcess, which
 * no package registry serves. Written from the callers in this project (jhpay/client/JhpayClient).
 *
 * What it does:
 * - initFileCert loads the merchant's PKCS#12 certificate file with its password and keeps the key
 *   in memory under CUST_ID + USER_ID (the SDK's config file holds nothing this stand-in needs).
 * - sendRequest / downloadFile POST the request XML as is (text/xml, UTF-8) over HTTPS to the
 *   address the project's code gives. When a certificate is loaded for the request's CUST_ID and
 *   USER_ID, the XML is signed with it (SHA256withRSA) and the Base64 signature and certificate go
 *   in the headers SIGN_INFO and SIGNCERT. The answer is read back as the bank sent it.
 */
package com.ccb.wlpt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Signature;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RequestProcess {

    private static final Map<String, KeyStore.PrivateKeyEntry> CERTS = new ConcurrentHashMap<>();

    private RequestProcess() {
    }

    /**
     * Loads the certificate; answers an XML note naming the customer, or throws when the file or
     * password is wrong.
     */
    public static String initFileCert(String custId, String userId, String certPath, String password,
                                      String configPath) throws IOException, GeneralSecurityException {
        char[] pwd = password == null ? new char[0] : password.toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(certPath)) {
            keyStore.load(in, pwd);
        }
        Enumeration<String> aliases = keyStore.aliases();
        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            if (keyStore.isKeyEntry(alias)) {
                CERTS.put(custId + "|" + userId,
                        (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, new KeyStore.PasswordProtection(pwd)));
                return "<TX><CUST_ID>" + custId + "</CUST_ID><RESULT>Y</RESULT><RETURN_CODE>000000</RETURN_CODE>"
                        + "<RETURN_MSG>cert " + alias + " loaded</RETURN_MSG></TX>";
            }
        }
        throw new GeneralSecurityException("no private key in " + certPath);
    }

    public static void removeFileCert(String custId, String userId) {
        CERTS.remove(custId + "|" + userId);
    }

    public static String sendRequest(String url, String xml) throws IOException, GeneralSecurityException {
        HttpURLConnection connection = post(url, xml);
        return new String(read(connection), StandardCharsets.UTF_8);
    }

    /**
     * Saves the answer body in downloadPath (file name from Content-Disposition, else from the
     * request's REQUEST_SN) and returns the saved file's path.
     */
    public static String downloadFile(String url, String xml, String downloadPath) throws IOException, GeneralSecurityException {
        HttpURLConnection connection = post(url, xml);
        byte[] body = read(connection);
        String name = tag("filename=\"?([^\";]+)", connection.getHeaderField("Content-Disposition"));
        if (name == null) {
            name = "ccb-" + tag("<REQUEST_SN>(.*?)</REQUEST_SN>", xml);
        }
        File file = new File(downloadPath, new File(name).getName());
        Files.write(file.toPath(), body);
        return file.getAbsolutePath();
    }

    private static HttpURLConnection post(String url, String xml) throws IOException, GeneralSecurityException {
        byte[] body = xml.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(60000);
        connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
        KeyStore.PrivateKeyEntry cert = CERTS.get(tag("<CUST_ID>(.*?)</CUST_ID>", xml) + "|" + tag("<USER_ID>(.*?)</USER_ID>", xml));
        if (cert != null) {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(cert.getPrivateKey());
            signature.update(body);
            connection.setRequestProperty("SIGN_INFO", Base64.getEncoder().encodeToString(signature.sign()));
            connection.setRequestProperty("SIGNCERT", Base64.getEncoder().encodeToString(cert.getCertificate().getEncoded()));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toByteArray();
    }

    private static String tag(String regex, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
