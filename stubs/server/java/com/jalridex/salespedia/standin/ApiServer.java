/*
 * Stand-in of the app's API server, written for local runs and tests (not the real backend).
 * A JDK HttpServer on 127.0.0.1 that answers the app's POST /api/... calls from data.json and
 * from what the app has sent it (kept in memory), and serves the images and small pages it links to.
 *
 *   java -cp gson-2.10.1.jar:classes com.jalridex.salespedia.standin.ApiServer --port 8080 [--data DIR]
 *
 * Data directory: system property salespedia.stub.data if set, else stubs/server/data found from the
 * working directory (or one of its parents).
 */
package com.jalridex.salespedia.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path dataDir;
    private final String host;
    private Store store;

    private ApiServer(int port) throws IOException {
        dataDir = findDataDir();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        host = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            store = new Store(dataDir, host);
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw new IllegalStateException("cannot load " + dataDir.resolve("data.json") + ": " + e, e);
        }
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "salespedia-stub-api");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot start the stand-in API server on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:8080/api"; the app appends paths such as "/member/login". */
    public String baseUrl() {
        return host + "/api";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reloads data.json, forgetting everything the app did (tokens, changes, counts, outbox). */
    public synchronized void reset() {
        try {
            store = new Store(dataDir, host);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A copy of every SMS / e-mail "sent" since the start or the last reset, oldest first. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(store.outbox);
    }

    /** The fields of every call to this path (e.g. "/clipping/list") since the start or the last reset. */
    public synchronized List<Map<String, String>> calls(String path) {
        return new ArrayList<>(store.calls.getOrDefault(path, List.of()));
    }

    /** The push token kept for a registered device, or null for an unknown one. */
    public synchronized String pushToken(String device) {
        String[] kept = store.devices.get(device);
        return kept == null ? null : kept[1];
    }

    public static void main(String[] args) throws InterruptedException {
        int port = 8080;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--data")) System.setProperty("salespedia.stub.data", args[++i]);
        }
        ApiServer server = start(port);
        System.out.println("Salespedia stand-in API server (data: " + server.dataDir + ")");
        System.out.println(server.baseUrl());
        Thread.currentThread().join(); // runs until killed
    }

    private static Path findDataDir() {
        String prop = System.getProperty("salespedia.stub.data");
        if (prop != null && !prop.isBlank()) {
            Path p = Paths.get(prop).toAbsolutePath();
            return Files.isRegularFile(p) ? p.getParent() : p;
        }
        Path cwd = Paths.get("").toAbsolutePath();
        for (Path d = cwd; d != null; d = d.getParent()) {
            Path candidate = d.resolve("stubs/server/data");
            if (Files.isRegularFile(candidate.resolve("data.json"))) return candidate;
        }
        return cwd.resolve("stubs/server/data");
    }

    private void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            Form form = Form.read(ex);
            if (path.startsWith("/api/")) {
                JsonObject out;
                synchronized (this) {
                    out = store.answer(path.substring(4), form.fields, form.files, form.types);
                }
                int status = 200;
                if (out == null) {
                    status = 404;
                    out = new JsonObject();
                    out.addProperty("code", 404);
                }
                System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> " + out.get("code"));
                send(ex, status, JSON, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                Store.Res res;
                synchronized (this) {
                    res = store.resource(path, form.fields);
                }
                if (res == null) send(ex, 404, JSON, "{\"code\":404}".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, res.type(), res.body());
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            try {
                JsonObject err = new JsonObject();
                err.addProperty("code", 0);
                err.addProperty("msg", "stand-in server error: " + e);
                send(ex, 500, JSON, GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException ignored) {
                // the answer had already started
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }
}
