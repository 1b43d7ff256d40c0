package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen and its drawer: the group and store dashboards (/rpt/home/hq, /rpt/home/store),
 * computed from the seed's "stores" (floors, contracts with area and monthly rent), "sales.daily"
 * (a contract's sales of one day), "flows.daily" (a store's passengers and vehicles of one day) and
 * "rent.payments" (rent paid on a contract); the user's messages ("messages": /message/all/{user},
 * /message/read/{user}/{uuid}); changing the password (/authenticates/{user}/password).
 * Seed rows give their day as "daysAgo" (days before today) or as "date" (yyyy-MM-dd).
 */
class StartApi {

    static void register(final MallServer s) {
        s.route("POST", "/rpt/home/hq", req -> groupBrief(s, req.body()));
        s.route("POST", "/rpt/home/store", req -> storeBrief(s, req.body()));
        s.route("GET", "/message/all/{}", req -> messages(s, req.param(0)));
        s.route("PUT", "/message/read/{}/{}", req -> {
            JsonObject m = s.require("messages", "uuid", req.param(1), "消息不存在");
            if (!req.param(0).equals(MallServer.str(m, "user"))) {
                throw new MallServer.ApiError("消息不存在");
            }
            m.addProperty("read", true);
            return null;
        });
        s.route("PUT", "/authenticates/{}/password", req -> {
            JsonObject user = s.require("users", "code", req.param(0), "用户不存在");
            String oldPassword = MallServer.str(req.body(), "oldPassword");
            String newPassword = MallServer.str(req.body(), "newPassword");
            if (!MallServer.str(user, "password").equals(oldPassword)) {
                throw new MallServer.ApiError("原密码错误");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                throw new MallServer.ApiError("新密码不能为空");
            }
            user.addProperty("password", newPassword);
            return null;
        });
    }

    /** The day of a seed row. */
    static LocalDate day(JsonObject row) {
        String date = MallServer.str(row, "date");
        return date != null ? LocalDate.parse(date.substring(0, 10)) : LocalDate.now().minusDays(row.get("daysAgo").getAsLong());
    }

    static LocalDate date(JsonObject body, String field) {
        String value = MallServer.str(body, field);
        if (value == null || value.isEmpty()) {
            throw new MallServer.ApiError("请指定查询日期");
        }
        return LocalDate.parse(value.substring(0, 10));
    }

    static boolean within(LocalDate d, LocalDate from, LocalDate to) {
        return !d.isBefore(from) && !d.isAfter(to);
    }

    /** The contracts of a store, or of one of its floors when floorUuid is given. */
    static List<String> contracts(JsonObject store, String floorUuid) {
        List<String> out = new ArrayList<String>();
        for (JsonElement e : store.getAsJsonArray("contracts")) {
            JsonObject c = e.getAsJsonObject();
            if (floorUuid == null || floorUuid.equals(MallServer.str(c.getAsJsonObject("floor"), "uuid"))) {
                out.add(MallServer.str(c, "uuid"));
            }
        }
        return out;
    }

