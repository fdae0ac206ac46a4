/*
 * Stand-in for the app's remote API server (the family homework service behind the parents app), run on this
 * machine on 127.0.0.1. It also stands in for what that service relies on: the text and voice code gateway (the
 * code is printed on the console and readable through codeFor), the payment service (OrderPayment answers a
 * made-up charge, OrderCallBack marks the order paid) and the people who grade the homework (the graders'
 * endpoint below).
 *
 * Start: StubServer.start(port) from a test, or main() on port 8089. Reference data (grades by level, cities,
 * subjects, cards for sale, banners, app info, newest version) is read from stubs/server/data.json
 * (system property stub.server.data overrides the path). Everything else lives in memory.
 *
 * App paths: /api/<name lower-case> as ApiURLMaps maps them. Every call carries the signed query
 * (sign = md5(path + "?" + query before "&sign=")); a bad sign gets code 1. Replies are UTF-8 JSON
 * {"code","msg","data"}: 0 "请求成功", 207 missing/unknown/expired token, 236 no usable card, 1 other failures.
 * Other paths: GET /image/<id> (uploaded and banner images), GET /download/<file> (the newest app version).
 *
 * Graders' endpoint: POST (or GET) /grader/grade, no sign, no token, form fields:
 *   wid              the homework id (required)
 *   status           "3" graded (default), "2" being graded, "4" abnormal; only "3" needs the fields below
 *   completion_rate  0-100, correct_rate 0-100
 *   wrong1_work, wrong1_correct, wrong2_work, ...  one pair per wrong question: comma-separated image ids
 *                    (from the homework's or any uploaded images) or full image URLs; a multipart file part of
 *                    the same name is stored and used as well
 *   time             grading time in epoch seconds (default: now on the server clock), e.g. to grade "last week"
 * Test hooks: codeFor(mobile), markOf(mobile), setClockOffset(seconds) (shifts the server clock).
 */
