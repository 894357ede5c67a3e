// Stand-in for the maker's servers api.example and log.example (not reachable here).
package com.velvabex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.SSLContext;

/**
 * HTTPS stub for POST /default/game/config, POST and GET /default/user/onlinetime and
 * POST /collect/pushEvents. Every reply is a JSON object; errors carry "errMsg".
 */
public class StubServer {
    private static final Gson GSON = new Gson();
    private static HttpsServer server;

    private static final Map<String, Integer> userIds = new HashMap<>();          // openId -> id
    private static final Map<String, long[]> onlineTime = new HashMap<>();        // userId -> {game, app}
    private static final List<JsonObject> events = new ArrayList<>();

    /** Starts the server on 127.0.0.1:port; only the first call per class does anything. */
    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "StubServer");
                t.setDaemon(true);
                return t;
            }));
            s.createContext("/", StubServer::handle);
            // The dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("StubServer listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "443"));
        Thread.currentThread().join();
    }

    /** Copy of every event kept so far, each with the request's appid, uuid and channel added. */
    public static List<JsonObject> events() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        String body = read(ex.getRequestBody());
        System.out.println("StubServer > " + method + " " + ex.getRequestURI() + " " + oneLine(body));
        int status = 200;
        JsonObject reply;
        try {
            if ("POST".equals(method) && "/default/game/config".equals(path)) {
                reply = config(ex.getRequestHeaders().getFirst("appid"), parse(body));
                if (reply.has("errMsg")) status = 404;
            } else if ("POST".equals(method) && "/default/user/onlinetime".equals(path)) {
                JsonObject req = parse(body);
                reply = addOnlineTime(str(req, "userId"), req.get("onlinetime").getAsLong(), req.get("type").getAsInt());
            } else if ("GET".equals(method) && "/default/user/onlinetime".equals(path)) {
                reply = totals(query(ex.getRequestURI().getRawQuery(), "userId"));
            } else if ("POST".equals(method) && "/collect/pushEvents".equals(path)) {
                reply = pushEvents(parse(body));
            } else {
                status = 404;
                reply = error("no such endpoint: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            status = 500;
            reply = error(e.toString());
        }
        String out = reply.toString();
        System.out.println("StubServer < " + status + " " + out);
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject config(String appid, JsonObject req) {
        JsonObject all;
        try {
            all = parse(new String(Files.readAllBytes(Paths.get("stubs/game-config.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonElement entry = appid == null ? null : all.get(appid);
        if (entry == null || !entry.isJsonObject()) return error("unknown appid: " + appid);
        JsonObject reply = new JsonObject();
        for (Map.Entry<String, JsonElement> e : entry.getAsJsonObject().entrySet()) {
            reply.add(e.getKey(), e.getValue());
        }
        String openId = str(req, "openId");
        int id;
        synchronized (userIds) {
            Integer known = userIds.get(openId);
            id = known != null ? known : 10001 + userIds.size();
            userIds.put(openId, id);
        }
        reply.addProperty("UserId", String.valueOf(id));
        return reply;
    }

    private static JsonObject addOnlineTime(String userId, long seconds, int type) {
        synchronized (onlineTime) {
            long[] t = onlineTime.get(userId);
            if (t == null) onlineTime.put(userId, t = new long[2]);
            t[type] += seconds;
        }
        return totals(userId);
    }

    private static JsonObject totals(String userId) {
        long[] t;
        synchronized (onlineTime) {
            long[] known = onlineTime.get(userId);
            t = known == null ? new long[2] : known.clone();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", userId);
        reply.addProperty("game", t[0]);
        reply.addProperty("app", t[1]);
        return reply;
    }

    private static JsonObject pushEvents(JsonObject req) {
        List<JsonObject> got = new ArrayList<>();
        for (JsonElement e : req.getAsJsonArray("list")) {
            JsonObject ev = e.getAsJsonObject();
            ev.addProperty("appid", str(req, "appid"));
            ev.addProperty("uuid", str(req, "uuid"));
            ev.addProperty("channel", str(req, "channel"));
            got.add(ev);
        }
        synchronized (events) {
            events.addAll(got);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("received", got.size());
        return reply;
    }

    private static JsonObject parse(String json) {
        return GSON.fromJson(json, JsonObject.class);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String query(String rawQuery, String key) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                try {
                    if (URLDecoder.decode(k, "UTF-8").equals(key)) {
                        return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return "";
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errMsg", msg);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String oneLine(String s) {
        return s.replace('\r', ' ').replace('\n', ' ');
    }
}
