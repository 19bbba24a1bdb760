/*
 * Stand-in backend (see BackendServer): the in-memory state (merchants, cards, orders, profits,
 * red packets, messages, SMS codes) and the content read from data.json, with the rules that
 * tie them together: signatures, team relations, balances, fees and what a paid order changes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.base.kit.AppTools;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

class Store {

    static class Merchant {
        String merchId, password, merchName = "", status = "01", level = "1", referrer = "", branchNo = "";
        String inviteCode = "", createTime, remark = "", legalPersonName = "", idCard = "", telNo = "";
        String acctNo = "", acctName = "", bankName = "", bankNo = "", settlePhone = "";
        String address = "", ykStatus = "02", imPassword = "", licenseType = "";
        boolean agent;
        BackendServer.Img avatar;
        int avatarVersion;
        final Map<String, BackendServer.Img> photos = new TreeMap<>();
        final List<Card> cards = new ArrayList<>();
        final List<Tip> tips = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
        final List<Msg> pushes = new ArrayList<>();
        final List<String[]> cardApplications = new ArrayList<>();
        final Deque<String> serviceTimes = new ArrayDeque<>();
        PosApply pos;
    }

    static class Card {
        String acctNo, phoneNo, cardType, cardDesc = "银行卡", cardLogo = "", bindDate;
    }

    static class Tip {
        String id, status = "01", amt, createTime;
    }

    static class Msg {
        String title, content, time;

        Msg(String title, String content, String time) {
            this.title = title;
            this.content = content;
            this.time = time;
        }
    }

    static class Order {
        String orderId, merchId, serviceId, busCode = "", amt, fee = "0.00", pan = "", phoneNo = "", goods = "";
        String time, chnlNo = "", resultCode = "00", result = "交易处理中";
    }

    static class Profit {
        String owner, account, serviceId, serviceName, fromId, from, amt, time;
    }

    static class PosApply {
        String chnlNo, applyType, applyName, phoneNo, applyAddress, email, orderId, payAmt, applyDesc, applyImg;
        String status = "00", chnlMerchNo = "", chnlMerchPwd = "", courierOrderId = "", courierCompany = "";
    }

    static class Sms {
        String phone, code, orderId = "", acctNo = "", chnlNo = "", chnlType = "";
        long until;
    }

    final JsonObject data;
    final Map<String, Merchant> merchants = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Profit> profits = new ArrayList<>();
    final Map<String, Sms> sms = new LinkedHashMap<>();
    final Random random = new Random();
    private int seq = 1000;

    Store() {
        data = loadData();
        for (JsonElement e : arr("merchants")) seed(e.getAsJsonObject());
    }

    /** data.json: the file named by -Dbackend.data, else the class path copy, else stubs/backend/data.json. */
    private static JsonObject loadData() {
        try {
            String file = System.getProperty("backend.data");
            if (file != null) return parse(Files.newInputStream(Paths.get(file)));
            InputStream in = Store.class.getResourceAsStream("/backend/data.json");
            if (in != null) return parse(in);
            Path local = Paths.get("stubs", "backend", "data.json");
            return parse(Files.newInputStream(local));
        } catch (Exception e) {
            throw new IllegalStateException("backend: data.json not found", e);
        }
    }

    private static JsonObject parse(InputStream in) throws java.io.IOException {
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private void seed(JsonObject o) {
        Merchant m = new Merchant();
        m.merchId = str(o, "merchId");
        m.password = str(o, "password");
        m.merchName = str(o, "merchName");
        m.status = str(o, "status");
        m.remark = str(o, "remark");
        m.level = str(o, "merchLevel");
        m.referrer = str(o, "referrer");
        m.agent = o.has("agent") && o.get("agent").getAsBoolean();
        m.branchNo = str(o, "branchNo");
        m.inviteCode = str(o, "inviteCode");
        m.createTime = str(o, "createTime");
        m.legalPersonName = str(o, "legalPersonName");
        m.idCard = str(o, "idCard");
        m.telNo = m.merchId;
        m.acctNo = str(o, "acctNo");
        m.acctName = str(o, "acctName");
        m.bankName = str(o, "bankName");
        m.bankNo = str(o, "bankNo");
        m.settlePhone = m.merchId;
        m.imPassword = AppTools.appEncrypt("im" + m.merchId).substring(0, 8);
        if (o.has("tips")) {
            for (JsonElement t : o.getAsJsonArray("tips")) {
                Tip tip = newTip(m, str(t.getAsJsonObject(), "amt"));
                tip.status = str(t.getAsJsonObject(), "status");
            }
        }
        merchants.put(m.merchId, m);
    }

    // ---- content ----

    JsonArray arr(String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    String text(String key) {
        return data.has(key) ? data.get(key).getAsString() : "";
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject service(String id) {
        return find("services", "id", id);
    }

    String serviceName(String id) {
        JsonObject s = service(id);
        return s == null ? id : str(s, "name");
    }

    /** Fee rate (per cent, or a flat amount for "flat" services) of a service at a level; "" if it has none. */
    String fee(String level, String serviceId) {
        JsonObject s = service(serviceId);
        if (s != null && s.has("feeOf")) s = service(str(s, "feeOf"));
        if (s == null || !s.has("fee")) return "";
        JsonArray fees = s.getAsJsonArray("fee");
        int i = Math.max(0, Math.min(fees.size() - 1, parseInt(level, 1) - 1));
        return fees.get(i).getAsString();
    }

    /** The fee an order of amt pays: amt x rate %, rounded to cents. */
    String orderFee(String level, String serviceId, String amt) {
        String rate = fee(level, serviceId);
        if (rate.isEmpty()) return "0.00";
        return money(dec(amt).multiply(dec(rate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
    }

    /** Absolute URL of a data-file link: kept when it has a scheme, else put under the server. */
    static String url(String base, String link) {
        if (link == null || link.isEmpty() || link.contains("://")) return link == null ? "" : link;
        return base + (link.startsWith("/") ? link.substring(1) : link);
    }

    // ---- merchants ----

    Merchant merchant(String merchId) {
        Merchant m = merchants.get(merchId == null ? "" : merchId.trim());
        if (m == null) throw new BackendServer.Refuse("01", "商户不存在");
        return m;
    }

    /** The merchant of merchId after checking sign = appEncrypt(merchId + time) for a time near now, dateTime or an issued service time. */
    Merchant signed(BackendServer.Req r) {
        Merchant m = merchant(r.need("merchId"));
        String sign = r.s("sign");
        if (sign.isEmpty()) throw new BackendServer.Refuse("98", "签名错误");
        if (sign.equals(AppTools.appEncrypt(m.merchId + r.s("dateTime")))) return m;
        for (String t : m.serviceTimes) {
            if (sign.equals(AppTools.appEncrypt(m.merchId + t))) return m;
        }
        long now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        for (long s = -900; s <= 120; s++) {
            if (sign.equals(AppTools.appEncrypt(m.merchId + f.format(new Date(now + s * 1000))))) return m;
        }
        throw new BackendServer.Refuse("98", "签名错误，请重新登录");
    }

    /** Checks sign = appEncrypt(concatenation of parts), as the app signs payment and card fields. */
    static void checkSign(BackendServer.Req r, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) sb.append(p);
        if (!AppTools.appEncrypt(sb.toString()).equals(r.s("sign"))) {
            throw new BackendServer.Refuse("98", "签名错误");
        }
    }

    /** A new service time for the signatures, remembered per merchant. */
    String issueServiceTime(Merchant m) {
        String t = now14();
        m.serviceTimes.addFirst(t);
        while (m.serviceTimes.size() > 5) m.serviceTimes.removeLast();
        return t;
    }

    Merchant register(String phone, String password, String name, String referrer) {
        Merchant m = new Merchant();
        m.merchId = phone;
        m.password = password;
        m.merchName = name.isEmpty() ? phone : name;
        m.telNo = phone;
        m.createTime = nowStr();
        m.imPassword = AppTools.appEncrypt("im" + phone).substring(0, 8);
        Merchant ref = merchants.get(referrer);
        if (ref != null) {
            m.referrer = ref.merchId;
            m.branchNo = ref.branchNo;
            JsonObject gift = data.has("redPacket") ? data.getAsJsonObject("redPacket") : null;
            if (gift != null && gift.has("register")) newTip(ref, str(gift, "register"));
            ref.messages.add(new Msg("新成员加入", "您推荐的商户" + m.merchName + "已注册成功。", nowStr()));
        }
        do {
            m.inviteCode = String.valueOf(100000 + random.nextInt(900000));
        } while (findByInvite(m.inviteCode) != null);
        merchants.put(phone, m);
        return m;
    }

    Merchant findByInvite(String code) {
        for (Merchant m : merchants.values()) if (m.inviteCode.equals(code)) return m;
        return null;
    }

    Tip newTip(Merchant m, String amt) {
        Tip t = new Tip();
        t.id = "T" + (++seq);
        t.amt = money(dec(amt));
        t.createTime = nowStr();
        m.tips.add(t);
        return t;
    }

    List<Merchant> direct(Merchant m) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant x : merchants.values()) if (m.merchId.equals(x.referrer)) list.add(x);
        return list;
    }

    List<Merchant> indirect(Merchant m) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant d : direct(m)) list.addAll(direct(d));
        return list;
    }

    /** Everyone below m, at any depth. */
    List<Merchant> team(Merchant m) {
        List<Merchant> list = new ArrayList<>();
        for (Merchant d : direct(m)) {
            list.add(d);
            list.addAll(team(d));
        }
        return list;
    }

    /** The first agent above m, or null. */
    Merchant agentAbove(Merchant m) {
        Merchant x = merchants.get(m.referrer);
        for (int depth = 0; x != null && depth < 50; depth++) {
            if (x.agent) return x;
            x = merchants.get(x.referrer);
        }
        return null;
    }

    // ---- orders and money ----

    String nextId() {
        return now14() + (++seq);
    }

    Order newOrder(String orderId, Merchant m, String serviceId, String amt) {
        if (orders.containsKey(orderId)) throw new BackendServer.Refuse("05", "订单号重复");
        Order o = new Order();
        o.orderId = orderId;
        o.merchId = m.merchId;
        o.serviceId = serviceId;
        o.amt = money(dec(amt));
        o.time = nowStr();
        orders.put(orderId, o);
        return o;
    }

    /** serviceId of a business code: "BUS04" -> "04", "BUSHBTX" -> "hbtx". */
    static String serviceOf(String busCode) {
        String id = busCode.startsWith("BUS") ? busCode.substring(3) : busCode;
        return id.equalsIgnoreCase("hbtx") ? "hbtx" : id;
    }

    boolean isGroup(String serviceId, String group) {
        JsonObject s = service(serviceId);
        return s != null && group.equals(str(s, "group"));
    }

    /** Sum of an account's credits minus what its payouts (pending or paid) took, amount plus fee. */
    BigDecimal balance(Merchant m, String account) {
        BigDecimal sum = BigDecimal.ZERO;
        if ("14".equals(account)) {
            for (Order o : orders.values()) {
                if (o.merchId.equals(m.merchId) && "01".equals(o.resultCode) && isGroup(o.serviceId, "01")) {
                    sum = sum.add(dec(o.amt)).subtract(dec(o.fee));
                }
            }
        } else if ("hbtx".equals(account)) {
            for (Tip t : m.tips) if ("02".equals(t.status)) sum = sum.add(dec(t.amt));
        } else {
            for (Profit p : profits) if (p.owner.equals(m.merchId) && p.account.equals(account)) sum = sum.add(dec(p.amt));
        }
        for (Order o : orders.values()) {
            if (o.merchId.equals(m.merchId) && account.equals(o.serviceId) && !"02".equals(o.resultCode)) {
                sum = sum.subtract(dec(o.amt)).subtract(dec(o.fee));
            }
        }
        return sum;
    }

    /** Amount of the merchant's own payouts still processing (agent payouts 66/67 apart). */
    BigDecimal frozen(Merchant m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders.values()) {
            if (o.merchId.equals(m.merchId) && isGroup(o.serviceId, "02") && !o.serviceId.startsWith("6") && "00".equals(o.resultCode)) {
                sum = sum.add(dec(o.amt));
            }
        }
        return sum;
    }

    /** Paid collections of a merchant, in total. */
    BigDecimal turnover(Merchant m) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders.values()) {
            if (o.merchId.equals(m.merchId) && "01".equals(o.resultCode) && isGroup(o.serviceId, "01")) sum = sum.add(dec(o.amt));
        }
        return sum;
    }

    boolean paidSince(Merchant m, String since) {
        for (Order o : orders.values()) {
            if (o.merchId.equals(m.merchId) && "01".equals(o.resultCode) && isGroup(o.serviceId, "01")
                    && (since == null || o.time.compareTo(since) >= 0)) return true;
        }
        return false;
    }

    String withdrawFee() {
        return money(dec(text("withdrawFee")));
    }

    /** The billing hook: a pending order becomes paid (a payout: paid out) and takes effect. */
    boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || !"00".equals(o.resultCode)) return false;
        o.resultCode = "01";
        o.result = "交易成功";
        Merchant m = merchants.get(o.merchId);
        JsonObject rates = data.getAsJsonObject("profit");
        if (isGroup(o.serviceId, "01")) {
            Merchant r1 = merchants.get(m.referrer);
            if (r1 != null) {
                share(r1, "98", o, m, str(rates, "direct"));
                Merchant r2 = merchants.get(r1.referrer);
                if (r2 != null) share(r2, "98", o, m, str(rates, "indirect"));
            }
            Merchant agent = agentAbove(m);
            if (agent != null) share(agent, "66", o, m, str(rates, "agent"));
            upgradeLevel(m);
            m.messages.add(new Msg("收款成功", "订单" + o.orderId + "收款" + o.amt + "元已到账。", nowStr()));
        } else if ("103".equals(o.serviceId)) {
            m.agent = true;
            m.branchNo = "B" + m.merchId.substring(Math.max(0, m.merchId.length() - 6));
            Merchant r1 = merchants.get(m.referrer);
            if (r1 != null) {
                share(r1, "114", o, m, str(rates, "upgradeDirect"));
                r1.pushes.add(new Msg("升级通知", "您的直推商户" + m.merchName + "已升级为代理商。", nowStr()));
            }
            Merchant agent = agentAbove(m);
            if (agent != null) share(agent, "67", o, m, str(rates, "upgradeAgent"));
            m.messages.add(new Msg("升级成功", "您已成为代理商。", nowStr()));
        } else if (m.pos != null && orderId.equals(m.pos.orderId)) {
            m.pos.status = "01";
            m.pos.chnlMerchNo = "POS" + m.merchId;
            m.pos.chnlMerchPwd = m.merchId.substring(Math.max(0, m.merchId.length() - 6));
            m.messages.add(new Msg("机具申请", "机具申请已支付，等待发货。", nowStr()));
        } else if (isGroup(o.serviceId, "02")) {
            o.result = "提现成功";
            m.messages.add(new Msg("提现到账", "提现" + o.amt + "元已到账。", nowStr()));
        }
        return true;
    }

    private void share(Merchant owner, String account, Order o, Merchant from, String rate) {
        if (rate.isEmpty()) return;
        BigDecimal amt = dec(o.amt).multiply(dec(rate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        if (amt.signum() <= 0) return;
        Profit p = new Profit();
        p.owner = owner.merchId;
        p.account = account;
        p.serviceId = o.serviceId;
        p.serviceName = serviceName(o.serviceId);
        p.fromId = from.merchId;
        p.from = from.merchName;
        p.amt = money(amt);
        p.time = nowStr();
        profits.add(p);
    }

    /** A merchant rises to the highest level whose turnover threshold is reached. */
    private void upgradeLevel(Merchant m) {
        BigDecimal turnover = turnover(m);
        for (JsonElement e : arr("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (turnover.compareTo(dec(str(l, "upAmt"))) >= 0 && parseInt(str(l, "merchLevel"), 0) > parseInt(m.level, 0)) {
                m.level = str(l, "merchLevel");
            }
        }
    }

    String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    /** Issues a 6-digit code to a phone, valid 5 minutes; there is no SMS, so it is printed. */
    Sms sendSms(String phone) {
        Sms s = new Sms();
        s.phone = phone;
        s.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        s.until = System.currentTimeMillis() + 5 * 60 * 1000;
        sms.put(phone, s);
        System.out.println("[backend] 短信验证码 " + phone + ": " + s.code);
        return s;
    }

    /** Checks and uses up a code sent to phone. */
    void useSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || !s.code.equals(code) || s.until < System.currentTimeMillis()) {
            throw new BackendServer.Refuse("02", "验证码错误或已过期");
        }
        sms.remove(phone);
    }

    // ---- small helpers ----

    static BigDecimal dec(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static String now14() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    static String nowStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** yyyy-MM-dd of today plus days. */
    static String day(int days) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** Whether time t (any of the app's date forms) lies in [begin, end]; empty bounds are open. */
    static boolean inRange(String t, String begin, String end) {
        String d = digits(t);
        if (!begin.isEmpty() && d.compareTo(pad(digits(begin), '0')) < 0) return false;
        return end.isEmpty() || d.compareTo(pad(digits(end), '9')) <= 0;
    }

    /** The digits of a time, the fields after the year two wide: "2024-5-3 00:00:00" -> "20240503000000". */
    private static String digits(String s) {
        StringBuilder sb = new StringBuilder();
        for (String part : s.split("[^0-9]+")) {
            if (sb.length() > 0 && part.length() == 1) sb.append('0');
            sb.append(part);
        }
        return sb.toString();
    }

    private static String pad(String s, char c) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < 14) sb.append(c);
        return sb.toString();
    }

    /** One page (1-based) of a list; pageNum < 1 gives all. */
    static <T> List<T> page(List<T> list, int page, int pageNum) {
        if (pageNum < 1) return list;
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageNum);
        if (from >= list.size()) return new ArrayList<>();
        return list.subList(from, Math.min(list.size(), from + pageNum));
    }

    /** Card number shown as 6222 **** 5678. */
    static String mask(String no) {
        return no.length() < 8 ? no : no.substring(0, 4) + " **** " + no.substring(no.length() - 4);
    }
}
