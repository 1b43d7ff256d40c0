package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BI part of the report server (a plain stand-in of the BI engine). It serves the
 * BI templates stored beside it (JSON files in stubs/server/reports/ naming themselves in "name",
 * the "template" of a seeded "reportEntries" entry) in a session ("reportSessions"), their images
 * (reports/images/), and answers the dashboard widgets' data requests from the stored rows (seed
 * "biTables"): rows are filtered by the request's filters (parameters, drill, linkage),
 * grouped by the widget's used dimensions in its view's order, summed for its targets, sorted by
 * the dimensions' sort and paged as the widget asks.
 */
class BIReportApi {

    private static final String REPORTS = "stubs/server/reports/";
    private static final int GROUP_PAGE_SIZE = 5;
    private static final int DETAIL_PAGE_SIZE = 10;
    private static final String[] TARGET_REGIONS = {"30000", "40000", "50000"};

    static void register(final MallServer s) {
        ReportApi.op("fr_bi_dezi", "bi_template", req -> template(s, req.q("id")));
        ReportApi.op("fr_bi_dezi", "widget_setting", req -> widgetData(s, req.q("sessionID"), req.q("widget")));
        ReportApi.op("realtime", "widget_setting", req -> widgetData(s, req.q("sessionID"), req.q("widget")));
        ReportApi.op("fr_bi", "get_uploaded_image", req -> image(req.q("imageId")));
    }

    // ---- templates ----

