/*
 * Stand-in backend (see BackendServer): the billing side. Collections, quick/card payments, agent
 * upgrades, POS applications and withdrawals are recorded as orders and answered unpaid /
 * processing (BackendServer.markPaid settles one); balances, profits, channels, fees, the
 * agent back office and the payment page are worked out from those orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.base.kit.AppTools;
import com.prisalia.http.Interface.HttpUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Handler;
import backend.BackendServer.Refuse;
import backend.BackendServer.Req;
import backend.Store.Card;
import backend.Store.Merchant;
import backend.Store.Order;
import backend.Store.Profit;

import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.ContentApi.esc;
import static backend.Store.str;

class TradeApi {

    static void register(Map<String, Handler> routes, Store s) {
        routes.put("/trade/submit.do", r -> submit(s, r));
        routes.put("/trade/payUp.do", r -> payUp(s, r));
        routes.put("/trade/applyPay.do", r -> applyPay(s, r));
        routes.put("/trade/bankChnlChick.do", r -> bankChnlChick(s, r));
        routes.put("/trade/bankCodeUrl.do", r -> bankCodeUrl(s, r));
        routes.put("/trade/queryChnlService.do", r -> channels(s, r));
        routes.put("/trade/chnlChick.do", r -> chnlChick(s, r));
        routes.put("/trade/queryChnlServiceType.do", r -> serviceTypes(s, r));
        routes.put("/trade/queryPosApplyList.do", r -> posProducts(s, r));
        routes.put("/user/queryMerchPosApply.do", r -> posApply(s, r));
        routes.put("/user/queryTrans.do", r -> orderList(s, r));
        routes.put("/user/queryTransNum.do", r -> transNum(s, r));
        routes.put("/user/queryMerchAcct.do", r -> account(s, r));
        routes.put("/user/queryMerchFee.do", r -> merchFee(s, r));
        routes.put("/user/profit.do", r -> profit(s, r));
        routes.put("/user/profitDetail.do", r -> profitList(s, r, s.signed(r), Arrays.asList("98", "114")));
        routes.put("/user/posHistogram.do", r -> histogram(s, r));
        routes.put("/user/myPosData.do", r -> posData(s, r));
        routes.put("/branch/isBeanch.do", r -> ok(obj("status", s.signed(r).agent ? "00" : "01")));
        routes.put("/branch/isPayUp.do", r -> isPayUp(s, r));
        routes.put("/branch/queryBranchForWk.do", r -> ok(obj("codePicture",
                r.base + "img/qr?text=" + URLEncoder.encode(inviteUrl(r.base, agent(s, r)), "UTF-8"))));
        routes.put("/branch/queryWxCode.do", r -> ok(obj("code", agent(s, r).inviteCode)));
        routes.put("/branch/allotCode.do", r -> allotCode(s, r));
        routes.put("/branch/trade.do", r -> branchWithdraw(s, r));
        routes.put("/branch/queryBranchAcct.do", r -> branchAcct(s, r));
        routes.put("/branch/queryBranchSumSy.do", r -> branchSum(s, r));
        routes.put("/branch/queryBranchProfit.do", r -> profitList(s, r, agent(s, r), Arrays.asList("66", "67")));
        routes.put("/branch/queryBanchMerch.do", r -> ranking(s, r));
        routes.put("/branch/queryTheBranch.do", r -> subAgents(s, r));
        routes.put("/page/pay", r -> payPage(s, order(s, r.need("orderId")), r.base));
    }

    // ---- payments ----

    /**
     * trade/submit.do, shared by trade, quickPay, quickPayJW, quickPayJW2, quickPayUrl and
     * quickQrcodePay; the fields sent tell them apart, and each gets its own reply shape.
     */
    private static Object submit(Store s, Req r) {
        Merchant m = s.merchant(r.need("userId"));
        String orderId = r.need("orderId"), amt = r.s("orderAmt");
        String busCode = r.has("busCode") ? r.s("busCode") : null;
        Store.checkSign(r, orderId, amt, m.merchId, busCode == null ? "null" : busCode);
        if (busCode == null || busCode.isEmpty() || s.service(Store.serviceOf(busCode)) == null) {
            throw new Refuse("06", "业务类型有误");
        }
        String serviceId = Store.serviceOf(busCode);
        BigDecimal amount = Store.dec(amt);
        if (amount.signum() <= 0) throw new Refuse("03", "金额有误");
        Order o;
        if (s.isGroup(serviceId, "02")) {
            String fee = s.withdrawFee();
            if (s.balance(m, serviceId).compareTo(amount.add(Store.dec(fee))) < 0) throw new Refuse("08", "余额不足");
            o = s.newOrder(orderId, m, serviceId, amt);
            o.fee = fee;
            o.result = "提现处理中";
        } else {
            collectable(s, m, amount);
            if ("API".equals(r.s("payType"))) {
                // card-QR payment: the SMS code of the smsAPI order of this id
                Store.Sms sms = s.sms.get(r.s("phoneNo"));
                if (sms == null || !orderId.equals(sms.orderId)) throw new Refuse("02", "请先获取验证码");
                s.useSms(sms.phone, r.need("authCode"));
            }
            o = s.newOrder(orderId, m, serviceId, amt);
            o.fee = s.orderFee(m.level, serviceId, amt);
        }
        o.busCode = busCode;
        o.pan = r.s("pan");
        o.phoneNo = r.s("phoneNo");
        o.goods = r.s("goodsName").isEmpty() ? r.s("goodsDesc") : r.s("goodsName");
        o.chnlNo = r.s("chnlNo");
        String pattern = r.s("payPattern"), payType = r.s("payType");
        String payUrl = r.base + "page/pay?orderId=" + orderId;
        if ("UNION_APP".equals(pattern)) {
            String token = AppTools.appEncrypt("token" + orderId);
            try {
                preOrder(token, m.merchId, orderId, o.amt, s.text("overseasCurrency"));
            } catch (Refuse e) {
                s.orders.remove(orderId); // the gateway took no order, so none is recorded
                throw e;
            }
            return ok("下单成功", obj("busi_code", busCode, "merchant_no", m.merchId, "terminal_no", o.chnlNo,
                    "order_no", orderId, "pay_no", s.nextId(), "token_id", token,
                    "sign", AppTools.appEncrypt(orderId + o.amt + m.merchId + busCode), "sign_type", "MD5"));
        }
        if ("API".equals(payType)) return ok("交易处理中，请稍后查询结果", null);
        if (r.has("chnlNo") && "APP".equals(payType) && o.pan.isEmpty() && pattern.isEmpty()) {
            return ok("下单成功", obj("codeUrl", payUrl));
        }
        // card payments pay on the page: by channel, or by UnionPay quick pay (quickPayJW, no channel)
        if (r.has("chnlNo") || "UPOP".equals(pattern)) return payPage(s, o, r.base);
        boolean payout = s.isGroup(serviceId, "02");
        boolean scanned = !r.s("authCode").isEmpty();
        String desc = payout ? "提现申请已提交，处理中" : scanned ? "支付处理中" : "下单成功，等待支付";
        return ok(desc, obj("orderId", orderId, "orderAmt", o.amt, "busCode", busCode, "respCode", "00", "respDesc", desc,
                "codeUrl", payout || scanned ? "" : payUrl,
                "sign", AppTools.appEncrypt(orderId + o.amt + m.merchId + busCode + "00" + desc)));
    }

    /**
     * The cashier's order (UNION_APP): as a merchant's server does, hands it to the payment gateway before the app
     * opens the cashier, at the address the app's cashier uses (the gateway stand-in, stubs/gateway).
     */
    private static void preOrder(String token, String merchId, String orderId, String amt, String currency) {
        String gateway = System.getProperty(HttpUtils.KEY_SERVER, HttpUtils.DEFAULT_SERVER);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(gateway + "merchant/preOrder.do").openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            c.setDoOutput(true);
            String form = "token_id=" + URLEncoder.encode(token, "UTF-8") + "&merchant_no=" + URLEncoder.encode(merchId, "UTF-8")
                    + "&order_no=" + orderId + "&amount=" + amt + "&currency=" + currency;
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                if (!"respCode=000000".equals(in.readLine())) throw new Refuse("09", "收银台下单失败");
            }
        } catch (IOException e) {
            throw new Refuse("09", "收银台暂不可用");
        }
    }

    /** A merchant may collect once verified, within the single-payment limits. */
    private static void collectable(Store s, Merchant m, BigDecimal amount) {
        if (!"00".equals(m.status)) throw new Refuse("07", "商户尚未认证，暂不能收款");
        JsonObject limit = s.data.getAsJsonObject("tradeLimit");
        if (amount.compareTo(Store.dec(str(limit, "minAmt"))) < 0 || amount.compareTo(Store.dec(str(limit, "maxAmt"))) > 0) {
            throw new Refuse("03", "单笔金额需在" + str(limit, "minAmt") + "至" + str(limit, "maxAmt") + "元之间");
        }
    }

    /** Becoming an agent (103): signed over userId + busCode + orderTime, priced by the data file. */
    private static Object payUp(Store s, Req r) {
        Merchant m = s.merchant(r.need("userId"));
        String busCode = r.need("busCode");
        Store.checkSign(r, m.merchId, busCode, r.s("orderTime"));
        if (m.agent) throw new Refuse("04", "您已是代理商");
        Order o = s.newOrder(r.need("orderId"), m, Store.serviceOf(busCode), s.text("agentPrice"));
        o.busCode = busCode;
        o.pan = r.s("pan");
        o.phoneNo = r.s("phoneNo");
        o.result = "待支付";
        return payPage(s, o, r.base);
    }

    private static Object isPayUp(Store s, Req r) {
        Merchant m = s.signed(r);
        if (m.agent) throw new Refuse("04", "您已是代理商");
        for (Order o : s.orders.values()) {
            if (o.merchId.equals(m.merchId) && "103".equals(o.serviceId) && "00".equals(o.resultCode)) {
                return ok(obj("orderId", o.orderId, "orderAmt", o.amt, "createTime", o.time));
            }
        }
        return ok(null);
    }

    /** POS application: records it (status 00, unpaid) and answers the payment page. */
    private static Object applyPay(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        JsonObject product = s.find("posProducts", "chnlNo", r.need("chnlNo"));
        if (product == null) throw new Refuse("01", "机具不存在");
        if (m.pos != null && !"00".equals(m.pos.status)) throw new Refuse("04", "您已申请过机具");
        if (m.pos != null) {
            Order old = s.orders.get(m.pos.orderId);
            if (old != null && "00".equals(old.resultCode)) {
                old.resultCode = "02";
                old.result = "已取消";
            }
        }
        Store.PosApply p = new Store.PosApply();
        p.chnlNo = str(product, "chnlNo");
        p.applyType = r.s("applyType").isEmpty() ? str(product, "applyType") : r.s("applyType");
        p.applyName = r.need("applyName");
        p.phoneNo = r.need("phoneNo");
        p.applyAddress = r.need("applyAddress");
        p.email = r.s("email");
        p.payAmt = str(product, "payAmt");
        p.applyDesc = str(product, "applyDesc");
        p.applyImg = Store.url(r.base, str(product, "imgMin"));
        Order o = s.newOrder(s.nextId(), m, "104", p.payAmt);
        o.goods = p.applyType;
        o.result = "待支付";
        p.orderId = o.orderId;
        m.pos = p;
        return payPage(s, o, r.base);
    }

    private static Object posApply(Store s, Req r) {
        Merchant m = s.signed(r);
        Store.PosApply p = m.pos;
        if (p == null) return ok(null);
        return ok(obj("status", p.status, "applyType", p.applyType, "applyName", p.applyName, "phoneNo", p.phoneNo,
                "applyAddress", p.applyAddress, "applyImg", p.applyImg, "applyDesc", p.applyDesc, "payAmt", p.payAmt,
                "chnlMerchNo", p.chnlMerchNo, "chnlMerchPwd", p.chnlMerchPwd,
                "courierOrderId", p.courierOrderId, "courierCompany", p.courierCompany));
    }

    private static Object posProducts(Store s, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("posProducts")) {
            JsonObject p = e.getAsJsonObject();
            list.add(obj("chnlNo", str(p, "chnlNo"), "applyType", str(p, "applyType"), "applyDesc", str(p, "applyDesc"),
                    "payAmt", str(p, "payAmt"), "imgMin", Store.url(r.base, str(p, "imgMin")), "imgDetail", Store.url(r.base, str(p, "imgDetail"))));
        }
        return ok(list);
    }

    /** Card-QR collection check: a bound credit card passes (00) with the channel; another asks for binding (01). */
    private static Object bankChnlChick(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        String acctNo = r.need("acctNo");
        BigDecimal amount = Store.dec(r.s("amt"));
        collectable(s, m, amount);
        boolean bound = false;
        for (Card c : m.cards) bound |= c.acctNo.equals(acctNo) && "00".equals(c.cardType);
        JsonObject ch = s.find("channels", "serviceId", "03");
        String fee = s.orderFee(m.level, "03", r.s("amt"));
        return ok(obj("status", bound ? "00" : "01", "chnlNo", str(ch, "chnlNo"), "chnlType", str(ch, "chnlType"),
                "acctNo", acctNo, "busCode", str(ch, "bugCode"), "merchSetAmt", Store.money(amount.subtract(Store.dec(fee)))));
    }

    /** A card-QR code: records the order and answers the link the payer opens. */
    private static Object bankCodeUrl(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        String acctNo = r.need("acctNo");
        BigDecimal amount = Store.dec(r.s("amt"));
        collectable(s, m, amount);
        JsonObject ch = s.find("channels", "serviceId", "03");
        Order o = s.newOrder(s.nextId(), m, "03", r.s("amt"));
        o.busCode = str(ch, "bugCode");
        o.chnlNo = str(ch, "chnlNo");
        o.pan = acctNo;
        o.goods = r.s("goodsDesc");
        o.fee = s.orderFee(m.level, "03", o.amt);
        return ok(obj("codeUrl", r.base + "page/pay?orderId=" + o.orderId));
    }

    // ---- channels, fees ----

    private static Object channels(Store s, Req r) {
        String serviceId = r.s("serviceId");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (!serviceId.isEmpty() && !serviceId.equals(str(c, "serviceId"))) continue;
            list.add(obj("serviceId", str(c, "serviceId"), "chnlNo", str(c, "chnlNo"), "chnlName", str(c, "chnlName"),
                    "chnlType", str(c, "chnlType"), "chnlMerchNo", str(c, "chnlMerchNo"), "chnlTermNo", str(c, "chnlTermNo"),
                    "bugCode", str(c, "bugCode"), "sort", str(c, "sort")));
        }
        return ok(list);
    }

    private static Object chnlChick(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        JsonObject ch = null;
        for (JsonElement e : s.arr("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "serviceId").equals(r.s("serviceId")) && str(c, "chnlNo").equals(r.s("chnlNo"))) ch = c;
        }
        if (ch == null) throw new Refuse("01", "通道不存在");
        BigDecimal amount = Store.dec(r.s("amt"));
        collectable(s, m, amount);
        if (amount.compareTo(Store.dec(str(ch, "minAmt"))) < 0 || amount.compareTo(Store.dec(str(ch, "maxAmt"))) > 0) {
            throw new Refuse("03", str(ch, "chnlName") + "单笔金额需在" + str(ch, "minAmt") + "至" + str(ch, "maxAmt") + "元之间");
        }
        return ok("通道可用", null);
    }

    /** Services offered for a kind of collection: KJ quick pay, SM scan. */
    private static Object serviceTypes(Store s, Req r) {
        String type = r.s("reqType");
        JsonArray list = new JsonArray();
        int sort = 0;
        for (JsonElement e : s.arr("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (!type.isEmpty() && type.equals(str(sv, "req"))) {
                list.add(obj("serviceId", str(sv, "id"), "serviceName", str(sv, "name"), "dfServiceId", "64", "sort", String.valueOf(++sort)));
            }
        }
        return ok(list);
    }

    private static Object merchFee(Store s, Req r) {
        Merchant m = s.signed(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("services")) {
            JsonObject sv = e.getAsJsonObject();
            if (sv.has("fee")) list.add(obj("serviceId", str(sv, "id"), "serviceName", str(sv, "name"), "feeValue", s.fee(m.level, str(sv, "id"))));
        }
        return ok(list);
    }

    // ---- orders and accounts ----

    private static Order order(Store s, String orderId) {
        Order o = s.orders.get(orderId);
        if (o == null) throw new Refuse("01", "订单不存在");
        return o;
    }

    /** Orders of a merchant matching serviceId (comma list), notServiceId, result code, orderId and time range. */
    private static List<Order> orders(Store s, Merchant m, Req r) {
        List<String> ids = split(r.s("serviceId")), not = split(r.s("notServiceId"));
        String result = r.s("result"), orderId = r.s("orderId");
        List<Order> list = new ArrayList<>();
        for (Order o : s.orders.values()) {
            if (!o.merchId.equals(m.merchId)) continue;
            if (!orderId.isEmpty() && !orderId.equals(o.orderId)) continue;
            if (!ids.isEmpty() && !ids.contains(o.serviceId)) continue;
            if (not.contains(o.serviceId)) continue;
            if (!result.isEmpty() && !result.equals(o.resultCode)) continue;
            if (!Store.inRange(o.time, r.s("beginTime"), r.s("endTime"))) continue;
            list.add(0, o);
        }
        return list;
    }

    private static List<String> split(String csv) {
        List<String> list = new ArrayList<>();
        for (String id : csv.split("[,;|]")) if (!id.trim().isEmpty()) list.add(id.trim());
        return list;
    }

    private static Object orderList(Store s, Req r) {
        Merchant m = s.signed(r);
        List<Order> found = orders(s, m, r);
        if (found.isEmpty() && !r.s("orderId").isEmpty()) throw new Refuse("01", "订单不存在");
        JsonArray list = new JsonArray();
        for (Order o : Store.page(found, r.i("page", 1), r.i("pageNum", 10))) {
            list.add(obj("orderId", o.orderId, "amt", o.amt, "serviceName", s.serviceName(o.serviceId), "transTime", o.time,
                    "resultCode", o.resultCode, "result", o.result, "pan", Store.mask(o.pan), "fee", o.fee));
        }
        return ok(list);
    }

    private static Object transNum(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        int count = 0;
        BigDecimal sum = BigDecimal.ZERO;
        for (Order o : orders(s, m, r)) {
            if (!r.s("result").isEmpty() || "01".equals(o.resultCode)) {
                count++;
                sum = sum.add(Store.dec(o.amt));
            }
        }
        return ok(obj("transCount", String.valueOf(count), "transAmt", Store.money(sum)));
    }

    private static Object account(Store s, Req r) {
        Merchant m = s.signed(r);
        BigDecimal avl = s.balance(m, "14"), ff = s.balance(m, "114"), sy = s.balance(m, "98");
        String state = "10".equals(m.status) ? "冻结" : "00".equals(m.status) ? "正常" : "未认证";
        return ok(obj("avlbBal", Store.money(avl), "ffAmt", Store.money(ff), "syAmt", Store.money(sy),
                "fznAmt", Store.money(s.frozen(m)), "sumAmt", Store.money(avl.add(ff).add(sy)),
                "fee", s.withdrawFee(), "acctStatusCn", state));
    }

    // ---- profits ----

    private static BigDecimal profitSum(Store s, Merchant m, List<String> accounts, String day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Profit p : s.profits) {
            if (p.owner.equals(m.merchId) && accounts.contains(p.account) && (day == null || p.time.startsWith(day))) {
                sum = sum.add(Store.dec(p.amt));
            }
        }
        return sum;
    }

    private static Object profit(Store s, Req r) {
        Merchant m = s.signed(r);
        List<String> acc = Arrays.asList("98", "114");
        JsonArray types = new JsonArray();
        for (JsonElement id : s.arr("profitServices")) {
            types.add(obj("serviceId", id.getAsString(), "serviceName", s.serviceName(id.getAsString())));
        }
        return ok(obj("yesterdayAmt", Store.money(profitSum(s, m, acc, Store.day(-1))), "todayAmt", Store.money(profitSum(s, m, acc, Store.day(0))),
                "sumSyAmt", Store.money(profitSum(s, m, acc, null)), "serviceType", types));
    }

    /**
     * Profit lines of the given accounts (merchant 98/114, agent 66/67), by source service and time, newest first;
     * 97 (付费升级) picks the upgrade shares, and the agent's statement also lists its payouts as 01 (提现).
     */
    private static Object profitList(Store s, Req r, Merchant m, List<String> accounts) {
        String serviceId = r.s("serviceId");
        List<JsonObject> found = new ArrayList<>();
        for (Profit p : s.profits) {
            if (p.owner.equals(m.merchId) && accounts.contains(p.account)
                    && (serviceId.isEmpty() || serviceId.equals(p.serviceId) || "97".equals(serviceId) && "103".equals(p.serviceId))
                    && Store.inRange(p.time, r.s("beginTime"), r.s("endTime"))) {
                found.add(0, obj("serviceId", p.serviceId, "serviceName", p.serviceName, "yMerchName", p.from, "incomeAmt", p.amt, "transTime", p.time));
            }
        }
        if (accounts.contains("66") && (serviceId.isEmpty() || "01".equals(serviceId))) {
            for (Order o : s.orders.values()) {
                if (o.merchId.equals(m.merchId) && accounts.contains(o.serviceId) && Store.inRange(o.time, r.s("beginTime"), r.s("endTime"))) {
                    found.add(0, obj("serviceId", "01", "serviceName", "提现", "yMerchName", m.merchName, "incomeAmt", o.amt, "transTime", o.time));
                }
            }
        }
        found.sort((a, b) -> str(b, "transTime").compareTo(str(a, "transTime")));
        JsonArray list = new JsonArray();
        for (JsonObject row : Store.page(found, r.i("page", 1), r.i("pageNum", 10))) list.add(row);
        return ok(list);
    }

    /** Paid collections of the merchant and the team, per day over the last 7 days. */
    private static Object histogram(Store s, Req r) {
        Merchant m = s.signed(r);
        List<String> who = new ArrayList<>();
        who.add(m.merchId);
        for (Merchant x : s.team(m)) who.add(x.merchId);
        JsonArray list = new JsonArray();
        for (int d = -6; d <= 0; d++) {
            String day = Store.day(d);
            BigDecimal sum = BigDecimal.ZERO;
            for (Order o : s.orders.values()) {
                if (who.contains(o.merchId) && "01".equals(o.resultCode) && s.isGroup(o.serviceId, "01") && o.time.startsWith(day)) {
                    sum = sum.add(Store.dec(o.amt));
                }
            }
            list.add(obj("amt", Store.money(sum), "insertTime", day));
        }
        return ok(list);
    }

    private static Object posData(Store s, Req r) {
        Merchant m = s.signed(r);
        List<String> acc = Arrays.asList("98", "114", "66", "67");
        List<Merchant> team = s.team(m);
        int fresh = 0;
        for (Merchant x : team) if (x.createTime.compareTo(Store.day(-30)) >= 0) fresh++;
        return ok(obj("myProfit", Store.money(profitSum(s, m, acc, Store.day(0).substring(0, 7))),
                "totalProfit", Store.money(profitSum(s, m, acc, null)), "allCst", String.valueOf(team.size()), "newCst", String.valueOf(fresh)));
    }

    // ---- agents ----

    private static Merchant agent(Store s, Req r) {
        Merchant m = s.signed(r);
        if (!m.agent) throw new Refuse("09", "您还不是代理商");
        return m;
    }

    static String inviteUrl(String base, Merchant m) {
        return base + "appservice/home/register.do?merchId=" + m.merchId + "&branchNo=" + m.branchNo;
    }

    private static Object allotCode(Store s, Req r) {
        Merchant m = agent(s, r);
        if (!m.inviteCode.equals(r.s("code"))) throw new Refuse("01", "邀请码无效");
        return ok("邀请码已复制，快去邀请好友注册吧", null);
    }

    /** Agent withdrawal by account: add1 DLJYFR agent trade profits (66), DLFFFR agent upgrade profits (67). */
    private static Object branchWithdraw(Store s, Req r) {
        String add1 = r.s("add1");
        String account = "DLJYFR".equals(add1) ? "66" : "DLFFFR".equals(add1) ? "67" : null;
        if (account == null) throw new Refuse("06", "提现账户有误");
        Merchant m = agent(s, r);
        BigDecimal amount = Store.dec(r.s("carryBal"));
        String fee = s.withdrawFee();
        if (amount.signum() <= 0) throw new Refuse("03", "金额有误");
        if (s.balance(m, account).compareTo(amount.add(Store.dec(fee))) < 0) throw new Refuse("08", "余额不足");
        Order o = s.newOrder(s.nextId(), m, account, r.s("carryBal"));
        o.fee = fee;
        o.pan = add1;
        o.result = "提现处理中";
        return ok("提现申请已提交，处理中", null);
    }

    private static Object branchAcct(Store s, Req r) {
        Merchant m = agent(s, r);
        return ok(obj("avlbBal", Store.money(s.balance(m, "66")), "ffAmt", Store.money(s.balance(m, "67")), "fee", s.withdrawFee()));
    }

    private static Object branchSum(Store s, Req r) {
        Merchant m = agent(s, r);
        int agents = 0;
        for (Merchant x : s.team(m)) if (x.agent) agents++;
        List<String> acc = Arrays.asList("66", "67");
        return ok(obj("theBranchCount", agents, "sumSyAmt", Store.money(profitSum(s, m, acc, null)),
                "todayAmt", Store.money(profitSum(s, m, acc, Store.day(0)))));
    }

    /** The team ranked by profit brought to the agent (type 02) or by merchants invited (01); search by name or phone. */
    private static Object ranking(Store s, Req r) {
        Merchant m = agent(s, r);
        String search = r.s("search");
        List<Object[]> rows = new ArrayList<>();
        for (Merchant x : s.team(m)) {
            if (!search.isEmpty() && !x.merchName.contains(search) && !x.merchId.contains(search)) continue;
            BigDecimal sum = BigDecimal.ZERO;
            for (Profit p : s.profits) if (p.owner.equals(m.merchId) && x.merchId.equals(p.fromId)) sum = sum.add(Store.dec(p.amt));
            rows.add(new Object[]{x, sum, s.direct(x).size()});
        }
        boolean byProfit = !"01".equals(r.s("type"));
        rows.sort((a, b) -> byProfit ? ((BigDecimal) b[1]).compareTo((BigDecimal) a[1]) : (Integer) b[2] - (Integer) a[2]);
        JsonArray list = new JsonArray();
        int page = r.i("page", 1), size = r.i("pageNum", 10), rn = size < 1 ? 0 : (Math.max(page, 1) - 1) * size;
        for (Object[] row : Store.page(rows, page, size)) {
            Merchant x = (Merchant) row[0];
            list.add(obj("rn", String.valueOf(++rn), "merchName", x.merchName,
                    "imgPath", x.avatar == null ? "" : r.base + "upload/" + x.merchId + "/portrait?v=" + x.avatarVersion,
                    "sumSyAmt", Store.money((BigDecimal) row[1]), "theMerchCount", String.valueOf(row[2])));
        }
        return ok(list);
    }

    private static Object subAgents(Store s, Req r) {
        Merchant m = agent(s, r);
        List<Merchant> direct = s.direct(m), found = new ArrayList<>();
        for (Merchant x : s.team(m)) if (x.agent) found.add(x);
        JsonArray list = new JsonArray();
        for (Merchant x : Store.page(found, r.i("page", 1), r.i("pageNum", 10))) {
            // shown as they are: the level's name and the relation in words
            JsonObject level = s.find("levels", "merchLevel", x.level);
            list.add(obj("branchName", x.merchName, "branchRoleLevel", level == null ? x.level : str(level, "levelName"),
                    "branchRelations", direct.contains(x) ? "直属代理" : "间接代理"));
        }
        return ok(list);
    }

    // ---- payment page ----

    /**
     * The cashier page of an order. In the app's web view its button hands the order back through
     * the JS bridge handler "payResult" (userId, orderId, code 0000 = submitted), and the app then
     * asks getOrderList for the real state. The page text avoids the word the app takes for a
     * JSON refusal.
     */
    static String payPage(Store s, Order o, String base) {
        String state = "01".equals(o.resultCode) ? "已支付" : "02".equals(o.resultCode) ? o.result : "待支付";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>订单支付</title></head><body style=\"font-family:sans-serif;padding:16px\">"
                + "<h3>订单支付</h3><table>"
                + "<tr><td>订单号</td><td>" + esc(o.orderId) + "</td></tr>"
                + "<tr><td>业务</td><td>" + esc(s.serviceName(o.serviceId)) + "</td></tr>"
                + "<tr><td>金额</td><td>¥" + esc(o.amt) + "</td></tr>"
                + "<tr><td>状态</td><td id=\"state\">" + esc(state) + "</td></tr></table>"
                + "<p>请在付款方完成支付后点击下方按钮查询结果。</p>"
                + "<p><a href=\"" + esc(base + "page/pay?orderId=" + o.orderId) + "\">刷新订单</a></p>"
                + "<button id=\"done\" onclick=\"done()\">查询支付结果</button>"
                + "<script>function done(){var r={userId:'" + esc(o.merchId) + "',orderId:'" + esc(o.orderId)
                + "',respDesc:'订单已提交，正在查询支付结果'};r['resp'+'Code']='0000';"
                + "if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler('payResult',JSON.stringify(r),function(){});}}"
                + "</script></body></html>";
    }
}
