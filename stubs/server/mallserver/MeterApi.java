package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Meter readings and the electricity top-up:
 * GET /meter/meters (meters in use, by storeUuid and, when given, contractCode and floorCode),
 * GET /meter/{uuid} (one meter, as its QR code names it); POST /meter/input/query (reading bills
 * by store, time, state, keyword, "mine"), POST /meter/input (create), POST /meter/input/{uuid} (load);
 * GET /eleCharges/getEleData/{userNumber} (the electricity account of a meter), POST
 * /eleCharges/create (a top-up bill, with the order for the chosen pay way), POST
 * /eleCharges/paynotify/{billNumber}?state=PAID|FAILED (the payment's result; a paid one is
 * credited to the account), POST /eleCharges/query (top-up history).
 * Seed tables: "meters" (each with its periods' multiply and last reading), "meterInputs" (a seed
 * row's "daysAgo" sets its creation time that many days before the server's today), "eleAccounts"
 * (balance, remaining kWh, price per kWh, the account's meters), "eleCharges".
 */
class MeterApi {

    static void register(final MallServer s) {
        s.route("GET", "/meter/meters", req -> meters(s, req));
        s.route("POST", "/meter/input/query", req -> queryInputs(s, req));
        s.route("POST", "/meter/input", req -> createInput(s, req));
        s.route("POST", "/meter/input/{}", req -> {
            seedTimes(s);
            return s.require("meterInputs", "uuid", req.param(0), "仪表录入单不存在");
        });
        s.route("GET", "/meter/{}", req -> s.require("meters", "uuid", req.param(0), "未找到该仪表"));

        s.route("GET", "/eleCharges/getEleData/{}", req -> account(s, req.param(0)));
        s.route("POST", "/eleCharges/create", req -> createCharge(s, req));
        s.route("POST", "/eleCharges/paynotify/{}", req -> payNotify(s, req));
        s.route("POST", "/eleCharges/query", req -> queryCharges(s, req));
    }

    // ---- meters and readings ----

    /** The meters of a store; for the top-up also of one contract and floor. */
    static JsonArray meters(MallServer s, MallServer.Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table("meters")) {
            JsonObject m = e.getAsJsonObject();
            if (matches(req.q("storeUuid"), MallServer.str(m.getAsJsonObject("store"), "uuid"))
                    && matches(req.q("contractCode"), MallServer.str(m, "contractCode"))
                    && matches(req.q("floorCode"), MallServer.str(m, "floorCode"))) {
                out.add(m);
            }
        }
        return out;
    }

    private static boolean matches(String wanted, String value) {
        return wanted == null || wanted.equals(value);
    }

    /** Reading bills of the given stores created between beginTime and endTime, newest first, one page as a list. */
    static JsonArray queryInputs(MallServer s, MallServer.Req req) {
        seedTimes(s);
        JsonObject b = req.body();
        List<String> stores = strings(b, "stores");
        String begin = MallServer.str(b, "beginTime");
        String end = MallServer.str(b, "endTime");
        String state = MallServer.str(b, "state");
        String keyword = MallServer.str(b, "keyword");
        JsonObject params = b.has("params") && b.get("params").isJsonObject() ? b.getAsJsonObject("params") : new JsonObject();
        String mine = params.has("aboutMine") && params.get("aboutMine").getAsBoolean() ? MallServer.str(params, "userId") : null;
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("meterInputs")) {
            JsonObject o = e.getAsJsonObject();
            String time = MallServer.str(o.getAsJsonObject("createInfo"), "time");
            JsonObject meter = o.getAsJsonObject("meter");
            if ((stores.isEmpty() || stores.contains(MallServer.str(o.getAsJsonObject("store"), "uuid")))
                    && (begin == null || time.compareTo(begin) >= 0)
                    && (end == null || time.compareTo(end) <= 0)
                    && (state == null || state.equals(MallServer.str(o, "bizState")))
                    && (keyword == null || contains(o, "billNumber", keyword) || contains(meter, "code", keyword)
                    || contains(meter, "name", keyword))
                    && (mine == null || mine.equals(MallServer.str(o.getAsJsonObject("createInfo"), "operId")))) {
                rows.add(o);
            }
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return MallServer.str(b.getAsJsonObject("createInfo"), "time")
                        .compareTo(MallServer.str(a.getAsJsonObject("createInfo"), "time"));
            }
        });
        int page = b.has("page") ? b.get("page").getAsInt() : 0;
        int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 0;
        return MallServer.page(rows, page, size).getAsJsonArray("records");
    }

    private static boolean contains(JsonObject o, String field, String keyword) {
        String v = MallServer.str(o, field);
        return v != null && v.contains(keyword);
    }

    private static List<String> strings(JsonObject o, String field) {
        List<String> out = new ArrayList<String>();
        if (o.has(field) && o.get(field).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(field)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /**
     * Stores a new reading bill (not yet effective) for a meter in use; each period's reading
     * becomes that period's last reading on the meter.
     */
    static String createInput(MallServer s, MallServer.Req req) {
        seedTimes(s);
        JsonObject b = req.body();
        JsonObject meter = s.require("meters", "uuid", MallServer.str(b.getAsJsonObject("meter"), "uuid"), "请选择要录入的仪表");
        if (!b.has("periodValues") || b.getAsJsonArray("periodValues").size() == 0) {
            throw new MallServer.ApiError("请输入本次读数");
        }
        JsonObject bill = b.deepCopy();
        bill.addProperty("uuid", MallServer.newUuid());
        bill.addProperty("billNumber", String.format("YBLR%06d", s.table("meterInputs").size() + 1));
        bill.addProperty("bizState", "ineffect");
        bill.add("store", meter.get("store").deepCopy());
        JsonObject createInfo = new JsonObject();
        createInfo.addProperty("time", Processes.now());
        createInfo.addProperty("operId", req.q("operator.operId"));
        createInfo.addProperty("operName", req.q("operator.operName"));
        bill.add("createInfo", createInfo);
        s.table("meterInputs").add(bill);
        for (JsonElement e : bill.getAsJsonArray("periodValues")) {
            JsonObject reading = e.getAsJsonObject();
            for (JsonElement p : meter.getAsJsonArray("periodValues")) {
                JsonObject period = p.getAsJsonObject();
                if (MallServer.str(period, "meterPeriodType").equals(MallServer.str(reading, "meterPeriodType"))) {
                    JsonObject last = new JsonObject();
                    last.add("value", reading.get("value"));
                    period.add("lastValue", last);
                }
            }
        }
        return MallServer.str(bill, "uuid");
    }

    /** Gives the seed's reading bills their creation time, "daysAgo" days before today. */
    private static void seedTimes(MallServer s) {
        for (JsonElement e : s.table("meterInputs")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("daysAgo")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, -o.get("daysAgo").getAsInt());
                o.getAsJsonObject("createInfo").addProperty("time",
                        new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 09:30:00");
                o.remove("daysAgo");
            }
        }
    }

    // ---- electricity top-up ----

    static JsonObject account(MallServer s, String userNumber) {
        return s.require("eleAccounts", "userId", userNumber, "未找到户号" + userNumber + "的电费账户");
    }

    /** A top-up bill, submitted and not yet paid, with the order the chosen pay way needs. */
    static JsonObject createCharge(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        JsonObject account = account(s, MallServer.str(b, "userNumber"));
        double amount = b.has("amount") ? b.get("amount").getAsDouble() : 0;
        if (amount <= 0) {
            throw new MallServer.ApiError("请选择或输入金额");
        }
        String method = MallServer.str(b, "method");
        String billNumber = String.format("DFCZ%06d", s.table("eleCharges").size() + 1);
        JsonObject charge = new JsonObject();
        charge.addProperty("billNumber", billNumber);
        charge.addProperty("userNumber", MallServer.str(account, "userId"));
        charge.addProperty("amount", amount);
        charge.addProperty("method", method);
        charge.addProperty("state", "SUBMIT");
        charge.addProperty("create_operName", req.q("operator.operName"));
        charge.addProperty("create_time", Processes.now());
        s.table("eleCharges").add(charge);

        JsonObject data = new JsonObject();
        data.addProperty("eleChargesBillNumber", billNumber);
        String order = "out_trade_no=" + billNumber + "&total_amount=" + amount + "&subject=电费充值" + MallServer.str(account, "userId");
        if ("alipay".equals(method)) {
            data.addProperty("alipayPayment", order);
        } else if ("wechat".equals(method)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("prepayId", "wx" + billNumber);
            wx.addProperty("packageStr", "Sign=WXPay");
            wx.addProperty("nonceStr", MallServer.newUuid());
            wx.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.add("wxSignature", wx);
        } else if ("unionpay".equals(method)) {
            data.addProperty("unionPayment", "tn" + billNumber);
        } else {
            throw new MallServer.ApiError("不支持的支付方式: " + method);
        }
        return data;
    }

    /** Records the payment's result; a paid top-up raises the account's balance and remaining kWh. */
    static Object payNotify(MallServer s, MallServer.Req req) {
        JsonObject charge = s.require("eleCharges", "billNumber", req.param(0), "充值单不存在");
        String state = req.q("state");
        if (!"SUBMIT".equals(MallServer.str(charge, "state"))) {
            throw new MallServer.ApiError("充值单已处理");
        }
        if ("PAID".equals(state)) {
            JsonObject account = account(s, MallServer.str(charge, "userNumber"));
            double amount = charge.get("amount").getAsDouble();
            account.addProperty("balance", account.get("balance").getAsDouble() + amount);
            account.addProperty("value", account.get("value").getAsDouble() + amount / account.get("price").getAsDouble());
        } else if (!"FAILED".equals(state)) {
            throw new MallServer.ApiError("未知的支付结果: " + state);
        }
        charge.addProperty("state", state);
        return null;
    }

    /** The top-ups of one account, newest first, one page. */
    static JsonObject queryCharges(MallServer s, MallServer.Req req) {
        JsonObject b = req.body();
        String userNumber = MallServer.str(b, "userNumberEquals");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : s.table("eleCharges")) {
            if (userNumber == null || userNumber.equals(MallServer.str(e.getAsJsonObject(), "userNumber"))) {
                rows.add(e.getAsJsonObject());
            }
        }
        final boolean desc = b.has("order") && "desc".equals(MallServer.str(b.getAsJsonObject("order"), "direction"));
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject x, JsonObject y) {
                int c = MallServer.str(x, "create_time").compareTo(MallServer.str(y, "create_time"));
                return desc ? -c : c;
            }
        });
        int page = b.has("page") ? b.get("page").getAsInt() : 0;
        int size = b.has("pageSize") ? b.get("pageSize").getAsInt() : 0;
        return MallServer.page(rows, page, size);
    }
}
