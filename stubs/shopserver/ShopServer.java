/*
 * STAND-IN for the shop's HTTP server, for local runs and tests only (not the real server).
 * A small working replacement built from the cashier app's calls (ApiService): JDK HttpServer on
 * 127.0.0.1, session cookie, the JSON envelope {status, info, datas, total, pageCount, amount},
 * and in-memory state (Shop) freshly loaded from seed.json for every started server.
 *
 *   ShopServer s = ShopServer.start(0);   // 0 = a free port
 *   s.url();                              // "http://127.0.0.1:PORT/"
 *   s.stop();
 *   java -cp <classes>:<gson jar> shopserver.ShopServer [port]   (default 8080, runs until killed)
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class ShopServer {
    private static final String COOKIE = "PHPSESSID";
    private static final String LOGIN = "POST Erp/Index/login", LOGOUT = "GET Erp/Index/logout";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;
    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private final Map<String, Function<Map<String, String>, Shop.Reply>> routes = new HashMap<>();

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
        this.pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);

        get("Erp/User/saler_admin_info", q -> shop.adminInfo());
        get("Erp/GoodsClass", q -> shop.goodsClasses());
        get("Erp/Goods", shop::goodsList);
        get("Erp/Goods/inventoryGoodsList", shop::inventoryGoodsList);
        get("Erp/User/find_user_by_keyword", shop::findUser);
        get("Erp/SalerShop/saler_shop_list", shop::memberList);
        post("Erp/User/add_user_with_card_num", shop::addMember);

        post("Erp/Order/goods", shop::makeOrder);
        post("Erp/Order/orderPayComplete", shop::orderPayComplete);
        post("Erp/Order/orderPayFail", shop::orderPayFail);
        post("Erp/refund", shop::refund);
        get("Erp/Order/detail", shop::orderDetail);
        get("Erp/Order/orders", shop::orderRecords);
        get("Erp/Order/orders_info", shop::ordersInfo);

        post("Erp/SalerShop/balanceTopUp", shop::topUp);
        post("Erp/seven/sevenBalanceTopUp", shop::topUp);
        post("Erp/Order/topUpOrderPayComplete", shop::topUpComplete);
        get("Erp/seven/balanceLog", shop::balanceLog);
        post("Erp/seven/entryAdd", shop::entryAdd);
        get("Erp/seven/entryList", shop::entryList);

        get("Erp/Exchange/exchange_index_goods", shop::exchangeGoods);
        post("Erp/ExchangeOrder/goods", shop::exchangeOrder);
        get("Erp/ExchangeOrder/list", shop::exchangeLogList);
        get("Erp/WorkTicket/exchange_work_to_ticket", q -> shop.workToTicket(q, false));
        post("Erp/WorkTicket/exchange_work_to_ticket", q -> shop.workToTicket(q, true));

        post("Erp/Stock/order", shop::stockOrder);
        get("Erp/Stock/stockList", shop::stockList);
        get("Erp/Stock/stockListInfo", q -> shop.stockListInfo());

        get("Erp/InventoryCheck/inventoryCheckInit", shop::inventoryCheckInit);
        post("Erp/InventoryCheck/check", shop::inventoryCheck);
        get("Erp/InventoryCheck/inventoryCheckList", shop::inventoryCheckList);
        get("Erp/InventoryCheck/inventoryCheckDetail", shop::inventoryCheckDetail);
        get("Erp/InventoryCheck/inventoryCheckDetailGoods", shop::inventoryCheckDetailGoods);

        // The payment gateway (scanned WeChat codes) is a separate billing service: never paid here.
        for (String p : List.of("wx_qrcode_pay", "wx_qrcode_pay_topup", "wx_qrcode_pay_query", "wx_qrcode_pay_query_top_up")) {
            post("Erp/Order/" + p, q -> Shop.fail("未支付"));
        }
        get("api/friend/getList", q -> Shop.list(List.of()));
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) with fresh state from the seed. */
    public static ShopServer start(int port) {
        Shop shop = Shop.load();
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ShopServer s = new ShopServer(http, shop);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("shopserver: cannot bind 127.0.0.1:" + port, e);
        }
    }

    /** "http://127.0.0.1:PORT/", with the trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    private void get(String path, Function<Map<String, String>, Shop.Reply> f) {
        routes.put("GET " + path, f);
    }

    private void post(String path, Function<Map<String, String>, Shop.Reply> f) {
        routes.put("POST " + path, f);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            String method = ex.getRequestMethod().toUpperCase();
            String key = method + " " + path;
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String session = sessionCookie(ex);
            Shop.Reply reply;
            if (key.equals(LOGIN)) {
                boolean ok;
                synchronized (shop) {
                    ok = shop.checkLogin(params.get("admin_name"), params.get("admin_passwd"));
                }
                if (!ok) {
                    reply = Shop.fail("用户名或密码错误");
                } else {
                    byte[] b = new byte[16];
                    RANDOM.nextBytes(b);
                    StringBuilder id = new StringBuilder();
                    for (byte x : b) id.append(String.format("%02x", x));
                    sessions.add(id.toString());
                    ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
                    synchronized (shop) {
                        reply = Shop.ok(shop.adminInfo().datas, "登录成功");
                    }
                }
            } else if (!key.equals(LOGOUT) && !routes.containsKey(key)) {
                boolean otherMethod = routes.containsKey(("GET".equals(method) ? "POST " : "GET ") + path)
                        || (path.equals("Erp/Index/login") || path.equals("Erp/Index/logout"));
                send(ex, otherMethod ? 405 : 404, Shop.fail(otherMethod ? "请求方式错误" : "接口不存在"));
                return;
            } else if (session == null || !sessions.contains(session)) {
                reply = Shop.fail("请先登录");
            } else if (key.equals(LOGOUT)) {
                sessions.remove(session);
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=deleted; Path=/; Max-Age=0");
                reply = Shop.ok(null, "已退出登录");
            } else {
                synchronized (shop) {
                    reply = routes.get(key).apply(params);
                }
            }
            send(ex, 200, reply);
        } catch (RuntimeException e) {
            send(ex, 500, Shop.fail("服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, Shop.Reply r) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("status", r.status);
        env.put("info", r.info);
        env.put("datas", r.datas);
        env.put("total", r.total);
        env.put("pageCount", Shop.PAGE_SIZE);
        env.put("amount", r.amount);
        byte[] body = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sessionCookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            for (String part : h.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(COOKIE)) return kv[1];
            }
        }
        return null;
    }

    /** key=value&... (query string or x-www-form-urlencoded body), UTF-8. */
    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }
}
