/* Stand-in for the app's backend server (not part of the app): shops, merchants, search, favourites, addresses,
   vouchers and points, orders and their payment state, in memory. Nothing is ever paid here: only a test's own
   markPaid (or GET /__stub/pay?orderId= in a manual run) marks an order paid, as the billing stand-ins answer unpaid. */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import static stub.StubServer.arr;
import static stub.StubServer.empty;
import static stub.StubServer.env;
import static stub.StubServer.ok;
import static stub.StubServer.s;

public class ShopArea implements StubServer.Area {
    private static final Map<StubServer, WeakReference<ShopArea>> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private final StubServer server;
    private final List<JsonObject> types = new ArrayList<>(), banners = new ArrayList<>(), groups = new ArrayList<>(),
            activities = new ArrayList<>(), reviews = new ArrayList<>(), addresses = new ArrayList<>(),
            vouchers = new ArrayList<>(), mall = new ArrayList<>(), logs = new ArrayList<>();
    private final Map<Integer, JsonObject> stores = new LinkedHashMap<>(), goods = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<Long, Set<Integer>> favourites = new HashMap<>();
    private JsonObject payAd;

    ShopArea(StubServer server) {
        this.server = server;
        AREAS.put(server, new WeakReference<>(this));
    }

    /** This area of a running stand-in, for a test's setup and checks. */
    public static ShopArea of(StubServer server) { return AREAS.get(server).get(); }

