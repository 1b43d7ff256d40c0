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
import java.util.Map;

/**
 * Complaints (/complaint/…, process "oper.complaintBill", seed "complaints"), service requests
 * (/servicebill/…, "oper.serviceBill", seed "serviceBills") and work orders (/work-order/…,
 * "oper.workOrder_App", seed "workOrders"); their process definitions are in "processes.complaints".
 * Each kind has query (filtered by time, state, stores, keyword, source or service type and "about
 * mine", paged), create (opens the bill's first task), save and load; besides: the service types
 * /servicebill/typeTag?category= (the "modelTypes…" seed objects, as RepairApi reads them), the end
 * of a passed service request /servicebill/finish, and the kinds of bill a work order may start
 * /work-order/getAllTypes (seed "workOrderTypes"). A work order is answered with its business
 * bills: the bills of the repair, complaint, service and device repair processes that carry it.
 * Seed bills carry "daysAgo" instead of a creation time, turned into a time relative to today when
 * they are read, so the lists' date filters keep finding them.
 */
class ComplaintApi {

    /** One kind of bill: its table, process, bill number prefix, title, and the fields the lists read. */
    static class Kind {
        final String table, process, prefix, name, content, source;
        final boolean flatTime;
        /** The fields create requires, each with the message the app shows for it. */
        final String[][] required;

        Kind(String table, String process, String prefix, String name, String content, String source,
             boolean flatTime, String[][] required) {
            this.table = table;
            this.process = process;
            this.prefix = prefix;
            this.name = name;
            this.content = content;
            this.source = source;
            this.flatTime = flatTime;
            this.required = required;
        }
    }

    static final Kind COMPLAINT = new Kind("complaints", "oper.complaintBill", "TSJY", "投诉建议单",
            "complaintContents", "complaintSource", true,
            new String[][]{{"contactInfo", "请输入联系方式"}, {"complaintContents", "请输入投诉情况描述"}});
    static final Kind SERVICE = new Kind("serviceBills", "oper.serviceBill", "FWSQ", "服务申请单",
            "problemDescription", "serviceObject", false,
            new String[][]{{"serviceType", "请选择服务类型"}, {"contactInformation", "请输入联系方式"},
                    {"problemDescription", "请输入问题描述"}});
    static final Kind WORK_ORDER = new Kind("workOrders", "oper.workOrder_App", "GD", "工单",
            "subject", "source", false,
            new String[][]{{"subject", "请输入主题"}, {"contactInfo", "请输入电话号码"}, {"priority", "请选择优先级"},
                    {"description", "请输入工单主题描述"}});

    /** The processes whose bills a work order may start, and the business bill type the app names each by. */
    static final String[][] BUSINESS = {
            {"oper.maintainBill", "maintain"},
            {"oper.complaintBill", "complaint"},
            {"oper.serviceBill", "service"},
            {"property.device.repair", "deviceRepair"},
    };

    static void register(final MallServer s) {
        s.route("POST", "/complaint/query", req -> query(s, req.body(), COMPLAINT));
        s.route("POST", "/complaint/create", req -> create(s, req, COMPLAINT));
        s.route("POST", "/complaint/save", req -> save(s, req, COMPLAINT));
        s.route("POST", "/complaint/{}", req -> show(s, bill(s, COMPLAINT, req.param(0)), COMPLAINT));

        s.route("POST", "/servicebill/query", req -> query(s, req.body(), SERVICE));
        s.route("POST", "/servicebill/create", req -> create(s, req, SERVICE));
        s.route("POST", "/servicebill/save", req -> save(s, req, SERVICE));
        s.route("POST", "/servicebill/finish", req -> finishService(s, req.body()));
        s.route("GET", "/servicebill/typeTag", req -> RepairApi.modelTypes(s, req.q("category")));
        s.route("GET", "/servicebill/{}", req -> show(s, bill(s, SERVICE, req.param(0)), SERVICE));

        s.route("POST", "/work-order/query", req -> query(s, req.body(), WORK_ORDER));
        s.route("POST", "/work-order/create", req -> create(s, req, WORK_ORDER));
        s.route("POST", "/work-order/save", req -> save(s, req, WORK_ORDER));
        s.route("GET", "/work-order/getAllTypes", req -> s.db.getAsJsonObject("workOrderTypes"));
        s.route("POST", "/work-order/{}", req -> show(s, bill(s, WORK_ORDER, req.param(0)), WORK_ORDER));
    }

