// Stands in for the app maker's API server (host api.vendor.example): a small HTTP server on
// loopback that answers the app's start-up "memcache code" request and its send-mail request from
// the data it holds, and keeps the mails it was asked to send so a test can read them.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VendorServer {
    public static final String HOST = "api.vendor.example";
    public static final String MEMC_CODE_PATH = "/zone/1.0.1/cache/getFileMemcCode.html";
    public static final String SEND_MAIL_PATH = "/downloader/sendMail.html";

    /** One mail the server was asked to send. */
    public static final class Mail {
        public final String to;
        public final String subject;
        public final String text;
        /** The body fields of the request, as sent. */
        public final Map<String, Object> request;

        Mail(String to, String subject, String text, Map<String, Object> request) {
            this.to = to;
            this.subject = subject;
            this.text = text;
            this.request = request;
        }
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final Map<String, Integer> cacheCodes = new HashMap<>();
    private final List<Map<String, Object>> cacheCodeRequests = new ArrayList<>();
    private final List<Mail> mails = new ArrayList<>();

    private VendorServer(HttpServer http) {
        this.http = http;
    }

    /**
     * Starts the server on a free loopback port and points the app's requests for the vendor host
     * at it (system property server.api.vendor.example).
     */
    public static VendorServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        VendorServer server = new VendorServer(http);
        http.createContext(MEMC_CODE_PATH, server::handleMemcCode);
        http.createContext(SEND_MAIL_PATH, server::handleSendMail);
        http.start();
        System.setProperty("server." + HOST, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty("server." + HOST);
        http.stop(0);
    }

    /** The config "memcache code" the server reports for an app package. */
    public synchronized void setCacheCode(String pkgName, int code) {
        cacheCodes.put(pkgName, code);
    }

    public synchronized List<Map<String, Object>> cacheCodeRequests() {
        return Collections.unmodifiableList(new ArrayList<>(cacheCodeRequests));
    }

    public synchronized List<Mail> mails() {
        return Collections.unmodifiableList(new ArrayList<>(mails));
    }

    private void handleMemcCode(HttpExchange exchange) throws IOException {
        Map<String, Object> body = readBody(exchange);
        if (body == null) {
            return;
        }
        JsonObject answer;
        synchronized (this) {
            body.put("query", exchange.getRequestURI().getRawQuery());
            cacheCodeRequests.add(body);
            String pkgName = text(body.get("pkgName"));
            Integer code = cacheCodes.get(pkgName);
            if (pkgName.isEmpty() || text(body.get("uuId")).isEmpty()) {
                answer = answer(1, "pkgName and uuId are required");
            } else if (code == null) {
                answer = answer(2, "unknown package " + pkgName);
            } else {
                answer = answer(0, "success");
                answer.addProperty("advertCacheCode", code);
            }
        }
        send(exchange, 200, answer);
    }

    private void handleSendMail(HttpExchange exchange) throws IOException {
        Map<String, Object> body = readBody(exchange);
        if (body == null) {
            return;
        }
        String email = text(body.get("email"));
        String pin = text(body.get("password"));
        JsonObject answer;
        int at = email.indexOf('@');
        if (at <= 0 || at == email.length() - 1) {
            answer = answer(1, "invalid email");
        } else if (pin.isEmpty()) {
            answer = answer(1, "nothing to send");
        } else {
            String subject = "Your safe box PIN";
            String text = "Your safe box PIN is " + pin + ".";
            synchronized (this) {
                mails.add(new Mail(email, subject, text, body));
            }
            answer = answer(0, "success");
        }
        send(exchange, 200, answer);
    }

    /** The JSON body as a map, or null after answering 405/400 when the request is not a JSON POST. */
    private Map<String, Object> readBody(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, answer(405, "POST only"));
            return null;
        }
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, Object> body;
        try {
            body = gson.fromJson(text, new TypeToken<HashMap<String, Object>>() { }.getType());
        } catch (JsonParseException e) {
            body = null;
        }
        if (body == null) {
            send(exchange, 400, answer(400, "JSON body expected"));
            return null;
        }
        return body;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }

    private static JsonObject answer(int retCode, String retMsg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("retCode", retCode);
        answer.addProperty("retMsg", retMsg);
        return answer;
    }

    private void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
