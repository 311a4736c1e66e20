// Stand-in for the payment gateways (WeChat Pay, Alipay, UnionPay, CCB, ICBC, Allinpay, Fubei,
// Shouqianba, Saobei), which are billing services not rebuilt here.
package stubs.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The gateway stand-in: one HTTPS server on 127.0.0.1 that takes the requests the program sends to
 * the gateways' host names (pointed at this machine with -Djdk.net.hosts.file, the certificate
 * trusted with -Djavax.net.ssl.trustStore; stubs/gateway-certs.sh makes both) and hands each to the
 * channel handler registered for its Host header and path. A request no handler takes is answered
 * 404 with a short text naming host and path.
 *
 * <p>Runs: {@code java -cp target/classes stubs.gateway.Gateway} from the project directory.
 * Tests: {@link #start()} / {@link #stop()}. System properties: gateway.port (default 443),
 * gateway.keystore (default stubs/target/gateway.p12, PKCS12, password {@link #PASSWORD}).
 */
public final class Gateway {

    /** Password of the key store and trust store made by stubs/gateway-certs.sh. */
    public static final String PASSWORD = "changeit";

    /** host -> (path prefix -> handler). */
    private static final Map<String, TreeMap<String, Handler>> HANDLERS = new ConcurrentHashMap<>();

    private static HttpsServer server;
    private static ExecutorService executor;

    private Gateway() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("gateway stand-in listening on https://" + server.getAddress().getHostString()
                + ":" + server.getAddress().getPort());
    }

    /** Registers a channel handler for every path of a host. */
    public static void register(String host, Handler handler) {
        register(host, "/", handler);
    }

    /** Registers a channel handler for the paths of a host that start with the prefix. */
    public static void register(String host, String pathPrefix, Handler handler) {
        TreeMap<String, Handler> byPath = HANDLERS.computeIfAbsent(host.toLowerCase(), h -> new TreeMap<>());
        synchronized (byPath) {
            byPath.put(pathPrefix, handler);
        }
    }

    /** The handler with the longest path prefix matching the path, or null. */
    static Handler route(String host, String path) {
        TreeMap<String, Handler> byPath = HANDLERS.get(host);
        if (byPath == null) {
            return null;
        }
        synchronized (byPath) {
            for (String prefix : byPath.descendingKeySet()) {
                if (path.startsWith(prefix)) {
                    return byPath.get(prefix);
                }
            }
        }
        return null;
    }

    /** Starts the server (once) on 127.0.0.1 and the configured port. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Channels.registerAll();
        int port = Integer.parseInt(System.getProperty("gateway.port", "443"));
        String keystore = System.getProperty("gateway.keystore", "stubs/target/gateway.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", Gateway::serve);
        executor = Executors.newCachedThreadPool();
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    /** Stops the server; registered handlers and orders stay. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String host = hostOf(ex.getRequestHeaders().getFirst("Host"));
            String path = ex.getRequestURI().getPath();
            Request req = new Request(ex.getRequestMethod(), host, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            Handler handler = route(host, path);
            Response res;
            if (handler == null) {
                res = Response.text(404, "gateway stand-in: no channel handler for https://" + host + path);
            } else {
                try {
                    res = handler.handle(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = Response.text(500, "gateway stand-in: handler for https://" + host + path + " failed: " + e);
                }
            }
            System.out.println("gateway stand-in: " + req.method + " https://" + host + path + " -> " + res.status);
            ex.getResponseHeaders().set("Content-Type", res.contentType);
            for (Map.Entry<String, String> h : res.headers.entrySet()) {
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(res.body);
            }
        } finally {
            ex.close();
        }
    }

    /** The Host header without its port, in lower case ("" if absent). */
    static String hostOf(String header) {
        if (header == null) {
            return "";
        }
        String host = header.trim().toLowerCase();
        int colon = host.lastIndexOf(':');
        return colon > host.lastIndexOf(']') ? host.substring(0, colon) : host;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
