/*
 * Runs a JDK HttpServer on a loopback address and a free port, with daemon threads, and answers
 * every path through serve. Leading slashes and one lxsy, app or transport segment are stripped.
 * Paths under qiniu/ are answered from the raw body: the upload token comes from the token query
 * parameter, or else from an UpToken Authorization header, and file replies are typed by their
 * first bytes. Other paths pass query parameters, then body parameters (which overwrite equal
 * keys), to Backend.handle; a null reply gives 404 and a RuntimeException gives 500, both as JSON
 * with code "1".
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's own backend servers (203.0.113.x, paths /lxsy/, /app/, /transport/) and
 * for Qiniu's file store. The app reaches it through http.proxyHost/http.proxyPort, so requests
 * arrive in absolute form; only the path is used, with a leading lxsy/app/transport segment dropped.
 * POST bodies are form-encoded, or JSON (feedback/insert). State lives in {@link Backend}.
 *
 * <pre>
 * StubServer server = StubServer.start();
 * System.setProperty("http.proxyHost", "127.0.0.1");
 * System.setProperty("http.proxyPort", "" + server.port());
 * </pre>
 */
public class StubServer {

    private static final String[] PREFIXES = {"lxsy", "app", "transport"};

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend = new Backend();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        backend.setBaseUrl(baseUrl());
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The state, for tests that check or seed it without HTTP. */
    public Backend backend() {
        return backend;
    }

    public String smsCode(String mobile) {
        return backend.smsCode(mobile);
    }

    public Integer userId(String mobile) {
        return backend.userId(mobile);
    }

    public Integer offer(Map<String, String> params) {
        return backend.offer(params);
    }

    public boolean waybillStatus(int id, int status) {
        return backend.waybillStatus(id, status);
    }

    public boolean pay(String orderno) {
        return backend.pay(orderno);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            path = path == null ? "" : path.replaceAll("^/+", "");
            for (String prefix : PREFIXES) {
                if (path.startsWith(prefix + "/")) {
                    path = path.substring(prefix.length() + 1);
                    break;
                }
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());

            if (path.startsWith("qiniu/file/")) {
                byte[] data = backend.file(path.substring("qiniu/file/".length()));
                if (data == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(data), data);
                return;
            }
            if (path.equals("qiniu/upload")) {
                String token = params.get("token");
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (token == null && auth != null && auth.startsWith("UpToken ")) token = auth.substring(8);
                Map<String, Object> r = backend.upload(params.get("key"), token, body);
                if (r == null) sendJson(ex, 401, Backend.rec("error", "bad token"));
                else sendJson(ex, 200, r);
                return;
            }

            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json")) parseJson(new String(body, StandardCharsets.UTF_8), params);
            else parseForm(new String(body, StandardCharsets.UTF_8), params);
            Object reply = backend.handle(path, params);
            if (reply == null) sendJson(ex, 404, Backend.rec("code", "1", "msg", "no such path: " + path));
            else sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, Backend.rec("code", "1", "msg", String.valueOf(e)));
        }
    }

    private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Top-level members of a JSON object become params (whole numbers without ".0"). */
    private void parseJson(String text, Map<String, String> into) {
        if (text.trim().isEmpty()) return;
        Map<?, ?> m = gson.fromJson(text, Map.class);
        if (m == null) return;
        for (Map.Entry<?, ?> e : m.entrySet()) {
            Object v = e.getValue();
            if (v == null) continue;
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) v = ((Double) v).longValue();
            else if (v instanceof Map || v instanceof List) v = gson.toJson(v);
            into.put(String.valueOf(e.getKey()), String.valueOf(v));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String contentType(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') return "image/gif";
        if (d.length > 11 && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    private void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, while 0 would mean a chunked body of
        // unknown length.
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
