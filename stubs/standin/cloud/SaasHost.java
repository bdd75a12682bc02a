/*
 * Stand-in for a SaaS's own host, which its micro-apps and the app's SDF client reach at "https://<SaaS host>": a TLS
 * listener on loopback whose address the app UI config names as the SaaS host. It answers the SDF API from the shared
 * store: POST /api/login trades a user's ticket for a JWT; GET /api/universal-app-link/{id}[/{path}] gives the page of
 * a universal app link (absolute with isAbsoluteUrl=true) and GET /establishRequestConnection answers true, for a
 * valid JWT in "authorization", else code 1010.
 * Its certificate (for 127.0.0.1) is made once per run with the JDK's keytool, and this process trusts it through
 * javax.net.ssl.trustStore, as a phone trusts a real SaaS host's certificate.
 */
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static standin.cloud.Store.row;

public final class SaasHost {
    private static final String PASS = "standin";
    private static String host;

    private SaasHost() {
    }

    /** "127.0.0.1:<port>" of the SaaS host, started on first use. */
    public static synchronized String host() {
        if (host == null) host = start();
        return host;
    }

    private static String start() {
        try {
            File ks = new File(Files.createTempDirectory("saas-host").toFile(), "saas.p12");
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "saas",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", PASS, "-keypass", PASS)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IllegalStateException(out);
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(ks)) {
                store.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASS.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", SaasHost::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "saas-host");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.setProperty("javax.net.ssl.trustStore", ks.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return "127.0.0.1:" + server.getAddress().getPort();
        } catch (Exception e) {
            throw new IllegalStateException("SaaS host", e);
        }
    }

    private static void serve(HttpExchange ex) throws java.io.IOException {
        JSONObject env = new JSONObject(true);
        try {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object result;
            synchronized (StandInCloud.get()) {
                result = answer(ex.getRequestMethod(), ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(),
                        text.isEmpty() ? new JSONObject() : JSON.parseObject(text), ex.getRequestHeaders().getFirst("authorization"));
            }
            env.put("success", true);
            env.put("result", result);
        } catch (CloudError e) {
            env.put("success", false);
            env.put("code", e.code);
            env.put("msg", e.getMessage());
        }
        env.put("t", System.currentTimeMillis());
        byte[] out = env.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object answer(String method, String path, String query, JSONObject body, String jwt) {
        Store s = StandInCloud.get().store();
        if ("POST".equals(method) && "/api/login".equals(path)) {
            JSONObject ticket = s.find("tickets", "ticket", body.getString("ticket"));
            if (ticket == null) throw new CloudError("1106", "ticket invalid");
            String token = UUID.randomUUID().toString();
            s.insert("sdf_tokens", row("access_token", token, "uid", ticket.get("uid")));
            return row("access_token", token, "expire", 3600);
        }
        String prefix = "/api/universal-app-link/";
        if (!"GET".equals(method) || !path.startsWith(prefix) && !"/establishRequestConnection".equals(path)) {
            throw new CloudError("API_NOT_FOUND", "no api " + path);
        }
        if (jwt == null || s.find("sdf_tokens", "access_token", jwt) == null) throw new CloudError("1010", "token invalid");
        if ("/establishRequestConnection".equals(path)) return true;
        String[] idAndPath = path.substring(prefix.length()).split("/", 2);
        JSONObject link = s.get("universal_links", "universal_id", idAndPath[0]);
        StringBuilder url = new StringBuilder(link.getString("path"));
        if (idAndPath.length > 1) url.append('/').append(idAndPath[1]);
        boolean absolute = false;
        char sep = '?';
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.equals("isAbsoluteUrl=true")) {
                absolute = true;
            } else if (!pair.isEmpty()) {
                url.append(sep).append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
                sep = '&';
            }
        }
        return absolute ? "https://" + host() + url : url.toString();
    }
}
