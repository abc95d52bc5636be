/* Stand-in for the app's backend server (not part of the app): login-area routes, in memory, bound to 127.0.0.1. */
package stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final long TTL = 43199, CODE_MS = 300_000;

    static class User { long id; String phone, password, nickName, avatar, sex = "0", email; int score; }
    static class Ident { long id; String nick, avatar, secret; User user; }
    static class Code { String code; long exp; boolean used; }
    record Tok(User user, long exp) {}

    /** One area's routes, each area in a file of its own: route answers null for a path that isn't its. */
    interface Area {
        Object route(String m, String path, JsonObject p, User me);
        default void seed(JsonObject o) {}
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; });
    private final Random rnd = new SecureRandom();
    private long nextId = 10001;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Tok> tokens = new HashMap<>(), refresh = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, Ident> idents = new HashMap<>();
    private final Map<Integer, JsonObject> pages = new TreeMap<>();
    final List<JsonObject> owners = new ArrayList<>();
    private final List<Area> areas = List.of(new UtilArea(this), new ShopArea(this), new JoinMsgArea(this), new SocialArea(this), new HomeArea(this), new MyArea(this), new ConvArea(this));

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) throws IOException { return new StubServer(port); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public synchronized void addUser(String phone, String password) { add(phone, password); }

    private User add(String phone, String password) {
        User u = new User();
        u.id = nextId++; u.phone = phone; u.password = password; u.nickName = phone;
        users.put(phone, u);
        return u;
    }

    public synchronized void putPage(int id, String title, String html) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id); g.addProperty("title", title); g.addProperty("content", html);
        pages.put(id, g);
    }

    /** JSON {users:[{phone,password,nickName?}], pages:[{id,title,content,...}], owners:[{id,houseId,houseName,phone,userType}]} */
    public synchronized void seed(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement e : arr(o, "users")) {
            JsonObject u = e.getAsJsonObject();
            User x = add(s(u, "phone"), s(u, "password"));
            if (u.has("nickName")) x.nickName = s(u, "nickName");
        }
        for (JsonElement e : arr(o, "pages")) pages.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        for (JsonElement e : arr(o, "owners")) owners.add(e.getAsJsonObject());
        for (Area a : areas) a.seed(o);
    }

    /** The last code "sent" to phone for purpose register, forget or bind (null if none). */
    public synchronized String lastCode(String phone, String purpose) {
        Code c = codes.get(phone + "|" + purpose);
        return c == null ? null : c.code;
    }

    public static void main(String[] a) throws Exception {
        int port = 18080;
        String seed = null;
        for (int i = 0; i + 1 < a.length; i += 2) {
            if (a[i].equals("--port")) port = Integer.parseInt(a[i + 1]);
            else if (a[i].equals("--seed")) seed = a[i + 1];
        }
        StubServer s = start(port);
        if (seed != null) s.seed(Files.readString(Path.of(seed)));
        System.err.println("stub backend at " + s.baseUrl());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Object out;
        try {
            out = route(ex.getRequestMethod(), path, params(ex), ex.getRequestHeaders());
        } catch (Exception e) {
            out = env(500, "stub error: " + e, null);
        }
        boolean html = out instanceof String;
        byte[] b = (html ? (String) out : GSON.toJson(out)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + ";charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
        System.err.println("stub " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + (html ? "html" : ((Map<?, ?>) out).get("code")));
    }

    private synchronized Object route(String m, String path, JsonObject p, Headers h) {
        String tok = token(h);
        User me = caller(tok);
        if (path.startsWith("/API/pro/user-house/list/")) {
            String phone = path.substring(25);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : owners) if (phone.equals(s(o, "phone"))) l.add(o);
            return ok(l);
        }
        if (path.startsWith("/transfer/Show/web/")) {
            JsonObject g = pages.get(Integer.valueOf(path.substring(19)));
            return g == null ? env(404, "no page", null) : "<html><body>" + s(g, "content") + "</body></html>";
        }
        switch (m + " " + path) {
            case "GET /__stub/sms": return ok(lastCode(s(p, "phone"), s(p, "key")));
            case "POST /auth/oauth/token": return login(p);
            case "POST /auth/oauth/send/code": return sendCode(s(p, "phoneNumber"), s(p.has("params") ? p.getAsJsonObject("params") : p, "key"));
            case "POST /auth/oauth/send/phoneCode": return sendCode(s(p, "phone"), "bind");
            case "POST /auth/oauth/checkCode": {
                String phone = s(p, "phone"), key = s(p, "key"), e = useCode(phone, key, s(p, "code"));
                if (e != null) return env(500, e, null);
                verified.put(phone + "|" + key, System.currentTimeMillis() + CODE_MS);
                return ok(null);
            }
            case "POST /api/user/api/register": {
                String phone = s(p, "userName"), pw = s(p, "password");
                if (users.containsKey(phone)) return env(500, "该手机号已注册", null);
                if (empty(pw)) return env(500, "请输入密码", null);
                if (!verified(phone, "register")) return env(500, "请先验证手机号", null);
                add(phone, pw);
                return ok(null);
            }
            case "POST /api/user/api/reset": {
                User u = users.get(s(p, "userName"));
                String pw = s(p, "password");
                if (u == null) return env(500, "用户不存在", null);
                if (empty(pw)) return env(500, "请输入密码", null);
                if (!verified(u.phone, "forget")) return env(500, "请先验证手机号", null);
                u.password = pw;
                revoke(u);
                return ok(null);
            }
            case "POST /system/oauth/party/signThirdParty": {
                String openid = s(p, "openid");
                if (empty(openid)) return env(500, "缺少openid", null);
                Ident i = idents.computeIfAbsent(s(p, "appType") + ":" + openid, k -> {
                    Ident n = new Ident();
                    n.id = nextId++; n.nick = s(p, "nikeName"); n.avatar = s(p, "headImgUrl"); n.secret = newToken();
                    return n;
                });
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("status", i.user == null ? 0 : 1);
                d.put("userId", i.user == null ? i.id : i.user.id);
                d.put("userName", i.user == null ? null : i.user.phone);
                d.put("password", i.user == null ? null : i.secret);
                d.put("appType", p.get("appType"));
                return ok(d);
            }
            case "POST /api/user/api/bindingPhone": {
                String phone = s(p, "phone"), pw = s(p, "password");
                Ident i = null;
                for (Ident x : idents.values()) if (String.valueOf(x.id).equals(s(p, "userId"))) i = x;
                if (i == null) return env(500, "第三方账号不存在", null);
                if (i.user != null) return env(500, "该账号已绑定手机号", null);
                if (empty(pw)) return env(500, "请输入密码", null);
                User u = users.get(phone);
                if (u != null && !u.password.equals(pw)) return env(500, "该手机号已注册,密码错误", null);
                String e = useCode(phone, "bind", s(p, "code"));
                if (e != null) return env(500, e, null);
                if (u == null) {
                    u = add(phone, pw);
                    if (!empty(i.nick)) u.nickName = i.nick;
                    if (i.avatar != null && i.avatar.startsWith("http")) u.avatar = i.avatar;
                }
                i.user = u;
                return ok(null);
            }
            case "GET /API/register/getcheckcode": {
                Map<String, Object> r = sendCode(s(p, "phone"), "bound");
                if (r.get("code").equals(200)) r.put("data", Map.of("code", lastCode(s(p, "phone"), "bound")));
                return r;
            }
            case "POST /API/login/bound": {
                String phone = s(p, "phone"), e = useCode(phone, "bound", s(p, "checkCode"));
                if (e != null) return env(500, e, null);
                User u = users.get(phone);
                if (u == null) {
                    verified.put(phone + "|bound", System.currentTimeMillis() + CODE_MS);
                    return env(1002, "请设置密码", null);
                }
                return bound(u, p);
            }
            case "POST /API/register/othercreate": {
                String phone = s(p, "phone"), pw = s(p, "password");
                if (users.containsKey(phone)) return env(500, "该手机号已注册", null);
                if (empty(pw)) return env(500, "请输入密码", null);
                if (!verified(phone, "bound")) return env(500, "请先验证手机号", null);
                User u = add(phone, pw);
                if (!empty(s(p, "nikename"))) u.nickName = s(p, "nikename");
                return bound(u, p);
            }
            case "GET /manage/hjshWeb/getlist": {
                Map<String, Object> r = ok(new ArrayList<>(pages.values()));
                r.put("rows", r.get("data"));
                r.put("total", pages.size());
                return r;
            }
            case "GET /system/user/getInfo": {
                if (me == null) return env(401, "请先登录", null);
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("userId", me.id); u.put("userName", me.phone); u.put("nickName", me.nickName); u.put("avatar", me.avatar);
                u.put("sex", me.sex); u.put("phonenumber", me.phone); u.put("email", me.email); u.put("userScore", me.score);
                Map<String, Object> r = ok(u);
                r.put("user", u);
                return r;
            }
            case "POST /system/user/editpwd": {
                if (me == null) return env(401, "请先登录", null);
                String pw = s(p, "password");
                if (!me.password.equals(s(p.has("params") ? p.getAsJsonObject("params") : p, "oldPwd"))) return env(500, "旧密码错误", null);
                if (empty(pw)) return env(500, "请输入新密码", null);
                me.password = pw;
                revoke(me);
                return ok(null);
            }
            case "DELETE /auth/token/logout":
                tokens.remove(tok);
                return ok(null);
        }
        for (Area a : areas) {
            Object r = a.route(m, path, p, me);
            if (r != null) return r;
        }
        return env(404, "no route " + m + " " + path, null);
    }

    private Object login(JsonObject p) {
        if (!"app".equals(s(p, "client_id"))) return Map.of("code", 1, "msg", "客户端认证失败");
        User u;
        if ("password".equals(s(p, "grant_type"))) {
            u = users.get(s(p, "username"));
            String pw = s(p, "password");
            boolean ok = u != null && u.password.equals(pw);
            for (Ident i : idents.values()) ok |= u != null && i.user == u && i.secret.equals(pw);
            if (!ok) return Map.of("code", 1, "msg", "用户名或密码错误");
        } else if ("refresh_token".equals(s(p, "grant_type"))) {
            Tok t = refresh.remove(s(p, "refresh_token"));
            if (t == null || t.exp < System.currentTimeMillis()) return Map.of("code", 1, "msg", "refresh_token无效");
            u = t.user;
        } else return Map.of("code", 1, "msg", "不支持的grant_type");
        String a = newToken(), r = newToken();
        long now = System.currentTimeMillis();
        tokens.put(a, new Tok(u, now + TTL * 1000));
        refresh.put(r, new Tok(u, now + 30 * 86400_000L));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0); m.put("access_token", a); m.put("token_type", "bearer"); m.put("refresh_token", r);
        m.put("expires_in", TTL); m.put("scope", "server"); m.put("user_id", u.id); m.put("username", u.phone);
        return m;
    }

    /** Links the third-party identity (type, openid) to u and answers {token, id} for the event path. */
    private Object bound(User u, JsonObject p) {
        Ident i = idents.computeIfAbsent(s(p, "type") + ":" + s(p, "openid"), k -> {
            Ident n = new Ident();
            n.id = nextId++; n.secret = newToken();
            return n;
        });
        i.user = u;
        String a = newToken();
        tokens.put(a, new Tok(u, System.currentTimeMillis() + TTL * 1000));
        return ok(Map.of("token", a, "id", String.valueOf(u.id)));
    }

    private Map<String, Object> sendCode(String phone, String key) {
        if (phone == null || !phone.matches("1\\d{10}")) return env(500, "请输入正确的手机号码", null);
        if (!List.of("register", "forget", "bind", "bound").contains(String.valueOf(key))) return env(500, "key错误", null);
        if (key.equals("register") && users.containsKey(phone)) return env(500, "该手机号已注册", null);
        if (key.equals("forget") && !users.containsKey(phone)) return env(500, "用户不存在", null);
        Code c = new Code();
        c.code = String.format("%06d", rnd.nextInt(1_000_000));
        c.exp = System.currentTimeMillis() + CODE_MS;
        codes.put(phone + "|" + key, c);
        return ok(newToken());
    }

    private String useCode(String phone, String key, String code) {
        Code c = codes.get(phone + "|" + key);
        if (c == null || c.used || !c.code.equals(code)) return "验证码错误";
        if (c.exp < System.currentTimeMillis()) return "验证码已过期";
        c.used = true;
        return null;
    }

    private boolean verified(String phone, String key) {
        Long v = verified.remove(phone + "|" + key);
        return v != null && v > System.currentTimeMillis();
    }

    private void revoke(User u) {
        tokens.values().removeIf(t -> t.user == u);
        refresh.values().removeIf(t -> t.user == u);
    }

    private static String token(Headers h) {
        String a = h.getFirst("Authorization");
        String t = a != null && a.startsWith("Bearer ") ? a.substring(7).trim() : "";
        return t.isEmpty() ? String.valueOf(h.getFirst("userId")) : t;
    }

    User caller(String tok) {
        Tok t = tokens.get(tok);
        if (t == null || t.exp >= System.currentTimeMillis()) return t == null ? null : t.user;
        tokens.remove(tok);
        return null;
    }

    synchronized long newId() { return nextId++; }

    User user(String phone) { return users.get(phone); }

    private String newToken() { return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()); }

    static Map<String, Object> env(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("msg", msg); m.put("status", code == 200 ? 0 : 1); m.put("desc", msg); m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) { return env(200, "操作成功", data); }

    static boolean empty(String s) { return s == null || s.isEmpty(); }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject o, String k) { return o.has(k) ? o.getAsJsonArray(k) : new JsonArray(); }

    static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        form(p, ex.getRequestURI().getRawQuery());
        String b = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        if (String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("multipart/")) {
            // each part's Content-Disposition (its name and file name); the file bytes are not kept
            Matcher m = Pattern.compile("Content-Disposition: ([^\r\n]*)").matcher(b);
            while (m.find()) p.addProperty("part" + p.size(), m.group(1));
        } else if (b.startsWith("{")) JsonParser.parseString(b).getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey().trim(), e.getValue()));
        else if (b.startsWith("[")) p.add("body", JsonParser.parseString(b));
        else if (b.contains("=")) form(p, b);
        return p;
    }

    static void form(JsonObject p, String q) {
        if (q == null) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.addProperty(URLDecoder.decode(kv.substring(0, i), UTF_8).trim(), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }
}
