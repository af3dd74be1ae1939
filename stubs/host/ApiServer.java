/*
 * Stand-in for the app's API hosts (games.example and api.rental.example), which can't be had here.
 * A server on 127.0.0.1 that answers /api/cate, /api/games, /api/notice and /api/config from api.json beside
 * it, and serves the files in files/. The app reaches it through the JVM's proxy setting (useAsProxy):
 * its requests arrive in absolute form and are routed by path.
 */
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    static final File DIR = new File("stubs/host");

    /** The answers' data, as read from api.json. */
    public final JsonObject data;
    private final HttpServer server;

    public ApiServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DIR, "api.json").toPath())) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/cate", exchange -> answer(exchange, "200", "", data.get("cate")));
        server.createContext("/api/games", this::games);
        server.createContext("/api/notice", exchange -> answer(exchange, "200", "", data.get("notice")));
        server.createContext("/api/config", exchange -> answer(exchange, "200", "", data.get("config")));
        server.createContext("/", ApiServer::file);
        server.start();
    }

    /** Sends the JVM's plain-http requests (OkHttp's and Glide's) to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Games of the category "cate" (empty: all) whose name contains "name"; an unknown category is refused. */
    private void games(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String cate = query.getOrDefault("cate", "");
        String name = query.getOrDefault("name", "");
        boolean known = cate.isEmpty();
        for (JsonElement element : data.getAsJsonArray("cate")) {
            known |= element.getAsJsonObject().get("cate").getAsString().equals(cate);
        }
        if (!known) {
            answer(exchange, "404", "该分类不存在：" + cate, new JsonArray());
            return;
        }
        JsonArray games = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("games")) {
            JsonObject game = element.getAsJsonObject();
            if ((cate.isEmpty() || game.get("cate").getAsString().equals(cate))
                    && game.get("name").getAsString().contains(name)) {
                games.add(game);
            }
        }
        answer(exchange, "200", "", games);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, String status, String message, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.add("data", data);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange exchange) throws IOException {
        File file = new File(new File(DIR, "files"), exchange.getRequestURI().getPath());
        if (!file.isFile() || exchange.getRequestURI().getPath().contains("..")) {
            send(exchange, 404, new byte[0]);
            return;
        }
        String type = Files.probeContentType(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
