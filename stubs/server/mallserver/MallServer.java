package mallserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the mall server the app talks to (/palmmall-server/rest/...). It listens on
 * 127.0.0.1 only, keeps its data in memory (loaded from seed.json beside this file) and answers in
 * the envelope the app reads: {"success":..., "message":..., "data":...}. Each area of the app has
 * its endpoints in its own *Api class, registered in the constructor.
 */
public class MallServer {

    public static final String REST = "/palmmall-server/rest";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A request the handler cannot serve: answered with success=false and this message. */
    public static class ApiError extends RuntimeException {
        public ApiError(String message) {
            super(message);
        }
    }

    public interface Handler {
        /** Returns the answer's data; the server wraps it in the envelope. */
        Object handle(Req req) throws Exception;
    }

    public static class Req {
        public String method;
        public String path;
        public List<String> params = new ArrayList<String>();
        public Map<String, String> query = new LinkedHashMap<String, String>();
        public byte[] raw;
        /** The Host header: the address the app reached the server at. */
        public String host;
        /** The Content-Type header (a multipart body's boundary is named there). */
        public String contentType;
        JsonElement json;

        public JsonElement json() {
            if (json == null) {
                String s = new String(raw, StandardCharsets.UTF_8).trim();
                json = s.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(s);
            }
            return json;
        }

        public JsonObject body() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        public String param(int i) {
            return params.get(i);
        }

        public String q(String name) {
            return query.get(name);
        }
    }

    private static class Route {
        String method;
        Pattern pattern;
        Handler handler;
        boolean rawAnswer;
    }

    public JsonObject db;
    private final List<Route> routes = new ArrayList<Route>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity = System.currentTimeMillis();
    private HttpServer http;

    public MallServer() throws Exception {
        reset();
        LoginApi.register(this);
        Processes.register(this);
        StartApi.register(this);
        BillApi.register(this);
        RepairApi.register(this);
        MeterApi.register(this);
        TaskApi.register(this);
        SaleApi.register(this);
        OperationApi.register(this);
        FurnitureApi.register(this);
        RecordApi.register(this);
        DeviceApi.register(this);
        ComplaintApi.register(this);
        ReportApi.register(this);
        ReportFormApi.register(this);
        BIReportApi.register(this);
    }

    /** Puts the store back to the seed's data. */
    public void reset() throws Exception {
        File seed = new File("stubs/server/seed.json");
        db = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** Registers a handler for METHOD and a path under /palmmall-server/rest; each {} matches one segment. */
    public void route(String method, String path, Handler handler) {
        addRoute(method, REST + path, handler, false);
    }

    /** Like route, for a full path, and the handler's answer (a String, bytes or a bean) is sent without the envelope. */
    public void rawRoute(String method, String fullPath, Handler handler) {
        addRoute(method, fullPath, handler, true);
    }

    private void addRoute(String method, String path, Handler handler, boolean rawAnswer) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(Pattern.quote(path).replace("{}", "\\E([^/]+)\\Q"));
        r.handler = handler;
        r.rawAnswer = rawAnswer;
        routes.add(r);
    }

    public int start(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** True when no request is being served and none arrived in the last quietMillis. */
    public boolean idle(long quietMillis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastActivity > quietMillis;
    }

    private void serve(HttpExchange ex) throws java.io.IOException {
        inFlight.incrementAndGet();
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    String k = i < 0 ? kv : kv.substring(0, i);
                    req.query.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            req.raw = readAll(ex.getRequestBody());
            req.host = ex.getRequestHeaders().getFirst("Host");
            req.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Object answer;
            int status = 200;
            Route route = find(req);
            String contentType = "application/json; charset=utf-8";
            if (route == null) {
                status = 404;
                answer = envelope(false, "未知的请求: " + req.method + " " + req.path, null);
            } else {
                try {
                    Object data;
                    synchronized (this) {
                        data = route.handler.handle(req);
                    }
                    if (route.rawAnswer) {
                        answer = data;
                        if (data instanceof byte[]) {
                            contentType = "application/octet-stream";
                        }
                    } else {
                        answer = envelope(true, "", data);
                    }
                } catch (ApiError e) {
                    answer = envelope(false, e.getMessage(), null);
                }
            }
            byte[] out = answer instanceof byte[] ? (byte[]) answer
                    : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", contentType);
            ex.sendResponseHeaders(status, out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private Route find(Req req) {
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(req.path);
            if (r.method.equals(req.method) && m.matches()) {
                for (int i = 1; i <= m.groupCount(); i++) {
                    try {
                        req.params.add(URLDecoder.decode(m.group(i), "UTF-8"));
                    } catch (Exception e) {
                        req.params.add(m.group(i));
                    }
                }
                return r;
            }
        }
        return null;
    }

    static JsonObject envelope(boolean success, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers shared by the *Api classes ----

    /** The collection with this name in the store (created empty if the seed has none). */
    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject require(String table, String field, String value, String message) {
        JsonObject o = find(table, field, value);
        if (o == null) {
            throw new ApiError(message);
        }
        return o;
    }

    public static String newUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    /** One page of a list, as {records, paging:{recordCount, pageCount, pageSize, page}}; page counts from 0. */
    public static JsonObject page(List<JsonObject> rows, int page, int pageSize) {
        JsonArray records = new JsonArray();
        if (pageSize <= 0) {
            pageSize = rows.size() == 0 ? 1 : rows.size();
        }
        for (int i = page * pageSize; i < rows.size() && i < (page + 1) * pageSize; i++) {
            records.add(rows.get(i));
        }
        JsonObject paging = new JsonObject();
        paging.addProperty("recordCount", rows.size());
        paging.addProperty("pageCount", (rows.size() + pageSize - 1) / pageSize);
        paging.addProperty("pageSize", pageSize);
        paging.addProperty("page", page);
        JsonObject o = new JsonObject();
        o.add("records", records);
        o.add("paging", paging);
        return o;
    }

    /** Starts a server on a free loopback port; prints its address when run alone. */
    public static void main(String[] args) throws Exception {
        MallServer s = new MallServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + port);
    }
}
