// Local replacement for the app's API server (NetApi.createService, endpoints of net/UserApi.java):
// a small JDK HttpServer on the loopback address that keeps users and orders in memory. Every reply
// is the envelope {status, message, result}; status 0 = ok, 10000 = a Huawei purchase that belongs
// to another user, anything else = refused. The price list comes from /localserver/prices.json on
// the class path (the same list for every position; its grant_* fields stay on the server).
// user_pay only creates an unpaid order; pay_callback marks that order paid (after the app's
// billing reported the payment) and huawei/pay records a purchased Huawei purchase; only then are
// VIP days or uses granted. A WeChat order carries the app id, the merchant id and a sign made with
// the merchant key, all from /localserver/wechat_pay.properties (WeChat, not here, checks the sign).
// Start with ApiServer.start(port) (0 = free port), which returns the
// base URL for the setting imgcompress.api.base; main() runs it by hand.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;

public final class ApiServer {
    private static final String PATH = "/cosmos/image-zip/";
    private static final String LIFETIME = "2100-01-01 00:00:00";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final long DAY_MS = 24L * 3600 * 1000;
    /** Uses granted to a user whose invite link brought in a new user. */
    private static final int INVITE_REWARD = 1;

    private static ApiServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject prices;
    private final Properties weChatPay = new Properties();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> hwPurchaseOwners = new HashMap<>();
    private HttpServer server;

    private static final class User {
        String userId;
        String openidKey;
        String nickName;
        int vipType;
        long vipUntil;
        boolean lifetime;
        int usageCount;
    }

