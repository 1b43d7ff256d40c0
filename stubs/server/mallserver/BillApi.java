package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Bills (statements) and their payment, and the mall's buildings and floors:
 * /statement/querybystore (totals per contract), /statement/querybycontract (one contract's subjects),
 * /statement/confirm, /statement/pay (an order for the chosen subjects), /statement/paynotify/{billNumber},
 * /statement/getBill/{billNumber}; /statement/buildings (of the given stores), /statement/floors (of the
 * stores, or of one building). /statement/bizType is served by RecordApi from "bizTypes".
 * Seed tables: "bills.contracts" (store, tenant, bizType, building, floor of each contract),
 * "bills.statements" (one line per contract, month and subject: accId, contract code, "month" counted
 * from the current month (0 this month, -1 the month before), subject, payTotal, payedTotal, confirmed),
 * "bills.orders" (payment orders), "buildings" (each with its store), "floors" (each with its store and
 * building). The receiving companies and their payment channels are on the shop user ("companies").
 */
class BillApi {

    static void register(final MallServer s) {
        s.route("POST", "/statement/querybystore", req -> queryByStore(s, req));
        s.route("POST", "/statement/querybycontract", req -> queryByContract(s, req));
        s.route("POST", "/statement/confirm", req -> confirm(s, req));
        s.route("POST", "/statement/pay", req -> pay(s, req));
        s.route("POST", "/statement/paynotify/{}", req -> payNotify(s, req));
        s.route("GET", "/statement/getBill/{}", req -> getBill(s, req));
        s.route("POST", "/statement/buildings", req -> buildings(s, req));
        s.route("POST", "/statement/floors", req -> floors(s, req));
    }

    // ---- statements ----

    /** yyyyMM of the month "offset" months from the current one. */
    static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyyMM").format(c.getTime());
    }

    static BigDecimal amount(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /** The statement lines of a contract whose month lies between begin and end (yyyyMM, both included). */
    static List<JsonObject> lines(MallServer s, String contractCode, String begin, String end) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("bills.statements")) {
            JsonObject line = e.getAsJsonObject();
            String m = month(line.get("month").getAsInt());
            if (contractCode.equals(MallServer.str(line, "contract"))
                    && (begin == null || m.compareTo(begin) >= 0) && (end == null || m.compareTo(end) <= 0)) {
                out.add(line);
            }
        }
        return out;
    }

    /** A line as the app reads it (Subjects): dates of its month, amounts, unpaid = due - paid. */
    static JsonObject subjectOf(JsonObject line) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, line.get("month").getAsInt());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String begin = day.format(c.getTime());
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        JsonObject o = new JsonObject();
        o.addProperty("accId", MallServer.str(line, "accId"));
        o.add("subject", line.get("subject"));
        o.addProperty("beginDate", begin);
        o.addProperty("endDate", day.format(c.getTime()));
        o.addProperty("payTotal", money(amount(line, "payTotal")));
        o.addProperty("payedTotal", money(amount(line, "payedTotal")));
        o.addProperty("unpayedTotal", money(amount(line, "payTotal").subtract(amount(line, "payedTotal"))));
        o.addProperty("confirmed", line.has("confirmed") && line.get("confirmed").getAsBoolean());
        return o;
    }

    /** The contract's store, tenant and contract UCN with the totals of the given lines. */
    static JsonObject totals(JsonObject contract, List<JsonObject> lines) {
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal payed = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            pay = pay.add(amount(line, "payTotal"));
            payed = payed.add(amount(line, "payedTotal"));
        }
        JsonObject o = new JsonObject();
        o.add("store", contract.get("store"));
        o.add("tenant", contract.get("tenant"));
        JsonObject ucn = new JsonObject();
        ucn.addProperty("uuid", MallServer.str(contract, "uuid"));
        ucn.addProperty("code", MallServer.str(contract, "code"));
        ucn.addProperty("name", MallServer.str(contract, "name"));
        o.add("contract", ucn);
        o.addProperty("payTotal", money(pay));
        o.addProperty("payedTotal", money(payed));
        o.addProperty("unpayedTotal", money(pay.subtract(payed)));
        return o;
    }

    static List<String> strings(JsonObject body, String field) {
        List<String> out = new ArrayList<String>();
        if (body.has(field) && body.get(field).isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray(field)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** True when the condition (a UCN or null) is absent or names the same uuid as the contract's field. */
    static boolean matches(JsonObject body, JsonObject contract, String field) {
        if (!body.has(field) || !body.get(field).isJsonObject()) {
            return true;
        }
        String uuid = MallServer.str(body.getAsJsonObject(field), "uuid");
        return uuid == null || (contract.has(field) && uuid.equals(MallServer.str(contract.getAsJsonObject(field), "uuid")));
    }

    /**
     * The contracts of the given stores (and of the given contracts, when any), filtered by biz type,
     * building, floor and keyword (contract code or name, tenant name), each with its totals over the
     * months; and the totals of them all.
     */
    static JsonObject queryByStore(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        String begin = MallServer.str(b, "beginSettle");
        String end = MallServer.str(b, "endSettle");
        String keyword = MallServer.str(b, "keyword");
        List<String> stores = strings(b, "stores");
        List<String> contracts = new ArrayList<String>();
        if (b.has("contracts") && b.get("contracts").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("contracts")) {
                if (e.isJsonObject()) {
                    contracts.add(MallServer.str(e.getAsJsonObject(), "uuid"));
                    contracts.add(MallServer.str(e.getAsJsonObject(), "code"));
                }
            }
        }
        List<JsonObject> rows = new ArrayList<JsonObject>();
        BigDecimal pay = BigDecimal.ZERO;
        BigDecimal payed = BigDecimal.ZERO;
        for (JsonElement e : s.table("bills.contracts")) {
            JsonObject c = e.getAsJsonObject();
            String code = MallServer.str(c, "code");
            if (!stores.contains(MallServer.str(c.getAsJsonObject("store"), "uuid"))
                    || (!contracts.isEmpty() && !contracts.contains(code) && !contracts.contains(MallServer.str(c, "uuid")))
                    || !matches(b, c, "bizType") || !matches(b, c, "building") || !matches(b, c, "floor")) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !code.contains(keyword) && !MallServer.str(c, "name").contains(keyword)
                    && !MallServer.str(c.getAsJsonObject("tenant"), "name").contains(keyword)) {
                continue;
            }
            List<JsonObject> lines = lines(s, code, begin, end);
            if (lines.isEmpty()) {
                continue;
            }
            JsonObject row = totals(c, lines);
            pay = pay.add(row.get("payTotal").getAsBigDecimal());
            payed = payed.add(row.get("payedTotal").getAsBigDecimal());
            rows.add(row);
        }
        int page = b.has("page") ? b.get("page").getAsInt() : 0;
        int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 0;
        JsonObject o = new JsonObject();
        o.add("result", MallServer.page(rows, page, size));
        o.addProperty("payTotal", money(pay));
        o.addProperty("payedTotal", money(payed));
        o.addProperty("unpayedTotal", money(pay.subtract(payed)));
        o.addProperty("receiptRate", pay.signum() == 0 ? BigDecimal.ZERO : payed.divide(pay, 4, BigDecimal.ROUND_DOWN));
        return o;
    }

    /** One contract (by code or uuid; within the given stores when any) with its subjects over the months and their totals. */
    static JsonObject queryByContract(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        String key = MallServer.str(b, "contract");
        JsonObject c = key == null ? null : s.find("bills.contracts", "code", key);
        if (c == null && key != null) {
            c = s.find("bills.contracts", "uuid", key);
        }
        List<String> stores = strings(b, "stores");
        if (c == null || (!stores.isEmpty() && !stores.contains(MallServer.str(c.getAsJsonObject("store"), "uuid")))) {
            throw new MallServer.ApiError("合同不存在");
        }
        List<JsonObject> lines = lines(s, MallServer.str(c, "code"), MallServer.str(b, "beginSettle"), MallServer.str(b, "endSettle"));
        JsonObject o = totals(c, lines);
        JsonArray subjects = new JsonArray();
        for (JsonObject line : lines) {
            subjects.add(subjectOf(line));
        }
        o.add("subjects", subjects);
        return o;
    }

    /** Marks the statement lines with the posted accIds as confirmed. */
    static Object confirm(MallServer s, MallServer.Req req) {
        if (!req.json().isJsonArray() || req.json().getAsJsonArray().size() == 0) {
            throw new MallServer.ApiError("请选择要确认的科目");
        }
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (JsonElement e : req.json().getAsJsonArray()) {
            lines.add(s.require("bills.statements", "accId", e.getAsString(), "账款不存在: " + e.getAsString()));
        }
        for (JsonObject line : lines) {
            line.addProperty("confirmed", true);
        }
        return null;
    }

    // ---- payment ----

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /**
     * An order paying the posted amount (each line's unpayedTotal) of confirmed lines through the
     * channel; answers its bill number and what the chosen payment app needs to start.
     */
    static JsonObject pay(MallServer s, MallServer.Req req) throws Exception {
        JsonObject b = req.body();
        String method = MallServer.str(b, "method");
        JsonObject channel = b.has("channel") && b.get("channel").isJsonObject() ? b.getAsJsonObject("channel") : null;
        if (method == null || channel == null || !method.equalsIgnoreCase(MallServer.str(channel, "type"))) {
            throw new MallServer.ApiError("请选择支付方式");
        }
        JsonArray orderLines = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : b.has("lines") && b.get("lines").isJsonArray() ? b.getAsJsonArray("lines") : new JsonArray()) {
            JsonObject l = e.getAsJsonObject();
            BigDecimal amount = amount(l, "unpayedTotal");
            if (amount.signum() == 0) {
                continue;
            }
            JsonObject line = s.require("bills.statements", "accId", MallServer.str(l, "accId"), "账款不存在: " + MallServer.str(l, "accId"));
            if (!line.has("confirmed") || !line.get("confirmed").getAsBoolean()) {
                throw new MallServer.ApiError("科目未确认，不能缴款");
            }
            if (amount.signum() < 0 || amount.compareTo(amount(line, "payTotal").subtract(amount(line, "payedTotal"))) > 0) {
                throw new MallServer.ApiError("缴款金额不能大于未缴金额");
            }
            JsonObject ol = new JsonObject();
            ol.addProperty("accId", MallServer.str(line, "accId"));
            ol.addProperty("amount", money(amount));
            ol.addProperty("bankCode", MallServer.str(l, "bankCode"));
            orderLines.add(ol);
            total = total.add(amount);
        }
        if (total.signum() <= 0) {
            throw new MallServer.ApiError("缴款金额不能为0");
        }
        String billNumber = "JK" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", s.table("bills.orders").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("billNumber", billNumber);
        order.addProperty("method", method);
        order.add("channel", channel);
        order.add("lines", orderLines);
        order.addProperty("total", money(total));
        order.addProperty("paymentDate", MallServer.str(b, "paymentDate"));
        order.addProperty("operator", req.q("operator.operName"));
        order.addProperty("state", "SUBMIT");
        order.add("syncedErrorMsg", JsonNull.INSTANCE);
        s.table("bills.orders").add(order);

        JsonObject contents = channel.has("contents") && channel.get("contents").isJsonObject() ? channel.getAsJsonObject("contents") : new JsonObject();
        String merchant = MallServer.str(contents, "merchantId");
        JsonObject data = new JsonObject();
        data.addProperty("billNumber", billNumber);
        if (method.equals("alipay")) {
            String info = "app_id=" + merchant + "&out_trade_no=" + billNumber + "&total_amount=" + money(total);
            data.addProperty("alipayPayment", info + "&sign=" + md5(info));
        } else if (method.equals("wechat")) {
            JsonObject wx = new JsonObject();
            String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
            String nonce = md5(billNumber).substring(0, 16);
            wx.addProperty("appId", MallServer.str(contents, "appId"));
            wx.addProperty("partnerId", merchant);
            wx.addProperty("prepayId", "wx" + billNumber);
            wx.addProperty("nonceStr", nonce);
            wx.addProperty("packageStr", "Sign=WXPay");
            wx.addProperty("timeStamp", timeStamp);
            wx.addProperty("sign", md5(merchant + "wx" + billNumber + nonce + timeStamp).toUpperCase());
            data.add("wxSignature", wx);
        } else {
            data.addProperty("unionPayment", md5(billNumber + MallServer.str(contents, "merId")).substring(0, 21));
        }
        return data;
    }

    /**
     * The app reports the payment app's answer: PAID books each line's amount as paid and finishes the
     * order; FAILED fails it. An order that is no longer waiting is refused.
     */
    static Object payNotify(MallServer s, MallServer.Req req) {
        JsonObject order = s.require("bills.orders", "billNumber", req.param(0), "订单不存在");
        String state = req.q("state");
        if (!"SUBMIT".equals(MallServer.str(order, "state"))) {
            throw new MallServer.ApiError("订单已处理");
        }
        if ("PAID".equals(state)) {
            for (JsonElement e : order.getAsJsonArray("lines")) {
                JsonObject line = s.require("bills.statements", "accId", MallServer.str(e.getAsJsonObject(), "accId"), "账款不存在");
                line.addProperty("payedTotal", money(amount(line, "payedTotal").add(amount(e.getAsJsonObject(), "amount"))));
            }
            order.addProperty("state", "FINISH");
        } else if ("FAILED".equals(state)) {
            order.addProperty("state", "FAILED");
        } else {
            throw new MallServer.ApiError("无效的支付状态: " + state);
        }
        return null;
    }

    static JsonObject getBill(MallServer s, MallServer.Req req) {
        JsonObject order = s.require("bills.orders", "billNumber", req.param(0), "订单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("billNumber", MallServer.str(order, "billNumber"));
        o.addProperty("state", MallServer.str(order, "state"));
        o.add("syncedErrorMsg", order.get("syncedErrorMsg"));
        o.addProperty("total", order.get("total").getAsBigDecimal());
        return o;
    }

    // ---- buildings and floors ----

    static JsonObject ucn(JsonObject o) {
        JsonObject u = new JsonObject();
        u.addProperty("uuid", MallServer.str(o, "uuid"));
        u.addProperty("code", MallServer.str(o, "code"));
        u.addProperty("name", MallServer.str(o, "name"));
        return u;
    }

    /** The buildings of the stores whose uuids are posted (a JSON array). */
    static JsonArray buildings(MallServer s, MallServer.Req req) {
        List<String> stores = new ArrayList<String>();
        if (req.json().isJsonArray()) {
            for (JsonElement e : req.json().getAsJsonArray()) {
                stores.add(e.getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("buildings")) {
            if (stores.contains(MallServer.str(e.getAsJsonObject(), "store"))) {
                out.add(ucn(e.getAsJsonObject()));
            }
        }
        return out;
    }

    /** The floors of the posted stores, of the posted building only when one is given. */
    static JsonArray floors(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        List<String> stores = strings(b, "stores");
        String building = b.has("building") && b.get("building").isJsonObject() ? MallServer.str(b.getAsJsonObject("building"), "uuid") : null;
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("floors")) {
            JsonObject f = e.getAsJsonObject();
            if (stores.contains(MallServer.str(f, "store")) && (building == null || building.equals(MallServer.str(f, "building")))) {
                out.add(ucn(f));
            }
        }
        return out;
    }
}
