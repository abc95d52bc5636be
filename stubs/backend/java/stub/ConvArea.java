/* Stand-in backend routes of the community services (not part of the app): parking lots, fees, payments and records,
 * and the parking web app's pages and payment; repairs and complaints; the property phone list and the service listings;
 * rent and buy house listings; questionnaires. Nothing is paid here: only a test's own
 * POST /__stub/car/pay/{payId} marks a parking payment paid, as the billing stand-ins answer unpaid. */
package stub;

import static stub.StubServer.arr;
import static stub.StubServer.empty;
import static stub.StubServer.env;
import static stub.StubServer.ok;
import static stub.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class ConvArea implements StubServer.Area {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final StubServer server;
    private final Map<String, List<JsonObject>> listings = new HashMap<>();
    private final List<JsonObject> phones = new ArrayList<>(), lots = new ArrayList<>(), cars = new ArrayList<>();
    private final List<JsonObject> parkOrders = new ArrayList<>(), parkRecords = new ArrayList<>(), repairs = new ArrayList<>();
    private final List<JsonObject> surveys = new ArrayList<>(), cities = new ArrayList<>(), houses = new ArrayList<>();
    private final Map<String, Set<Integer>> answered = new HashMap<>();

    ConvArea(StubServer server) {
        this.server = server;
    }

    /**
     * Seed keys: moving [{employeeNama,contact}], housekeeping [{householdName,contact}], couriers [{courierName,contact}],
     * unlocks [{storeName,contact}], propertyPhones [{communityName,phone}], parkLots [{commkey,packName,addr,rate (yuan
     * an hour or part),free (minutes)}], parkCars [{plate,color,commkey,inTime,phone}], parkRecords [{phone,...record fields}],
     * surveys [{id,title,createTime,questionType,questions:[{id,questionTitle,isAlone,answers:[{id,answer}]}]}],
     * houseCities [{id,cityName,districtTbLists:[...]}], rentHouses [RentButHouseBean fields].
     */
    @Override
    public void seed(JsonObject o) {
        for (String k : List.of("moving", "housekeeping", "couriers", "unlocks")) all(o, k, listings.computeIfAbsent(k, x -> new ArrayList<>()));
        all(o, "propertyPhones", phones);
        all(o, "parkLots", lots);
        all(o, "parkCars", cars);
        all(o, "parkRecords", parkRecords);
        all(o, "surveys", surveys);
        all(o, "houseCities", cities);
        all(o, "rentHouses", houses);
    }

    private static void all(JsonObject o, String key, List<JsonObject> into) {
        for (JsonElement e : arr(o, key)) into.add(e.getAsJsonObject());
    }

    @Override
    public Object route(String m, String path, JsonObject p, StubServer.User me) {
        if (path.startsWith("/api/housell/api/getOne/")) return house(path.substring(24));
        if (m.equals("POST") && path.startsWith("/__stub/car/pay/")) return paid(path.substring(16));
        if (m.equals("GET") && path.startsWith("/index/")) return parkWeb(server.caller(path.substring(7)));
        if (m.equals("GET") && path.startsWith("/result/")) {
            String[] r = path.substring(8).split("/");
            return r.length < 2 ? null : "<html><body><h3>缴费成功</h3><p>" + r[1] + "元</p></body></html>";
        }
        switch (m + " " + path) {
            case "GET /manage/moving/service/list": return rows(listings.get("moving"), p);
            case "GET /manage/household/list": return rows(listings.get("housekeeping"), p);
            case "GET /manage/manage/list": return rows(listings.get("couriers"), p);
            case "GET /manage/unlock/list": return rows(listings.get("unlocks"), p);
            case "POST /API/estateCommunicate/list": {
                String name = s(p, "communityName");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : phones) if (empty(name) || s(o, "communityName").contains(name)) l.add(o);
                return ok(Map.of("list", page(l, num(p, "pageNumber"), num(p, "pageSize"))));
            }
            case "POST /API/complaintRepair/save": return me == null ? env(401, "请先登录", null) : saveRepair(p, me);
            case "POST /property/API/property/saveRepairs": return me == null ? env(401, "请先登录", null) : saveComplaint(p, me);
            case "POST /API/complaintRepair/list": {
                if (me == null) return env(401, "请先登录", null);
                List<JsonObject> l = new ArrayList<>();
                for (int i = repairs.size() - 1; i >= 0; i--) {
                    JsonObject o = repairs.get(i);
                    if (o.get("userId").getAsLong() == me.id && s(o, "orderType").equals(s(p, "orderType"))) l.add(o);
                }
                return ok(Map.of("list", page(l, num(p, "pageNumber"), num(p, "pageSize"))));
            }
            case "GET /api/car/list": {
                String name = s(p, "packName");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : lots) if (empty(name) || s(o, "packName").contains(name)) l.add(o);
                return rows(l, p);
            }
            case "POST /api/car/tem/payment": return fee(p);
            case "POST /api/car/pay": return me == null ? env(401, "请先登录", null) : pay(p, me);
            case "POST /card/API": return me == null ? env(401, "请先登录", null) : webPay(p, me);
            case "GET /card/API/park/search": {
                for (JsonObject o : parkOrders) {
                    if (s(o, "payId") != null && s(o, "payId").equals(s(p, "merOrderId"))) return ok(Map.of("result", o.has("paid") ? "1" : "0"));
                }
                return env(500, "订单不存在", null);
            }
            case "GET /api/car/queryone": {
                for (JsonObject o : parkOrders) {
                    if (s(o, "payId") != null && s(o, "payId").equals(s(p, "payId"))) return ok(Map.of("remark", o.has("paid") ? "1" : "0"));
                }
                return env(500, "支付记录不存在", null);
            }
            case "GET /api/car/query/list": {
                if (me == null) return env(401, "请先登录", null);
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : parkRecords) if (me.phone.equals(s(o, "phone"))) l.add(o);
                l.sort((a, b) -> s(b, "createTime").compareTo(s(a, "createTime")));
                return rows(l, p);
            }
            case "GET /api/question/api/questionList": return rows(surveyRows(me), p);
            case "POST /api/question/api/questionLogInsert": return me == null ? env(401, "请先登录", null) : commit(p, me);
            case "GET /api/area/api/getCityList": return rows(cities, new JsonObject());
            case "GET /api/housell/api/houseSellList": return houses(p);
        }
        return null;
    }

    // ---- lists and paging

    private static int num(JsonObject p, String k) {
        String v = s(p, k);
        return empty(v) ? 0 : (int) Double.parseDouble(v);
    }

    private static List<JsonObject> page(List<JsonObject> l, int pageNum, int pageSize) {
        if (pageSize <= 0) return new ArrayList<>(l);
        int from = Math.min(l.size(), (Math.max(pageNum, 1) - 1) * pageSize);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + pageSize)));
    }

    private static Map<String, Object> rows(List<JsonObject> all, JsonObject p) {
        List<JsonObject> l = all == null ? new ArrayList<>() : page(all, num(p, "pageNum"), num(p, "pageSize"));
        Map<String, Object> r = ok(l);
        r.put("rows", l);
        r.put("total", all == null ? 0 : all.size());
        return r;
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    // ---- repairs and complaints

    private Object saveRepair(JsonObject p, StubServer.User me) {
        if (empty(s(p, "suggestions"))) return env(500, "请输入反馈信息", null);
        if (empty(s(p, "communityName"))) return env(500, "请选择所在小区", null);
        if (empty(s(p, "userName"))) return env(500, "请输入联系人", null);
        String phone = s(p, "householdPhone");
        if (phone == null || !phone.matches("1\\d{10}")) return env(500, "请输入正确的联系人电话", null);
        if (!"-1".equals(s(p, "orderType")) && !"1".equals(s(p, "orderType"))) return env(500, "orderType错误", null);
        return store(p.deepCopy(), me);
    }

    /** A new record of the user, not yet dispatched (state 0). */
    private Object store(JsonObject o, StubServer.User me) {
        o.addProperty("id", server.newId());
        o.addProperty("userId", me.id);
        o.addProperty("state", 0);
        o.addProperty("createTime", now());
        o.addProperty("content", s(o, "suggestions"));
        o.addProperty("reqImgs", s(o, "images"));
        o.add("list", new JsonArray());
        repairs.add(o);
        return ok(null);
    }

    /** The legacy complaint form (event path): stored as a complaint, orderType 1. */
    private Object saveComplaint(JsonObject p, StubServer.User me) {
        if (empty(s(p, "reqContent"))) return env(500, "请输入投诉信息", null);
        if (empty(s(p, "cid"))) return env(500, "请选择所在小区", null);
        if (empty(s(p, "contactName"))) return env(500, "请输入联系人", null);
        JsonObject o = new JsonObject();
        o.addProperty("orderType", 1);
        o.addProperty("communityName", s(p, "cid"));
        o.addProperty("userName", s(p, "contactName"));
        o.addProperty("householdPhone", s(p, "contactPhone"));
        o.addProperty("suggestions", s(p, "reqContent"));
        o.addProperty("images", s(p, "reqImgs"));
        return store(o, me);
    }

    // ---- parking

    private JsonObject lot(String commkey) {
        for (JsonObject o : lots) if (s(o, "commkey").equals(commkey)) return o;
        return null;
    }

    /** The fee of a car in a lot: each started hour after the free minutes costs the lot's rate. */
    private Object fee(JsonObject p) {
        JsonObject lot = lot(String.valueOf(s(p, "commkey")));
        if (lot == null) return env(500, "停车场不存在", null);
        JsonObject car = null;
        for (JsonObject o : cars) {
            if (s(o, "plate").equals(s(p, "carCode")) && s(o, "commkey").equals(s(lot, "commkey"))
                    && s(o, "color").equals(s(p, "platNumColor"))) car = o;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        if (car == null) {
            d.put("ecode", 1);
            d.put("msg", "未查询到该车辆的停车信息");
            d.put("data", null);
            return ok(d);
        }
        long minutes;
        try {
            minutes = minutes(car);
        } catch (ParseException e) {
            return env(500, "入场时间错误", null);
        }
        double money = money(lot, minutes);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("plateNum", s(car, "plate"));
        bill.put("plateColor", car.get("color").getAsInt());
        bill.put("inTime", s(car, "inTime"));
        bill.put("outTime", now());
        bill.put("parkTime", minutes / 60 + "小时" + minutes % 60 + "分钟");
        bill.put("parkTimeLong", minutes);
        bill.put("chargeMoney", money);
        bill.put("saleMoney", 0.0);
        bill.put("money", money);
        bill.put("orderNo", "P" + server.newId());
        bill.put("unitName", s(lot, "packName"));
        bill.put("addr", s(lot, "addr"));
        JsonObject order = StubServer.GSON.toJsonTree(bill).getAsJsonObject();
        order.addProperty("commkey", s(lot, "commkey"));
        parkOrders.add(order);
        d.put("ecode", 0);
        d.put("msg", "查询成功");
        d.put("data", bill);
        return ok(d);
    }

    private static long minutes(JsonObject car) throws ParseException {
        return Math.max(0, (System.currentTimeMillis() - new SimpleDateFormat(TIME).parse(s(car, "inTime")).getTime()) / 60000);
    }

    private static double money(JsonObject lot, long minutes) {
        int free = lot.has("free") ? lot.get("free").getAsInt() : 0;
        return minutes <= free ? 0 : Math.ceil(minutes / 60.0) * lot.get("rate").getAsDouble();
    }

    /** Starts the payment of a fee: the amount must be the fee of that order; msg carries the pay data, payId the payment. */
    private Object pay(JsonObject p, StubServer.User me) {
        JsonObject order = null;
        for (JsonObject o : parkOrders) if (s(o, "orderNo").equals(s(p, "orderNo"))) order = o;
        if (order == null || !s(order, "plateNum").equals(s(p, "carCode"))) return env(500, "订单不存在", null);
        if (order.has("paid")) return env(500, "订单已支付", null);
        if (Math.abs(order.get("money").getAsDouble() - p.get("amount").getAsDouble()) > 0.001) return env(500, "支付金额错误", null);
        String payId = String.valueOf(server.newId());
        order.addProperty("payId", payId);
        order.addProperty("payType", s(p, "payType"));
        order.addProperty("phone", me.phone);
        Map<String, Object> r = env(200, "{\"merOrderId\":\"" + s(order, "orderNo") + "\",\"payId\":\"" + payId + "\"}", null);
        r.put("payId", payId);
        return r;
    }

    /** The parking web app's page (ParkWebActivity, whose path names the app's user id: its login token): the fee of the
     * user's parked car (empty if none), and the three ways to pay it through its jsInteractive bridge. */
    private Object parkWeb(StubServer.User u) {
        String value = "";
        for (JsonObject car : cars) {
            JsonObject lot = lot(s(car, "commkey"));
            if (u == null || lot == null || !u.phone.equals(s(car, "phone"))) continue;
            try {
                value = String.format(Locale.ROOT, "%.2f", money(lot, minutes(car)));
            } catch (ParseException e) {
                return env(500, "入场时间错误", null);
            }
        }
        return "<html><body><h3>停车缴费</h3><input id='m' value='" + value + "'/>"
                + "<button onclick=\"jsInteractive.pay(document.getElementById('m').value,'1')\">支付宝</button>"
                + "<button onclick=\"jsInteractive.pay(document.getElementById('m').value,'2')\">微信</button>"
                + "<button onclick=\"jsInteractive.pay(document.getElementById('m').value,'3')\">云闪付</button>"
                + "<button onclick='jsInteractive.back()'>返回</button></body></html>";
    }

    /** The parking web app's payment (event path): a payment of money, its id as merOrderId, result the pay data. */
    private Object webPay(JsonObject p, StubServer.User me) {
        double money;
        try {
            money = Double.parseDouble(s(p, "money"));
        } catch (RuntimeException e) {
            return env(500, "金额错误", null);
        }
        if (money <= 0) return env(500, "金额错误", null);
        String payId = String.valueOf(server.newId());
        JsonObject order = new JsonObject();
        order.addProperty("payId", payId);
        order.addProperty("orderNo", "W" + payId);
        order.addProperty("money", money);
        order.addProperty("payType", s(p, "paytype"));
        order.addProperty("phone", me.phone);
        order.addProperty("web", true);
        parkOrders.add(order);
        return ok(Map.of("merOrderId", payId, "result", "{\"merOrderId\":\"" + payId + "\",\"tn\":\"" + payId + "\"}"));
    }

    /** Test control: the payment gateway reports payId paid; the payment becomes a record of its payer. */
    private Object paid(String payId) {
        for (JsonObject o : parkOrders) {
            if (!payId.equals(s(o, "payId")) || o.has("paid")) continue;
            o.addProperty("paid", true);
            if (o.has("web")) return ok(null);
            JsonObject r = new JsonObject();
            r.addProperty("phone", s(o, "phone"));
            r.addProperty("orderid", s(o, "orderNo"));
            r.addProperty("licensePlateNumber", s(o, "plateNum"));
            r.addProperty("parkName", s(o, "unitName"));
            r.addProperty("address", s(o, "addr"));
            r.addProperty("startTime", s(o, "inTime"));
            r.addProperty("endTime", s(o, "outTime"));
            r.addProperty("parkTime", s(o, "parkTime"));
            r.addProperty("money", o.get("money").getAsDouble());
            r.addProperty("shouldMoney", o.get("chargeMoney").getAsDouble());
            r.addProperty("discountMoney", o.get("saleMoney").getAsDouble());
            r.addProperty("createTime", now());
            parkRecords.add(r);
            return ok(null);
        }
        return env(500, "支付记录不存在", null);
    }

    // ---- questionnaires

    private List<JsonObject> surveyRows(StubServer.User me) {
        Set<Integer> mine = me == null ? Set.of() : answered.getOrDefault(String.valueOf(me.id), Set.of());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sv : surveys) {
            int id = sv.get("id").getAsInt();
            boolean done = false;
            JsonArray questions = new JsonArray();
            for (JsonElement qe : arr(sv, "questions")) {
                JsonObject q = qe.getAsJsonObject();
                JsonArray answers = new JsonArray();
                for (JsonElement ae : arr(q, "answers")) {
                    JsonObject a = ae.getAsJsonObject();
                    boolean chosen = mine.contains(a.get("id").getAsInt());
                    done |= chosen;
                    JsonObject x = new JsonObject();
                    x.add("id", a.get("id"));
                    x.add("answer", a.get("answer"));
                    x.addProperty("isAnswer", chosen ? 1 : 0);
                    x.add("questionContentId", q.get("id"));
                    x.addProperty("questionId", id);
                    answers.add(x);
                }
                JsonObject y = new JsonObject();
                y.add("id", q.get("id"));
                y.add("questionTitle", q.get("questionTitle"));
                y.add("isAlone", q.get("isAlone"));
                y.add("answerLists", answers);
                questions.add(y);
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", id);
            r.add("title", sv.get("title"));
            r.add("createTime", sv.get("createTime"));
            r.add("questionType", sv.get("questionType"));
            r.addProperty("isAnswer", done ? 1 : 0);
            r.add("questionContentLists", questions);
            out.add(r);
        }
        return out;
    }

    /** Stores one user's answers to one survey: known answers of one survey, one per single-choice question, once. */
    private Object commit(JsonObject p, StubServer.User me) {
        JsonArray body = p.has("body") ? p.getAsJsonArray("body") : new JsonArray();
        if (body.size() == 0) return env(500, "请选择答案", null);
        JsonObject survey = null;
        Set<Integer> chosen = new HashSet<>();
        Set<Integer> singles = new HashSet<>();
        for (JsonElement e : body) {
            JsonObject c = e.getAsJsonObject();
            JsonObject sv = null, q = null;
            for (JsonObject x : surveys) if (x.get("id").getAsInt() == c.get("questionId").getAsInt()) sv = x;
            if (sv == null || (survey != null && survey != sv)) return env(500, "问卷不存在", null);
            survey = sv;
            for (JsonElement qe : arr(sv, "questions")) {
                if (qe.getAsJsonObject().get("id").getAsInt() == c.get("questionContentId").getAsInt()) q = qe.getAsJsonObject();
            }
            boolean known = false;
            if (q != null) for (JsonElement ae : arr(q, "answers")) known |= ae.getAsJsonObject().get("id").getAsInt() == c.get("answerId").getAsInt();
            if (!known) return env(500, "答案不存在", null);
            if (q.get("isAlone").getAsInt() == 1 && !singles.add(q.get("id").getAsInt())) return env(500, "单选题只能选择一个答案", null);
            chosen.add(c.get("answerId").getAsInt());
        }
        Set<Integer> mine = answered.computeIfAbsent(String.valueOf(me.id), k -> new HashSet<>());
        for (JsonElement qe : arr(survey, "questions")) {
            for (JsonElement ae : arr(qe.getAsJsonObject(), "answers")) {
                if (mine.contains(ae.getAsJsonObject().get("id").getAsInt())) return env(500, "您已提交过", null);
            }
        }
        mine.addAll(chosen);
        return ok(null);
    }

    // ---- rent and buy houses

    private Object houses(JsonObject p) {
        List<JsonObject> l = new ArrayList<>();
        double lat = empty(s(p, "hlat")) ? 0 : Double.parseDouble(s(p, "hlat")), lng = empty(s(p, "hlng")) ? 0 : Double.parseDouble(s(p, "hlng"));
        for (JsonObject h : houses) {
            if (!s(h, "htypes").equals(s(p, "htypes"))) continue;
            if (!empty(s(p, "htitle")) && !s(h, "htitle").contains(s(p, "htitle"))) continue;
            boolean skip = false;
            for (String k : List.of("city", "hregion", "hstreet", "hstyle")) skip |= !empty(s(p, k)) && !s(p, k).equals(s(h, k));
            double rent = Double.parseDouble(s(h, "hrent"));
            skip |= !empty(s(p, "hrentStart")) && rent < Double.parseDouble(s(p, "hrentStart"));
            skip |= !empty(s(p, "hrentEnd")) && rent > Double.parseDouble(s(p, "hrentEnd"));
            JsonObject x = h.deepCopy();
            if (lat != 0 || lng != 0) {
                double km = km(lat, lng, h.get("hlat").getAsDouble(), h.get("hlng").getAsDouble());
                x.addProperty("kilometer", Math.round(km * 100) / 100.0);
                skip |= !empty(s(p, "kilometer")) && km > Double.parseDouble(s(p, "kilometer"));
            }
            if (!skip) l.add(x);
        }
        return rows(l, p);
    }

    private static double km(double la1, double ln1, double la2, double ln2) {
        double a = Math.toRadians(la1), b = Math.toRadians(la2);
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(ln2 - ln1) / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private Object house(String id) {
        for (JsonObject h : houses) {
            if (s(h, "id").equals(id)) {
                h.addProperty("browseNum", (h.has("browseNum") ? h.get("browseNum").getAsInt() : 0) + 1);
                return ok(h);
            }
        }
        return env(500, "房源不存在", null);
    }
}
