// Stand-in for the app's backend server: the business rules over its in-memory state seeded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Api {

    private static final String[] FLAGS = {"hasSocialInsurance", "hasAccumulationFund", "hasWlLoan", "hasHouse", "hasCar", "hasInsurance"};
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private final StubServer server;
    private final JsonObject seed;
    private final List<JsonObject> users = new ArrayList<>(), orders = new ArrayList<>(), ledger = new ArrayList<>();
    private int seq = 1000;

    Api(StubServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = put(seed.getAsJsonObject("orderDefaults").deepCopy(), e.getAsJsonObject());
            String created = ago(o, "daysAgo");
            put(o, obj("orderNo", String.format("QD%08d", num(o, "id")), "createTime", created, "updateTime", created,
                    "snatchTime", o.has("snatchDaysAgo") ? ago(o, "snatchDaysAgo") : ""));
            for (String k : new String[]{"orderTrackList", "orderGiveBackList"}) {
                JsonArray list = new JsonArray();
                for (JsonElement t : o.has(k) ? o.remove(k).getAsJsonArray() : new JsonArray()) {
                    list.add(trace(o, t.getAsJsonObject(), ago(t.getAsJsonObject(), "daysAgo")));
                }
                o.add(k, list);
            }
            JsonArray tracks = o.getAsJsonArray("orderTrackList");
            JsonObject last = tracks.size() > 0 ? tracks.get(0).getAsJsonObject() : obj("trackStatus", 0, "createTime", str(o, "snatchTime"));
            o.add("trackStatus", last.get("trackStatus"));
            o.addProperty("trackTime", str(last, "createTime"));
            o.addProperty("trackRemark", str(last, "remark"));
            orders.add(o);
        }
        for (JsonElement e : seed.getAsJsonArray("ledger")) {
            JsonObject row = e.getAsJsonObject();
            entry(row, ago(row, "daysAgo"));
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject put(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> f : from.entrySet()) {
            to.add(f.getKey(), f.getValue());
        }
        return to;
    }

    static JsonObject res(int code, String msg) {
        return obj("code", code, "msg", msg, "message", msg);
    }

    static JsonObject ok() {
        return res(0, "success");
    }

    static JsonObject base(String key, JsonElement value) {
        return put(put(ok(), obj("data", "")), value == null ? obj() : obj(key, value));
    }

    private static JsonObject wrapped(JsonElement x) {
        return put(ok(), obj("data", obj("data", x)));
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    private static int param(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.get(k).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static boolean given(Map<String, String> p, String k) {
        return p.get(k) != null && !p.get(k).trim().isEmpty();
    }

    private static String ago(JsonObject o, String key) {
        JsonElement d = o.remove(key);
        return Http.time(System.currentTimeMillis() - (long) ((d == null ? 0 : d.getAsDouble()) * 86400000L));
    }

    private JsonObject trace(JsonObject order, JsonObject t, String time) {
        return put(put(obj("id", ++seq, "orderNo", str(order, "orderNo"), "userNo", str(order, "userNo"), "remark", "", "imgUrl", ""), t),
                obj("createTime", time, "time", time));
    }

    private void entry(JsonObject row, String time) {
        JsonObject x = obj("id", ++seq, "amount", 0, "payNo", "", "remark", "",
                "createTime", time, "updateTime", time, "createDate", time.substring(0, 10));
        put(x, row);
        for (JsonElement t : seed.getAsJsonArray("transTypes")) {
            if (num(t.getAsJsonObject(), "key") == num(x, "transType")) {
                x.add("transTypeName", t.getAsJsonObject().get("value"));
            }
        }
        x.addProperty("statusName", new String[]{"待支付", "交易成功", "交易失败"}[num(x, "transStatus")]);
        ledger.add(x);
    }

    JsonObject userByPhone(String phone, boolean create) {
        int max = 0;
        for (JsonObject u : users) {
            if (str(u, "phoneNumber").equals(phone)) {
                return u;
            }
            max = Math.max(max, num(u, "id"));
        }
        JsonObject u = obj("id", max + 1, "userNo", String.valueOf(10001 + max), "phoneNumber", phone, "userType", 1,
                "verifyStatus", -1, "failReason", "", "curPoints", 0);
        if (create) {
            users.add(u);
        }
        return create ? u : null;
    }

    JsonObject loginReply(StubServer.Session s) {
        JsonObject u = s.user, user = obj("id", u.get("id"), "userType", u.get("userType"), "phoneNumber", u.get("phoneNumber"),
                "userNo", u.get("userNo"), "verifyStatus", u.get("verifyStatus"));
        return wrapped(obj("tokenData", StubServer.tokenData(s), "appUser", user));
    }

    JsonObject handle(String path, Map<String, String> p, List<Http.Part> parts, JsonObject u) throws IOException {
        switch (path) {
            case "user/balance":
                return balance(u);
            case "creditManager/addInfo":
                return addInfo(p, u);
            case "creditManager/queryDetail":
                return !u.has("credit") ? res(20040, "暂无认证信息")
                        : wrapped(put(u.getAsJsonObject("credit").deepCopy(), obj("verifyStatus", u.get("verifyStatus"), "failReason", u.get("failReason"))));
            case "district/get":
                return base("list", seed.get("districts"));
            case "appVersion/checkVersion":
                return checkVersion(p);
            case "order/list": {
                List<JsonObject> hits = new ArrayList<>();
                for (JsonObject o : sorted(orders, "createTime", false)) {
                    if (num(o, "orderStatus") != 0 && match(o, p)) {
                        hits.add(out(o, u, false));
                    }
                }
                return wrapped(Http.page(hits, param(p, "pageNum", 1), param(p, "pageSize", 10)));
            }
            case "order/get": {
                JsonObject o = byKey("id", p.get("id"));
                return o == null || num(o, "orderStatus") == 0 ? res(20030, "订单不存在") : wrapped(out(o, u, false));
            }
            case "order/snatch":
                return snatch(byKey("id", p.get("id")), u);
            case "order/snatchList":
            case "order/giveBackList":
                return mine(p, u, path.endsWith("giveBackList"));
            case "orderTrack/detail":
            case "orderGiveBack/detail": {
                JsonObject o = byKey("id", p.get("id"));
                return o == null || !owns(u, o) ? res(20030, "订单不存在") : wrapped(out(o, u, true));
            }
            case "orderTrack/add":
            case "orderGiveBack/apply":
                return follow(byKey("orderNo", p.get("orderNo")), p, u, path.startsWith("orderGiveBack"));
            case "balanceLog/list":
                return balanceLog(p, u);
            case "balanceLog/dateRange": {
                JsonArray a = new JsonArray();
                Calendar c = Calendar.getInstance();
                for (int i = 0; i < 12; i++, c.add(Calendar.MONTH, -1)) {
                    int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
                    a.add(obj("key", y * 100 + m, "value", String.format("%d年%02d月", y, m)));
                }
                return wrapped(a);
            }
            case "balanceLog/transType":
                return wrapped(seed.getAsJsonArray("transTypes"));
            case "alipay/order":
                return alipay(p, u);
            case "file/uploadPhotoMaterial":
            case "uploadVideoMaterial":
                return upload(parts, path.startsWith("upload"));
            default:
                return null;
        }
    }

    private JsonObject balance(JsonObject u) {
        int paid = 0, credited = 0;
        double recharged = 0;
        for (JsonObject row : rows(u, true)) {
            int type = num(row, "transType");
            recharged += type == 1 ? row.get("amount").getAsDouble() : 0;
            paid += type == 2 || type >= 5 ? num(row, "points") : 0;
            credited += type == 2 || type >= 5 ? 0 : num(row, "points");
        }
        JsonObject b = obj("id", u.get("id"), "userNo", u.get("userNo"), "curPoints", u.get("curPoints"), "verifyStatus", u.get("verifyStatus"),
                "fail_reason", u.get("failReason"), "firstRecharge", firstRecharge(u) ? 1 : 0, "rechargePointList", offers(u),
                "totalPoints", credited, "totalPay", paid, "totalRecharge", recharged);
        return put(ok(), obj("data", obj("balance", b)));
    }

    private List<JsonObject> rows(JsonObject u, boolean done) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : sorted(ledger, "createTime", false)) {
            if (str(row, "userNo").equals(str(u, "userNo")) && (!done || num(row, "transStatus") == 1)) {
                mine.add(row);
            }
        }
        return mine;
    }

    private boolean firstRecharge(JsonObject u) {
        for (JsonObject row : rows(u, true)) {
            if (num(row, "transType") == 1) {
                return false;
            }
        }
        return true;
    }

    private JsonArray offers(JsonObject u) {
        JsonArray all = seed.getAsJsonArray("rechargePoints"), a = new JsonArray();
        for (int i = firstRecharge(u) ? 0 : 1; i < all.size(); i++) {
            a.add(all.get(i));
        }
        return a;
    }

    private JsonObject addInfo(Map<String, String> p, JsonObject u) {
        int vs = num(u, "verifyStatus");
        if (vs == 0 || vs == 1) {
            return res(20038, vs == 0 ? "认证资料审核中，请勿重复提交" : "您已通过认证");
        }
        JsonElement q;
        try {
            q = new JsonParser().parse(given(p, "qualificationStr") ? p.get("qualificationStr") : "[]");
        } catch (RuntimeException e) {
            q = new JsonArray();
        }
        if (!given(p, "province") || !given(p, "city") || !given(p, "companyName") || !given(p, "companyAddress")
                || !q.isJsonArray() || q.getAsJsonArray().size() == 0) {
            return res(20039, "请完善认证信息");
        }
        put(u, obj("verifyStatus", 0, "failReason", "", "credit", obj("province", p.get("province").trim(), "city", p.get("city").trim(),
                "companyName", p.get("companyName").trim(), "companyAddress", p.get("companyAddress").trim(), "qualifications", q)));
        return ok();
    }

    private JsonObject checkVersion(Map<String, String> p) throws IOException {
        String cur = server.currentVersion;
        if (Http.cmpVersion(cur, given(p, "version") ? p.get("version") : "") <= 0) {
            return base("appVersion", null);
        }
        byte[] apk = ("stub install package " + cur).getBytes("UTF-8");
        return base("appVersion", obj("id", 1, "version", cur, "remark", str(seed, "versionRemark"), "appType", 1,
                "createTime", Http.time(System.currentTimeMillis()), "installPackageSize", apk.length / 1048576.0,
                "installPackageUrl", server.storeFile("app-" + cur + ".apk", apk)));
    }

    private JsonObject byKey(String key, String value) {
        for (JsonObject o : orders) {
            if (value != null && str(o, key).equals(value.trim())) {
                return o;
            }
        }
        return null;
    }

    private static boolean owns(JsonObject u, JsonObject o) {
        return num(o, "orderStatus") == 3 && str(o, "userNo").equals(str(u, "userNo"));
    }

    private static JsonObject out(JsonObject o, JsonObject u, boolean full) {
        JsonObject x = o.deepCopy();
        x.addProperty("selfSnatch", owns(u, o) ? 1 : 0);
        if (!owns(u, o)) {
            x.addProperty("phoneNumber", str(o, "phoneNumber").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        if (!full) {
            x.remove("orderTrackList");
            x.remove("orderGiveBackList");
        }
        return x;
    }

    private static List<Double> numbers(String s) {
        List<Double> n = new ArrayList<>();
        for (Matcher m = NUMBER.matcher(s); m.find(); ) {
            n.add(Double.parseDouble(m.group()));
        }
        return n;
    }

    private static double wan(String s) {
        List<Double> n = numbers(s);
        return n.isEmpty() ? 0 : s.contains("万") || n.get(0) < 1000 ? n.get(0) : n.get(0) / 10000;
    }

    private static boolean match(JsonObject o, Map<String, String> p) {
        String range = given(p, "loanAmount") ? p.get("loanAmount") : "";
        List<Double> n = numbers(range);
        double a = wan(str(o, "loanAmount"));
        boolean ok = n.isEmpty() || (range.contains("以上") ? a >= n.get(0) : range.contains("以下") ? a < n.get(0)
                : n.size() > 1 ? a >= n.get(0) && a < n.get(1) : a == n.get(0));
        for (String k : new String[]{"province", "city"}) {
            ok &= !given(p, k) || p.get(k).trim().equals(str(o, k));
        }
        for (String f : FLAGS) {
            ok &= !"1".equals(p.get(f)) || num(o, f) != 0;
        }
        return ok && (!"1".equals(p.get("youdan")) || num(o, "orderLevel") <= 1)
                && (!"1".equals(p.get("hasCreditCard")) || wan(str(o, "creditCardAmount")) > 0)
                && (!"1".equals(p.get("payroll")) || str(o, "incomePattern").contains("代发"));
    }

    private static List<JsonObject> sorted(List<JsonObject> list, String key, boolean asc) {
        List<JsonObject> s = new ArrayList<>(list);
        Collections.sort(s, (a, b) -> {
            int c = key.equals("points") ? Integer.compare(num(a, key), num(b, key)) : str(a, key).compareTo(str(b, key));
            c = c != 0 ? c : Integer.compare(num(a, "id"), num(b, "id"));
            return asc ? c : -c;
        });
        return s;
    }

    private JsonObject mine(Map<String, String> p, JsonObject u, boolean back) {
        String f = given(p, "sortField") ? p.get("sortField").trim() : "";
        String key = f.equals("points") ? f : f.equals("create_time") ? "createTime" : "snatchTime";
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : sorted(orders, key, "asc".equalsIgnoreCase(p.get("sortValue")))) {
            int gb = num(o, "giveBackStatus");
            if (owns(u, o) && match(o, p) && (back ? gb >= 0 : gb != 0 && gb != 1)) {
                hits.add(out(o, u, false));
            }
        }
        return wrapped(Http.page(hits, param(p, "pageNum", 1), param(p, "pageSize", 10)));
    }

    private JsonObject snatch(JsonObject o, JsonObject u) {
        int st = o == null ? 0 : num(o, "orderStatus"), pts = o == null ? 0 : num(o, "points");
        if (st != 1) {
            return st == 0 ? res(20030, "订单不存在") : st == 2 ? res(20031, "该订单已作废") : res(20032, "该订单已被抢");
        }
        if (num(u, "verifyStatus") != 1) {
            return res(20033, "请先完成信贷员认证");
        }
        if (num(u, "curPoints") < pts) {
            return res(20034, "积分不足，请先充值");
        }
        String now = Http.time(System.currentTimeMillis());
        u.addProperty("curPoints", num(u, "curPoints") - pts);
        put(o, obj("orderStatus", 3, "userNo", u.get("userNo"), "snatchTime", now, "updateTime", now, "trackStatus", 0,
                "trackTime", now, "trackRemark", "", "giveBackStatus", -1));
        entry(obj("userNo", u.get("userNo"), "transType", 2, "points", pts, "transStatus", 1, "remark", "抢单：" + str(o, "orderNo")), now);
        return res(0, "抢单成功");
    }

    private JsonObject follow(JsonObject o, Map<String, String> p, JsonObject u, boolean giveBack) {
        if (o == null || !owns(u, o)) {
            return res(20030, "订单不存在");
        }
        int gb = num(o, "giveBackStatus"), value = param(p, giveBack ? "giveBackReason" : "trackStatus", -1);
        if (gb == 0 || gb == 1) {
            return res(20035, gb == 0 ? "退单申请审核中" : "该订单已退单");
        }
        if (value < 0) {
            return res(20001, giveBack ? "请选择退单原因" : "请选择跟进状态");
        }
        if (giveBack && !given(p, "imgUrl")) {
            return res(20036, "请上传退单凭证");
        }
        String time = Http.time(System.currentTimeMillis()), remark = given(p, "remark") ? p.get("remark") : "";
        String key = giveBack ? "orderGiveBackList" : "orderTrackList";
        JsonArray list = new JsonArray();
        list.add(trace(o, obj(giveBack ? "auditStatus" : "trackStatus", giveBack ? 0 : value, "remark", remark,
                "imgUrl", given(p, "imgUrl") ? p.get("imgUrl") : ""), time));
        list.addAll(o.getAsJsonArray(key));
        o.add(key, list);
        put(o, giveBack ? obj("updateTime", time, "giveBackStatus", 0, "giveBackReason", value)
                : obj("updateTime", time, "trackStatus", value, "trackTime", time, "trackRemark", remark));
        return ok();
    }

    private JsonObject balanceLog(Map<String, String> p, JsonObject u) {
        int type = param(p, "searchTransType", -1), range = param(p, "dateRange", -1);
        String month = range < 0 ? "" : String.format("%d-%02d", range / 100, range % 100);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject row : rows(u, false)) {
            if ((type < 0 || num(row, "transType") == type) && str(row, "createTime").startsWith(month)) {
                hits.add(row);
            }
        }
        return base("list", Http.page(hits, param(p, "pageNum", 1), param(p, "pageSize", 20)));
    }

    private JsonObject alipay(Map<String, String> p, JsonObject u) {
        double amount = numbers(given(p, "totalAmount") ? p.get("totalAmount") : "").isEmpty() ? -1 : numbers(p.get("totalAmount")).get(0);
        int pts = param(p, "points", -1);
        boolean offered = false;
        for (JsonElement e : offers(u)) {
            offered |= num(e.getAsJsonObject(), "point") == pts && Math.abs(e.getAsJsonObject().get("price").getAsDouble() - amount) < 0.001;
        }
        if (!offered) {
            return res(20041, "充值套餐不存在");
        }
        String now = Http.time(System.currentTimeMillis()), payNo = "PAY" + now.replaceAll("[^0-9]", "") + (++seq);
        entry(obj("userNo", u.get("userNo"), "transType", 1, "points", pts, "amount", amount, "transStatus", 0, "payNo", payNo,
                "remark", "支付宝充值"), now);
        // Unlike an Alipay app-pay order string, which carries the merchant's app_id and a sign
        // with sign_type, this one holds a fixed app_id and no signature.
        return base("body", new JsonPrimitive("app_id=stub&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + payNo
                + "&total_amount=" + String.format("%.2f", amount) + "&subject=积分充值" + pts + "积分"));
    }

    private JsonObject upload(List<Http.Part> parts, boolean video) throws IOException {
        Http.Part f = null;
        for (Http.Part part : parts == null ? new ArrayList<Http.Part>() : parts) {
            f = f == null && "file".equals(part.name) && part.data.length > 0 ? part : f;
        }
        if (f == null) {
            return res(20037, "请选择要上传的文件");
        }
        String fn = f.filename == null ? "" : f.filename, id = "u" + (++seq);
        String ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : video ? ".mp4" : ".png";
        String url = server.storeFile(id + ext, f.data);
        byte[] thumb = video ? Http.frame(true) : Http.thumbnail(f.data);
        return wrapped(obj(video ? "videoUrl" : "photoUrl", url, "thumbnailUrl", thumb == null ? url : server.storeFile(id + "_thumb.png", thumb)));
    }
}
