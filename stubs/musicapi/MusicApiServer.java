// Stand-in for the public music API (not reachable here): a small HTTP server on this machine that
// answers HomeFragment's recommended-playlist request from stubs/musicapi/catalogue.json. Point
// the app at it with -Dmusicsearch.api=http://127.0.0.1:PORT. Any other request gets 404.
package musicapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralverel.musicsearch.fragment.SearchResponseHandler;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MusicApiServer {
    public static final String PLAYLIST_PATH = "/api/pc/classify/playlist/getRcmPlayList";

    private final HttpServer server;
    private final List<Map<String, Object>> catalogue;

    /** Starts the server on a free port of the loopback address. */
    public MusicApiServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                MusicApiServer.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            catalogue = new Gson().fromJson(reader, new TypeToken<List<Map<String, Object>>>() {}.getType());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The value for the musicsearch.api setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Entries of the page that pn (from 1) and rn ask for, in the order that order asks for. */
    public List<Map<String, Object>> page(Map<String, String> query) {
        List<Map<String, Object>> sorted = new ArrayList<>(catalogue);
        String order = query.getOrDefault("order", "");
        if (order.equals("new")) {
            sorted.sort(Comparator.comparing((Map<String, Object> e) -> (String) e.get("date")).reversed());
        } else if (order.equals("hot")) {
            sorted.sort(Comparator.comparing((Map<String, Object> e) -> (Double) e.get("listen")).reversed());
        }
        int rows = Integer.parseInt(query.getOrDefault("rn", "30"));
        int from = Math.max(0, (Integer.parseInt(query.getOrDefault("pn", "1")) - 1) * rows);
        return sorted.subList(Math.min(from, sorted.size()), Math.min(from + rows, sorted.size()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status = 404;
        if (exchange.getRequestURI().getPath().equals(PLAYLIST_PATH)) {
            List<Map<String, String>> items = new ArrayList<>();
            for (Map<String, Object> entry : page(query(exchange.getRequestURI().getRawQuery()))) {
                // The app reads name, listen count (as an int) and cover under one blank key, so
                // each item carries the listen count there.
                Map<String, String> item = new HashMap<>();
                item.put("", String.valueOf(((Double) entry.get("listen")).intValue()));
                items.add(item);
            }
            String listKey = SearchResponseHandler.decodeListKey();
            Map<String, Object> inner = new HashMap<>();
            inner.put(listKey, items);
            Map<String, Object> outer = new HashMap<>();
            outer.put(listKey, inner);
            body = new Gson().toJson(outer).getBytes(StandardCharsets.UTF_8);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return query;
    }
}
