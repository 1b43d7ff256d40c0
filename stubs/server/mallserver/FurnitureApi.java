package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Furniture goods, promotions and orders (build 11, shop users):
 * POST /sales/product/queryProducts (the goods of a store and contract, by a keyword in their code
 * or name, one page as {records, paging}), POST /esc/prom/query (the promotions of the given
 * contracts), POST /moonstar/order/query (orders of a store and its contracts, of one creator when
 * creatorCode is given, newest first, one page), POST /moonstar/order/save (a new order, made by the
 * user signed in on the phone, as the login keeps it in "session"; with a uuid: saves the changes to
 * an order not yet in effect), POST
 * /moonstar/order/abort (voids an order not yet in effect), GET /moonstar/order/{uuid} (one order).
 * Seed tables: "furniture.products" (each with its store and contract), "furniture.proms",
 * "furniture.orders" (each with its "creator").
 */
class FurnitureApi {

    /** Fields of an order that the server keeps; a save never overwrites them from the request. */
    private static final String[] SERVER_FIELDS = {"uuid", "billNumber", "bizState", "creator", "createInfo", "version", "versionTime"};

    static void register(final MallServer s) {
        s.route("POST", "/sales/product/queryProducts", req -> products(s, req));
        s.route("POST", "/esc/prom/query", req -> proms(s, req));
        s.route("POST", "/moonstar/order/query", req -> orders(s, req));
        s.route("POST", "/moonstar/order/save", req -> save(s, req));
        s.route("POST", "/moonstar/order/abort", req -> abort(s, req));
        s.route("GET", "/moonstar/order/{}", req -> s.require("furniture.orders", "uuid", req.param(0), "订单不存在"));
    }

    private static JsonObject filter(JsonObject body) {
        return body.has("filter") && body.get("filter").isJsonObject() ? body.getAsJsonObject("filter") : new JsonObject();
    }

    private static int num(JsonObject o, String field, int dflt) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : dflt;
    }

    private static String uuidOf(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonObject() ? MallServer.str(o.getAsJsonObject(field), "uuid") : null;
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<String>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Goods of the filter's store and contract whose code or name holds the keyword. */
    static JsonObject products(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject f = filter(b);
        String store = MallServer.str(f, "storeUuid");
        String contract = MallServer.str(f, "contractUuid");
        String keyword = MallServer.str(f, "keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("furniture.products")) {
            JsonObject p = e.getAsJsonObject();
            if ((empty(store) || store.equals(uuidOf(p, "store")))
                    && (empty(contract) || contract.equals(uuidOf(p, "contract")))
                    && (empty(keyword) || MallServer.str(p, "code").contains(keyword) || MallServer.str(p, "name").contains(keyword))) {
                rows.add(p);
            }
        }
        return MallServer.page(rows, num(b, "page", 0), num(b, "pageSize", 0));
    }

    /** The promotions of the filter's contracts. */
    static JsonArray proms(MallServer s, MallServer.Req req) {
        List<String> contracts = strings(filter(req.body()), "contracts");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("furniture.proms")) {
            if (contracts.contains(uuidOf(e.getAsJsonObject(), "contract"))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Orders of the filter's store and contracts, of one creator when creatorCode is given; newest first. */
    static JsonObject orders(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject f = filter(b);
        String store = MallServer.str(f, "storeUuid");
        List<String> contracts = strings(f, "contracts");
        String creator = MallServer.str(f, "creatorCode");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray all = s.table("furniture.orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if ((empty(store) || store.equals(uuidOf(o, "store")))
                    && (contracts.isEmpty() || contracts.contains(uuidOf(o, "contract")))
                    && (empty(creator) || creator.equals(MallServer.str(o.getAsJsonObject("creator"), "code")))) {
                rows.add(o);
            }
        }
        return MallServer.page(rows, num(b, "page", 0), num(b, "pageSize", 0));
    }

    /** A new order (no uuid) by the signed-in user, or the changes to an order not yet in effect. */
    static JsonObject save(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        if (!b.has("lines") || !b.get("lines").isJsonArray() || b.getAsJsonArray("lines").size() == 0) {
            throw new MallServer.ApiError("订单没有商品");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String uuid = MallServer.str(b, "uuid");
        JsonObject order;
        if (empty(uuid)) {
            JsonObject user = s.db.has("session") ? s.db.getAsJsonObject("session") : null;
            if (user == null) {
                throw new MallServer.ApiError("请先登录");
            }
            if (uuidOf(b, "store") == null) {
                throw new MallServer.ApiError("请选择门店");
            }
            order = new JsonObject();
            order.addProperty("uuid", MallServer.newUuid());
            order.addProperty("billNumber", String.format("YXDD%06d", s.table("furniture.orders").size() + 1));
            order.addProperty("bizState", "ineffect");
            JsonObject creator = new JsonObject();
            creator.addProperty("uuid", MallServer.str(user, "uuid"));
            creator.addProperty("code", MallServer.str(user, "code"));
            creator.addProperty("name", MallServer.str(user, "name"));
            order.add("creator", creator);
            order.addProperty("version", 0);
            s.table("furniture.orders").add(order);
        } else {
            order = s.require("furniture.orders", "uuid", uuid, "订单不存在");
            if (!"ineffect".equals(MallServer.str(order, "bizState"))) {
                throw new MallServer.ApiError("订单已生效或已作废，不能修改");
            }
            order.addProperty("version", num(order, "version", 0) + 1);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!Arrays.asList(SERVER_FIELDS).contains(e.getKey())) {
                order.add(e.getKey(), e.getValue());
            }
        }
        order.addProperty("versionTime", now);
        return order;
    }

    /** Voids an order that is not yet in effect. */
    static Object abort(MallServer s, MallServer.Req req) {
        JsonObject order = s.require("furniture.orders", "uuid", String.valueOf(MallServer.str(req.body(), "uuid")), "订单不存在");
        if (!"ineffect".equals(MallServer.str(order, "bizState"))) {
            throw new MallServer.ApiError("订单已生效或已作废，不能作废");
        }
        order.addProperty("bizState", "aborted");
        return null;
    }
}
