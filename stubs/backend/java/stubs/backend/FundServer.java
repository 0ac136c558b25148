// Stand-in for the fund company's trade server, which can't be had here. The app posts UTF-8 forms
// to POST /nffund/nfMoneyTrade (the form field "function" names the call) and reads one JSON object
// back; this small loopback server speaks that protocol over real in-memory state, seeded from
// fund-data.json on the class path. Tests create it in-process on a free port (new FundServer(0));
// main() runs it alone. SMS codes are printed to System.out in place of the SMS gateway, and the
// UnionPay payment service answers unpaid: only a test's own payOrder() call marks an order paid.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class FundServer {
    static final String OK = "ETS-5BP0000", NO_SESSION = "ETS-5BP9951", NEEDS_RISK = "ETS-5BP0010",
            NO_ACCOUNT = "ETS-5BP1001", BAD_PASSWORD = "ETS-5BP1002", BAD_CODE = "ETS-5BP1003",
            BAD_INPUT = "ETS-5BP1004", DUPLICATE = "ETS-5BP1005", NOT_ENOUGH = "ETS-5BP2001",
            BAD_ORDER = "ETS-5BP2002", UNPAID = "ETS-5BP2003", UNKNOWN = "ETS-5BP9999";
    static final String APK_PATH = "/download/MelroVel.apk";
    private static final Type RECORD = new TypeToken<LinkedHashMap<String, String>>() {}.getType();
    private static final Set<String> SESSION_CALLS = Set.of("P004", "C010", "S001", "T001", "T002", "T003",
            "T006", "S003", "S005", "C004", "C005", "C036", "C036CP", "B023", "B028", "T023", "S044",
            "I016", "I006", "I005", "I007", "message", "readmessage");

    private final int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private HttpServer http;
    private ExecutorService pool;

    // catalogues
    private final Map<String, String> fund;
    private final List<Map<String, String>> banks, repayBanks, yields, articles;
    private final JsonArray questions;
    private final String merId;
    private String version, upmessage;
    // state
    private final List<Map<String, String>> customers, tradeAccounts, holdings, trades, dividends,
            repayCards, messages, repayRecords = new ArrayList<>(), plans = new ArrayList<>(),
            feedbacks = new ArrayList<>();
    private final Map<String, Map<String, String>> riskAnswers = new HashMap<>(), orders = new HashMap<>(),
            devices = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>(), smsCodes = new HashMap<>();
    private final Set<String> failing = new HashSet<>();
    private String lastSmsCode, lastOrderId;
    private int seq = 1000;

    public FundServer(int port) {
        this.port = port;
        JsonObject d;
        try (Reader r = new InputStreamReader(FundServer.class.getResourceAsStream("/fund-data.json"), UTF_8)) {
            d = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fund = gson.fromJson(d.get("fund"), RECORD);
        merId = d.get("merId").getAsString();
        version = d.get("version").getAsString();
        upmessage = d.get("upmessage").getAsString();
        questions = d.getAsJsonArray("questions");
        banks = records(d, "banks");
        repayBanks = records(d, "repaybanks");
        yields = records(d, "yields");
        articles = records(d, "articles");
        customers = records(d, "customers");
        tradeAccounts = records(d, "tradeaccounts");
        holdings = records(d, "holdings");
        trades = records(d, "trades");
        dividends = records(d, "dividends");
        repayCards = records(d, "repaycards");
        messages = records(d, "messages");
        for (Map<String, String> t : trades)
            complete(t, account(t.get("tradeacco")));
    }

    private List<Map<String, String>> records(JsonObject d, String name) {
        List<Map<String, String>> list = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(name))
            list.add(gson.fromJson(e, RECORD));
        return list;
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool();
        http.setExecutor(pool);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ---- test hooks ----

    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    public synchronized String lastOrderId() {
        return lastOrderId;
    }

    /** Marks a UnionPay order paid, as the payment service would after the customer paid. */
    public synchronized void payOrder(String merOrderId) {
        Map<String, String> order = orders.get(merOrderId);
        if (order == null)
            throw new IllegalArgumentException("no such order: " + merOrderId);
        order.put("paid", "true");
    }

    public synchronized List<Map<String, String>> feedbacks() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> f : feedbacks)
            copy.add(new LinkedHashMap<>(f));
        return copy;
    }

    /** Publishes one more article, after the others. */
    public synchronized void addArticle(String title, String content) {
        articles.add(record("id", "A" + (++seq), "title", title, "content", content, "publishtime", today()));
    }

    /** Adds one more message the customer has already read, after the others. */
    public synchronized void addReadMessage(String fundacco, String title, String content) {
        messages.add(record("fundacco", fundacco, "id", "M" + (++seq), "title", title, "content", content,
                "publishtime", today(), "read", "true"));
    }

    /** Unbinds every card of a customer, leaving no account to pay from. */
    public synchronized void removeAccounts(String fundacco) {
        tradeAccounts.removeIf(a -> fundacco.equals(a.get("fundacco")));
    }

    /** Makes the next call of each named function fail, as a busy server would. */
    public synchronized void failOnce(String... functions) {
        failing.addAll(List.of(functions));
    }

    /** Drops every bank from the open-account list but the given one. */
    public synchronized void keepOnlyBank(String bankserial) {
        banks.removeIf(b -> !bankserial.equals(b.get("bankserial")));
    }

    public synchronized void setVersion(String version) {
        this.version = version;
    }

    public synchronized Map<String, String> customer(String fundacco) {
        Map<String, String> c = find(customers, "fundacco", fundacco);
        return c == null ? null : new LinkedHashMap<>(c);
    }

    public static void main(String[] args) throws IOException {
        FundServer server = new FundServer(args.length > 0 ? Integer.parseInt(args[0]) : 8043);
        server.start();
        System.out.println("FundServer (stand-in backend) listening on " + server.url()
                + "; point Constant.BUSINESS_HOST at it");
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body;
            String type;
            if ("POST".equals(method) && path.equals("/nffund/nfMoneyTrade")) {
                Map<String, String> form = form(new String(ex.getRequestBody().readAllBytes(), UTF_8));
                JsonObject reply = answer(form);
                System.out.println("[FundServer] " + form.get("function") + " -> " + reply.get("code").getAsString());
                body = gson.toJson(reply).getBytes(UTF_8);
                type = "application/json; charset=UTF-8";
            } else if ("GET".equals(method) && path.equals(APK_PATH)) {
                // The body here is one line of text naming the current version, not an installable
                // package, although the content type declares an Android package archive; a real
                // download endpoint returns the package file itself.
                body = ("MelroVel " + version() + " package from the stand-in server\n").getBytes(UTF_8);
                type = "application/vnd.android.package-archive";
            } else if ("GET".equals(method) && path.startsWith("/news/")
                    && find(articles, "id", path.substring(6)) != null) {
                Map<String, String> a = find(articles, "id", path.substring(6));
                body = ("<html><head><meta charset=\"UTF-8\"><title>" + a.get("title") + "</title></head><body><h3>"
                        + a.get("title") + "</h3><p>" + a.get("content") + "</p></body></html>").getBytes(UTF_8);
                type = "text/html; charset=UTF-8";
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                f.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
        }
        return f;
    }

    private synchronized String version() {
        return version;
    }

    /** A refused request: any code but success, with a message the app shows as it is. */
    private static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static void require(boolean condition, String code, String message) {
        if (!condition)
            throw new Refused(code, message);
    }

    private static JsonObject ok(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("code", OK);
        r.addProperty("message", message);
        return r;
    }

    private JsonObject answer(Map<String, String> f) {
        String fn = s(f, "function");
        JsonObject r;
        try {
            synchronized (this) {
                r = call(fn, f);
            }
        } catch (Refused e) {
            r = new JsonObject();
            r.addProperty("code", e.code);
            r.addProperty("message", e.getMessage());
        }
        if (fn.equals("message") && !r.has("totalCount")) {
            // UserMsgList reads totalCount and isNew before the code: always send both.
            r.addProperty("totalCount", 0);
            r.addProperty("isNew", "false");
            r.add("xMessageList", new JsonArray());
        }
        return r;
    }

    private JsonObject call(String fn, Map<String, String> f) {
        require(!failing.remove(fn), UNKNOWN, "系统繁忙，请稍后再试");
        switch (fn) {
            case "P003": return login(f);
            case "C001": return list(ok(""), "cardlist", banks);
            case "HH03": return list(ok(""), "items", pick(repayBanks, "bankserial", "bankname"));
            case "V012": return sendSms(f);
            case "V013": return checkSms(f);
            case "B040": return sendBankSms(f);
            case "B041": return checkBankSms(f);
            case "C037": return openAccount(f);
            case "C037CP": return openAccountPaid(f);
            case "B026": return createOrder(f);
            case "HH01": return yieldHistory(f);
            case "S007": return list(ok(""), "returnlist", List.of(yieldRow(0)));
            case "HH02": return articles(f);
            case "L001": return feedback(f);
            case "device": return device(f);
            case "update": return update();
        }
        require(SESSION_CALLS.contains(fn), UNKNOWN, "不支持的业务：" + fn);
        Map<String, String> c = find(customers, "custno", sessions.get(s(f, "sessionkey")));
        require(c != null, NO_SESSION, "登录已超时，请重新登录");
        switch (fn) {
            case "P004": sessions.remove(s(f, "sessionkey")); return ok("已安全退出");
            case "C010": return userInfo(c);
            case "S001": return holdingList(c);
            case "T001": return list(ok(""), "items", List.of(yieldRow(0)));
            case "T002": return buyAccounts(c);
            case "T003": return deposit(c, f);
            case "T006": return withdraw(c, f);
            case "S003": return tradeList(c, f);
            case "S005": return dividendList(c, f);
            case "C004": return questionnaire(c);
            case "C005": return evaluate(c, f);
            case "C036": return bindCard(c, f);
            case "C036CP": return bindCardPaid(c, f);
            case "B023": return repayCardList(c, f);
            case "B028": return manageRepayCard(c, f);
            case "T023": return repay(c, f);
            case "S044": return repayRecordList(c, f);
            case "I016": return list(ok(""), "returnlist", pick(accounts(c), "tradeacco", "bankname", "bankacco"));
            case "I006": return createPlan(c, f);
            case "I005": return planList(c, f);
            case "I007": return endPlan(c, f);
            case "message": return messageList(c, f);
            case "readmessage": return readMessage(c, f);
            default: throw new Refused(UNKNOWN, "不支持的业务：" + fn);
        }
    }

    // ---- login, customer, risk ----

    private JsonObject login(Map<String, String> f) {
        String type = s(f, "logtype"), no = s(f, "lognumber"), cert = s(f, "certificatetype");
        require(Set.of("1", "2", "N").contains(type), BAD_INPUT, "不支持的登录方式");
        require(!no.isEmpty(), BAD_INPUT, "请输入登录账号");
        Map<String, String> c = first(customers, m -> type.equals("1") ? no.equals(m.get("fundacco"))
                : type.equals("N") ? no.equals(m.get("nickname"))
                : no.equals(m.get("identityno")) && (cert.isEmpty() || cert.equals(m.get("identitytype"))));
        require(c != null, NO_ACCOUNT, "账户不存在，请检查登录信息");
        require(s(f, "password").equals(c.get("tradepassword")), BAD_PASSWORD, "交易密码错误");
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, c.get("custno"));
        JsonObject r = ok("登录成功");
        r.addProperty("sessionkey", key);
        return r;
    }

    private JsonObject userInfo(Map<String, String> c) {
        JsonObject r = ok("");
        for (String k : new String[] {"custno", "customerappellation", "handset", "email", "fundacco",
                "riskability", "riskexpired", "sex", "zipcode", "communicationaddr", "invalidate"})
            r.addProperty(k, c.getOrDefault(k, ""));
        r.addProperty("idtype", c.get("identitytype"));
        r.addProperty("idno", c.get("identityno"));
        r.addProperty("custkind", "1");
        return r;
    }

    private static void needsRisk(Map<String, String> c) {
        require(!c.getOrDefault("riskability", "").isEmpty(), NEEDS_RISK, "您需要进行风险评估");
    }

    private JsonObject questionnaire(Map<String, String> c) {
        Map<String, String> mine = riskAnswers.getOrDefault(c.get("custno"), Map.of());
        JsonArray list = new JsonArray();
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject(), o = new JsonObject();
            String qno = q.get("qno").getAsString();
            o.addProperty("myanswer", mine.getOrDefault("Q" + qno, ""));
            o.addProperty("qanswer", "");
            o.addProperty("qno", qno);
            o.add("qtitle", q.get("qtitle"));
            JsonArray items = new JsonArray();
            for (JsonElement i : q.getAsJsonArray("qitem")) {
                JsonObject item = new JsonObject();
                item.add("itemtitle", i.getAsJsonObject().get("itemtitle"));
                item.add("itemvalue", i.getAsJsonObject().get("itemvalue"));
                items.add(item);
            }
            o.add("qitem", items);
            list.add(o);
        }
        JsonObject r = ok("");
        r.add("risklist", list);
        return r;
    }

    /** Scores the answers (Q<qno>=<itemvalue>) and maps the score onto risk levels 1 to 5. */
    private JsonObject evaluate(Map<String, String> c, Map<String, String> f) {
        Map<String, String> mine = new HashMap<>();
        int score = 0, min = 0, max = 0;
        for (JsonElement e : questions) {
            String key = "Q" + e.getAsJsonObject().get("qno").getAsString(), answer = s(f, key);
            int low = Integer.MAX_VALUE, high = 0, got = -1;
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("qitem")) {
                int points = i.getAsJsonObject().get("score").getAsInt();
                low = Math.min(low, points);
                high = Math.max(high, points);
                if (answer.equals(i.getAsJsonObject().get("itemvalue").getAsString()))
                    got = points;
            }
            require(got >= 0, BAD_INPUT, "请完成全部风险评估题目");
            mine.put(key, answer);
            score += got;
            min += low;
            max += high;
        }
        String level = String.valueOf(1 + (score - min) * 5 / (max - min + 1));
        riskAnswers.put(c.get("custno"), mine);
        c.put("riskability", level);
        c.put("riskexpired", LocalDate.now().plusYears(2).format(DateTimeFormatter.BASIC_ISO_DATE));
        JsonObject r = ok("风险评估完成");
        r.addProperty("questionpoint", String.valueOf(score));
        r.addProperty("riskability", level);
        return r;
    }

    // ---- SMS codes (printed in place of the SMS gateway) ----

    private String sms(String mobile) {
        require(mobile.matches("1\\d{10}"), BAD_INPUT, "请输入正确的手机号码");
        lastSmsCode = String.format("%06d", random.nextInt(1000000));
        System.out.println("[FundServer] SMS to " + mobile + ": 您的验证码是" + lastSmsCode);
        return lastSmsCode;
    }

    private JsonObject sendSms(Map<String, String> f) {
        smsCodes.put(s(f, "identityno") + "/" + s(f, "mobile"), sms(s(f, "mobile")));
        return ok("验证码已发送，请注意查收短信");
    }

    private JsonObject checkSms(Map<String, String> f) {
        return checkCode(s(f, "identityno") + "/" + s(f, "mobile"), s(f, "authcode"));
    }

    private JsonObject checkCode(String key, String typed) {
        String code = smsCodes.get(key);
        require(code != null, BAD_CODE, "请先获取短信验证码");
        require(code.equals(typed), BAD_CODE, "短信验证码错误");
        smsCodes.remove(key);
        return ok("验证成功");
    }

    private JsonObject sendBankSms(Map<String, String> f) {
        require(!s(f, "bankacco").isEmpty(), BAD_INPUT, "请输入银行卡号");
        String serial = serial(), session = "BS" + (++seq);
        smsCodes.put("bank/" + serial + "/" + session, sms(s(f, "mobile")));
        JsonObject r = ok("验证码已发送，请注意查收短信");
        r.addProperty("banksessionid", session);
        r.addProperty("accoreqserial", serial);
        return r;
    }

    private JsonObject checkBankSms(Map<String, String> f) {
        JsonObject r = checkCode("bank/" + s(f, "accoreqserial") + "/" + s(f, "banksessionid"), s(f, "smspassword"));
        r.addProperty("bankreturnpacket", "");
        return r;
    }

    // ---- account opening, cards, UnionPay orders ----

    private JsonObject openAccount(Map<String, String> f) {
        String name = s(f, "customerappellation"), idType = s(f, "identitytype"), idNo = s(f, "identityno");
        require(!name.isEmpty() && !idType.isEmpty() && !idNo.isEmpty() && !s(f, "handset").isEmpty()
                && !bankacco(f).isEmpty(), BAD_INPUT, "请填写完整的开户信息");
        require(!s(f, "tradepassword").isEmpty(), BAD_INPUT, "请设置交易密码");
        require(first(customers, m -> idNo.equals(m.get("identityno")) && idType.equals(m.get("identitytype"))) == null,
                DUPLICATE, "该证件已开户，请直接登录");
        Map<String, String> c = record("custno", String.format("C%06d", ++seq), "customerappellation", name,
                "identitytype", idType, "identityno", idNo, "fundacco", String.format("F%06d", ++seq),
                "nickname", "", "tradepassword", s(f, "tradepassword"), "handset", s(f, "handset"),
                "email", s(f, "email"), "riskability", "", "riskexpired", "", "sex", "",
                "zipcode", s(f, "zipcode"), "communicationaddr", s(f, "communicationaddr"), "invalidate", s(f, "invalidate"));
        Map<String, String> a = newAccount(c, f);
        customers.add(c);
        messages.add(0, record("fundacco", c.get("fundacco"), "id", "M" + (++seq), "title", "开户成功",
                "content", "尊敬的" + name + "，您的基金账户" + c.get("fundacco") + "已开立，欢迎使用。",
                "publishtime", today(), "read", "false"));
        JsonObject r = ok("开户成功");
        r.addProperty("custno", c.get("custno"));
        r.addProperty("tradeacco", a.get("tradeacco"));
        r.addProperty("fundacco", c.get("fundacco"));
        return r;
    }

    private JsonObject openAccountPaid(Map<String, String> f) {
        Map<String, String> order = paidOrder(f, false, null);
        JsonObject r = openAccount(f);
        order.put("used", "true");
        return r;
    }

    private JsonObject bindCard(Map<String, String> c, Map<String, String> f) {
        Map<String, String> a = newAccount(c, f);
        JsonObject r = ok("绑卡成功");
        for (String k : new String[] {"bankacco", "bankserial", "capitalmode", "tradeacco"})
            r.addProperty(k, a.get(k));
        return r;
    }

    private JsonObject bindCardPaid(Map<String, String> c, Map<String, String> f) {
        Map<String, String> order = paidOrder(f, true, c);
        JsonObject r = bindCard(c, f);
        order.put("used", "true");
        return r;
    }

    /** A new trade account of the customer, bound to the card in the form (bank from C001). */
    private Map<String, String> newAccount(Map<String, String> c, Map<String, String> f) {
        String acco = bankacco(f);
        Map<String, String> bank = find(banks, "bankserial", s(f, "bankserial"));
        require(!acco.isEmpty(), BAD_INPUT, "请输入银行卡号");
        require(bank != null, BAD_INPUT, "暂不支持该银行");
        require(first(accounts(c), a -> acco.equals(a.get("bankacco"))) == null, DUPLICATE, "该银行卡已绑定");
        Map<String, String> a = record("tradeacco", String.format("T%04d", ++seq), "fundacco", c.get("fundacco"),
                "bankname", bank.get("bankname"), "bankacco", acco, "bankserial", bank.get("bankserial"),
                "capitalmode", bank.get("capitalmode"));
        tradeAccounts.add(a);
        return a;
    }

    private static String bankacco(Map<String, String> f) {
        return s(f, "bankacco").replace(" ", "");
    }

    private JsonObject createOrder(Map<String, String> f) {
        boolean binding = "BINDBANKCARD".equals(s(f, "busintype"));
        Map<String, String> c = null;
        if (binding || !s(f, "sessionkey").isEmpty()) {
            c = find(customers, "custno", sessions.get(s(f, "sessionkey")));
            require(c != null, NO_SESSION, "登录已超时，请重新登录");
        }
        require(!bankacco(f).isEmpty() && !s(f, "identityno").isEmpty(), BAD_INPUT, "请填写完整的银行卡信息");
        String id = serial(), time = today() + LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss"));
        String characterCode = String.format("%08X", random.nextInt());
        orders.put(id, record("merOrderId", id, "merOrderTime", time, "busintype", s(f, "busintype"),
                "bankacco", bankacco(f), "fundacco", c == null ? "" : c.get("fundacco"), "paid", "false", "used", "false"));
        lastOrderId = id;
        JsonObject r = ok("");
        r.addProperty("merId", merId);
        r.addProperty("merOrderId", id);
        r.addProperty("merOrderTime", time);
        r.addProperty("charactercode", characterCode);
        r.addProperty("sign", sha1(merId + id + time + characterCode));
        return r;
    }

    /** The form's UnionPay order, checked to be paid, unused and for this card and purpose. */
    private Map<String, String> paidOrder(Map<String, String> f, boolean binding, Map<String, String> c) {
        Map<String, String> o = orders.get(s(f, "merOrderId"));
        require(o != null && binding == "BINDBANKCARD".equals(o.get("busintype"))
                && (c == null || c.get("fundacco").equals(o.get("fundacco"))), BAD_ORDER, "银联订单不存在");
        require(o.get("bankacco").equals(bankacco(f)), BAD_ORDER, "银行卡号与银联订单不符");
        require(!"true".equals(o.get("used")), BAD_ORDER, "该银联订单已使用");
        require("true".equals(o.get("paid")), UNPAID, "银联支付尚未完成，请完成支付后再提交");
        return o;
    }

    private static String sha1(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- holdings and trades ----

    private List<Map<String, String>> accounts(Map<String, String> c) {
        return where(tradeAccounts, a -> c.get("fundacco").equals(a.get("fundacco")));
    }

    private Map<String, String> account(String tradeacco) {
        return find(tradeAccounts, "tradeacco", tradeacco);
    }

    private Map<String, String> account(Map<String, String> c, String tradeacco) {
        Map<String, String> a = first(accounts(c), m -> m.get("tradeacco").equals(tradeacco));
        require(a != null, NO_ACCOUNT, "交易账号不存在");
        return a;
    }

    private Map<String, String> holding(Map<String, String> a) {
        Map<String, String> h = find(holdings, "tradeacco", a.get("tradeacco"));
        if (h == null)
            holdings.add(h = record("tradeacco", a.get("tradeacco"), "share", "0.00", "unpaidincome", "0.00"));
        return h;
    }

    /** Lists the trade accounts that hold shares of the cash fund. */
    private JsonObject holdingList(Map<String, String> c) {
        List<Map<String, String>> list = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, String> a : accounts(c)) {
            Map<String, String> h = find(holdings, "tradeacco", a.get("tradeacco"));
            if (h == null || new BigDecimal(h.get("share")).signum() == 0)
                continue;
            BigDecimal share = new BigDecimal(h.get("share")), income = new BigDecimal(h.get("unpaidincome"));
            total = total.add(share).add(income);
            list.add(record("tradeacco", a.get("tradeacco"), "fundacco", c.get("fundacco"),
                    "fundcode", fund.get("fundcode"), "fundname", fund.get("fundname"), "sharetype", fund.get("sharetype"),
                    "bankname", a.get("bankname"), "bankacco", a.get("bankacco"), "currentremainshare", money(share),
                    "usableremainshare", money(share), "freezeremainshare", "0.00", "tfreezeremainshare", "0.00",
                    "expireshares", "0.00", "unpaidincome", money(income), "marketvalue", money(share),
                    "pernetvalue", fund.get("pernetvalue"), "navdate", day(0), "melonmethod", "1",
                    "agencyno", "", "agencytype", "D", "ftmaxsharelimit", "", "sharekind", ""));
        }
        JsonObject r = ok("");
        r.addProperty("totalcapital", money(total));
        return list(r, "returnlist", list);
    }

    private JsonObject buyAccounts(Map<String, String> c) {
        JsonArray items = new JsonArray();
        for (Map<String, String> a : accounts(c)) {
            JsonObject item = new JsonObject(), mode = new JsonObject();
            item.addProperty("tradeacco", a.get("tradeacco"));
            item.addProperty("bankname", a.get("bankname"));
            item.addProperty("bankacco", a.get("bankacco"));
            item.addProperty("capicalmode", a.get("capitalmode"));
            mode.addProperty("key", "01");
            mode.addProperty("value", "银行卡支付");
            JsonArray modes = new JsonArray();
            modes.add(mode);
            item.add("detailcapitalmode", modes);
            items.add(item);
        }
        JsonObject r = ok("");
        r.addProperty("issupmoneyfund", "1");
        r.addProperty("moneycapBusinFlag", "022");
        r.add("items", items);
        return r;
    }

    private JsonObject deposit(Map<String, String> c, Map<String, String> f) {
        needsRisk(c);
        Map<String, String> a = account(c, s(f, "tradeacco"));
        BigDecimal sum = amount(s(f, "applysum"), false);
        Map<String, String> h = holding(a);
        h.put("share", money(new BigDecimal(h.get("share")).add(sum)));
        Map<String, String> t = trade(a, "022", "存入", money(sum), "");
        JsonObject r = ok("存入申请已受理");
        r.addProperty("applyserial", t.get("applyserial"));
        r.addProperty("bankurl", "");
        r.addProperty("capitalmode", a.get("capitalmode"));
        r.add("form", new JsonArray());
        return r;
    }

    private JsonObject withdraw(Map<String, String> c, Map<String, String> f) {
        needsRisk(c);
        Map<String, String> a = account(c, s(f, "tradeacco"));
        BigDecimal sum = amount(s(f, "applysum"), false);
        take(holding(a), sum, "取现金额超过可用份额");
        String name = "3".equals(s(f, "saleway")) ? "实时取现" : "普通取现";
        Map<String, String> t = trade(a, "036", name, money(sum), money(sum));
        JsonObject r = ok("取现申请已受理");
        r.addProperty("applyserial", t.get("applyserial"));
        return r;
    }

    private static void take(Map<String, String> h, BigDecimal sum, String refusal) {
        BigDecimal usable = new BigDecimal(h.get("share"));
        require(sum.compareTo(usable) <= 0, NOT_ENOUGH, refusal + "（可用" + money(usable) + "元）");
        h.put("share", money(usable.subtract(sum)));
    }

    /** Records a trade request (newest first), as S003 lists it. */
    private Map<String, String> trade(Map<String, String> a, String businflag, String name, String sum, String share) {
        Map<String, String> t = record("applyserial", serial(), "tradeacco", a.get("tradeacco"),
                "fundacco", a.get("fundacco"), "businflag", businflag, "businflagStr", name, "applydate", today(),
                "applytime", LocalTime.now().format(DateTimeFormatter.ofPattern("HHmmss")), "applysum", sum, "applyshare", share);
        trades.add(0, complete(t, a));
        return t;
    }

    private Map<String, String> complete(Map<String, String> t, Map<String, String> a) {
        t.putAll(record("fundcode", fund.get("fundcode"), "fundname", fund.get("fundname"),
                "shaaretype", fund.get("sharetype"), "bankname", a.get("bankname"), "bankacco", a.get("bankacco"),
                "occurbankno", a.get("bankserial"), "occurbankacco", a.get("bankacco"), "confirmflag", "1",
                "confirmstat", "已确认", "kkstat", "1", "explain", ""));
        return t;
    }

    private JsonObject tradeList(Map<String, String> c, Map<String, String> f) {
        List<Map<String, String>> mine = where(trades, t -> c.get("fundacco").equals(t.get("fundacco")));
        JsonObject r = ok("");
        r.addProperty("totalrecords", String.valueOf(mine.size()));
        return list(r, "returnlist", page(mine, s(f, "pageno"), s(f, "applyrecordno")));
    }

    private JsonObject dividendList(Map<String, String> c, Map<String, String> f) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> d : dividends) {
            Map<String, String> a = account(d.get("tradeacco"));
            if (a != null && c.get("fundacco").equals(a.get("fundacco")))
                mine.add(record("tradeacco", a.get("tradeacco"), "fundacco", a.get("fundacco"),
                        "fundcode", fund.get("fundcode"), "fundname", fund.get("fundname"), "sharetype", fund.get("sharetype"),
                        "bankname", a.get("bankname"), "bankacco", a.get("bankacco"),
                        "enrolldate", d.get("enrolldate"), "confirmdate", d.get("confirmdate"),
                        "bonustotalsum", d.get("bonustotalsum"), "factbonussum", d.get("bonustotalsum"),
                        "bonusshare", d.get("bonustotalsum"), "netvalue", fund.get("pernetvalue"),
                        "melonmethod", "1", "melonmethodStr", "红利再投", "balancecoin", "156",
                        "taconfirmserial", d.get("taconfirmserial")));
        }
        JsonObject r = ok("");
        r.addProperty("totalrecords", String.valueOf(mine.size()));
        return list(r, "returnlist", page(mine, s(f, "pageno"), s(f, "applyrecordno")));
    }

    // ---- yields ----

    /** Day i of the yield history counted back from yesterday, as yyyyMMdd. */
    private static String day(int i) {
        return LocalDate.now().minusDays(i + 1).format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** hf_incomeratio = 万份收益, hx_f_incomeratio = 七日年化 (as FundsEarningsActivity charts them). */
    private Map<String, String> yieldRow(int i) {
        Map<String, String> y = yields.get(i % yields.size());
        return record("fundcode", fund.get("fundcode"), "fundname", fund.get("fundname"), "fundstate", "0",
                "navdate", day(i), "valdate", day(i), "hf_incomeratio", y.get("income"),
                "hx_f_incomeratio", y.get("ratio"), "income", y.get("income"), "incomeratio", y.get("ratio"),
                "pernetvalue", fund.get("pernetvalue"), "sharetype", fund.get("sharetype"));
    }

    private JsonObject yieldHistory(Map<String, String> f) {
        LocalDate from = LocalDate.now().minusMonths(number(s(f, "monthno"), 1));
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; !LocalDate.now().minusDays(i + 1).isBefore(from); i++)
            rows.add(yieldRow(i));
        JsonObject r = ok("");
        r.addProperty("totalrecords", String.valueOf(rows.size()));
        return list(r, "returnlist", page(rows, s(f, "pageno"), s(f, "applyrecordno")));
    }

    // ---- repayment cards and repayments ----

    private List<Map<String, String>> repayCards(Map<String, String> c) {
        return where(repayCards, p -> c.get("fundacco").equals(p.get("fundacco")));
    }

    private JsonObject repayCardList(Map<String, String> c, Map<String, String> f) {
        String type = s(f, "paymentcardtype"), state = s(f, "paymentcardstate");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> p : repayCards(c))
            if ((type.isEmpty() || type.equals(p.get("paymentcardtype"))) && (state.isEmpty() || state.equals(p.get("state")))) {
                Map<String, String> row = record("backfalg", "0", "capitalmode", "", "detailcapitalmode", "",
                        "tradeacco", "", "handset", c.get("handset"), "bankidtype", c.get("identitytype"),
                        "bankidcard", c.get("identityno"), "explain", "");
                row.putAll(p);
                list.add(row);
            }
        return list(ok(""), "returnlist", list);
    }

    private JsonObject manageRepayCard(Map<String, String> c, Map<String, String> f) {
        String op = s(f, "paytoopratype");
        if (op.equals("1")) {
            Map<String, String> p = first(repayCards(c), m -> m.get("paymentaccono").equals(s(f, "paymentaccono")));
            require(p != null, NO_ACCOUNT, "该银行卡不存在");
            repayCards.remove(p);
            return ok("删除成功");
        }
        require(op.equals("0"), BAD_INPUT, "不支持的操作类型");
        String acco = s(f, "paymentbankacco").replace(" ", ""), type = s(f, "paymentcardtype");
        Map<String, String> bank = find(repayBanks, "bankserial", s(f, "paymentbankno"));
        require(bank != null, BAD_INPUT, "请选择银行");
        require(!acco.isEmpty() && !s(f, "paymentnameinbank").isEmpty(), BAD_INPUT, "请填写完整的银行卡信息");
        require(type.equals("1") || type.equals("2"), BAD_INPUT, "银行卡类型错误");
        require(first(repayCards(c), m -> acco.equals(m.get("bankacco")) && type.equals(m.get("paymentcardtype"))) == null,
                DUPLICATE, "该银行卡已添加");
        repayCards.add(record("paymentaccono", "P" + (++seq), "fundacco", c.get("fundacco"), "paymentcardtype", type,
                "bankserial", bank.get("bankserial"), "bankname", bank.get("bankname"), "bankfullname", bank.get("bankname"),
                "bankacco", acco, "bankacconame", s(f, "paymentnameinbank"), "paymentnameinbank", s(f, "paymentnameinbank"),
                "state", "0", "defaultflag", s(f, "defaultflag"), "explain", s(f, "explain")));
        return ok("添加成功");
    }

    private JsonObject repay(Map<String, String> c, Map<String, String> f) {
        needsRisk(c);
        Map<String, String> a = account(c, s(f, "tradeacco"));
        Map<String, String> p = first(repayCards(c), m -> m.get("paymentaccono").equals(s(f, "paymentaccono")));
        require(p != null, NO_ACCOUNT, "还款银行卡不存在");
        BigDecimal sum = amount(s(f, "amount"), false);
        take(holding(a), sum, "还款金额超过可用份额");
        String use = s(f, "redeemuseflag");
        Map<String, String> t = trade(a, "098", use.equals("1") ? "还贷款" : use.equals("2") ? "跨行转账" : "信用卡还款",
                money(sum), money(sum));
        repayRecords.add(0, record("requestno", t.get("applyserial"), "fundacco", c.get("fundacco"),
                "requestdate", today(), "acceptdate", today(), "balance", money(sum), "paymentstate", "处理中",
                "useflag", use, "tradeacco", a.get("tradeacco"), "capitalmode", a.get("capitalmode"), "paymenttype", "",
                "bankserial", a.get("bankserial"), "bankacco", a.get("bankacco"), "bankfullname", a.get("bankname"),
                "nameinbank", c.get("customerappellation"), "paymentaccono", p.get("paymentaccono"),
                "paymentbankserial", p.get("bankserial"), "paymentbankacco", p.get("bankacco"),
                "paymentnameinbank", p.get("paymentnameinbank"), "paymentbankfullname", p.get("bankfullname"),
                "paymentcardtype", p.get("paymentcardtype"), "paymentidentitytype", c.get("identitytype"),
                "paymentidentityno", c.get("identityno"), "paymentdate", "", "senddate", today(),
                "otherserialno", "", "errorno", "", "errormsg", ""));
        JsonObject r = ok("还款申请已受理");
        r.addProperty("applyserial", t.get("applyserial"));
        r.addProperty("requestdate", today());
        return r;
    }

    private JsonObject repayRecordList(Map<String, String> c, Map<String, String> f) {
        String no = s(f, "requestno"), from = s(f, "startdate"), to = s(f, "enddate"), type = s(f, "paymentcardtype"),
                state = s(f, "paymentstate");
        List<Map<String, String>> rows = where(repayRecords, m -> c.get("fundacco").equals(m.get("fundacco"))
                && (no.isEmpty() || no.equals(m.get("requestno"))) && (type.isEmpty() || type.equals(m.get("paymentcardtype")))
                && (state.isEmpty() || state.equals(m.get("paymentstate")))
                && (from.isEmpty() || m.get("requestdate").compareTo(from) >= 0)
                && (to.isEmpty() || m.get("requestdate").compareTo(to) <= 0));
        JsonObject r = ok("");
        r.addProperty("totalrecords", String.valueOf(rows.size()));
        return list(r, "returnlist", page(rows, s(f, "pageno"), s(f, "applyrecordno")));
    }

    // ---- sweep plans (余额理财) ----

    private JsonObject createPlan(Map<String, String> c, Map<String, String> f) {
        needsRisk(c);
        Map<String, String> a = account(c, s(f, "tradeacco"));
        require(Set.of("0", "1", "2").contains(s(f, "cycleunit")) && !s(f, "jyzq").isEmpty() && !s(f, "jyrq").isEmpty(),
                BAD_INPUT, "请选择扣款周期");
        BigDecimal min = amount(s(f, "minbalance"), true), max = amount(s(f, "maxcharge"), false);
        String xyh = "XY" + (++seq);
        Map<String, String> plan = record("xyh", xyh, "xybm", xyh, "applyserial", serial(), "fundacco", c.get("fundacco"),
                "tradeacco", a.get("tradeacco"), "bankname", a.get("bankname"), "bankacco", a.get("bankacco"),
                "capitalmode", a.get("capitalmode"), "cycleunit", s(f, "cycleunit"), "jyzq", s(f, "jyzq"),
                "jyrq", s(f, "jyrq"), "delayday", s(f, "delayday"), "minbalance", money(min), "maxcharge", money(max),
                "state", "A", "fundcode", fund.get("fundcode"), "fundname", fund.get("fundname"),
                "sharetype", fund.get("sharetype"), "zzrq", today());
        plans.add(plan);
        JsonObject r = ok("余额理财签约成功");
        r.addProperty("xyh", xyh);
        r.addProperty("applyserial", plan.get("applyserial"));
        return r;
    }

    private List<Map<String, String>> activePlans(Map<String, String> c) {
        return where(plans, p -> c.get("fundacco").equals(p.get("fundacco")) && !"H".equals(p.get("state")));
    }

    private JsonObject planList(Map<String, String> c, Map<String, String> f) {
        List<Map<String, String>> mine = activePlans(c);
        JsonObject r = ok("");
        r.addProperty("totalrecords", String.valueOf(mine.size()));
        return list(r, "returnlist", page(mine, s(f, "pageno"), s(f, "applyrecordno")));
    }

    private JsonObject endPlan(Map<String, String> c, Map<String, String> f) {
        Map<String, String> p = first(activePlans(c), m -> m.get("xyh").equals(s(f, "xyh")));
        require(p != null, NO_ACCOUNT, "余额理财协议不存在");
        p.put("state", s(f, "state").isEmpty() ? "H" : s(f, "state"));
        JsonObject r = ok("协议已终止");
        r.addProperty("applyserial", serial());
        return r;
    }

    // ---- news, messages, feedback, devices, update ----

    private JsonObject articles(Map<String, String> f) {
        List<Map<String, String>> items = new ArrayList<>();
        for (Map<String, String> a : page(articles, s(f, "pageno"), s(f, "pagesize")))
            items.add(record("title", a.get("title"), "content", a.get("content"), "weburl", url() + "/news/" + a.get("id"),
                    "publishtime", a.get("publishtime")));
        JsonObject r = ok("");
        r.addProperty("totalCount", String.valueOf(articles.size()));
        return list(r, "items", items);
    }

    private JsonObject messageList(Map<String, String> c, Map<String, String> f) {
        List<Map<String, String>> mine = where(messages, m -> c.get("fundacco").equals(m.get("fundacco")));
        JsonObject r = ok("");
        r.addProperty("totalCount", mine.size());
        r.addProperty("isNew", String.valueOf(first(mine, m -> !"true".equals(m.get("read"))) != null));
        List<Map<String, String>> shown = page(mine, s(f, "pageindex"), s(f, "pagesize"));
        return list(r, "xMessageList", pick(shown, "id", "title", "content", "publishtime"));
    }

    private JsonObject readMessage(Map<String, String> c, Map<String, String> f) {
        Map<String, String> m = first(messages,
                x -> c.get("fundacco").equals(x.get("fundacco")) && x.get("id").equals(s(f, "messageid")));
        require(m != null, NO_ACCOUNT, "消息不存在");
        m.put("read", "true");
        return ok("");
    }

    private JsonObject feedback(Map<String, String> f) {
        require(!s(f, "content").isEmpty(), BAD_INPUT, "请输入留言内容");
        feedbacks.add(record("username", s(f, "username"), "email", s(f, "email"), "title", s(f, "title"),
                "content", s(f, "content"), "fundnum", s(f, "fundnum"), "tel", s(f, "tel"), "date", today()));
        return ok("留言成功");
    }

    private JsonObject device(Map<String, String> f) {
        require(!s(f, "udid").isEmpty(), BAD_INPUT, "设备标识为空");
        devices.put(s(f, "udid"), record("udid", s(f, "udid"), "devicetype", s(f, "devicetype"), "version", s(f, "version"),
                "clientVerion", s(f, "clientVerion"), "useridtype", s(f, "useridtype"), "userid", s(f, "userid"),
                "devicetoken", s(f, "devicetoken")));
        return ok("");
    }

    private JsonObject update() {
        JsonObject data = new JsonObject(), r = ok("");
        data.addProperty("app_type", "android");
        data.addProperty("version", version);
        data.addProperty("upmessage", upmessage);
        data.addProperty("app_url", url() + APK_PATH);
        r.add("data", data);
        return r;
    }

    // ---- helpers ----

    private static String s(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static Map<String, String> record(String... keysAndValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            m.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        return m;
    }

    private static Map<String, String> first(List<Map<String, String>> list, Predicate<Map<String, String>> test) {
        for (Map<String, String> m : list)
            if (test.test(m))
                return m;
        return null;
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        return value == null ? null : first(list, m -> value.equals(m.get(key)));
    }

    private static List<Map<String, String>> where(List<Map<String, String>> list, Predicate<Map<String, String>> test) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list)
            if (test.test(m))
                out.add(m);
        return out;
    }

    private static List<Map<String, String>> pick(List<Map<String, String>> list, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : list) {
            Map<String, String> o = new LinkedHashMap<>();
            for (String k : keys)
                o.put(k, m.getOrDefault(k, ""));
            out.add(o);
        }
        return out;
    }

    private JsonObject list(JsonObject r, String key, List<Map<String, String>> list) {
        r.add(key, gson.toJsonTree(list));
        return r;
    }

    /** Page pageno (1-based) of the given size; an empty list past the end. */
    private static <T> List<T> page(List<T> all, String pageno, String size) {
        int n = number(size, 0);
        if (n <= 0)
            n = Math.max(all.size(), 1);
        int from = (number(pageno, 1) - 1) * n;
        if (from < 0 || from >= all.size())
            return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + n)));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static BigDecimal amount(String text, boolean zeroAllowed) {
        try {
            BigDecimal a = new BigDecimal(text);
            if ((a.signum() > 0 || zeroAllowed && a.signum() == 0) && a.scale() <= 2)
                return a;
        } catch (RuntimeException e) {
            // refused below
        }
        throw new Refused(BAD_INPUT, "请输入正确的金额");
    }

    private static String money(BigDecimal a) {
        return a.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String today() {
        return LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    }

    private String serial() {
        return today() + String.format("%06d", ++seq);
    }
}
