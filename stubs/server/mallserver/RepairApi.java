package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Project repair bills (process "oper.maintainBill", seed "processes.repair") and what their screens
 * pick from: /repair (create), /repair/save, /repair/query, /repair/{uuid} (load),
 * /repair/config/{storeUuid}, /repair/materials (the states, /repair/queryOutgoingState, are TaskApi's
 * from the definition's "states"); the people picker
 * /authenticates/query (users by name, roles, stores); the repair types /brand/grades?category=
 * (seed objects "modelTypes…" mapping a category to its names); the contracts picker
 * /complaint/contract/query (the seed arrays named "contracts…"); uploads /media/upload/list
 * (multipart files kept in "media"), /media/fileget/{id} (the file's address) and the file itself.
 * Seed bills carry "daysAgo" instead of a creation time: it is turned into a time relative to today
 * whenever the bills are read, so the lists' date filters keep finding them.
 */
class RepairApi {

    static final String BILLS = "repair.bills";
    static final String PROCESS = "oper.maintainBill";

    static void register(final MallServer s) {
        s.route("POST", "/repair", req -> create(s, req));
        s.route("POST", "/repair/save", req -> save(s, req));
        s.route("POST", "/repair/query", req -> query(s, req.body()));
        s.route("GET", "/repair/config/{}", req -> s.require("repair.configs", "store", req.param(0), "该项目未设置工程报修配置"));
        s.route("POST", "/repair/materials", req -> materials(s, req.body()));
        s.route("POST", "/repair/{}", req -> show(s, bill(s, req.param(0))));
        s.route("POST", "/authenticates/query", req -> people(s, req.body()));
        s.route("GET", "/brand/grades", req -> modelTypes(s, req.q("category")));
        s.route("POST", "/complaint/contract/query", req -> contracts(s, req.body()));
        s.route("POST", "/media/upload/list", req -> upload(s, req));
        s.route("GET", "/media/fileget/{}", req -> {
            s.require("media", "id", req.param(0), "文件不存在");
            return "http://" + req.host + MallServer.REST + "/media/file/" + req.param(0);
        });
        s.rawRoute("GET", MallServer.REST + "/media/file/{}",
                req -> Base64.getDecoder().decode(MallServer.str(s.require("media", "id", req.param(0), "文件不存在"), "data")));
    }

    static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /** The bills, seed rows dated relative to today. */
    static JsonArray bills(MallServer s) {
        JsonArray rows = s.table(BILLS);
        for (JsonElement e : rows) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("daysAgo")) {
                JsonObject info = new JsonObject();
                info.addProperty("time", time(new Date(System.currentTimeMillis() - b.get("daysAgo").getAsLong() * 86400000L)));
                info.addProperty("operName", MallServer.str(b.getAsJsonObject("applicant"), "name"));
                b.add("createInfo", info);
                b.remove("daysAgo");
            }
        }
        return rows;
    }

    static JsonObject bill(MallServer s, String uuid) {
        bills(s);
        return s.require(BILLS, "uuid", uuid, "单据不存在");
    }

    /** The bill as the app reads it: bizState follows the process state. */
    static JsonObject show(MallServer s, JsonObject bill) {
        String state = MallServer.str(bill, Processes.STATE);
        bill.addProperty("bizState", "已提交".equals(state) ? "submit" : "维修中".equals(state) ? "repair" : "finished");
        return bill;
    }

    /** The state a list shows: an evaluated finished bill reads 已评价. */
    static String shownState(JsonObject bill) {
        return bill.has("evaluation") && !bill.get("evaluation").isJsonNull() && "已完成".equals(MallServer.str(bill, Processes.STATE))
                ? "已评价" : MallServer.str(bill, Processes.STATE);
    }

    static Object create(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        if (!b.has("store") || MallServer.str(b.getAsJsonObject("store"), "uuid") == null) {
            throw new MallServer.ApiError("请选择项目");
        }
        if (MallServer.str(b, "maintainContent") == null || MallServer.str(b, "maintainContent").isEmpty()) {
            throw new MallServer.ApiError("请输入报修情况描述");
        }
        String uuid = MallServer.newUuid();
        b.addProperty("uuid", uuid);
        b.addProperty("billNumber", String.format("GCBX%s%03d", new SimpleDateFormat("yyyyMMdd").format(new Date()), bills(s).size() + 1));
        JsonObject info = new JsonObject();
        info.addProperty("time", Processes.now());
        info.addProperty("operName", req.q("operator.operName"));
        b.add("createInfo", info);
        b.addProperty("submitTime", Processes.now());
        b.addProperty("version", 0);
        s.table(BILLS).add(b);
        Processes.start(s, PROCESS, uuid, "工程报修单 " + MallServer.str(b, "billNumber") + " " + MallServer.str(b, "maintainContent"));
        return uuid;
    }

    /** Stores the edited bill; the process fields stay the server's. */
    static Object save(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject bill = bill(s, MallServer.str(b, "uuid"));
        boolean evaluated = bill.has("evaluation") && !bill.get("evaluation").isJsonNull();
        if (b.has("evaluation") && !evaluated && !"已完成".equals(MallServer.str(bill, Processes.STATE))) {
            throw new MallServer.ApiError("单据未完成, 不能评价");
        }
        for (String key : b.keySet()) {
            if (!key.equals("uuid") && !key.equals("billNumber") && !key.equals("createInfo") && !key.equals(Processes.STATE)
                    && !key.equals("bizState") && !key.equals("version")) {
                bill.add(key, b.get(key));
            }
        }
        if (MallServer.str(bill, "dealUser") != null && MallServer.str(bill, "dealTime") == null) {
            bill.addProperty("dealTime", Processes.now());
        }
        if (MallServer.str(bill, "maintainEndTime") != null && MallServer.str(bill, "finishTime") == null) {
            bill.addProperty("finishTime", MallServer.str(bill, "maintainEndTime"));
        }
        JsonObject info = new JsonObject();
        info.addProperty("time", Processes.now());
        info.addProperty("operName", req.q("operator.operName"));
        bill.add("lastModifyInfo", info);
        bill.addProperty("version", bill.has("version") ? bill.get("version").getAsInt() + 1 : 1);
        if (!evaluated && b.has("evaluation")) {
            Processes.log(s, MallServer.str(bill, "uuid"), req.q("operator.operName"), "已完成", "评价",
                    MallServer.str(b, "tenantEvaluation"));
        }
        return null;
    }

    static boolean contains(JsonObject o, String field, String keyword) {
        String v = MallServer.str(o, field);
        return v != null && v.contains(keyword);
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<String>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.isJsonObject() ? MallServer.str(e.getAsJsonObject(), "key") : e.getAsString());
            }
        }
        return out;
    }

    /** The list's conditions: stores, user groups, dates, state, keyword, source, "mine". */
    static Object query(MallServer s, JsonObject c) {
        List<String> stores = strings(c, "stores");
        List<String> groups = strings(c, "userGroups");
        String begin = MallServer.str(c, "beginTime");
        String end = MallServer.str(c, "endTime");
        String state = MallServer.str(c, "state");
        String keyword = MallServer.str(c, "keyword");
        JsonObject p = c.has("params") && c.get("params").isJsonObject() ? c.getAsJsonObject("params") : new JsonObject();
        boolean mine = p.has("aboutMine") && p.get("aboutMine").getAsBoolean();
        String user = MallServer.str(p, "userId");
        String source = MallServer.str(p, "source");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : bills(s)) {
            JsonObject b = e.getAsJsonObject();
            String created = MallServer.str(b.getAsJsonObject("createInfo"), "time");
            String group = MallServer.str(b, "permGroupId");
            if (!stores.isEmpty() && !stores.contains(MallServer.str(b.getAsJsonObject("store"), "uuid"))
                    || group != null && !groups.contains(group)
                    || begin != null && created.compareTo(begin) < 0 || end != null && created.compareTo(end) > 0
                    || state != null && !state.equals(shownState(b))
                    || "inner".equals(source) && !"inner".equals(MallServer.str(b, "maintainObject"))
                    || "outer".equals(source) && "inner".equals(MallServer.str(b, "maintainObject"))
                    || mine && !mine(b, user)) {
                continue;
            }
            if (keyword != null && !(contains(b, "billNumber", keyword) || contains(b, "maintainContent", keyword)
                    || contains(b, "maintainAddress", keyword) || b.has("applicant") && contains(b.getAsJsonObject("applicant"), "name", keyword)
                    || b.has("contract") && contains(b.getAsJsonObject("contract"), "name", keyword)
                    || b.has("tenant") && contains(b.getAsJsonObject("tenant"), "name", keyword))) {
                continue;
            }
            rows.add(show(s, b));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return MallServer.str(b.getAsJsonObject("createInfo"), "time").compareTo(MallServer.str(a.getAsJsonObject("createInfo"), "time"));
            }
        });
        return MallServer.page(rows, c.has("page") ? c.get("page").getAsInt() : 0,
                c.has("pageSize") ? c.get("pageSize").getAsInt() : 0).get("records");
    }

    /** The user applied for the bill or is one of its servicemen. */
    static boolean mine(JsonObject b, String userCode) {
        if (userCode == null) {
            return false;
        }
        if (userCode.equals(MallServer.str(b.getAsJsonObject("applicant"), "code"))) {
            return true;
        }
        JsonObject record = b.has("repairRecord") && b.get("repairRecord").isJsonObject() ? b.getAsJsonObject("repairRecord") : null;
        if (record != null && record.has("servicemans") && record.get("servicemans").isJsonArray()) {
            for (JsonElement m : record.getAsJsonArray("servicemans")) {
                if (m.isJsonObject() && userCode.equals(MallServer.str(m.getAsJsonObject(), "code"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The materials kept in the warehouse, by keyword (name, code or specification). */
    static Object materials(MallServer s, JsonObject c) {
        String warehouse = MallServer.str(c, "warehouse");
        String keyword = MallServer.str(c, "keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("repair.materials")) {
            JsonObject m = e.getAsJsonObject();
            if ((warehouse == null || warehouse.equals(MallServer.str(m, "warehouse")))
                    && (keyword == null || contains(m, "name", keyword) || contains(m, "code", keyword) || contains(m, "specification", keyword))) {
                rows.add(m);
            }
        }
        return MallServer.page(rows, c.has("page") ? c.get("page").getAsInt() : 0,
                c.has("pageSize") ? c.get("pageSize").getAsInt() : 0).get("records");
    }

    /** Mall staff by name, holding one of the roles and working in one of the stores, as {records, paging}. */
    static Object people(MallServer s, JsonObject c) {
        String name = MallServer.str(c, "name");
        List<String> roles = strings(c, "roles");
        List<String> stores = strings(c, "stores");
        List<String> groups = strings(c, "userGroups");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!"mall".equals(MallServer.str(u, "kind")) || name != null && !contains(u, "name", name)
                    || !roles.isEmpty() && Collections.disjoint(roles, strings(u, "roles"))
                    || !groups.isEmpty() && Collections.disjoint(groups, strings(u, "userGroups"))) {
                continue;
            }
            if (!stores.isEmpty()) {
                List<String> own = new ArrayList<String>();
                for (JsonElement st : u.getAsJsonArray("stores")) {
                    own.add(MallServer.str(st.getAsJsonObject(), "uuid"));
                }
                if (Collections.disjoint(stores, own)) {
                    continue;
                }
            }
            JsonObject ucn = new JsonObject();
            ucn.addProperty("uuid", MallServer.str(u, "uuid"));
            ucn.addProperty("code", MallServer.str(u, "code"));
            ucn.addProperty("name", MallServer.str(u, "name"));
            rows.add(ucn);
        }
        return MallServer.page(rows, c.has("page") ? c.get("page").getAsInt() : 0,
                c.has("pageSize") ? c.get("pageSize").getAsInt() : 0);
    }

    /**
     * The names of one category (GET /brand/grades?category=, also the brands' grades): seed objects
     * named "modelTypes…" or "brandGrades" map a category to its names.
     */
    static Object modelTypes(MallServer s, String category) {
        for (String key : s.db.keySet()) {
            if ((key.startsWith("modelTypes") || key.equals("brandGrades")) && s.db.get(key).isJsonObject()
                    && s.db.getAsJsonObject(key).has(category)) {
                return s.db.getAsJsonObject(key).get(category);
            }
        }
        throw new MallServer.ApiError("未定义的类别: " + category);
    }

    /** Contracts of the seed arrays named "contracts…", by store and keyword, as {records, paging}. */
    static Object contracts(MallServer s, JsonObject c) {
        List<String> stores = strings(c, "stores");
        String keyword = MallServer.str(c, "keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (String key : s.db.keySet()) {
            if (!key.startsWith("contracts")) {
                continue;
            }
            for (JsonElement e : s.table(key)) {
                JsonObject k = e.getAsJsonObject();
                if ((stores.isEmpty() || stores.contains(MallServer.str(k.getAsJsonObject("store"), "uuid")))
                        && (keyword == null || contains(k, "name", keyword) || contains(k, "code", keyword)
                        || contains(k.getAsJsonObject("tenant"), "name", keyword))) {
                    rows.add(k);
                }
            }
        }
        return MallServer.page(rows, c.has("page") ? c.get("page").getAsInt() : 0,
                c.has("pageSize") ? c.get("pageSize").getAsInt() : 0);
    }

    /** Keeps each file of a multipart/form-data body; answers [{id, name, size}]. */
    static Object upload(MallServer s, MallServer.Req req) {
        byte[] body = req.raw;
        // the boundary is named in the Content-Type header; the body's first line is "--" and it
        String type = req.contentType == null ? "" : req.contentType;
        int eol = indexOf(body, "\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        if (eol < 0 || !type.contains("boundary=")) {
            throw new MallServer.ApiError("没有上传文件");
        }
        byte[] boundary = ("\r\n--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray out = new JsonArray();
        int at = eol + 2;
        while (true) {
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
            int next = indexOf(body, boundary, at);
            if (headEnd < 0 || next < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, at, headEnd - at, StandardCharsets.UTF_8);
            int f = head.indexOf("filename=\"");
            if (f >= 0) {
                String name = head.substring(f + 10, head.indexOf('"', f + 10));
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                JsonObject file = new JsonObject();
                file.addProperty("id", MallServer.newUuid());
                file.addProperty("name", name);
                file.addProperty("size", data.length);
                JsonObject stored = file.deepCopy();
                stored.addProperty("data", Base64.getEncoder().encodeToString(data));
                s.table("media").add(stored);
                out.add(file);
            }
            at = next + boundary.length + 2;
        }
        if (out.size() == 0) {
            throw new MallServer.ApiError("没有上传文件");
        }
        return out;
    }

    static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
