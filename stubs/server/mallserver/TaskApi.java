package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The task center around the task engine (Processes): the processes a user follows, with the count of
 * the open tasks he may work on in each (/process/{userCode}/allAttentionProcess, "name(count)" tabs),
 * saving them (/process/attention; kept on the user as "attentionProcesses", definition keys), the
 * processes that may be started (/process/allStartProcesses: every defined process), and the states of
 * a bill type's process in their order (/{type}/queryOutgoingState, /device/{type}/queryOutgoingState:
 * the lists' state filter and the detail screens' process map).
 */
class TaskApi {

    /** The bill types the app names in its queryOutgoingState URLs, and the process definition each one runs. */
    private static final String[][] OUTGOING_TYPES = {
            {"repair", "oper.maintainBill"},
            {"work-order", "oper.workOrder"},
            {"complaint", "oper.complaintBill"},
            {"servicebill", "oper.serviceBill"},
            {"device/inspect", "property.device.inspect.register"},
            {"device/repair", "property.device.repair"},
            {"device/maintain", "property.device.maintain.register"},
            {"inspect", "property.operInspect"},
    };

    /** All process definitions, from every seed array whose name starts with "processes". */
    static List<JsonObject> definitions(MallServer s) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (String name : s.db.keySet()) {
            if (name.startsWith("processes")) {
                for (JsonElement e : s.table(name)) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** The definition whose key contains this code (the app matches bill types by substring), or null. */
    static JsonObject definitionLike(MallServer s, String code) {
        for (JsonObject def : definitions(s)) {
            if (MallServer.str(def, "definitionKey").contains(code)) {
                return def;
            }
        }
        return null;
    }

    static void register(final MallServer s) {
        s.route("GET", "/process/{}/allAttentionProcess", req -> {
            JsonObject user = s.require("users", "code", req.param(0), "用户不存在");
            JsonArray out = new JsonArray();
            if (user.has("attentionProcesses")) {
                List<JsonObject> open = Processes.tasksFor(s, req.param(0));
                for (JsonElement key : user.getAsJsonArray("attentionProcesses")) {
                    JsonObject def = definitionLike(s, key.getAsString());
                    int count = 0;
                    for (JsonObject t : open) {
                        if (MallServer.str(t, "billType").contains(key.getAsString())) {
                            count++;
                        }
                    }
                    JsonObject p = new JsonObject();
                    p.addProperty("definitionKey", key.getAsString());
                    p.addProperty("definitionName", def == null ? null : MallServer.str(def, "definitionName"));
                    p.addProperty("count", count);
                    out.add(p);
                }
            }
            return out;
        });
        s.route("POST", "/process/attention", req -> {
            JsonObject b = req.body();
            JsonObject user = s.require("users", "code", MallServer.str(b, "userId"), "用户不存在");
            user.add("attentionProcesses", b.has("definitionKeys") && b.get("definitionKeys").isJsonArray()
                    ? b.getAsJsonArray("definitionKeys") : new JsonArray());
            return null;
        });
        s.route("GET", "/process/allStartProcesses", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject def : definitions(s)) {
                out.add(MallServer.str(def, "definitionKey"));
            }
            return out;
        });
        s.route("GET", "/{}/queryOutgoingState", req -> outgoingStates(s, req.param(0)));
        s.route("GET", "/device/{}/queryOutgoingState", req -> outgoingStates(s, "device/" + req.param(0)));
    }

    /**
     * The states a bill of this type passes through: those its definition lists ("states"), else from
     * the process's first task along its operations, each task's waiting state, then the states an
     * operation ends the process with.
     */
    static JsonArray outgoingStates(MallServer s, String type) {
        JsonObject def = null;
        for (String[] t : OUTGOING_TYPES) {
            if (t[0].equals(type)) {
                def = definitionLike(s, t[1]);
            }
        }
        if (def == null) {
            throw new MallServer.ApiError("未定义的流程: " + type);
        }
        if (def.has("states")) {
            return def.getAsJsonArray("states");
        }
        JsonObject tasks = def.getAsJsonObject("tasks");
        Set<String> states = new LinkedHashSet<String>();
        Set<String> ends = new LinkedHashSet<String>();
        List<String> queue = new ArrayList<String>();
        queue.add(MallServer.str(def, "start"));
        for (int i = 0; i < queue.size(); i++) {
            JsonObject task = tasks.getAsJsonObject(queue.get(i));
            if (MallServer.str(task, "state") != null) {
                states.add(MallServer.str(task, "state"));
            }
            for (JsonElement e : task.getAsJsonArray("operates")) {
                String next = MallServer.str(e.getAsJsonObject(), "next");
                if (next == null) {
                    if (MallServer.str(e.getAsJsonObject(), "endState") != null) {
                        ends.add(MallServer.str(e.getAsJsonObject(), "endState"));
                    }
                } else if (!queue.contains(next)) {
                    queue.add(next);
                }
            }
        }
        states.addAll(ends);
        JsonArray out = new JsonArray();
        for (String state : states) {
            out.add(state);
        }
        return out;
    }
}
