/*
 * Stand-in backend (see BackendServer): content served from data.json, filtered and paged by the
 * request (banners, articles, notices, products, fees, levels, service lists, extension URLs,
 * welfare, credit cards, loans, banks), plus the pages and pictures the stand-in serves itself:
 * /page/{name}, /page/article, the register page, /img/{name}.png placeholders and /img/qr codes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import backend.BackendServer.Handler;
import backend.BackendServer.Refuse;
import backend.BackendServer.Req;

import static backend.BackendServer.obj;
import static backend.BackendServer.ok;
import static backend.Store.str;

class ContentApi {

    static void register(Map<String, Handler> routes, Store s) {
        routes.put("/home/getProductBanner.do", r -> banners(s, r, r.s("type"), "1".equals(r.s("add1"))));
        routes.put("/home/getLoginPhotos.do", r -> banners(s, r, "01", false));
        routes.put("/home/queryArticleList.do", r -> articles(s, r));
        routes.put("/getNPSMessage.do", r -> notice(s, r));
        routes.put("/home/getSpreadImgInfo.do", r -> list(s, r, "promote", "type", new String[]{"spreadImg"},
                "spreadImg", "txtCopy", "imgWidth", "imgHigh", "codeWidth", "inWidth", "inHigh"));
        routes.put("/home/getActivityInfo.do", r -> list(s, r, "welfare", null, new String[]{"activityUrl", "activityImg"},
                "activityTitle", "activityUrl", "activityImg"));
        routes.put("/home/getCreditInfo.do", r -> list(s, r, "creditCards", null, new String[]{"bankImg", "bankUrl"},
                "linkId", "bankTitle", "bankContent", "bankImg", "bankUrl", "speed", "avgAmt", "passRate"));
        routes.put("/home/getScheduleCreditInfo.do", r -> scheduleList(s, r));
        routes.put("/home/getLoanInfo.do", r -> list(s, r, "loans", null, new String[]{"loanUrl"}, "loanTitle", "loanUrl"));
        routes.put("/home/queryProductCommodity.do", r -> list(s, r, "commodities", "type", new String[]{"commodityImg"},
                "name", "amt", "commodityImg"));
        routes.put("/home/queryProductTxt.do", r -> productTxt(s, r));
        routes.put("/home/getProductMerchLevelFee.do", r -> levelFees(s));
        routes.put("/home/getLimitExplain.do", r -> ok(s.text("limitExplain"), new com.google.gson.JsonPrimitive(s.text("limitExplain"))));
        routes.put("/publicParam.do", r -> publicParam(s));
        routes.put("/queryExtensionUrl.do", r -> ok(extensionUrls(s, r)));
        routes.put("/convenience/getUrl.do", r -> {
            s.merchant(r.need("merchId"));
            return ok(obj("url", Store.url(r.base, str(s.data.getAsJsonObject("extensionUrls"), "convenience_url")) + "?merchId=" + r.s("merchId")));
        });
        routes.put("/queryMinBank.do", r -> banks(s, r));
        routes.put("/searchBank.do", r -> branches(s, r));
        routes.put("/page/*", r -> page(s, r));
        routes.put("/home/register.do", r -> registerPage(s, r));
        routes.put("/img/*", ContentApi::image);
    }

    /** Banners of a type (0 banner, 01 login, 02 home, 4 splash, 14/15 popups, ...); only the first with one = true. */
    private static Object banners(Store s, Req r, String type, boolean one) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (!type.equals(str(b, "type"))) continue;
            list.add(obj("bannerName", str(b, "bannerName"), "bannerUrl", Store.url(r.base, str(b, "bannerUrl")),
                    "targetType", str(b, "targetType"), "targetUrl", Store.url(r.base, str(b, "targetUrl"))));
            if (one) break;
        }
        return ok(list);
    }

    private static Object articles(Store s, Req r) {
        String type = r.s("type"), tag = r.s("tag");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.arr("articles")) {
            JsonObject a = e.getAsJsonObject();
            if ((type.isEmpty() || type.equals(str(a, "type"))) && (tag.isEmpty() || tag.equals(str(a, "tag")))) found.add(a);
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.page(found, r.i("page", 1), r.i("pageNum", 10))) {
            String url = r.base + "page/article?id=" + str(a, "id");
            list.add(obj("articleTitle", str(a, "articleTitle"), "articleSketch", str(a, "articleSketch"),
                    "articleThumbnail", r.base + "img/article_" + str(a, "id") + ".png", "articleTime", str(a, "articleTime"),
                    "articleDead", str(a, "articleDead"), "detailUrl", url, "shareUrl", url));
        }
        return ok(list);
    }

    /** The latest system notice (of msgType, when given). */
    private static Object notice(Store s, Req r) {
        JsonObject latest = null;
        for (JsonElement e : s.arr("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (!r.s("msgType").isEmpty() && !r.s("msgType").equals(str(n, "msgType"))) continue;
            if (latest == null || str(n, "createTime").compareTo(str(latest, "createTime")) > 0) latest = n;
        }
        if (latest == null) return ok(null);
        return ok(obj("msgTitle", str(latest, "msgTitle"), "msgContent", str(latest, "msgContent"), "createTime", str(latest, "createTime")));
    }

    /** A data list, filtered by one request field when given, paged when asked, with links made absolute. */
    private static Object list(Store s, Req r, String key, String filter, String[] links, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.arr(key)) {
            JsonObject o = e.getAsJsonObject();
            if (filter == null || r.s(filter).isEmpty() || r.s(filter).equals(str(o, filter))) found.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.page(found, r.i("page", 1), r.i("pageNum", 0))) {
            JsonObject item = new JsonObject();
            for (String f : fields) item.addProperty(f, str(o, f));
            for (String f : links) item.addProperty(f, Store.url(r.base, str(o, f)));
            list.add(item);
        }
        return ok(list);
    }

    /** Credit cards whose application progress can be followed, linking to the progress pages. */
    private static Object scheduleList(Store s, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("creditCards")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "progressUrl").isEmpty()) continue;
            list.add(obj("linkId", str(c, "linkId"), "bankTitle", str(c, "bankTitle"), "bankContent", str(c, "bankContent"),
                    "bankImg", Store.url(r.base, str(c, "bankImg")), "bankUrl", Store.url(r.base, str(c, "progressUrl")),
                    "speed", str(c, "speed"), "avgAmt", str(c, "avgAmt"), "passRate", str(c, "passRate")));
        }
        return ok(list);
    }

    private static Object productTxt(Store s, Req r) {
        JsonObject all = s.data.getAsJsonObject("productTxt");
        if (all == null || !all.has(r.s("type"))) throw new Refuse("01", "暂无说明");
        return ok(all.get(r.s("type")));
    }

    /** Fee of each collection service at each level. */
    private static Object levelFees(Store s) {
        JsonArray list = new JsonArray();
        for (JsonElement l : s.arr("levels")) {
            String level = str(l.getAsJsonObject(), "merchLevel");
            for (JsonElement e : s.arr("services")) {
                JsonObject sv = e.getAsJsonObject();
                if (sv.has("fee") && sv.has("maxAmt")) {
                    list.add(obj("merchLevel", level, "serviceName", str(sv, "name"), "feeValue", s.fee(level, str(sv, "id"))));
                }
            }
        }
        return ok(list);
    }

    /** Service ids by group (01 collections, 02 payouts) and the level names. */
    private static Object publicParam(Store s) {
        JsonArray types = new JsonArray();
        for (String group : new String[]{"01", "02", "03"}) {
            StringBuilder ids = new StringBuilder();
            for (JsonElement e : s.arr("services")) {
                JsonObject sv = e.getAsJsonObject();
                if (group.equals(str(sv, "group"))) ids.append(ids.length() > 0 ? "," : "").append(str(sv, "id"));
            }
            types.add(obj("serviceType", group, "serviceIds", ids.toString()));
        }
        JsonArray levels = new JsonArray();
        for (JsonElement e : s.arr("levels")) {
            levels.add(obj("merchLevel", str(e.getAsJsonObject(), "merchLevel"), "levelName", str(e.getAsJsonObject(), "levelName")));
        }
        return ok(obj("serviceType", types, "merchLevelList", levels));
    }

    /** The *_url links of the data file under this server; the register link carries the merchant as inviter. */
    private static JsonObject extensionUrls(Store s, Req r) {
        JsonObject out = new JsonObject();
        String merchId = r.s("merchId");
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("extensionUrls").entrySet()) {
            String url = Store.url(r.base, e.getValue().getAsString());
            if ("register_url".equals(e.getKey()) && s.merchants.containsKey(merchId)) {
                url = TradeApi.inviteUrl(r.base, s.merchants.get(merchId));
            }
            out.addProperty(e.getKey(), url);
        }
        return out;
    }

    private static Object banks(Store s, Req r) {
        String name = r.s("bankName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.arr("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (name.isEmpty() || str(b, "bankTypeName").contains(name)) found.add(b);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : Store.page(found, r.i("page", 1), r.i("pageNum", 20))) {
            list.add(obj("bankType", str(b, "bankType"), "bankTypeName", str(b, "bankTypeName"),
                    "bankNo", str(b, "bankType"), "bankName", str(b, "bankTypeName")));
        }
        return ok(list);
    }

    /** Branches of the head bank in parentName, in cityName (city or province), matching bankName. */
    private static Object branches(Store s, Req r) {
        String parent = r.s("parentName"), key = r.s("bankName");
        String city = r.s("cityName").replaceAll("[省市]$", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.arr("branches")) {
            JsonObject b = e.getAsJsonObject();
            if (!parent.isEmpty() && !parent.equals(str(b, "bankType"))) continue;
            if (!city.isEmpty() && !str(b, "city").contains(city) && !str(b, "province").contains(city)) continue;
            if (!key.isEmpty() && !str(b, "bankName").contains(key)) continue;
            found.add(b);
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : Store.page(found, r.i("page", 1), r.i("pageNum", 20))) {
            JsonObject head = s.find("banks", "bankType", str(b, "bankType"));
            list.add(obj("bankType", str(b, "bankType"), "bankTypeName", str(head, "bankTypeName"),
                    "bankNo", str(b, "bankNo"), "bankName", str(b, "bankName")));
        }
        return ok(list);
    }

    // ---- pages ----

    /** /page/{name} from the data file's pages, /page/article?id= an article. */
    private static Object page(Store s, Req r) {
        String name = r.path.substring("/page/".length());
        if ("article".equals(name)) {
            JsonObject a = s.find("articles", "id", r.s("id"));
            if (a == null) throw new Refuse("01", "文章不存在");
            return html(str(a, "articleTitle"), "<p style=\"color:#888\">" + esc(str(a, "articleTime")) + "</p>" + paragraphs(str(a, "body")));
        }
        JsonObject pages = s.data.getAsJsonObject("pages");
        if (pages == null || !pages.has(name)) throw new Refuse("01", "页面不存在");
        JsonObject p = pages.getAsJsonObject(name);
        return html(str(p, "title"), paragraphs(str(p, "body")));
    }

    /** The register page an invitation links to; it posts to verification.do and registered.do. */
    private static Object registerPage(Store s, Req r) {
        String inviter = r.s("merchId");
        String name = s.merchants.containsKey(inviter) ? s.merchants.get(inviter).merchName : "";
        String body = (name.isEmpty() ? "" : "<p>邀请人：" + esc(name) + "</p>")
                + "<form id=\"f\" method=\"post\" action=\"" + r.base + "registered.do\">"
                + "<input type=\"hidden\" name=\"recommend\" value=\"" + esc(inviter) + "\">"
                + "<input type=\"hidden\" name=\"branchNo\" value=\"" + esc(r.s("branchNo")) + "\">"
                + "<input type=\"hidden\" name=\"userType\" value=\"01\">"
                + "<p>手机号<br><input name=\"merchId\" id=\"phone\" type=\"tel\"></p>"
                + "<p>验证码<br><input name=\"code\"> <button type=\"button\" onclick=\"code()\">获取验证码</button></p>"
                + "<p>密码<br><input name=\"password\" type=\"password\"></p>"
                + "<p>商户名称<br><input name=\"merchName\"></p>"
                + "<p><button type=\"button\" onclick=\"reg()\">注册</button></p></form><p id=\"msg\"></p>"
                + "<script>function post(u,d){return fetch('" + r.base + "'+u,{method:'POST',body:new URLSearchParams(d)})"
                + ".then(function(x){return x.json();}).then(function(j){document.getElementById('msg').textContent=j.respMsg;});}"
                + "function code(){post('verification.do',{phone:document.getElementById('phone').value,type:'01'});}"
                + "function reg(){post('registered.do',new FormData(document.getElementById('f')));}</script>";
        return html("注册", body);
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body style=\"font-family:sans-serif;padding:16px\"><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String paragraphs(String text) {
        StringBuilder sb = new StringBuilder();
        for (String line : text.split("\n")) sb.append("<p>").append(esc(line)).append("</p>");
        return sb.toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---- pictures ----

    /** /img/qr?text= a QR code; /img/{name}.png a plain placeholder, banner-shaped for banner_*, its colour from the name. */
    private static Object image(Req r) throws Exception {
        String name = r.path.substring("/img/".length());
        if ("qr".equals(name)) {
            BitMatrix bits = new QRCodeWriter().encode(r.need("text"), BarcodeFormat.QR_CODE, 300, 300);
            int[] px = new int[300 * 300];
            for (int y = 0; y < 300; y++) for (int x = 0; x < 300; x++) px[y * 300 + x] = bits.get(x, y) ? 0 : 0xFFFFFF;
            return new BackendServer.Img(png(300, 300, px), "image/png");
        }
        boolean banner = name.startsWith("banner") || name.startsWith("promote");
        int w = banner ? 750 : 200, h = banner ? 300 : 200;
        int hash = name.hashCode();
        // light tints, so text drawn over them stays readable
        int color = ((0xA0 + (hash & 0x3F)) << 16) | ((0xA0 + ((hash >> 6) & 0x3F)) << 8) | (0xA0 + ((hash >> 12) & 0x3F));
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, color);
        return new BackendServer.Img(png(w, h, px), "image/png");
    }

    /** A minimal RGB PNG encoder. */
    static byte[] png(int w, int h, int[] rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int c = rgb[y * w + x];
                    row[1 + x * 3] = (byte) (c >> 16);
                    row[2 + x * 3] = (byte) (c >> 8);
                    row[3 + x * 3] = (byte) c;
                }
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
