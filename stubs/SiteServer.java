/*
 * Stub of the site's HTTP API: a localhost server that answers each form post by its action field,
 * using data loaded from stubs/site.properties, which tests may edit. Sign-up and password reset
 * change data while the server runs. An unknown action gets a 404 with a short text body, which
 * HttpRequest reports as a failure.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stub: stands in for the site's HTTP API (network/HttpType.java), which can't be had here. It
 * answers the actions that the app posts (siteid, action and the call's values, form-encoded) from
 * stubs/site.properties and the users registered while it runs; mail is written to its log.
 * Run it alone with `java stubs/SiteServer.java [port]` from the project's folder.
 */
public class SiteServer {

    public final Properties data = new Properties();
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();

    public SiteServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/site.properties"), UTF_8)) {
            data.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new SiteServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            p.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", UTF_8));
        }
        String answer = answer(p);
        byte[] body = (answer == null ? "no such action" : answer).getBytes(UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized String answer(Map<String, String> p) {
        String name = p.getOrDefault("username", "");
        String password = p.getOrDefault("password", "");
        String email = p.getOrDefault("email", "");
        String[] user = fields("user." + name);
        StringJoiner list = new StringJoiner(",", "[", "]");
        switch (p.getOrDefault("action", "")) {
            case "ad_new":
                String[] ad = fields("ad." + p.get("aid"));
                return ad == null ? "0" : json("ad", ad[0], "linkurl", ad[1], "picurl", ad[2]);
            case "tel":
                return json("tel", data.getProperty("tel", ""));
            case "top_menu":
                for (String category : data.getProperty("menu", "").split(",")) {
                    String[] c = category.split("\\|");
                    list.add(json("catid", c[0], "modelid", c[1], "catname", c[2]));
                }
                return list.toString();
            case "model_list":
                for (String title : data.getProperty("items." + p.get("catid"), "").split(",")) {
                    if (!title.isEmpty()) {
                        list.add(json("title", title));
                    }
                }
                return list.toString();
            case "act=login":
                if (user == null) {
                    return "-1";
                }
                return user[1].equals(password) ? json("userid", user[0], "nickname", name, "email", user[2], "cz", user[3]) : "-2";
            case "act=register":
                if (user != null) {
                    return "-1";
                }
                if (name.isEmpty() || password.isEmpty() || email.isEmpty()) {
                    return "-2";
                }
                data.setProperty("user." + name, (data.size() + 1) + "|" + password + "|" + email + "|0");
                return "1";
            case "act=forget_password":
                if (user == null) {
                    return "-1";
                }
                if (!user[2].equals(email)) {
                    return "-2";
                }
                user[1] = String.format("%08d", random.nextInt(100000000));
                data.setProperty("user." + name, String.join("|", user));
                System.out.println("mail to " + email + ": the new password of " + name + " is " + user[1]);
                return "2";
            default:
                return null;
        }
    }

    private String[] fields(String key) {
        String value = data.getProperty(key);
        return value == null ? null : value.split("\\|", -1);
    }

    /** names and values: name, value, name, value… */
    private static String json(String... pairs) {
        StringJoiner object = new StringJoiner(",", "{", "}");
        for (int i = 0; i < pairs.length; i += 2) {
            object.add("\"" + pairs[i] + "\":\"" + pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return object.toString();
    }
}
