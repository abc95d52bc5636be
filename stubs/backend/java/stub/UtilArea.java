/* Stand-in for the app's backend (not part of the app): water, electricity, gas and property payment routes. */
package stub;

import static stub.StubServer.arr;
import static stub.StubServer.empty;
import static stub.StubServer.env;
import static stub.StubServer.ok;
import static stub.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed keys: waterAccounts [{userWaterCard,userNumber,userName,userAddress,amountPayale (cents due; negative = balance),…}],
 * elcAccounts [{account,name,address,balance (cents)}], gasAccounts [{cardNumber,cardType,name}],
 * gasTariff [{upTo (volume the tier ends at; none for the last),unitPrice,gasNature}],
 * propertyBills [{id,houseId,issueName,expenditureName,start,end,sum,price,unit,originalMoney,reduction,reductionMoney (cents)}],
 * appState {"1":{state,content},…}; the legacy card list (API/owner/*) starts empty. Nothing is paid here but by a test's own call GET /__stub/pay?orderId=, as the
 * billing stand-ins answer unpaid; an order of another area falls through to it.
 */
class UtilArea implements StubServer.Area {
    /**
     * Answers utility and property payment routes from seeded account lists, and keeps orders,
     * per-user gas cards and legacy cards in memory. Paths it does not own give null, so
     * StubServer tries the next area; gas, property, ownerPay and legacy card paths need a
     * logged-in caller. Orders start unpaid with a server id and become paid only through GET
     * /__stub/pay, which lowers the water amountPayale, raises the electricity balance or marks
     * the chosen property bills paid, in cents. Gas prices come from quote, which charges each
     * tariff tier's unit price on the whole cubic metres inside it and rejects volumes beyond the
     * tiers.
     */
    static class Order { String id, kind, card, volume, payType, created, paidAt; BigDecimal amount; boolean paid; JsonObject account; List<JsonObject> bills; }

    private final StubServer server;
    private final List<JsonObject> water = new ArrayList<>(), elc = new ArrayList<>(), gas = new ArrayList<>(), tariff = new ArrayList<>(), bills = new ArrayList<>();
    private final JsonObject states = new JsonObject();
    private final Map<Long, List<JsonObject>> cards = new HashMap<>(), oldCards = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    UtilArea(StubServer server) { this.server = server; }

    @Override
    public void seed(JsonObject o) {
        for (JsonElement e : arr(o, "waterAccounts")) water.add(e.getAsJsonObject());
        for (JsonElement e : arr(o, "elcAccounts")) elc.add(e.getAsJsonObject());
        for (JsonElement e : arr(o, "gasAccounts")) gas.add(e.getAsJsonObject());
        for (JsonElement e : arr(o, "gasTariff")) tariff.add(e.getAsJsonObject());
        for (JsonElement e : arr(o, "propertyBills")) {
            JsonObject b = e.getAsJsonObject();
            b.addProperty("payType", false); b.addProperty("check", false); b.addProperty("expand", false);
            bills.add(b);
        }
        if (o.has("appState")) o.getAsJsonObject("appState").entrySet().forEach(e -> states.add(e.getKey(), e.getValue()));
    }

    @Override
    public Object route(String m, String path, JsonObject p, StubServer.User me) {
        if (path.startsWith("/transfer/API/updateApp/getState/")) {
            JsonObject st = states.getAsJsonObject(path.substring(33));
            return ok(st != null ? st : Map.of("state", "0", "content", ""));
        }
        if (path.equals("/__stub/pay")) {
            Order o = orders.get(s(p, "orderId"));
            if (o == null) return null;
            if (!o.paid) paid(o);
            return ok(null);
        }
        if (path.startsWith("/payment/water/user/water/query")) {
            Order o = orders.get(path.substring(31));
            return o == null ? env(500, "订单不存在", null) : ok(Map.of("isPay", o.paid ? 1 : 0));
        }
        if (path.startsWith("/payment/water/query/user/water/")) {
            JsonObject a = find(water, path.substring(32), "userWaterCard", "userNumber");
            return a == null ? env(500, "用户号不存在", null) : ok(a);
        }
        if (path.startsWith("/payment/water/user/water/orderList/")) return page(path.substring(36), "water", p);
        if (path.startsWith("/payment/elc/user/elc/list/")) return page(path.substring(27), "elc", p);
        if (path.startsWith("/payment/gas/user/gas/list/")) return page(path.substring(27), "gas", p);
        if (path.startsWith("/API/pro/bill/list/")) {
            String[] a = path.substring(19).split("/");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : bills) if (a[0].equals(s(b, "houseId")) && b.get("payType").getAsBoolean() == Boolean.parseBoolean(a[1])) l.add(b);
            return ok(l);
        }
        switch (m + " " + path) {
            case "POST /payment/water/orderGenerate": {
                JsonObject a = find(water, s(p, "cardNumber"), "userWaterCard");
                if (a == null) return env(500, "用户号不存在", null);
                return placed(order("water", s(a, "userWaterCard"), a, s(p, "amount"), p));
            }
            case "POST /payment/elc/cardArrears": {
                JsonObject a = find(elc, s(p, "cardId"), "account");
                if (a == null) return env(500, "户号不存在", null);
                List<Map<String, String>> c = new ArrayList<>();
                for (String k : new String[]{"account", "name", "address", "balance"}) c.add(Map.of("content_value", s(a, k)));
                return ok(Map.of("rcv_content", c));
            }
            case "POST /payment/elc/orderGenerate": {
                JsonElement d = p.get("data");
                JsonArray c = d != null && d.isJsonObject() ? arr(d.getAsJsonObject(), "rcv_content") : new JsonArray();
                JsonObject a = c.size() == 0 ? null : find(elc, s(c.get(0).getAsJsonObject(), "content_value"), "account");
                if (a == null) return env(500, "户号不存在", null);
                return placed(order("elc", s(a, "account"), a, s(p, "amount"), p));
            }
        }
        if (!path.startsWith("/payment/gas/") && !path.startsWith("/payment/pro/") && !path.startsWith("/API/ownerPay/")
                && !List.of("/API/owner/cardlist", "/API/owner/addcard", "/API/owner/delcard", "/usertemp/addOtherPay").contains(path)) return null;
        if (me == null) return env(401, "请先登录", null);
        List<JsonObject> mine = cards.computeIfAbsent(me.id, k -> new ArrayList<>()), legacy = oldCards.computeIfAbsent(me.id, k -> new ArrayList<>());
        switch (m + " " + path) {
            case "GET /payment/gas/query/user/card/list": return rows(mine);
            case "POST /payment/gas/user/card/query": {
                JsonObject a = gasAccount(p);
                return a == null ? env(500, "未查询到该用户", null) : ok(s(a, "name"));
            }
            case "POST /payment/gas/user/card/add": {
                JsonObject a = gasAccount(p);
                if (a == null) return env(500, "未查询到该用户", null);
                if (find(mine, s(p, "cardNumber"), "carNum") != null) return env(500, "该卡号已添加", null);
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(server.newId())); c.addProperty("carNum", s(a, "cardNumber"));
                c.addProperty("catType", Integer.parseInt(s(a, "cardType"))); c.addProperty("name", s(a, "name"));
                mine.add(c);
                return env(200, "添加成功", null);
            }
            case "POST /payment/gas/user/card/remove": {
                JsonObject c = find(mine, s(p, "idCard"), "carNum");
                if (c == null) return env(500, "卡号不存在", null);
                mine.remove(c);
                return ok(null);
            }
            case "GET /payment/gas/preBuyGasNew": {
                JsonObject c = find(mine, s(p, "cardNumber"), "carNum");
                if (c == null) return env(500, "请先添加该卡号", null);
                Object q = quote(s(p, "volume"));
                if (q instanceof String e) return env(500, e, null);
                @SuppressWarnings("unchecked") Map<String, Object> d = (Map<String, Object>) q;
                d.put("cardNumber", s(c, "carNum")); d.put("cardUserName", s(c, "name"));
                return ok(d);
            }
            case "POST /payment/gas/orderGenerate": {
                JsonObject c = find(mine, s(p, "cardNumber"), "carNum");
                if (c == null) return env(500, "请先添加该卡号", null);
                Object q = quote(s(p, "rechargeAmount"));
                if (q instanceof String e) return env(500, e, null);
                if (new BigDecimal(String.valueOf(((Map<?, ?>) q).get("gasFee"))).compareTo(money(s(p, "amount"))) != 0) return env(500, "金额有误", null);
                Order o = order("gas", s(c, "carNum"), c, s(p, "amount"), p);
                if (o != null) o.volume = s(p, "rechargeAmount");
                return placed(o);
            }
            case "POST /payment/pro/pay": {
                List<JsonObject> chosen = new ArrayList<>();
                long cents = 0;
                for (String id : String.valueOf(s(p, "bills")).split(",")) {
                    JsonObject b = find(bills, id, "id");
                    if (b == null || !String.valueOf(s(p, "houseid")).equals(s(b, "houseId")) || b.get("payType").getAsBoolean()) return env(500, "账单不存在或已缴", null);
                    chosen.add(b);
                    cents += b.get("reductionMoney").getAsLong();
                }
                if (money(s(p, "money")).compareTo(BigDecimal.valueOf(cents, 2)) != 0) return env(500, "金额与账单不符", null);
                Order o = order("pro", s(p, "houseid"), null, s(p, "money"), p);
                if (o != null) o.bills = chosen;
                return placed(o);
            }
            case "GET /API/owner/cardlist": return ok(Map.of("list", legacy));
            case "POST /API/owner/addcard": {
                if (empty(s(p, "idcard")) || empty(s(p, "name"))) return env(500, "请输入卡号和户主姓名", null);
                JsonObject c = new JsonObject();
                c.addProperty("id", String.valueOf(server.newId())); c.addProperty("name", s(p, "name"));
                c.addProperty("carNum", s(p, "idcard")); c.addProperty("cardType", s(p, "type"));
                legacy.add(c);
                return ok("添加成功");
            }
            case "POST /API/owner/delcard": return legacy.remove(find(legacy, s(p, "id"), "id")) ? env(200, "删除成功", null) : env(500, "卡不存在", null);
            case "POST /API/ownerPay/recharge": {
                Order o = find(legacy, s(p, "communityid"), "id") == null ? null : order("card", s(p, "communityid"), null, s(p, "money"), p);
                return o == null ? env(500, "请先选择缴费卡", null) : ok(Map.of("payid", "order_id=" + o.id));
            }
            case "POST /usertemp/addOtherPay": return empty(s(p, "hid")) || money(s(p, "money")) == null ? env(500, "请选择户主", null) : ok(null);
            case "GET /payment/pro/queryOne": {
                Order o = orders.get(s(p, "troOrderid"));
                if (o == null) return env(500, "订单不存在", null);
                return o.paid ? ok(null) : env(500, "订单未支付", null);
            }
        }
        return null;
    }

    /** A pending order of amount (yuan); null when the amount isn't above 0. */
    private Order order(String kind, String card, JsonObject account, String amount, JsonObject p) {
        BigDecimal a = money(amount);
        if (a == null || a.signum() <= 0) return null;
        Order o = new Order();
        o.id = String.valueOf(server.newId()); o.kind = kind; o.card = card; o.account = account; o.amount = a;
        o.payType = s(p, "payType"); o.created = now();
        orders.put(o.id, o);
        return o;
    }

    /** The order's id and its pay data, a UnionPay-style {"tn":…} that the SDK stand-ins are handed. */
    private static Map<String, Object> placed(Order o) {
        return o == null ? env(500, "金额有误", null) : ok(Map.of("merOrderId", o.id, "result", "{\"tn\":\"" + o.id + "\"}"));
    }

    private void paid(Order o) {
        o.paid = true;
        o.paidAt = now();
        long cents = o.amount.movePointRight(2).longValueExact();
        if (o.kind.equals("water")) o.account.addProperty("amountPayale", String.valueOf(Long.parseLong(s(o.account, "amountPayale")) - cents));
        if (o.kind.equals("elc")) o.account.addProperty("balance", String.valueOf(Long.parseLong(s(o.account, "balance")) + cents));
        if (o.bills != null) for (JsonObject b : o.bills) {
            b.addProperty("payType", true); b.addProperty("payNo", o.id); b.addProperty("payTime", o.paidAt);
        }
    }

    /** The tiered price of volume (whole cubic metres): each tier's unit price on the part of the volume inside it. */
    private Object quote(String volume) {
        int v;
        try { v = Integer.parseInt(String.valueOf(volume)); } catch (NumberFormatException e) { return "请输入购买方数"; }
        if (v <= 0) return "请输入购买方数";
        if (tariff.isEmpty()) return "暂无燃气价格";
        List<Map<String, String>> list = new ArrayList<>();
        BigDecimal fee = BigDecimal.ZERO;
        int from = 0;
        for (int i = 0; i < tariff.size() && from < v; i++) {
            JsonObject t = tariff.get(i);
            int to = t.has("upTo") && !t.get("upTo").isJsonNull() ? Math.min(v, t.get("upTo").getAsInt()) : v;
            if (to <= from) continue;
            BigDecimal price = new BigDecimal(s(t, "unitPrice")), part = price.multiply(BigDecimal.valueOf(to - from)).setScale(2, RoundingMode.HALF_UP);
            Map<String, String> r = new LinkedHashMap<>();
            r.put("priceType", String.valueOf(i + 1)); r.put("gasNature", s(t, "gasNature")); r.put("expenseItem", "燃气费");
            r.put("unitPrice", price.toPlainString()); r.put("gasVolume", String.valueOf(to - from)); r.put("gasFee", part.toPlainString());
            list.add(r);
            fee = fee.add(part);
            from = to;
        }
        if (from < v) return "购买方数超出可购范围";
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("gasFee", fee.setScale(2, RoundingMode.HALF_UP).toPlainString()); d.put("gasVolume", String.valueOf(v));
        d.put("unitPrice", list.get(0).get("unitPrice")); d.put("list", list);
        return d;
    }

    private JsonObject gasAccount(JsonObject p) {
        JsonObject a = find(gas, s(p, "cardNumber"), "cardNumber");
        return a != null && String.valueOf(s(a, "cardType")).equals(s(p, "cardType")) ? a : null;
    }

    private Map<String, Object> page(String card, String kind, JsonObject p) {
        int size = p.has("pageSize") ? p.get("pageSize").getAsInt() : 10, num = p.has("pageNum") ? p.get("pageNum").getAsInt() : 1;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Order o : orders.values()) if (o.kind.equals(kind) && o.card.equals(card)) l.add(row(o));
        Map<String, Object> r = rows(l.subList(Math.min(l.size(), (num - 1) * size), Math.min(l.size(), num * size)));
        r.put("total", l.size());
        r.put("totalPages", (l.size() + size - 1) / size);
        return r;
    }

    private Map<String, Object> row(Order o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", o.id); r.put("createTime", o.created); r.put("paymentAmount", o.amount.toPlainString());
        r.put("isPay", o.paid ? 1 : 0); r.put("payType", o.payType); r.put("paySuccessTime", o.paidAt); r.put("cardId", o.card);
        JsonObject a = o.account;
        r.put("clientName", a == null ? null : s(a, a.has("userName") ? "userName" : "name"));
        r.put("userAddress", a == null ? null : s(a, a.has("userAddress") ? "userAddress" : "address"));
        r.put("units", o.kind.equals("elc") ? "电力公司" : "自来水公司");
        if (o.kind.equals("gas")) { r.put("rechargeAmount", o.volume); r.put("isWrite", o.paid ? 1 : -1); }
        return r;
    }

    private static Map<String, Object> rows(List<?> l) {
        Map<String, Object> r = ok(l);
        r.put("rows", l);
        r.put("total", l.size());
        return r;
    }

    private static JsonObject find(List<JsonObject> l, String v, String... keys) {
        if (empty(v)) return null;
        for (JsonObject o : l) for (String k : keys) if (v.equals(s(o, k))) return o;
        return null;
    }

    private static BigDecimal money(String v) {
        try { return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP); } catch (RuntimeException e) { return null; }
    }

    private static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
}
