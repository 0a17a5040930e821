/*
 * Stand-in for the SDK's web service, which can't be had here: a small JDK-only HTTP server that
 * answers every path the SDK calls, from the games, codes and latest versions in
 * server-data.properties. It finds the game by the GAME_KEY inside the "device" parameter, offers
 * an update only when its latest versioncode is newer than the one sent, checks each signed
 * request's sign, checks activity and gift codes against its data, always refuses CD keys, and
 * logs every request as one line on stdout.
 *
 * Start: java stubs/SdkServer.java <port> [data file]   (port 0 picks a free one)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdkServer {
    static final Properties data = new Properties();

    public static void main(String[] args) throws Exception {
        String file = args.length > 1 ? args[1] : "stubs/server-data.properties";
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            data.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", SdkServer::handle);
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    static void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> p = params(exchange.getRequestURI().getRawQuery());
            p.putAll(params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String game = find("\"GAME_KEY\":\"([^\"]*)\"", p.getOrDefault("device", ""));
            String body = answer(path, p, game);
            System.out.println(path + " game=" + game + " " + p.getOrDefault("action", p.getOrDefault("mark", ""))
                    + " -> code " + find("\"code\":(\\d+)", body));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static String answer(String path, Map<String, String> p, String game) throws Exception {
        switch (path) {
            case "/openapiv2/game-conf.html":
                return gameAnswer(game, "config");
            case "/openapiv2/label-index.html":
                return gameAnswer(game, "labels");
            case "/openapiv2/check-upgrade.html": {
                String update = data.getProperty("game." + game + ".update");
                if (update == null) {
                    return json(404, "unknown game", "");
                }
                int latest = Integer.parseInt(find("\"versioncode\":(\\d+)", update));
                int sent = Integer.parseInt(p.getOrDefault("versioncode", "0"));
                return latest > sent ? json(200, "update available", update) : json(10501, "no newer version", "");
            }
            case "/openapi/cdkey-check.html":
                if (!md5(p.get("cd_key") + "&time=" + p.get("time")).equals(p.get("sign"))) {
                    return json(403, "sign mismatch", "");
                }
                return json(403, "activation key refused", "");
            case "/openapiv2/dujiaActivityCode-check.html":
                return codeAnswer(p, "activity." + p.get("activity_id"), "/dujiaactivitycode-check.html&"
                        + p.get("time") + p.get("activity_id") + "&code=" + p.get("code") + "&device=" + p.get("device"));
            case "/openapiv2/dujiaGiftCode-check.html":
                return codeAnswer(p, "gift." + p.get("gift_id"), "/dujiagiftcode-check.html&"
                        + p.get("time") + p.get("code") + "&device=" + p.get("device") + "&gift_id=" + p.get("gift_id"));
            case "/playtime/collect_dujia.html":
            case "/c.jpg":
                return json(200, "logged", "");
            default:
                return json(404, "unknown path", "");
        }
    }

    static String gameAnswer(String game, String part) {
        String fields = data.getProperty("game." + game + "." + part);
        return fields == null ? json(404, "unknown game", "") : json(200, "ok", fields);
    }

    static String codeAnswer(Map<String, String> p, String codesKey, String signIn) throws Exception {
        if (!md5(signIn).substring(10, 20).equals(p.get("sign"))) {
            return json(403, "sign mismatch", "");
        }
        for (String code : data.getProperty(codesKey, "").split(",")) {
            if (!code.isEmpty() && code.equals(p.get("code"))) {
                return json(200, "code accepted", "\"result\":1");
            }
        }
        return json(200, "code not valid for this id", "\"result\":0");
    }

    /** A body with code and message, followed by the given fields (a JSON object's text or its inside). */
    static String json(int code, String message, String fields) {
        String inside = fields.startsWith("{") ? fields.substring(1, fields.length() - 1) : fields;
        return "{\"code\":" + code + ",\"message\":\"" + message + "\"" + (inside.isEmpty() ? "" : "," + inside) + "}";
    }

    static Map<String, String> params(String text) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : "";
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
