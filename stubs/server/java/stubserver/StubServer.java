// Local stand-in for the platform server the vendor SDK talks to (the real one can't be had here).
// This file: the HTTPS listener, the route table and the request/response plumbing.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTPS server on 127.0.0.1 answering the endpoints the SDK's commands call. Paths are relative to
 * the root, so the app's {@code sdk_server_url} is {@code https://localhost:<port>/}.
 * <p>
 * System properties: {@code stubserver.data} (data file, default stubs/server/data.json),
 * {@code stubserver.keystore} (PKCS12, default stubs/server/localhost.p12),
 * {@code stubserver.keystore.password} (default "stubserver"), {@code stubserver.state} (optional
 * file where run-time data is kept across restarts).
 */
public final class StubServer {

    /** Default password of the committed key store. */
    public static final String DEFAULT_KEYSTORE_PASSWORD = "stubserver";

    /** An answer other than 2xx: status plus {"errors": {"code": "text"}}, the form the SDK parses. */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final int code;

        ApiError(int status, int code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    /** One request, already read. */
    static final class Req {
        String method;
        String path;
        List<String> segments;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> vars = new LinkedHashMap<>();
        Map<String, List<String>> headers;
        byte[] body;
        String baseUrl;

        String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The body as a JSON object; an empty, non-object or unreadable body gives an empty object. */
        JsonObject json() {
            if (body == null || body.length == 0) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException ex) {
                throw new ApiError(400, 19, "Request body is not valid JSON");
            }
        }

        /** User name and password of an "Authorization: Basic" header, or null. */
        String[] basicAuth() {
            String h = header("Authorization");
            if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) {
                return null;
            }
            try {
                String s = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
                int i = s.indexOf(':');
                return i < 0 ? null : new String[]{s.substring(0, i), s.substring(i + 1)};
            } catch (IllegalArgumentException ex) {
                return null;
            }
        }
    }

    /** One answer: status, content type and bytes. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] bytes;

        Resp(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        static Resp json(int status, JsonElement body) {
            return new Resp(status, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Resp ok(JsonElement body) {
            return json(200, body);
        }

        static Resp noContent() {
            return new Resp(204, null, new byte[0]);
        }
    }

    interface Handler {
        Resp handle(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.isEmpty() ? new String[0] : pattern.split("/");
            this.handler = handler;
        }

        boolean matches(Req req) {
            if (!method.equals(req.method) || pattern.length != req.segments.size()) {
                return false;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                String p = pattern[i];
                String s = req.segments.get(i);
                if (p.startsWith("{")) {
                    vars.put(p.substring(1, p.length() - 1), s);
                } else if (!p.equals(s)) {
                    return false;
                }
            }
            req.vars = vars;
            return true;
        }
    }

    /** What {@link #start} returns: the port, the URL, the data, and stop(). */
    public static final class Running {
        private final HttpsServer server;
        private final ExecutorService pool;
        private final Store store;

        Running(HttpsServer server, ExecutorService pool, Store store) {
            this.server = server;
            this.pool = pool;
            this.store = store;
        }

        public int port() {
            return server.getAddress().getPort();
        }

        /** Base URL ending in "/", the value for sdk_server_url. */
        public String url() {
            return "https://localhost:" + port() + "/";
        }

        /** The data the server answers from (tests read e-mailed tokens through it). */
        public Store store() {
            return store;
        }

        public void stop() {
            server.stop(0);
            pool.shutdownNow();
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    private StubServer(Store store) {
        this.store = store;
        Api api = new Api(store);
        // search and loyalty events
        routes.add(new Route("POST", "search", api::search));
        routes.add(new Route("POST", "fortifi/loyaltyevent", api::loyaltyEvent));
        // consumers
        routes.add(new Route("POST", "core/consumer", api::login));
        routes.add(new Route("POST", "core/channel/{channelKey}/consumer/accesstoken", api::accessTokenLogin));
        routes.add(new Route("POST", "core/channel/{channelKey}/consumer", api::register));
        routes.add(new Route("PUT", "core/consumer/{userKey}", api::update));
        routes.add(new Route("POST", "core/rtbf/request", api::deleteRequest));
        routes.add(new Route("POST", "core/passwordreset/request", api::passwordResetRequest));
        routes.add(new Route("POST", "core/passwordreset/update", api::passwordResetUpdate));
        routes.add(new Route("POST", "core/verification/request", api::verificationRequest));
        routes.add(new Route("POST", "core/verification/complete", api::verificationComplete));
        routes.add(new Route("POST", "core/file/consumer/{consumerKey}", api::uploadFile));
        routes.add(new Route("POST", "core/promotion/code/{promotionCode}", api::promotionCode));
        // wallet
        routes.add(new Route("POST", "search/wallet/{channelKey}/offer/{offerKey}", api::issueOffer));
        routes.add(new Route("DELETE", "search/wallet/{channelKey}/offer/{transactionId}", api::deleteOffer));
        routes.add(new Route("POST", "search/wallet/{channelKey}/loyalty/{schemeKey}", api::joinLoyaltyScheme));
        routes.add(new Route("POST", "search/redeem", api::redeem));
        // invites
        routes.add(new Route("POST", "search/{channelKey}/invite", api::createInvite));
        routes.add(new Route("DELETE", "search/{channelKey}/invite/{inviteToken}", api::deleteInvite));
        // beacons and geofence dwell
        routes.add(new Route("POST", "core/channel/{channelKey}/ibeacon", api::dwellTime));
        routes.add(new Route("GET", "core/channel/{channelKey}/ibeacon", api::checkBeacon));
        // images the app loads, and uploaded consumer files
        routes.add(new Route("GET", "images/{name}", api::image));
        routes.add(new Route("GET", "files/{fileId}", api::file));
        // web hero tiles, built from the app's payload
        routes.add(new Route("GET", "tiles/{name}", api::tile));
        routes.add(new Route("POST", "tiles/{name}", api::tile));
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Running start(int port) throws Exception {
        Store store = Store.load(
                new File(System.getProperty("stubserver.data", "stubs/server/data.json")),
                System.getProperty("stubserver.state") != null ? new File(System.getProperty("stubserver.state")) : null);
        SSLContext ssl = sslContext(
                new File(System.getProperty("stubserver.keystore", "stubs/server/localhost.p12")),
                System.getProperty("stubserver.keystore.password", DEFAULT_KEYSTORE_PASSWORD).toCharArray());
        StubServer stub = new StubServer(store);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", stub::exchange);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        server.setExecutor(pool);
        server.start();
        return new Running(server, pool, store);
    }

    /** Arguments: [port] (0 or none = a free port). Prints the URL and runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Running running = start(port);
        System.out.println("Stub platform server listening on " + running.url());
        System.out.flush();
        Runtime.getRuntime().addShutdownHook(new Thread(running::stop));
        Thread.currentThread().join();
    }

    static SSLContext sslContext(File keyStoreFile, char[] password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod().toUpperCase();
            String rawPath = ex.getRequestURI().getRawPath();
            req.segments = new ArrayList<>();
            for (String s : rawPath.split("/")) {
                if (!s.isEmpty()) {
                    req.segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
                }
            }
            req.path = String.join("/", req.segments);
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int i = pair.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                    String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
                    req.query.put(k, v);
                }
            }
            req.headers = ex.getRequestHeaders();
            String host = req.header("Host");
            req.baseUrl = "https://" + (host != null ? host : "localhost:" + ex.getLocalAddress().getPort()) + "/";
            try (InputStream in = ex.getRequestBody()) {
                req.body = in.readAllBytes();
            }
            resp = route(req);
        } catch (ApiError e) {
            resp = error(e.status, e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            resp = error(500, 99, "Internal error: " + e);
        }
        System.out.println(req.method + " /" + req.path + " -> " + resp.status);
        store.served(req.method + " /" + req.path);
        if (resp.contentType != null) {
            ex.getResponseHeaders().set("Content-Type", resp.contentType);
        }
        if (resp.status == 204 || resp.status == 304) {
            ex.sendResponseHeaders(resp.status, -1);
        } else {
            ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(resp.bytes);
            }
        }
        ex.close();
    }

    private Resp route(Req req) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            if (r.matches(req)) {
                return r.handler.handle(req);
            }
            if (r.pattern.length == req.segments.size()) {
                Route any = new Route(req.method, String.join("/", r.pattern), r.handler);
                pathKnown |= any.matches(req);
            }
        }
        if (pathKnown) {
            throw new ApiError(405, 98, "Method " + req.method + " not allowed on /" + req.path);
        }
        throw new ApiError(404, 97, "No endpoint /" + req.path);
    }

    static Resp error(int status, int code, String text) {
        JsonObject errors = new JsonObject();
        errors.addProperty(String.valueOf(code), text);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return Resp.json(status, body);
    }
}
