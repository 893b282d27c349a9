// Stand-in for the app's backend (app.net.api.ApiService at config.AppConfig.BASE_URL), a sign-in
// and billing server that is not part of this repository. A small HTTP server of the JDK on this
// machine that holds its own accounts, sessions, VIP states, parameters, horoscope records and
// orders, and answers each endpoint of ApiService in the shapes its models read. Orders always
// answer unpaid; only a test's own call to setPaid changes that.
//
// Tests: BackendServer.start() (a free loopback port; sets app.baseUrl, so call it before the app's
// classes read it), then addAccount / giveVip / putHoroscope / setParameter.
// Beside the app: java -cp target/classes:<gson jar> app.net.BackendServer [port]
package app.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrotia.adcommon.http.ConstellationDetails;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {

    /** Reply codes: success, no session or wrong password, account unknown, name taken. */
    public static final int OK = 200, REFUSED = 401, NOT_REGISTERED = 404, TAKEN = 409;
    private static final String SESSION = "SESSION";

    private static BackendServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Object> parameters = new LinkedHashMap<>();
    private final Map<Integer, List<ConstellationDetails>> horoscopes = new HashMap<>();
    private final Map<String, String> orders = new HashMap<>();
    private boolean paid;

    private static class Account {
        String password;
        boolean weChat;
        int userLevel;
        long expireAt;
    }

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * For tests: the stand-in on a free loopback port, with app.baseUrl pointed at it, and with
     * nothing held (each call empties it).
     */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            running = new BackendServer(0);
            System.setProperty("app.baseUrl", running.url());
        }
        running.clear();
        return running;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void clear() {
        accounts.clear();
        sessions.clear();
        parameters.clear();
        horoscopes.clear();
        orders.clear();
        paid = false;
    }

    /** Adds (or replaces) a password account, not VIP. */
    public synchronized void addAccount(String name, String password) {
        Account account = new Account();
        account.password = password;
        accounts.put(name, account);
    }

    /** Level 4 is permanent; other levels last until expireAt (epoch milliseconds). */
    public synchronized void giveVip(String name, int level, long expireAt) {
        Account account = accounts.get(name);
        account.userLevel = level;
        account.expireAt = expireAt;
    }

    public synchronized boolean holds(String name) {
        return accounts.containsKey(name);
    }

    /** Whether this account has a session open now. */
    public synchronized boolean signedIn(String name) {
        return sessions.containsValue(name);
    }

    /** Adds a horoscope record to the list of constellation conType (1 to 12). */
    public synchronized void putHoroscope(int conType, ConstellationDetails record) {
        horoscopes.computeIfAbsent(conType, k -> new ArrayList<>()).add(record);
    }

    /** A stored parameter (the prices that MainActivity.fetchPrices reads, its ad switches). */
    public synchronized void setParameter(String key, Object value) {
        parameters.put(key, value);
    }

    /** Test-only: later orders answer paid (true) or unpaid (false, the default). */
    public synchronized void setPaid(boolean paid) {
        this.paid = paid;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            synchronized (this) {
                reply = answer(exchange);
            }
        } catch (RuntimeException e) {
            reply = result(400, String.valueOf(e));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().trim();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String user = sessions.get(cookie(exchange));
        Account account = user == null ? null : accounts.get(user);
        switch (path) {
            case "/api/user/login/login.json": {
                JsonObject body = body(exchange);
                String name = text(body, "uname");
                Account held = accounts.get(name);
                if (held == null || held.weChat) return result(NOT_REGISTERED, "账号未注册");
                if (!held.password.equals(text(body, "password"))) return result(REFUSED, "密码错误");
                return signIn(exchange, name);
            }
            case "/api/user/register/account.json": {
                JsonObject body = body(exchange);
                String name = text(body, "uname");
                String password = text(body, "password");
                if (name.isEmpty() || password.isEmpty()) return result(400, "账号和密码不能为空");
                if (accounts.containsKey(name)) return result(TAKEN, "账号已注册");
                addAccount(name, password);
                return result(OK, "注册成功");
            }
            case "/api/user/login/xiaomilogin.json": {
                JsonObject body = body(exchange);
                String uid = text(body, "uid");
                if (uid.isEmpty() || text(body, "sessionId").isEmpty()) return result(REFUSED, "登录失败");
                // A platform account is the credential: its first sign-in opens an account here.
                if (!accounts.containsKey(uid)) addAccount(uid, UUID.randomUUID().toString());
                return signIn(exchange, uid);
            }
            case "/api/user/login/wxlogin.json": {
                String code = query.getOrDefault("code", "");
                if (code.isEmpty()) return result(REFUSED, "授权失败");
                if (!accounts.containsKey(code)) {
                    addAccount(code, UUID.randomUUID().toString());
                    accounts.get(code).weChat = true;
                }
                return signIn(exchange, code);
            }
            case "/api/user/login/loginOut.json":
                sessions.values().removeIf(name -> name.equals(user));
                return result(OK, "已退出");
            case "/api/user/info/userClear.json":
                if (account == null) return result(REFUSED, "未登录");
                accounts.remove(user);
                sessions.values().removeIf(name -> name.equals(user));
                return result(OK, "已注销");
            case "/api/user/info/home.json":
            case "/api/user/info/wxhome.json": {
                if (account == null) return result(REFUSED, "未登录");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put(path.endsWith("wxhome.json") ? "nickname" : "uname", user);
                boolean vip = account.userLevel == 4 || account.expireAt > System.currentTimeMillis();
                data.put("userLevel", vip ? account.userLevel : 0);
                data.put("expireDate", vip && account.expireAt > 0 ? String.valueOf(account.expireAt) : "");
                Map<String, Object> reply = result(OK, "成功");
                reply.put("data", data);
                return reply;
            }
            case "/api/user/login/readParameter.json": {
                Map<String, Object> data = new LinkedHashMap<>();
                for (String key : query.getOrDefault("keys", "").split(",")) {
                    if (parameters.containsKey(key)) data.put(key, parameters.get(key));
                }
                Map<String, Object> reply = result(OK, "成功");
                reply.put("data", data);
                return reply;
            }
            case "/api/user/login/writeParameter.json":
                parameters.put(query.get("keys"), Integer.valueOf(query.get("vals")));
                return result(OK, "成功");
            case "/api/user/register/constellation.json": {
                Map<String, Object> reply = result(OK, "成功");
                reply.put("data", horoscopes.getOrDefault(Integer.valueOf(query.get("conType")), new ArrayList<>()));
                return reply;
            }
            case "/api/payOrder/createAliOrder.json":
            case "/api/payOrder/createWxOrder.json": {
                if (account == null) return result(REFUSED, "未登录");
                String orderNo = UUID.randomUUID().toString();
                orders.put(orderNo, user);
                Map<String, Object> reply = result(OK, "成功");
                reply.put("orderNo", orderNo);
                reply.put("paid", paid);
                return reply;
            }
            case "/api/alipay/payMessCallBack.json":
                return result(paid ? OK : 402, paid ? "已支付" : "未支付");
            default:
                if (path.startsWith("/mock/") && path.endsWith("/price")) return parameters;
                return result(NOT_REGISTERED, "no such endpoint: " + path);
        }
    }

    private Map<String, Object> signIn(HttpExchange exchange, String name) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, name);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + token + "; Path=/");
        return result(OK, "登录成功");
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION)) return pair[1];
            }
        }
        return null;
    }

    private static JsonObject body(HttpExchange exchange) {
        JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                String[] pair = part.split("=", 2);
                query.put(URLDecoder.decode(pair[0], "UTF-8"), pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
            }
        }
        return query;
    }
}
