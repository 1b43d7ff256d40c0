package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Notices, communication records, brands and tenants:
 * /notice/query, /notice/{uuid};
 * /communicate/query, /communicate/{uuid} (GET loads, DELETE removes), /communicate/save;
 * /brand/query, /brand/save, /statement/bizType (the grades, /brand/grades, are served by RepairApi
 * from the seed object "brandGrades");
 * /tenant/query, /tenant/save, /tenant/{uuid} (POST loads).
 * Seed tables: "notices" (each visible to the user groups in its "userGroups", or to all when
 * empty), "communicates", "brands", "bizTypes", "brandGrades" (grades per category), "tenants"; the
 * files of notices and records are in RepairApi's "media".
 */
class RecordApi {

    private static final String CODE_PATTERN = "^[0-9a-zA-Z-+._]+$";

    static void register(final MallServer s) {
        s.route("POST", "/notice/query", req -> queryNotices(s, req));
        s.route("GET", "/notice/{}", req -> copy(s.require("notices", "uuid", req.param(0), "公告不存在")));

        s.route("POST", "/communicate/query", req -> queryCommunicates(s, req));
        s.route("POST", "/communicate/save", req -> saveCommunicate(s, req));
        s.route("GET", "/communicate/{}", req -> s.require("communicates", "uuid", req.param(0), "沟通记录不存在"));
        s.route("DELETE", "/communicate/{}", req -> deleteCommunicate(s, req));

        s.route("POST", "/brand/query", req -> queryBrands(s, req));
        s.route("POST", "/brand/save", req -> saveBrand(s, req));
        s.route("GET", "/statement/bizType", req -> s.table("bizTypes"));

        s.route("POST", "/tenant/query", req -> queryTenants(s, req));
        s.route("POST", "/tenant/save", req -> saveTenant(s, req));
        s.route("POST", "/tenant/{}", req -> s.require("tenants", "uuid", req.param(0), "商户不存在"));
    }

    // ---- notices ----

