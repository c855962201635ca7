// Stand-in for the shop's app server (POST /app, request type in the "type" header), for local use only.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopServer {

    private static class User {
        String mobile, name, cname, password;

        User(String mobile, String name, String cname, String password) {
            this.mobile = mobile;
            this.name = name;
            this.cname = cname;
            this.password = password;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final List<User> users = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();     // mobile + "|" + msgNum -> code
    private final Map<String, String> lastCodes = new HashMap<>(); // mobile -> last code issued
    private final Map<String, String> tokens = new HashMap<>();    // token -> mobile
    private int msgCounter = 0;
    private final HttpServer server;

    public ShopServer(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("shop-data.json")) {
            if (in == null) throw new IOException("shop-data.json not found on the class path");
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.add(new User(str(u, "mobile"), str(u, "name"), str(u, "cname"), str(u, "password")));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static ShopServer start(int port) throws IOException {
        ShopServer s = new ShopServer(port);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Shop server at " + s.baseUrl() + "/app");
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (method.equals("POST") && path.equals("/app")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject reply = answer(ex.getRequestHeaders().getFirst("type"), parseForm(body));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
        } else if (method.equals("GET") && (path.startsWith("/h5/") || path.startsWith("/article/"))) {
            send(ex, 200, "text/html; charset=utf-8", "<html><body><p>商城页面（本地替身）</p></body></html>");
        } else {
            send(ex, 404, "text/plain; charset=utf-8", "Not Found");
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private JsonObject answer(String type, Map<String, String> form) {
        if (type == null) type = "";
        switch (type) {
            case "AppLogin": return login(form);
            case "UserRegisterByMobile": return sendCode(form.get("mobile"), false);
            case "UserResetPwdByMobile": return sendCode(form.get("mobile"), true);
            case "UserRegister": return register(form);
            case "UserResetPwd": return resetPwd(form);
            case "AppInfo": return obj("result", "success", "message", "ok", "url", baseUrl() + "/h5/index");
            case "UserIndex": return index();
            case "ProductFetchByProductSort": return products(form);
            case "UserGetUrlForArticleDetailById": return articleUrl(form.get("id"));
            default: return obj("result", "error", "errorCode", "99", "message", "未知请求");
        }
    }

    // ---- users, codes, tokens ----

    private JsonObject login(Map<String, String> form) {
        String loginName = form.get("loginName");
        String password = form.get("password");
        for (User u : users) {
            if (loginName != null && password != null
                    && (loginName.equals(u.mobile) || loginName.equals(u.name)) && password.equals(u.password)) {
                String token = randomHex(16);
                tokens.put(token, u.mobile);
                JsonObject reply = obj("result", "success", "errorCode", "0", "message", "登录成功",
                        "url", baseUrl() + "/h5/home?token=" + token);
                reply.add("obj", obj("token", token));
                return reply;
            }
        }
        return obj("result", "error", "errorCode", "1", "message", "账号或密码错误");
    }

    private JsonObject sendCode(String mobile, boolean mustBeRegistered) {
        if (mobile == null || mobile.isEmpty()) return obj("result", "error", "message", "请输入手机号");
        boolean registered = findUser(mobile) != null;
        if (registered && !mustBeRegistered) return obj("result", "error", "message", "该手机号已注册");
        if (!registered && mustBeRegistered) return obj("result", "error", "message", "该手机号未注册");
        String msgNum = String.valueOf(++msgCounter);
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + msgNum, code);
        lastCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        JsonObject reply = obj("result", "success", "message", "验证码已发送");
        reply.add("obj", obj("msgNum", msgNum));
        return reply;
    }

    /** True when check.mobile, check.msgNum and check.checkCode name an issued, unused code. */
    private boolean codeMatches(Map<String, String> form) {
        String code = codes.get(form.get("check.mobile") + "|" + form.get("check.msgNum"));
        return code != null && code.equals(form.get("check.checkCode"));
    }

    private JsonObject register(Map<String, String> form) {
        String mobile = form.get("check.mobile");
        if (!codeMatches(form)) return obj("result", "error", "message", "验证码错误");
        if (findUser(mobile) != null) return obj("result", "error", "message", "该手机号已注册");
        users.add(new User(mobile, form.get("name"), form.get("cname"), form.get("check.pwd")));
        codes.remove(mobile + "|" + form.get("check.msgNum"));
        return obj("result", "success", "message", "注册成功");
    }

    private JsonObject resetPwd(Map<String, String> form) {
        String mobile = form.get("check.mobile");
        if (!codeMatches(form)) return obj("result", "error", "message", "验证码错误");
        User u = findUser(mobile);
        if (u == null) return obj("result", "error", "message", "该手机号未注册");
        u.password = form.get("check.pwd");
        codes.remove(mobile + "|" + form.get("check.msgNum"));
        return obj("result", "success", "message", "密码修改成功");
    }

    private User findUser(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) return u;
        }
        return null;
    }

    // ---- catalogue ----

    private JsonObject index() {
        JsonArray categories = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject cat = obj("typeId", str(c, "typeId"), "typeName", str(c, "typeName"),
                    "_icon_url", str(c, "_icon_url"), "_mainImgId_url", str(c, "_mainImgId_url"));
            JsonArray first = new JsonArray();
            for (JsonObject p : productsOf(str(c, "typeId"))) {
                if (first.size() == 3) break;
                first.add(obj("productId", str(p, "productId"), "name", str(p, "name"),
                        "note", str(p, "note"), "_mainImgId_url", str(p, "_mainImgId_url")));
            }
            cat.add("productList", first);
            categories.add(cat);
        }
        JsonObject reply = obj("errorCode", "0", "message", "ok");
        reply.add("adList", data.getAsJsonArray("ads").deepCopy());
        reply.add("list", categories);
        reply.add("articleList", data.getAsJsonArray("articles").deepCopy());
        return reply;
    }

    private JsonObject products(Map<String, String> form) {
        String sortId = form.get("sortId");
        if (sortId == null || findById("categories", "typeId", sortId) == null) {
            JsonObject reply = obj("errorCode", "2", "message", "该分类不存在");
            reply.add("page", obj("maxPage", "0"));
            reply.add("list", new JsonArray());
            return reply;
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
        Comparator<JsonObject> bySales = Comparator.comparingLong(p -> p.get("sales").getAsLong());
        if (!"1".equals(form.get("priceAsc"))) byPrice = byPrice.reversed();
        if (!"1".equals(form.get("saleAsc"))) bySales = bySales.reversed();
        List<JsonObject> list = productsOf(sortId);
        list.sort(byPrice.thenComparing(bySales));

        int pageSize = Math.max(1, toInt(form.get("page.pageSize"), 10));
        int currentPage = Math.max(1, toInt(form.get("page.currentPage"), 1));
        int maxPage = (list.size() + pageSize - 1) / pageSize;
        JsonArray items = new JsonArray();
        for (int i = (currentPage - 1) * pageSize; i < Math.min(list.size(), currentPage * pageSize); i++) {
            JsonObject p = list.get(i);
            items.add(obj("productId", str(p, "productId"), "name", str(p, "name"),
                    "price", String.format(Locale.ROOT, "%.2f", p.get("price").getAsDouble()),
                    "sales", str(p, "sales"), "_mainImgId_url", str(p, "_mainImgId_url")));
        }
        JsonObject reply = obj("errorCode", "0", "message", "ok");
        reply.add("page", obj("currentPage", String.valueOf(currentPage),
                "pageSize", String.valueOf(pageSize), "maxPage", String.valueOf(maxPage)));
        reply.add("list", items);
        return reply;
    }

    private JsonObject articleUrl(String id) {
        if (id == null || findById("articles", "articleId", id) == null) {
            return obj("result", "error", "message", "文章不存在");
        }
        return obj("result", "success", "message", "ok", "url", baseUrl() + "/article/" + id);
    }

    private List<JsonObject> productsOf(String sortId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (sortId.equals(str(e.getAsJsonObject(), "sortId"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject findById(String array, String idField, String id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (id.equals(str(e.getAsJsonObject(), idField))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- helpers ----

    /** A JSON object from key/value pairs. */
    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
