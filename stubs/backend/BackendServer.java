/*
 * Stand-in for the app's backend server (the service behind com.module.base.net.APPService).
 * A small HTTP server on 127.0.0.1 keeping merchants, cards, trades, withdrawals, profits, red
 * packets and messages in memory; content (banners, articles, fees, levels, banks, ...) comes from
 * data.json beside it. Payment and payout calls only record the order and answer it unpaid /
 * processing; markPaid(orderId) is the hook a test may call, no endpoint sets an order paid.
 * Start: BackendServer.start(8089) in-process (idempotent), or run main [port].
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();

    /** What a running server offers to handles from other class loaders of this JVM (through JMX). */
    public interface Control {
        boolean markPaid(String orderId);

        String smsCode(String phone);

        void stop();
    }

    /** One handler per path; returns a JsonElement (JSON reply), a String (HTML) or an Img. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A refusal: answered as {respCode, respMsg}. */
    static class Refuse extends RuntimeException {
        final String code;

        Refuse(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Binary reply (images, uploaded photos). */
    static class Img {
        final byte[] bytes;
        final String type;

        Img(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** A multipart file part. */
    static class Part {
        String name, fileName, type;
        byte[] bytes;
    }

    /** The request: query and form fields together, multipart files, and the server's own base URL. */
    static class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, Part> files = new HashMap<>();
        String path, base;

        boolean has(String k) {
            return p.containsKey(k);
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** A field that must be present and not empty. */
        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw new Refuse("99", "缺少参数" + k);
            return v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private final int port;
    private final Store store;
    private final HttpServer server;
    /** Set on a handle to a server started by another class loader. */
    private final ObjectName remote;
    private final Map<String, Handler> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        this.remote = null;
        this.store = new Store();
        AccountApi.register(routes, store);
        TradeApi.register(routes, store);
        ContentApi.register(routes, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** A handle on a server started by another class loader of this JVM. */
    private BackendServer(int port, ObjectName remote) {
        this.port = port;
        this.remote = remote;
        this.store = null;
        this.server = null;
    }

    /**
     * Starts the server on 127.0.0.1:port, or returns (a handle on) the one already running there in this JVM.
     * Port 0 always starts a new server with fresh state on a free port (see getPort).
     */
    public static synchronized BackendServer start(int port) {
        BackendServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            MBeanServer jmx = ManagementFactory.getPlatformMBeanServer();
            if (port != 0 && jmx.isRegistered(name(port))) return new BackendServer(port, name(port));
            BackendServer s = new BackendServer(port);
            ObjectName name = name(s.port);
            RUNNING.put(s.port, s);
            jmx.registerMBean(new StandardMBean(s.new Local(), Control.class), name);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ObjectName name(int port) throws JMException {
        return new ObjectName("backend:type=BackendServer,port=" + port);
    }

    public static BackendServer start() {
        return start(DEFAULT_PORT);
    }

    public int getPort() {
        return port;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Test hook: marks a recorded order paid (payouts: paid out) and applies its effects. False if unknown or not pending. */
    public boolean markPaid(String orderId) {
        if (remote != null) return (Boolean) call("markPaid", orderId);
        synchronized (store) {
            return store.markPaid(orderId);
        }
    }

    /** The last SMS code the stand-in issued to a phone (it sends no SMS; it also prints the code). */
    public String smsCode(String phone) {
        if (remote != null) return (String) call("smsCode", phone);
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    public void stop() {
        if (remote != null) {
            call("stop");
            return;
        }
        synchronized (BackendServer.class) {
            if (RUNNING.get(port) != this) return;
            RUNNING.remove(port);
            try {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(name(port));
            } catch (JMException ignored) {
            }
        }
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    private Object call(String op, String... args) {
        try {
            String[] types = new String[args.length];
            java.util.Arrays.fill(types, String.class.getName());
            return ManagementFactory.getPlatformMBeanServer().invoke(remote, op, args, types);
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Local implements Control {
        public boolean markPaid(String orderId) {
            return BackendServer.this.markPaid(orderId);
        }

        public String smsCode(String phone) {
            return BackendServer.this.smsCode(phone);
        }

        public void stop() {
            BackendServer.this.stop();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer s = start(port);
        System.out.println("[backend] listening on " + s.getBaseUrl());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = parse(ex);
            Handler h = routes.get(r.path);
            if (h == null) h = prefixRoute(r.path);
            if (h == null) {
                out = fail("404", "接口不存在：" + r.path);
            } else {
                synchronized (store) {
                    out = h.handle(r);
                }
            }
        } catch (Refuse e) {
            out = fail(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = fail("96", "系统异常");
        }
        byte[] body;
        String type;
        if (out instanceof Img) {
            body = ((Img) out).bytes;
            type = ((Img) out).type;
        } else if (out instanceof String) {
            body = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = out.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Paths carrying a name: /page/x, /img/x.png, /upload/merch/slot. */
    private Handler prefixRoute(String path) {
        int cut = path.indexOf('/', 1);
        return cut < 0 ? null : routes.get(path.substring(0, cut + 1) + "*");
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getPath();
        // The app's paths are relative to the base URL; an "/appservice/" prefix is accepted too.
        if (path.startsWith("/appservice/")) path = path.substring("/appservice".length());
        r.path = path;
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : host) + "/";
        form(r.p, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            multipart(r, body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            form(r.p, new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Map<String, String> into, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    /** Splits a multipart/form-data body: file parts go to files, plain parts to the fields. */
    private static void multipart(Req r, byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // drop the CRLF before the boundary
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    Part part = new Part();
                    part.name = name;
                    part.fileName = fileName;
                    part.bytes = data;
                    int ctAt = head.toLowerCase().indexOf("content-type:");
                    part.type = ctAt < 0 ? "application/octet-stream" : head.substring(ctAt + 13).split("\r\n")[0].trim();
                    r.files.put(name, part);
                } else if (name != null) {
                    r.p.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int at = head.indexOf("; " + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- replies ----

    static JsonObject fail(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("respCode", code);
        o.addProperty("respMsg", msg);
        return o;
    }

    /** respCode "00" with the given message and data (null: no data). */
    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = fail("00", msg);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return ok("成功", data);
    }

    /** A JSON object from name/value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v == null ? "" : v.toString());
        }
        return o;
    }
}
