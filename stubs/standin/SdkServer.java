/*
 * Stand-in for the SDK's game server (the hosts in com.brabevel.yysdk.commons.Urls), for local runs
 * and tests only: a plain JDK HTTP server on 127.0.0.1 that keeps accounts, tokens, SMS codes, real
 * names, phones and orders in memory. It speaks the client's protocol: the form field "data" is
 * RSA-encrypted (with the public key in RSAUtils) sorted JSON; the reply is {"data": Base64 of the
 * RSA private-key encryption of {"code","message","data"}}. It is a billing stand-in too: no
 * payment is taken and every order stays unpaid unless test code calls setPaid.
 * Run alone: java -cp <classes>:<gson.jar> standin.SdkServer [port]  (default 18765).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Year;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public class SdkServer {

    public static final int DEFAULT_PORT = 18765;

    /** PKCS#8 private half of the key pair whose X.509 public half is RSAUtils.PUBLIC_KEY. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgYDBoCAKX+SnVbLsQCjVCP36Qa0T2hheTNLsKetk4CZ6iuLa6u4oYX9d/JEjGJKAzem4XFWqgtCzZ+kTiT4QLO6KLeHAyuhpKlILke3AcrhHqGy6nWHtj/spiZX+Ocu6Bcvm7tAU3QENGv0MvSOAVbqcD5Z1ktOv0KDK1J7kblu9PkMkCVoIaXQDEPZaDEggFz384Bnd5WFjjFbufE2lFKvWdCyu4CjFShKmvfj6VObJU6BlzGJ0MJ5Pl2InPkblmmCrsbs9hLtAyTzrFRvUeN++YvuMGDX3cGWeZPE3L/sLBSMAQEaAThmbTf66cH1sTxuWYKKMsAP/ijM4R35F11DmRguHtHpfDpC72v2KXMSZMr1Dcg9AWRpw/AVy4mHUWp/MDScVBjjVq2Q9k3+6/VlamHadTVBzVv27mLSm7RxmmaGODRfEmatq/W2yekX8iZGNEJxx2CuUV4cEkzFd4cl1nTN9ELPBCI4sjzp+rl1TpttTsi+stsIY3EBp8KN6kJ9wWE8eatN+gunEtuxeX28rpWxFxGBhQu0N/KRy0T9eJJ0rGRZJMmsjNnsy+ZoZ4E/w5y7d1PFeS59BAQ5LAhqIBtv/q/oAAwkZ/k92VoEzNQp2VE1OzJZy3iLRmlQ1R5x7oxmsdWebw3Eo2qxe2Qas+X7IWb9qcy08VNtZkpjRVIo33HPehfTZxL/R2BzrxXtjhBjjh3LGAVJr54bSvn5sKkjzGHvvsCCL4En7MXdLsQ1pNoAJpbHzgJhv8P91utoxUJ5GQrM+RDtIALsgdEbq4BXzqk5j2gKgA==";
    private static final String SIGN_KEY = "standin-channel-key";
    private static final Pattern ID_NUMBER = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    /** The data of every game/config answer; tests may change it (wx_status, is_update, brabevel_p, is_privacy, ...). */
    public final JsonObject config;
    /** Real name for unverified users at user/check-real-name: 0 not asked, 1 asked, 2 forced. */
    public volatile int realName = 0;
    /** brabevel_p of channel-pay/config: 1 sends a channel build to the SDK's own pay screens. */
    public volatile int channelOwnPay = 0;
    /** Merged into every user/heartbeat answer (e.g. code 1027 + message, is_welfare_ad_popup 1). */
    public final JsonObject heartbeat = new JsonObject();
    /** popup/check types that open, each with its is_close_game. */
    public final Map<String, Boolean> popups = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final String base;
    private final Random random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();   // by uid
    private final Map<String, String> tokens = new HashMap<>();      // access_token -> uid
    private final Map<String, String> smsCodes = new HashMap<>();    // mobile -> code
    private final Map<String, Order> orders = new HashMap<>();       // order_id -> order
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, JsonObject> last = new HashMap<>();
    private final Map<String, Refusal> refusals = new HashMap<>();
    private int nextUid = 100001;
    private int nextOrder = 1;

    private static class Account {
        String uid, name, password, mobile = "", realName, idNumber, uniqueCode, external;
        int isIdcard;
    }

    private static class Order {
        String orderId, cpOrderId, amount, goodsName, uid;
        boolean paid;
    }

    private static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        config = obj("debug", 1,
                "config", obj("wx_status", 0, "wx_appid", "wx0000standin000"),
                "report", obj("report_result", "1"),
                "popup_config", obj("after_activate", arr("101"), "after_login", arr("102"), "before_pay", arr("103"),
                        "after_pay", arr("104"), "before_exit", arr("105"), "level", arr("201", "202")),
                "popup_level_config", arr("2", "5"),
                "is_welfare", 1, "welfare_url", page("welfare"),
                "ad_privacy", "<h3>广告隐私说明</h3><p>本地测试服务的广告隐私说明。</p>",
                "share_url", page("share"), "brabevel_p", 0,
                "user_agreement", page("user-agreement"), "privacy_agreement", page("privacy"),
                "oaid_pem", "standin-oaid-certificate", "domain", "",
                "is_topon", 0, "topon_config", obj("topon_appid", "", "topon_appkey", "", "topon_ad_id", ""),
                "sdk_list", arrOf(obj("name", "客服中心", "url", page("service"), "value", "", "img", base + "/img/service.png"),
                        obj("name", "礼包福利", "url", page("gift"), "value", "", "img", base + "/img/gift.png"),
                        obj("name", "隐私协议", "url", page("privacy"), "value", "", "img", base + "/img/privacy.png")),
                "is_privacy", 1,
                "privacy", "<h3>隐私政策</h3><p>本地测试服务的隐私政策：仅用于运行和测试。</p>",
                "cancel_auth_agreement", "<h3>撤回授权</h3><p>不同意隐私政策将无法进入游戏。</p>",
                "is_update", 0, "update_message", "发现新版本", "update_url", page("update"));
    }

    public void start() {
        http.start();
        log("listening on " + base);
    }

    public void stop() {
        http.stop(0);
    }

    /** The address for the manifest's brabevel_domain, e.g. http://127.0.0.1:18765. */
    public String url() {
        return base;
    }

    public static void main(String[] args) throws IOException {
        new SdkServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
    }

    // ---- test hooks ----

    /** How many requests reached a path, e.g. "user/login", "log/device-log", "channel-pay/notify". */
    public synchronized int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    /** The last decrypted request of a path (error/log's array as {"data":[...]}), or null. */
    public synchronized JsonObject last(String path) {
        return last.get(path);
    }

    /** Test code only: marks an order paid, found by the server's order_id or the game's cp_order_id. */
    public synchronized boolean setPaid(String orderId) {
        for (Order order : orders.values()) {
            if (order.orderId.equals(orderId) || orderId.equals(order.cpOrderId)) {
                order.paid = true;
                log("order " + order.orderId + " set paid by a test");
                return true;
            }
        }
        return false;
    }

    /** The SMS code last sent to a phone, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Every token given so far expires. */
    public synchronized void expireTokens() {
        tokens.clear();
        log("all tokens expired");
    }

    /** The next request to path is refused with this code and message. */
    public synchronized void refuse(String path, int code, String message) {
        // A refusal holds for one request only: api removes it when the path is next hit, after
        // counting the hit and keeping the request, and answers with its code and message and
        // empty data.
        refusals.put(path, new Refusal(code, message));
    }

    // ---- HTTP ----

    /** Routes on the raw path, like a web server that does not decode %2F: an encoded slash matches no route (404). */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            String raw = exchange.getRequestURI().getRawPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (raw.startsWith("/api/mobile/v2/") && !raw.toUpperCase().contains("%2F")) {
                String path = URLDecoder.decode(raw.substring("/api/mobile/v2/".length()), "UTF-8").trim();
                byte[] answer = api(path, form(body).get("data")).getBytes(StandardCharsets.UTF_8);
                reply(exchange, 200, "application/json; charset=utf-8", answer);
            } else if (raw.matches("/api/mobile/v1/channel-pay/notify/[^/%]+/[^/%]+")) {
                reply(exchange, 200, "text/plain", notify(raw.split("/"), form(body)).getBytes(StandardCharsets.UTF_8));
            } else if (raw.equals("/notch")) {
                // the mix layer's notch/device-info path (Fast_Notch_Url): plain JSON, "f" = the is_shaped sent
                synchronized (this) {
                    hits.merge("notch", 1, Integer::sum);
                }
                String f = "1".equals(form(body).get("is_shaped")) ? "1" : "0";
                reply(exchange, 200, "application/json", ("{\"status\":1,\"data\":{\"f\":" + f + ",\"out_time\":\"3600\"}}").getBytes(StandardCharsets.UTF_8));
            } else if (raw.startsWith("/api/")) {
                log("404 " + raw);
                reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (raw.endsWith(".png")) {
                reply(exchange, 200, "image/png", png(exchange.getRequestURI().toString()));
            } else {
                reply(exchange, 200, "text/html; charset=utf-8", html(raw, exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            log("error " + e);
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private synchronized String api(String path, String data) {
        int code = 0;
        String message = "ok";
        JsonObject answer;
        try {
            JsonElement plain = JsonParser.parseString(new String(rsa(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data), 128), StandardCharsets.UTF_8));
            JsonObject request = plain.isJsonObject() ? plain.getAsJsonObject() : obj("data", plain);
            hits.merge(path, 1, Integer::sum);
            last.put(path, request);
            Refusal refusal = refusals.remove(path);
            if (refusal != null) {
                throw refusal;
            }
            answer = answer(path, request);
        } catch (Refusal refusal) {
            code = refusal.code;
            message = refusal.getMessage();
            answer = new JsonObject();
        } catch (RuntimeException | GeneralSecurityException e) {
            code = 400;
            message = "请求数据错误";
            answer = new JsonObject();
        }
        log(path + " -> " + code + " " + message);
        byte[] reply = obj("code", code, "message", message, "data", answer).toString().getBytes(StandardCharsets.UTF_8);
        try {
            return obj("data", Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, reply, 117))).toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RSA with the private key, block by block: decrypts requests, encrypts answers (PKCS#1 private encryption). */
    private static byte[] rsa(int mode, byte[] input, int block) throws GeneralSecurityException {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += block) {
            out.writeBytes(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    // ---- the endpoints ----

    private JsonObject answer(String path, JsonObject req) {
        switch (path) {
            case "game/config":
                return config;
            case "game/report":
                return obj("report", config.get("report"));
            case "user/reg": {
                String name = need(req, "name");
                if (byName(name) != null) {
                    throw new Refusal(1001, "用户名已存在");
                }
                return login(newAccount(name, need(req, "password")));
            }
            case "user/rand-reg": {
                String name;
                do {
                    name = "yy" + (100000 + random.nextInt(900000));
                } while (byName(name) != null);
                String password = secret();
                JsonObject user = login(newAccount(name, password));
                user.addProperty("password", password);
                return user;
            }
            case "user/login": {
                Account account = byName(str(req, "name"));
                if (account == null || !account.password.equals(str(req, "password"))) {
                    throw new Refusal(1002, "账号或密码错误");
                }
                return login(account);
            }
            case "sms/send-sms": {
                String mobile = phone(req, "mobile");
                String code = String.valueOf(100000 + random.nextInt(900000));
                smsCodes.put(mobile, code);
                // No text message goes out: the code is only kept in smsCodes and printed, so
                // tests read it with smsCode and send it back in the request.
                log("SMS code for " + mobile + " (" + str(req, "type") + "): " + code);
                return new JsonObject();
            }
            case "user/mobile-login": {
                String mobile = checkCode(req);
                Account account = byMobile(mobile);
                if (account == null) {
                    account = newAccount(mobile, secret());
                    account.mobile = mobile;
                }
                return login(account);
            }
            case "user/token-login":
                return userData(user(req), str(req, "access_token"), null);
            case "user/mobile-auth-login": {
                // The one-click token stands for the carrier's phone number: a fixed number per token.
                String token = need(req, "token");
                // No carrier is asked for the number: the token's hash, masked to non-negative and
                // cut to eight digits, is padded after 139, so a token hashing to 123 gives
                // 13900000123 and the same token always reaches the same account.
                String mobile = "139" + String.format("%08d", (token.hashCode() & Integer.MAX_VALUE) % 100000000);
                Account account = byMobile(mobile);
                if (account == null) {
                    account = newAccount(mobile, secret());
                    account.mobile = mobile;
                }
                return login(account);
            }
            case "user/oauth-login":
                // The WeChat code stands for the WeChat user.
                return login(external("wx_" + need(req, "code")));
            case "channel-user/token-login": {
                String data = need(req, "data");
                String id = data;
                try {
                    // Nothing is checked with the channel: the sid of a JSON object names the
                    // user, or else the whole data does (when it is not a JSON object or has no
                    // usable sid), so any non-empty value logs in and makes an account on first
                    // use.
                    JsonElement sid = JsonParser.parseString(data).getAsJsonObject().get("sid");
                    id = sid == null ? data : sid.getAsString();
                } catch (RuntimeException notJson) {
                    // channel data that is not a JSON object names the user as it is
                }
                if (id.isEmpty()) {
                    throw new Refusal(1008, "渠道登录失败");
                }
                return login(external("ch" + str(req, "channel_id") + "_" + str(req, "channel_son_id") + "_" + id));
            }
            case "user/forget-password": {
                Account account = byMobile(phone(req, "mobile"));
                if (account == null) {
                    throw new Refusal(1007, "该手机号未注册");
                }
                String password = need(req, "password");
                checkCode(req);
                account.password = password;
                return login(account);
            }
            case "user/change-password": {
                Account account = user(req);
                account.password = need(req, "password");
                return userData(account, str(req, "access_token"), null);
            }
            case "user/real-name": {
                Account account = user(req);
                String name = need(req, "real_name");
                String id = str(req, "idcard");
                if (!ID_NUMBER.matcher(id).matches()) {
                    throw new Refusal(1004, "身份证号码格式错误");
                }
                account.realName = name;
                account.idNumber = id;
                account.isIdcard = 1;
                return userData(account, str(req, "access_token"), null);
            }
            case "user/check-real-name": {
                Account account = user(req);
                int ask = account.isIdcard == 1 ? 0 : realName;
                return obj("display", ask > 0 ? 1 : 0, "force", ask == 2 ? 1 : 0, "is_idcard", account.isIdcard);
            }
            case "user/bind-mobile": {
                Account account = user(req);
                if (account.mobile.length() == 11) {
                    throw new Refusal(1006, "账号已绑定手机");
                }
                account.mobile = freeMobile(checkCode(req), account);
                return userData(account, str(req, "access_token"), null);
            }
            case "user/unbind-mobile": {
                Account account = user(req);
                if (!account.mobile.equals(str(req, "mobile"))) {
                    throw new Refusal(1009, "手机号与已绑定手机不一致");
                }
                checkCode(req);
                account.uniqueCode = secret();
                return obj("unique_code", account.uniqueCode);
            }
            case "user/retry-bind-mobile": {
                Account account = user(req);
                if (account.uniqueCode == null || !account.uniqueCode.equals(str(req, "unique_code"))) {
                    throw new Refusal(1010, "请先验证原手机号");
                }
                account.mobile = freeMobile(checkCode(req), account);
                account.uniqueCode = null;
                return userData(account, str(req, "access_token"), null);
            }
            case "user/heartbeat": {
                user(req);
                JsonObject data = obj("code", 0, "message", "", "is_welfare_ad_popup", 0, "is_welfare_ad", 0, "welfare_ad_url", page("voucher"));
                heartbeat.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
                return data;
            }
            case "popup/check": {
                String type = str(req, "type");
                return obj("is_open", popups.containsKey(type), "is_close_game", popups.getOrDefault(type, false),
                        "open_url", page("popup-" + type));
            }
            case "pay/create-order": {
                Order order = newOrder(user(req), req);
                return obj("order_id", order.orderId, "cp_order_id", order.cpOrderId, "goods_name", order.goodsName,
                        "amount", order.amount, "pay_amount", order.amount, "discount", "无", "pay_domain", base,
                        "pay_type", arrOf(obj("name", "网页支付", "pic", base + "/img/pay-url.png", "action", "h5pay", "type", "url", "host", base)),
                        "pay_code_type", arrOf(obj("name", "扫码支付", "pic", base + "/img/pay-qrcode.png", "action", "qrpay", "type", "qrcode", "host", base)),
                        "integral_type", arrOf(obj("name", "平台币", "pic", base + "/img/pay-integral.png", "action", "integral", "type", "integral", "host", base, "integral", 100)));
            }
            case "pay/pay": {
                user(req);
                Order order = order(req);
                return obj("url", base + "/pay/page?order_id=" + order.orderId + "&pay_type=" + str(req, "pay_type"));
            }
            case "pay/pay-code": {
                user(req);
                return obj("url", base + "/pay/qr.png?order_id=" + order(req).orderId);
            }
            case "pay/notify/default/IntegralPay":
                user(req);
                log("platform-currency pay for " + order(req).orderId + " accepted; the order stays unpaid");
                return new JsonObject();
            case "pay/get-order-status": {
                Order order = orders.get(str(req, "order_id"));
                return obj("order_id", str(req, "order_id"), "pay_status", order != null && order.paid ? 1 : 0,
                        "report_num", 2, "report_amount", order == null ? "0" : order.amount, "ad_report", 1);
            }
            case "channel-pay/config":
                user(req);
                return obj("brabevel_p", channelOwnPay);
            case "channel-pay/create-order": {
                Account account = user(req);
                Order order = newOrder(account, req);
                String notifyUrl = base + "/api/mobile/v1/channel-pay/notify/" + str(req, "channel_son_id") + "/" + str(req, "vest_id");
                String accountId = account.external == null ? account.uid : account.external;
                String sign = md5("accountId=" + accountId + "amount=" + order.amount + "cpOrderId=" + order.orderId + "notifyUrl=" + notifyUrl + SIGN_KEY);
                return obj("order_id", order.orderId, "productId", str(req, "goods_id"), "accountId", accountId, "notifyUrl", notifyUrl,
                        "cpOrderId", order.orderId, "amount", order.amount, "signType", "MD5", "sign", sign);
            }
            case "ad-pay/get-order-id": {
                JsonObject ad = obj("amount", "0");
                Order order = newOrder(user(req), ad);
                return obj("order_id", order.orderId, "channel", "topon");
            }
            case "ad-pay/create-order": {
                user(req);
                order(req).cpOrderId = str(req, "cp_order_id");
                return new JsonObject();
            }
            case "ad-pay/sdk-notify":
            case "ad-pay/order-update-appid":
                user(req);
                order(req);
                return new JsonObject();
            default:
                // log/device-log, error/log, log/level-log, log/level-log-batch, log/login-role-log,
                // user/offline and any report path a plug-in names: accepted and counted.
                return new JsonObject();
        }
    }

    private String notify(String[] parts, Map<String, String> fields) {
        JsonObject request = new JsonObject();
        fields.forEach(request::addProperty);
        request.addProperty("path_son", parts[6]);
        request.addProperty("path_vest", parts[7]);
        synchronized (this) {
            hits.merge("channel-pay/notify", 1, Integer::sum);
            last.put("channel-pay/notify", request);
            boolean known = orders.containsKey(fields.getOrDefault("order_id", ""));
            log("channel-pay/notify for " + fields.get("order_id") + (known ? ": accepted; the order stays unpaid" : ": unknown order"));
            return known ? "success" : "fail";
        }
    }

    // ---- accounts, codes and orders ----

    private Account newAccount(String name, String password) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.name = name;
        account.password = password;
        accounts.put(account.uid, account);
        log("account " + account.uid + " " + name + " created");
        return account;
    }

    private Account external(String id) {
        for (Account account : accounts.values()) {
            if (id.equals(account.external)) {
                return account;
            }
        }
        Account account = newAccount("u" + nextUid, secret());
        account.external = id;
        return account;
    }

    private Account byName(String name) {
        return accounts.values().stream().filter(a -> a.name.equals(name)).findFirst().orElse(null);
    }

    private Account byMobile(String mobile) {
        return accounts.values().stream().filter(a -> a.mobile.equals(mobile)).findFirst().orElse(null);
    }

    /** The account of the request's access_token: unknown or expired tokens are refused. */
    private Account user(JsonObject req) {
        String uid = tokens.get(str(req, "access_token"));
        if (uid == null) {
            throw new Refusal(1101, "登录已过期，请重新登录");
        }
        return accounts.get(uid);
    }

    private String secret() {
        return new BigInteger(60, random).toString(36);
    }

    private JsonObject login(Account account) {
        String token = "at" + new BigInteger(120, random).toString(36);
        tokens.put(token, account.uid);
        return userData(account, token, "ot" + new BigInteger(120, random).toString(36));
    }

    private JsonObject userData(Account account, String accessToken, String oauthToken) {
        int adult = account.isIdcard == 0 ? 0 : Integer.parseInt(account.idNumber.substring(6, 10)) + 18 <= Year.now().getValue() ? 1 : 2;
        return obj("uid", account.uid, "name", account.name, "mobile", account.mobile, "is_idcard", account.isIdcard,
                "is_adult", adult, "access_token", accessToken, "oauth_token", oauthToken == null ? "ot" + accessToken : oauthToken);
    }

    /** Checks the request's SMS code for its mobile (used once) and gives the mobile. */
    private String checkCode(JsonObject req) {
        String mobile = phone(req, "mobile");
        if (!str(req, "code").equals(smsCodes.get(mobile))) {
            throw new Refusal(1003, "验证码错误");
        }
        smsCodes.remove(mobile);
        return mobile;
    }

    private String freeMobile(String mobile, Account account) {
        Account holder = byMobile(mobile);
        if (holder != null && holder != account) {
            throw new Refusal(1006, "该手机号已被绑定");
        }
        return mobile;
    }

    private Order newOrder(Account account, JsonObject req) {
        Order order = new Order();
        order.amount = str(req, "amount");
        try {
            Double.parseDouble(order.amount);
        } catch (NumberFormatException e) {
            throw new Refusal(2002, "金额错误");
        }
        order.orderId = "SO" + System.currentTimeMillis() + (nextOrder++);
        order.cpOrderId = str(req, "cp_order_id");
        order.goodsName = str(req, "goods_name");
        order.uid = account.uid;
        orders.put(order.orderId, order);
        log("order " + order.orderId + " (cp " + order.cpOrderId + ", " + order.amount + ") created, unpaid");
        return order;
    }

    private Order order(JsonObject req) {
        Order order = orders.get(str(req, "order_id"));
        if (order == null) {
            throw new Refusal(2001, "订单不存在");
        }
        return order;
    }

    // ---- helpers ----

    private static String str(JsonObject req, String key) {
        JsonElement value = req.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static String need(JsonObject req, String key) {
        String value = str(req, key).trim();
        if (value.isEmpty()) {
            throw new Refusal(1008, "请填写完整信息");
        }
        return value;
    }

    private static String phone(JsonObject req, String key) {
        String mobile = str(req, key).trim();
        if (!PHONE.matcher(mobile).matches()) {
            throw new Refusal(1005, "手机号格式错误");
        }
        return mobile;
    }

    private String page(String name) {
        return base + "/page/" + name;
    }

    private static String html(String path, String query) {
        String title = path.startsWith("/pay/page") ? "支付 (本地测试服务不收款，订单保持未支付)" : "页面 " + path;
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + title + "</h3><p>"
                + (query == null ? "" : query.replace("<", "&lt;")) + "</p></body></html>";
    }

    /** A small PNG: a square of cells drawn from the address (a QR code look-alike for pay/qr.png, else one colour). */
    private static byte[] png(String address) {
        int cells = 21, scale = 8;
        BufferedImage image = new BufferedImage(cells * scale, cells * scale, BufferedImage.TYPE_INT_RGB);
        Random cellRandom = new Random(address.hashCode());
        int colour = address.contains("/qr.png") ? 0 : new Color(0x3F51B5 + (address.hashCode() & 0x7F7F)).getRGB();
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int cx = 0; cx < cells; cx++) {
            for (int cy = 0; cy < cells; cy++) {
                boolean on = colour != 0 || cellRandom.nextBoolean();
                for (int i = 0; on && i < scale * scale; i++) {
                    image.setRGB(cx * scale + i % scale, cy * scale + i / scale, colour);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(key, (Boolean) value);
            } else {
                object.addProperty(key, (String) value);
            }
        }
        return object;
    }

    private static JsonArray arr(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    private static JsonArray arrOf(JsonElement... values) {
        JsonArray array = new JsonArray();
        for (JsonElement value : values) {
            array.add(value);
        }
        return array;
    }

    private static void log(String line) {
        System.out.println("[server] " + line);
    }
}
