/*
 * Stand-in for the Sellaren IPS backend service (SIPS), which can't be had: a small HTTP server on
 * 127.0.0.1 (a free port) answering the requests com.sellaren.ips makes, from the data held in
 * stubs/sellaren/sips/ (test resources, on the class path as sellaren/sips/):
 *   GET  /api/v1/map-keys/{mapKey}/map-key-pointer-info  sips/map-keys/{mapKey}.json, "{base}" in it
 *                                                        replaced by this server's address; 404 for
 *                                                        a map key it doesn't hold
 *   GET  /files/{name}                                   sips/files/{name}, with an ETag (its MD5)
 *   GET  /api/v1/zones/{mapId}                           sips/zones/{mapId}.json, else no zones
 *   POST /api/v1/device-session/start                    opens a session: {"deviceSessionId": uuid}
 *   POST /api/v1/device-session/{id}/refresh             {"logLocation":false,"locUpdateInterval":..}
 *   POST /api/v1/device-session/{id}/end                 closes it
 *   POST /api/v1/zones/{id}/events, /api/v1/beacons/{id}/observations   recorded
 * Every request must carry the Sdk-Access-Token header (401 without it); a session id the server
 * didn't open gets 404. start() points the SDK's base URL at the server (system property
 * sellaren.sips.url, read by SdkConfig).
 */
package sellaren;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SipsStandIn {
    public static final String URL_PROPERTY = "sellaren.sips.url";
    private static final String DATA = "sellaren/sips/";
    private static SipsStandIn running;

    private final HttpServer server;
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    /** "METHOD path" of every request served, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private SipsStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once per process and points the SDK at it; returns it. */
    public static synchronized SipsStandIn start() throws IOException {
        if (running == null) {
            running = new SipsStandIn();
            System.setProperty(URL_PROPERTY, running.baseUrl());
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
            System.clearProperty(URL_PROPERTY);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        requests.add(method + " " + path);
        byte[] body = ex.getRequestBody().readAllBytes();
        String[] p = path.substring(1).split("/");
        try {
            if (ex.getRequestHeaders().getFirst("Sdk-Access-Token") == null && !path.startsWith("/files/")) {
                send(ex, 401, "{\"message\":\"missing Sdk-Access-Token\"}");
            } else if (method.equals("GET") && p.length == 5 && path.startsWith("/api/v1/map-keys/")
                    && p[4].equals("map-key-pointer-info")) {
                byte[] info = data("map-keys/" + p[3] + ".json");
                if (info == null) send(ex, 404, "{\"message\":\"unknown map key\"}");
                else send(ex, 200, new String(info, StandardCharsets.UTF_8).replace("{base}", baseUrl()));
            } else if (method.equals("GET") && p.length == 2 && p[0].equals("files")) {
                byte[] file = data("files/" + p[1]);
                if (file == null) {
                    send(ex, 404, "");
                } else {
                    ex.getResponseHeaders().add("ETag", "\"" + md5(file) + "\"");
                    send(ex, 200, file);
                }
            } else if (method.equals("GET") && p.length == 4 && path.startsWith("/api/v1/zones/")) {
                byte[] zones = data("zones/" + p[3] + ".json");
                send(ex, 200, zones == null ? "{\"zones\":[]}" : new String(zones, StandardCharsets.UTF_8));
            } else if (method.equals("POST") && path.equals("/api/v1/device-session/start")) {
                JSONObject start = new JSONObject(new String(body, StandardCharsets.UTF_8));
                UUID.fromString(start.getString("customerId"));
                start.getJSONObject("deviceInfo");
                String id = UUID.randomUUID().toString();
                sessions.put(id, start);
                send(ex, 201, "{\"deviceSessionId\":\"" + id + "\"}");
            } else if (method.equals("POST") && p.length == 5 && path.startsWith("/api/v1/device-session/")) {
                if (!sessions.containsKey(p[3])) {
                    send(ex, 404, "{\"message\":\"unknown device session\"}");
                } else if (p[4].equals("refresh")) {
                    send(ex, 200, "{\"logLocation\":false,\"locUpdateInterval\":60}");
                } else if (p[4].equals("end")) {
                    sessions.remove(p[3]);
                    send(ex, 200, "");
                } else {
                    send(ex, 404, "");
                }
            } else if (method.equals("POST") && p.length == 5
                    && (path.startsWith("/api/v1/zones/") || path.startsWith("/api/v1/beacons/"))) {
                send(ex, 200, "");
            } else {
                send(ex, 404, "");
            }
        } catch (RuntimeException | org.json.JSONException e) {
            send(ex, 400, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private static byte[] data(String name) throws IOException {
        if (name.contains("..")) return null;
        try (InputStream in = SipsStandIn.class.getClassLoader().getResourceAsStream(DATA + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        if (body.length > 0 && body[0] == '{') ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
