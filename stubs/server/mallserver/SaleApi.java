package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sales: the daily sales-input bills ("salesinput.bills": a contract's sales of one day by payment
 * way, run by the process "sales.salesinput"), the payment ways ("salesinput.payments"), the
 * products of each contract ("salesinput.products"), and the reports computed from those bills: by
 * floor or biz type, the sales ranking, the OMall sales briefing and the monthly operation summary.
 * The reports know each contract's store, floor, biz type, area, cooperation type and whether it is
 * a main shop from "salesinput.shops", each store's company from "salesinput.stores", and the
 * passengers of each entrance of a store on a day from "salesinput.flows".
 * Seed rows give their day as "daysAgo" (days before today), "monthsAgo" (the same day that many
 * months before) or "saleDate"/"date" (yyyy-MM-dd).
 */
class SaleApi {

    static final String BILLS = "salesinput.bills";
    static final String SHOPS = "salesinput.shops";
    static final String PROCESS = "sales.salesinput";

    static void register(final MallServer s) {
        s.route("POST", "/salesinput/query", req -> query(s, req.body()));
        s.route("GET", "/salesinput/getAllPayments", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("salesinput.payments")) {
                JsonObject line = new JsonObject();
                line.add("payment", e.deepCopy());
                line.addProperty("total", 0);
                out.add(line);
            }
            return out;
        });
        s.route("POST", "/salesinput/products", req -> products(s, req.body()));
        s.route("POST", "/salesinput/getSalesTotal", req -> salesTotal(s, req.body()));
        s.route("POST", "/salesinput/create", req -> create(s, req));
        s.route("POST", "/salesinput/save", req -> save(s, req));
        s.route("GET", "/salesinput/{}", req -> show(bill(s, req.param(0))));
        s.route("POST", "/report/ordinary/salesReportType", req -> salesReportType(s, req.body()));
        s.route("POST", "/report/passengersReport", req -> passengers(s, req.body()));
        s.route("POST", "/report/getSalesReport", req -> ranking(s, req.body()));
        s.route("POST", "/sales/rpt/brief", req -> brief(s, req.body()));
        s.route("POST", "/sales/rpt/summary", req -> summary(s, req.body()));
    }

    /** The day of a seed row. */
    static LocalDate day(JsonObject row) {
        if (row.has("monthsAgo")) {
            return LocalDate.now().minusMonths(row.get("monthsAgo").getAsLong());
        }
        if (row.has("daysAgo")) {
            return LocalDate.now().minusDays(row.get("daysAgo").getAsLong());
        }
        String date = MallServer.str(row, row.has("saleDate") ? "saleDate" : "date");
        return LocalDate.parse(date.substring(0, 10));
    }

    /** The bills, each seed row's relative day turned into its sale date and creation time. */
    static JsonArray bills(MallServer s) {
        JsonArray rows = s.table(BILLS);
        for (JsonElement e : rows) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("daysAgo") || b.has("monthsAgo")) {
                String date = day(b).toString();
                b.addProperty("saleDate", date);
                JsonObject info = new JsonObject();
                info.addProperty("time", date + " 09:00:00");
                b.add("createInfo", info);
                b.remove("daysAgo");
                b.remove("monthsAgo");
            }
        }
        return rows;
    }

    /** A bill by its uuid or its bill number (the list opens a bill by number, a task by uuid). */
    static JsonObject bill(MallServer s, String id) {
        bills(s);
        JsonObject b = s.find(BILLS, "uuid", id);
        return b != null ? b : s.require(BILLS, "billNumber", id, "销售录入单不存在");
    }

    /** The bill as the app reads it: bizState follows the process state. */
    static JsonObject show(JsonObject bill) {
        String state = MallServer.str(bill, Processes.STATE);
        bill.addProperty("bizState", "已提交".equals(state) ? "submit" : "已驳回".equals(state) ? "reject"
                : "已生效".equals(state) ? "effect" : "ineffect");
        return bill;
    }

    static String uuid(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonObject() ? MallServer.str(o.getAsJsonObject(field), "uuid") : null;
    }

    static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<String>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.isJsonObject() ? MallServer.str(e.getAsJsonObject(), "uuid") : e.getAsString());
            }
        }
        return out;
    }

    /** The value of a dotted field path ("createInfo.time"), or "". */
    static String path(JsonObject o, String field) {
        String[] parts = field.split("\\.");
        for (int i = 0; i < parts.length - 1 && o != null; i++) {
            o = o.has(parts[i]) && o.get(parts[i]).isJsonObject() ? o.getAsJsonObject(parts[i]) : null;
        }
        String v = MallServer.str(o, parts[parts.length - 1]);
        return v == null ? "" : v;
    }

    /** The bills of the asked contracts (a shop user's) or else of the asked stores, ordered and paged. */
    static Object query(MallServer s, JsonObject c) {
        List<String> contracts = strings(c, "contracts");
        List<String> stores = strings(c, "stores");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : bills(s)) {
            JsonObject b = e.getAsJsonObject();
            if (!contracts.isEmpty() ? contracts.contains(uuid(b, "contract")) : stores.contains(uuid(b, "store"))) {
                rows.add(show(b));
            }
        }
        JsonObject order = c.has("order") && c.get("order").isJsonObject() ? c.getAsJsonObject("order") : new JsonObject();
        final String field = MallServer.str(order, "field") == null ? "createInfo.time" : MallServer.str(order, "field");
        final boolean desc = !"asc".equals(MallServer.str(order, "direction"));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int r = path(a, field).compareTo(path(b, field));
                return desc ? -r : r;
            }
        });
        return MallServer.page(rows, c.has("page") ? c.get("page").getAsInt() : 0,
                c.has("pagesize") ? c.get("pagesize").getAsInt() : 0);
    }

    /** The products of the contract, or of the stores' contracts when no contract is given. */
    static Object products(MallServer s, JsonObject c) {
        String contract = uuid(c, "contract");
        List<String> stores = strings(c, "stores");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("salesinput.products")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject shop = s.find(SHOPS, "uuid", MallServer.str(p, "contract"));
            if (contract != null ? contract.equals(MallServer.str(p, "contract"))
                    : shop != null && stores.contains(uuid(shop, "store"))) {
                JsonObject ucn = new JsonObject();
                ucn.addProperty("uuid", MallServer.str(p, "uuid"));
                ucn.addProperty("code", MallServer.str(p, "code"));
                ucn.addProperty("name", MallServer.str(p, "name"));
                out.add(ucn);
            }
        }
        return out;
    }

    static double total(JsonObject bill) {
        double total = 0;
        if (bill.has("payments") && bill.get("payments").isJsonArray()) {
            for (JsonElement e : bill.getAsJsonArray("payments")) {
                total += e.getAsJsonObject().get("total").getAsDouble();
            }
        }
        return total;
    }

    /** A contract's sales of each day in the date range: the day's total and its amount by payment way. */
    static Object salesTotal(MallServer s, JsonObject c) {
        String contract = MallServer.str(c, "contractUuid");
        if (contract == null || contract.isEmpty()) {
            throw new MallServer.ApiError("请选择商铺");
        }
        JsonObject range = c.has("dateRange") && c.get("dateRange").isJsonObject() ? c.getAsJsonObject("dateRange") : new JsonObject();
        LocalDate from = StartApi.date(range, "beginDate");
        LocalDate to = StartApi.date(range, "endDate");
        Map<String, Map<String, JsonObject>> days = new TreeMap<String, Map<String, JsonObject>>();
        for (JsonElement e : bills(s)) {
            JsonObject b = e.getAsJsonObject();
            if (!contract.equals(uuid(b, "contract")) || !StartApi.within(day(b), from, to)) {
                continue;
            }
            Map<String, JsonObject> lines = days.get(day(b).toString());
            if (lines == null) {
                lines = new LinkedHashMap<String, JsonObject>();
                days.put(day(b).toString(), lines);
            }
            for (JsonElement p : b.getAsJsonArray("payments")) {
                JsonObject line = p.getAsJsonObject();
                String way = uuid(line, "payment");
                JsonObject sum = lines.get(way);
                if (sum == null) {
                    sum = new JsonObject();
                    sum.add("payment", line.get("payment").deepCopy());
                    sum.addProperty("total", 0.0);
                    lines.put(way, sum);
                }
                sum.addProperty("total", sum.get("total").getAsDouble() + line.get("total").getAsDouble());
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Map<String, JsonObject>> d : days.entrySet()) {
            JsonObject item = new JsonObject();
            JsonArray details = new JsonArray();
            double total = 0;
            for (JsonObject line : d.getValue().values()) {
                details.add(line);
                total += line.get("total").getAsDouble();
            }
            item.addProperty("date", d.getKey());
            item.addProperty("total", total);
            item.add("details", details);
            out.add(item);
        }
        return out;
    }

    /** Checks a bill's contract and sale date (the app's date picker offers no day after today). */
    static void check(JsonObject b) {
        if (uuid(b, "contract") == null) {
            throw new MallServer.ApiError("请先选择商户");
        }
        String date = MallServer.str(b, "saleDate");
        if (date == null || date.isEmpty()) {
            throw new MallServer.ApiError("请选择销售日期");
        }
        if (LocalDate.parse(date.substring(0, 10)).isAfter(LocalDate.now())) {
            throw new MallServer.ApiError("销售日期不能晚于今天");
        }
    }

    static Object create(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        check(b);
        String uuid = MallServer.newUuid();
        b.addProperty("uuid", uuid);
        b.addProperty("billNumber", String.format("XSLR%s%03d", new SimpleDateFormat("yyyyMMdd").format(new Date()), bills(s).size() + 1));
        JsonObject info = new JsonObject();
        info.addProperty("time", Processes.now());
        info.addProperty("operName", req.q("operator.operName"));
        b.add("createInfo", info);
        s.table(BILLS).add(b);
        Processes.start(s, PROCESS, uuid, "销售录入单 " + MallServer.str(b, "billNumber") + " "
                + MallServer.str(b.getAsJsonObject("contract"), "name"));
        return null;
    }

    /** Stores the edited bill (known by its number: the app's bean has no uuid); the process fields stay the server's. */
    static Object save(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject bill = bill(s, MallServer.str(b, "billNumber"));
        check(b);
        for (String key : b.keySet()) {
            if (!key.equals("uuid") && !key.equals("billNumber") && !key.equals("createInfo") && !key.equals(Processes.STATE)
                    && !key.equals("bizState")) {
                bill.add(key, b.get(key));
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("time", Processes.now());
        info.addProperty("operName", req.q("operator.operName"));
        bill.add("lastModifyInfo", info);
        return null;
    }

    // ---- reports ----

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static double rate(double current, double before) {
        return before == 0 ? 0 : (current - before) / before;
    }

    /** Sales of the bills between from and to whose contract is one of these shops. */
    static double sales(MallServer s, List<JsonObject> shops, LocalDate from, LocalDate to) {
        List<String> contracts = new ArrayList<String>();
        for (JsonObject shop : shops) {
            contracts.add(MallServer.str(shop, "uuid"));
        }
        double total = 0;
        for (JsonElement e : bills(s)) {
            JsonObject b = e.getAsJsonObject();
            if (contracts.contains(uuid(b, "contract")) && StartApi.within(day(b), from, to)) {
                total += total(b);
            }
        }
        return total;
    }

    static double area(List<JsonObject> shops) {
        double area = 0;
        for (JsonObject shop : shops) {
            area += shop.get("area").getAsDouble();
        }
        return area;
    }

    /** The shops of a store. */
    static List<JsonObject> shops(MallServer s, String store) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.table(SHOPS)) {
            if (store.equals(uuid(e.getAsJsonObject(), "store"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The shops grouped by the object in this field (floor, bizType), in their order. */
    static Map<String, List<JsonObject>> groups(List<JsonObject> shops, String field) {
        Map<String, List<JsonObject>> out = new LinkedHashMap<String, List<JsonObject>>();
        for (JsonObject shop : shops) {
            String key = MallServer.str(shop.getAsJsonObject(field), "uuid");
            if (!out.containsKey(key)) {
                out.put(key, new ArrayList<JsonObject>());
            }
            out.get(key).add(shop);
        }
        return out;
    }

    static LocalDate shift(LocalDate d, String unit, int n) {
        return "month".equals(unit) ? d.minusMonths(n) : "week".equals(unit) ? d.minusWeeks(n) : d.minusDays(n);
    }

    /** Sales, sales per m², per day and the rate (percent) against the period before, of these shops. */
    static void figures(MallServer s, JsonObject out, List<JsonObject> shops, LocalDate from, LocalDate to, String unit) {
        double sales = sales(s, shops, from, to);
        double area = area(shops);
        out.addProperty("sales", round(sales));
        out.addProperty("salePerArea", area == 0 ? 0 : round(sales / area));
        out.addProperty("salesPerDay", round(sales / (ChronoUnit.DAYS.between(from, to) + 1)));
        out.addProperty("compLastCalcRate", round(100 * rate(sales, sales(s, shops, shift(from, unit, 1), shift(to, unit, 1)))));
    }

    /**
     * The sales of the stores from the start of the day, week or month (calcUnit) of date up to date,
     * with the rates against the same span a week, a month and a year before; each store's figures and
     * those of its floors or biz types (type "floor" or "bizType").
     */
    static Object salesReportType(MallServer s, JsonObject body) {
        LocalDate date = StartApi.date(body, "date");
        String unit = MallServer.str(body, "calcUnit") == null ? "day" : MallServer.str(body, "calcUnit");
        String type = MallServer.str(body, "type");
        if (!"floor".equals(type) && !"bizType".equals(type)) {
            throw new MallServer.ApiError("未知的报表类型: " + type);
        }
        LocalDate from = "month".equals(unit) ? date.withDayOfMonth(1) : "week".equals(unit) ? date.with(DayOfWeek.MONDAY) : date;
        List<JsonObject> all = new ArrayList<JsonObject>();
        JsonArray stores = new JsonArray();
        for (String storeId : strings(body, "stores")) {
            JsonObject store = s.find("salesinput.stores", "uuid", storeId);
            List<JsonObject> shops = shops(s, storeId);
            if (store == null || shops.isEmpty()) {
                continue;
            }
            all.addAll(shops);
            JsonObject row = new JsonObject();
            JsonObject ucn = new JsonObject();
            ucn.addProperty("uuid", storeId);
            ucn.addProperty("code", MallServer.str(store, "code"));
            ucn.addProperty("name", MallServer.str(store, "name"));
            row.add("store", ucn);
            figures(s, row, shops, from, date, unit);
            JsonArray details = new JsonArray();
            for (List<JsonObject> group : groups(shops, type).values()) {
                JsonObject detail = new JsonObject();
                detail.add("ucn", group.get(0).get(type).deepCopy());
                figures(s, detail, group, from, date, unit);
                details.add(detail);
            }
            row.add("details", details);
            stores.add(row);
        }
        double sales = sales(s, all, from, date);
        JsonObject report = new JsonObject();
        report.addProperty("calcUnit", unit);
        report.addProperty("sales", round(sales));
        report.addProperty("salePerArea", area(all) == 0 ? 0 : round(sales / area(all)));
        report.addProperty("compLastWeekRate", rate(sales, sales(s, all, from.minusWeeks(1), date.minusWeeks(1))));
        report.addProperty("compLastMonthRate", rate(sales, sales(s, all, from.minusMonths(1), date.minusMonths(1))));
        report.addProperty("compLastYearRate", rate(sales, sales(s, all, from.minusYears(1), date.minusYears(1))));
        report.add("stores", stores);
        return report;
    }

    /** The flow rows of a store on a day. */
    static List<JsonObject> flows(MallServer s, String store, LocalDate date) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("salesinput.flows")) {
            JsonObject f = e.getAsJsonObject();
            if (store.equals(MallServer.str(f, "store")) && day(f).equals(date)) {
                out.add(f);
            }
        }
        return out;
    }

    /** The passengers in and out of each entrance of the store on the day, and in per out. */
    static Object passengers(MallServer s, JsonObject body) {
        String store = MallServer.str(body, "store");
        if (store == null || store.isEmpty()) {
            throw new MallServer.ApiError("请选择项目");
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : flows(s, store, StartApi.date(body, "date"))) {
            double in = f.get("inVolume").getAsDouble();
            double outVolume = f.get("outVolume").getAsDouble();
            JsonObject row = new JsonObject();
            row.addProperty("entrance", MallServer.str(f, "entrance"));
            row.addProperty("inVolume", in);
            row.addProperty("outVolume", outVolume);
            row.addProperty("inVolumeRate", outVolume == 0 ? 0 : round(in / outVolume));
            out.add(row);
        }
        return out;
    }

    /** Each contract of the stores with sales between beginDate and endDate, ranked by its sales. */
    static Object ranking(MallServer s, JsonObject body) {
        LocalDate from = StartApi.date(body, "beginDate");
        LocalDate to = StartApi.date(body, "endDate");
        List<String> stores = strings(body, "stores");
        Map<String, JsonObject> rows = new LinkedHashMap<String, JsonObject>();
        for (JsonElement e : bills(s)) {
            JsonObject b = e.getAsJsonObject();
            if (!stores.contains(uuid(b, "store")) || !StartApi.within(day(b), from, to)) {
                continue;
            }
            String contract = uuid(b, "contract");
            JsonObject row = rows.get(contract);
            if (row == null) {
                JsonObject shop = s.find(SHOPS, "uuid", contract);
                row = new JsonObject();
                row.add("contract", b.get("contract").deepCopy());
                row.addProperty("area", shop == null ? 0 : shop.get("area").getAsDouble());
                row.addProperty("salesTotal", 0.0);
                row.addProperty("salesCount", 0);
                rows.put(contract, row);
            }
            row.addProperty("salesTotal", row.get("salesTotal").getAsDouble() + total(b));
            row.addProperty("salesCount", row.get("salesCount").getAsInt() + (b.has("saleCount") ? b.get("saleCount").getAsInt() : 0));
        }
        List<JsonObject> ranked = new ArrayList<JsonObject>(rows.values());
        Collections.sort(ranked, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get("salesTotal").getAsDouble(), a.get("salesTotal").getAsDouble());
            }
        });
        JsonArray out = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject row = ranked.get(i);
            double area = row.get("area").getAsDouble();
            row.addProperty("permArea", area == 0 ? 0 : round(row.get("salesTotal").getAsDouble() / area));
            row.addProperty("range", i + 1);
            out.add(row);
        }
        return out;
    }

    static JsonObject item(String dimension, double value) {
        JsonObject item = new JsonObject();
        item.addProperty("dimension", dimension);
        item.addProperty("value", value);
        return item;
    }

    static JsonObject items(JsonArray items) {
        JsonObject list = new JsonObject();
        list.add("items", items);
        return list;
    }

    /**
     * One store's day (OMall briefing): its sales, passengers and their rise against the same day a
     * week before, its sales by floor and by biz type, of its main shops and of its shops of the asked
     * cooperation type.
     */
    static Object brief(MallServer s, JsonObject body) {
        JsonObject store = s.require("salesinput.stores", "uuid", MallServer.str(body, "storeId"), "项目不存在");
        LocalDate date = StartApi.date(body, "date");
        List<JsonObject> shops = shops(s, MallServer.str(store, "uuid"));
        String cooperation = MallServer.str(body, "cooperationType");
        double passengers = 0;
        for (JsonObject f : flows(s, MallServer.str(store, "uuid"), date)) {
            passengers += f.get("inVolume").getAsDouble();
        }
        double weekBefore = 0;
        for (JsonObject f : flows(s, MallServer.str(store, "uuid"), date.minusWeeks(1))) {
            weekBefore += f.get("inVolume").getAsDouble();
        }
        JsonObject out = new JsonObject();
        out.addProperty("marketingRate", round(rate(passengers, weekBefore)));
        out.addProperty("passengerFlow", (int) passengers);
        out.addProperty("salesAmount", sales(s, shops, date, date));
        JsonArray floors = new JsonArray();
        for (List<JsonObject> group : groups(shops, "floor").values()) {
            floors.add(item(MallServer.str(group.get(0).getAsJsonObject("floor"), "name"), sales(s, group, date, date)));
        }
        JsonArray bizTypes = new JsonArray();
        for (List<JsonObject> group : groups(shops, "bizType").values()) {
            bizTypes.add(item(MallServer.str(group.get(0).getAsJsonObject("bizType"), "name"), sales(s, group, date, date)));
        }
        JsonArray mainShops = new JsonArray();
        JsonArray cooperationShops = new JsonArray();
        for (JsonObject shop : shops) {
            String name = MallServer.str(shop.getAsJsonObject("tenant"), "name");
            double sales = sales(s, Collections.singletonList(shop), date, date);
            if (shop.get("mainShop").getAsBoolean()) {
                mainShops.add(item(name, sales));
            }
            if (cooperation != null && cooperation.equals(MallServer.str(shop, "cooperationType"))) {
                cooperationShops.add(item(name, sales));
            }
        }
        out.add("floorSalesReport", items(floors));
        out.add("bizTypeSalesReport", items(bizTypes));
        out.add("mainShopSalesReport", items(mainShops));
        out.add("commissionOnlyShopSalesReport", items(cooperationShops));
        return out;
    }

    static JsonObject summaryOf(MallServer s, String owner, JsonObject month, List<JsonObject> shops, YearMonth ym) {
        JsonObject data = new JsonObject();
        data.addProperty("owner", owner);
        data.add("month", month.deepCopy());
        data.addProperty("currentMonth", sales(s, shops, ym.atDay(1), ym.atEndOfMonth()));
        YearMonth last = ym.minusMonths(1);
        data.addProperty("lastMonth", sales(s, shops, last.atDay(1), last.atEndOfMonth()));
        YearMonth lastYear = ym.minusYears(1);
        data.addProperty("lastYear", sales(s, shops, lastYear.atDay(1), lastYear.atEndOfMonth()));
        return data;
    }

    /**
     * A month's sales against the month before and the same month a year before: of the store's
     * company (all its stores), of the store, and of each shop of the store.
     */
    static Object summary(MallServer s, JsonObject body) {
        JsonObject store = s.require("salesinput.stores", "uuid", MallServer.str(body, "storeId"), "项目不存在");
        JsonObject month = body.has("month") && body.get("month").isJsonObject() ? body.getAsJsonObject("month") : null;
        if (month == null || !month.has("year") || !month.has("month")) {
            throw new MallServer.ApiError("请选择月份");
        }
        YearMonth ym = YearMonth.of(month.get("year").getAsInt(), month.get("month").getAsInt());
        String company = MallServer.str(store, "company");
        List<JsonObject> companyShops = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("salesinput.stores")) {
            if (company.equals(MallServer.str(e.getAsJsonObject(), "company"))) {
                companyShops.addAll(shops(s, MallServer.str(e.getAsJsonObject(), "uuid")));
            }
        }
        List<JsonObject> storeShops = shops(s, MallServer.str(store, "uuid"));
        JsonObject out = new JsonObject();
        out.add("headquarter", summaryOf(s, company, month, companyShops, ym));
        out.add("store", summaryOf(s, MallServer.str(store, "name"), month, storeShops, ym));
        JsonArray shops = new JsonArray();
        for (JsonObject shop : storeShops) {
            shops.add(summaryOf(s, MallServer.str(shop.getAsJsonObject("tenant"), "name"), month, Collections.singletonList(shop), ym));
        }
        out.add("shops", shops);
        return out;
    }
}
