/*
 * Stand-in for the SDK's servers (ad, game-account sign-in, billing and the points platform "wz"),
 * used by the start command and the tests. A small HTTP server on the JDK's com.sun.net.httpserver,
 * bound to 127.0.0.1 on a free port, with all state in memory per instance. Point the SDK at it with
 * System.setProperty("sdk.server", server.url()): only the request PATH matters.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StandInServer {
    public static final String APP_ID = "10001";
    public static final String APP_SECRET = "zw-demo-secret";

    private static final Map<String, String> APPS = Map.of(APP_ID, APP_SECRET);
    private static final int START_SCORE = 150;
    private static final int SIGN_SCORE = 10;
    private static final int JFQ_TASKS = 15;
    private static final String[][] PRODUCTS = {{"p1", "1", "1元", "100"}, {"p2", "5", "5元", "500"}, {"p3", "10", "10元", "1000"}};
    private static final Set<String> WZ_PATHS = Set.of("/wz/log/active", "/wz/api/login", "/wz/log/onlineStart",
            "/wz/log/onlineEnd", "/wz/api/mobilecodesend", "/wz/data/getDataForIndex", "/wz/data/getDataForOrder",
            "/wz/api/order", "/wz/data/getDataForScoreArrs", "/wz/data/getDataForScoreDetails", "/wz/data/getDataForJfq",
            "/wz/data/getDataForDailysign", "/wz/log/dailysign", "/wz/api/bindmobile", "/wz/api/realname");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final byte[] PNG = makePng(16, 16, 0x33, 0x99, 0xFF);
    private static final byte[] FILLER = makeFiller(512);

    /** One game account of the points platform. */
    private static final class User {
        final String uid;
        int score = START_SCORE;
        final List<Map<String, Object>> details = new ArrayList<>(); // oldest first
        final Set<LocalDate> signed = new HashSet<>();
        String mobile, idCard, realName;

        User(String uid) {
            this.uid = uid;
            LocalDateTime t = LocalDateTime.now().minusDays(13);
            for (int i = 0; i < 12; i++) {
                details.add(detail("+5", t.plusDays(i), "任务奖励"));
            }
        }
    }

    /** A reply ready to send. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String url;
    private final SecureRandom random = new SecureRandom();

    // state, guarded by "this"
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, String> uidByDevice = new HashMap<>();
    private final Map<String, String> tokenByUid = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Set<String> paid = new HashSet<>();
    private final Map<String, long[]> periods = new LinkedHashMap<>(); // key -> {start, end (0 = open)}
    private final Map<String, String> codeByMobile = new HashMap<>();
    private boolean noAds;
    private String videoClickModel = "1";
    private boolean cutNextApk;
    private int orderCount;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- public surface ----

    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            System.out.println("stand-in server on " + server.url);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Decoded params of every request received on the path, in order, refused ones included. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> p : received.getOrDefault(path, List.of())) {
            out.add(new LinkedHashMap<>(p));
        }
        return out;
    }

    /** No ad afterwards, for any vals. */
    public synchronized void clearAds() {
        noAds = true;
    }

    /** l_model of the video ad: "1" opens its link in a web page, any other value downloads its apk. */
    public synchronized void setVideoClickModel(String lModel) {
        videoClickModel = lModel;
    }

    /** The next apk stops after its first half, as a dropped connection would. */
    public synchronized void cutNextApk() {
        cutNextApk = true;
    }

    /** The only way an order becomes paid. */
    public synchronized void markPaid(String orderNo) {
        paid.add(orderNo);
    }

    /** The last mobile code sent to the number (as the SMS would bring it), or null. */
    public synchronized String lastCode(String mobile) {
        return codeByMobile.get(mobile);
    }

    /** The points of a user; -1 for an unknown uid. */
    public synchronized int score(String uid) {
        User u = users.get(uid);
        return u == null ? -1 : u.score;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            decode(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(method)) {
                decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            System.out.println("[stand-in] " + method + " " + path + " " + params);
            Reply r;
            boolean cut;
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(params);
                r = route(path, params);
                cut = cutNextApk && path.startsWith("/apk/");
                cutNextApk &= !cut;
            }
            ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
            if (r.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    // an apk comes in two halves, 300 ms apart, so a client can show its download in progress
                    int half = path.startsWith("/apk/") ? r.body.length / 2 : r.body.length;
                    out.write(r.body, 0, half);
                    if (half < r.body.length) {
                        out.flush();
                        Thread.sleep(300);
                        if (cut) {
                            return; // closing short of the announced length drops the connection
                        }
                        out.write(r.body, half, r.body.length - half);
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Reply route(String path, Map<String, String> p) {
        if (path.startsWith("/static/") && path.endsWith(".png")) return new Reply(200, "image/png", PNG);
        if (path.startsWith("/static/") && path.endsWith(".mp4")) return new Reply(200, "video/mp4", FILLER);
        if (path.startsWith("/apk/") && path.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive", FILLER);
        if (WZ_PATHS.contains(path)) {
            String secret = APPS.get(p.get("aid"));
            if (secret == null || !sign(p, "SDK" + secret).equals(p.get("sign"))) {
                return json(obj("code", 1001, "message", "签名错误", "data", obj("message", "签名错误", "tipsMessage", "签名错误")));
            }
            return json(wz(path, p));
        }
        switch (path) {
            case "/singlegameapi/active":
                return json(APPS.containsKey(p.get("aid")) ? obj("code", 0, "message", "激活成功") : obj("code", 1, "message", "应用不存在"));
            case "/singlegameapi/login":
                return json(guestLogin(p));
            case "/singlegameapi/adEvent":
            case "/singlegameapi/adShow":
            case "/singlegameapi/adClick":
                return json(obj("code", 0));
            case "/singlegameapi/getAdvertiserInfo":
                return json(obj("code", 0, "data", ads(p.get("vals"))));
            case "/singlegameapi/order":
                return json(createOrder(p));
            case "/api/single_toPay": {
                String no = p.get("order_id");
                if (!orders.containsKey(no)) return json(obj("result", 1, "message", "订单不存在"));
                return json(obj("result", 0, "data", obj("url", url + "/pay/wx?orderNo=" + no + "&pay_type=" + p.getOrDefault("pay_type", ""))));
            }
            case "/singlegameapi/orderCheck": {
                String no = p.get("order_id");
                if (!orders.containsKey(no)) return json(obj("result", 1, "message", "订单不存在"));
                if (!paid.contains(no)) return json(obj("result", 1, "message", "未支付"));
                return json(obj("result", 0, "data", obj("url", url + "/api/success")));
            }
            case "/pay/page":
                return html(payPage(p.getOrDefault("orderNo", "")));
            case "/pay/wx":
                return html("<h3>等待支付</h3><p>订单 " + esc(p.getOrDefault("orderNo", "")) + "</p>");
            case "/api/success":
                return html("<h3>支付成功</h3>");
            default:
                return new Reply(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- ad, sign-in and billing part (no sign check) ----

    private Map<String, Object> guestLogin(Map<String, String> p) {
        String device = p.get("device");
        if (device == null || device.isEmpty()) device = p.get("openid");
        if (device == null || device.isEmpty()) return obj("code", 1, "message", "缺少设备号", "data", obj());
        String uid = uidByDevice.computeIfAbsent(device, d -> String.valueOf(100000 + uidByDevice.size() + 1));
        users.computeIfAbsent(uid, User::new);
        String token = hex(16);
        tokenByUid.put(uid, token);
        return obj("code", 0, "message", "登录成功", "data", obj("uid", uid, "token", token));
    }

    private List<Object> ads(String vals) {
        if (noAds) return List.of();
        if ("splash_android".equals(vals)) {
            return List.of(obj("surl", url + "/static/splash.png", "name", "示例开屏", "params", obj(
                    "click_gid", "g1", "click_aid", "a1", "download", url + "/apk/a1.apk", "third_id", "t1",
                    "third_unique", "u1", "source_ads_id", "s1", "package", "com.example.splashgame")));
        }
        if ("video_android".equals(vals)) {
            return List.of(obj("surl", url + "/static/video.mp4", "name", "示例视频", "params", obj(
                    "click_gid", "g2", "click_aid", "a2", "download", url + "/apk/a2.apk", "third_id", "t2",
                    "third_unique", "u2", "source_ads_id", "s2", "package", "com.example.videogame",
                    "advertiser_id", "ad2", "position_id", "p2", "l_model", videoClickModel)));
        }
        return List.of();
    }

    private Map<String, Object> createOrder(Map<String, String> p) {
        String no = String.format("ZW%s%04d", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), ++orderCount);
        Map<String, String> order = new LinkedHashMap<>();
        for (String k : new String[]{"pname", "order_id", "amount", "roleid", "rolename", "sid", "gold", "level", "pid", "ext"}) {
            order.put(k, p.getOrDefault(k, ""));
        }
        orders.put(no, order);
        return obj("code", 0, "data", obj("tn", url + "/pay/page?orderNo=" + no, "orderNo", no));
    }

    private static String payPage(String no) {
        String n = esc(no).replace("'", "");
        return "<h3>订单 " + n + "</h3>"
                + "<button onclick=\"window.callbackObject.clickAction('pay','WWork','" + n + "')\">微信支付</button> "
                + "<button onclick=\"window.callbackObject.clickAction('comeback','','" + n + "')\">返回游戏</button>";
    }

    // ---- points platform (sign already checked) ----

    private Object wz(String path, Map<String, String> p) {
        switch (path) {
            case "/wz/log/active":
                return ok(obj());
            case "/wz/api/login": {
                String uid = p.get("game_id"), token = p.get("user_token");
                if (uid == null || token == null || !token.equals(tokenByUid.get(uid))) return fail("登录失效");
                return ok(obj("uid", uid, "token", token));
            }
            case "/wz/log/onlineStart": {
                String key = p.get("key");
                if (key == null || key.isEmpty()) return fail("缺少key");
                periods.put(key, new long[]{System.currentTimeMillis(), 0});
                return ok(obj());
            }
            case "/wz/log/onlineEnd": {
                long[] period = periods.get(p.get("key"));
                if (period == null) return fail("在线时段不存在");
                period[1] = System.currentTimeMillis();
                return ok(obj("seconds", (period[1] - period[0]) / 1000));
            }
            case "/wz/api/mobilecodesend": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("\\d{11}")) return fail("手机号码格式错误");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codeByMobile.put(mobile, code);
                System.out.println("code for " + mobile + ": " + code);
                return ok(obj());
            }
            default:
                break;
        }
        User u = users.get(p.get("uid"));
        if (u == null) return fail("用户不存在");
        switch (path) {
            case "/wz/data/getDataForIndex":
                return ok(obj("title", "网赚", "subtitle", "玩游戏，赚积分", "link", "",
                        "desc", "签到、看视频、下载试玩都能领积分，积分可提现", "pics", ""));
            case "/wz/data/getDataForOrder": {
                List<Object> products = new ArrayList<>();
                for (String[] pr : PRODUCTS) {
                    products.add(obj("pid", pr[0], "price", pr[1], "pname", pr[2], "score", Integer.parseInt(pr[3])));
                }
                return ok(obj("u_score", String.valueOf(u.score), "text", "100积分可提现1元，提现后1-3个工作日到账。", "products", products));
            }
            case "/wz/api/order": {
                int cost = -1;
                for (String[] pr : PRODUCTS) {
                    if (pr[0].equals(p.get("pid"))) cost = Integer.parseInt(pr[3]);
                }
                if (cost < 0) cost = toInt(p.get("score"), -1);
                if (cost <= 0) return fail("商品不存在");
                if (cost > u.score) return fail("积分不足");
                u.score -= cost;
                u.details.add(detail("-" + cost, LocalDateTime.now(), "提现"));
                return ok(obj("score", u.score));
            }
            case "/wz/data/getDataForScoreArrs":
                return ok(List.of(
                        obj("desc", "每天签到领积分", "icon", url + "/static/sign.png", "name", "每日签到", "is_can", true, "score", SIGN_SCORE, "typeid", 1),
                        obj("desc", "看完视频领积分", "icon", url + "/static/video.png", "name", "看视频", "is_can", true, "score", 5, "typeid", 3),
                        obj("desc", "下载试玩游戏领积分", "icon", url + "/static/jfq.png", "name", "积分墙", "is_can", true, "score", 10, "typeid", 4)));
            case "/wz/data/getDataForScoreDetails": {
                List<Map<String, Object>> newestFirst = new ArrayList<>(u.details);
                Collections.reverse(newestFirst);
                return ok(obj("items", page(newestFirst, p)));
            }
            case "/wz/data/getDataForJfq": {
                List<Map<String, Object>> tasks = new ArrayList<>();
                for (int i = 1; i <= JFQ_TASKS; i++) {
                    // jfq_aid is the package name: the SDK saves the apk as <jfq_aid>.apk and deletes <package>.apk once installed
                    String aid = "com.example.jfq" + (1000 + i);
                    tasks.add(obj("title", "游戏" + i, "jfq_aid", aid, "desc", "下载并试玩3分钟", "downloadurl", url + "/apk/" + aid + ".apk",
                            "iconurl", url + "/static/jfq.png", "package_name", aid, "score", "10", "size", "1M"));
                }
                return ok(obj("items", page(tasks, p)));
            }
            case "/wz/data/getDataForDailysign": {
                LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY);
                int days = 0;
                for (int i = 0; i < 7; i++) {
                    if (u.signed.contains(monday.plusDays(i))) days++;
                }
                List<Object> slots = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    LocalDate d = monday.plusDays(i);
                    int status = u.signed.contains(d) ? 1 : d.equals(today) ? 3 : 2;
                    slots.add(obj("score", SIGN_SCORE, "sign_days", days, "status", status, "date_time", d.toString(), "week_day", WEEK[i]));
                }
                return ok(slots);
            }
            case "/wz/log/dailysign": {
                if (!u.signed.add(LocalDate.now())) return fail("今天已经签到过了");
                u.score += SIGN_SCORE;
                u.details.add(detail("+" + SIGN_SCORE, LocalDateTime.now(), "每日签到"));
                return ok(obj("score", u.score));
            }
            case "/wz/api/bindmobile": {
                String mobile = p.getOrDefault("mobile", "");
                String code = codeByMobile.get(mobile);
                if (code == null || !code.equals(p.get("code"))) return fail("验证码错误");
                u.mobile = mobile;
                return ok(obj());
            }
            case "/wz/api/realname": {
                String idCard = p.getOrDefault("idCard", "");
                if (!idCard.matches("\\d{17}[\\dX]")) return fail("身份证号码格式错误");
                u.idCard = idCard;
                u.realName = p.get("name");
                return ok(obj());
            }
            default:
                throw new IllegalStateException("unrouted " + path);
        }
    }

    private static Map<String, Object> ok(Object data) {
        return obj("code", 0, "data", data);
    }

    /** An error whose "data" is an object: several parsers read it before the code. */
    private static Map<String, Object> fail(String message) {
        return obj("code", 1, "message", message, "data", obj("message", message, "tipsMessage", message));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> p) {
        int page = Math.max(1, toInt(p.get("page"), 1)), per = Math.max(1, toInt(p.get("perPage"), 10));
        long from = (long) (page - 1) * per;
        if (from >= all.size()) return List.of();
        return all.subList((int) from, (int) Math.min(all.size(), from + per));
    }

    private static Map<String, Object> detail(String score, LocalDateTime time, String type) {
        return obj("score", score, "time", time.format(MINUTE), "type", type, "url", "");
    }

    // ---- helpers: params, sign, JSON, bytes ----

    private static void decode(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The SDK's sign: md5 of the sorted non-empty params except "sign", "k=v" joined by "&", + "&key=" + secret. */
    static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(e.getKey()) || e.getValue() == null || e.getValue().isEmpty()) continue;
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append("&key=").append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** An ordered JSON object from alternating keys and values. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply json(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return new Reply(200, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            for (int i = 0; i < ((List<?>) v).size(); i++) {
                if (i > 0) sb.append(',');
                write(sb, ((List<?>) v).get(i));
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v == null) {
            sb.append("null");
        } else {
            sb.append('"');
            for (char c : v.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    private static Reply html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>stand-in</title></head><body>" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A solid-colour RGB PNG, written by hand (signature, IHDR, IDAT, IEND). */
    private static byte[] makePng(int w, int h, int r, int g, int b) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) r;
                raw[i++] = (byte) g;
                raw[i++] = (byte) b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length + 64];
        int len = deflater.deflate(buf);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", Arrays.copyOf(buf, len));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static byte[] makeFiller(int size) {
        byte[] b = new byte[size];
        byte[] text = "stand-in placeholder file\n".getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < size; i++) b[i] = text[i % text.length];
        return b;
    }
}
