/*
 * Stand-in for the SDK's back end (the sign-in and billing server behind usdk2), which cannot be had here.
 * JDK only. Run: java stubs/server/backend/BackEndStub.java <port> <appKey>
 * It listens on 127.0.0.1; the SDK reaches it with isTest 1 and -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Every request but the error log (/Log/error) is form-encoded and signed: sign = md5(fields sorted by key as key=value joined with & + appKey).
 * Replies are JSON; "data" is encrypted as CYJHThinkCrypt.decrypt undoes.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackEndStub {
    /** What was recorded: activated devices, orders, game reports (with "path"). */
    public final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    /** Error logs posted to /Log/error (unsigned). */
    public final List<Map<String, String>> errorLogs = Collections.synchronizedList(new ArrayList<>());
    /** An update notice for /Device/update (force, update_url, update_msg); empty means no update. */
    public final Map<String, Object> update = new ConcurrentHashMap<>();
    /** Fields added to (or replacing those of) the /Player/login data, e.g. actionType, updateMsg, updateUrl. */
    public final Map<String, Object> loginReply = new ConcurrentHashMap<>();
    /** When set, /Player/login refuses with this message. */
    public volatile String loginRefusal;

    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final AtomicLong orderCount = new AtomicLong();
    private final String appKey;
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        BackEndStub stub = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("back-end stand-in listening on 127.0.0.1:" + stub.port());
    }

    public static BackEndStub start(int port, String appKey) throws IOException {
        return new BackEndStub(port, appKey);
    }

    private BackEndStub(int port, String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String reply;
        if (path.equals("/Log/error")) {
            errorLogs.add(form);
            reply = ok(null);
        } else if (!sign(form).equals(form.get("sign"))) {
            reply = fail("签名错误");
        } else {
            reply = answer(path, form);
        }
        System.out.println(path + " " + summary(form) + " -> " + reply);
        byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, Map<String, String> form) {
        switch (path) {
            case "/Device/active":
                devices.add(pick(form, "device", "channel", "app"));
                return ok(null);
            case "/Device/update":
                return ok(update.isEmpty() ? "" : encrypt(0, json(update)));
            case "/Player/login":
                return login(form);
            case "/Pay/makeOrder":
                return makeOrder(form);
            case "/Game/selectServer":
            case "/Game/createRole":
            case "/Game/enterGame":
            case "/Game/gameReport":
                if (!loggedIn(form)) {
                    return fail("未登录或session已失效");
                }
                Map<String, String> report = pick(form, "player_uid", "server_id", "server_name", "role_id",
                        "role_name", "role_level", "action");
                report.put("path", path);
                reports.add(report);
                return ok(null);
            default:
                return null;
        }
    }

    private String login(Map<String, String> form) {
        String ext = URLDecoder.decode(form.getOrDefault("ext_data", ""), StandardCharsets.UTF_8);
        String token = field(ext, "token");
        String uid = field(ext, "uid");
        if (token.isEmpty() || uid.isEmpty()) {
            return fail("token或uid为空");
        }
        if (loginRefusal != null) {
            return fail(loginRefusal);
        }
        String playerUid = field(ext, "channel_code") + "_" + uid;
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(playerUid, session);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("player_uid", playerUid);
        data.put("session", session);
        data.put("ext", "");
        data.putAll(loginReply);
        return ok(encrypt(0, json(data)));
    }

    private String makeOrder(Map<String, String> form) {
        if (!loggedIn(form)) {
            return fail("未登录或session已失效");
        }
        long amount;
        try {
            amount = Long.parseLong(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return fail("金额有误");
        }
        Map<String, String> order = pick(form, "player_uid", "product_id", "amount", "cp_order_no", "server_id",
                "role_id", "role_name", "role_level", "vip");
        String orderNo = "T" + System.currentTimeMillis() + orderCount.incrementAndGet();
        order.put("order_no", orderNo);
        orders.add(order);
        return ok(encrypt(0, json(Collections.singletonMap("order_no", orderNo))));
    }

    private boolean loggedIn(Map<String, String> form) {
        String session = sessions.get(form.getOrDefault("player_uid", ""));
        return session != null && session.equals(form.get("session"));
    }

    private String sign(Map<String, String> form) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(form).entrySet()) {
            if (!e.getKey().equals("sign")) {
                text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(text + appKey);
    }

    /** Expiry (10 digits, 0 for none) + text, base64, plus the md5-of-key bytes mod 256, URL-safe base64 without padding. */
    public String encrypt(long expire, String text) {
        byte[] data = Base64.getEncoder().encode((String.format("%010d", expire) + text).getBytes(StandardCharsets.UTF_8));
        byte[] key = md5(appKey).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] + key[i % key.length]);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
    }

    private static String ok(String data) {
        return data == null ? "{\"code\":1,\"msg\":\"ok\"}" : "{\"code\":1,\"msg\":\"ok\",\"data\":\"" + data + "\"}";
    }

    private static String fail(String msg) {
        return "{\"code\":0,\"msg\":" + quote(msg) + "}";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static Map<String, String> pick(Map<String, String> form, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            if (form.containsKey(key)) {
                picked.put(key, form.get(key));
            }
        }
        return picked;
    }

    private static String summary(Map<String, String> form) {
        return pick(form, "channel", "app", "player_uid", "amount", "cp_order_no", "server_id", "role_id",
                "action").toString();
    }

    /** A string or number field of a flat JSON object, "" when absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))")
                .matcher(json);
        return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2);
    }

    private static String json(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> e : map.entrySet()) {
            sb.append(sb.length() == 1 ? "" : ",").append(quote(e.getKey())).append(':');
            sb.append(e.getValue() instanceof Number ? e.getValue().toString() : quote(String.valueOf(e.getValue())));
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
