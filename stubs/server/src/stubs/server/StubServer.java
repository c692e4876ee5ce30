// Server stand-in for the app's backend: a small HTTP server on 127.0.0.1 (JDK HttpServer, Gson) that
// answers the app's Retrofit endpoints and the geo-IP "json" call from state kept in memory, with the
// {status, message, data, meta} envelope the app reads, and the SDK's payment gateway under /isw/.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    static final Gson GSON = new Gson();

    interface Handler {
        JsonObject handle(Req req);
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.parts = path.split("/");
            this.open = open;
            this.handler = handler;
        }
    }

    /** A refused request: HTTP code, envelope status and message. */
    static final class ApiError extends RuntimeException {
        final int code;
        final String status;

        ApiError(int code, String status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    /** One request: path wildcards, JSON body, login token, caller address and (when logged in) the user. */
    static final class Req {
        final List<String> params = new ArrayList<>();
        JsonObject body = new JsonObject();
        String token;
        String remote;
        State.User user;

        String p(int i) {
            return params.get(i);
        }

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }

        boolean has(String key) {
            return !s(key).isEmpty();
        }

        String need(String key) {
            if (!has(key)) {
                throw fail(key + " is required");
            }
            return s(key);
        }

        double amount(String key) {
            return positive(s(key));
        }
    }

    final State state = new State();
    /** The card-payment gateway behind the SDK, served under /isw/. */
    public final GatewayApi gateway;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService pool;

    private StubServer() {
        new UserApi(this);
        new AccountApi(this);
        new TransactionApi(this);
        new BillApi(this);
        new UtilApi(this);
        gateway = new GatewayApi(this);
    }

    void get(String path, Handler handler) {
        routes.add(new Route("GET", path, false, handler));
    }

    void post(String path, Handler handler) {
        routes.add(new Route("POST", path, false, handler));
    }

    /** Routes answered without a login token. */
    void open(String method, String path, Handler handler) {
        routes.add(new Route(method, path, true, handler));
    }

    /** Starts on 127.0.0.1; port 0 picks any free port. */
    public static StubServer start(int port) {
        StubServer stub = new StubServer();
        try {
            stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        stub.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        stub.server.setExecutor(stub.pool);
        stub.server.createContext("/", stub::serve);
        stub.server.createContext("/isw/", stub.gateway::serve);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(stub.url());
    }

    // Back-office actions the app itself cannot perform; tests call these.

    /** Update check: builds below latest get an update offer, below minimum a mandatory one. */
    public void setVersionPolicy(int latestVersionCode, int minimumVersionCode) {
        synchronized (state) {
            JsonObject policy = state.settings.getAsJsonObject("versionPolicy");
            policy.addProperty("latestVersionCode", latestVersionCode);
            policy.addProperty("minimumVersionCode", minimumVersionCode);
        }
    }

    /** The user opens the link of the verification mail; false if none was requested. */
    public boolean confirmEmail(String email) {
        synchronized (state) {
            return state.confirmEmail(email);
        }
    }

    /** The token in the last reset mail sent to this address, or null. */
    public String resetTokenFor(String email) {
        synchronized (state) {
            return state.resetTokenFor(email);
        }
    }

    /** Every login token issued so far expires now. */
    public void expireLogins() {
        synchronized (state) {
            state.expireLogins();
        }
    }

    /** A chain payment arrives at a deposit address this server gave out; false if it gave out none such. */
    public boolean receiveOnChain(String chainAddress, double amount) {
        synchronized (state) {
            return state.receiveOnChain(chainAddress, amount);
        }
    }

    /** The bank transfer of a withdrawal request is done (COMPLETED) or failed (FAILED, refunded). */
    public boolean settleWithdrawal(String reference, boolean paid) {
        synchronized (state) {
            return state.settleWithdrawal(reference, paid);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        JsonObject out;
        try {
            Req req = new Req();
            Route route = match(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), req);
            if (route == null) {
                throw new ApiError(404, "error", "Not found");
            }
            try (InputStream in = ex.getRequestBody()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    req.body = JsonParser.parseString(text).getAsJsonObject();
                }
            }
            req.token = ex.getRequestHeaders().getFirst("loginToken");
            if ((req.token == null || req.token.isEmpty()) && req.has("loginToken")) {
                req.token = req.s("loginToken");
            }
            req.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            synchronized (state) {
                if (!route.open) {
                    req.user = state.session(req.token);
                }
                out = route.handler.handle(req);
            }
            JsonElement status = out.get("status");
            code = status != null && "success".equals(status.getAsString()) ? 200 : 400;
        } catch (ApiError e) {
            code = e.code;
            out = envelope(e.status, e.getMessage(), null);
        } catch (RuntimeException e) {
            code = 500;
            out = envelope("error", String.valueOf(e.getMessage()), null);
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Route match(String method, String rawPath, Req req) {
        String path = rawPath.replaceAll("^/+|/+$", "");
        String[] segs = path.split("/", -1);
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != segs.length) {
                continue;
            }
            req.params.clear();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String seg = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                if (r.parts[i].equals("*")) {
                    req.params.add(seg);
                } else {
                    ok = r.parts[i].equals(seg);
                }
            }
            if (ok) {
                return r;
            }
        }
        return null;
    }

    // JSON helpers

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    /** Builds an object from key/value pairs; null values are written as JSON null. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], tree(pairs[i + 1]));
        }
        return o;
    }

    static JsonObject envelope(String status, String message, Object data) {
        JsonObject o = obj("status", status);
        if (message != null) {
            o.addProperty("message", message);
        }
        if (data != null) {
            o.add("data", tree(data));
        }
        return o;
    }

    /** Success without a message: some callers ignore replies that carry one. */
    static JsonObject ok(Object data) {
        return envelope("success", null, data);
    }

    static JsonObject ok(Object data, String message) {
        return envelope("success", message, data);
    }

    /** A refusal that still carries a data member (JSON null when data is null). */
    static JsonObject err(String message, Object data) {
        JsonObject o = envelope("error", message, null);
        o.add("data", tree(data));
        return o;
    }

    static ApiError fail(String message) {
        return new ApiError(400, "error", message);
    }

    static double positive(String text) {
        try {
            double v = Double.parseDouble(text.replace(",", ""));
            if (v > 0 && !Double.isInfinite(v)) {
                return v;
            }
        } catch (NumberFormatException ignored) {
        }
        throw fail("Invalid amount");
    }

    /** One page of a list, newest first as given, with the meta fields the app reads. */
    static JsonObject page(List<JsonObject> all, String startPage, String perPage, JsonObject extraMeta) {
        int p = Math.max(1, toInt(startPage, 1));
        int n = toInt(perPage, 10) > 0 ? toInt(perPage, 10) : 10;
        int total = all.size();
        JsonArray data = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(total, p * n); i++) {
            data.add(all.get(i).deepCopy());
        }
        JsonObject meta = obj("startPage", p, "pageCount", Math.max(1, (total + n - 1) / n),
                "perPage", n, "totalRecords", total);
        if (extraMeta != null) {
            extraMeta.entrySet().forEach(e -> meta.add(e.getKey(), e.getValue()));
        }
        JsonObject o = ok(data);
        o.add("meta", meta);
        return o;
    }

    static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