    private static final class Order {
        String tradeId;
        String userId;
        int type;
        boolean paid;
    }

    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private ApiServer() throws IOException {
        try (InputStream in = resource("/localserver/prices.json")) {
            prices = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        try (InputStream in = resource("/localserver/wechat_pay.properties")) {
            weChatPay.load(in);
        }
    }

    private static InputStream resource(String path) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException(path + " not on the class path");
        }
        return in;
    }

    /** Starts a fresh server (empty users and orders), stopping one started before; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        ApiServer api = new ApiServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        api.server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        api.server.createContext(PATH, api::handle);
        api.server.start();
        running = api;
        return "http://" + loopback.getHostAddress() + ":" + api.server.getAddress().getPort() + PATH;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server at " + base);
        System.out.println("point the app at it with -Dimgcompress.api.base=" + base);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String endpoint = exchange.getRequestURI().getPath().substring(PATH.length());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonElement result;
            synchronized (this) {
                result = dispatch(endpoint, query, exchange);
            }
            reply.addProperty("status", 0);
            reply.addProperty("message", "ok");
            reply.add("result", result);
        } catch (Refused e) {
            reply.addProperty("status", e.status);
            reply.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.addProperty("status", 1);
            reply.addProperty("message", "bad request: " + e.getMessage());
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(String endpoint, Map<String, String> q, HttpExchange exchange)
            throws Refused, IOException {
        switch (endpoint) {
            case "user_login":
                return login(q);
            case "user_info":
                return userReply(user(q.get("user_id")));
            case "user_usage_update":
                return useOnce(user(q.get("user_id")));
            case "user_close":
                return close(user(q.get("user_id")));
            case "vip_purchase_list":
                return priceList();
            case "user_pay":
                return pay(q);
            case "pay_callback":
                return payCallback(q);
            case "huawei/pay":
                return huaweiPay(q, readBody(exchange));
            default:
                throw new Refused(404, "unknown endpoint " + endpoint);
        }
    }

    // user_login?openid&openid_type&platform&nick_name&invite_uid: finds or registers the account;
    // invite_uid is the inviter's id, raw or as the share link carries it (URL-safe Base64, no padding).
    private JsonElement login(Map<String, String> q) throws Refused {
        String openid = required(q, "openid");
        String key = q.getOrDefault("openid_type", "") + ":" + openid;
        User user = null;
        for (User u : users.values()) {
            if (u.openidKey.equals(key)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            user.openidKey = key;
            users.put(user.userId, user);
            String invite = q.getOrDefault("invite_uid", "");
            User inviter = null;
            for (User u : users.values()) {
                if (invite.equals(u.userId) || invite.equals(Base64.getUrlEncoder().withoutPadding()
                        .encodeToString(u.userId.getBytes(StandardCharsets.UTF_8)))) {
                    inviter = u;
                }
            }
            if (inviter != null && inviter != user) {
                inviter.usageCount += INVITE_REWARD;
            }
        }
        String nick = q.get("nick_name");
        if (nick != null && !nick.isEmpty()) {
            user.nickName = nick;
        }
        return userReply(user);
    }

    private JsonElement useOnce(User user) throws Refused {
        if (user.usageCount <= 0) {
            throw new Refused(1, "no uses left");
        }
        user.usageCount--;
        return userReply(user);
    }

    private JsonElement close(User user) {
        JsonElement reply = userReply(user);
        users.remove(user.userId);
        hwPurchaseOwners.values().removeIf(user.userId::equals);
        return reply;
    }

    private JsonElement priceList() {
        JsonObject list = prices.deepCopy();
        for (JsonElement price : list.getAsJsonArray("vipPurchaseList")) {
            price.getAsJsonObject().remove("grant_vip_days");
            price.getAsJsonObject().remove("grant_usage_count");
        }
        return list;
    }

    // user_pay?user_id&pay_platform&pay_type&amount&extra_info: an unpaid order for a listed price.
    private JsonElement pay(Map<String, String> q) throws Refused {
        User user = user(q.get("user_id"));
        JsonObject price = priceOfType(Integer.parseInt(required(q, "pay_type")));
        int platform = Integer.parseInt(required(q, "pay_platform"));
        boolean offered = false;
        for (JsonElement payType : prices.getAsJsonArray("payTypeList")) {
            offered |= payType.getAsJsonObject().get("pay_type").getAsInt() == platform;
        }
        if (!offered) {
            throw new Refused(1, "pay platform " + platform + " not offered");
        }
        if (Math.abs(Double.parseDouble(required(q, "amount")) - price.get("price").getAsDouble()) > 0.001) {
            throw new Refused(1, "amount does not match the price");
        }
        Order order = new Order();
        order.tradeId = UUID.randomUUID().toString().replace("-", "");
        order.userId = user.userId;
        order.type = price.get("type").getAsInt();
        orders.put(order.tradeId, order);

        String amount = price.get("price").getAsString();
        String subject = price.get("type_name").getAsString();
        String payInfo;
        if (platform == 1) {
            payInfo = "out_trade_no=" + order.tradeId + "&total_amount=" + amount + "&subject=" + subject;
        } else {
            Map<String, String> wx = new TreeMap<>();
            wx.put("appid", weChatPay.getProperty("appid"));
            wx.put("partnerid", weChatPay.getProperty("partnerid"));
            wx.put("prepayid", order.tradeId);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", weChatSign(wx));
            payInfo = gson.toJson(wx);
        }
        JsonObject result = new JsonObject();
        result.addProperty("payInfo", payInfo);
        result.addProperty("outerTradeId", order.tradeId);
        return result;
    }

    // WeChat Pay's sign: MD5 (upper-case hex) of the fields as key=value&... in key order, then &key=<merchant key>.
    private String weChatSign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        sorted.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        text.append("key=").append(weChatPay.getProperty("key"));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // pay_callback?appver&uid&tdid&payid: the app's billing reported this order as paid.
    private JsonElement payCallback(Map<String, String> q) throws Refused {
        Order order = orders.get(required(q, "payid"));
        if (order == null) {
            throw new Refused(1, "unknown order");
        }
        if (!order.userId.equals(q.get("uid"))) {
            throw new Refused(1, "order belongs to another user");
        }
        if (order.paid) {
            throw new Refused(1, "order already paid");
        }
        User user = user(order.userId);
        order.paid = true;
        grant(user, priceOfType(order.type));
        return userReply(user);
    }

    // POST huawei/pay?user_id&pay_type&extra_info, body: the purchase data of a Huawei purchase
    // (a restored one comes with pay_type -1 and is identified by the body's productId).
    private JsonElement huaweiPay(Map<String, String> q, String body) throws Refused {
        User user = user(q.get("user_id"));
        JsonObject purchase = JsonParser.parseString(body).getAsJsonObject();
        String token = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : "";
        if (token.isEmpty()) {
            throw new Refused(1, "purchase without token");
        }
        if (!purchase.has("purchaseState") || purchase.get("purchaseState").getAsInt() != 0) {
            throw new Refused(1, "purchase not paid");
        }
        String productId = purchase.has("productId") ? purchase.get("productId").getAsString() : "";
        JsonObject price = null;
        for (JsonElement p : prices.getAsJsonArray("vipPurchaseList")) {
            JsonObject extra = p.getAsJsonObject().getAsJsonObject("extra_info");
            if (extra != null && productId.equals(extra.get("productId").getAsString())) {
                price = p.getAsJsonObject();
            }
        }
        if (price == null) {
            throw new Refused(1, "unknown product " + productId);
        }
        String payType = q.get("pay_type");
        if (payType != null && !payType.equals("-1") && Integer.parseInt(payType) != price.get("type").getAsInt()) {
            throw new Refused(1, "pay_type does not match the product");
        }
        String owner = hwPurchaseOwners.get(token);
        if (owner != null && !owner.equals(user.userId)) {
            throw new Refused(10000, "purchase belongs to another user");
        }
        if (owner == null) {
            hwPurchaseOwners.put(token, user.userId);
            Order order = new Order();
            order.tradeId = purchase.has("orderId") ? purchase.get("orderId").getAsString() : token;
            order.userId = user.userId;
            order.type = price.get("type").getAsInt();
            order.paid = true;
            orders.put(order.tradeId, order);
            grant(user, price);
        }
        return userReply(user);
    }

    private void grant(User user, JsonObject price) {
        int days = price.get("grant_vip_days").getAsInt();
        if (days < 0) {
            user.lifetime = true;
        } else if (days > 0) {
            user.vipUntil = Math.max(user.vipUntil, System.currentTimeMillis()) + days * DAY_MS;
        }
        if (days != 0) {
            user.vipType = price.get("type").getAsInt();
        }
        user.usageCount += price.get("grant_usage_count").getAsInt();
    }

    private JsonElement userReply(User user) {
        boolean vip = user.lifetime || user.vipUntil > System.currentTimeMillis();
        JsonObject info = new JsonObject();
        info.addProperty("user_id", user.userId);
        info.addProperty("nick_name", user.nickName == null ? "" : user.nickName);
        info.addProperty("is_vip", vip ? 1 : 0);
        info.addProperty("vip_purchase_type", vip ? user.vipType : 0);
        info.addProperty("vip_expire_time", user.lifetime ? LIFETIME
                : vip ? new SimpleDateFormat(TIME_FORMAT).format(new Date(user.vipUntil)) : "");
        info.addProperty("usage_count", user.usageCount);
        JsonObject result = new JsonObject();
        result.add("userInfo", info);
        return result;
    }

    private User user(String userId) throws Refused {
        User user = userId == null ? null : users.get(userId);
        if (user == null) {
            throw new Refused(1, "unknown user");
        }
        return user;
    }

    private JsonObject priceOfType(int type) throws Refused {
        for (JsonElement price : prices.getAsJsonArray("vipPurchaseList")) {
            if (price.getAsJsonObject().get("type").getAsInt() == type) {
                return price.getAsJsonObject();
            }
        }
        throw new Refused(1, "unknown price type " + type);
    }

    private static String required(Map<String, String> q, String name) throws Refused {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refused(1, "missing " + name);
        }
        return value;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(decode(name), decode(value));
        }
        return query;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}
