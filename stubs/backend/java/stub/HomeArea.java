/* Stand-in for the app's backend server (not part of the app): the home page, weather, community notices, news and
   activities with their pages, and the entrance-guard registration (areas, dictionaries, selects, ID check, persons). */
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stub.StubServer.arr;
import static stub.StubServer.empty;
import static stub.StubServer.env;
import static stub.StubServer.ok;
import static stub.StubServer.s;

public class HomeArea implements StubServer.Area {
    /** How many notices and news items the home page carries. */
    private static final int HOME_ITEMS = 5;

    private final StubServer server;
    private final List<JsonObject> banners = new ArrayList<>(), featured = new ArrayList<>(), news = new ArrayList<>(),
            areas = new ArrayList<>(), selects = new ArrayList<>(), persons = new ArrayList<>();
    private final Map<String, String> weather = new HashMap<>();
    private final Map<String, List<JsonObject>> dics = new HashMap<>();

    HomeArea(StubServer server) {
        this.server = server;
    }

    /**
     * homeBanners:[{images,prop,url,bannerTypes}], homeFeatured:[{...}], news:[{id,mtype (1 notice, 2 news,
     * 3 activity),mstates,title,content,image,createdAt}], weather:{districtId:text}, guardAreas:[{id,area_code,
     * area_name,parent_code,type,is_leaf,norder}], guardDics:{code:[{name}]}, guardSelects:[{type,parent,key,value}]
     */
    @Override
    public void seed(JsonObject o) {
        for (JsonElement e : arr(o, "homeBanners")) banners.add(e.getAsJsonObject());
        for (JsonElement e : arr(o, "homeFeatured")) featured.add(e.getAsJsonObject());
        for (JsonElement e : arr(o, "news")) news.add(e.getAsJsonObject());
        if (o.has("weather")) o.getAsJsonObject("weather").entrySet().forEach(e -> weather.put(e.getKey(), e.getValue().getAsString()));
        for (JsonElement e : arr(o, "guardAreas")) areas.add(e.getAsJsonObject());
        if (o.has("guardDics")) o.getAsJsonObject("guardDics").entrySet().forEach(e -> {
            List<JsonObject> l = dics.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
            for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsJsonObject());
        });
        for (JsonElement e : arr(o, "guardSelects")) selects.add(e.getAsJsonObject());
    }

    @Override
    public Object route(String m, String path, JsonObject p, StubServer.User me) {
        if (m.equals("GET") && path.startsWith("/transfer/Show/notice/")) return page(path.substring(22));
        if (m.equals("GET") && path.startsWith("/transfer/Show/new/")) return page(path.substring(19));
        switch (m + " " + path) {
            case "GET /api/home/index": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("featured", featured);
                d.put("Homebanner", banners);
                d.put("publicNotice", latest("1", HOME_ITEMS));
                d.put("communityInfo", latest("2", HOME_ITEMS));
                return ok(d);
            }
            case "GET /weather/v1": {
                String w = weather.get(String.valueOf(s(p, "district_id")));
                return w == null ? env(500, "暂无该地区天气", null) : ok(w);
            }
            case "GET /api/news/api/publicNotice": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject n : news) {
                    if ((empty(s(p, "mtype")) || s(p, "mtype").equals(s(n, "mtype")))
                            && (empty(s(p, "mstates")) || s(p, "mstates").equals(state(n)))) l.add(item(n));
                }
                sortByTime(l, !"asc".equals(s(p, "isAsc")));
                return rows(l, num(p, "pageNum", 1), num(p, "pageSize", 10));
            }
            case "GET /api/news/api/queryId": {
                JsonObject n = find(s(p, "id"));
                return n == null ? env(500, "信息不存在", null) : ok(item(n));
            }
            case "GET /transfer/API/notice/getUlist": {
                List<JsonObject> l = latest("1", Integer.MAX_VALUE);
                int page = num(p, "page", 0), from = Math.min(page * 10, l.size());
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject n : l.subList(from, Math.min(from + 10, l.size()))) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", s(n, "id")); r.put("title", s(n, "title")); r.put("time", s(n, "createdAt"));
                    list.add(r);
                }
                return ok(Map.of("list", list));
            }
            case "GET /datahub/app/v1/getAreaList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : areas) if (String.valueOf(s(p, "code")).equals(s(a, "parent_code"))) l.add(a);
                l.sort(Comparator.comparingInt(a -> a.has("norder") ? a.get("norder").getAsInt() : 0));
                return ok(l);
            }
            case "GET /datahub/app/v1/getDicByCode": {
                List<JsonObject> l = dics.get(String.valueOf(s(p, "code")));
                return l == null ? env(500, "字典不存在", null) : ok(l);
            }
            case "GET /datahub/app/v1/getSelectsByType": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (JsonObject x : selects) {
                    if (String.valueOf(s(p, "type")).equals(s(x, "type")) && String.valueOf(s(p, "value")).equals(s(x, "parent")))
                        l.add(Map.of("key", s(x, "key"), "value", s(x, "value")));
                }
                return ok(l);
            }
            case "POST /datahub/app/v1/validCardNo": {
                String e = check(s(p, "zjhm"), s(p, "xqxxbz"));
                return e == null ? ok(null) : env(500, e, null);
            }
            case "POST /datahub/app/v1/addPerson": {
                for (String k : new String[]{"xm", "zjhm", "xqxxbz"}) if (empty(s(p, k))) return env(500, "缺少" + k, null);
                String e = check(s(p, "zjhm"), s(p, "xqxxbz"));
                if (e != null) return env(500, e, null);
                JsonObject person = p.deepCopy();
                person.addProperty("id", server.newId());
                persons.add(person);
                return ok(null);
            }
        }
        return null;
    }

    /** Why an ID number can't be registered in a community, or null when it can. */
    private String check(String card, String community) {
        if (!idNumber(card)) return "身份证号码不正确";
        boolean known = false;
        for (JsonObject x : selects) known |= "xq".equals(s(x, "type")) && String.valueOf(community).equals(s(x, "value"));
        if (!known) return "小区不存在";
        for (JsonObject x : persons) if (card.equalsIgnoreCase(s(x, "zjhm")) && community.equals(s(x, "xqxxbz"))) return "用户已存在";
        return null;
    }

    /** A resident ID number: 17 digits with a real birth date at 7-14, then the ISO 7064 MOD 11-2 check character. */
    static boolean idNumber(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        try {
            LocalDate.parse(id.substring(6, 14), DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT));
        } catch (DateTimeParseException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Object page(String id) {
        JsonObject n = find(id);
        return n == null ? env(404, "no page", null)
                : "<html><body><h3>" + s(n, "title") + "</h3>" + s(n, "content") + "</body></html>";
    }

    private JsonObject find(String id) {
        for (JsonObject n : news) if (String.valueOf(id).equals(s(n, "id"))) return n;
        return null;
    }

    private static String state(JsonObject n) {
        return n.has("mstates") ? s(n, "mstates") : "1";
    }

    /** Published items of a type, newest first. */
    private List<JsonObject> latest(String mtype, int max) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject n : news) if (mtype.equals(s(n, "mtype")) && "1".equals(state(n))) l.add(item(n));
        sortByTime(l, true);
        return l.subList(0, Math.min(max, l.size()));
    }

    private static JsonObject item(JsonObject n) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "content", "image", "createdAt"}) if (n.has(k)) o.add(k, n.get(k));
        return o;
    }

    private static void sortByTime(List<JsonObject> l, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparing(n -> String.valueOf(s(n, "createdAt")));
        l.sort(desc ? c.reversed() : c);
    }

    private static int num(JsonObject p, String k, int def) {
        try {
            return empty(s(p, k)) ? def : Integer.parseInt(s(p, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, Object> rows(List<JsonObject> l, int pageNum, int pageSize) {
        pageSize = Math.max(pageSize, 1);
        int from = Math.min(Math.max(pageNum - 1, 0) * pageSize, l.size());
        List<JsonObject> page = l.subList(from, Math.min(from + pageSize, l.size()));
        Map<String, Object> r = ok(page);
        r.put("rows", page);
        r.put("total", l.size());
        r.put("totalPages", (l.size() + pageSize - 1) / pageSize);
        return r;
    }
}
