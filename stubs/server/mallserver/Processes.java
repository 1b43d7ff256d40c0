package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The bills' processes. A definition, in any seed array whose name starts with "processes" (each
 * area keeps its own, e.g. "processes.repair"), names its bill table and, for each
 * task, the bill state while it waits and the operations that end it:
 * {"definitionKey", "definitionName", "table", "start", "tasks": {TITLE: {"state", "operates": [
 * {"name", "title", "next" (a task title, or null to end), "endState", "nextAssignee"}]}}}.
 * The next task goes to the user who did the step when the step's task had been signed for (or the
 * operation has "keepAssignee"); "nextAssignee" overrides this: "creator" gives it to the bill's
 * creator, "anyone" leaves it open to whoever signs for it.
 * Starting a process opens its first task; executing an operation records a step in the bill's log,
 * sets the bill's state and opens the next task. Routes: /task/query, /task/{uuid}, /task/signIn,
 * /task/execute, /task/assign, /task/operLogs/{billUuid}.
 */
class Processes {

    static final String STATE = "bpmOutgoingState";

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static JsonObject definition(MallServer s, String key) {
        for (String name : s.db.keySet()) {
            if (name.startsWith("processes") && s.find(name, "definitionKey", key) != null) {
                return s.find(name, "definitionKey", key);
            }
        }
        throw new MallServer.ApiError("未定义的流程: " + key);
    }

    /** Opens the first task of the bill's process; title is what task lists show. */
    static JsonObject start(MallServer s, String key, String billUuid, String title) {
        JsonObject def = definition(s, key);
        return open(s, def, MallServer.str(def, "start"), billUuid, title);
    }

    private static JsonObject open(MallServer s, JsonObject def, String taskName, String billUuid, String title) {
        JsonObject step = def.getAsJsonObject("tasks").getAsJsonObject(taskName);
        JsonObject task = new JsonObject();
        task.addProperty("uuid", MallServer.newUuid());
        task.addProperty("name", taskName);
        task.addProperty("title", title);
        task.addProperty("time", now());
        task.addProperty("billType", MallServer.str(def, "definitionKey"));
        task.addProperty("billUuid", billUuid);
        task.add("assignee", null);
        task.add("operates", step.get("operates").deepCopy());
        s.table("tasks").add(task);
        setState(s, def, billUuid, MallServer.str(step, "state"));
        return task;
    }

    private static void setState(MallServer s, JsonObject def, String billUuid, String state) {
        JsonObject bill = s.find(MallServer.str(def, "table"), "uuid", billUuid);
        if (bill != null && state != null) {
            bill.addProperty(STATE, state);
        }
    }

    static void log(MallServer s, String billUuid, String operator, String taskTitle, String operateTitle, String message) {
        JsonObject entry = new JsonObject();
        entry.addProperty("billUuid", billUuid);
        entry.addProperty("operator", operator);
        entry.addProperty("taskTitle", taskTitle);
        entry.addProperty("operateTitle", operateTitle);
        entry.addProperty("message", message);
        entry.addProperty("startTime", now());
        s.table("processLogs").add(entry);
    }

    static String userName(MallServer s, String codeOrUuid) {
        JsonObject u = s.find("users", "code", codeOrUuid);
        if (u == null) {
            u = s.find("users", "uuid", codeOrUuid);
        }
        return u == null ? codeOrUuid : MallServer.str(u, "name");
    }

    /** Ends the task with the named operation and opens the next one; returns the next task or null. */
    static JsonObject execute(MallServer s, String taskUuid, String operate, String user, String remark) {
        JsonObject task = s.require("tasks", "uuid", taskUuid, "任务不存在或已处理");
        JsonObject chosen = null;
        for (JsonElement e : task.getAsJsonArray("operates")) {
            if (operate != null && operate.equals(MallServer.str(e.getAsJsonObject(), "name"))) {
                chosen = e.getAsJsonObject();
            }
        }
        if (chosen == null) {
            throw new MallServer.ApiError("当前任务不能执行操作: " + operate);
        }
        String assignee = MallServer.str(task, "assignee");
        if (assignee != null && !assignee.equals(user)) {
            throw new MallServer.ApiError("任务已由" + userName(s, assignee) + "处理");
        }
        JsonObject def = definition(s, MallServer.str(task, "billType"));
        String billUuid = MallServer.str(task, "billUuid");
        s.table("tasks").remove(task);
        log(s, billUuid, userName(s, user), MallServer.str(task, "name"), MallServer.str(chosen, "title"), remark);
        String next = MallServer.str(chosen, "next");
        if (next == null) {
            setState(s, def, billUuid, MallServer.str(chosen, "endState"));
            return null;
        }
        JsonObject nextTask = open(s, def, next, billUuid, MallServer.str(task, "title"));
        String to = MallServer.str(chosen, "nextAssignee");
        if ("creator".equals(to)) {
            JsonObject bill = s.find(MallServer.str(def, "table"), "uuid", billUuid);
            nextTask.addProperty("assignee", MallServer.str(bill.getAsJsonObject("creator"), "uuid"));
        } else if (to == null && (chosen.has("keepAssignee") || assignee != null)) {
            nextTask.addProperty("assignee", user);
        }
        return nextTask;
    }

