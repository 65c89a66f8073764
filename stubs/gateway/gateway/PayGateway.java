/*
 * Stand-in for the payment gateway that the app posts to. The real gateway can't be
 * had; this is a small working replacement on the JDK's HTTP server, not a copy of it.
 *   POST .../MEPF_INF2/httppost  form fields, field "method"; answers JSON (ERRORCODE "000000" = ok)
 *   GET  /sms?number=N           the SMS code last sent to N (what the phone would show)
 *   GET  .../MEPF_INF2/bank?ORDERID=X   plays the bank page of wapbankpay: pays order X
 *   GET  .../MEPF_INF2/bind?ORDERSEQ=N&CARDNO=C[&CARDTYPE=T]   plays the quick-pay plug-in: binds card C
 *                                (type T, 01 debit or 03 credit) to the account of pre-application N
 *   GET  /download/NAME          a file it serves: the update files that the update answers point to
 * State: accounts, one RSA key pair (passwords come RSA-encrypted with PUBLICEKEY/KEYMOD; orders
 * are signed with the private half of res/raw/mepf_publickey), sessions, login tokens, SMS codes,
 * orders, bound cards, update offers (the app's; the quick-pay plug-in's, asked with TYPE 05), files.
 * Start: java -cp target/test-classes gateway.PayGateway PORT [accounts-file | account-line ...]
 * Account line: number,password,balance,credit[,flags[,name,idNo[,imsi[,card;card]]]]
 *   amounts in fen; flags: o = opened, a = activated, r = real-name verified (default "oa");
 *   imsi is the account's SIM: the update check without PRODUCTNO answers the number of that SIM,
 *   and lnu with an unknown token logs that SIM's account in.
 *   a card is its number, or number:type (01 debit, the default, or 03 credit).
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.RSAPrivateKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

public final class PayGateway {

    static final BigInteger MOD = new BigInteger("8042c910f42a8b18419512c59c01044e46b49abb9d4c67d0ef64fa9e932054be"
            + "31df9bea10758f5865fd675afb023af8bdf16f93a00849a4e236e25044a2f76e56f1b0a9f530ee2aa8725b8eab474d51"
            + "540aece4b403c81523b827a78eef4b6130d9fd527ba1bfdd5b9f0572ca48e644a41667b2cbb5f6a75eb79433f9050241", 16);
    static final BigInteger PUB = BigInteger.valueOf(65537);
    private static final BigInteger PRIV = new BigInteger("2040ab0ef8573a62ff1add7d939d2dd8012fa9394474d22658"
            + "0cac78f3c64d89064194936750289bb209e6d39a0b1589373a5f346029b55b21076c218320f7d70a11b2d8cf684c1cc43d"
            + "685d1fcd99cb10c8407570f4cc57e8a8414b159e9709f0473c32b91f651f74de07a82dbe7652f1c6973b02ac4603ba2f268d58d221", 16);
    static final String KID = "1", LOCATION = "440100";

    /** An error answer: ERRORCODE code, ERRORMSG msg. */
    static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    static final class Account {
        String number, password, name = "", idNo = "", imsi = "";
        long balance, credit;
        boolean opened, activated;
        int checkFlag = 1, checkCount; // real-name check: 1 none/pending, 2 passed, 3 failed
        String token, lastLogin = "";
        final Map<String, String> cards = new LinkedHashMap<String, String>(); // number -> type (01 debit, 03 credit)
    }

    /** What an update check offers: a version, its file's name under /download/, forced or not. */
    static final class Offer {
        String version = "", name = "";
        boolean force;
    }

    static final class Order {
        final Map<String, String> f = new LinkedHashMap<String, String>();
        boolean paid;
        String rechargeTo; // a recharge order adds its amount to this account once paid
    }

    static final List<String> METHODS = Arrays.asList("login", "login.tk", "login.pw", "login.ac",
            "authenticateLogin.ctwap", "sendauthcode.login", "sendauthcode.openbestpay", "sendauthcode.credit",
            "querybalance", "clientupdate.v2", "clientliteupdate", "lnu", "bestpay.pw", "creditpay.nopw", "ordercredit",
            "wapbankpay", "payqueryresult", "bestpayrecharge", "rechargecheck.11888", "unionpay", "toPayQuery",
            "brqueryresult", "queryinfo", "openaccount", "openaccountcheck", "openaccountconfirm", "openaccount.noncrm",
            "openaccount.other", "accountActivation", "authentication.idcard", "queryAuthentication.idcard",
            "cardNoQueryInfo", "cardNoOpenOrBinding", "cardNoQuickPayment", "cardNoRepeal", "logout", "sendlog");

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, String> sessions = new HashMap<String, String>(), tokens = new HashMap<String, String>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final Map<String, String> binds = new HashMap<String, String>(); // ORDERSEQ -> number
    private final List<String> logs = new ArrayList<String>();
    private final SecureRandom random = new SecureRandom();
    private final Offer app = new Offer(), plugin = new Offer();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private int seq;
    private HttpServer server;

    public static void main(String[] args) throws Exception {
        PayGateway g = new PayGateway();
        for (int i = 1; i < args.length; i++) {
            if (new File(args[i]).isFile()) {
                for (String line : Files.readAllLines(new File(args[i]).toPath(), StandardCharsets.UTF_8))
                    if (!line.trim().isEmpty() && !line.startsWith("#")) g.addAccount(line.trim());
            } else {
                g.addAccount(args[i]);
            }
        }
        g.start(Integer.parseInt(args[0]));
        System.out.println("gateway on http://127.0.0.1:" + g.port());
    }

    public synchronized void addAccount(String line) {
        String[] v = line.split(",", -1);
        Account a = new Account();
        a.number = v[0];
        a.password = v[1];
        a.balance = Long.parseLong(v[2]);
        a.credit = Long.parseLong(v[3]);
        String flags = v.length > 4 ? v[4] : "oa";
        a.opened = flags.contains("o");
        a.activated = flags.contains("a");
        if (flags.contains("r")) { a.checkFlag = 2; a.checkCount = 1; }
        if (v.length > 6) { a.name = v[5]; a.idNo = v[6]; }
        if (v.length > 7) a.imsi = v[7];
        if (v.length > 8 && !v[8].isEmpty())
            for (String c : v[8].split(";")) a.cards.put(c.split(":")[0], c.contains(":") ? c.split(":")[1] : "01");
        accounts.put(a.number, a);
    }

    public synchronized Account account(String number) { return accounts.get(number); }

    /** The SMS code last sent to number, or null: what the phone that receives it would show. */
    public synchronized String sms(String number) { return smsCodes.get(number); }

    /** Offers an update: the update answers name this version and point to the file. */
    public synchronized void update(String version, byte[] file, boolean force) {
        offer(app, version, "bestpay_" + version + ".apk", file, force);
    }

    /** Offers a quick-pay plug-in version: the plug-in check (TYPE 05) names it and points to /download/NAME. */
    public synchronized void plugin(String version, String name, byte[] file, boolean force) {
        offer(plugin, version, name, file, force);
    }

    /** Serves a file at GET /download/NAME. */
    public synchronized void file(String name, byte[] data) { files.put(name, data); }

    private void offer(Offer o, String version, String name, byte[] file, boolean force) {
        files.remove(o.name); // the file of the offer this one replaces is gone
        o.version = version;
        o.name = name;
        o.force = force;
        files.put(name, file);
    }

    /**
     * Registers an order and returns its SIG: the uppercase hex of the RSA block (PKCS#1, private
     * key) holding the uppercase hex MD5 of PARTNERID PARTNERNAME PRODUCTNO PARTNERORDERID ORDERID
     * TXNAMOUNT RATING GOODSNAME GOODSCOUNT joined without separator (a missing field reads "null").
     */
    public synchronized String sign(Map<String, String> order) {
        Order o = new Order();
        o.f.putAll(order);
        String text = "";
        for (String k : new String[] {"PARTNERID", "PARTNERNAME", "PRODUCTNO", "PARTNERORDERID", "ORDERID",
                "TXNAMOUNT", "RATING", "GOODSNAME", "GOODSCOUNT"})
            text += order.get(k);
        try {
            String md5 = hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(MOD, PRIV)));
            o.f.put("SIG", hex(c.doFinal(md5.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        orders.put(order.get("ORDERID"), o);
        return o.f.get("SIG");
    }

    /** Lets every session lapse (the app then gets 010040 and must log in again). */
    public synchronized void expireSessions() { sessions.clear(); }

    public synchronized long balance(String number) { return accounts.get(number).balance; }

    public synchronized boolean isPaid(String orderId) {
        Order o = orders.get(orderId);
        return o != null && o.paid;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        byte[] body;
        String type = "text/plain; charset=UTF-8";
        int status = 200;
        synchronized (this) {
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith("/MEPF_INF2/httppost")) {
                Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                try {
                    answer(p.get("method"), p, out, "http://" + ex.getRequestHeaders().getFirst("Host"));
                    out.put("ERRORCODE", "000000");
                    out.putIfAbsent("ERRORMSG", "成功");
                } catch (Fail f) {
                    out.clear();
                    out.put("ERRORCODE", f.code);
                    out.put("ERRORMSG", f.getMessage());
                }
                body = json(out).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=UTF-8";
            } else if (path.equals("/sms")) {
                body = String.valueOf(smsCodes.get(q.get("number"))).getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/MEPF_INF2/bank") && orders.containsKey(q.get("ORDERID"))) {
                settle(orders.get(q.get("ORDERID")));
                body = "paid".getBytes(StandardCharsets.UTF_8);
            } else if (path.endsWith("/MEPF_INF2/bind") && binds.containsKey(q.get("ORDERSEQ"))) {
                accounts.get(binds.remove(q.get("ORDERSEQ"))).cards.put(q.get("CARDNO"), q.getOrDefault("CARDTYPE", "01"));
                body = "bound".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/download/") && files.containsKey(path.substring(10))) {
                body = files.get(path.substring(10));
                type = "application/vnd.android.package-archive";
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private void answer(String method, Map<String, String> p, Map<String, Object> out, String base) {
        if (!METHODS.contains(method)) throw new Fail("010099", "未知接口: " + method);
        if (method.startsWith("sendauthcode.")) {
            String number = method.equals("sendauthcode.credit") ? session(p).number : p.get("PRODUCTNO");
            if (!method.equals("sendauthcode.openbestpay") && !accounts.containsKey(number))
                throw new Fail("010036", "号码未注册");
            smsCodes.put(number, String.format("%06d", random.nextInt(1000000)));
            return;
        }
        Account a;
        Order o;
        switch (method) {
        case "login":
            a = byImsi(p.get("IMSI"));
            if (a == null) throw new Fail("010001", "未知用户");
            loggedIn(a, out);
            return;
        case "login.tk":
        case "lnu":
            a = accounts.get(tokens.get(p.get("LOGINTOKEN")));
            if (a == null && method.equals("lnu")) a = byImsi(p.get("IMSI")); // a new install: the SIM's account
            if (a == null) throw new Fail("010046", "登录令牌已失效");
            loggedIn(a, out);
            if (method.equals("lnu")) updateInfo(out, base, app);
            return;
        case "login.pw":
            a = known(p.get("PRODUCTNO"));
            if (!a.password.equals(password(p.get("LOGINPASSWORD"))[0])) throw new Fail("010002", "密码错误");
            loggedIn(a, out);
            return;
        case "login.ac":
            a = known(p.get("PRODUCTNO"));
            code(a.number, p.get("AUTHCODE"));
            loggedIn(a, out);
            return;
        case "authenticateLogin.ctwap":
            a = byImsi(p.get("IMSI"));
            out.put("ISSMS", a == null ? "01" : "00");
            if (a != null) loggedIn(a, out);
            else if (accounts.containsKey(p.get("PRODUCTNO"))) // "01": log in by the SMS code sent now
                smsCodes.put(p.get("PRODUCTNO"), String.format("%06d", random.nextInt(1000000)));
            return;
        case "logout":
            sessions.remove(p.get("SESSIONKEY"));
            return;
        case "sendlog":
            logs.add(p.get("LOGLIST"));
            return;
        case "clientupdate.v2":
            out.put("KID", KID);
            out.put("PUBLICEKEY", PUB.toString());
            out.put("KEYMOD", MOD.toString());
            out.put("LOCATION", LOCATION);
            String number = p.get("PRODUCTNO");
            a = byImsi(p.get("IMSI"));
            if ((number == null || number.isEmpty()) && a != null) number = a.number; // the network knows the SIM's
            out.put("PRODUCTNO", String.valueOf(number));
            updateInfo(out, base, "05".equals(p.get("TYPE")) ? plugin : app);
            return;
        case "clientliteupdate":
            updateInfo(out, base, app);
            return;
        case "openaccount.other":
            code(p.get("PRODUCTNO"), p.get("AUTHCODE"));
            a = accounts.get(p.get("PRODUCTNO"));
            if (a != null && a.opened) throw new Fail("010005", "已开户");
            addAccount(p.get("PRODUCTNO") + "," + password(p.get("LOGINPASSWORD"))[0] + ",0,0,oa,"
                    + p.get("USERNAME") + "," + p.get("IDNO"));
            return;
        case "toPayQuery": // asked before login: the order's pay channels
            o = orders.get(p.get("ORDERID"));
            out.put("SUPPLYORGCODE4", o != null && o.f.containsKey("SUPPLYORGCODE4") ? o.f.get("SUPPLYORGCODE4") : "");
            return;
        default:
        }
        a = session(p);
        switch (method) {
        case "querybalance":
            if (!a.opened) throw new Fail("200010", "账户未开通");
            out.put("BALANCE", String.valueOf(a.balance));
            out.put("CREDIT", String.valueOf(a.credit));
            out.put("USERNAME", a.name);
            out.put("IDTYPE", "1");
            out.put("IDNO", a.idNo);
            return;
        case "queryinfo":
        case "openaccount":
            out.put("USERNAME", a.name);
            out.put("IDTYPE", "1");
            out.put("IDNO", a.idNo);
            return;
        case "openaccountcheck":
            out.put("READY", a.opened ? "0" : "1");
            out.put("TIPS", a.opened ? "已开户" : "");
            return;
        case "openaccount.noncrm":
            a.name = p.get("USERNAME");
            a.idNo = p.get("IDNO");
            // fall through
        case "openaccountconfirm":
            a.opened = true;
            a.activated = true;
            return;
        case "accountActivation":
            if (!a.opened) throw new Fail("200010", "账户未开通");
            a.activated = true;
            return;
        case "rechargecheck.11888":
            out.put("READY", a.opened && a.activated ? "1" : "0");
            out.put("TIPS", a.opened && a.activated ? "" : "账户未开通或未激活");
            return;
        case "authentication.idcard":
            a.checkCount++;
            boolean same = a.name.isEmpty() || a.name.equals(p.get("NAME")) && a.idNo.equals(p.get("CERTNUM"));
            a.checkFlag = same ? 2 : 3;
            if (same) { a.name = p.get("NAME"); a.idNo = p.get("CERTNUM"); }
            return;
        case "queryAuthentication.idcard":
            if (!a.opened) throw new Fail("200010", "账户未开通");
            out.put("COUNT", String.valueOf(a.checkCount));
            out.put("PRODUCTNO", a.number);
            out.put("CUSTOMERNO", "C" + a.number);
            out.put("CUSTOMERNAME", a.name);
            out.put("CUSTOMERGRADE", "1");
            out.put("CHECKFLAG", String.valueOf(a.checkFlag));
            out.put("IDTYPE", "1");
            out.put("IDNO", a.idNo);
            out.put("REQUESTTIME", now());
            out.put("REQUESTCHANNEL", "02");
            return;
        case "bestpayrecharge":
            if (!a.opened) throw new Fail("200010", "账户未开通");
            if (amount(p.get("TXNAMOUNT")) <= 0) throw new Fail("010098", "金额错误");
            Map<String, String> r = new LinkedHashMap<String, String>();
            r.put("ORDERID", "R" + (++seq) + System.currentTimeMillis());
            r.put("PARTNERID", "BESTPAY");
            r.put("PARTNERNAME", "账户充值");
            r.put("PRODUCTNO", a.number);
            r.put("PARTNERORDERID", String.valueOf(p.get("CLIENTORDERSEQ")));
            r.put("TXNAMOUNT", p.get("TXNAMOUNT"));
            r.put("RATING", "1");
            r.put("GOODSNAME", "账户充值");
            r.put("GOODSCOUNT", "1");
            sign(r);
            orders.get(r.get("ORDERID")).rechargeTo = a.number;
            out.putAll(orders.get(r.get("ORDERID")).f);
            return;
        case "cardNoQueryInfo":
            out.put("PRODUCTNO", a.number);
            out.put("USERSTATUS", a.opened ? "1" : "0");
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            for (String card : a.cards.keySet()) {
                Map<String, String> c = new LinkedHashMap<String, String>();
                c.put("CARDBINDINGID", "B" + card);
                c.put("CARDTYPE", a.cards.get(card));
                c.put("BINDINGNAME", a.name);
                c.put("CARDNOSUFFIX", card.substring(card.length() - 4));
                list.add(c);
            }
            out.put("BINDINFOLIST", list);
            return;
        case "cardNoOpenOrBinding":
            out.put("USERIDENTIFIER", a.number);
            out.put("ORDERSEQ", String.valueOf(++seq));
            binds.put(String.valueOf(seq), a.number);
            out.put("ORDERREQTIME", now());
            out.put("IDENTITYID", a.idNo);
            out.put("REALNAME", a.name);
            return;
        case "cardNoRepeal":
            if (a.cards.remove(card(a, p.get("CARDBINDINGID"))) == null) throw new Fail("010098", "未绑定该卡");
            return;
        default:
        }
        o = orders.get(p.get("ORDERID"));
        if (o == null) throw new Fail("200022", "订单不存在");
        out.put("ORDERID", o.f.get("ORDERID"));
        switch (method) {
        case "ordercredit":
            out.put("CREDITPRICE", o.f.get("TXNAMOUNT"));
            return;
        case "payqueryresult":
        case "brqueryresult":
            if (!o.paid) throw new Fail("200022", "订单未支付");
            return;
        case "wapbankpay":
            unpaid(o, p.get("TXNAMOUNT"));
            out.put("BANKURL", base + "/MEPF_INF2/bank?ORDERID=" + o.f.get("ORDERID"));
            return;
        case "unionpay":
            unpaid(o, p.get("TXNAMOUNT"));
            out.put("SP_ID", "S0001");
            out.put("UPTRANSEQ", String.valueOf(++seq));
            out.put("SYS_PROVIDE", "00");
            out.put("AUTHCODE", String.format("%06d", random.nextInt(1000000)));
            out.put("VERSION", String.valueOf(p.get("VERSION")));
            return;
        case "creditpay.nopw":
            unpaid(o, p.get("TXNAMOUNT"));
            code(a.number, p.get("AUTHCODE"));
            if (a.credit < amount(p.get("TXNAMOUNT"))) throw new Fail("200022", "积分不足");
            a.credit -= amount(p.get("TXNAMOUNT"));
            break;
        case "bestpay.pw":
            unpaid(o, p.get("TXNAMOUNT"));
            txnPassword(a, o, p.get("TXNPASSWD"));
            if ("0".equals(p.get("PAYTYPE"))) {
                if (a.balance < amount(p.get("TXNAMOUNT"))) throw new Fail("200022", "余额不足");
                a.balance -= amount(p.get("TXNAMOUNT"));
            } else if (!a.cards.containsKey(p.get("CARDNO"))) {
                throw new Fail("200022", "卡号错误");
            }
            break;
        case "cardNoQuickPayment":
            unpaid(o, p.get("ORDERAMOUNT"));
            txnPassword(a, o, p.get("TXNPASSWD"));
            card(a, p.get("CARDBINDINGID"));
            break;
        default:
            throw new Fail("010099", "未知接口: " + method);
        }
        settle(o);
        out.put("TXNAMOUNT", o.f.get("TXNAMOUNT"));
        out.put("PARTNERID", o.f.get("PARTNERID"));
        out.put("PRODUCTNO", a.number);
    }

    private void loggedIn(Account a, Map<String, Object> out) {
        String key = hex(random.generateSeed(8));
        sessions.put(key, a.number);
        if (a.token == null) {
            a.token = hex(random.generateSeed(8));
            tokens.put(a.token, a.number);
        }
        out.put("PRODUCTNO", a.number);
        out.put("LOCATION", LOCATION);
        out.put("SESSIONKEY", key);
        out.put("KID", KID);
        out.put("PUBLICEKEY", PUB.toString());
        out.put("KEYMOD", MOD.toString());
        out.put("LOGINTOKEN", a.token);
        out.put("LASTLOGIN", a.lastLogin);
        a.lastLogin = now();
        out.put("TITLE", "");
        out.put("MSG", "");
        out.put("ACCOUNTSTATUS", a.opened ? "1" : "0");
        out.put("READY", a.opened ? "0" : "1");
        out.put("TIPS", "");
        out.put("REALNAMESTATUS", a.checkFlag == 2 ? "4" : "0");
        out.put("ISACTIVATION", a.activated ? "1" : "0");
        out.put("ISENFORCE", "0");
    }

    private void updateInfo(Map<String, Object> out, String base, Offer o) {
        out.put("VERSION", o.version);
        out.put("FORCEUPGRADE", o.force ? "1" : "0");
        out.put("ISOPTIONAL", o.force ? "0" : "1");
        out.put("URL", o.name.isEmpty() ? "" : base + "/download/" + o.name);
        out.put("VERDESC", o.version.isEmpty() ? "" : "版本 " + o.version);
        out.put("TITLE", "");
        out.put("MSG", "");
        out.put("FILESIZE", String.valueOf(o.name.isEmpty() ? 0 : files.get(o.name).length));
    }

    private Account known(String number) {
        Account a = accounts.get(number);
        if (a == null) throw new Fail("010001", "未知用户");
        return a;
    }

    private Account byImsi(String imsi) {
        for (Account x : accounts.values()) if (!x.imsi.isEmpty() && x.imsi.equals(imsi)) return x;
        return null;
    }

    private Account session(Map<String, String> p) {
        Account a = accounts.get(sessions.get(p.get("SESSIONKEY")));
        if (a == null) throw new Fail("010040", "登录已失效，请重新登录");
        return a;
    }

    /** Checks and uses up the SMS code sent to number. */
    private void code(String number, String code) {
        if (code == null || !code.equals(smsCodes.get(number))) throw new Fail("010037", "验证码错误");
        smsCodes.remove(number);
    }

    private static String card(Account a, String bindingId) {
        for (String c : a.cards.keySet()) if (("B" + c).equals(bindingId)) return c;
        throw new Fail("200022", "未绑定该卡");
    }

    private static void unpaid(Order o, String amount) {
        if (o.paid) throw new Fail("200022", "订单已支付");
        if (amount == null || amount(amount) != amount(o.f.get("TXNAMOUNT"))) throw new Fail("200022", "金额不符");
    }

    private void settle(Order o) {
        if (!o.paid && o.rechargeTo != null) accounts.get(o.rechargeTo).balance += amount(o.f.get("TXNAMOUNT"));
        o.paid = true;
    }

    /** TXNPASSWD holds password|account|orderId; the password must be the account's and the order this one. */
    private void txnPassword(Account a, Order o, String enc) {
        String[] v = password(enc);
        if (!a.password.equals(v[0]) || v.length < 3 || !v[2].equals(o.f.get("ORDERID")))
            throw new Fail("200022", "支付密码错误");
    }

    /** Decrypts what com.crypto.rsa.PasswordEncryptor made: password|account|orderId. */
    private static String[] password(String enc) {
        try {
            byte[] plain = new BigInteger(enc).modPow(PRIV, MOD).toByteArray();
            return new String(plain, StandardCharsets.UTF_8).split("\\|", -1);
        } catch (RuntimeException e) {
            return new String[] {"\u0000"};
        }
    }

    private static long amount(String fen) {
        try {
            return Long.parseLong(fen);
        } catch (RuntimeException e) {
            throw new Fail("010098", "金额错误");
        }
    }

    private static String now() { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()); }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    /** Form or query fields; a bare name is "", the first of a repeated name wins. */
    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            m.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static String json(Object v) {
        if (v instanceof Map) {
            StringBuilder s = new StringBuilder("{");
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet())
                s.append(s.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            return s.append('}').toString();
        }
        if (v instanceof List) {
            StringBuilder s = new StringBuilder("[");
            for (Object x : (List<Object>) v) s.append(s.length() > 1 ? "," : "").append(json(x));
            return s.append(']').toString();
        }
        StringBuilder s = new StringBuilder("\"");
        for (char c : String.valueOf(v).toCharArray())
            s.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return s.append('"').toString();
    }
}