    @Override
    public Object route(String m, String path, JsonObject p, StubServer.User me) {
        switch (m + " " + path) {
            case "GET /api/store/type/api/storeTypeList": {
                List<JsonObject> l = where(types, t -> same(t, p, "storeType"));
                l.sort(Comparator.comparingInt(t -> i(t, "isSort", 0)));
                return rows(l, p);
            }
            case "GET /api/home/api/banner": {
                List<JsonObject> l = where(banners, b -> empty(s(p, "type")) || s(p, "type").equals(s(b, "bannerTypes")));
                l.sort(Comparator.comparingInt(b -> -i(b, "sort", 0)));
                return rows(l, p);
            }
            case "GET /api/store/api/storeList": return storeList(p);
            case "GET /api/store/api/selectOne": {
                JsonObject st = stores.get(i(p, "id", 0));
                if (st == null) return env(500, "店铺不存在", null);
                JsonObject o = pub(st);
                o.addProperty("isFavorite", me != null && faved(me).contains(i(st, "id", 0)) ? 1 : -1);
                return ok(o);
            }
            case "GET /api/goods_type/api/list": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject g : where(groups, x -> same(x, p, "storeId"))) {
                    JsonObject o = pub(g);
                    JsonArray in = new JsonArray();
                    for (JsonObject x : goods.values()) if (s(g, "id").equals(s(x, "_group"))) in.add(pub(x));
                    o.add("storeGoodsLists", in);
                    l.add(o);
                }
                l.sort(Comparator.comparingInt(g -> i(g, "sort", 0)));
                return rows(l, p);
            }
            case "GET /api/store_goods/api/list":
                return rows(pubs(where(new ArrayList<>(goods.values()), x -> same(x, p, "storeId") && same(x, p, "goodsStates"))), p);
            case "GET /api/storeActivity/api/list": return rows(pubs(where(activities, a -> same(a, p, "storeId"))), p);
            case "GET /api/review/api/list": {
                List<JsonObject> l = where(reviews, r -> same(r, p, "storeId") && same(r, p, "rtype"));
                Collections.reverse(l);
                return rows(pubs(l), p);
            }
            case "GET /api/deliveryFee/api/fee": {
                double k = km(d(p, "flat"), d(p, "flng"), d(p, "slat"), d(p, "slng"));
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("kilometer", k);
                f.put("fee", fee(k));
                return ok(f);
            }
            case "POST /api/orders/api/advice": return ok(ad());
            case "GET /api/yas/api/getScoreStoreList": return rows(pubs(where(mall, x -> same(x, p, "isStatus"))), p);
            case "GET /__stub/pay":
                return markPaid(s(p, "orderId")) ? ok(null) : env(500, "订单不存在或不是待支付", null);
        }
        if (!path.startsWith("/api/favorite/") && !path.startsWith("/api/address/") && !path.startsWith("/api/yas/")
                && !path.startsWith("/api/orders/") && !path.equals("/api/review/api/insert")) return null;
        if (me == null) return env(401, "请先登录", null);
        switch (m + " " + path) {
            case "POST /api/favorite/api/insertStore": {
                JsonObject st = stores.get(i(p, "storeId", 0));
                if (st == null) return env(500, "店铺不存在", null);
                if (i(p, "isFavorite", 1) == -1) return unfave(me, i(st, "id", 0));
                faved(me).add(i(st, "id", 0));
                return env(200, "收藏成功", null);
            }
            case "GET /api/favorite/api/deleteStore": return unfave(me, i(p, "storeId", 0));
            case "GET /api/favorite/api/storeLists": {
                List<JsonObject> l = new ArrayList<>();
                for (int id : faved(me)) {
                    JsonObject st = stores.get(id), o = new JsonObject();
                    if (st == null || !same(st, p, "storeType")) continue;
                    o.addProperty("storeId", id);
                    o.add("storeType", st.get("storeType"));
                    o.add("store", pub(st));
                    l.add(o);
                }
                return rows(l, p);
            }
            case "GET /api/address/api/userAddressList": {
                List<JsonObject> l = mine(addresses, me);
                l.sort(Comparator.comparingInt(a -> i(a, "defaultAddress", 0) == 1 ? 0 : 1));
                return rows(pubs(l), p);
            }
            case "POST /api/address/api/insertUserAddress": {
                String e = addressError(p);
                if (e != null) return env(500, e, null);
                JsonObject a = new JsonObject();
                a.addProperty("id", (int) server.newId());
                a.addProperty("_user", me.id);
                a.addProperty("defaultAddress", 0);
                setAddress(a, p);
                addresses.add(0, a);
                return env(200, "添加成功", null);
            }
            case "POST /api/address/api/updateUserAddress": {
                JsonObject a = mineById(addresses, me, i(p, "id", 0));
                String e = a == null ? "地址不存在" : addressError(p);
                if (e != null) return env(500, e, null);
                setAddress(a, p);
                if (i(p, "defaultAddress", 0) == 1) for (JsonObject x : mine(addresses, me)) x.addProperty("defaultAddress", x == a ? 1 : 0);
                return env(200, "修改成功", null);
            }
            case "GET /api/address/api/removeUserAddress":
                return addresses.remove(mineById(addresses, me, i(p, "id", 0))) ? env(200, "删除成功", null) : env(500, "地址不存在", null);
            case "GET /api/yas/api/getUserYhq": {
                String st = s(p, "scoreStates");
                return rows(pubs(where(mine(vouchers, me), v -> st == null || st.equals(usable(v) ? "0" : "1"))), p);
            }
            case "GET /api/yas/api/getUserScore": return ok(Map.of("userScore", me.score));
            case "POST /api/yas/api/exchangeUserScore": return exchange(me, i(p, "scoreId", 0));
            case "GET /api/yas/api/getUserSocreUseLog": {
                List<JsonObject> l = where(logs, x -> s(x, "_user").equals(s(p, "userId")) && same(x, p, "logType"));
                if (!"asc".equals(s(p, "isAsc"))) Collections.reverse(l);
                return rows(pubs(l), p);
            }
            case "POST /api/orders/api/generateOrder":
            case "POST /api/orders/api/generatePayZeroOrder": return generate(p, me, path.endsWith("PayZeroOrder"));
            case "GET /api/orders/api/queryUserOrder": {
                List<JsonObject> l = where(mine(new ArrayList<>(orders.values()), me), o -> !o.has("_deleted") && same(o, p, "storeType")
                        && same(o, p, "orderStates") && same(o, p, "storeStates") && same(o, p, "orderPayStates") && same(o, p, "isAppraisal"));
                Collections.reverse(l);
                return rows(pubs(l), p);
            }
            case "POST /api/review/api/insert": return review(p, me);
        }
        if (!path.startsWith("/api/orders/")) return null;
        JsonObject o = orders.get(s(p, "orderId"));
        if (o == null || o.has("_deleted") || o.get("_user").getAsLong() != me.id) return env(500, "订单不存在", null);
        int pay = i(o, "orderPayStates", 0), state = i(o, "orderStates", 0);
        boolean shop = i(o, "storeType", -1) == -1;
        switch (path) {
            case "/api/orders/api/info": return empty(s(p, "userId")) || s(p, "userId").equals(s(o, "_user")) ? ok(pub(o)) : env(500, "订单不存在", null);
            case "/api/orders/api/queryPayResult":
                return pay == 2 ? ok(Map.of("isPay", 1)) : env(500, "订单未支付", Map.of("isPay", 0));
            case "/api/orders/api/cancleOrder": {
                if (pay == 2 && (state != 1 || i(o, "storeStates", 0) == 2)) return env(500, "商家已接单,无法取消", null);
                if (pay != 1 && pay != 2) return env(500, "订单已取消", null);
                if (pay == 2) sold(o, -1);
                o.addProperty("orderPayStates", pay == 1 ? 3 : 4);
                o.addProperty("orderStates", shop ? (pay == 1 ? 8 : 9) : 4);
                for (JsonObject v : vouchers) if (s(v, "id").equals(s(o, "_voucher"))) v.remove("_used");
                return env(200, "订单已取消", null);
            }
            case "/api/orders/api/deleteOrder":
                if (pay != 3 && pay != 4 && !(pay == 2 && (shop ? state >= 7 : state >= 3))) return env(500, "订单未完成,不能删除", null);
                o.addProperty("_deleted", true);
                return env(200, "删除成功", null);
            case "/api/orders/api/userUrgeOrder":
                if (!shop || pay != 2 || state < 2 || state > 4) return env(500, "当前订单不能催单", null);
                return env(200, "已提醒商家尽快处理", null);
            case "/api/orders/api/confirmOrder":
                if (!shop || pay != 2 || (state != 4 && state != 5)) return env(500, "当前订单不能确认收货", null);
                o.addProperty("orderStates", 6);
                return env(200, "已确认收货", null);
        }
        return null;
    }

    /** JSON keys: storeTypes, banners (type 2 shop, 3 merchant, 7 parking), stores (with groups[{goods}], goods, activities, reviews),
     *  mall, points [{phone,score}], vouchers [{phone,...}], addresses [{phone,...}], orders [{phone,storeId,goods[{goodsId,goodsNum}],...states}], payAd. */
    @Override
    public void seed(JsonObject o) {
        for (JsonElement e : arr(o, "storeTypes")) types.add(withId(e.getAsJsonObject().deepCopy(), "logoImages"));
        for (JsonElement e : arr(o, "banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.add("bannerTypes", b.remove("type"));
            b.addProperty("images", img(s(b, "images")));
            banners.add(b);
        }
        for (JsonElement e : arr(o, "stores")) seedStore(e.getAsJsonObject());
        for (JsonElement e : arr(o, "mall")) {
            JsonObject x = withId(e.getAsJsonObject().deepCopy());
            if (!x.has("isStatus")) x.addProperty("isStatus", 1);
            mall.add(x);
        }
        for (JsonElement e : arr(o, "points")) {
            StubServer.User u = server.user(s(e.getAsJsonObject(), "phone"));
            u.score += i(e.getAsJsonObject(), "score", 0);
            log(u, "积分赠送", i(e.getAsJsonObject(), "score", 0), 1, null);
        }
        for (JsonElement e : arr(o, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            voucher(server.user(s(v, "phone")), s(v, "scoreName"), d(v, "scoreAmount"), s(v, "scoreInvalidTime"));
        }
        for (JsonElement e : arr(o, "addresses")) {
            JsonObject a = withId(new JsonObject());
            a.addProperty("_user", server.user(s(e.getAsJsonObject(), "phone")).id);
            a.addProperty("defaultAddress", i(e.getAsJsonObject(), "defaultAddress", 0));
            setAddress(a, e.getAsJsonObject());
            addresses.add(a);
        }
        for (JsonElement e : arr(o, "orders")) seedOrder(e.getAsJsonObject());
        if (o.has("payAd")) {
            payAd = o.getAsJsonObject("payAd").deepCopy();
            payAd.addProperty("images", img(s(payAd, "images")));
        }
    }

    /** Marks an unpaid order paid, as the payment gateway would after a real payment. False if it isn't awaiting payment. */
    public boolean markPaid(String orderId) {
        synchronized (server) {
            JsonObject o = orders.get(orderId);
            if (o == null || i(o, "orderPayStates", 0) != 1) return false;
            o.addProperty("orderPayStates", 2);
            sold(o, 1);
            return true;
        }
    }

    /** The user's orders as the app reads them, newest first (deleted ones too, with "deleted": true). */
    public JsonArray orders(String phone) {
        synchronized (server) {
            JsonArray a = new JsonArray();
            List<JsonObject> l = mine(new ArrayList<>(orders.values()), server.user(phone));
            Collections.reverse(l);
            for (JsonObject o : l) {
                JsonObject x = pub(o);
                x.addProperty("deleted", o.has("_deleted"));
                a.add(x);
            }
            return a;
        }
    }

    public JsonArray addresses(String phone) { synchronized (server) { return array(mine(addresses, server.user(phone))); } }

    /** The user's vouchers that are neither used nor expired. */
    public JsonArray vouchers(String phone) { synchronized (server) { return array(where(mine(vouchers, server.user(phone)), ShopArea::usable)); } }

    public int points(String phone) { synchronized (server) { return server.user(phone).score; } }

    public JsonArray reviews(int storeId) { synchronized (server) { return array(where(reviews, r -> i(r, "storeId", 0) == storeId)); } }

    public List<Integer> favourites(String phone) { synchronized (server) { return new ArrayList<>(faved(server.user(phone))); } }

    private Object storeList(JsonObject p) {
        boolean at = p.has("lat") && p.has("lng");
        String name = s(p, "storeNames"), within = s(p, "distanceKilometer"), sort = String.valueOf(s(p, "isStar"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject st : stores.values()) {
            if (!same(st, p, "storeType") || !("-1".equals(s(p, "typeId")) || same(st, p, "typeId")) || !same(st, p, "isFreeze")) continue;
            if (!empty(name) && !s(st, "storeNames").toLowerCase().contains(name.toLowerCase())) continue;
            JsonObject o = pub(st);
            if (at) {
                double k = km(d(p, "lat"), d(p, "lng"), d(st, "dimension"), d(st, "longitude"));
                if (!empty(within) && k > Double.parseDouble(within)) continue;
                o.addProperty("kilometer", k);
            }
            l.add(o);
        }
        l.sort(sort.equals("1") ? Comparator.comparingDouble(o -> -d(o, "star"))
                : sort.equals("-1") ? Comparator.comparingInt(o -> -i(o, "alreadySell", 0))
                : at ? Comparator.comparingDouble(o -> d(o, "kilometer")) : Comparator.comparingInt(o -> i(o, "id", 0)));
        return rows(l, p);
    }

    private Object unfave(StubServer.User me, int storeId) {
        return faved(me).remove(storeId) ? env(200, "取消收藏成功", null) : env(500, "未收藏该店铺", null);
    }

    private Set<Integer> faved(StubServer.User me) { return favourites.computeIfAbsent(me.id, k -> new LinkedHashSet<>()); }

    private static String addressError(JsonObject p) {
        if (empty(s(p, "receiverName"))) return "请填写收货人";
        if (s(p, "receiverPhone") == null || !s(p, "receiverPhone").matches("1\\d{10}")) return "请输入正确的手机号码";
        if (empty(s(p, "address"))) return "请选择收货地址";
        return null;
    }

    private static void setAddress(JsonObject a, JsonObject p) {
        for (String k : List.of("receiverName", "receiverPhone", "address", "easyAddress")) a.addProperty(k, s(p, k));
        a.addProperty("gender", i(p, "gender", 1));
        a.addProperty("lat", d(p, "lat"));
        a.addProperty("lng", d(p, "lng"));
    }

    private Object exchange(StubServer.User me, int scoreId) {
        JsonObject x = null;
        for (JsonObject y : mall) if (i(y, "id", 0) == scoreId) x = y;
        if (x == null || i(x, "isStatus", 1) != 1) return env(500, "该商品已下架", null);
        int cost = i(x, "exchangeScore", 0);
        if (me.score < cost) return env(500, "积分不足", null);
        me.score -= cost;
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + i(x, "effectiveTime", 0) * 86400_000L)) + " 23:59:59";
        voucher(me, s(x, "storeName"), d(x, "storePrice"), until);
        log(me, s(x, "storePrice"), cost, -1, until);
        return env(200, "兑换成功", null);
    }

    private void voucher(StubServer.User u, String name, double amount, String until) {
        JsonObject v = withId(new JsonObject());
        v.addProperty("_user", u.id);
        v.addProperty("scoreName", name);
        v.addProperty("scoreAmount", amount);
        v.addProperty("scoreInvalidTime", until);
        vouchers.add(v);
    }

    private void log(StubServer.User u, String name, int score, int type, String until) {
        JsonObject l = new JsonObject();
        l.addProperty("_user", u.id);
        l.addProperty("scoreName", name);
        l.addProperty("useScore", score);
        l.addProperty("logType", type);
        l.addProperty("createTime", now());
        l.addProperty("yhqInvalidTime", until);
        logs.add(l);
    }

    private static boolean usable(JsonObject v) {
        String until = s(v, "scoreInvalidTime");
        return !v.has("_used") && (empty(until) || (until.length() == 10 ? until + " 23:59:59" : until).compareTo(now()) >= 0);
    }

    /** Prices from the catalogue × quantities (+ delivery from the store to the caller's address) − the voucher; a sent amount that disagrees is refused. */
    private Object generate(JsonObject p, StubServer.User me, boolean zeroRoute) {
        Object b = build(p, me);
        if (!(b instanceof JsonObject o)) return b;
        double total = d(o, "payMoney");
        boolean zero = zeroRoute || i(p, "payType", 0) == 0;
        if (Math.abs(total - d(p, "payMoney")) >= 0.01 || (zero && total > 0)) return env(500, "订单金额有误,应付" + total + "元", null);
        if (zero) {
            o.addProperty("orderPayStates", 2);
            o.remove("appPayRequest");
        }
        commit(o);
        if (zero) sold(o, 1);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", s(o, "orderId"));
        r.put("appPayRequest", s(o, "appPayRequest"));
        r.put("ad", ad());
        return ok(r);
    }

    private Object build(JsonObject p, StubServer.User me) {
        JsonObject st = stores.get(i(p, "storeId", 0));
        if (st == null) return env(500, "店铺不存在", null);
        JsonArray lines = arr(p, "orderGoodsLists"), og = new JsonArray();
        if (lines.size() == 0) return env(500, "请选择商品", null);
        double sum = 0, origin = 0;
        int count = 0;
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + server.newId();
        for (JsonElement e : lines) {
            JsonObject g = goods.get(i(e.getAsJsonObject(), "goodsId", 0)), row = new JsonObject();
            int n = i(e.getAsJsonObject(), "goodsNum", 0);
            if (g == null || i(g, "storeId", 0) != i(st, "id", 0) || i(g, "goodsStates", 1) != 1) return env(500, "商品不存在或已下架", null);
            if (n < 1) return env(500, "商品数量有误", null);
            double price = d(g, "goodsRebatePrice");
            sum += price * n;
            origin += d(g, "goodsOriginPrice") * n;
            count += n;
            row.addProperty("id", i(g, "id", 0));
            row.addProperty("orderId", id);
            for (String k : List.of("goodsName", "goodsLogo", "goodsContent")) row.add(k, g.get(k));
            row.addProperty("goodsNum", n);
            row.addProperty("goodsPrice", price);
            row.addProperty("goodsRebatePrice", price);
            row.add("goodsOriginPrice", g.get("goodsOriginPrice"));
            row.addProperty("goodsTotalPrice", r2(price * n));
            og.add(row);
        }
        int takeout = i(p, "takeoutType", 0);
        double delivery = 0;
        JsonObject addr = null;
        if (i(st, "storeType", -1) == -1 && takeout == 1) {
            addr = mineById(addresses, me, i(p, "userAddressId", 0));
            if (addr == null) return env(500, "请先选择配送地址", null);
            delivery = fee(km(d(st, "dimension"), d(st, "longitude"), d(addr, "lat"), d(addr, "lng")));
        }
        JsonObject yhq = p.has("yhqUseLog") && p.get("yhqUseLog").isJsonObject() ? p.getAsJsonObject("yhqUseLog") : new JsonObject();
        JsonObject v = mineById(vouchers, me, i(yhq, "scoreAutoId", i(p, "discountId", 0)));
        if (v == null && (yhq.has("scoreAutoId") || i(p, "discountId", 0) != 0)) return env(500, "优惠券不可用", null);
        if (v != null && !usable(v)) return env(500, "优惠券不可用", null);
        double off = v == null ? 0 : d(v, "scoreAmount");
        JsonObject o = new JsonObject();
        o.addProperty("orderId", id);
        o.add("storeId", st.get("id"));
        o.add("storeName", st.get("storeNames"));
        o.add("storeLogoImages", st.get("storeLogoImages"));
        o.add("storePhone", st.get("storePhone"));
        o.add("storeAddress", st.get("stroeAddress"));
        o.add("storeType", st.get("storeType"));
        o.addProperty("storeStates", 1);
        o.addProperty("createTime", now());
        o.addProperty("orderStates", 1);
        o.addProperty("orderPayStates", 1);
        o.addProperty("payType", i(p, "payType", 0));
        o.addProperty("payMoney", r2(Math.max(0, sum + delivery - off)));
        o.addProperty("payOriginalPrice", r2(origin + delivery));
        o.addProperty("payDiscountMoney", r2(origin - sum + off));
        o.addProperty("deliveryPrice", delivery);
        o.addProperty("scoreAmount", off);
        o.addProperty("takeoutType", takeout);
        o.addProperty("willTakeTime", s(p, "willTakeTime"));
        if (i(st, "storeType", -1) == 1 || takeout == -1) o.addProperty("consumerCode", id.substring(id.length() - 12));
        o.addProperty("receiverName", addr == null ? me.nickName : s(addr, "receiverName"));
        o.addProperty("receiverPhone", addr == null ? me.phone : s(addr, "receiverPhone"));
        o.addProperty("receiverAddress", addr == null ? null : s(addr, "address") + s(addr, "easyAddress"));
        o.addProperty("userAccount", me.phone);
        o.addProperty("userOrderRemark", s(p, "userOrderRemark"));
        o.addProperty("isAppraisal", -1);
        o.addProperty("goodsNum", count);
        o.addProperty("appPayRequest", "{\"tn\":\"TN" + id + "\",\"merOrderId\":\"" + id + "\",\"totalAmount\":\"" + s(o, "payMoney") + "\"}");
        o.add("orderGoodsLists", og);
        o.addProperty("_user", me.id);
        if (v != null) o.add("_voucher", v.get("id"));
        return o;
    }

    private void commit(JsonObject o) {
        orders.put(s(o, "orderId"), o);
        for (JsonObject v : vouchers) if (s(v, "id").equals(s(o, "_voucher"))) v.addProperty("_used", true);
    }

    private void sold(JsonObject o, int sign) {
        JsonObject st = stores.get(i(o, "storeId", 0));
        st.addProperty("alreadySell", i(st, "alreadySell", 0) + sign * i(o, "goodsNum", 0));
    }

    /** Body: a JSON array of {orderId,storeId,star,content,images,rtype ("0" = the deliveryman),deliveryerId}; closes the order. */
    private Object review(JsonObject p, StubServer.User me) {
        JsonArray items = p.has("body") && p.get("body").isJsonArray() ? p.getAsJsonArray("body") : new JsonArray();
        if (items.size() == 0) return env(500, "请填写评价", null);
        List<JsonObject> closed = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject r = e.getAsJsonObject(), o = orders.get(s(r, "orderId"));
            boolean shop = o != null && i(o, "storeType", -1) == -1;
            if (o == null || o.get("_user").getAsLong() != me.id || i(o, "orderPayStates", 0) != 2
                    || i(o, "orderStates", 0) != (shop ? 6 : 2) || i(o, "isAppraisal", -1) == 1) return env(500, "该订单不能评价", null);
            if (!(d(r, "star") >= 1 && d(r, "star") <= 5)) return env(500, "请选择评分", null);
            closed.add(o);
        }
        for (JsonElement e : items) {
            JsonObject r = e.getAsJsonObject(), o = orders.get(s(r, "orderId")), x = new JsonObject();
            x.add("storeId", o.get("storeId"));
            x.addProperty("rtype", "0".equals(s(r, "rtype")) ? 0 : i(o, "storeType", -1));
            x.add("orderId", o.get("orderId"));
            x.addProperty("deliveryerId", s(r, "deliveryerId"));
            x.addProperty("userName", me.nickName);
            x.addProperty("userImages", me.avatar);
            x.addProperty("star", (float) d(r, "star"));
            x.addProperty("content", s(r, "content"));
            x.addProperty("images", s(r, "images"));
            x.addProperty("createTime", now());
            reviews.add(x);
        }
        for (JsonObject o : closed) {
            o.addProperty("isAppraisal", 1);
            o.addProperty("orderStates", i(o, "storeType", -1) == -1 ? 7 : 3);
            star(stores.get(i(o, "storeId", 0)));
        }
        return env(200, "评价成功", null);
    }

    /** A store's star: the mean of its shop or merchant reviews, one decimal. */
    private void star(JsonObject st) {
        double sum = 0;
        int n = 0;
        for (JsonObject r : reviews) if (s(r, "storeId").equals(s(st, "id")) && i(r, "rtype", 0) != 0) { sum += d(r, "star"); n++; }
        if (n > 0) st.addProperty("star", Math.round(sum / n * 10) / 10.0);
    }

    private void seedStore(JsonObject in) {
        JsonObject st = withId(in.deepCopy(), "storeLogoImages");
        for (String k : List.of("groups", "goods", "activities", "reviews")) st.remove(k);
        int id = i(st, "id", 0);
        if (!st.has("storeType")) st.addProperty("storeType", -1);
        if (!st.has("isFreeze")) st.addProperty("isFreeze", 1);
        st.addProperty("isStatus", st.has("isStatus") ? s(st, "isStatus") : "1");
        if (!st.has("storePhone")) st.addProperty("storePhone", "");
        if (!st.has("pifPersionPhone")) st.add("pifPersionPhone", st.get("storePhone"));
        if (!st.has("alreadySell")) st.addProperty("alreadySell", 0);
        if (st.has("storeEnvironmentImages")) {
            List<String> l = new ArrayList<>();
            for (String u : s(st, "storeEnvironmentImages").split(",")) l.add(img(u));
            st.addProperty("storeEnvironmentImages", String.join(",", l));
        }
        for (JsonObject t : types) if (s(t, "id").equals(s(st, "typeId"))) st.add("typeName", t.get("name"));
        stores.put(id, st);
        for (JsonElement e : arr(in, "groups")) {
            JsonObject g = withId(e.getAsJsonObject().deepCopy());
            g.remove("goods");
            g.addProperty("storeId", id);
            groups.add(g);
            for (JsonElement x : arr(e.getAsJsonObject(), "goods")) seedGoods(x.getAsJsonObject(), id).add("_group", g.get("id"));
        }
        for (JsonElement x : arr(in, "goods")) seedGoods(x.getAsJsonObject(), id);
        for (JsonElement x : arr(in, "activities")) {
            JsonObject a = new JsonObject();
            a.addProperty("storeId", id);
            a.add("activityContent", x);
            activities.add(a);
        }
        for (JsonElement x : arr(in, "reviews")) {
            JsonObject r = x.getAsJsonObject().deepCopy();
            r.addProperty("storeId", id);
            r.add("rtype", st.get("storeType"));
            if (!r.has("createTime")) r.addProperty("createTime", now());
            reviews.add(r);
        }
        if (!st.has("star")) {
            st.addProperty("star", 0);
            star(st);
        }
    }

    private JsonObject seedGoods(JsonObject in, int storeId) {
        JsonObject g = withId(in.deepCopy(), "goodsLogo");
        g.addProperty("storeId", storeId);
        if (!g.has("goodsStates")) g.addProperty("goodsStates", 1);
        if (g.has("goodsContent") && !g.get("goodsContent").isJsonPrimitive()) g.addProperty("goodsContent", g.get("goodsContent").toString());
        goods.put(i(g, "id", 0), g);
        return g;
    }

    /** {phone, storeId, goods:[{goodsId,goodsNum}], takeoutType?, voucherless; states as given: orderStates, orderPayStates (2), storeStates, isAppraisal}. */
    private void seedOrder(JsonObject in) {
        StubServer.User u = server.user(s(in, "phone"));
        JsonObject p = new JsonObject();
        p.add("storeId", in.get("storeId"));
        p.add("orderGoodsLists", in.get("goods"));
        p.addProperty("takeoutType", s(in, "takeoutType"));
        p.addProperty("payType", 1);
        List<JsonObject> mine = mine(addresses, u);
        if (!mine.isEmpty()) p.add("userAddressId", mine.get(0).get("id"));
        Object b = build(p, u);
        if (!(b instanceof JsonObject o)) throw new IllegalArgumentException("seed order: " + b);
        o.addProperty("orderPayStates", 2);
        for (String k : List.of("orderStates", "orderPayStates", "storeStates", "isAppraisal")) if (in.has(k)) o.add(k, in.get(k));
        commit(o);
    }

    private Map<String, Object> ad() {
        Map<String, Object> a = new HashMap<>();
        a.put("ad", payAd);
        return a;
    }

    private JsonObject withId(JsonObject o, String... images) {
        if (!o.has("id")) o.addProperty("id", (int) server.newId());
        for (String k : images) if (o.has(k)) o.addProperty(k, img(s(o, k)));
        return o;
    }

    /** An image path of the seed that starts with "/" is made absolute on the stand-in. */
    private String img(String u) { return u != null && u.startsWith("/") ? server.baseUrl() + u.substring(1) : u; }

    /** A list answer: data and rows hold the page (pageNum, pageSize), total the count before paging. */
    private static Map<String, Object> rows(List<JsonObject> all, JsonObject p) {
        int size = Math.max(1, i(p, "pageSize", all.size())), from = Math.min(all.size(), (Math.max(1, i(p, "pageNum", 1)) - 1) * size);
        List<JsonObject> page = all.subList(from, Math.min(all.size(), from + size));
        Map<String, Object> r = ok(page);
        r.put("rows", page);
        r.put("total", all.size());
        r.put("totalPages", (all.size() + size - 1) / size);
        return r;
    }

    /** Whether o's value of k equals the request's, when the request names one. */
    private static boolean same(JsonObject o, JsonObject p, String k) { return s(p, k) == null || s(p, k).equals(s(o, k)); }

    private static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) if (f.test(o)) r.add(o);
        return r;
    }

    private static List<JsonObject> mine(List<JsonObject> l, StubServer.User me) { return where(l, o -> me != null && o.get("_user").getAsLong() == me.id); }

    private static JsonObject mineById(List<JsonObject> l, StubServer.User me, int id) {
        for (JsonObject o : mine(l, me)) if (i(o, "id", 0) == id) return o;
        return null;
    }

    /** A copy without the stand-in's own keys (those starting with "_"). */
    private static JsonObject pub(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : o.keySet()) if (k.startsWith("_")) c.remove(k);
        return c;
    }

    private static List<JsonObject> pubs(List<JsonObject> l) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : l) r.add(pub(o));
        return r;
    }

    private static JsonArray array(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : pubs(l)) a.add(o);
        return a;
    }

    private static int i(JsonObject o, String k, int def) {
        String v = s(o, k);
        return empty(v) ? def : (int) Double.parseDouble(v);
    }

    private static double d(JsonObject o, String k) {
        String v = s(o, k);
        return empty(v) ? 0 : Double.parseDouble(v);
    }

    private static double r2(double v) { return Math.round(v * 100) / 100.0; }

    /** Great-circle distance in km, two decimals. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return r2(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** Delivery fee: 3 yuan for the first 3 km, 1 yuan for each km begun after that. */
    private static double fee(double km) { return 3 + Math.max(0, Math.ceil(km - 3)); }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
