// Stand-in for the app's backend server (Constant.BaseUrl / BasePhotoUrl): HTTP front, sessions, captcha, SMS and files.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer implements HttpHandler {

    public String minVersion = "1.0.0";
    public String currentVersion = "1.1.0";
    public long tokenLifeMillis = 2 * 3600 * 1000L;

    static final class Session {
        JsonObject user;
        String token, refresh;
        long expire;
    }

    private final Random rnd = new Random();
    private final Map<String, Session> tokens = new HashMap<>(), refreshTokens = new HashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>(), smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> smsExpire = new ConcurrentHashMap<>();
    private Api api;
    private HttpServer http;
    private String url;

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s);
            s.url = "http://127.0.0.1:" + s.http.getAddress().getPort() + "/";
            // Accounts and content come from a seed JSON file, with each {base} replaced by this
            // server's URL, rather than from a real backend's database.
            s.api = new Api(s, loadSeed(s.url));
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject loadSeed(String base) throws IOException {
        File f = new File(System.getProperty("stub.seed", "stubs/server/seed.json"));
        if (!f.exists()) {
            f = new File("stubs/server/seed.json");
        }
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server listening on " + s.url());
    }

    public String captcha(String phone) {
        return captchas.get(phone);
    }

    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("files/")) {
                // Any files/seed- path gets a drawn frame whatever name follows, and other names
                // are looked up only among uploads kept in memory since start. A real file server
                // would return stored bytes instead.
                byte[] data = path.startsWith("files/seed-") ? Http.frame(path.endsWith(".mp4")) : files.get(path.substring(6));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, data == null ? 404 : 200, type == null ? "application/octet-stream" : type, data == null ? new byte[0] : data);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Http.form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = Http.readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            List<Http.Part> parts = null;
            if (type != null && type.startsWith("multipart/")) {
                parts = Http.multipart(body, type);
            } else {
                Http.form(new String(body, StandardCharsets.UTF_8), p);
            }
            if (path.equals("user/kaptcha")) {
                String text = String.format("%04d", rnd.nextInt(10000));
                captchas.put(p.containsKey("phone") ? p.get("phone") : "", text);
                ex.getResponseHeaders().set("Cache-Control", "no-store");
                send(ex, 200, "image/png", Http.captcha(text, rnd));
                return;
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(path, p, parts, ex.getRequestHeaders());
            }
            if (reply == null) {
                reply = Api.res(404, "接口不存在");
            }
            send(ex, reply.get("code").getAsInt() == 404 ? 404 : 200, "application/json;charset=utf-8",
                    reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8",
                    Api.res(500, "服务器错误：" + e).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private JsonObject route(String path, Map<String, String> p, List<Http.Part> parts, Headers h) throws IOException {
        String version = h.getFirst("version");
        if (version != null && !version.isEmpty() && Http.cmpVersion(version, minVersion) < 0 && !path.equals("appVersion/checkVersion")) {
            return Api.res(-9999, "当前版本过低，请更新后使用");
        }
        if (version != null) {
            p.putIfAbsent("version", version);
        }
        String phone = p.containsKey("phoneNumber") ? p.get("phoneNumber").trim() : "";
        switch (path) {
            case "user/sendSmsCode":
                return sendSmsCode(phone, p.get("validCode"));
            case "user/login":
                if (!checkSms(phone, p.get("smsCode"), true)) {
                    return Api.res(20027, "短信验证码错误或已过期");
                }
                return api.loginReply(issue(api.userByPhone(phone, true)));
            case "user/getToken":
                Session old = refreshTokens.get(p.containsKey("refreshToken") ? p.get("refreshToken") : "");
                return old == null ? Api.res(20003, "refreshToken已失效，请重新登录") : Api.base("tokenData", tokenData(issue(end(old).user)));
            default:
                Session s = tokens.get(h.containsKey("token") ? h.getFirst("token") : "");
                if (s == null || s.expire < System.currentTimeMillis()) {
                    return Api.res(20002, "登录已过期，请重新登录");
                }
                switch (path) {
                    case "user/logout":
                        end(s);
                        return Api.ok();
                    case "user/smsCodeValidation":
                        return checkSms(phone.isEmpty() ? Api.str(s.user, "phoneNumber") : phone, p.get("smsCode"), false)
                                ? Api.ok() : Api.res(20027, "短信验证码错误或已过期");
                    case "user/modifyPhone":
                        if (!checkSms(phone, p.get("smsCode"), true)) {
                            return Api.res(20027, "短信验证码错误或已过期");
                        }
                        JsonObject other = api.userByPhone(phone, false);
                        if (other != null && other != s.user) {
                            return Api.res(20028, "该手机号已注册");
                        }
                        s.user.addProperty("phoneNumber", phone);
                        return api.loginReply(issue(end(s).user));
                    default:
                        return api.handle(path, p, parts, s.user);
                }
        }
    }

    private JsonObject sendSmsCode(String phone, String validCode) {
        if (!phone.matches("1\\d{10}")) {
            return Api.res(20024, "手机号格式不正确");
        }
        String expected = captchas.get(phone);
        if (expected == null) {
            return Api.res(20026, "图形验证码已失效，请点击图片刷新");
        }
        if (validCode == null || !expected.equalsIgnoreCase(validCode.trim())) {
            return Api.res(20025, "图形验证码错误");
        }
        captchas.remove(phone);
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(phone, code);
        smsExpire.put(phone, System.currentTimeMillis() + 5 * 60 * 1000L);
        // The code is printed to standard output instead of being texted to the phone, unlike a
        // real SMS gateway; tests read it back through lastSmsCode.
        System.out.println("[SMS gateway stand-in] to " + phone + ": 您的验证码是" + code + "，5分钟内有效。");
        return Api.ok();
    }

    private boolean checkSms(String phone, String code, boolean use) {
        Long until = smsExpire.get(phone);
        if (code == null || until == null || until < System.currentTimeMillis() || !code.trim().equals(smsCodes.get(phone))) {
            return false;
        }
        if (use) {
            smsExpire.remove(phone);
        }
        return true;
    }

    private Session issue(JsonObject user) {
        Session s = new Session();
        s.user = user;
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.refresh = UUID.randomUUID().toString().replace("-", "");
        s.expire = System.currentTimeMillis() + tokenLifeMillis;
        tokens.put(s.token, s);
        refreshTokens.put(s.refresh, s);
        return s;
    }

    private Session end(Session s) {
        tokens.remove(s.token);
        refreshTokens.remove(s.refresh);
        return s;
    }

    static JsonObject tokenData(Session s) {
        return Api.obj("token", s.token, "refreshToken", s.refresh, "expireTime", s.expire);
    }

    String storeFile(String name, byte[] data) {
        files.put(name, data);
        return url + "files/" + name;
    }
}