package com.velrarix.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    static final String OK = "请求成功";
    private static final long CODE_LIFETIME = 300;
    private static final long DAY = 86400;
    private static final String[] DAYS = {"mon", "tue", "wed", "thur", "fri", "sat", "sun"};

    private final HttpServer http;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private long clockOffset;
    private int seq;

    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Map<String, Family> families = new HashMap<String, Family>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private final Map<String, Homework> homework = new LinkedHashMap<String, Homework>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final List<String> bannerImages = new ArrayList<String>();

    private StubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        for (JsonElement b : data.getAsJsonArray("banners")) {
            // Each banner image is a plain 640x240 PNG filled with the one colour given in the
            // data file, drawn here at start-up; no banner picture is loaded from anywhere.
            bannerImages.add(store(solidPng(b.getAsJsonObject().get("color").getAsString())));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
    }

    /** Reads the data file and listens on 127.0.0.1:port; a missing data file or a busy port throws UncheckedIOException. */
    public static StubServer start(int port) {
        String file = System.getProperty("stub.server.data", "stubs/server/data.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new StubServer(port, new Gson().fromJson(in, JsonObject.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(8089);
        System.out.println("[StubServer] listening on http://127.0.0.1:8089/");
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code issued for this mobile number by UserCode or SmsVoiceCode, or null. */
    public synchronized String codeFor(String mobile) {
        Code c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    /** The push client id (CommonOnlyMark) last sent with this parent's token, or null. */
    public synchronized String markOf(String mobile) {
        Family f = families.get(mobile);
        return f == null ? null : f.mark;
    }

    /** Shifts the server clock by this many seconds (negative: the past) for everything that follows. */
    public synchronized void setClockOffset(long seconds) {
        clockOffset = seconds;
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Call call = new Call(ex);
        String path = call.path;
        try {
            if (path.startsWith("/image/") && images.containsKey(path.substring(7))) {
                byte[] img = images.get(path.substring(7));
                call.reply(200, img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
            } else if (path.equals("/download/" + version().get("file").getAsString())) {
                String text = "Stand-in package of version " + version().get("appversion").getAsString() + "\n";
                // The body is one line of UTF-8 text sent with the Android package content type,
                // so a client gets no installable package from this download.
                call.reply(200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/grader/grade")) {
                replyOk(call, grade(call));
            } else if (path.startsWith("/api/")) {
                if (!call.signOk()) {
                    throw new Fail(1, "签名错误");
                }
                String name = path.substring(5);
                if (name.equals("orderpayment")) {
                    replyJson(call, payment(call));
                } else {
                    replyOk(call, api(name, call));
                }
            } else {
                call.reply(404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            Fail f = e instanceof Fail ? (Fail) e : new Fail(1, "服务器错误: " + e);
            if (f != e) {
                e.printStackTrace();
            }
            replyJson(call, map("code", f.code, "msg", f.getMessage()));
        }
    }

    private void replyOk(Call call, Object result) throws IOException {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("code", 0);
        body.put("msg", OK);
        if (result != null) {
            body.put("data", result);
        }
        replyJson(call, body);
    }

    private void replyJson(Call call, Object body) throws IOException {
        call.reply(200, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** One branch per path; each returns the reply's data (null: none) or throws Fail. */
    private Object api(String name, Call c) {
        switch (name) {
            case "appinfo":
                return data.get("appinfo");
            case "commononlymark": {
                Session s = sessions.get(c.get("token"));
                if (s != null && c.get("mark") != null) {
                    s.family.mark = c.get("mark");
                }
                return null;
            }
            case "banner": {
                List<Object> list = new ArrayList<Object>();
                JsonArray banners = data.getAsJsonArray("banners");
                for (int i = 0; i < banners.size(); i++) {
                    list.add(map("imageid", imageUrl(c.base(), bannerImages.get(i)),
                            "href", banners.get(i).getAsJsonObject().get("href").getAsString()));
                }
                return list;
            }
            case "usercode":
            case "smsvoicecode":
                return sendCode(c.get("mobile"), name.equals("usercode") ? "短信" : "语音");
            case "userlogin":
                return login(c);
            case "childlogin":
                return childLogin(c);
            case "userlogout":
                sessions.remove(c.get("token"));
                return null;
            case "selectgrade": {
                List<Object> grades = new ArrayList<Object>();
                for (JsonObject g : grades()) {
                    grades.add(map("id", g.get("id").getAsString(), "name", name(g)));
                }
                return map("uptime", data.get("uptime").getAsString(), "grades", grades);
            }
            case "selectcity":
                return map("uptime", data.get("uptime").getAsString(), "cities", data.get("cities"));
            case "bindchildaccount":
            case "changechildaccount":
                return bindChild(c, name.equals("bindchildaccount"));
            case "edituseinfo":
                return editUser(c);
            case "availablecard":
                if (usableCard(session(c).family) == null) {
                    throw new Fail(236, "没有可用的作业卡");
                }
                return null;
            case "getreceive":
                return receive(session(c).family);
            case "handhomework":
            case "reportsubject":
                return subjects(session(c).family);
            case "fileupload":
                return upload(c);
            case "submithomework":
                return submit(c);
            case "newhw":
            case "pollinghw":
                return newHomework(session(c).family);
            case "collecthomework":
                return collect(c);
            case "collecthwresult":
                return result(c);
            case "workscore":
                return score(c);
            case "weeklyreport":
                return weeklyReport(c);
            case "historywronglist":
                return wrongList(c);
            case "buyorrenewal":
                return catalogue();
            case "ordersubmit":
                return orderSubmit(c);
            case "ordercallback":
                return orderPaid(c);
            case "buyrecord": {
                List<Map<String, Object>> records = new ArrayList<Map<String, Object>>(parent(c).family.records);
                Collections.reverse(records);
                return page(records, c.getInt("start", 0), c.getInt("limit", 20));
            }
            case "feedback": {
                String content = c.get("content") == null ? "" : c.get("content").trim();
                Family f = session(c).family;
                if (content.isEmpty() || content.length() > 200) {
                    throw new Fail(1, "反馈内容为1-200个字");
                }
                f.feedback.add(content);
                System.out.println("[StubServer] 反馈 " + f.mobile + ": " + content);
                return null;
            }
            case "update": {
                JsonObject v = version();
                return map("appversion", v.get("appversion").getAsString(), "content", v.get("content").getAsString(),
                        "url", c.base() + "download/" + v.get("file").getAsString(),
                        "force_update", v.get("force_update").getAsString());
            }
            default:
                throw new Fail(1, "接口不存在");
        }
    }

    // ---- sign-in ----

    private Object sendCode(String mobile, String way) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(1, "手机号码格式不正确");
        }
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expire = now() + CODE_LIFETIME;
        codes.put(mobile, c);
        // The code is only printed on this console and kept for codeFor. No text or voice message
        // reaches the phone, which a real code gateway would deliver.
        System.out.println("[StubServer] " + way + "验证码 " + mobile + ": " + c.code);
        return null;
    }

    private Object login(Call call) {
        String mobile = call.get("mobile");
        Code c = codes.get(mobile);
        if (c == null || c.used || !c.code.equals(call.get("smscode"))) {
            throw new Fail(1, "验证码错误");
        }
        if (c.expire < now()) {
            throw new Fail(1, "验证码已过期，请重新获取");
        }
        c.used = true;
        Family f = families.get(mobile);
        if (f == null) {
            f = new Family();
            f.mobile = mobile;
            f.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
            families.put(mobile, f);
        }
        return user(f, newSession(f, false), call.base());
    }

    private Object childLogin(Call call) {
        Family f = families.get(call.get("account"));
        if (f == null || f.childPwd == null || !f.childPwd.equals(call.get("pwd"))) {
            throw new Fail(1, "账号或密码错误");
        }
        return user(f, newSession(f, true), call.base());
    }

    private Session newSession(Family f, boolean child) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.family = f;
        s.child = child;
        s.expire = now() + 7 * DAY;
        sessions.put(s.token, s);
        return s;
    }

    /** The session of the call's token (query or form); 207 when missing, unknown or expired. */
    private Session session(Call c) {
        String token = c.get("token");
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            throw new Fail(207, "请重新登录");
        }
        if (s.expire < now()) {
            sessions.remove(token);
            throw new Fail(207, "登录已过期，请重新登录");
        }
        return s;
    }

    /** As session(c), refused when the token is a child's. */
    private Session parent(Call c) {
        Session s = session(c);
        if (s.child) {
            throw new Fail(1, "请家长登录后操作");
        }
        return s;
    }

    private Map<String, Object> user(Family f, Session s, String base) {
        boolean child = s.child;
        Map<String, Object> childinfo = map("child_account", f.childPwd == null ? "" : f.mobile,
                "child_name", str(f.childName), "child_school", str(f.childSchool),
                "child_grade", str(f.childGrade), "child_grade_name", f.childGrade == null ? "" : name(grade(f.childGrade)),
                "child_city", str(f.childCity), "child_city_name", f.childCity == null ? "" : name(city(f.childCity)));
        return map("is_parent", child ? "0" : "1", "status", f.childPwd == null ? "0" : "1", "is_receive", f.isReceive,
                "nickname", child ? str(f.childName) : f.nickname, "avatar", child ? "" : imageUrl(base, f.avatar),
                "gender", str(f.gender), "childinfo", childinfo, "tokeninfo", map("token", s.token, "expire", s.expire));
    }

    private Object bindChild(Call c, boolean first) {
        Session s = parent(c);
        Family f = s.family;
        if (first && f.childPwd != null) {
            throw new Fail(1, "已关联孩子账号");
        }
        if (!first && f.childPwd == null) {
            throw new Fail(1, "还没有关联孩子账号");
        }
        String pwd = str(c.get("pwd"));
        if (str(c.get("child_school")).trim().isEmpty()) {
            throw new Fail(1, "请填写学校");
        }
        grade(c.get("child_grade"));
        city(c.get("child_city"));
        if (pwd.length() < 6 || pwd.length() > 12 || !pwd.equals(c.get("repwd"))) {
            throw new Fail(1, "密码为6-12位，且两次输入一致");
        }
        f.childName = str(c.get("child_name")).trim();
        f.childSchool = c.get("child_school").trim();
        f.childGrade = c.get("child_grade");
        f.childCity = c.get("child_city");
        f.childPwd = pwd;
        System.out.println("[StubServer] 孩子账号 " + f.mobile + " 密码 " + pwd);
        return user(f, s, c.base());
    }

    private Object editUser(Call c) {
        Session s = parent(c);
        Family f = s.family;
        String nickname = str(c.get("nickname")).trim();
        if (nickname.isEmpty() || nickname.length() > 20) {
            throw new Fail(1, "昵称为1-20个字");
        }
        f.nickname = nickname;
        if (c.get("gender") != null) {
            f.gender = c.get("gender");
        }
        if (c.get("occupation") != null) {
            f.occupation = c.get("occupation").trim();
        }
        if (c.get("birthday") != null) {
            f.birthday = c.get("birthday").trim();
        }
        String avatar = c.get("avatar");
        if (avatar != null && !avatar.isEmpty()) {
            if (!avatar.startsWith("http") && !images.containsKey(avatar)) {
                throw new Fail(1, "头像图片不存在");
            }
            f.avatar = avatar;
        }
        return user(f, s, c.base());
    }

    // ---- cards ----

    private Card usableCard(Family f) {
        Card best = null;
        for (Card card : f.cards) {
            if (card.uses > 0 && card.start <= now() && now() <= card.end && (best == null || card.end < best.end)) {
                best = card;
            }
        }
        return best;
    }

    /** A new card of the family: this many uses, valid from now for this many days. */
    private Card addCard(Family f, int uses, long days) {
        Card card = new Card();
        card.uses = uses;
        card.start = now();
        card.end = card.start + days * DAY;
        f.cards.add(card);
        return card;
    }

    private Object receive(Family f) {
        if (f.isReceive.equals("1")) {
            throw new Fail(1, "已领取过免费体验卡");
        }
        addCard(f, 3, 3);
        f.isReceive = "1";
        return map("info", "恭喜获得免费体验卡：可交作业3次，有效期3天");
    }

    private List<Object> catalogue() {
        List<Object> list = new ArrayList<Object>();
        for (JsonElement e : data.getAsJsonArray("cards")) {
            JsonObject section = e.getAsJsonObject();
            List<Object> primary = new ArrayList<Object>();
            for (JsonElement p : section.getAsJsonArray("primary")) {
                JsonObject card = p.getAsJsonObject();
                primary.add(map("id", card.get("id").getAsString(), "gname", card.get("gname").getAsString(),
                        "title", card.get("title").getAsString(), "price", card.get("price").getAsString(),
                        "starttime", String.valueOf(now()), "endtime", String.valueOf(now() + card.get("days").getAsLong() * DAY)));
            }
            list.add(map("info", section.get("info").getAsString(), "primary", primary));
        }
        return list;
    }

    private Object orderSubmit(Call c) {
        Family f = parent(c).family;
        JsonObject card = null;
        for (JsonElement e : data.getAsJsonArray("cards")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("primary")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(c.get("cid"))) {
                    card = p.getAsJsonObject();
                }
            }
        }
        if (card == null || !card.get("price").getAsString().equals(c.get("price"))) {
            throw new Fail(1, "商品或价格有误");
        }
        int paymenttype = c.getInt("paymenttype", 0);
        if (paymenttype != 1 && paymenttype != 2) {
            throw new Fail(1, "请选择支付方式");
        }
        Order o = new Order();
        o.id = String.valueOf(now()) + (++seq);
        o.family = f;
        o.card = card;
        orders.put(o.id, o);
        return map("order_id", o.id);
    }

    /** The charge the app hands to the payment screen: no envelope, no "code" key; errors come enveloped. */
    private Object payment(Call c) {
        Family f = parent(c).family;
        Order o = orders.get(c.get("order_id"));
        String channel = str(c.get("channel"));
        if (o == null || o.family != f || o.paid) {
            throw new Fail(1, "订单不存在或已支付");
        }
        if (c.getInt("amount", -1) != o.card.get("price").getAsInt() * 100) {
            throw new Fail(1, "支付金额有误");
        }
        if (!channel.equals("alipay") && !channel.equals("wx")) {
            throw new Fail(1, "不支持的支付方式");
        }
        // The charge is made up here, with a random id and livemode false. No payment service is
        // contacted, so nothing is charged.
        String charge = "ch_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        return map("id", charge, "object", "charge", "created", now(), "livemode", false, "paid", false,
                "app", "app_stub", "channel", channel, "order_no", o.id,
                "client_ip", c.ex.getRemoteAddress().getAddress().getHostAddress(),
                "amount", c.getInt("amount", 0), "currency", "cny",
                "subject", o.card.get("title").getAsString(),
                "body", o.card.get("gname").getAsString() + " " + o.card.get("title").getAsString(),
                "time_expire", now() + 3600, "credential", map("object", "credential", channel, map("orderInfo", o.id)));
    }

    private Object orderPaid(Call c) {
        Family f = parent(c).family;
        Order o = orders.get(c.get("order_id"));
        if (o == null || o.family != f) {
            throw new Fail(1, "订单不存在");
        }
        if (!o.paid) {
            o.paid = true;
            Card card = addCard(f, o.card.get("uses").getAsInt(), o.card.get("days").getAsLong());
            f.records.add(map("gname", o.card.get("gname").getAsString(), "title", o.card.get("title").getAsString(),
                    "price", o.card.get("price").getAsString(),
                    "starttime", String.valueOf(card.start), "endtime", String.valueOf(card.end)));
        }
        return null;
    }

    // ---- homework ----

    private List<Object> subjects(Family f) {
        List<Object> list = new ArrayList<Object>();
        if (f.childGrade != null) {
            for (JsonElement sid : grade(f.childGrade).getAsJsonArray("subjects")) {
                list.add(map("gid", f.childGrade, "sid", sid.getAsString(), "name", subjectName(sid.getAsString())));
            }
        }
        return list;
    }

    private Object upload(Call c) {
        session(c);
        if (c.files.isEmpty()) {
            throw new Fail(1, "没有收到图片");
        }
        Map<String, Object> ids = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, byte[]> e : c.files.entrySet()) {
            ids.put(e.getKey(), store(e.getValue()));
        }
        return ids;
    }

    private Object submit(Call c) {
        Family f = session(c).family;
        String gid = c.get("gid");
        String sid = c.get("sid");
        if (gid == null || !gid.equals(f.childGrade) || sid == null
                || !grade(gid).getAsJsonArray("subjects").contains(new JsonPrimitive(sid))) {
            throw new Fail(1, "请选择科目");
        }
        List<String> ids = new ArrayList<String>();
        for (Map.Entry<String, String> e : c.fields.entrySet()) {
            if (e.getKey().startsWith("ayicmtdata[")) {
                if (!images.containsKey(e.getValue())) {
                    throw new Fail(1, "图片不存在，请重新上传");
                }
                ids.add(e.getValue());
            }
        }
        if (ids.isEmpty()) {
            throw new Fail(1, "请先上传作业图片");
        }
        Card card = usableCard(f);
        if (card == null) {
            throw new Fail(1, "没有可用的作业卡");
        }
        card.uses--;
        Homework h = new Homework();
        h.wid = String.valueOf(homework.size() + 1);
        h.family = f;
        h.gid = gid;
        h.sid = sid;
        h.name = subjectName(sid) + "作业";
        h.ctime = now();
        h.images = ids;
        homework.put(h.wid, h);
        return null;
    }

    private Object newHomework(Family f) {
        for (Homework h : homework.values()) {
            if (h.family == f && h.status.equals("3") && h.isView.equals("0")) {
                return map("is_view", "0");
            }
        }
        return map("is_view", "1");
    }

    private Object collect(Call c) {
        Family f = session(c).family;
        long dateline = c.getLong("dateline", now());
        List<Object> list = new ArrayList<Object>();
        for (Homework h : newestFirst(f)) {
            if (h.ctime <= dateline) {
                list.add(map("wid", h.wid, "name", h.name, "ctime", String.valueOf(h.ctime), "status", h.status, "is_view", h.isView));
            }
        }
        return page(list, c.getInt("start", 0), c.getInt("limit", 30));
    }

    private Homework own(Call c) {
        Family f = session(c).family;
        Homework h = homework.get(c.get("wid"));
        if (h == null || h.family != f) {
            throw new Fail(1, "作业不存在");
        }
        return h;
    }

    private Object result(Call c) {
        Homework h = own(c);
        boolean graded = h.status.equals("3");
        if (graded) {
            h.isView = "1";
        }
        return map("wid", h.wid, "completion_rate", graded ? h.completion + "%" : "", "correct_rate", graded ? h.correct + "%" : "",
                "score_status", h.scoreStatus, "work_img", imageList(c.base(), h.images));
    }

    private Object score(Call c) {
        Homework h = own(c);
        int score = c.getInt("score", -1);
        if (!h.status.equals("3") || !h.scoreStatus.equals("0")) {
            throw new Fail(1, "该作业不能评分");
        }
        if (score < 0 || score > 5 || str(c.get("remark")).length() > 150) {
            throw new Fail(1, "评分为0-5星，评语不超过150字");
        }
        h.score = score;
        h.remark = str(c.get("remark"));
        h.feedbacktype = c.getInt("feedbacktype", 0);
        h.scoreStatus = "1";
        return null;
    }

    /** Graders' endpoint (see the header comment). */
    private Object grade(Call c) {
        Homework h = homework.get(c.get("wid"));
        if (h == null) {
            throw new Fail(1, "作业不存在");
        }
        String status = c.get("status") == null ? "3" : c.get("status");
        if (status.equals("3")) {
            int completion = c.getInt("completion_rate", -1);
            int correct = c.getInt("correct_rate", -1);
            if (completion < 0 || completion > 100 || correct < 0 || correct > 100) {
                throw new Fail(1, "completion_rate and correct_rate must be 0-100");
            }
            h.completion = completion;
            h.correct = correct;
            h.correcttime = c.getLong("time", now());
            h.wrong.clear();
            for (int n = 1; c.fields.containsKey("wrong" + n + "_work") || c.fields.containsKey("wrong" + n + "_correct")
                    || c.files.containsKey("wrong" + n + "_work") || c.files.containsKey("wrong" + n + "_correct"); n++) {
                h.wrong.add(new Wrong(imageRefs(c, "wrong" + n + "_work"), imageRefs(c, "wrong" + n + "_correct")));
            }
            h.isView = "0";
        } else if (!status.equals("2") && !status.equals("4")) {
            throw new Fail(1, "status must be 2, 3 or 4");
        }
        h.status = status;
        return map("wid", h.wid, "status", h.status);
    }

    private List<String> imageRefs(Call c, String name) {
        List<String> refs = new ArrayList<String>();
        for (String part : str(c.get(name)).split(",")) {
            String ref = part.trim();
            if (ref.startsWith("http") || images.containsKey(ref)) {
                refs.add(ref);
            } else if (!ref.isEmpty()) {
                throw new Fail(1, "unknown image " + ref);
            }
        }
        if (c.files.containsKey(name)) {
            refs.add(store(c.files.get(name)));
        }
        return refs;
    }

    // ---- reports ----

    private Object weeklyReport(Call c) {
        Family f = session(c).family;
        ZoneId zone = ZoneId.systemDefault();
        long weekStart = LocalDate.ofInstant(Instant.ofEpochSecond(now()), zone).with(DayOfWeek.MONDAY).atStartOfDay(zone).toEpochSecond();
        double[][] day = new double[2][7];
        int[] count = new int[7];
        double[] sum = new double[2], lastSum = new double[2];
        int n = 0, lastN = 0;
        for (Homework h : graded(f, c.get("gid"), c.get("sid"))) {
            if (h.correcttime >= weekStart && h.correcttime < weekStart + 7 * DAY) {
                int d = (int) ((h.correcttime - weekStart) / DAY);
                day[0][d] += h.completion;
                day[1][d] += h.correct;
                count[d]++;
                sum[0] += h.completion;
                sum[1] += h.correct;
                n++;
            } else if (h.correcttime >= weekStart - 7 * DAY && h.correcttime < weekStart) {
                lastSum[0] += h.completion;
                lastSum[1] += h.correct;
                lastN++;
            }
        }
        Map<String, Object> completion = new LinkedHashMap<String, Object>();
        Map<String, Object> correct = new LinkedHashMap<String, Object>();
        for (int d = 0; d < 7; d++) {
            completion.put(DAYS[d], count[d] == 0 ? "0" : String.valueOf(Math.round(day[0][d] / count[d])));
            correct.put(DAYS[d], count[d] == 0 ? "0" : String.valueOf(Math.round(day[1][d] / count[d])));
        }
        return map("data", map("week_completion", compare("completion_avg", sum[0], n, lastSum[0], lastN),
                        "week_correct", compare("correct_avg", sum[1], n, lastSum[1], lastN)),
                "report", map("completion", completion, "correct", correct));
    }

    /** This week's average against last week's: "进步" when not lower (or no data last week), else "下降"; no data: "" and "--". */
    private Map<String, Object> compare(String key, double sum, int n, double lastSum, int lastN) {
        if (n == 0) {
            return map(key, "", "compared", "--");
        }
        long avg = Math.round(sum / n);
        boolean better = lastN == 0 || avg >= Math.round(lastSum / lastN);
        return map(key, String.valueOf(avg), "compared", better ? "进步" : "下降");
    }

    private Object wrongList(Call c) {
        Family f = session(c).family;
        long dateline = c.getLong("dateline", now());
        List<Homework> list = graded(f, c.get("gid"), c.get("sid"));
        Collections.sort(list, new Comparator<Homework>() {
            public int compare(Homework a, Homework b) {
                return Long.compare(b.correcttime, a.correcttime);
            }
        });
        List<Object> items = new ArrayList<Object>();
        for (Homework h : list) {
            if (h.correcttime <= dateline) {
                for (Wrong w : h.wrong) {
                    items.add(map("name", h.name, "correcttime", String.valueOf(h.correcttime),
                            "work_imageids", imageList(c.base(), w.work), "correct_imageids", imageList(c.base(), w.correct)));
                }
            }
        }
        return page(items, c.getInt("start", 0), c.getInt("limit", 30));
    }

    private List<Object> imageList(String base, List<String> refs) {
        List<Object> list = new ArrayList<Object>();
        for (String ref : refs) {
            list.add(map("pic_url", imageUrl(base, ref), "pic_url_big", imageUrl(base, ref)));
        }
        return list;
    }

    /** The family's graded homework of one subject; none when no subject is given. */
    private List<Homework> graded(Family f, String gid, String sid) {
        List<Homework> list = new ArrayList<Homework>();
        for (Homework h : homework.values()) {
            if (h.family == f && h.status.equals("3") && h.gid.equals(gid) && h.sid.equals(sid)) {
                list.add(h);
            }
        }
        return list;
    }

    private List<Homework> newestFirst(Family f) {
        List<Homework> list = new ArrayList<Homework>();
        for (Homework h : homework.values()) {
            if (h.family == f) {
                list.add(0, h);
            }
        }
        return list;
    }

    // ---- helpers ----

    private static <T> List<T> page(List<T> list, int start, int limit) {
        int from = Math.max(0, Math.min(start, list.size()));
        return new ArrayList<T>(list.subList(from, Math.max(from, Math.min(list.size(), from + limit))));
    }

    private JsonObject version() {
        return data.getAsJsonObject("version");
    }

    /** The grades of all levels, in the data file's order. */
    private List<JsonObject> grades() {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement level : data.getAsJsonArray("levels")) {
            for (JsonElement g : level.getAsJsonObject().getAsJsonArray("grades")) {
                list.add(g.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject grade(String id) {
        for (JsonObject g : grades()) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        throw new Fail(1, "请选择年级");
    }

    private JsonObject city(String id) {
        for (JsonElement c : data.getAsJsonArray("cities")) {
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) {
                return c.getAsJsonObject();
            }
        }
        throw new Fail(1, "请选择城市");
    }

    private String subjectName(String sid) {
        return data.getAsJsonObject("subjects").get(sid).getAsString();
    }

    private static String name(JsonObject o) {
        return o.get("name").getAsString();
    }

    private static String imageUrl(String base, String ref) {
        if (ref == null) {
            return "";
        }
        return ref.startsWith("http") ? ref : base + "image/" + ref;
    }

    /** Keeps the bytes under their md5, which is the image id. */
    private String store(byte[] bytes) {
        String id = Call.md5(bytes);
        images.put(id, bytes);
        return id;
    }

    private static byte[] solidPng(String color) throws IOException {
        BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.decode(color));
        g.fillRect(0, 0, 640, 240);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    /** An ordered JSON object from key, value, key, value... */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A refusal: code and msg of the reply. */
    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Code {
        String code;
        long expire;
        boolean used;
    }

    /** A parent account with its child, cards and purchases. */
    static class Family {
        String mobile, nickname, avatar, gender, occupation, birthday, mark;
        String isReceive = "0";
        String childName, childSchool, childGrade, childCity, childPwd;
        final List<Card> cards = new ArrayList<Card>();
        final List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        final List<String> feedback = new ArrayList<String>();
    }

    static class Session {
        String token;
        Family family;
        boolean child;
        long expire;
    }

    static class Card {
        int uses;
        long start, end;
    }

    static class Order {
        String id;
        Family family;
        JsonObject card;
        boolean paid;
    }

    static class Homework {
        String wid, gid, sid, name;
        Family family;
        long ctime, correcttime;
        List<String> images;
        String status = "0", isView = "0", scoreStatus = "0";
        int completion, correct, score, feedbacktype;
        String remark;
        final List<Wrong> wrong = new ArrayList<Wrong>();
    }

    /** One wrong question: the child's work and the marked-up correction, as image ids or URLs. */
    static class Wrong {
        final List<String> work, correct;

        Wrong(List<String> work, List<String> correct) {
            this.work = work;
            this.correct = correct;
        }
    }
}
