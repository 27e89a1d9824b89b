/*
 * Stand-in for the app's own server, which can't be had: a small working replacement on this
 * machine. R.string.apps_server points at it; Maven starts it before the tests
 * (java appserver.AppServer PORT DATA_DIR [SERVER_KEY]).
 *
 * POST api/get, api/insert, api/update take the form fields the app sends, server_key among them.
 * version, ads and data are served from DATA_DIR's version.json, config.json and data.json;
 * everything else is answered from what the server has been sent since it started: devices and
 * their push tokens, profiles, ad impressions and clicks, recipes sent for review. GET json tells
 * the caller's location as far as it is known (nothing, for addresses on this machine), GET
 * kept?kind=K lists what was kept of kind K, and any other GET serves a file under DATA_DIR/www.
 */
package appserver;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.Criteria;
import com.jayway.jsonpath.Filter;
import com.jayway.jsonpath.JsonPath;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    private final Path data;
    private final String serverKey;
    private final Map<String, List<Map<String, String>>> kept = new HashMap<>();
    // device_id -> the push token the device registered last
    private final Map<String, String> tokens = new HashMap<>();

    AppServer(Path data, String serverKey) {
        this.data = data;
        this.serverKey = serverKey;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        final AppServer app = new AppServer(Paths.get(args[1]), args.length > 2 ? args[2] : "YOUR_SERVER_KEY");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> app.handle(exchange));
        server.start();
        System.out.println("app server listening on 127.0.0.1:" + port);
        // It ends with the process that started it (Maven), so no server outlives the build.
        ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json";
        int status = 200;
        if (exchange.getRequestMethod().equals("POST")) {
            body = answer(path, form(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("json")) {
            body = location(exchange.getRemoteAddress().getAddress()).getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("kept")) {
            String kind = form(exchange.getRequestURI().getRawQuery()).get("kind");
            body = reply("data", list(kind)).getBytes(StandardCharsets.UTF_8);
        } else {
            Path www = data.resolve("www").normalize();
            Path file = www.resolve(path).normalize();
            if (file.startsWith(www) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
            } else {
                body = "Not Found".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
                status = 404;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    synchronized String answer(String path, Map<String, String> form) throws IOException {
        if (!serverKey.equals(form.remove("server_key"))) {
            return error("wrong server key");
        }
        String kind = form.get("kind");
        switch (path + " " + kind) {
            case "api/get version":
                return read("version.json");
            case "api/get ads":
                return read("config.json");
            case "api/get data":
                return read("data.json");
            case "api/get user_status":
                String token = tokens.get(form.get("device_id"));
                return reply("json_code", "1", "data",
                        token == null ? "no data" : token.equals(form.get("token")) ? "exists" : "token");
            case "api/get content-data":
                List<Object> rows = JsonPath.parse(read("data.json")).read("$.data.content[?]",
                        Filter.filter(Criteria.where("content_id").is(form.get("content_id"))
                                .and("apps_id").is(form.get("apps_id"))));
                return reply("data", rows);
            case "api/insert user":
                tokens.put(form.get("device_id"), form.get("token"));
                return keep(kind, form);
            case "api/update update_token":
                if (!tokens.containsKey(form.get("device_id"))) {
                    return error("device is not registered");
                }
                tokens.put(form.get("device_id"), form.get("token"));
                return keep(kind, form);
            case "api/insert content_user":
                if (empty(form.get("title")) || empty(form.get("description"))) {
                    return error("title and description are required");
                }
                return keep(kind, form);
            case "api/insert profile":
            case "api/insert ads_impression":
            case "api/insert ads_click":
                return keep(kind, form);
            default:
                return error("unknown request " + path + " kind=" + kind);
        }
    }

    private String keep(String kind, Map<String, String> form) {
        list(kind).add(form);
        return reply("json_code", "1");
    }

    private List<Map<String, String>> list(String kind) {
        if (!kept.containsKey(kind)) {
            kept.put(kind, Collections.synchronizedList(new ArrayList<Map<String, String>>()));
        }
        return kept.get(kind);
    }

    // What an IP location service knows: nothing of loopback and private addresses.
    static String location(InetAddress address) {
        boolean reserved = address.isLoopbackAddress() || address.isSiteLocalAddress() || address.isLinkLocalAddress();
        return reply("status", "fail", "message", reserved ? "reserved range" : "no location data",
                "query", address.getHostAddress());
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return form;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String error(String message) {
        return reply("json_code", "0", "error_message", message);
    }

    private static String reply(Object... pairs) {
        Map<String, Object> reply = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            reply.put((String) pairs[i], pairs[i + 1]);
        }
        return Configuration.defaultConfiguration().jsonProvider().toJson(reply);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