    /** Sum of a field over the rows of a table whose key field is one of keys and whose day is in [from, to]. */
    static double sum(MallServer s, String table, String keyField, List<String> keys, String field, LocalDate from, LocalDate to) {
        double total = 0;
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (keys.contains(MallServer.str(row, keyField)) && within(day(row), from, to)) {
                total += row.get(field).getAsDouble();
            }
        }
        return total;
    }

    static double sales(MallServer s, List<String> contracts, LocalDate from, LocalDate to) {
        return sum(s, "sales.daily", "contract", contracts, "amount", from, to);
    }

    static double flow(MallServer s, String store, String field, LocalDate from, LocalDate to) {
        List<String> keys = new ArrayList<String>();
        keys.add(store);
        return sum(s, "flows.daily", "store", keys, field, from, to);
    }

    /** Sales and passenger flow of each asked store between startDate and endDate, and their totals. */
    static JsonObject groupBrief(MallServer s, JsonObject body) {
        LocalDate from = date(body, "startDate");
        LocalDate to = date(body, "endDate");
        long days = ChronoUnit.DAYS.between(from, to) + 1;
        JsonArray items = new JsonArray();
        double salesTotal = 0;
        double passengerTotal = 0;
        if (body.has("storeIds") && body.get("storeIds").isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray("storeIds")) {
                JsonObject store = s.find("stores", "uuid", id.getAsString());
                if (store == null) {
                    continue;
                }
                double sales = sales(s, contracts(store, null), from, to);
                double passengers = flow(s, id.getAsString(), "passengers", from, to);
                JsonObject item = new JsonObject();
                item.addProperty("dimension", MallServer.str(store, "name"));
                item.addProperty("dimensionId", MallServer.str(store, "uuid"));
                item.addProperty("saleAmount", sales);
                item.addProperty("passengerFlowAmount", passengers);
                items.add(item);
                salesTotal += sales;
                passengerTotal += passengers;
            }
        }
        JsonObject report = new JsonObject();
        report.addProperty("salesTotalValue", salesTotal);
        report.addProperty("salesSingleValue", days > 0 ? salesTotal / days : 0);
        report.addProperty("passengerFlowTotalValue", passengerTotal);
        report.addProperty("passengerFlowSingleValue", days > 0 ? passengerTotal / days : 0);
        report.add("items", items);
        JsonObject brief = new JsonObject();
        brief.addProperty("salesAmount", salesTotal);
        brief.add("report", report);
        return brief;
    }

    /**
     * One store's figures for the chosen day (dateRangeType "day") or month ("month") of date: sales,
     * passengers, vehicles, area, the month's rent and the rent paid in that month, each floor's
     * figures, and the sales of each day (or month) from salesBeginDate to salesEndDate.
     */
    static JsonObject storeBrief(MallServer s, JsonObject body) {
        JsonObject store = s.require("stores", "uuid", MallServer.str(body, "storeId"), "项目不存在");
        String storeId = MallServer.str(store, "uuid");
        boolean byMonth = "month".equals(MallServer.str(body, "dateRangeType"));
        LocalDate date = date(body, "date");
        YearMonth month = YearMonth.from(date);
        LocalDate from = byMonth ? month.atDay(1) : date;
        LocalDate to = byMonth ? month.atEndOfMonth() : date;

        JsonObject report = new JsonObject();
        report.addProperty("salesAmount", sales(s, contracts(store, null), from, to));
        report.addProperty("passengerFlow", flow(s, storeId, "passengers", from, to));
        report.addProperty("vehicleFlow", flow(s, storeId, "vehicles", from, to));
        double area = 0;
        double rent = 0;
        double paid = 0;
        JsonArray floors = new JsonArray();
        for (JsonElement e : store.getAsJsonArray("floors")) {
            JsonObject floor = e.getAsJsonObject();
            List<String> onFloor = contracts(store, MallServer.str(floor, "uuid"));
            double floorRent = 0;
            for (JsonElement c : store.getAsJsonArray("contracts")) {
                if (onFloor.contains(MallServer.str(c.getAsJsonObject(), "uuid"))) {
                    floorRent += c.getAsJsonObject().get("rent").getAsDouble();
                }
            }
            double floorPaid = sum(s, "rent.payments", "contract", onFloor, "amount", month.atDay(1), month.atEndOfMonth());
            JsonObject detail = new JsonObject();
            detail.addProperty("floor", MallServer.str(floor, "name"));
            detail.addProperty("salesAmount", sales(s, onFloor, from, to));
            detail.addProperty("area", floor.get("area").getAsDouble());
            detail.addProperty("shopCount", onFloor.size());
            detail.addProperty("rent", floorRent);
            detail.addProperty("paid", floorPaid);
            floors.add(detail);
            area += floor.get("area").getAsDouble();
            rent += floorRent;
            paid += floorPaid;
        }
        report.addProperty("area", area);
        report.addProperty("rent", rent);
        report.addProperty("paid", paid);
        report.add("floorDetails", floors);

        LocalDate begin = date(body, "salesBeginDate");
        LocalDate end = date(body, "salesEndDate");
        JsonArray items = new JsonArray();
        if (byMonth) {
            for (YearMonth m = YearMonth.from(begin); !m.isAfter(YearMonth.from(end)); m = m.plusMonths(1)) {
                items.add(item(m.toString(), sales(s, contracts(store, null), m.atDay(1), m.atEndOfMonth())));
            }
        } else {
            for (LocalDate d = begin; !d.isAfter(end); d = d.plusDays(1)) {
                items.add(item(d.toString(), sales(s, contracts(store, null), d, d)));
            }
        }
        JsonObject series = new JsonObject();
        series.add("items", items);
        report.add(byMonth ? "lastNMonthsSalesReport" : "lastNDaysSalesReport", series);
        return report;
    }

    static JsonObject item(String dimension, double value) {
        JsonObject o = new JsonObject();
        o.addProperty("dimension", dimension);
        o.addProperty("value", value);
        return o;
    }

    /** The user's unread messages, newest first. */
    static JsonArray messages(MallServer s, String user) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (user.equals(MallServer.str(m, "user")) && !m.get("read").getAsBoolean()) {
                JsonObject copy = m.deepCopy();
                copy.remove("user");
                copy.remove("read");
                rows.add(copy);
            }
        }
        rows.sort((a, b) -> MallServer.str(b, "time").compareTo(MallServer.str(a, "time")));
        JsonArray out = new JsonArray();
        for (JsonObject m : rows) {
            out.add(m);
        }
        return out;
    }
}
