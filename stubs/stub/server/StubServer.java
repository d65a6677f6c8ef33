// Stands in for the app's backend (the REST server behind ServiceHub): an in-memory HTTP server,
// plain Java on com.sun.net.httpserver, with real state in Store. Endpoints are rows of one
// handler table; each endpoint module adds its rows in register(StubServer).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stub.chat.ChatServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public final class StubServer {
    public static final Logger LOG = Logger.getLogger("stub.server");

    /** An endpoint: answers the request with the envelope's data (null for none) or throws ApiError. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** A failure the app sees as the envelope's code and msg (401 makes the app log out). */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its form fields and query merged, multipart files, and the caller's user. */
    public static final class Request {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final String path;
        public final String baseUrl;
        /** The caller, from the sid; null on endpoints that take no session. */
        public Store.User user;

        Request(String path, String baseUrl) {
            this.path = path;
            this.baseUrl = baseUrl;
        }

        public String field(String name) throws ApiError {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) throw new ApiError(400, "missing " + name);
            return value;
        }

        public String optional(String name, String fallback) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public long longField(String name) throws ApiError {
            try {
                return Long.parseLong(field(name));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad " + name);
            }
        }
    }

    private static final class Route {
        final boolean needsSession;
        final Handler handler;

        Route(boolean needsSession, Handler handler) {
            this.needsSession = needsSession;
            this.handler = handler;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, Handler> webRoutes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::serve);
        AccountEndpoints.register(this);
        PositionEndpoints.register(this);
        CareEndpoints.register(this);
        FamilyEndpoints.register(this);
        OrderEndpoints.register(this);
        PlaceEndpoints.register(this);
    }

    /** Adds an endpoint taking a sid: an empty or unknown one is answered with code 401. */
    public void route(String path, Handler handler) {
        routes.put(path, new Route(true, handler));
    }

    /** Adds an endpoint that takes no session. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, new Route(false, handler));
    }

    /** Adds a GET answered with raw bytes (byte[]) for every path under prefix. */
    public void fileRoute(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    /**
     * Adds a GET of the search web service: no session, the handler's value sent as bare JSON, an
     * ApiError as {"status":code,"message":msg}.
     */
    public void webRoute(String path, Handler handler) {
        webRoutes.put(path, handler);
    }

    /** Starts a server on the loopback address; port 0 picks a free one. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        server.http.start();
        LOG.info("stub backend on " + server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8080"));
        String chat = System.getProperty("find.chatHost", "127.0.0.1:8081");
        start(port).startChat(Integer.parseInt(chat.substring(chat.lastIndexOf(':') + 1)));
    }

    /** Starts the chat server stand-in on port (0: a free one), taking the sids of this backend's sessions. */
    public ChatServer startChat(int port) throws IOException {
        return new ChatServer(port, sid -> {
            Store.User user = store.userOfSession(sid);
            return user == null ? null : user.id;
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Request request = new Request(path, url());
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            for (Map.Entry<String, Handler> prefix : prefixRoutes.entrySet()) {
                if (path.startsWith(prefix.getKey())) {
                    serveFile(exchange, prefix.getValue(), request);
                    return;
                }
            }
            Handler web = webRoutes.get(path);
            if (web != null) {
                serveWeb(exchange, web, request);
                return;
            }
            Route route = routes.get(path);
            if (route == null) throw new ApiError(404, "no such endpoint: " + path);
            readRequest(exchange, request);
            if (route.needsSession) {
                request.user = store.userOfSession(request.fields.get("sid"));
                if (request.user == null) throw new ApiError(401, "session expired");
            }
            Object data;
            synchronized (store) {
                data = route.handler.handle(request);
            }
            envelope.put("code", 0);
            envelope.put("msg", "ok");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("msg", e.getMessage());
            envelope.put("data", null);
        } catch (RuntimeException e) {
            LOG.warning(path + ": " + e);
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json; charset=utf-8",
                gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** A file answers with its bytes, or with the error's code as HTTP status. */
    private void serveFile(HttpExchange exchange, Handler handler, Request request) throws IOException {
        try {
            byte[] body;
            synchronized (store) {
                body = (byte[]) handler.handle(request);
            }
            send(exchange, 200, "image/png", body);
        } catch (ApiError e) {
            send(exchange, e.code, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveWeb(HttpExchange exchange, Handler handler, Request request) throws IOException {
        Object answer;
        try {
            readRequest(exchange, request);
            synchronized (store) {
                answer = handler.handle(request);
            }
        } catch (ApiError e) {
            answer = Map.of("status", e.code, "message", e.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void readRequest(HttpExchange exchange, Request request) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), request.fields);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(buffer);
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
