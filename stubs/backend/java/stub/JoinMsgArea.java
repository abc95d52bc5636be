/* Stand-in for the app's backend server (not part of the app): the store, merchant and deliveryman applications with
   their apply state, and the message centre (list by type, mark read, delete, unread count), in memory. */
package stub;

import static stub.StubServer.arr;
import static stub.StubServer.empty;
import static stub.StubServer.env;
import static stub.StubServer.ok;
import static stub.StubServer.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public class JoinMsgArea implements StubServer.Area {
    private static final Map<StubServer, WeakReference<JoinMsgArea>> AREAS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final String[] STORE_FIELDS = {"storeTypeId", "storeTypeName", "storeNames", "applyUserName", "applyUserPhone",
            "address", "doorStoreImages", "storeEnvironmentImages", "handsImages", "businessImages"};
    private static final String[] DELIVERY_FIELDS = {"userNames", "userPhone", "bankName", "bankCardNumber", "userIdCard", "handCardImages"};

    private final StubServer server;
    /** Applications by "userId|kind" (kind -1 store, 1 merchant, 0 deliveryman); "state" 1 pending, 2 passed, 3 refused. */
    private final Map<String, JsonObject> applications = new LinkedHashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();

    JoinMsgArea(StubServer server) {
        this.server = server;
        AREAS.put(server, new WeakReference<>(this));
    }

    /** This area of a running stand-in, for a test's checks. */
    public static JoinMsgArea of(StubServer server) { return AREAS.get(server).get(); }

    /** The application the user with this phone made for kind -1 (store), 1 (merchant) or 0 (deliveryman), or null. */
    public synchronized JsonObject application(String phone, int kind) {
        StubServer.User u = server.user(phone);
        return u == null ? null : applications.get(u.id + "|" + kind);
    }

    /** JSON {messages:[{phone,msgType,content,pushContent?,storeType?,takeoutType?}],
     *  applications:[{phone,kind(-1 store, 1 merchant, 0 deliveryman),state,msg?}]} */
    @Override
    public void seed(JsonObject o) {
        for (JsonElement e : arr(o, "messages")) {
            JsonObject m = e.getAsJsonObject();
            StubServer.User u = server.user(s(m, "phone"));
            if (u == null) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", server.newId()); r.put("userId", u.id); r.put("msgType", m.get("msgType").getAsInt());
            r.put("content", s(m, "content")); r.put("pushContent", s(m, "pushContent"));
            r.put("createTime", now()); r.put("isRead", -1);
            r.put("storeType", m.has("storeType") ? m.get("storeType").getAsInt() : 0);
            r.put("takeoutType", m.has("takeoutType") ? m.get("takeoutType").getAsInt() : 0);
            messages.add(0, r);
        }
        for (JsonElement e : arr(o, "applications")) {
            JsonObject a = e.getAsJsonObject();
            StubServer.User u = server.user(s(a, "phone"));
            if (u != null) applications.put(u.id + "|" + s(a, "kind"), a);
        }
    }

    @Override
    public Object route(String m, String path, JsonObject p, StubServer.User me) {
        boolean mine = path.startsWith("/api/msg/") || path.startsWith("/api/store_apply/") || path.startsWith("/api/delivery/api/");
        if (!mine) return null;
        if (me == null) return m.equals("GET") && path.equals("/api/msg/noReadCount") ? ok(0) : env(401, "请先登录", null);
        if (m.equals("GET") && path.startsWith("/api/msg/delete/")) {
            Map<String, Object> msg = message(path.substring(16), me);
            if (msg == null) return env(500, "消息不存在", null);
            messages.remove(msg);
            return env(200, "删除成功", null);
        }
        switch (m + " " + path) {
            case "GET /api/msg/list": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Map<String, Object> msg : messages) {
                    if (msg.get("userId").equals(me.id) && String.valueOf(msg.get("msgType")).equals(s(p, "msgType"))) l.add(msg);
                }
                int size = Math.max(1, p.has("pageSize") ? p.get("pageSize").getAsInt() : 10);
                int from = Math.min(l.size(), (Math.max(1, p.has("pageNum") ? p.get("pageNum").getAsInt() : 1) - 1) * size);
                List<Map<String, Object>> page = l.subList(from, Math.min(l.size(), from + size));
                Map<String, Object> r = ok(page);
                r.put("rows", page);
                r.put("total", l.size());
                return r;
            }
            case "POST /api/msg/update": {
                Map<String, Object> msg = message(s(p, "id"), me);
                if (msg == null) return env(500, "消息不存在", null);
                if ("1".equals(s(p, "read"))) msg.put("isRead", 1);
                return ok(null);
            }
            case "GET /api/msg/noReadCount": {
                int n = 0;
                for (Map<String, Object> msg : messages) if (msg.get("userId").equals(me.id) && msg.get("isRead").equals(-1)) n++;
                return ok(n);
            }
            case "GET /api/store_apply/info": return info(me, s(p, "storeType"));
            case "GET /api/delivery/api/info": return info(me, "0");
            case "POST /api/store_apply/insert": {
                String kind = s(p, "storeType");
                if (!"-1".equals(kind) && !"1".equals(kind)) return env(500, "店铺类型错误", null);
                return apply(me, kind, p, STORE_FIELDS);
            }
            case "POST /api/delivery/api/add": {
                if (s(p, "userIdCard") != null && s(p, "userIdCard").length() != 18) return env(500, "身份证号格式错误", null);
                return apply(me, "0", p, DELIVERY_FIELDS);
            }
        }
        return null;
    }

    private Object apply(StubServer.User me, String kind, JsonObject p, String[] required) {
        for (String f : required) if (empty(s(p, f))) return env(500, "缺少" + f, null);
        int state = state(me, kind);
        if (state == 1) return env(500, "申请正在审核中,请勿重复提交", null);
        if (state == 2) return env(500, "申请已通过", null);
        JsonObject a = p.deepCopy();
        a.addProperty("kind", kind);
        a.addProperty("state", 1);
        a.addProperty("createTime", now());
        applications.put(me.id + "|" + kind, a);
        return env(200, "提交成功,请等待审核", null);
    }

    /** The apply state as data; a decided application's note (the refusal reason) as msg. */
    private Object info(StubServer.User me, String kind) {
        JsonObject a = applications.get(me.id + "|" + kind);
        return env(200, a == null || empty(s(a, "msg")) ? "操作成功" : s(a, "msg"), state(me, kind));
    }

    /** 0 none, 1 pending, 2 passed, 3 refused. */
    private int state(StubServer.User me, String kind) {
        JsonObject a = applications.get(me.id + "|" + kind);
        return a == null ? 0 : a.get("state").getAsInt();
    }

    private Map<String, Object> message(String id, StubServer.User me) {
        for (Map<String, Object> msg : messages) {
            if (String.valueOf(msg.get("id")).equals(id) && msg.get("userId").equals(me.id)) return msg;
        }
        return null;
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()); }
}
