// Stand-in for the app's PHP backend (startInfomation.php, updateToken.php, movieDataGet.php,
// recentData.php on several hosts), plus recentList.php, which answers the recent entries back.
// It answers on this machine over http and https; the JVM's hosts file sends the backend hosts here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    // The keys of one movieList entry, as the app's readers ask for them.
    private static final String[] KEYS = {"id", "catergory", "activity", "ImageUrlHorizontal", "ImageUrlVertical",
            "movieName", "rating", "videoUrl", "htmlFile", "Industry", "latest", "latestCatergory", "keyName",
            "pathName", "driveImageUrlHorizontal", "driveImageUrlVertical"};
    // Device ids that many devices share (Android's constant MAC, the old ANDROID_ID bug value).
    private static final Set<String> SHARED_IDS = Set.of("", "02:00:00:00:00:00", "9774d56d682e549c");

    private static HttpServer http;
    private static HttpsServer https;
    private static final Map<String, String> devices = new HashMap<>();   // device id -> referNo
    private static final Map<String, String> tokens = new HashMap<>();    // referNo -> token
    private static final Map<String, List<Map<String, String>>> recents = new HashMap<>(); // newest first
    private static int nextRefer;
    private static String movies;

    public static synchronized void start() {
        if (http != null) return;
        if (movies == null) reset();
        String address = System.getProperty("backend.address", "127.0.0.1");
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend");
            thread.setDaemon(true);
            return thread;
        });
        // The servers' dispatcher threads take the daemon flag of the thread that starts them.
        Exception[] failure = new Exception[1];
        Thread starter = new Thread(() -> {
            try {
                http = HttpServer.create(new InetSocketAddress(address, 80), 0);
                https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                for (HttpServer server : new HttpServer[]{http, https}) {
                    server.createContext("/", BackendServer::handle);
                    server.setExecutor(executor);
                    server.start();
                }
            } catch (Exception e) {
                failure[0] = e;
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            if (http != null) http.stop(0);
            http = null;
            https = null;
            throw new IllegalStateException("backend could not start on " + address, failure[0]);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        if (path == null) throw new IllegalStateException("javax.net.ssl.trustStore is not set");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File(path), password), password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Map<String, String> form = parse(exchange.getRequestURI().getRawQuery());
            form.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String path = exchange.getRequestURI().getPath();
            String referNo = form.getOrDefault("referNo", "");
            switch (path.substring(path.lastIndexOf('/') + 1)) {
                case "startInfomation.php":
                    reply = register(form.getOrDefault("macAddress", ""), form.getOrDefault("token", ""));
                    break;
                case "updateToken.php":
                    reply = updateToken(referNo, form.getOrDefault("token", ""));
                    break;
                case "movieDataGet.php":
                    reply = movieList();
                    break;
                case "recentData.php":
                    reply = addRecent(referNo, form);
                    break;
                case "recentList.php":
                    reply = recentList(referNo);
                    break;
                default:
                    status = 404;
                    reply = "not found";
            }
        } catch (IllegalArgumentException e) {
            status = 400;
            reply = "false";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (reply.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // application/x-www-form-urlencoded: key=value pairs joined by '&'.
    private static Map<String, String> parse(String form) {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) return values;
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    // A device is its ANDROID_ID (sent as macAddress); when that is empty or shared, its push token.
    private static synchronized String register(String mac, String token) {
        String device = SHARED_IDS.contains(mac.trim().toLowerCase()) ? token : mac;
        if (device.isEmpty()) return "false";
        String refer = devices.get(device);
        if (refer == null && device.equals(token)) {
            for (Map.Entry<String, String> entry : tokens.entrySet()) {
                if (entry.getValue().equals(token)) refer = entry.getKey();
            }
        }
        if (refer == null) refer = String.valueOf(nextRefer++);
        devices.put(device, refer);
        if (!token.isEmpty()) tokens.put(refer, token);
        return refer;
    }

    private static synchronized String updateToken(String referNo, String token) {
        if (referNo.isEmpty() || token.isEmpty()) return "false";
        tokens.put(referNo, token);
        return "true";
    }

    private static synchronized String movieList() {
        return movies;
    }

    // recentData.php sends "industry" and "path" for the list's "Industry" and "pathName".
    private static synchronized String addRecent(String referNo, Map<String, String> form) {
        if (referNo.isEmpty()) return "false";
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : KEYS) entry.put(key, form.getOrDefault(key, ""));
        entry.put("Industry", form.getOrDefault("Industry", form.getOrDefault("industry", "")));
        entry.put("pathName", form.getOrDefault("pathName", form.getOrDefault("path", "")));
        List<Map<String, String>> list = recents.computeIfAbsent(referNo, k -> new ArrayList<>());
        list.removeIf(old -> old.get("movieName").equals(entry.get("movieName"))
                && old.get("videoUrl").equals(entry.get("videoUrl")));
        list.add(0, entry);
        return "true";
    }

    private static synchronized String recentList(String referNo) {
        JsonArray array = new JsonArray();
        for (Map<String, String> entry : recents.getOrDefault(referNo, Collections.emptyList())) {
            JsonObject object = new JsonObject();
            entry.forEach(object::addProperty);
            array.add(object);
        }
        JsonObject reply = new JsonObject();
        reply.add("movieList", array);
        return reply.toString();
    }

    public static synchronized void reset() {
        devices.clear();
        tokens.clear();
        recents.clear();
        nextRefer = 100001;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend-sample.json")) {
            if (in == null) throw new IllegalStateException("/backend-sample.json is not on the class path");
            setMovies(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // Takes {"movieList":[...]} or the bare array; movieDataGet.php answers it as given.
    public static synchronized void setMovies(String movieListJson) {
        JsonElement json = JsonParser.parseString(movieListJson);
        JsonObject reply = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        if (json.isJsonArray()) reply.add("movieList", json);
        if (!reply.has("movieList") || !reply.get("movieList").isJsonArray()) {
            throw new IllegalArgumentException("no movieList array");
        }
        movies = reply.toString();
    }

    public static synchronized String referOf(String macOrToken) {
        return devices.get(macOrToken);
    }

    public static synchronized List<Map<String, String>> recent(String referNo) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> entry : recents.getOrDefault(referNo, Collections.emptyList())) {
            copy.add(Collections.unmodifiableMap(new LinkedHashMap<>(entry)));
        }
        return copy;
    }
}
