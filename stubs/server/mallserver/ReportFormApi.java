package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The report server's platform and form requests (dispatched by ReportApi): login against the
 * seeded report users ("reportUsers"), the platform's entries ("reportEntries"), and the form
 * templates (.frm), stored as JSON files in stubs/server/reports/ (each names itself in "name"),
 * opened by name (formlet) or by entry id; an opened form gets a session ("reportSessions") that
 * closesessionid ends.
 */
class ReportFormApi {

    static final File TEMPLATES = new File("stubs/server/reports");

    static void register(final MallServer s) {
        ReportApi.op("fs_load", "login", req -> login(s, req));
        ReportApi.op("fs_main", "entries", req -> entries(s));
        ReportApi.op("fs_main", "entry_report", req -> {
            JsonObject entry = s.find("reportEntries", "id", req.q("id"));
            return entry == null ? exception("目录中没有编号为 " + req.q("id") + " 的模板") : form(s, MallServer.str(entry, "template"));
        });
        ReportApi.op("formlet", "", req -> form(s, cjkDecode(req.q("formlet"))));
        ReportApi.op("closesessionid", "", req -> {
            JsonObject session = s.find("reportSessions", "sessionid", req.q("sessionID"));
            if (session != null) {
                s.table("reportSessions").remove(session);
            }
            return new JsonObject();
        });
    }

    /** Right name and password: the user (without the password); else the platform's error. */
    static JsonObject login(MallServer s, MallServer.Req req) {
        JsonObject user = s.find("reportUsers", "username", req.q("username"));
        if (user == null || !MallServer.str(user, "password").equals(req.q("password"))) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", 21300);
            error.addProperty("errorMsg", "用户名或密码错误");
            return error;
        }
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }

    static JsonObject entries(MallServer s) {
        JsonArray entries = new JsonArray();
        for (JsonElement e : s.table("reportEntries")) {
            JsonObject entry = e.getAsJsonObject().deepCopy();
            entry.remove("template");
            entries.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("entries", entries);
        return answer;
    }

    /** The form template with this name in a new session, or the error of an unknown name. */
    static JsonObject form(MallServer s, String name) throws Exception {
        JsonObject template = template(name);
        if (template == null || name == null || !name.endsWith(".frm")) {
            return exception("模板 " + name + " 不存在");
        }
        JsonObject answer = template.deepCopy();
        answer.remove("name");
        answer.addProperty("sessionid", MallServer.newUuid());
        JsonObject session = new JsonObject();
        session.addProperty("sessionid", MallServer.str(answer, "sessionid"));
        session.addProperty("template", name);
        s.table("reportSessions").add(session);
        return answer;
    }

    /** The template stored under this name in stubs/server/reports/, or null. */
    static JsonObject template(String name) throws Exception {
        File[] files = TEMPLATES.listFiles((dir, file) -> file.endsWith(".json"));
        for (int i = 0; files != null && i < files.length; i++) {
            JsonObject template = JsonParser.parseString(new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (name != null && name.equals(MallServer.str(template, "name"))) {
                return template;
            }
        }
        return null;
    }

    static JsonObject exception(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("exception", message);
        return o;
    }

    /** A template name as the SDK sends it: each non-ASCII character as [hex code]. */
    static String cjkDecode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            int end = text.charAt(i) == '[' ? text.indexOf(']', i) : -1;
            if (end > i + 1 && text.substring(i + 1, end).matches("[0-9a-fA-F]+")) {
                sb.append((char) Integer.parseInt(text.substring(i + 1, end), 16));
                i = end;
            } else {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }
}
