/*
 * Stand-in backend (see BackendServer): accounts. Login, registration and password reset with
 * SMS codes, merchant data and photos, settlement and bound cards, address, level, team
 * (sub-merchants), messages, red packets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.module.base.kit.AppTools;
import com.module.base.kit.utils.Des3;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Handler;
import backend.BackendServer.Refuse;
import backend.BackendServer.Req;
import backend.Store.Card;
import backend.Store.Merchant;
import backend.Store.Msg;
import backend.Store.Tip;

import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.Store.str;

class AccountApi {

    static void register(Map<String, Handler> routes, Store s) {
        routes.put("/verification.do", r -> getCode(s, r));
        routes.put("/userlogin.do", r -> login(s, r));
        routes.put("/registered.do", r -> regist(s, r));
        routes.put("/resePwd.do", r -> findPassword(s, r));
        routes.put("/user/refreshuser.do", r -> ok(loginData(s, s.signed(r))));
        routes.put("/user/reMerchinfo.do", r -> merchInfo(s, r));
        routes.put("/user/getMerchLevel.do", r -> merchLevel(s, r));
        routes.put("/user/getMerchPortrait.do", r -> portrait(s, r));
        routes.put("/user/uploadMerchPortrait.do", r -> uploadPortrait(s, r));
        routes.put("/user/uploadFile.do", r -> uploadPhoto(s, r));
        routes.put("/upload/*", r -> photo(s, r));
        routes.put("/businessregistration.do", r -> upLoadData(s, r));
        routes.put("/user/updateMerchSettlement.do", r -> upDateData(s, r));
        routes.put("/user/queryMerchConsigneeAddress.do", r -> address(s, r));
        routes.put("/user/updateMerchConsigneeAddress.do", r -> updateAddress(s, r));
        routes.put("/trade/bankBinding.do", r -> bindDebitCard(s, r));
        routes.put("/trade/smsAPI.do", r -> smsApi(s, r));
        routes.put("/trade/bankBindingAPI.do", r -> bindCreditCard(s, r));
        routes.put("/user/merchCradInfo.do", r -> cardList(s, r));
        routes.put("/user/bankDelete.do", r -> deleteCard(s, r));
        routes.put("/user/merchBankAPI.do", r -> creditCards(s, r));
        routes.put("/user/getRepaymerntCardInfo.do", r -> repayCards(s, r));
        routes.put("/user/theMerch.do", r -> subMerch(s, r));
        routes.put("/user/queryCountSumMerch.do", r -> countSubMerch(s, r));
        routes.put("/getMerchWorkRecommend.do", r -> workRecommend(s, r));
        routes.put("/user/recommenderCount.do", r -> recommenderCount(s, r));
        routes.put("/user/getMerchMessage.do", r -> messages(s, r));
        routes.put("/branch/queryPayUpPush.do", r -> payUpPush(s, r));
        routes.put("/tip/queryTipList.do", r -> tipList(s, r));
        routes.put("/tip/queryTip.do", r -> tip(s, r, false));
        routes.put("/tip/drawTip.do", r -> tip(s, r, true));
        routes.put("/tip/queryTipAcct.do", r -> tipAcct(s, r));
        routes.put("/user/isCustomer.do", r -> {
            Merchant m = s.signed(r);
            return ok(obj("userid", m.merchId, "password", m.imPassword));
        });
        routes.put("/repaymernt/isRegister.do", r -> ykStatus(s, s.merchant(r.need("merchId"))));
        routes.put("/queryCache.do", r -> ykStatus(s, s.merchant(r.need("key"))));
        routes.put("/merchRecommend.do", r -> cardApply(s, r));
    }

    // ---- sign-in ----

    /** type "01" registration (phone must be new), "02" password reset (phone must exist). */
    private static Object getCode(Store s, Req r) {
        String phone = r.need("phone");
        if (!AppTools.isMobile(phone)) throw new Refuse("03", "手机号格式不正确");
        String type = r.s("type");
        if ("02".equals(type)) s.merchant(phone);
        if ("01".equals(type) && s.merchants.containsKey(phone)) throw new Refuse("04", "该手机号已注册");
        s.sendSms(phone);
        return ok("验证码已发送", null);
    }

    private static Object login(Store s, Req r) {
        Merchant m = s.merchants.get(r.need("phone"));
        if (m == null) throw new Refuse("01", "商户不存在，请先注册");
        if (!m.password.equals(r.need("password"))) throw new Refuse("01", "密码错误");
        return ok("登录成功", loginData(s, m));
    }

    static JsonObject loginData(Store s, Merchant m) {
        JsonArray services = new JsonArray();
        for (JsonElement e : s.arr("services")) {
            JsonObject sv = e.getAsJsonObject();
            if ("01".equals(str(sv, "group"))) services.add(obj("serviceId", str(sv, "id"), "serviceName", str(sv, "name")));
        }
        JsonObject limit = s.data.getAsJsonObject("tradeLimit");
        return obj("merchName", m.merchName, "merchStatus", m.status,
                "beginTime", str(limit, "beginTime"), "endTime", str(limit, "endTime"),
                "maxAmt", str(limit, "maxAmt"), "minAmt", str(limit, "minAmt"),
                "branchNo", m.branchNo, "telNo", m.telNo, "legalPersonName", m.legalPersonName,
                "legalPersonIdcard", maskId(m.idCard), "remark", m.remark,
                "serivceDateTime", s.issueServiceTime(m), "serviceList", services);
    }

    /** Registration, from the stand-in's register page; recommend is the inviting merchant. */
    private static Object regist(Store s, Req r) {
        String phone = r.need("merchId");
        if (!AppTools.isMobile(phone)) throw new Refuse("03", "手机号格式不正确");
        if (s.merchants.containsKey(phone)) throw new Refuse("04", "该手机号已注册");
        String password = r.need("password");
        if (password.length() < 6) throw new Refuse("03", "密码至少6位");
        s.useSms(phone, r.need("code"));
        Merchant m = s.register(phone, password, r.s("merchName"), r.s("recommend"));
        return ok("注册成功，请登录", obj("merchId", m.merchId));
    }

    private static Object findPassword(Store s, Req r) {
        Merchant m = s.merchant(r.need("phone"));
        String password = r.need("password");
        if (password.length() < 6) throw new Refuse("03", "密码至少6位");
        s.useSms(m.merchId, r.need("code"));
        m.password = password;
        return ok("密码已重置，请重新登录", null);
    }

    // ---- merchant data ----

    private static Object merchInfo(Store s, Req r) throws Exception {
        Merchant m = s.signed(r);
        JsonObject bank = bankByNo(s, m.bankNo);
        return ok(obj("merchId", m.merchId, "merchName", m.merchName, "merchStatus", m.status,
                "idCard", Des3.encode(m.idCard), "phoneNo", Des3.encode(m.settlePhone.isEmpty() ? m.telNo : m.settlePhone),
                "acctNo", Des3.encode(m.acctNo), "acctName", m.acctName, "bankName", m.bankName,
                "bankLogo", bank == null ? "" : Store.url(r.base, str(bank, "logo")), "remark", m.remark));
    }

    /** Level, the turnover still missing to the next level, and every level's fees. */
    private static Object merchLevel(Store s, Req r) {
        Merchant m = s.signed(r);
        String missing = "0.00";
        for (JsonElement e : s.arr("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (Store.parseInt(str(l, "merchLevel"), 0) == Store.parseInt(m.level, 0) + 1) {
                missing = Store.money(Store.dec(str(l, "upAmt")).subtract(s.turnover(m)).max(BigDecimal.ZERO));
            }
        }
        JsonArray fees = new JsonArray();
        for (JsonElement e : s.arr("levels")) {
            String level = str(e.getAsJsonObject(), "merchLevel");
            for (JsonElement sv : s.arr("services")) {
                JsonObject o = sv.getAsJsonObject();
                if (!o.has("fee") || !o.has("maxAmt")) continue;
                fees.add(obj("merchLevel", level, "serviceId", str(o, "id"), "feeValue", s.fee(level, str(o, "id")),
                        "dfFee", s.fee(level, "64"), "maxAmt", str(o, "maxAmt"), "dayMaxAmt", str(o, "dayMaxAmt")));
            }
        }
        return ok(obj("merchLevel", m.level, "levelAmout", missing, "feeList", fees));
    }

    private static Object portrait(Store s, Req r) {
        Merchant m = s.signed(r);
        if (m.avatar == null) throw new Refuse("01", "尚未上传头像");
        return ok(obj("imgPath", r.base + "upload/" + m.merchId + "/portrait?v=" + m.avatarVersion));
    }

    private static Object uploadPortrait(Store s, Req r) {
        Merchant m = s.signed(r);
        m.avatar = image(r);
        m.avatarVersion++;
        return ok("头像上传成功", null);
    }

    /** A certification photo per slot; with every required slot in, a merchant waiting for photos passes. */
    private static Object uploadPhoto(Store s, Req r) {
        Merchant m = s.signed(r);
        String slot = r.need("fileType");
        m.photos.put(slot, image(r));
        m.licenseType = r.s("licenseType");
        int required = "02".equals(m.licenseType) ? 8 : "01".equals(m.licenseType) ? 7 : 3;
        int have = 0;
        for (int i = 0; i < required; i++) if (m.photos.containsKey(String.format("%02d", i))) have++;
        if (have >= required && "02".equals(m.status)) {
            m.status = "00";
            m.remark = "";
            m.messages.add(new Msg("认证通过", "您的商户资料已认证通过。", Store.nowStr()));
        }
        return ok("上传成功", null);
    }

    private static BackendServer.Img image(Req r) {
        BackendServer.Part part = r.files.get("file");
        if (part == null || part.bytes.length == 0) throw new Refuse("99", "缺少上传文件");
        return new BackendServer.Img(part.bytes, part.type);
    }

    /** /upload/{merchId}/{portrait|slot} */
    private static Object photo(Store s, Req r) {
        String[] parts = r.path.split("/");
        if (parts.length < 4) throw new Refuse("01", "图片不存在");
        Merchant m = s.merchant(parts[2]);
        BackendServer.Img img = "portrait".equals(parts[3]) ? m.avatar : m.photos.get(parts[3]);
        if (img == null) throw new Refuse("01", "图片不存在");
        return img;
    }

    /** Real-name and settlement data (Des3 fields); next step is the photos (status 02). */
    private static Object upLoadData(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        String idCard = decode(r.need("idCard")), acctNo = decode(r.need("acctNo")), phone = decode(r.need("phoneNo"));
        Store.checkSign(r, acctNo, phone);
        if (!AppTools.isMobile(phone)) throw new Refuse("03", "手机号格式不正确");
        if (!idCard.matches("\\d{17}[0-9Xx]")) throw new Refuse("03", "身份证号格式不正确");
        m.legalPersonName = r.need("acctName");
        m.idCard = idCard.toUpperCase();
        settle(m, r.need("bankName"), acctNo, phone, r.need("bankNo"));
        m.acctName = m.legalPersonName;
        m.status = "02";
        return ok("资料提交成功，请上传认证照片", null);
    }

    private static Object upDateData(Store s, Req r) {
        Merchant m = s.signed(r);
        String acctNo = decode(r.need("acctNo")), phone = decode(r.need("phoneNo"));
        if (!AppTools.isMobile(phone)) throw new Refuse("03", "手机号格式不正确");
        settle(m, r.need("bankName"), acctNo, phone, r.need("bankNo"));
        return ok("结算卡修改成功", null);
    }

    private static void settle(Merchant m, String bankName, String acctNo, String phone, String bankNo) {
        if (!acctNo.matches("\\d{12,19}")) throw new Refuse("03", "结算卡号格式不正确");
        m.bankName = bankName;
        m.acctNo = acctNo;
        m.settlePhone = phone;
        m.bankNo = bankNo;
    }

    private static Object address(Store s, Req r) {
        Merchant m = s.signed(r);
        if (m.address.isEmpty()) throw new Refuse("01", "尚未设置收货地址");
        return ok(obj("consigneeAddress", m.address));
    }

    private static Object updateAddress(Store s, Req r) {
        Merchant m = s.signed(r);
        m.address = r.need("consigneeAddress");
        return ok("收货地址已保存", null);
    }

    // ---- cards ----

    /** Debit card: Des3 number and phone, signed over the plain values. */
    private static Object bindDebitCard(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        String acctNo = decode(r.need("acctNo")), phone = decode(r.need("phoneNo"));
        Store.checkSign(r, acctNo, phone);
        addCard(s, m, acctNo, phone, "01", r.base);
        return ok("绑卡成功", null);
    }

    /** SMS for binding a credit card (type 01) or paying with one (type 02). */
    private static Object smsApi(Store s, Req r) {
        s.merchant(r.need("merchId"));
        String acctNo = r.need("acctNo").replace(" ", ""), phone = r.need("phoneNo");
        if (!AppTools.isMobile(phone)) throw new Refuse("03", "手机号格式不正确");
        String chnlNo = r.s("chnlNo"), chnlType = r.s("chnlType");
        if (chnlNo.isEmpty()) {
            JsonObject ch = s.find("channels", "serviceId", "03");
            chnlNo = str(ch, "chnlNo");
            chnlType = str(ch, "chnlType");
        }
        Store.Sms sms = s.sendSms(phone);
        sms.orderId = s.nextId();
        sms.acctNo = acctNo;
        sms.chnlNo = chnlNo;
        sms.chnlType = chnlType;
        return ok("验证码已发送", obj("orderId", sms.orderId, "chnlNo", chnlNo, "chnlType", chnlType));
    }

    /** Credit card: Des3 number, phone, cvn2 and expiry, the SMS code of the smsAPI order. */
    private static Object bindCreditCard(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        String acctNo = decode(r.need("acctNo")), phone = decode(r.need("phoneNo"));
        String cvn2 = decode(r.need("cvn2")), valid = decode(r.need("valid"));
        Store.checkSign(r, acctNo, phone);
        if (!cvn2.matches("\\d{3}")) throw new Refuse("03", "CVN2格式不正确");
        if (!valid.matches("\\d{4}")) throw new Refuse("03", "有效期格式不正确");
        Store.Sms sms = s.sms.get(phone);
        if (sms == null || !sms.orderId.equals(r.s("orderId"))) throw new Refuse("02", "请先获取验证码");
        s.useSms(phone, r.need("code"));
        addCard(s, m, acctNo, phone, "00", r.base);
        return ok("绑卡成功", null);
    }

    private static void addCard(Store s, Merchant m, String acctNo, String phone, String type, String base) {
        if (!acctNo.matches("\\d{12,19}")) throw new Refuse("03", "卡号格式不正确");
        if (!AppTools.isMobile(phone)) throw new Refuse("03", "手机号格式不正确");
        for (Card c : m.cards) if (c.acctNo.equals(acctNo)) throw new Refuse("04", "该卡已绑定");
        Card c = new Card();
        c.acctNo = acctNo;
        c.phoneNo = phone;
        c.cardType = type;
        c.bindDate = Store.day(0);
        JsonObject bank = bankByCard(s, acctNo);
        if (bank != null) {
            c.cardDesc = str(bank, "bankTypeName");
            c.cardLogo = Store.url(base, str(bank, "logo"));
        }
        m.cards.add(c);
    }

    private static Object cardList(Store s, Req r) {
        Merchant m = s.signed(r);
        String type = r.s("cardType");
        JsonArray list = new JsonArray();
        for (Card c : m.cards) {
            if (type.isEmpty() || type.equals(c.cardType)) {
                list.add(obj("acctNo", c.acctNo, "phoneNo", c.phoneNo, "cardDesc", c.cardDesc, "cardType", c.cardType, "cardLogo", c.cardLogo));
            }
        }
        return ok(list);
    }

    private static Object deleteCard(Store s, Req r) {
        Merchant m = s.signed(r);
        String acctNo = r.need("acctNo");
        if (!m.cards.removeIf(c -> c.acctNo.equals(acctNo))) throw new Refuse("01", "银行卡不存在");
        return ok("删除成功", null);
    }

    /** Credit cards usable for card-QR collection; add1 + add2 is the fee of a card-QR (03) collection: rate + flat part (none). */
    private static Object creditCards(Store s, Req r) {
        Merchant m = s.signed(r);
        JsonArray list = new JsonArray();
        for (Card c : m.cards) {
            if ("00".equals(c.cardType)) {
                list.add(obj("acctNo", c.acctNo, "phoneNo", c.phoneNo, "cardDesc", c.cardDesc, "cardLogo", c.cardLogo,
                        "add1", s.fee(m.level, "03") + "%", "add2", "0.00"));
            }
        }
        return ok(list);
    }

    /** Credit cards with their next repayment day (the day of month they were bound on). */
    private static Object repayCards(Store s, Req r) {
        Merchant m = s.signed(r);
        JsonArray list = new JsonArray();
        for (Card c : m.cards) {
            if (!"00".equals(c.cardType)) continue;
            Calendar today = Calendar.getInstance();
            Calendar pay = (Calendar) today.clone();
            pay.set(Calendar.DAY_OF_MONTH, Math.min(28, Store.parseInt(c.bindDate.substring(8), 1)));
            if (pay.before(today)) pay.add(Calendar.MONTH, 1);
            long days = (pay.getTimeInMillis() - today.getTimeInMillis()) / 86400000L;
            list.add(obj("acctNo", c.acctNo, "cardDesc", c.cardDesc, "cardLogo", c.cardLogo, "distancePayDate", String.valueOf(days),
                    "payDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(pay.getTime())));
        }
        return ok(list);
    }

    // ---- team ----

    /** Team members matching level, status ("01" = not yet verified) and relation 00 direct, 01 indirect, 02 new, 03 potential, 04 lost, 05 active. */
    private static List<Merchant> filterTeam(Store s, Merchant m, String level, String status, String relation) {
        List<Merchant> direct = s.direct(m);
        List<Merchant> all = new ArrayList<>(direct);
        all.addAll(s.indirect(m));
        String monthAgo = Store.day(-30);
        List<Merchant> out = new ArrayList<>();
        for (Merchant x : all) {
            if (!level.isEmpty() && !level.equals(x.level)) continue;
            if ("01".equals(status) ? "00".equals(x.status) : !status.isEmpty() && !status.equals(x.status)) continue;
            boolean active = s.paidSince(x, monthAgo);
            boolean ok;
            switch (relation) {
                case "00": ok = direct.contains(x); break;
                case "01": ok = !direct.contains(x); break;
                case "02": ok = x.createTime.compareTo(monthAgo) >= 0; break;
                case "03": ok = !"00".equals(x.status); break;
                case "04": ok = "00".equals(x.status) && !active && x.createTime.compareTo(monthAgo) < 0; break;
                case "05": ok = active; break;
                default: ok = true;
            }
            if (ok) out.add(x);
        }
        out.sort((a, b) -> b.createTime.compareTo(a.createTime));
        return out;
    }

    private static Object subMerch(Store s, Req r) {
        Merchant m = s.signed(r);
        List<Merchant> direct = s.direct(m);
        JsonArray list = new JsonArray();
        for (Merchant x : Store.page(filterTeam(s, m, r.s("merchLevel"), r.s("status"), r.s("merchRelations")), r.i("page", 1), r.i("pageNum", 10))) {
            list.add(obj("merchName", x.merchName, "telNo", maskPhone(x.telNo), "status", x.status, "merchLevel", x.level,
                    "merchRelations", direct.contains(x) ? "00" : "01", "createTime", x.createTime));
        }
        return ok(list);
    }

    private static Object countSubMerch(Store s, Req r) {
        Merchant m = s.signed(r);
        String level = r.s("merchLevel"), status = r.s("status");
        return ok(obj("merchNum", filterTeam(s, m, level, status, "").size(),
                "sonMerchNum", filterTeam(s, m, level, status, "00").size(),
                "grandsonMerchNum", filterTeam(s, m, level, status, "01").size(),
                "noviceMerchNum", filterTeam(s, m, level, status, "02").size(),
                "potentialMerchNum", filterTeam(s, m, level, status, "03").size(),
                "lossMerchNum", filterTeam(s, m, level, status, "04").size(),
                "activeMerchNum", filterTeam(s, m, level, status, "05").size()));
    }

    /** New direct referrals per day over the last 7 days, oldest first. */
    private static Object workRecommend(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        JsonArray list = new JsonArray();
        for (int d = -6; d <= 0; d++) {
            String day = Store.day(d);
            int count = 0;
            for (Merchant x : s.direct(m)) if (x.createTime.startsWith(day)) count++;
            list.add(obj("time", day, "count", count));
        }
        return ok(list);
    }

    /** Direct referrals and how many POS machines each has paid for. */
    private static Object recommenderCount(Store s, Req r) {
        Merchant m = s.signed(r);
        JsonArray list = new JsonArray();
        for (Merchant x : s.direct(m)) {
            int pos = x.pos != null && !"00".equals(x.pos.status) ? 1 : 0;
            list.add(obj("merchName", x.merchName, "posNum", String.valueOf(pos), "createTime", x.createTime));
        }
        return ok(list);
    }

    // ---- messages, red packets ----

    /** Broadcast news from the data file and the merchant's own messages, newest first. */
    private static Object messages(Store s, Req r) {
        Merchant m = s.signed(r);
        List<Msg> all = new ArrayList<>(m.messages);
        for (JsonElement e : s.arr("news")) {
            JsonObject o = e.getAsJsonObject();
            all.add(new Msg(str(o, "msgTitle"), str(o, "msgContent"), str(o, "createTime")));
        }
        all.sort((a, b) -> b.time.compareTo(a.time));
        JsonArray list = new JsonArray();
        for (Msg msg : Store.page(all, r.i("page", 1), r.i("pageNum", 10))) {
            list.add(obj("msgTitle", msg.title, "msgContent", msg.content, "createTime", msg.time));
        }
        return ok(list);
    }

    private static Object payUpPush(Store s, Req r) {
        Merchant m = s.signed(r);
        JsonArray list = new JsonArray();
        List<Msg> pushes = new ArrayList<>(m.pushes);
        Collections.reverse(pushes);
        for (Msg msg : pushes) list.add(obj("content", msg.content, "createTime", msg.time));
        return ok(list);
    }

    /** Red packets left unopened for 7 days expire (03). */
    private static void expire(Merchant m) {
        String weekAgo = Store.day(-7);
        for (Tip t : m.tips) if ("01".equals(t.status) && t.createTime.compareTo(weekAgo) < 0) t.status = "03";
    }

    private static Object tipList(Store s, Req r) {
        Merchant m = s.signed(r);
        expire(m);
        List<Tip> tips = new ArrayList<>(m.tips);
        Collections.reverse(tips);
        JsonArray list = new JsonArray();
        for (Tip t : Store.page(tips, r.i("page", 1), r.i("pageNum", 10))) {
            list.add(obj("id", t.id, "status", t.status, "tipAmt", new BigDecimal(t.amt), "createTime", t.createTime));
        }
        JsonObject reply = ok(list);
        reply.add("page", obj("pageSize", String.valueOf(m.tips.size())));
        return reply;
    }

    /** queryTip shows a red packet's amount; drawTip opens it (an opened one shows its amount again). */
    private static Object tip(Store s, Req r, boolean draw) {
        Merchant m = s.signed(r);
        expire(m);
        String id = r.need("tipId");
        for (Tip t : m.tips) {
            if (!t.id.equals(id)) continue;
            if ("03".equals(t.status)) throw new Refuse("01", "红包已过期");
            String msg = "02".equals(t.status) ? "红包已领取" : draw ? "领取成功" : "成功";
            if (draw) t.status = "02";
            return ok(msg, obj("tipAmt", new BigDecimal(t.amt)));
        }
        throw new Refuse("01", "红包不存在");
    }

    private static Object tipAcct(Store s, Req r) {
        Merchant m = s.signed(r);
        BigDecimal sum = BigDecimal.ZERO;
        for (Tip t : m.tips) if ("02".equals(t.status)) sum = sum.add(new BigDecimal(t.amt));
        return ok(obj("sumSyAmt", Store.money(sum), "avlbBal", Store.money(s.balance(m, "hbtx"))));
    }

    // ---- card manager, credit card applications ----

    /** isRepayment "01": the product offers the repayment entry (named in the data file); status 00 registered, 02 not yet. */
    private static Object ykStatus(Store s, Merchant m) {
        String name = s.text("ykRepaymentName");
        return ok(obj("status", m.ykStatus, "isRepayment", name.isEmpty() ? "00" : "01", "repaymentName", name));
    }

    private static Object cardApply(Store s, Req r) {
        Merchant m = s.merchant(r.need("merchId"));
        String phone = r.need("phoneNo"), name = r.need("Name"), linkId = r.need("linkId");
        if (!AppTools.isMobile(phone)) throw new Refuse("03", "手机号格式不正确");
        if (s.find("creditCards", "linkId", linkId) == null) throw new Refuse("01", "该信用卡暂不可申请");
        m.cardApplications.add(new String[]{linkId, name, phone, r.s("IdNo"), Store.nowStr()});
        return ok("提交成功", null);
    }

    // ---- helpers ----

    static String decode(String des3) {
        try {
            return Des3.decode(des3).trim();
        } catch (Exception e) {
            throw new Refuse("97", "数据解密失败");
        }
    }

    static JsonObject bankByCard(Store s, String acctNo) {
        for (JsonElement e : s.arr("banks")) {
            for (JsonElement bin : e.getAsJsonObject().getAsJsonArray("bins")) {
                if (acctNo.startsWith(bin.getAsString())) return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject bankByNo(Store s, String bankNo) {
        for (JsonElement e : s.arr("banks")) {
            String type = str(e.getAsJsonObject(), "bankType");
            if (!bankNo.isEmpty() && bankNo.startsWith(type)) return e.getAsJsonObject();
        }
        return null;
    }

    static String maskPhone(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String maskId(String id) {
        return id.length() < 8 ? id : id.substring(0, 4) + "**********" + id.substring(id.length() - 4);
    }
}
