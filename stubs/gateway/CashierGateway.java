/*
 * Stand-in for the cashier SDK's payment gateway (the server behind com.prisalia's http tasks:
 * PRISALIA_RUNNINFINFO_KEY_URL_SERVER_APP + appSDK/*.do, PRISALIA_RUNNINFINFO_KEY_URL_SERVER +
 * ad/*.do and preEntry.do). A plain HTTP server on 127.0.0.1 that checks the SDK's messages for
 * real: it decrypts them with the gateway private key (gateway_private.pem beside it), verifies the
 * app's signature with the app public key (src/main/assets/app_public_hk.pem) and answers
 * encrypted for the app and signed. It takes the orders a merchant's server places before the app
 * opens the cashier (merchant/preOrder.do, plain form: token_id, merchant_no, order_no, amount,
 * currency; the backend stand-in places them), answers queryPayments with that order (an unknown
 * token: 订单不存在), lists its payment methods,
 * hands out a QR code per submit and answers every query unpaid (PayStatus 0); backstage
 * (payer-code) submits are refused. markPaid(orderNo) is for tests only; no request pays an order.
 * Start: CashierGateway.start(port) (0 = any free port), or run main [port] (default 8090).
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class CashierGateway {

    /** The payment methods this gateway offers (its configuration). */
    static final List<String> PAYMENTS = Arrays.asList("WECHAT", "ALIPAY", "UPOP");
    /** The one app registered with this gateway. */
    static final String APP_ID = "com.prisalia.PrisaliaSDK";
    static final String OK = "000000";

    static class Order {
        String orderNo, token, merchantNo, amount, currency, payNo = "";
        int payStatus; // 0 待支付 1 成功 2 失败
    }

    private final Map<String, Order> byToken = new HashMap<>(), byNo = new HashMap<>();
    private final PrivateKey gatewayKey;
    private final PublicKey appKey;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    private CashierGateway() throws Exception {
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        gatewayKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(pem("stubs/gateway/gateway_private.pem")));
        appKey = rsa.generatePublic(new X509EncodedKeySpec(pem("src/main/assets/app_public_hk.pem")));
    }

    public static CashierGateway start(int port) throws Exception {
        CashierGateway g = new CashierGateway();
        g.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        g.server.createContext("/", g::handle);
        g.server.start();
        return g;
    }

    public static void main(String[] args) throws Exception {
        CashierGateway g = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("cashier gateway on " + g.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Test hook: the payer has paid this order. */
    public synchronized void markPaid(String orderNo) {
        Order o = byNo.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        o.payStatus = 1;
        o.payNo = "P" + System.currentTimeMillis();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), reply, type = "text/plain;charset=UTF-8";
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        try (InputStream in = ex.getRequestBody()) {
            p.putAll(form(new String(readAll(in), StandardCharsets.UTF_8)));
        }
        if (path.equals("/merchant/preOrder.do")) {
            reply = preOrder(p);
        } else if (path.startsWith("/interfaceWeb/")) {
            reply = account(path.substring("/interfaceWeb/".length()), p);
        } else if (path.equals("/ad/query.do") || path.equals("/ad/click.do")) {
            // no ads are configured here
            reply = path.endsWith("query.do") ? "{\"resp_code\":\"00\",\"status\":\"N\"}" : "{\"resp_code\":\"00\"}";
            type = "application/json;charset=UTF-8";
        } else if (path.equals("/preEntry.do") || path.startsWith("/qr/")) {
            reply = page(path.equals("/preEntry.do") ? byToken.get(p.get("token_id")) : byNo.get(path.substring(4)));
            type = "text/html;charset=UTF-8";
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A merchant's order, placed before its app opens the cashier; the app's queries name it by its token. */
    private String preOrder(Map<String, String> p) {
        Order o = new Order();
        o.token = p.getOrDefault("token_id", "");
        o.merchantNo = p.getOrDefault("merchant_no", "");
        o.orderNo = p.getOrDefault("order_no", "");
        o.amount = p.getOrDefault("amount", "");
        o.currency = p.getOrDefault("currency", "");
        if (o.token.isEmpty() || o.merchantNo.isEmpty() || o.orderNo.isEmpty() || o.amount.isEmpty()) {
            return "respCode=100005&respMsg=缺少订单参数";
        }
        byToken.put(o.token, o);
        byNo.put(o.orderNo, o);
        return "respCode=" + OK;
    }

    /** An encrypted account call: decrypt, verify, answer per interface. */
    private String account(String iface, Map<String, String> p) {
        String xml;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, gatewayKey);
            byte[] key = rsa.doFinal(b64(p.get("encryptKey")));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] data = aes.doFinal(b64(p.get("encryptData")));
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initVerify(appKey);
            s.update(data);
            if (!APP_ID.equals(p.get("appid")) || !s.verify(b64(p.get("signData")))) {
                return "errCode=100002&errMsg=签名验证失败";
            }
            xml = new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "errCode=100001&errMsg=报文解密失败";
        }
        Map<String, String> head, body;
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            head = children(root, "head");
            body = children(root, "body");
        } catch (Exception e) {
            return "errCode=100003&errMsg=报文格式有误";
        }
        String msgId = head.getOrDefault("reqMsgId", "");
        String tran = head.getOrDefault("tranCode", "");
        String[] expected = {"appSDK/queryPayments.do", "100007", "appSDK/paySubmit.do", "100008", "appSDK/queryPayResult.do", "100009"};
        int i = Arrays.asList(expected).indexOf(iface);
        if (i < 0 || !expected[i + 1].equals(tran) || !tran.equals(p.get("tranCode"))) {
            return reply(msgId, "100004", "交易码有误", "");
        }
        String token = body.getOrDefault("token_id", ""), merchant = body.getOrDefault("merchant_no", "");
        if (token.isEmpty() || merchant.isEmpty()) return reply(msgId, "100005", "缺少订单参数", "");
        Order o = byToken.get(token);
        if (o == null || !o.merchantNo.equals(merchant)) return reply(msgId, "100006", "订单不存在", "");
        if (tran.equals("100007")) {
            StringBuilder b = new StringBuilder(order(o));
            for (String code : PAYMENTS) b.append("<payments><BusiCode>").append(code).append("</BusiCode></payments>");
            return reply(msgId, OK, "", b.toString());
        }
        if (tran.equals("100008")) {
            String bank = body.getOrDefault("bank_code", "");
            if (!"APP_PAY".equals(body.get("busi_code"))) return reply(msgId, "100007", "暂不支持付款码支付", "");
            if (!PAYMENTS.contains(bank) || bank.equals("UPOP")) return reply(msgId, "100008", "不支持的支付方式", "");
            if (o.payStatus != 0) return reply(msgId, "100009", "订单已支付", "");
            return reply(msgId, OK, "", "<bank_code>" + bank + "</bank_code><qrCode>" + esc(url() + "qr/" + o.orderNo) + "</qrCode>");
        }
        return reply(msgId, OK, "", order(o));
    }

    private static String order(Order o) {
        return "<order><OrderNo>" + esc(o.orderNo) + "</OrderNo><ConvertAmount>" + esc(o.amount) + "</ConvertAmount><currencyType>"
                + esc(o.currency) + "</currencyType><PayStatus>" + o.payStatus + "</PayStatus><ErrMsg></ErrMsg><PayNo>"
                + o.payNo + "</PayNo></order>";
    }

    /** The reply: XML encrypted with a fresh AES key for the app, signed with the gateway key. */
    private String reply(String msgId, String code, String msg, String body) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ipay><head><respCode>" + code + "</respCode><respMsg>" + esc(msg)
                + "</respMsg><reqMsgId>" + esc(msgId) + "</reqMsgId></head><body>" + body + "</body></ipay>";
        try {
            byte[] data = xml.getBytes(StandardCharsets.UTF_8), key = new byte[16];
            for (int i = 0; i < key.length; i++) key[i] = (byte) "0123456789abcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(36));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, appKey);
            Signature s = Signature.getInstance("SHA1withRSA");
            s.initSign(gatewayKey);
            s.update(data);
            Base64.Encoder e = Base64.getEncoder();
            return "encryptData=" + e.encodeToString(aes.doFinal(data)) + "&encryptKey=" + e.encodeToString(rsa.doFinal(key))
                    + "&signData=" + e.encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The UnionPay page (preEntry.do) and the page a QR code points to; it reports back through window.nativeObject. */
    private static String page(Order o) {
        String state = o == null ? "订单不存在" : "订单号 " + o.orderNo + "：" + (o.payStatus == 1 ? "已支付" : "待支付");
        return "<html><head><meta charset=\"UTF-8\"><title>银联在线支付</title></head><body><p>" + state + "</p>"
                + "<button onclick=\"window.nativeObject&&nativeObject.payInHand()\">返回商户</button>"
                + "<button onclick=\"window.nativeObject&&nativeObject.payCancel()\">取消支付</button></body></html>";
    }

    private static Map<String, String> children(Element root, String name) {
        Map<String, String> m = new HashMap<>();
        Node parent = root.getElementsByTagName(name).item(0);
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) m.put(n.getNodeName(), n.getTextContent());
        }
        return m;
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] b64(String s) {
        return Base64.getMimeDecoder().decode(s == null ? "" : s);
    }

    private static byte[] pem(String file) throws IOException {
        StringBuilder b = new StringBuilder();
        boolean in = false;
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (line.startsWith("-----")) in = line.startsWith("-----BEGIN");
            else if (in) b.append(line.trim());
        }
        return Base64.getDecoder().decode(b.toString());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