    /** The entry's template in a new session, or {"message"} when the entry or its template is unknown. */
    private static Object template(MallServer s, String id) throws Exception {
        JsonObject entry = id == null ? null : s.find("reportEntries", "id", id);
        String name = entry == null ? null : MallServer.str(entry, "template");
        JsonObject template = readTemplate(name);
        if (template == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "模板不存在: " + (name == null ? id : name));
            return error;
        }
        template.remove("name");
        String sessionID = MallServer.newUuid();
        template.addProperty("sessionID", sessionID);
        JsonObject session = new JsonObject();
        session.addProperty("sessionid", sessionID);
        session.addProperty("template", name);
        s.table("reportSessions").add(session);
        return template;
    }

    /** The BI template with this name (stored in reports/ with its "name", as the forms are), or null. */
    private static JsonObject readTemplate(String name) throws Exception {
        JsonObject template = name == null ? null : ReportFormApi.template(name);
        return template == null || !template.has("popConfig") ? null : template.deepCopy();
    }

    private static Object image(String imageId) throws Exception {
        File file = new File(REPORTS + "images/" + imageId);
        if (imageId == null || imageId.contains("/") || !file.isFile()) {
            return error(62400001, "图片不存在: " + imageId);
        }
        return Files.readAllBytes(file.toPath());
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        error.addProperty("errorMsg", message);
        return error;
    }

    // ---- widget data ----

    private static Object widgetData(MallServer s, String sessionID, String widgetText) throws Exception {
        JsonObject session = sessionID == null ? null : s.find("reportSessions", "sessionid", sessionID);
        String name = session == null ? null : MallServer.str(session, "template");
        if (name == null) {
            return error(62400001, "会话已失效, 请重新打开模板");
        }
        JsonObject widget = JsonParser.parseString(widgetText).getAsJsonObject();
        Data data = new Data(s, readTemplate(name), widget);
        int type = widget.get("type").getAsInt();
        if (widget.has("textOptions")) {
            return data.textValues(widget.getAsJsonObject("textOptions"));
        } else if (widget.has("treeOptions")) {
            return data.tree(widget.getAsJsonObject("treeOptions"));
        } else if (type == 33 || type == 36) {
            return data.bounds();
        } else if (type == 1 || type == 2) {
            return data.table(type == 2);
        } else if (type == 4) {
            return data.detail();
        }
        return data.chart();
    }

    /** The rows a widget sees and what is computed from them. */
    private static class Data {
        final JsonObject template;
        final JsonObject widget;
        final JsonObject dimensions;
        final JsonObject view;
        final List<String> fields = new ArrayList<String>();
        final List<JsonArray> rows = new ArrayList<JsonArray>();

        Data(MallServer s, JsonObject template, JsonObject widget) {
            this.template = template;
            this.widget = widget;
            this.dimensions = obj(widget, "dimensions");
            this.view = obj(widget, "view");
            String tableId = null;
            for (Map.Entry<String, JsonElement> d : dimensions.entrySet()) {
                JsonObject src = obj(d.getValue().getAsJsonObject(), "_src");
                if (src.has("tableId")) {
                    tableId = src.get("tableId").getAsString();
                    break;
                }
            }
            JsonObject table = tableId == null ? null : obj(s.db.getAsJsonObject("biTables"), tableId);
            if (table == null || !table.has("rows")) {
                return;
            }
            for (JsonElement f : table.getAsJsonArray("fields")) {
                fields.add(f.getAsString());
            }
            JsonElement filter = widget.get("filter");
            for (JsonElement row : table.getAsJsonArray("rows")) {
                if (filter == null || !filter.isJsonObject() || matches(filter.getAsJsonObject(), row.getAsJsonArray())) {
                    rows.add(row.getAsJsonArray());
                }
            }
        }

        // -- filters --

        boolean matches(JsonObject filter, JsonArray row) {
            int type = filter.has("filterType") ? filter.get("filterType").getAsInt() : 80;
            JsonElement value = filter.get("filterValue");
            if (type == 80 || type == 81) {
                if (value == null || !value.isJsonArray() || value.getAsJsonArray().size() == 0) {
                    return true;
                }
                for (JsonElement item : value.getAsJsonArray()) {
                    boolean m = !item.isJsonObject() || matches(item.getAsJsonObject(), row);
                    if (type == 80 && !m) {
                        return false;
                    }
                    if (type == 81 && m) {
                        return true;
                    }
                }
                return type == 80;
            }
            String field = filterField(filter);
            if (field == null || value == null || value.isJsonNull()) {
                return true;
            }
            Object cell = cell(row, field);
            switch (type) {
                case 32:
                    return inValues(value, cell);
                case 33:
                case 36:
                    return inRange(value, cell);
                case 34:
                    return inTree(value, row, levelFields(paraWidget(filter)));
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 61:
                    return inDates(value, cell);
                default:
                    return true;
            }
        }

        /** The field a filter is on: its own source, or the first dimension of the parameter widget (wId) it comes from. */
        String filterField(JsonObject filter) {
            JsonObject src = obj(filter, "_src");
            if (src.has("fieldId")) {
                return src.get("fieldId").getAsString();
            }
            JsonObject para = paraWidget(filter);
            return para == null ? null : firstField(para);
        }

        JsonObject paraWidget(JsonObject filter) {
            if (!filter.has("wId") || template == null) {
                return null;
            }
            return obj(obj(obj(template, "popConfig"), "widgets"), filter.get("wId").getAsString());
        }

        /** {type: 1 selected / 2 not selected, value: [...]}; nothing chosen filters nothing. */
        boolean inValues(JsonElement value, Object cell) {
            if (!value.isJsonObject()) {
                return true;
            }
            JsonArray values = value.getAsJsonObject().has("value") && value.getAsJsonObject().get("value").isJsonArray()
                    ? value.getAsJsonObject().getAsJsonArray("value") : new JsonArray();
            boolean in = false;
            for (JsonElement v : values) {
                in |= v.getAsString().equals(text(cell));
            }
            if (value.getAsJsonObject().has("type") && value.getAsJsonObject().get("type").getAsInt() == 2) {
                return !in;
            }
            return values.size() == 0 || in;
        }

        /** {min, max, closemin, closemax}; an empty end is open. */
        boolean inRange(JsonElement value, Object cell) {
            if (!value.isJsonObject() || !(cell instanceof Double)) {
                return true;
            }
            JsonObject range = value.getAsJsonObject();
            double v = (Double) cell;
            Double min = number(range.get("min"));
            Double max = number(range.get("max"));
            boolean closeMin = !range.has("closemin") || range.get("closemin").getAsBoolean();
            boolean closeMax = !range.has("closemax") || range.get("closemax").getAsBoolean();
            return (min == null || (closeMin ? v >= min : v > min)) && (max == null || (closeMax ? v <= max : v < max));
        }

        /** A selected tree {value: {child: {}}} over the parameter widget's dimensions; {} selects a whole branch. */
        boolean inTree(JsonElement value, JsonArray row, List<String> levels) {
            if (!value.isJsonObject() || value.getAsJsonObject().size() == 0) {
                return true;
            }
            JsonObject selected = value.getAsJsonObject();
            for (String field : levels) {
                String key = text(cell(row, field));
                if (!selected.has(key) || !selected.get(key).isJsonObject()) {
                    return false;
                }
                selected = selected.getAsJsonObject(key);
                if (selected.size() == 0) {
                    return true;
                }
            }
            return true;
        }

        /** {year, month, day} (missing parts are any), or {start, end} with either end open. */
        boolean inDates(JsonElement value, Object cell) {
            if (!value.isJsonObject()) {
                return true;
            }
            JsonObject date = value.getAsJsonObject();
            Calendar c = calendar(text(cell));
            if (date.has("start") || date.has("end")) {
                JsonObject start = obj(date, "start");
                JsonObject end = obj(date, "end");
                return (!chosen(start) || !c.before(point(start, false))) && (!chosen(end) || !c.after(point(end, true)));
            }
            if (!chosen(date)) {
                return true;
            }
            return c.get(Calendar.YEAR) == date.get("year").getAsInt()
                    && (!date.has("month") || date.get("month").getAsInt() < 0 || c.get(Calendar.MONTH) == date.get("month").getAsInt())
                    && (!date.has("quarter") || date.get("quarter").getAsInt() <= 0 || c.get(Calendar.MONTH) / 3 + 1 == date.get("quarter").getAsInt())
                    && (!date.has("day") || date.get("day").getAsInt() <= 0 || c.get(Calendar.DAY_OF_MONTH) == date.get("day").getAsInt());
        }

        /** A date the user set (an unset one has no year, or year 0). */
        static boolean chosen(JsonObject date) {
            return date.has("year") && date.get("year").getAsInt() > 0;
        }

        /** The first (or, for the end of a range, last) day a {year, month, day} stands for. */
        static Calendar point(JsonObject date, boolean last) {
            Calendar c = Calendar.getInstance();
            c.clear();
            int month = date.has("month") && date.get("month").getAsInt() >= 0 ? date.get("month").getAsInt() : (last ? 11 : 0);
            c.set(date.get("year").getAsInt(), month, 1);
            int day = date.has("day") ? date.get("day").getAsInt() : 0;
            c.set(Calendar.DAY_OF_MONTH, day > 0 ? day : (last ? c.getActualMaximum(Calendar.DAY_OF_MONTH) : 1));
            return c;
        }

        static Calendar calendar(String text) {
            String[] parts = text.split("-");
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0, parts.length > 2 ? Integer.parseInt(parts[2]) : 1);
            return c;
        }

        // -- dimensions --

        String firstField(JsonObject w) {
            JsonObject dims = obj(w, "dimensions");
            JsonArray ids = arr(obj(w, "view"), "10000");
            for (JsonElement id : ids) {
                JsonObject src = obj(obj(dims, id.getAsString()), "_src");
                if (src.has("fieldId")) {
                    return src.get("fieldId").getAsString();
                }
            }
            return null;
        }

        String field(String dimensionId) {
            JsonObject src = obj(obj(dimensions, dimensionId), "_src");
            return src.has("fieldId") ? src.get("fieldId").getAsString() : null;
        }

        boolean used(String dimensionId) {
            JsonObject d = obj(dimensions, dimensionId);
            return d.has("used") && d.get("used").getAsBoolean();
        }

        /** The used dimensions of a region of the view, in order. */
        List<String> usedIn(String... regions) {
            List<String> ids = new ArrayList<String>();
            for (String region : regions) {
                for (JsonElement id : arr(view, region)) {
                    if (used(id.getAsString())) {
                        ids.add(id.getAsString());
                    }
                }
            }
            return ids;
        }

        Object cell(JsonArray row, String field) {
            int i = fields.indexOf(field);
            if (i < 0) {
                return null;
            }
            JsonElement e = row.get(i);
            return e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsDouble() : e.getAsString();
        }

        // -- grouping --

        /** Rows grouped by a dimension's value, in the dimension's sort (or the rows' order). */
        LinkedHashMap<String, List<JsonArray>> group(List<JsonArray> rows, String dimensionId, final List<String> targets) {
            String field = field(dimensionId);
            final LinkedHashMap<String, List<JsonArray>> groups = new LinkedHashMap<String, List<JsonArray>>();
            for (JsonArray row : rows) {
                String key = text(cell(row, field));
                if (!groups.containsKey(key)) {
                    groups.put(key, new ArrayList<JsonArray>());
                }
                groups.get(key).add(row);
            }
            JsonObject sort = obj(obj(dimensions, dimensionId), "sort");
            final int order = sort.has("type") ? sort.get("type").getAsInt() : -1;
            if (order != 0 && order != 1) {
                return groups;
            }
            final String sortTarget = sort.has("sortTarget") ? sort.get("sortTarget").getAsString() : dimensionId;
            List<String> keys = new ArrayList<String>(groups.keySet());
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int c = targets.contains(sortTarget)
                            ? Double.compare(sum(groups.get(a), sortTarget), sum(groups.get(b), sortTarget)) : a.compareTo(b);
                    return order == 1 ? -c : c;
                }
            });
            LinkedHashMap<String, List<JsonArray>> sorted = new LinkedHashMap<String, List<JsonArray>>();
            for (String key : keys) {
                sorted.put(key, groups.get(key));
            }
            return sorted;
        }

        double sum(List<JsonArray> rows, String targetId) {
            String field = field(targetId);
            double total = 0;
            for (JsonArray row : rows) {
                Object v = cell(row, field);
                total += v instanceof Double ? (Double) v : 0;
            }
            return total;
        }

        JsonArray sums(List<JsonArray> rows, List<String> targets) {
            JsonArray s = new JsonArray();
            for (String target : targets) {
                s.add(number(sum(rows, target)));
            }
            return s;
        }

        /** Whether the node at this path is open: listed paths are the exceptions to the expander's type. */
        boolean open(String axis, List<String> path) {
            JsonObject expander = obj(obj(widget, "expander"), axis);
            boolean type = expander.has("type") && expander.get("type").getAsBoolean();
            boolean listed = false;
            for (JsonElement group : arr(expander, "value")) {
                for (JsonElement p : group.isJsonArray() ? group.getAsJsonArray() : new JsonArray()) {
                    List<String> listedPath = new ArrayList<String>();
                    for (JsonElement v : p.getAsJsonArray()) {
                        listedPath.add(v.getAsString());
                    }
                    listed |= listedPath.equals(path);
                }
            }
            return type != listed;
        }

        // -- answers --

        /** Group table ({c: row nodes of the page, s: totals}) or cross table ({t: column heads, l: {c: row nodes, s: totals}}). */
        JsonObject table(boolean cross) {
            List<String> rowDims = usedIn("10000");
            List<String> colDims = cross ? usedIn("20000") : new ArrayList<String>();
            List<String> targets = usedIn(TARGET_REGIONS);
            int[] page = page();
            List<JsonObject> nodes = new ArrayList<JsonObject>();
            if (!rowDims.isEmpty()) {
                for (Map.Entry<String, List<JsonArray>> g : group(rows, rowDims.get(0), targets).entrySet()) {
                    nodes.add(rowNode(g.getKey(), g.getValue(), new ArrayList<String>(), rowDims, 0, colDims, targets));
                }
            }
            int pages = Math.max(1, (nodes.size() + GROUP_PAGE_SIZE - 1) / GROUP_PAGE_SIZE);
            int current = Math.max(1, Math.min(page[0], pages));
            JsonArray c = new JsonArray();
            for (int i = (current - 1) * GROUP_PAGE_SIZE; i < nodes.size() && i < current * GROUP_PAGE_SIZE; i++) {
                c.add(nodes.get(i));
            }
            JsonObject data = new JsonObject();
            if (cross) {
                JsonObject t = new JsonObject();
                t.add("c", colHeads(rows, new ArrayList<String>(), colDims, 0, targets));
                JsonObject l = new JsonObject();
                l.add("c", c);
                l.add("s", colBlock(rows, colDims, targets));
                data.add("t", t);
                data.add("l", l);
            } else {
                data.add("c", c);
                data.add("s", sums(rows, targets));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            JsonArray pageInfo = new JsonArray();
            pageInfo.add(current > 1);
            pageInfo.add(current < pages);
            pageInfo.add(false);
            pageInfo.add(false);
            pageInfo.add((current - 1) * GROUP_PAGE_SIZE + 1);
            answer.add("page", pageInfo);
            return answer;
        }

        /** The page a group or cross table asks for: its page before the move ("_page_".v) and the move ("page"). */
        int[] page() {
            int last = obj(widget, "_page_").has("v") ? obj(widget, "_page_").get("v").getAsInt() : 1;
            int operator = widget.has("page") ? widget.get("page").getAsInt() : 0;
            int current = operator == 1 ? last + 1 : operator == 2 ? last - 1 : last;
            return new int[]{current};
        }

        JsonObject rowNode(String name, List<JsonArray> rows, List<String> parents, List<String> rowDims, int level,
                           List<String> colDims, List<String> targets) {
            JsonObject node = new JsonObject();
            node.addProperty("n", name);
            node.add("s", colDims.isEmpty() ? sums(rows, targets) : colBlock(rows, colDims, targets));
            List<String> path = new ArrayList<String>(parents);
            path.add(name);
            if (level + 1 < rowDims.size() && open("y", path)) {
                JsonArray c = new JsonArray();
                for (Map.Entry<String, List<JsonArray>> g : group(rows, rowDims.get(level + 1), targets).entrySet()) {
                    c.add(rowNode(g.getKey(), g.getValue(), path, rowDims, level + 1, colDims, targets));
                }
                node.add("c", c);
            }
            return node;
        }

        /** A row's values under the column heads: {c: one block per column value, s: the row's totals}. */
        JsonObject colBlock(List<JsonArray> rows, List<String> colDims, List<String> targets) {
            return colBlock(rows, this.rows, new ArrayList<String>(), colDims, 0, targets);
        }

        JsonObject colBlock(List<JsonArray> rows, List<JsonArray> all, List<String> parents, List<String> colDims, int level, List<String> targets) {
            JsonObject block = new JsonObject();
            if (level < colDims.size() && (level == 0 || open("x", parents))) {
                JsonArray c = new JsonArray();
                for (Map.Entry<String, List<JsonArray>> g : group(all, colDims.get(level), targets).entrySet()) {
                    List<JsonArray> in = new ArrayList<JsonArray>(rows);
                    in.retainAll(g.getValue());
                    List<String> path = new ArrayList<String>(parents);
                    path.add(g.getKey());
                    c.add(colBlock(in, g.getValue(), path, colDims, level + 1, targets));
                }
                block.add("c", c);
            }
            block.add("s", sums(rows, targets));
            return block;
        }

        /** The column heads: each column value, its open children, and under the last level one item per target. */
        JsonArray colHeads(List<JsonArray> rows, List<String> parents, List<String> colDims, int level, List<String> targets) {
            JsonArray heads = new JsonArray();
            for (Map.Entry<String, List<JsonArray>> g : group(rows, colDims.get(level), targets).entrySet()) {
                JsonObject head = new JsonObject();
                head.addProperty("n", g.getKey());
                List<String> path = new ArrayList<String>(parents);
                path.add(g.getKey());
                if (level + 1 < colDims.size() && open("x", path)) {
                    head.add("c", colHeads(g.getValue(), path, colDims, level + 1, targets));
                } else {
                    JsonArray c = new JsonArray();
                    for (String target : targets) {
                        JsonObject t = new JsonObject();
                        t.addProperty("n", target);
                        c.add(t);
                    }
                    head.add("c", c);
                }
                heads.add(head);
            }
            return heads;
        }

        /** Detail table: one page of rows with every column of the view, sorted by the sortSequence dimensions. */
        JsonObject detail() {
            final List<String> columns = new ArrayList<String>();
            for (JsonElement id : arr(view, "10000")) {
                columns.add(id.getAsString());
            }
            List<JsonArray> sorted = new ArrayList<JsonArray>(rows);
            for (JsonElement id : reversed(arr(widget, "sortSequence"))) {
                final String field = field(id.getAsString());
                final int order = obj(obj(dimensions, id.getAsString()), "sort").get("type").getAsInt();
                Collections.sort(sorted, new Comparator<JsonArray>() {
                    @Override
                    public int compare(JsonArray a, JsonArray b) {
                        Object x = cell(a, field);
                        Object y = cell(b, field);
                        int c = x instanceof Double && y instanceof Double ? Double.compare((Double) x, (Double) y) : text(x).compareTo(text(y));
                        return order == 1 ? -c : c;
                    }
                });
            }
            int page = widget.has("page") ? Math.max(1, widget.get("page").getAsInt()) : 1;
            JsonArray value = new JsonArray();
            for (int i = (page - 1) * DETAIL_PAGE_SIZE; i < sorted.size() && i < page * DETAIL_PAGE_SIZE; i++) {
                JsonArray line = new JsonArray();
                for (String column : columns) {
                    Object v = cell(sorted.get(i), field(column));
                    line.add(v instanceof Double ? number((Double) v) : new com.google.gson.JsonPrimitive(text(v)));
                }
                value.add(line);
            }
            JsonObject data = new JsonObject();
            data.add("value", value);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            answer.addProperty("size", DETAIL_PAGE_SIZE);
            answer.addProperty("row", sorted.size());
            return answer;
        }

        /** Chart: {c: one item per category value, with the targets' values (s) or one item per series value (c)}. */
        JsonObject chart() {
            List<String> categories = usedIn("10000");
            List<String> series = usedIn("20000");
            List<String> targets = usedIn(TARGET_REGIONS);
            JsonArray c = new JsonArray();
            if (!categories.isEmpty()) {
                for (Map.Entry<String, List<JsonArray>> g : group(rows, categories.get(0), targets).entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("n", g.getKey());
                    if (series.isEmpty()) {
                        item.add("s", sums(g.getValue(), targets));
                    } else {
                        JsonArray sc = new JsonArray();
                        for (Map.Entry<String, List<JsonArray>> sg : group(g.getValue(), series.get(0), targets).entrySet()) {
                            JsonObject si = new JsonObject();
                            si.addProperty("n", sg.getKey());
                            si.add("s", sums(sg.getValue(), targets));
                            sc.add(si);
                        }
                        item.add("c", sc);
                    }
                    c.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("c", c);
            data.add("s", sums(rows, targets));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        }

        /** A text parameter's choices: the distinct values of its field under the other parameters, with the keyword. */
        JsonObject textValues(JsonObject options) {
            String field = firstField(widget);
            String keyword = options.has("keyword") ? options.get("keyword").getAsString() : "";
            JsonArray value = new JsonArray();
            List<String> seen = new ArrayList<String>();
            for (JsonArray row : rows) {
                String v = text(cell(row, field));
                if (!seen.contains(v) && v.contains(keyword)) {
                    seen.add(v);
                    value.add(v);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("value", value);
            answer.addProperty("hasNext", false);
            return answer;
        }

        /** A number parameter's bounds: the smallest and largest value of its field. */
        JsonObject bounds() {
            String field = firstField(widget);
            JsonObject answer = new JsonObject();
            Double min = null;
            Double max = null;
            for (JsonArray row : rows) {
                Object v = cell(row, field);
                if (v instanceof Double) {
                    min = min == null ? (Double) v : Math.min(min, (Double) v);
                    max = max == null ? (Double) v : Math.max(max, (Double) v);
                }
            }
            if (min != null) {
                answer.add("min", number(min));
                answer.add("max", number(max));
            }
            return answer;
        }

        /** The fields of a widget's levels (its view's 10000 dimensions). */
        List<String> levelFields(JsonObject w) {
            List<String> levels = new ArrayList<String>();
            JsonObject dims = obj(w, "dimensions");
            for (JsonElement id : arr(obj(w, "view"), "10000")) {
                JsonObject src = obj(obj(dims, id.getAsString()), "_src");
                if (src.has("fieldId")) {
                    levels.add(src.get("fieldId").getAsString());
                }
            }
            return levels;
        }

        /**
         * A tree parameter's nodes: type 0 the first level, with "id" the children of that node (a
         * node's id is its path of values joined by "|"), type 1 the nodes whose title holds the
         * keyword with their parents ("pId"), type 2 the selection as it is, type 3 the selection
         * without one node.
         */
        JsonObject tree(JsonObject options) {
            List<String> levels = levelFields(widget);
            JsonObject selected = options.has("selectedValues") && options.get("selectedValues").isJsonObject()
                    ? options.getAsJsonObject("selectedValues") : new JsonObject();
            int type = options.has("type") ? options.get("type").getAsInt() : -1;
            if (type == 2) {
                return selected;
            }
            if (type == 3) {
                JsonObject parent = selected;
                for (JsonElement v : arr(options, "parentValues")) {
                    parent = obj(parent, v.getAsString());
                }
                parent.remove(options.get("notSelectedValue").getAsString());
                return selected;
            }
            JsonArray items = new JsonArray();
            if (type == 1) {
                String keyword = options.get("keyword").getAsString();
                List<String> added = new ArrayList<String>();
                for (JsonArray row : rows) {
                    List<String> path = new ArrayList<String>();
                    for (int level = 0; level < levels.size(); level++) {
                        path.add(text(cell(row, levels.get(level))));
                        if (path.get(level).contains(keyword)) {
                            for (int i = 0; i <= level; i++) {
                                List<String> p = path.subList(0, i + 1);
                                if (!added.contains(join(p))) {
                                    added.add(join(p));
                                    JsonObject item = treeItem(p, levels.size(), selected);
                                    item.addProperty("pId", i == 0 ? "0" : join(path.subList(0, i)));
                                    items.add(item);
                                }
                            }
                        }
                    }
                }
            } else {
                List<String> parent = options.has("id") ? Arrays.asList(options.get("id").getAsString().split("\\|")) : new ArrayList<String>();
                List<String> seen = new ArrayList<String>();
                for (JsonArray row : rows) {
                    boolean under = parent.size() < levels.size();
                    for (int i = 0; under && i < parent.size(); i++) {
                        under = text(cell(row, levels.get(i))).equals(parent.get(i));
                    }
                    String value = under ? text(cell(row, levels.get(parent.size()))) : null;
                    if (value != null && !seen.contains(value)) {
                        seen.add(value);
                        List<String> path = new ArrayList<String>(parent);
                        path.add(value);
                        items.add(treeItem(path, levels.size(), selected));
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer.addProperty("hasNext", false);
            return answer;
        }

        /** {id, title, isParent, checked, halfCheck} of the node at this path. */
        JsonObject treeItem(List<String> path, int floors, JsonObject selected) {
            JsonObject item = new JsonObject();
            item.addProperty("id", join(path));
            item.addProperty("title", path.get(path.size() - 1));
            item.addProperty("isParent", path.size() < floors);
            JsonObject node = selected;
            boolean checked = false;
            boolean found = selected.size() > 0;
            for (String v : path) {
                if (!node.has(v) || !node.get(v).isJsonObject()) {
                    found = false;
                    break;
                }
                node = node.getAsJsonObject(v);
                if (node.size() == 0) {
                    checked = true;
                    break;
                }
            }
            item.addProperty("checked", checked);
            item.addProperty("halfCheck", found && !checked);
            return item;
        }

        static String join(List<String> path) {
            StringBuilder sb = new StringBuilder();
            for (String v : path) {
                sb.append(sb.length() > 0 ? "|" : "").append(v);
            }
            return sb.toString();
        }
    }

    // ---- helpers ----

    static JsonObject obj(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    static List<JsonElement> reversed(JsonArray array) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : array) {
            list.add(0, e);
        }
        return list;
    }

    static String text(Object v) {
        if (v instanceof Double) {
            return number((Double) v).getAsString();
        }
        return v == null ? "" : v.toString();
    }

    static Double number(JsonElement e) {
        if (e == null || e.isJsonNull() || e.getAsString().trim().isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static com.google.gson.JsonPrimitive number(double v) {
        return v == Math.rint(v) ? new com.google.gson.JsonPrimitive((long) v) : new com.google.gson.JsonPrimitive(v);
    }

    private BIReportApi() {
    }
}
