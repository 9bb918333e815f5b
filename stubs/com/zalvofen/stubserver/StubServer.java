/*
 * Stand-in for the app's server (the *.example hosts of utils/Url.java, RetrofitServiceJson, the Kalle
 * calls and the signalling sockets), which can't be had here. Plain Java: com.sun.net.httpserver for
 * HTTP, Java-WebSocket for the socket, gson for JSON. It does the real work of the endpoints the app
 * calls, serves the web pages the app opens on its hosts (WebPages) and keeps its state in memory;
 * read-only seed data (regions, stores, departments, titles, doctors, device types, version info,
 * service staff, documents) comes from seed.json beside this file.
 * The socket listens on the HTTP port + 1 (see ServerSetting.socketUrl).
 * Run alone: java com.zalvofen.stubserver.StubServer PORT [seed.json]
 */
package com.zalvofen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** One request: its path and its parameters (query, form or multipart text parts), and its files. */
    public static class Req {
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        public String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** An answer other than JSON: its status, content type and bytes. */
    public static class Body {
        final int status;
        final String type;
        final byte[] bytes;

        Body(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** An account and what it holds. */
    public static class Account {
        public String id, phone, password, token;
        public String realname = "", nickname = "", sex = "", birth = "", height = "", weight = "", headimgurl = "";
        public String doctorId;
        public String callState = "";
        public final List<JsonObject> devices = new ArrayList<>();
    }

    public final JsonObject seed;
    public final Map<String, Account> accountsByPhone = new ConcurrentHashMap<>();
    public final Map<String, String> smsInbox = new ConcurrentHashMap<>();
    public final List<String[]> feedback = new ArrayList<>();
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final AtomicInteger ids = new AtomicInteger(1000);
    final Map<String, Handler> routes = new HashMap<>();
    final EcgApi ecg = new EcgApi(this);
    final DoctorChatApi chat = new DoctorChatApi(this);
    final PayApi pay = new PayApi(this);
    private HttpServer http;
    private SignalSocket socket;

    public StubServer(JsonObject seed) {
        this.seed = seed;
        new AccountApi(this);
        new PersonApi(this);
        new DeviceApi(this);
        new VersionApi(this);
        new WebPages(this);
        ecg.register();
        chat.register();
        pay.register();
    }

    void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ------------------------------------------------------------------ answers

    public static JsonObject answer(Object code, String message) {
        JsonObject o = new JsonObject();
        if (code instanceof Number) {
            o.addProperty("code", (Number) code);
        } else {
            o.addProperty("code", String.valueOf(code));
        }
        o.addProperty("message", message);
        return o;
    }

    public static JsonObject ok(String message, JsonElement data) {
        JsonObject o = answer(1001, message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    public static JsonObject refuse(String message) {
        return answer(4001, message);
    }

    /** The answer to an unknown or expired token: the app logs out on 9999. */
    public static JsonObject relogin() {
        return answer(9999, "请重新登录");
    }

    /** One page of a list, in the paginate shape {data: [...], current_page, last_page, total}. */
    public static JsonObject page(List<JsonObject> all, int page, int size) {
        JsonArray rows = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int n = from; n < all.size() && n < from + size; n++) {
            rows.add(all.get(n));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        o.addProperty("total", all.size());
        o.add("data", rows);
        return o;
    }

    public Account byToken(String token) {
        if (token == null || token.equals("")) {
            return null;
        }
        for (Account a : accountsByPhone.values()) {
            if (token.equals(a.token)) {
                return a;
            }
        }
        return null;
    }

    public Account byId(String id) {
        for (Account a : accountsByPhone.values()) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ test access

    /** The last SMS code sent to this phone, as its inbox would show it; null if none. */
    public String lastSmsCode(String phone) {
        return smsInbox.get(phone);
    }

    /** Marks the order for this report paid, as the payment provider's notice would. */
    public void setPaid(String reportId) {
        pay.setPaid(reportId);
    }

    /** Feedback received so far, each as {account phone, content}. */
    public List<String[]> feedback() {
        return feedback;
    }

    public Account account(String phone) {
        return accountsByPhone.get(phone);
    }

    // ------------------------------------------------------------------ running

    /** Starts on 127.0.0.1, on a free port whose next port is free too (for the socket); returns http://127.0.0.1:PORT. */
    public static StubServer start() throws IOException {
        for (int tries = 0; tries < 20; tries++) {
            int port;
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            try (ServerSocket s = new ServerSocket(port + 1)) {
                // free
            } catch (IOException busy) {
                continue;
            }
            StubServer server = new StubServer(loadSeed(null));
            server.listen("127.0.0.1", port);
            return server;
        }
        throw new IOException("no free port pair");
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void listen(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        socket = new SignalSocket(this, new InetSocketAddress(host, port + 1));
        socket.setReuseAddr(true);
        socket.start();
        try {
            socket.started.await(10, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (socket != null) {
            try {
                socket.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    SignalSocket socket() {
        return socket;
    }

    public static JsonObject loadSeed(String path) throws IOException {
        File file = new File(path != null ? path : "stubs/com/zalvofen/stubserver/seed.json");
        InputStream in = file.exists() ? Files.newInputStream(file.toPath())
                : StubServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed.json not found: " + file);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer(loadSeed(args.length > 1 ? args[1] : null));
        server.listen("127.0.0.1", port);
        System.out.println("stub server: http://127.0.0.1:" + port + " (socket ws://127.0.0.1:" + (port + 1) + ")");
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req();
            String path = ex.getRequestURI().getPath();
            req.path = path.startsWith("/") ? path.substring(1) : path;
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type, req);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), req.params);
            }
            if (req.path.startsWith("uploads/") && uploads.containsKey(req.path)) {
                send(ex, 200, uploads.get(req.path), "application/octet-stream");
                return;
            }
            Handler h = routes.get(req.path);
            if (h == null && req.path.indexOf('/') > 0) {
                // a page under a folder route ("result/" serves result/<id>)
                h = routes.get(req.path.substring(0, req.path.indexOf('/') + 1));
            }
            if (h == null) {
                send(ex, 404, "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            Object result;
            synchronized (this) {
                result = h.handle(req);
            }
            if (result instanceof Body) {
                send(ex, ((Body) result).status, ((Body) result).bytes, ((Body) result).type);
                return;
            }
            String text = result instanceof JsonElement ? new Gson().toJson((JsonElement) result) : String.valueOf(result);
            send(ex, 200, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.equals("")) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                req.files.put(name.group(1), bytes);
                req.fileNames.put(name.group(1), file.group(1));
            } else {
                req.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
