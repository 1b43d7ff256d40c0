package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Devices and their bills: device repair, maintenance and inspection.
 * Devices: /patrol/device/categorys (?isMaintenance=true | ?isInspect=true), /patrol/device/all
 * (?storeUuid=&categoryUuid=), /patrol/device/{uuid or code} (a scanned code), /patrol/patrolitem
 * (?category=&isMaintenance=: the check items of a category).
 * Bills, each under /device/repair, /device/maintain, /device/inspect: query, {uuid}, create, save;
 * /device/repair/assign (派单), /device/repair/config/{store} and /device/maintain/config/{store}
 * (the store's warehouse for cost lines). Creating a bill starts its process ("processes.devices").
 * Seed tables: "deviceCategories", "devices", "deviceItems", "deviceConfigs", "deviceRepairs",
 * "deviceMaintains", "deviceInspects".
 */
class DeviceApi {

    static final String REPAIRS = "deviceRepairs";
    static final String MAINTAINS = "deviceMaintains";
    static final String INSPECTS = "deviceInspects";

    static void register(final MallServer s) {
        s.route("GET", "/patrol/device/categorys", req -> categories(s, req));
        s.route("GET", "/patrol/device/all", req -> devices(s, req));
        s.route("GET", "/patrol/device/{}", req -> deviceData(findDevice(s, req.param(0))));
        s.route("GET", "/patrol/patrolitem", req -> items(s, req));

        s.route("POST", "/device/repair/query", req -> query(s, req, REPAIRS));
        s.route("POST", "/device/repair/create", req -> createRepair(s, req));
        s.route("POST", "/device/repair/save", req -> saveRepair(s, req));
        s.route("POST", "/device/repair/assign", req -> assignRepair(s, req));
        s.route("GET", "/device/repair/config/{}", req -> config(s, req.param(0)));
        s.route("GET", "/device/repair/{}", req -> out(bill(s, REPAIRS, req.param(0), "设备报修单不存在"), REPAIRS));

        s.route("POST", "/device/maintain/query", req -> query(s, req, MAINTAINS));
        s.route("POST", "/device/maintain/create", req -> createMaintain(s, req));
        s.route("POST", "/device/maintain/save", req -> save(s, req, MAINTAINS, "设备维保单不存在"));
        s.route("GET", "/device/maintain/config/{}", req -> config(s, req.param(0)));
        s.route("GET", "/device/maintain/{}", req -> out(bill(s, MAINTAINS, req.param(0), "设备维保单不存在"), MAINTAINS));

        s.route("POST", "/device/inspect/query", req -> query(s, req, INSPECTS));
        s.route("POST", "/device/inspect/create", req -> createInspect(s, req));
        s.route("POST", "/device/inspect/save", req -> save(s, req, INSPECTS, "设备巡检单不存在"));
        s.route("GET", "/device/inspect/{}", req -> out(bill(s, INSPECTS, req.param(0), "设备巡检单不存在"), INSPECTS));
    }

    // ---- devices ----

    /** Enabled categories; only those kept for maintenance or inspection when the query asks so. */
    static JsonArray categories(MallServer s, MallServer.Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("deviceCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (!"true".equals(MallServer.str(c, "enabled"))
                    || ("true".equals(req.q("isMaintenance")) && !flag(c, "isMaintenance"))
                    || ("true".equals(req.q("isInspect")) && !flag(c, "isInspect"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("category", c.get("category"));
            o.add("upper", c.get("upper"));
            o.add("enabled", c.get("enabled"));
            out.add(o);
        }
        return out;
    }

    /** The devices of a category in a store (every store when none is given). */
    static JsonArray devices(MallServer s, MallServer.Req req) {
        String store = req.q("storeUuid");
        String category = req.q("categoryUuid");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("devices")) {
            JsonObject d = e.getAsJsonObject();
            if ((store == null || store.isEmpty() || store.equals(uuidOf(d, "store")))
                    && (category == null || category.isEmpty() || category.equals(uuidOf(d, "category")))) {
                out.add(deviceData(d));
            }
        }
        return out;
    }

    /** A device by its uuid or by its code, as a scanned QR code names it. */
    static JsonObject findDevice(MallServer s, String uuidOrCode) {
        JsonObject d = s.find("devices", "uuid", uuidOrCode);
        if (d == null) {
            d = s.find("devices", "code", uuidOrCode);
        }
        if (d == null) {
            throw new MallServer.ApiError("设备不存在: " + uuidOrCode);
        }
        return d;
    }

    /** The device as the app reads it: name, code, position, category and the device itself as a UCN. */
    static JsonObject deviceData(JsonObject d) {
        JsonObject o = new JsonObject();
        o.add("name", d.get("name"));
        o.add("code", d.get("code"));
        o.add("position", d.get("position"));
        o.add("category", d.get("category"));
        o.add("device", ucnOf(d));
        return o;
    }

    static JsonObject ucnOf(JsonObject row) {
        JsonObject u = new JsonObject();
        u.add("uuid", row.get("uuid"));
        u.add("code", row.get("code"));
        u.add("name", row.get("name"));
        return u;
    }

    /** The inspection items (isMaintenance=false) or maintenance items (true) of a category. */
    static JsonArray items(MallServer s, MallServer.Req req) {
        String category = req.q("category");
        boolean maintenance = "true".equals(req.q("isMaintenance"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("deviceItems")) {
            JsonObject item = e.getAsJsonObject();
            if (MallServer.str(item, "category").equals(category) && flag(item, "maintenance") == maintenance) {
                JsonObject o = item.deepCopy();
                o.remove("category");
                o.remove("maintenance");
                out.add(o);
            }
        }
        return out;
    }

    /** The store's warehouse that cost lines are taken from, and whether they are taken off its stock. */
    static JsonObject config(MallServer s, String store) {
        JsonObject c = s.require("deviceConfigs", "store", store, "项目未配置维修仓库");
        JsonObject o = c.deepCopy();
        o.remove("store");
        return o;
    }

    // ---- bills ----

    /** A bill table, its seed rows ("daysAgo" instead of a creation time) dated relative to today. */
    static JsonArray rows(MallServer s, String table) {
        for (JsonElement e : s.table(table)) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("daysAgo")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -b.get("daysAgo").getAsInt());
                JsonObject info = new JsonObject();
                info.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
                for (String who : new String[]{"applicant", "supervisor", "inspector"}) {
                    if (b.has(who) && b.get(who).isJsonObject() && !info.has("operName")) {
                        info.add("operName", b.getAsJsonObject(who).get("name"));
                    }
                }
                b.add("createInfo", info);
                b.remove("daysAgo");
            }
        }
        return s.table(table);
    }

    static JsonObject bill(MallServer s, String table, String uuid, String missing) {
        rows(s, table);
        return s.require(table, "uuid", uuid, missing);
    }

    /** One page of bills matching the list condition, newest first. */
    static JsonArray query(MallServer s, MallServer.Req req, String table) {
        JsonObject b = req.body();
        List<String> stores = strings(b, "stores");
        List<String> groups = new ArrayList<String>();
        if (b.has("userGroups") && b.get("userGroups").isJsonArray()) {
            for (JsonElement g : b.getAsJsonArray("userGroups")) {
                groups.add(MallServer.str(g.getAsJsonObject(), "key"));
            }
        }
        String begin = MallServer.str(b, "beginTime");
        String end = MallServer.str(b, "endTime");
        String state = MallServer.str(b, "state");
        String keyword = MallServer.str(b, "keyword");
        JsonObject params = b.has("params") && b.get("params").isJsonObject() ? b.getAsJsonObject("params") : new JsonObject();
        String mine = flag(params, "aboutMine") ? MallServer.str(params, "userId") : null;
        Boolean normal = params.has("normal") && !params.get("normal").isJsonNull() ? params.get("normal").getAsBoolean() : null;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : rows(s, table)) {
            JsonObject bill = e.getAsJsonObject();
            String time = MallServer.str(bill.getAsJsonObject("createInfo"), "time");
            if ((stores != null && !stores.isEmpty() && !stores.contains(uuidOf(bill, "store")))
                    || (MallServer.str(bill, "permGroupId") != null && !groups.contains(MallServer.str(bill, "permGroupId")))
                    || (begin != null && time.compareTo(begin) < 0)
                    || (end != null && time.compareTo(end) > 0)
                    || (state != null && !state.equals(MallServer.str(bill, Processes.STATE)))
                    || (mine != null && !involves(s, bill, mine))
                    || (normal != null && normal != normalOf(bill))
                    || !matches(keyword, bill)) {
                continue;
            }
            rows.add(out(bill, table));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject o) {
                return MallServer.str(o.getAsJsonObject("createInfo"), "time")
                        .compareTo(MallServer.str(a.getAsJsonObject("createInfo"), "time"));
            }
        });
        int page = b.has("page") ? b.get("page").getAsInt() : 0;
        int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 0;
        return MallServer.page(rows, page, size).getAsJsonArray("records");
    }

    /** The keyword in the bill number, subject, situation or remark, or the device's name or code. */
    static boolean matches(String keyword, JsonObject bill) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        List<JsonObject> devices = new ArrayList<JsonObject>();
        if (bill.has("device") && bill.get("device").isJsonObject()) {
            devices.add(bill.getAsJsonObject("device"));
        }
        for (JsonObject d : details(bill)) {
            if (d.has("device") && d.get("device").isJsonObject()) {
                devices.add(d.getAsJsonObject("device"));
            }
        }
        List<String> texts = new ArrayList<String>();
        for (String f : new String[]{"billNumber", "taskName", "inspectTopic", "situation", "remark"}) {
            texts.add(MallServer.str(bill, f));
        }
        for (JsonObject d : devices) {
            texts.add(MallServer.str(d, "name"));
            texts.add(MallServer.str(d, "code"));
        }
        for (String t : texts) {
            if (t != null && t.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user (by code) reported, repaired, inspected or maintains the bill, or holds one of its tasks. */
    static boolean involves(MallServer s, JsonObject bill, String userCode) {
        for (String f : new String[]{"applicant", "repairor", "inspector", "maintainer", "supervisor"}) {
            if (bill.has(f) && bill.get(f).isJsonObject() && userCode.equals(MallServer.str(bill.getAsJsonObject(f), "code"))) {
                return true;
            }
        }
        JsonObject user = s.find("users", "code", userCode);
        for (JsonObject t : Processes.tasksOf(s, MallServer.str(bill, "uuid"))) {
            if (user != null && MallServer.str(user, "uuid").equals(MallServer.str(t, "assignee"))) {
                return true;
            }
        }
        return false;
    }

    static boolean normalOf(JsonObject bill) {
        List<JsonObject> details = details(bill);
        return !details.isEmpty() && flag(details.get(0), "normal");
    }

    /** The bill as answered: a repair whose process has ended is finished (bizState), as the app reads it. */
    static JsonObject out(JsonObject bill, String table) {
        JsonObject o = bill.deepCopy();
        if (REPAIRS.equals(table)) {
            o.addProperty("bizState", "已完成".equals(MallServer.str(bill, Processes.STATE)) ? "finished" : "using");
        }
        return o;
    }

    /** A new bill: number, creator and time given here, its store taken from its device when none is chosen. */
    static JsonObject newBill(MallServer s, MallServer.Req req, String table, String prefix, JsonObject device) {
        JsonObject bill = req.body().deepCopy();
        if (device == null) {
            throw new MallServer.ApiError("请选择设备");
        }
        JsonObject row = findDevice(s, MallServer.str(device, "uuid"));
        if (!bill.has("store") || !bill.get("store").isJsonObject()) {
            bill.add("store", row.get("store"));
        }
        int max = 0;
        for (JsonElement e : rows(s, table)) {
            String n = MallServer.str(e.getAsJsonObject(), "billNumber");
            max = Math.max(max, Integer.parseInt(n.substring(prefix.length())));
        }
        bill.addProperty("uuid", MallServer.newUuid());
        bill.addProperty("billNumber", String.format("%s%06d", prefix, max + 1));
        bill.addProperty("version", 0);
        JsonObject createInfo = new JsonObject();
        createInfo.addProperty("time", Processes.now());
        createInfo.addProperty("operName", req.q("operator.operName"));
        bill.add("createInfo", createInfo);
        bill.add("lastModifyInfo", createInfo.deepCopy());
        s.table(table).add(bill);
        return bill;
    }

    static JsonObject createRepair(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject device = b.has("device") && b.get("device").isJsonObject() ? b.getAsJsonObject("device") : null;
        JsonObject bill = newBill(s, req, REPAIRS, "SBBX", device);
        bill.addProperty("reportDate", Processes.now());
        for (String fee : new String[]{"artificialFee", "partsFee"}) {
            if (!bill.has(fee) || bill.get(fee).isJsonNull()) {
                bill.addProperty(fee, 0.0);
            }
        }
        JsonObject source = bill.has("sourceBill") && bill.get("sourceBill").isJsonObject() ? bill.getAsJsonObject("sourceBill") : null;
        if (source != null && "DeviceInspect".equals(MallServer.str(source, "billType"))) {
            JsonObject inspect = bill(s, INSPECTS, MallServer.str(source, "uuid"), "来源巡检单不存在");
            source.add("billNumber", inspect.get("billNumber"));
            JsonObject link = new JsonObject();
            link.add("uuid", bill.get("uuid"));
            link.add("billNumber", bill.get("billNumber"));
            link.addProperty("billType", "DeviceRepair");
            inspect.add("deviceRepair", link);
        }
        Processes.start(s, "property.device.repair", MallServer.str(bill, "uuid"),
                "设备报修 " + MallServer.str(bill, "billNumber") + " " + MallServer.str(device, "name"));
        return null;
    }

    static JsonObject createMaintain(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        if (MallServer.str(b, "taskName") == null || MallServer.str(b, "taskName").trim().isEmpty()) {
            throw new MallServer.ApiError("请输入维保主题");
        }
        JsonObject device = b.has("device") && b.get("device").isJsonObject() ? b.getAsJsonObject("device") : null;
        JsonObject bill = newBill(s, req, MAINTAINS, "SBWB", device);
        bill.addProperty("beginDate", Processes.now());
        Processes.start(s, "property.device.maintain.register", MallServer.str(bill, "uuid"),
                "设备维保 " + MallServer.str(bill, "billNumber") + " " + MallServer.str(bill, "taskName"));
        return null;
    }

    /** Creates an inspection of one device and answers its uuid. */
    static String createInspect(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        if (MallServer.str(b, "inspectTopic") == null || MallServer.str(b, "inspectTopic").trim().isEmpty()) {
            throw new MallServer.ApiError("请输入巡检主题");
        }
        List<JsonObject> details = details(b);
        JsonObject device = details.isEmpty() || !details.get(0).has("device") || !details.get(0).get("device").isJsonObject()
                ? null : details.get(0).getAsJsonObject("device");
        JsonObject bill = newBill(s, req, INSPECTS, "SBXJ", device);
        bill.addProperty("beginTime", Processes.now());
        Processes.start(s, "property.device.inspect.register", MallServer.str(bill, "uuid"),
                "设备巡检 " + MallServer.str(bill, "billNumber") + " " + MallServer.str(bill, "inspectTopic"));
        return MallServer.str(bill, "uuid");
    }

    /**
     * Saves what the app edited on a bill: everything it sends except the bill's identity, number,
     * creation and process state, which stay the server's.
     */
    static JsonObject save(MallServer s, MallServer.Req req, String table, String missing) {
        JsonObject b = req.body();
        JsonObject bill = bill(s, table, MallServer.str(b, "uuid"), missing);
        boolean completes = MAINTAINS.equals(table) ? !bill.has("endDate")
                : REPAIRS.equals(table) && MallServer.str(b, "repairEndTime") != null && MallServer.str(bill, "repairEndTime") == null;
        if (completes) {
            takeFromStock(s, uuidOf(bill, "store"), b);
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!e.getKey().equals("uuid") && !e.getKey().equals("billNumber") && !e.getKey().equals("createInfo")
                    && !e.getKey().equals("bizState") && !e.getKey().equals(Processes.STATE)) {
                bill.add(e.getKey(), e.getValue());
            }
        }
        JsonObject modify = new JsonObject();
        modify.addProperty("time", Processes.now());
        modify.addProperty("operName", req.q("operator.operName"));
        bill.add("lastModifyInfo", modify);
        bill.addProperty("version", bill.has("version") ? bill.get("version").getAsLong() + 1 : 1);
        if (MAINTAINS.equals(table)) {
            bill.addProperty("endDate", Processes.now());
        }
        return null;
    }

    /** A repair is evaluated only once it is finished. */
    static JsonObject saveRepair(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject bill = bill(s, REPAIRS, MallServer.str(b, "uuid"), "设备报修单不存在");
        if (MallServer.str(b, "evaluation") != null && MallServer.str(bill, "evaluation") == null
                && !"已完成".equals(MallServer.str(bill, Processes.STATE))) {
            throw new MallServer.ApiError("维修未完成，不能评价");
        }
        return save(s, req, REPAIRS, "设备报修单不存在");
    }

    /** 派单: the bill's open task goes to the chosen user; the step is logged. */
    static JsonObject assignRepair(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject bill = bill(s, REPAIRS, MallServer.str(b, "billUuid"), "设备报修单不存在");
        JsonObject to = b.has("user") && b.get("user").isJsonObject() ? b.getAsJsonObject("user") : null;
        if (to == null || MallServer.str(to, "uuid") == null) {
            throw new MallServer.ApiError("请选择维修人员");
        }
        String taskUuid = MallServer.str(b, "taskUuid");
        JsonObject task = taskUuid != null ? s.find("tasks", "uuid", taskUuid) : null;
        if (task == null) {
            List<JsonObject> open = Processes.tasksOf(s, MallServer.str(bill, "uuid"));
            task = open.isEmpty() ? null : open.get(0);
        }
        if (task == null || !MallServer.str(bill, "uuid").equals(MallServer.str(task, "billUuid"))) {
            throw new MallServer.ApiError("任务不存在或已处理");
        }
        task.addProperty("assignee", MallServer.str(to, "uuid"));
        JsonObject operator = b.has("operatorUser") && b.get("operatorUser").isJsonObject() ? b.getAsJsonObject("operatorUser") : new JsonObject();
        Processes.log(s, MallServer.str(bill, "uuid"), MallServer.str(operator, "name"), MallServer.str(task, "name"), "派单",
                "派给" + MallServer.str(to, "name"));
        return null;
    }

    /**
     * On completing a repair or registering a maintenance, the cost lines' materials are taken off
     * the warehouse's stock ("repair.materials") when the store's configuration says so.
     */
    static void takeFromStock(MallServer s, String store, JsonObject bill) {
        JsonObject config = s.find("deviceConfigs", "store", store);
        if (config == null || !flag(config, "buckleInventory") || !bill.has("materials") || !bill.get("materials").isJsonArray()) {
            return;
        }
        List<JsonObject[]> takes = new ArrayList<JsonObject[]>();
        for (JsonElement e : bill.getAsJsonArray("materials")) {
            JsonObject line = e.getAsJsonObject();
            String material = uuidOf(line, "material");
            String warehouse = uuidOf(line, "warehouse");
            JsonObject stock = null;
            for (JsonElement m : s.table("repair.materials")) {
                JsonObject row = m.getAsJsonObject();
                if (MallServer.str(row, "uuid").equals(material) && MallServer.str(row, "warehouse").equals(warehouse)) {
                    stock = row;
                }
            }
            double qty = line.getAsJsonObject("total").get("qty").getAsDouble();
            if (stock == null || stock.get("qty").getAsDouble() < qty) {
                throw new MallServer.ApiError("库存不足: " + MallServer.str(line.getAsJsonObject("material"), "name"));
            }
            takes.add(new JsonObject[]{stock, line});
        }
        for (JsonObject[] t : takes) {
            t[0].addProperty("qty", t[0].get("qty").getAsDouble() - t[1].getAsJsonObject("total").get("qty").getAsDouble());
        }
    }

    // ---- helpers ----

    static List<JsonObject> details(JsonObject bill) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (bill.has("details") && bill.get("details").isJsonArray()) {
            for (JsonElement e : bill.getAsJsonArray("details")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static boolean flag(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    static String uuidOf(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonObject() ? MallServer.str(o.getAsJsonObject(field), "uuid") : null;
    }

    static List<String> strings(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            return null;
        }
        List<String> out = new ArrayList<String>();
        for (JsonElement e : o.getAsJsonArray(field)) {
            out.add(e.getAsString());
        }
        return out;
    }
}