    /** The notices the user's groups may read, newest first, one page; the audience is not sent back. */
    static JsonObject queryNotices(MallServer s, MallServer.Req req) {
        JsonObject body = req.body();
        List<String> groups = new ArrayList<String>();
        if (body.has("userGroups") && body.get("userGroups").isJsonArray()) {
            for (JsonElement g : body.getAsJsonArray("userGroups")) {
                groups.add(MallServer.str(g.getAsJsonObject(), "key"));
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            JsonArray audience = n.has("userGroups") ? n.getAsJsonArray("userGroups") : new JsonArray();
            boolean visible = audience.size() == 0;
            for (JsonElement g : audience) {
                visible |= groups.contains(g.getAsString());
            }
            if (visible) {
                rows.add(copy(n));
            }
        }
        sortDesc(rows, "publisher", "time");
        return MallServer.page(rows, intOf(body, "page"), intOf(body, "pageSize"));
    }

    private static JsonObject copy(JsonObject notice) {
        JsonObject o = notice.deepCopy();
        o.remove("userGroups");
        return o;
    }

    // ---- communication records ----

    /** Records of the given stores, of one brand or counterpart when given, matching the keyword; newest first. */
    static JsonObject queryCommunicates(MallServer s, MallServer.Req req) {
        JsonObject body = req.body();
        List<String> stores = strings(body, "stores");
        String brand = MallServer.str(ucn(body, "brand"), "uuid");
        String counterpart = MallServer.str(ucn(body, "counterpart"), "uuid");
        String keyword = MallServer.str(body, "keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("communicates")) {
            JsonObject c = e.getAsJsonObject();
            if (stores != null && !stores.contains(MallServer.str(ucn(c, "store"), "uuid"))) {
                continue;
            }
            if (brand != null && !brand.equals(MallServer.str(ucn(c, "brand"), "uuid"))) {
                continue;
            }
            if (counterpart != null && !counterpart.equals(MallServer.str(ucn(c, "counterpart"), "uuid"))) {
                continue;
            }
            if (!matches(keyword, MallServer.str(c, "theme"), MallServer.str(c, "content"), MallServer.str(c, "communicator"),
                    MallServer.str(ucn(c, "counterpart"), "name"), MallServer.str(ucn(c, "brand"), "name"))) {
                continue;
            }
            rows.add(c);
        }
        sortDesc(rows, "createInfo", "time");
        return MallServer.page(rows, intOf(body, "page"), intOf(body, "pageSize"));
    }

    /** Creates a record (no uuid) or saves a new version of one; the project and theme are required. */
    static JsonObject saveCommunicate(MallServer s, MallServer.Req req) {
        JsonObject c = req.body().deepCopy();
        if (MallServer.str(ucn(c, "store"), "uuid") == null) {
            throw new MallServer.ApiError("请先选择项目");
        }
        if (MallServer.str(c, "theme") == null || MallServer.str(c, "theme").trim().isEmpty()) {
            throw new MallServer.ApiError("请输入主题");
        }
        String now = Processes.now();
        String uuid = MallServer.str(c, "uuid");
        JsonObject old = uuid == null ? null : s.require("communicates", "uuid", uuid, "沟通记录不存在");
        if (old != null) {
            if (old.get("version").getAsInt() != intOf(c, "version")) {
                throw new MallServer.ApiError("沟通记录已被他人修改，请刷新后重试");
            }
            c.add("createInfo", old.get("createInfo"));
            c.addProperty("version", old.get("version").getAsInt() + 1);
            s.table("communicates").remove(old);
        } else {
            JsonObject createInfo = new JsonObject();
            createInfo.addProperty("time", now);
            c.addProperty("uuid", MallServer.newUuid());
            c.addProperty("version", 0);
            c.add("createInfo", createInfo);
        }
        c.addProperty("lastModify_time", now);
        for (String files : new String[]{"logos", "pictures", "attachments"}) {
            if (!c.has(files) || !c.get(files).isJsonArray()) {
                c.add(files, new JsonArray());
            }
        }
        s.table("communicates").add(c);
        return c;
    }

    /** Removes a record of this version, if the operator holds /communicate/delete. */
    static Object deleteCommunicate(MallServer s, MallServer.Req req) {
        JsonObject c = s.require("communicates", "uuid", req.param(0), "沟通记录不存在");
        JsonObject operator = s.find("users", "code", req.q("operator.operId"));
        if (operator == null || !operator.getAsJsonArray("permissions").contains(new com.google.gson.JsonPrimitive("/communicate/delete"))) {
            throw new MallServer.ApiError("抱歉，你没有删除权！");
        }
        if (req.q("version") == null || c.get("version").getAsInt() != Integer.parseInt(req.q("version"))) {
            throw new MallServer.ApiError("沟通记录已被他人修改，请刷新后重试");
        }
        s.table("communicates").remove(c);
        return null;
    }

    // ---- brands ----

    /** Brands of the given stores, states, biz type and grade, matching the keyword by code or name; one page as a list. */
    static JsonArray queryBrands(MallServer s, MallServer.Req req) {
        JsonObject body = req.body();
        List<String> stores = strings(body, "stores");
        List<String> states = strings(body, "states");
        String bizType = MallServer.str(body, "bizTypeUuid");
        String grade = MallServer.str(body, "brandGrade");
        String keyword = MallServer.str(body, "keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (stores != null && !stores.contains(MallServer.str(ucn(b, "store"), "uuid"))) {
                continue;
            }
            if (states != null && !states.contains(MallServer.str(b, "state"))) {
                continue;
            }
            if (bizType != null && !bizType.equals(MallServer.str(ucn(b, "bizType"), "uuid"))) {
                continue;
            }
            if (grade != null && !grade.equals(MallServer.str(b, "brandGrade"))) {
                continue;
            }
            if (!matches(keyword, MallServer.str(b, "code"), MallServer.str(b, "name"))) {
                continue;
            }
            rows.add(b);
        }
        sortDesc(rows, "createInfo", "time");
        return MallServer.page(rows, intOf(body, "page"), intOf(body, "pageSize")).getAsJsonArray("records");
    }

