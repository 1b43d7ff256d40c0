package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Operation inspections (module/operation): the categories and their items (GET /inspect/category,
 * GET /inspect/category/{key}), the list (POST /inspect/query: stores, user groups, bizState, order,
 * paged as {records, paging}), create (POST /inspect/create: opens the first task of process
 * "property.operInspect.inspect"), load by uuid or bill number (POST /inspect/{key}) and save (POST
 * /inspect/save: versioned; changing the due time needs /operInspect/updateTime, the rest
 * /operInspect/update). The process (seed "processes.operation") moves the bill's bpmOutgoingState
 * (未生效, 处理中, 已解决, 已完成); the app reads it as bizState (ineffect, dealing, solved, finished).
 * Seed: "operation.categories" ({key, value, items: [{key, value}]}), "operation.inspects" with
 * "daysAgo" (inspection time), "dueDays" (due time after it) and "doneDays" (end of processing after
 * it) instead of times, turned into times relative to today when read. Buildings and floors are
 * BillApi's (/statement/buildings, /statement/floors).
 */
class OperationApi {

    static final String TABLE = "operation.inspects";
    static final String PROCESS = "property.operInspect.inspect";
    static final String[][] STATES = {{"未生效", "ineffect"}, {"处理中", "dealing"}, {"已解决", "solved"}, {"已完成", "finished"}};
    /** The fields a save may change; the process fields, number and version stay the server's. */
    static final String[] EDITABLE = {"inspectTopic", "category", "categoryItem", "expectTime", "beginTime", "endTime", "place",
            "building", "floor", "dealInfo", "remark", "confirmInfo", "afterPictures", "beforePictures", "dutyPerson"};

    static void register(final MallServer s) {
        s.route("GET", "/inspect/category", req -> categories(s, null));
        s.route("GET", "/inspect/category/{}", req -> categories(s, req.param(0)));
        s.route("POST", "/inspect/query", req -> query(s, req.body()));
        s.route("POST", "/inspect/create", req -> create(s, req));
        s.route("POST", "/inspect/save", req -> save(s, req));
        s.route("POST", "/inspect/{}", req -> {
            JsonObject b = req.body();
            JsonObject bill = bill(s, req.param(0));
            if (bill == null || !visible(bill, RepairApi.strings(b, "stores"), RepairApi.strings(b, "userGroups"))) {
                throw new MallServer.ApiError("单据不存在");
            }
            return show(bill);
        });
    }

