/*
 * Stand-in for the school's server (it can't be had here): a small HTTP server on this machine,
 * port 80, and 443 with TLS for the https hosts, that every host name the app names reaches
 * through stubs/hosts. It serves the endpoints the app calls, each answer computed from the
 * request and the data file (setting "school.data"), and the "~/..." files under files/ beside it.
 * The routes of each part of the app are in the *Routes classes beside this one.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer {
    public interface Handler {
        /** Returns what to answer: a JsonElement or any object (sent as JSON), or a byte[] file. */
        Object handle(Request request) throws Exception;
    }

    public static class Request {
        public String method, path;
        public Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        public JsonElement json;
        Matcher matcher;

        /** The n-th group of the route's pattern, decoded. */
        public String path(int n) {
            return matcher.group(n);
        }
    }

    private static class Route {
        String method;
        Pattern pattern;
        Handler handler;
    }

    public static final Gson GSON = new Gson();
    /** The data, read anew by each start(); routes read and change it. */
    public static JsonObject data;
    /** The paths asked for since the last start(), in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Those of them that came over TLS. */
    public static final List<String> overTls = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Route> routes = new ArrayList<>();
    private static boolean listening;

    static {
        HomeRoutes.register();
        ProfileRoutes.register();
        StudentRoutes.register();
        HomeWorkRoutes.register();
        MessageRoutes.register();
        CalendarRoutes.register();
    }

    public static void route(String method, String regex, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.pattern = Pattern.compile(regex);
        route.handler = handler;
        routes.add(route);
    }

    public static File dataFile() {
        return new File(System.getProperty("school.data", "stubs/server/school-data.json"));
    }

    /** The folder of the "~/..." files: files/ beside the data file. */
    public static File filesDir() {
        return new File(dataFile().getAbsoluteFile().getParentFile(), "files");
    }

    /** Reads the data anew and, the first time, starts listening. */
    public static synchronized void start() throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        requests.clear();
        overTls.clear();
        if (listening)
            return;
        // the address the hosts file gives the school's hosts
        InetAddress address = InetAddress.getByName("school-services.example");
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", SchoolServer::serve);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", SchoolServer::serve);
        https.start();
        listening = true;
    }

    private static SSLContext tls() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore", "stubs/server/school.p12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "school-stand-in").toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void serve(HttpExchange exchange) {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            // a path written "//api/..." reaches the server as an authority "api" and a path
            String authority = exchange.getRequestURI().getRawAuthority();
            request.path = ((authority == null ? "" : "/" + authority) + exchange.getRequestURI().getRawPath()).replaceAll("/+", "/");
            requests.add(request.path);
            if (exchange instanceof HttpsExchange)
                overTls.add(request.path);
            parse(exchange.getRequestURI().getRawQuery(), request.query);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded"))
                parse(body, request.form);
            else if (!body.isEmpty())
                request.json = JsonParser.parseString(body);
            Object answer = answer(request);
            byte[] bytes;
            if (answer == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            } else if (answer instanceof byte[]) {
                bytes = (byte[]) answer;
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            } else {
                bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static synchronized Object answer(Request request) throws Exception {
        String path = URLDecoder.decode(request.path, "UTF-8");
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(path);
            if (route.method.equals(request.method) && matcher.matches()) {
                request.matcher = matcher;
                return route.handler.handle(request);
            }
        }
        File file = new File(filesDir(), path);
        if (request.method.equals("GET") && file.isFile() && file.getCanonicalPath().startsWith(filesDir().getCanonicalPath()))
            return Files.readAllBytes(file.toPath());
        return null;
    }

    private static void parse(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty())
            return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** The user of the data with that id, or null. */
    public static JsonObject user(String id) {
        for (JsonElement user : data.getAsJsonArray("users"))
            if (user.getAsJsonObject().get("UserID").getAsString().equals(id))
                return user.getAsJsonObject();
        return null;
    }

    /** A wrapper answer: {"RequestStatus": status, "Message": message}. */
    public static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("RequestStatus", status);
        answer.addProperty("Message", message);
        return answer;
    }
}
