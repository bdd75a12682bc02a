/*
 * Stand-in for the vendor cloud: a plain HTTP server on loopback (JDK com.sun.net.httpserver) with a small seeded
 * store, computing each answer from the request. Path-style calls ("GET /v1.0/iot-03/...") and api-name calls
 * ("POST /api/thing.m.x?v=1.0") are routed to the handlers the areas of CloudAreas register. Every answer is the
 * envelope {success, result | code, msg, t}. MQTT: a client subscribes with /mqtt/subscribe?client=&topic= and
 * fetches the messages published since to its topics with /mqtt/poll?client= (both with a valid access token).
 * Start: StandInCloud.get() (in-process, on first call), or main(port) as a process of its own.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInCloud {
    /** Points the app at a cloud elsewhere (e.g. http://127.0.0.1:8765); unset, the in-process cloud answers. */
    public static final String URL_PROPERTY = "industry.cloud.url";

    public interface Handler {
        /** The call's result (JSONObject, list, bean, value or null); throw CloudError to refuse it. */
        Object handle(CloudRequest request);
    }

    private static StandInCloud current;
    private final HttpServer server;
    private final Map<String, Handler> apis = new HashMap<>();
    private final List<Object[]> paths = new ArrayList<>();
    private final Map<String, List<String>> subscriptions = new HashMap<>();
    private final Map<String, List<JSONObject>> queues = new HashMap<>();
    private Store store;

    private StandInCloud(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Calls are read and answered on threads of their own (one slow client holds up no other); the store is used one
        // call at a time (serve).
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-cloud");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
        reset();
        server.start();
    }

    /** The in-process cloud, started on a free port (or industry.cloud.port) on first use. */
    public static synchronized StandInCloud get() {
        if (current == null) {
            try {
                current = new StandInCloud(Integer.getInteger("industry.cloud.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    /** Where the app sends its calls. */
    public static String baseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        return url != null && !url.isEmpty() ? url : get().url();
    }

    public static void main(String[] args) throws IOException {
        StandInCloud cloud = new StandInCloud(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("stand-in cloud at " + cloud.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Back to the seeded data: a new store, every area registered again, no MQTT messages. */
    public synchronized void reset() {
        apis.clear();
        paths.clear();
        subscriptions.clear();
        queues.clear();
        store = new Store();
        for (CloudArea area : CloudAreas.ALL) area.register(this);
    }

    /** A path-style endpoint; pattern segments in braces ("/v1.0/x/{id}") become path params. */
    public void path(String method, String pattern, Handler handler) {
        paths.add(new Object[]{method, pattern.split("/"), handler});
    }

    /** An api-name endpoint (thing.m.x) of one version, or of any version when version is null. */
    public void api(String name, String version, Handler handler) {
        apis.put(version == null ? name : name + "@" + version, handler);
    }

    /** Sends an MQTT message to every client subscribed to the topic. */
    public synchronized void publish(String topic, int protocol, JSONObject data) {
        for (Map.Entry<String, List<String>> client : subscriptions.entrySet()) {
            if (client.getValue().contains(topic)) {
                queues.get(client.getKey()).add(Store.row("topic", topic, "protocol", protocol, "data", data));
            }
        }
    }

    /** /mqtt/subscribe adds a topic to the client's subscriptions; /mqtt/poll hands over and clears its queue. */
    private synchronized Object mqtt(String path, Map<String, String> query, String token) {
        if (store.userOfToken(token) == null) throw new CloudError("1010", "token invalid");
        String client = query.getOrDefault("client", "");
        List<String> topics = subscriptions.computeIfAbsent(client, k -> new ArrayList<>());
        List<JSONObject> queue = queues.computeIfAbsent(client, k -> new ArrayList<>());
        if (path.endsWith("/subscribe")) return topics.add(query.getOrDefault("topic", ""));
        JSONArray out = new JSONArray(new ArrayList<>(queue));
        queue.clear();
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        JSONObject env = new JSONObject(true);
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            if (body == null) body = new JSONObject();
            String token = ex.getRequestHeaders().getFirst("access_token");
            Object result;
            synchronized (this) {
                result = path.startsWith("/mqtt/") ? mqtt(path, query, token) : route(ex.getRequestMethod(), path, query, body, token);
            }
            env.put("success", true);
            env.put("result", result);
        } catch (CloudError e) {
            env.put("success", false);
            env.put("code", e.code);
            env.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            env.put("success", false);
            env.put("code", "500");
            env.put("msg", String.valueOf(e));
        }
        env.put("t", System.currentTimeMillis());
        byte[] out = JSON.toJSONString(env, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String method, String path, Map<String, String> query, JSONObject body, String token) {
        if (path.startsWith("/api/")) {
            String name = path.substring(5);
            String version = query.get("v");
            Handler h = apis.get(name + "@" + version);
            if (h == null) h = apis.get(name);
            if (h == null) throw new CloudError("API_NOT_FOUND", "no api " + name + " " + version);
            return h.handle(new CloudRequest(method, path, name, version, new HashMap<>(), query, body, token, store));
        }
        String[] segs = path.split("/");
        for (Object[] p : paths) {
            Map<String, String> params = match((String[]) p[1], segs);
            if (params != null && p[0].equals(method)) {
                return ((Handler) p[2]).handle(new CloudRequest(method, path, null, null, params, query, body, token, store));
            }
        }
        throw new CloudError("API_NOT_FOUND", "no api " + method + " " + path);
    }

    private static Map<String, String> match(String[] pattern, String[] segs) {
        if (pattern.length != segs.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < segs.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) params.put(p.substring(1, p.length() - 1), decode(segs[i]));
            else if (!p.equals(segs[i])) return null;
        }
        return params;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