    static String now() {
        return Processes.now();
    }

    /** The bills of a kind, seed rows dated relative to today. */
    static JsonArray bills(MallServer s, Kind k) {
        JsonArray rows = s.table(k.table);
        for (JsonElement e : rows) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("daysAgo")) {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() - b.get("daysAgo").getAsLong() * 86400000L));
                setTime(b, k, time);
                b.remove("daysAgo");
            }
        }
        return rows;
    }

    static JsonObject bill(MallServer s, Kind k, String uuid) {
        bills(s, k);
        return s.require(k.table, "uuid", uuid, "单据不存在");
    }

    static String time(JsonObject b, Kind k) {
        return k.flatTime ? MallServer.str(b, "create_time")
                : MallServer.str(b.has("createInfo") && b.get("createInfo").isJsonObject() ? b.getAsJsonObject("createInfo") : null, "time");
    }

    static void setTime(JsonObject b, Kind k, String time) {
        if (k.flatTime) {
            b.addProperty("create_time", time);
            b.addProperty("lastModify_time", time);
        } else {
            JsonObject info = new JsonObject();
            info.addProperty("time", time);
            info.addProperty("operName", MallServer.str(b.getAsJsonObject("creator"), "name"));
            b.add("createInfo", info);
        }
    }

    /** Finished once its process has ended; an evaluated finished bill reads 已评价 in the app. */
    static boolean finished(JsonObject b) {
        return "已完成".equals(MallServer.str(b, Processes.STATE));
    }

    static boolean evaluated(JsonObject b, Kind k) {
        return k == COMPLAINT ? b.has("processEffect") : k == WORK_ORDER && b.has("valuationLevel");
    }

    /** The bill as the app reads it: bizState follows the process, a work order lists its business bills. */
    static JsonObject show(MallServer s, JsonObject b, Kind k) {
        JsonObject out = b.deepCopy();
        out.addProperty("bizState", finished(b) ? "finished" : "using");
        if (k == WORK_ORDER) {
            out.add("orders", orders(s, MallServer.str(b, "uuid")));
        }
        return out;
    }

    /** The bills of the processes a work order may start that carry this work order. */
    static JsonArray orders(MallServer s, String workOrderUuid) {
        JsonArray out = new JsonArray();
        for (String[] type : BUSINESS) {
            for (JsonObject def : TaskApi.definitions(s)) {
                if (!type[0].equals(MallServer.str(def, "definitionKey"))) {
                    continue;
                }
                for (JsonElement e : s.table(MallServer.str(def, "table"))) {
                    JsonObject b = e.getAsJsonObject();
                    JsonObject wo = b.has("workOrder") && b.get("workOrder").isJsonObject() ? b.getAsJsonObject("workOrder") : null;
                    if (workOrderUuid.equals(MallServer.str(wo, "uuid"))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("uuid", MallServer.str(b, "uuid"));
                        o.addProperty("billNumber", MallServer.str(b, "billNumber"));
                        o.addProperty("type", type[1]);
                        o.addProperty("bpmOutgoingState", MallServer.str(b, Processes.STATE));
                        String handler = MallServer.str(b, "handler");
                        o.addProperty("handler", handler != null ? handler : MallServer.str(b, "dealUser"));
                        o.add("workOrder", wo);
                        out.add(o);
                    }
                }
            }
        }
        return out;
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<String>();
        if (o != null && o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.isJsonObject() ? MallServer.str(e.getAsJsonObject(), "key") : e.getAsString());
            }
        }
        return out;
    }

    static boolean contains(JsonObject o, String field, String text) {
        String v = MallServer.str(o, field);
        return v != null && v.contains(text);
    }

    /** A source filter: inner = the mall's own people, customer = customers, outer = anybody else. */
    static boolean sourceMatches(String filter, String source) {
        if ("inner".equals(filter)) {
            return "inside".equals(source);
        }
        if ("outer".equals(filter)) {
            return !"inside".equals(source);
        }
        return filter.equals(source);
    }

    /** Whether the user (code) created the bill, handles it, has worked on it, or holds one of its tasks. */
    static boolean aboutUser(MallServer s, JsonObject b, String userCode) {
        JsonObject user = s.find("users", "code", userCode);
        if (user == null) {
            return false;
        }
        String uuid = MallServer.str(b, "uuid");
        if (userCode.equals(MallServer.str(b.getAsJsonObject("creator"), "code"))
                || b.has("processPerson") && b.get("processPerson").isJsonObject()
                && userCode.equals(MallServer.str(b.getAsJsonObject("processPerson"), "code"))) {
            return true;
        }
        for (JsonObject t : Processes.tasksOf(s, uuid)) {
            if (MallServer.str(user, "uuid").equals(MallServer.str(t, "assignee"))) {
                return true;
            }
        }
        for (JsonElement e : s.table("processLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (uuid.equals(MallServer.str(log, "billUuid")) && MallServer.str(user, "name").equals(MallServer.str(log, "operator"))) {
                return true;
            }
        }
        return false;
    }

    static Object query(MallServer s, JsonObject c, final Kind k) {
        List<String> stores = strings(c, "stores");
        List<String> groups = strings(c, "userGroups");
        String begin = MallServer.str(c, "beginTime");
        String end = MallServer.str(c, "endTime");
        String state = MallServer.str(c, "state");
        String keyword = MallServer.str(c, "keyword");
        JsonObject params = c.has("params") && c.get("params").isJsonObject() ? c.getAsJsonObject("params") : new JsonObject();
        boolean aboutMine = params.has("aboutMine") && params.get("aboutMine").getAsBoolean();
        String userId = MallServer.str(params, "userId");
        String source = MallServer.str(params, "source");
        String serviceType = MallServer.str(params, "serviceType");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : bills(s, k)) {
            JsonObject b = e.getAsJsonObject();
            String time = time(b, k);
            String shown = finished(b) && evaluated(b, k) ? "已评价" : MallServer.str(b, Processes.STATE);
            String group = MallServer.str(b, "permGroupId");
            if ((begin != null && (time == null || time.compareTo(begin) < 0))
                    || (end != null && (time == null || time.compareTo(end) > 0))
                    || (state != null && !state.equals(shown))
                    || (!stores.isEmpty() && !stores.contains(MallServer.str(b.getAsJsonObject("store"), "uuid")))
                    || (group != null && !groups.isEmpty() && !groups.contains(group))
                    || (keyword != null && !contains(b, "billNumber", keyword) && !contains(b, k.content, keyword))
                    || (source != null && !sourceMatches(source, MallServer.str(b, k.source)))
                    || (serviceType != null && !serviceType.equals(MallServer.str(b, "serviceType")))
                    || (aboutMine && (userId == null || !aboutUser(s, b, userId)))) {
                continue;
            }
            rows.add(show(s, b, k));
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return String.valueOf(time(b, k)).compareTo(String.valueOf(time(a, k)));
            }
        });
        int page = c.has("page") ? c.get("page").getAsInt() : 0;
        int size = c.has("pageSize") ? c.get("pageSize").getAsInt() : 0;
        return MallServer.page(rows, page, size).getAsJsonArray("records");
    }

    /** The user named by the request's operator.operId, as a UCN. */
    static JsonObject operator(MallServer s, MallServer.Req req) {
        JsonObject user = s.require("users", "code", String.valueOf(req.q("operator.operId")), "用户不存在");
        JsonObject ucn = new JsonObject();
        ucn.addProperty("uuid", MallServer.str(user, "uuid"));
        ucn.addProperty("code", MallServer.str(user, "code"));
        ucn.addProperty("name", MallServer.str(user, "name"));
        return ucn;
    }

    static Object create(MallServer s, MallServer.Req req, Kind k) {
        JsonObject b = req.body().deepCopy();
        for (String[] field : k.required) {
            String v = MallServer.str(b, field[0]);
            if (v == null || v.trim().isEmpty()) {
                throw new MallServer.ApiError(field[1]);
            }
        }
        JsonArray rows = bills(s, k);
        String number;
        int n = rows.size();
        do {
            n++;
            number = k.prefix + String.format("%04d", n);
        } while (s.find(k.table, "billNumber", number) != null);
        String uuid = MallServer.newUuid();
        b.addProperty("uuid", uuid);
        b.addProperty("billNumber", number);
        b.addProperty("version", 0);
        b.add("creator", operator(s, req));
        setTime(b, k, now());
        b.remove(Processes.STATE);
        b.remove("bizState");
        b.remove("orders");
        rows.add(b);
        String content = MallServer.str(b, k.content);
        Processes.start(s, k.process, uuid, k.name + " " + number + (content == null ? "" : " " + content));
        return uuid;
    }

    static Object save(MallServer s, MallServer.Req req, Kind k) {
        JsonObject body = req.body();
        JsonObject b = bill(s, k, String.valueOf(MallServer.str(body, "uuid")));
        boolean evaluating = k == COMPLAINT ? body.has("processEffect") && !b.has("processEffect")
                : k == WORK_ORDER && body.has("valuationLevel") && !b.has("valuationLevel");
        if (evaluating && !finished(b)) {
            throw new MallServer.ApiError("单据未完成, 不能评价");
        }
        boolean dealt = !b.has("dealUser") && body.has("dealUser");
        boolean processed = k == COMPLAINT ? !b.has("processInfo") && body.has("processInfo")
                : k == WORK_ORDER && !b.has("processingLogContent") && body.has("processingLogContent");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String key = e.getKey();
            if (!key.equals("uuid") && !key.equals("billNumber") && !key.equals("version") && !key.equals("creator")
                    && !key.equals("create_time") && !key.equals("createInfo") && !key.equals(Processes.STATE)
                    && !key.equals("bizState") && !key.equals("orders")) {
                b.add(key, e.getValue());
            }
        }
        b.addProperty("version", b.has("version") ? b.get("version").getAsInt() + 1 : 1);
        if (k == COMPLAINT) {
            b.addProperty("lastModify_time", now());
            if (dealt) {
                b.addProperty("dealTime", now());
            }
            if (processed) {
                b.addProperty("finishTime", now());
            }
        } else if (k == WORK_ORDER && processed) {
            b.addProperty("finishProcessTime", now());
        }
        return null;
    }

    /** Ends a service request whose review passed: the reviewer, the time and the review's opinion go on the bill. */
    static Object finishService(MallServer s, JsonObject c) {
        JsonObject b = bill(s, SERVICE, String.valueOf(MallServer.str(c, "uuid")));
        if (!finished(b) || !Processes.tasksOf(s, MallServer.str(b, "uuid")).isEmpty()) {
            throw new MallServer.ApiError("服务申请尚未审核通过");
        }
        String opinion = null;
        for (JsonElement e : s.table("processLogs")) {
            JsonObject log = e.getAsJsonObject();
            if (MallServer.str(b, "uuid").equals(MallServer.str(log, "billUuid")) && MallServer.str(log, "message") != null) {
                opinion = MallServer.str(log, "message");
            }
        }
        JsonObject user = c.has("user") && c.get("user").isJsonObject() ? c.getAsJsonObject("user") : null;
        b.addProperty("approveUser", MallServer.str(user, "name"));
        b.addProperty("approveTime", MallServer.str(c, "time") == null ? now() : MallServer.str(c, "time"));
        b.addProperty("approveContent", opinion);
        return null;
    }
}
