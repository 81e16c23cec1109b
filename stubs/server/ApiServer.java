package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Stand-in for the app's server (the real one can't be had): a plain JDK HTTP server answering
 * every endpoint the network clients call, in the JSON shapes they parse ({code, message, data}).
 * Users, tokens, orders and anniversaries live in memory. Billing answers unpaid: confirms never
 * pay, redeem codes are never valid, no user is ever a member, withdraw finds no balance.
 * It also serves the donation list page (/reward/reward_list_page.html) from the data file.
 *
 * Start: java -cp ... server.ApiServer [port] [data file]; port 0 (default) takes a free port.
 */
public final class ApiServer {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final HttpServer http;
    private final JsonObject data;
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, Long> refreshTokens = new HashMap<>();
    private final Map<String, JsonObject> usersByWxCode = new HashMap<>();
    private final Map<Long, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    private final Map<String, JsonObject> batches = new LinkedHashMap<>();
    private final Map<Long, JsonObject> anniversaries = new LinkedHashMap<>();
    private final List<JsonObject> usage = new ArrayList<>();
    private long nextId = 1;

    public ApiServer(int port, String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on a free port (0) or the given one, reading stubs/server/server-data.json. */
    public static ApiServer start(int port) throws IOException {
        ApiServer s = new ApiServer(port, "stubs/server/server-data.json");
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        ApiServer s = new ApiServer(port, args.length > 1 ? args[1] : "stubs/server/server-data.json");
        s.http.start();
        System.out.println("hzsound.base_url=" + s.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject body = readBody(ex);
        if (method.equals("GET") && path.equals("/reward/reward_list_page.html")) {
            send(ex, 200, "text/html; charset=utf-8", rewardPage());
            return;
        }
        JsonElement reply;
        try {
            reply = route(ex, method, path, query, body);
        } catch (RuntimeException e) {
            reply = result(400, "请求参数错误", null);
        }
        if (reply == null) {
            send(ex, 404, result(404, "接口不存在", null));
        } else {
            send(ex, 200, reply);
        }
    }

    private JsonElement route(HttpExchange ex, String m, String path, Map<String, String> q, JsonObject b) {
        if (m.equals("POST") && path.equals("/api/auth/wechat/login")) return login(b);
        if (m.equals("POST") && path.equals("/api/auth/token/refresh")) return refresh(bearer(ex));
        if (m.equals("POST") && path.equals("/api/app-usage/record")) {
            usage.add(b);
            return result(200, "success", null);
        }
        if (m.equals("GET") && path.equals("/api/app-membership/plans")) {
            return result(200, "success", data.get("plans"));
        }
        if (m.equals("GET") && path.equals("/api/app-release/list")) return releases(q.get("market"));

        JsonObject user = user(ex);
        if (user == null) return result(401, "Token expired or invalid", null);
        long uid = user.get("userId").getAsLong();
        switch (m + " " + path) {
            case "GET /api/user/info":
                return result(200, "success", user);
            case "DELETE /api/user/account":
                users.remove(uid);
                tokens.values().removeIf(v -> v == uid);
                refreshTokens.values().removeIf(v -> v == uid);
                usersByWxCode.values().removeIf(u -> u.get("userId").getAsLong() == uid);
                anniversaries.values().removeIf(a -> a.get("userId").getAsLong() == uid);
                return result(200, "账号已注销", null);
            case "POST /api/app-membership/wechat/prepay":
                return prepay(uid, b);
            case "POST /api/membership/wechat/confirm":
                return orders.containsKey(str(b, "orderNo"))
                        ? result(400, "订单未支付", null) : result(404, "订单不存在", null);
            case "GET /api/referral/my-code":
                return result(200, "success", referralCode(user));
            case "POST /api/referral/redeem":
                return redeemReferral(user, str(b, "code"));
            case "GET /api/referral/my-account":
                return result(200, "success", referralAccount(user));
            case "POST /api/referral/withdraw":
                return result(400, "可提现余额不足", null);
            case "GET /api/batch/config":
                return result(200, "success", data.get("batch"));
            case "POST /api/batch/prepay":
                return batchPrepay(uid, b);
            case "POST /api/batch/confirm":
                return batches.containsKey(str(b, "batchNo"))
                        ? result(400, "订单未支付", null) : result(404, "订单不存在", null);
            case "GET /api/batch/my-orders":
                return page(ownedBy(batches.values(), uid), q);
            case "GET /api/batch/my-codes":
                // 兑换码只在订单支付后生成，未支付的订单没有码
                return page(new ArrayList<>(), q);
            case "POST /api/redeem/exchange":
                return result(400, "兑换码无效", null);
            case "GET /api/anniversaries": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : ownedBy(anniversaries.values(), uid)) {
                    String type = q.get("type");
                    if (type == null || type.isEmpty() || type.equals(str(a, "type"))) list.add(withDays(a));
                }
                return result(200, "success", GSON.toJsonTree(list));
            }
            case "POST /api/anniversaries": {
                JsonObject a = b.deepCopy();
                long id = nextId++;
                a.addProperty("id", id);
                a.addProperty("userId", uid);
                anniversaries.put(id, a);
                return result(200, "success", withDays(a));
            }
            default:
                break;
        }
        if (path.startsWith("/api/anniversaries/")) {
            long id = Long.parseLong(path.substring("/api/anniversaries/".length()));
            JsonObject a = anniversaries.get(id);
            if (a == null || a.get("userId").getAsLong() != uid) return result(404, "纪念日不存在", null);
            switch (m) {
                case "GET":
                    return result(200, "success", withDays(a));
                case "PUT":
                    JsonObject n = b.deepCopy();
                    n.addProperty("id", id);
                    n.addProperty("userId", uid);
                    anniversaries.put(id, n);
                    return result(200, "success", withDays(n));
                case "DELETE":
                    anniversaries.remove(id);
                    return result(200, "删除成功", null);
                default:
                    break;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- sign-in and users

    private JsonElement login(JsonObject b) {
        String code = str(b, "code");
        if (code == null || code.isEmpty()) return result(400, "授权码无效", null);
        // Any non-empty code is accepted, and the same code always maps to the same user. A real
        // WeChat sign-in has the server exchange the code with WeChat's OAuth service, and there a
        // code works only once.
        JsonObject user = usersByWxCode.get(code);
        if (user == null) {
            user = new JsonObject();
            long id = nextId++;
            user.addProperty("userId", id);
            user.addProperty("nickname", "微信用户" + id);
            user.addProperty("avatarUrl", "");
            user.addProperty("vip", false);
            usersByWxCode.put(code, user);
            users.put(id, user);
        }
        user.addProperty("lastLoginTime", LocalDateTime.now().format(TIME));
        JsonObject d = issueTokens(user.get("userId").getAsLong());
        d.add("userInfo", user);
        JsonObject membership = new JsonObject();
        membership.addProperty("vip", false);
        d.add("membershipInfo", membership);
        return result(200, "登录成功", d);
    }

    private JsonElement refresh(String refreshToken) {
        Long uid = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (uid == null || !users.containsKey(uid)) return result(401, "Refresh token expired or invalid", null);
        return result(200, "success", issueTokens(uid));
    }

    private JsonObject issueTokens(long uid) {
        JsonObject d = new JsonObject();
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens.put(token, uid);
        refreshTokens.put(refreshToken, uid);
        d.addProperty("token", token);
        d.addProperty("refreshToken", refreshToken);
        return d;
    }

    private JsonObject user(HttpExchange ex) {
        String token = bearer(ex);
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    // ---------------------------------------------------------------- billing (always unpaid)

    private JsonObject plan(int planId) {
        for (JsonElement e : data.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("planId").getAsInt() == planId) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonElement prepay(long uid, JsonObject b) {
        JsonObject plan = plan(b.get("planId").getAsInt());
        if (plan == null) return result(404, "套餐不存在", null);
        long now = System.currentTimeMillis();
        JsonObject d = payFields(str(b, "appId"), "timestamp", now);
        String orderNo = "VO" + System.currentTimeMillis() + (nextId++);
        d.addProperty("orderNo", orderNo);
        d.addProperty("planName", str(plan, "name"));
        d.addProperty("amount", plan.get("price").getAsDouble());
        d.addProperty("durationDays", plan.get("durationDays").getAsInt());
        d.addProperty("status", "NOTPAY");
        JsonObject order = d.deepCopy();
        order.addProperty("userId", uid);
        orders.put(orderNo, order);
        return payResult(d, now);
    }

    private JsonElement batchPrepay(long uid, JsonObject b) {
        JsonObject plan = plan(b.get("planId").getAsInt());
        if (plan == null) return result(404, "套餐不存在", null);
        JsonObject batch = data.getAsJsonObject("batch");
        int quantity = b.get("quantity").getAsInt();
        if (quantity < 1 || quantity > batch.get("maxQuantity").getAsInt()) return result(400, "购买数量超出范围", null);
        double discount = 1.0;
        for (JsonElement e : batch.getAsJsonArray("tiers")) {
            JsonObject t = e.getAsJsonObject();
            if (quantity >= t.get("quantity").getAsInt()) discount = Math.min(discount, t.get("discount").getAsDouble());
        }
        double unit = plan.get("price").getAsDouble();
        double actual = Math.round(unit * discount * 100) / 100.0;
        long now = System.currentTimeMillis();
        JsonObject d = payFields(str(b, "appId"), "timeStamp", now);
        String batchNo = "BO" + System.currentTimeMillis() + (nextId++);
        d.addProperty("batchNo", batchNo);
        d.addProperty("planName", str(plan, "name"));
        d.addProperty("quantity", quantity);
        d.addProperty("unitPrice", unit);
        d.addProperty("discount", discount);
        d.addProperty("actualUnitPrice", actual);
        d.addProperty("totalAmount", Math.round(actual * quantity * 100) / 100.0);
        d.addProperty("totalDurationDays", plan.get("durationDays").getAsInt() * quantity);
        d.addProperty("status", "UNPAID");
        JsonObject order = d.deepCopy();
        order.addProperty("id", nextId++);
        order.addProperty("userId", uid);
        batches.put(batchNo, order);
        return payResult(d, now);
    }

    /**
     * WeChat Pay's app-side fields: the data file's merchant id, and a sign made as WeChat Pay
     * makes it (upper-case MD5 of the fields sorted by name, then key=the merchant's key).
     */
    private JsonObject payFields(String appId, String timestampKey, long now) {
        JsonObject merchant = data.getAsJsonObject("merchant");
        Map<String, String> f = new TreeMap<>();
        f.put("appid", appId);
        f.put("partnerid", str(merchant, "mchId"));
        // The prepay id is generated locally. A real one is issued by WeChat Pay's order API, so
        // no WeChat Pay order stands behind this id.
        f.put("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        f.put("package", "Sign=WXPay");
        f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        f.put("timestamp", String.valueOf(now / 1000));
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        signed.append("key=").append(str(merchant, "apiKey"));
        JsonObject d = new JsonObject();
        d.addProperty("appId", appId);
        d.addProperty("partnerId", f.get("partnerid"));
        d.addProperty("prepayId", f.get("prepayid"));
        d.addProperty("package", f.get("package"));
        d.addProperty("nonceStr", f.get("noncestr"));
        d.addProperty(timestampKey, f.get("timestamp"));
        d.addProperty("sign", md5(signed.toString()).toUpperCase());
        return d;
    }

    /** The app signs with the reply's own timestamp first, so it is the one the sign was made with. */
    private static JsonObject payResult(JsonObject d, long now) {
        JsonObject r = result(200, "success", d);
        r.addProperty("timestamp", now);
        return r;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- donation list page

    private String rewardPage() {
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : data.getAsJsonArray("rewards")) {
            JsonObject r = e.getAsJsonObject();
            rows.append(String.format(Locale.ROOT, "<tr><td>%s</td><td>¥%.2f</td><td>%s</td></tr>\n",
                    str(r, "nickname"), r.get("amount").getAsDouble(), str(r, "date")));
        }
        return "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>打赏列表</title>\n</head>\n<body>\n<h3>打赏列表</h3>\n"
                + "<p>感谢每一位打赏的朋友！</p>\n<table>\n" + rows + "</table>\n</body>\n</html>\n";
    }

    // ---------------------------------------------------------------- referral

    private JsonObject referralCode(JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("code", String.format("HZ%06d", user.get("userId").getAsLong()));
        d.addProperty("status", "ACTIVE");
        return d;
    }

    private JsonElement redeemReferral(JsonObject user, String code) {
        for (JsonObject u : users.values()) {
            if (str(referralCode(u), "code").equalsIgnoreCase(code == null ? "" : code.trim())) {
                if (u == user) return result(400, "不能使用自己的推荐码", null);
                if (user.has("referrerId")) return result(400, "已绑定推荐人", null);
                user.addProperty("referrerId", u.get("userId").getAsLong());
                return result(200, "绑定成功", null);
            }
        }
        return result(400, "推荐码不存在", null);
    }

    private JsonObject referralAccount(JsonObject user) {
        JsonObject d = referralCode(user);
        JsonObject cfg = data.getAsJsonObject("referral");
        int count = 0;
        for (JsonObject u : users.values()) {
            if (u.has("referrerId") && u.get("referrerId").getAsLong() == user.get("userId").getAsLong()) count++;
        }
        d.addProperty("totalEarned", 0.0);
        d.addProperty("balance", 0.0);
        d.addProperty("referralCount", count);
        d.add("commissionRate", cfg.get("commissionRate"));
        d.add("minWithdrawAmount", cfg.get("minWithdrawAmount"));
        d.add("withdrawals", new JsonArray());
        return d;
    }

    // ---------------------------------------------------------------- releases, anniversaries

    private JsonElement releases(String market) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("releases")) {
            if (market == null || market.isEmpty() || market.equalsIgnoreCase(str(e.getAsJsonObject(), "market"))) {
                out.add(e);
            }
        }
        return result(200, "success", out);
    }

    /** Adds the counts the list shows: days to the next occurrence, days since, years. */
    private static JsonObject withDays(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.remove("userId");
        LocalDate target;
        try {
            target = LocalDate.parse(str(a, "targetDate"));
        } catch (RuntimeException e) {
            return o;
        }
        LocalDate today = LocalDate.now();
        LocalDate next = target;
        if ("YEARLY".equals(str(a, "repeatType"))) {
            next = target.withYear(today.getYear());
            if (next.isBefore(today)) next = next.plusYears(1);
        } else if ("MONTHLY".equals(str(a, "repeatType"))) {
            next = target.plusMonths(Math.max(0, ChronoUnit.MONTHS.between(target, today)));
            if (next.isBefore(today)) next = next.plusMonths(1);
        }
        long until = ChronoUnit.DAYS.between(today, next);
        o.addProperty("daysUntilNext", until);
        o.addProperty("daysSinceStart", Math.max(0, ChronoUnit.DAYS.between(target, today)));
        o.addProperty("anniversaryYears", Math.max(0, next.getYear() - target.getYear()));
        o.addProperty("isToday", until == 0);
        o.addProperty("nextOccurrenceDate", next.toString());
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static List<JsonObject> ownedBy(Iterable<JsonObject> all, long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all) {
            if (o.get("userId").getAsLong() == uid) out.add(o);
        }
        return out;
    }

    private static JsonElement page(List<JsonObject> all, Map<String, String> q) {
        int page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 0;
        int size = q.containsKey("size") ? Math.max(1, Integer.parseInt(q.get("size"))) : 20;
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            content.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("content", content);
        d.addProperty("totalPages", (all.size() + size - 1) / size);
        d.addProperty("totalElements", all.size());
        d.addProperty("number", page);
        return result(200, "success", d);
    }

    private static JsonObject result(int code, String message, JsonElement d) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("message", message);
        if (d != null) r.add("data", d);
        r.addProperty("timestamp", System.currentTimeMillis());
        return r;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static JsonObject readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) return new JsonObject();
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement reply) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(reply));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