    /** The categories as [{key, value}], or the items of the category with this key. */
    static JsonArray categories(MallServer s, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("operation.categories")) {
            JsonObject c = e.getAsJsonObject();
            if (key == null) {
                JsonObject item = new JsonObject();
                item.add("key", c.get("key"));
                item.add("value", c.get("value"));
                out.add(item);
            } else if (key.equals(MallServer.str(c, "key"))) {
                return c.getAsJsonArray("items");
            }
        }
        if (key != null) {
            throw new MallServer.ApiError("类别不存在");
        }
        return out;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The inspections, seed rows dated relative to today. */
    static JsonArray bills(MallServer s) {
        JsonArray rows = s.table(TABLE);
        for (JsonElement e : rows) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("daysAgo")) {
                long inspected = System.currentTimeMillis() - b.get("daysAgo").getAsLong() * 86400000L;
                b.addProperty("inspectTime", time(inspected));
                JsonObject info = new JsonObject();
                info.addProperty("time", time(inspected));
                info.addProperty("operName", MallServer.str(b.getAsJsonObject("inspector"), "name"));
                b.add("createInfo", info);
                b.addProperty("expectTime", time(inspected + b.get("dueDays").getAsLong() * 86400000L));
                if (b.has("doneDays")) {
                    b.addProperty("endTime", time(inspected + b.get("doneDays").getAsLong() * 86400000L));
                }
                b.remove("daysAgo");
                b.remove("dueDays");
                b.remove("doneDays");
            }
        }
        return rows;
    }

    /** The inspection with this uuid or bill number, or null. */
    static JsonObject bill(MallServer s, String key) {
        bills(s);
        JsonObject b = s.find(TABLE, "uuid", key);
        return b != null ? b : s.find(TABLE, "billNumber", key);
    }

    static String bizState(JsonObject b) {
        for (String[] st : STATES) {
            if (st[0].equals(MallServer.str(b, Processes.STATE))) {
                return st[1];
            }
        }
        return null;
    }

    /** The bill as the app reads it: its state as bizState, picture lists always present. */
    static JsonObject show(JsonObject b) {
        JsonObject out = b.deepCopy();
        out.addProperty("bizState", bizState(b));
        for (String pictures : new String[]{"beforePictures", "afterPictures"}) {
            if (!out.has(pictures) || !out.get(pictures).isJsonArray()) {
                out.add(pictures, new JsonArray());
            }
        }
        return out;
    }

    /** In one of the stores; of no user group ("-") or of one of the user's groups. */
    static boolean visible(JsonObject b, List<String> stores, List<String> groups) {
        String group = MallServer.str(b, "permGroupId");
        return stores.contains(MallServer.str(b.getAsJsonObject("store"), "uuid"))
                && (group == null || group.equals("-") || groups.contains(group));
    }

    static Object query(MallServer s, JsonObject c) {
        List<String> stores = RepairApi.strings(c, "stores");
        List<String> groups = RepairApi.strings(c, "userGroups");
        String state = MallServer.str(c, "bizState");
        JsonObject order = c.has("order") && c.get("order").isJsonObject() ? c.getAsJsonObject("order") : new JsonObject();
        final String field = MallServer.str(order, "field") == null ? "inspectTime" : MallServer.str(order, "field");
        final boolean asc = "asc".equals(MallServer.str(order, "direction"));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : bills(s)) {
            JsonObject b = e.getAsJsonObject();
            if (visible(b, stores, groups) && (state == null || state.equals(bizState(b)))) {
                rows.add(show(b));
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = MallServer.str(a, field) == null ? "" : MallServer.str(a, field);
                String y = MallServer.str(b, field) == null ? "" : MallServer.str(b, field);
                return asc ? x.compareTo(y) : y.compareTo(x);
            }
        });
        return MallServer.page(rows, c.has("page") ? c.get("page").getAsInt() : 0,
                c.has("pageSize") ? c.get("pageSize").getAsInt() : 0);
    }

    static boolean empty(JsonObject b, String field) {
        return MallServer.str(b, field) == null || MallServer.str(b, field).isEmpty();
    }

    /** Checks the fields the new-inspection screen requires, stores the bill and opens its first task. */
    static Object create(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        String[][] required = {{"store", "请先选择项目"}, {"category", "请先选择分类"}, {"categoryItem", "请先选择分类"},
                {"building", "请先选择楼宇"}, {"floor", "请先选择楼层"}, {"expectTime", "请先选择期望完成时间"},
                {"place", "请输入地点"}, {"remark", "请输入事件描述"}};
        for (String[] r : required) {
            if (!b.has(r[0]) || b.get(r[0]).isJsonNull() || b.get(r[0]).isJsonPrimitive() && empty(b, r[0])) {
                throw new MallServer.ApiError(r[1]);
            }
        }
        if (MallServer.str(b, "expectTime").compareTo(Processes.now()) < 0) {
            throw new MallServer.ApiError("完成时间不能小于当前时间");
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("uuid", MallServer.newUuid());
        bill.addProperty("billNumber", String.format("YYXJ%04d", bills(s).size() + 1));
        bill.addProperty("version", 0);
        for (String key : new String[]{"store", "permGroupId", "permGroupTitle", "inspectTime", "inspector"}) {
            if (b.has(key)) {
                bill.add(key, b.get(key));
            }
        }
        for (String key : EDITABLE) {
            if (b.has(key) && !b.get(key).isJsonNull()) {
                bill.add(key, b.get(key));
            }
        }
        if (empty(bill, "inspectTime")) {
            bill.addProperty("inspectTime", Processes.now());
        }
        JsonObject info = new JsonObject();
        info.addProperty("time", Processes.now());
        info.addProperty("operName", req.q("operator.operName"));
        bill.add("createInfo", info);
        s.table(TABLE).add(bill);
        Processes.start(s, PROCESS, MallServer.str(bill, "uuid"),
                "运营巡检单 " + MallServer.str(bill, "billNumber") + " " + MallServer.str(bill, "remark"));
        return MallServer.str(bill, "uuid");
    }

    static boolean may(MallServer s, String userCode, String permission) {
        JsonObject user = s.find("users", "code", userCode);
        return user != null && RepairApi.strings(user, "permissions").contains(permission);
    }

    /**
     * Saves a loaded bill of the same version: a new due time needs /operInspect/updateTime, other
     * changes /operInspect/update; ending the processing needs the remediation, a solved bill the
     * confirmation.
     */
    static Object save(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject bill = bill(s, MallServer.str(b, "uuid"));
        if (bill == null) {
            throw new MallServer.ApiError("单据不存在");
        }
        int version = bill.has("version") ? bill.get("version").getAsInt() : 0;
        if (!b.has("version") || b.get("version").getAsInt() != version) {
            throw new MallServer.ApiError("单据已被他人修改, 请刷新后重试");
        }
        String user = req.q("operator.operId");
        boolean other = false;
        for (String key : EDITABLE) {
            if (!key.equals("expectTime") && b.has(key) && !b.get(key).equals(bill.get(key))) {
                other = true;
            }
        }
        if (b.has("expectTime") && !b.get("expectTime").equals(bill.get("expectTime")) && !may(s, user, "/operInspect/updateTime")) {
            throw new MallServer.ApiError("没有修改期望完成时间的权限");
        }
        if (other && !may(s, user, "/operInspect/update")) {
            throw new MallServer.ApiError("没有修改运营巡检的权限");
        }
        String state = bizState(bill);
        if ("dealing".equals(state) && !empty(b, "endTime") && empty(b, "dealInfo")) {
            throw new MallServer.ApiError("请先填写整改信息");
        }
        if ("solved".equals(state) && empty(b, "confirmInfo")) {
            throw new MallServer.ApiError("请先填写确认信息");
        }
        for (String key : EDITABLE) {
            if (b.has(key)) {
                bill.add(key, b.get(key));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("time", Processes.now());
        info.addProperty("operName", req.q("operator.operName"));
        bill.add("lastModifyInfo", info);
        bill.addProperty("version", version + 1);
        return null;
    }
}
