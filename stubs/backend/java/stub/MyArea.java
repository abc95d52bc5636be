/* Stand-in for the app's backend server (not part of the app): the My area's profile, feedback, community pickers and house bindings. */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.StubServer.arr;
import static stub.StubServer.empty;
import static stub.StubServer.env;
import static stub.StubServer.ok;
import static stub.StubServer.s;

/**
 * Communities come from the seed's "communities": [{id, name, city?, buildingList: [{id, building, unit, name,
 * unitNumber, floorNumber, houseList: [{id, houseNumber}]}]}]. The picker routes answer from it; house bindings
 * live in the server's owners list, which /API/pro/user-house/list/{phone} reads.
 */
class MyArea implements StubServer.Area {

    private final StubServer server;
    private final List<JsonObject> communities = new ArrayList<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();

    MyArea(StubServer server) {
        this.server = server;
    }

    @Override
    public void seed(JsonObject o) {
        for (JsonElement e : arr(o, "communities")) communities.add(e.getAsJsonObject());
    }

    @Override
    public Object route(String m, String path, JsonObject p, StubServer.User me) {
        if (path.startsWith("/API/pro/building/list/")) {
            JsonObject c = community(path.substring(23));
            if (c == null) return env(500, "小区不存在", null);
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonElement e : arr(c, "buildingList")) {
                JsonObject b = e.getAsJsonObject();
                l.add(Map.of("id", b.get("id").getAsInt(), "building", s(b, "building"), "unit", s(b, "unit")));
            }
            return ok(l);
        }
        if (path.startsWith("/API/pro/house/list/")) {
            JsonObject b = building(path.substring(20));
            if (b == null) return env(500, "楼宇不存在", null);
            List<Map<String, Object>> l = new ArrayList<>();
            for (JsonElement e : arr(b, "houseList")) {
                JsonObject h = e.getAsJsonObject();
                l.add(Map.of("id", h.get("id").getAsInt(), "name", s(h, "houseNumber")));
            }
            return ok(l);
        }
        if (path.startsWith("/API/pro/user-house/remove/")) {
            if (me == null) return env(401, "请先登录", null);
            String id = path.substring(27);
            boolean gone = server.owners.removeIf(o -> id.equals(s(o, "id")) && me.phone.equals(s(o, "phone")));
            return gone ? ok(null) : env(500, "未找到该房屋", null);
        }
        switch (m + " " + path) {
            case "GET /API/pro/village/list/region": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (JsonObject c : communities) {
                    if (p.has("city") && c.has("city") && !s(p, "city").equals(s(c, "city"))) continue;
                    l.add(Map.of("id", c.get("id").getAsInt(), "name", s(c, "name")));
                }
                return ok(l);
            }
            case "GET /API/community/getCommunity":
                return ok(communities);
            case "GET /API/pro/user-house/add": {
                if (me == null) return env(401, "请先登录", null);
                if (!me.phone.equals(s(p, "phone"))) return env(500, "只能绑定本人手机号", null);
                String houseName = houseName(s(p, "houseId"));
                if (houseName == null) return env(500, "房屋不存在", null);
                for (JsonObject o : server.owners) {
                    if (me.phone.equals(s(o, "phone")) && s(p, "houseId").equals(s(o, "houseId"))) return env(500, "该房屋已绑定", null);
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", server.newId());
                o.addProperty("houseId", Integer.valueOf(s(p, "houseId")));
                o.addProperty("houseName", houseName);
                o.addProperty("phone", me.phone);
                o.addProperty("userType", Integer.valueOf(s(p, "userType")));
                o.addProperty("check", false);
                server.owners.add(o);
                return ok(null);
            }
            case "POST /system/user/update": {
                if (me == null) return env(401, "请先登录", null);
                if (empty(s(p, "nickName"))) return env(500, "请输入用户名", null);
                me.nickName = s(p, "nickName");
                me.sex = s(p, "sex");
                me.email = s(p, "email");
                me.avatar = empty(s(p, "avatar")) ? null : s(p, "avatar");
                return ok(null);
            }
            case "POST /api/feedback/api/user/commit": {
                if (me == null) return env(401, "请先登录", null);
                if (empty(s(p, "feedBackContent"))) return env(500, "请输入您要反馈的内容", null);
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("phone", me.phone);
                f.put("feedBackContent", s(p, "feedBackContent"));
                feedback.add(f);
                return env(200, "感谢您的反馈", null);
            }
            case "GET /__stub/feedback":
                return ok(feedback);
        }
        return null;
    }

    private JsonObject community(String id) {
        for (JsonObject c : communities) if (id.equals(s(c, "id"))) return c;
        return null;
    }

    private JsonObject building(String id) {
        for (JsonObject c : communities) {
            for (JsonElement e : arr(c, "buildingList")) if (id.equals(s(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** "community building-unit-house" for a seeded house id, or null. */
    private String houseName(String houseId) {
        for (JsonObject c : communities) {
            for (JsonElement b : arr(c, "buildingList")) {
                for (JsonElement h : arr(b.getAsJsonObject(), "houseList")) {
                    if (String.valueOf(houseId).equals(s(h.getAsJsonObject(), "id"))) {
                        JsonObject bo = b.getAsJsonObject();
                        return s(c, "name") + s(bo, "building") + "栋" + s(bo, "unit") + "单元" + s(h.getAsJsonObject(), "houseNumber");
                    }
                }
            }
        }
        return null;
    }
}