    /** Creates a brand, not yet submitted, after the checks the new-brand form makes; codes are unique per project. */
    static JsonObject saveBrand(MallServer s, MallServer.Req req) {
        JsonObject b = req.body().deepCopy();
        String code = MallServer.str(b, "code");
        checkCode(code);
        if (blank(MallServer.str(b, "name"))) {
            throw new MallServer.ApiError("请输入名称!");
        }
        if (MallServer.str(ucn(b, "bizType"), "uuid") == null) {
            throw new MallServer.ApiError("请先选择业态!");
        }
        if (blank(MallServer.str(b, "brandGrade"))) {
            throw new MallServer.ApiError("请先选择档次!");
        }
        checkRange(b, "priceLow", "priceHigh", "客单价");
        checkRange(b, "areaLow", "areaHigh", "需求面积");
        checkRange(b, "rentLow", "rentHigh", "租金水平");
        String store = MallServer.str(ucn(b, "store"), "uuid");
        for (JsonElement e : s.table("brands")) {
            JsonObject other = e.getAsJsonObject();
            if (code.equals(MallServer.str(other, "code")) && (store == null || store.equals(MallServer.str(ucn(other, "store"), "uuid")))) {
                throw new MallServer.ApiError("代码为" + code + "的品牌已存在");
            }
        }
        JsonObject bizType = s.require("bizTypes", "uuid", MallServer.str(ucn(b, "bizType"), "uuid"), "业态不存在");
        b.add("bizType", bizType.deepCopy());
        JsonObject createInfo = new JsonObject();
        createInfo.addProperty("time", Processes.now());
        b.addProperty("uuid", MallServer.newUuid());
        b.addProperty("state", "uncommitted");
        b.add("createInfo", createInfo);
        s.table("brands").add(b);
        return b;
    }

    private static void checkRange(JsonObject b, String low, String high, String caption) {
        if (b.has(low) && b.has(high) && !b.get(low).isJsonNull() && !b.get(high).isJsonNull()
                && b.get(low).getAsDouble() > b.get(high).getAsDouble()) {
            throw new MallServer.ApiError(caption + "最小值不得大于最大值！");
        }
    }

    // ---- tenants ----

    /** Tenants matching the keyword by code, name or short name, newest first, one page. */
    static JsonObject queryTenants(MallServer s, MallServer.Req req) {
        JsonObject body = req.body();
        String keyword = MallServer.str(body, "keyword");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("tenants")) {
            JsonObject t = e.getAsJsonObject();
            if (matches(keyword, MallServer.str(t, "code"), MallServer.str(t, "name"), MallServer.str(t, "shortName"))) {
                rows.add(t);
            }
        }
        sortDesc(rows, "createInfo", "time");
        return MallServer.page(rows, intOf(body, "page"), intOf(body, "pageSize"));
    }

    /** Creates a tenant, with no contract yet, after the code and name checks; codes are unique. */
    static JsonObject saveTenant(MallServer s, MallServer.Req req) {
        JsonObject t = req.body().deepCopy();
        String code = MallServer.str(t, "code");
        checkCode(code);
        if (blank(MallServer.str(t, "name"))) {
            throw new MallServer.ApiError("请输入名称！");
        }
        if (s.find("tenants", "code", code) != null) {
            throw new MallServer.ApiError("代码为" + code + "的商户已存在");
        }
        JsonObject createInfo = new JsonObject();
        createInfo.addProperty("time", Processes.now());
        t.addProperty("uuid", MallServer.newUuid());
        t.add("contracts", new JsonArray());
        t.add("createInfo", createInfo);
        s.table("tenants").add(t);
        return t;
    }

    // ---- helpers ----

    private static void checkCode(String code) {
        if (blank(code)) {
            throw new MallServer.ApiError("请输入代码！");
        }
        if (!code.matches(CODE_PATTERN)) {
            throw new MallServer.ApiError("代码只能包含数字,字母,\"_\",\".\",\"-\",\"+\"");
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static JsonObject ucn(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonObject() ? o.getAsJsonObject(field) : null;
    }

    private static int intOf(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    /** The strings of an array field, or null when the request leaves it out. */
    private static List<String> strings(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonArray()) {
            return null;
        }
        List<String> out = new ArrayList<String>();
        for (JsonElement e : o.getAsJsonArray(field)) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** True when there is no keyword or one of the values contains it. */
    private static boolean matches(String keyword, String... values) {
        if (blank(keyword)) {
            return true;
        }
        for (String v : values) {
            if (v != null && v.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by a time field of a nested object, newest first. */
    private static void sortDesc(List<JsonObject> rows, final String object, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = MallServer.str(ucn(a, object), field);
                String y = MallServer.str(ucn(b, object), field);
                return (y == null ? "" : y).compareTo(x == null ? "" : x);
            }
        });
    }
}
