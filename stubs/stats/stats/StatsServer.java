// Stand-in for the stats server at http://stats.example/ (the real server cannot be had here).
// The app reaches it through the JVM proxy settings, so requests come with absolute URIs.
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StatsServer {
    private static final String GAME = "/api/burying/game";

    private static StatsServer shared;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dir = Paths.get(System.getProperty("stats.dir", "stubs/stats"));
    private final List<String> received = new ArrayList<>();
    private final Map<String, String> uidByDevice = new HashMap<>();
    private final Map<String, Long> durationByUid = new HashMap<>();

    private StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stats");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StatsServer start(int port) {
        try {
            StatsServer s = new StatsServer(port);
            System.out.println("[stats] listening on http://127.0.0.1:" + s.port()
                    + "/ (stand-in for http://stats.example/)");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stats server cannot listen on port " + port, e);
        }
    }

    /** One server per class loader; points the JVM's HTTP proxy at it. */
    public static synchronized StatsServer shared() {
        if (shared == null) {
            shared = start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(shared.port()));
        return shared;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
        synchronized (StatsServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public synchronized void clear() {
        received.clear();
    }

    public static void main(String[] args) {
        // The server's dispatcher thread keeps the JVM running until it is killed.
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String line = method + " " + path + (body.isEmpty() ? "" : " " + body);
            synchronized (this) {
                received.add(line);
            }
            if (method.equals("GET") && path.startsWith("/icons/")) {
                Path icons = dir.resolve("icons").normalize();
                Path file = icons.resolve(path.substring("/icons/".length())).normalize();
                if (file.startsWith(icons) && Files.isRegularFile(file)) {
                    byte[] png = Files.readAllBytes(file);
                    System.out.println("[stats] " + line + " -> 200 image/png " + png.length + " bytes");
                    send(ex, 200, "image/png", png);
                } else {
                    System.out.println("[stats] " + line + " -> 404");
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JSONObject answer = answer(method, path, body);
            int status = answer == null ? 404 : 200;
            if (answer == null) {
                answer = result(404, "not found: " + method + " " + path, null);
            }
            System.out.println("[stats] " + line + " -> " + answer);
            send(ex, status, "application/json; charset=utf-8",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The JSON answer for an API call, or null when no endpoint matches. */
    private synchronized JSONObject answer(String method, String path, String body) {
        try {
            if (method.equals("GET") && path.equals("/api/ad-game/list")) {
                String games = new String(Files.readAllBytes(dir.resolve("games.json")), StandardCharsets.UTF_8);
                return result(0, "ok", new JSONArray(games));
            }
            if (method.equals("POST") && path.equals(GAME)) {
                JSONObject in = body(body, "package", "device_uid");
                String uid = uidByDevice.get(in.getString("device_uid"));
                if (uid == null) {
                    uid = UUID.randomUUID().toString();
                    uidByDevice.put(in.getString("device_uid"), uid);
                    durationByUid.put(uid, 0L);
                }
                return result(0, "ok", new JSONObject().put("uid", uid));
            }
            if (method.equals("PUT") && path.startsWith(GAME + "/")) {
                String uid = path.substring(GAME.length() + 1);
                JSONObject in = body(body, "package", "device_uid", "duration");
                Long total = durationByUid.get(uid);
                if (total == null) {
                    return result(2, "unknown uid: " + uid, null);
                }
                total += in.getLong("duration");
                durationByUid.put(uid, total);
                return result(0, "ok", new JSONObject().put("uid", uid).put("duration", total));
            }
            if (method.equals("POST") && path.equals("/api/burying/ad")) {
                body(body, "package", "device_uid", "show_type", "type");
                return result(0, "ok", null);
            }
            if (method.equals("POST") && path.equals("/api/burying/role")) {
                JSONObject in = body(body, "package", "device_uid", "role_id");
                if (!in.has("role_name") && !in.has("role_level")) {
                    throw new JSONException("missing field: role_name or role_level");
                }
                return result(0, "ok", null);
            }
            return null;
        } catch (JSONException | IOException e) {
            return result(1, e.getMessage(), null);
        }
    }

    /** Parses the body and checks that the given fields are present. */
    private static JSONObject body(String body, String... fields) throws JSONException {
        JSONObject in = new JSONObject(body.isEmpty() ? "{}" : body);
        for (String field : fields) {
            if (!in.has(field)) {
                throw new JSONException("missing field: " + field);
            }
        }
        return in;
    }

    private static JSONObject result(int code, String message, Object data) {
        try {
            return new JSONObject().put("code", code).put("message", message)
                    .put("data", data == null ? JSONObject.NULL : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