    /** The open tasks of a bill. */
    static List<JsonObject> tasksOf(MallServer s, String billUuid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("tasks")) {
            if (billUuid.equals(MallServer.str(e.getAsJsonObject(), "billUuid"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The open tasks a user may work on: not yet signed in by anybody, or signed in by that user. */
    static List<JsonObject> tasksFor(MallServer s, String userCodeOrUuid) {
        JsonObject user = s.find("users", "code", userCodeOrUuid);
        String uuid = user == null ? userCodeOrUuid : MallServer.str(user, "uuid");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("tasks")) {
            String assignee = MallServer.str(e.getAsJsonObject(), "assignee");
            if (assignee == null || assignee.equals(uuid)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static void register(final MallServer s) {
        s.route("POST", "/task/query", req -> {
            JsonObject b = req.body();
            String billType = MallServer.str(b, "billType");
            String like = MallServer.str(b, "taskTitleLike");
            List<JsonObject> rows = new ArrayList<JsonObject>();
            for (JsonObject t : tasksFor(s, MallServer.str(b, "userId"))) {
                if ((billType == null || billType.isEmpty() || MallServer.str(t, "billType").contains(billType))
                        && (like == null || MallServer.str(t, "title").contains(like))) {
                    rows.add(t);
                }
            }
            int page = b.has("page") ? b.get("page").getAsInt() : 0;
            int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 0;
            JsonArray out = new JsonArray();
            for (JsonElement e : MallServer.page(rows, page, size).getAsJsonArray("records")) {
                out.add(e);
            }
            return out;
        });
        s.route("GET", "/task/{}", req -> s.require("tasks", "uuid", req.param(0), "任务不存在或已处理"));
        s.route("POST", "/task/signIn", req -> {
            JsonObject b = req.body();
            JsonObject task = s.require("tasks", "uuid", MallServer.str(b, "taskUuid"), "任务不存在或已处理");
            String user = MallServer.str(b.getAsJsonObject("operatorUser"), "uuid");
            String assignee = MallServer.str(task, "assignee");
            if (assignee != null && !assignee.equals(user)) {
                throw new MallServer.ApiError("任务已由" + userName(s, assignee) + "签收");
            }
            task.addProperty("assignee", user);
            return null;
        });
        s.route("POST", "/task/execute", req -> {
            JsonObject b = req.body();
            JsonObject vars = b.has("variables") && b.get("variables").isJsonObject() ? b.getAsJsonObject("variables") : new JsonObject();
            execute(s, MallServer.str(b, "taskId"), MallServer.str(b, "operate"), MallServer.str(b, "userId"),
                    MallServer.str(vars, "remark"));
            return null;
        });
        s.route("POST", "/task/assign", req -> {
            JsonObject b = req.body();
            JsonObject task = s.require("tasks", "uuid", MallServer.str(b, "taskUuid"), "任务不存在或已处理");
            JsonObject to = b.getAsJsonObject("user");
            task.addProperty("assignee", MallServer.str(to, "uuid"));
            log(s, MallServer.str(task, "billUuid"), MallServer.str(b.getAsJsonObject("operatorUser"), "name"),
                    MallServer.str(task, "name"), "派单", "派给" + MallServer.str(to, "name"));
            return null;
        });
        s.route("GET", "/task/operLogs/{}", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("processLogs")) {
                if (req.param(0).equals(MallServer.str(e.getAsJsonObject(), "billUuid"))) {
                    out.add(e);
                }
            }
            return out;
        });
    }
}
