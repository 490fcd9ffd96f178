/*
 * STAND-IN for the shop's HTTP server, for local runs and tests only (not the real server).
 * Shop is the in-memory state of one ShopServer, loaded from seed.json, and answers each call
 * the cashier app makes (see ApiService). Callers synchronize on the Shop instance.
 */
package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Shop {
    static final int PAGE_SIZE = 10;
    static final int WORKS_PER_TICKET = 10;
    static final String COIN_GOODS_ID = "9";
    static final String WALK_IN = "散客";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final List<String> SALE_PAY_WAYS = List.of("cash_pay", "balance_pay", "quan_pay", "pos_pay", "tenpay");
    static final List<String> INFO_PAY_WAYS = List.of("cash_pay", "pos_pay", "quan_pay", "balance_pay", "tenpayforlog", "tenpay", "ali_pay");
    static final Map<String, String> PAY_NAMES = Map.of("cash_pay", "现金", "balance_pay", "余额", "quan_pay", "硒券",
            "pos_pay", "POS", "tenpay", "微信", "tenpayforlog", "微信", "ali_pay", "支付宝");
    static final String DONE = "已完成", REFUNDED = "已退款", FAILED = "支付失败", PENDING = "待支付";

    // ---- the envelope -------------------------------------------------------------------------

    /** One answer: status 1 (done) or 0 (refused), info, datas; total and amount for lists. */
    static final class Reply {
        final int status;
        final String info;
        final Object datas;
        int total;
        Object amount = 0;

        Reply(int status, String info, Object datas) {
            this.status = status;
            this.info = info;
            this.datas = datas;
        }
    }

    static Reply ok(Object datas, String info) {
        return new Reply(1, info, datas);
    }

    static Reply fail(String info) {
        return new Reply(0, info, null);
    }

    /** Page p (1-based, 10 a page) of all; total = the whole count. */
    static Reply page(List<?> all, Map<String, String> q) {
        int p = Math.max(1, intOr(q.get("p"), 1));
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        Reply r = ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))), "获取成功");
        r.total = all.size();
        return r;
    }

    /** Whole list, unpaged. */
    static Reply list(List<?> all) {
        Reply r = ok(all, "获取成功");
        r.total = all.size();
        return r;
    }

    // ---- state (field names of seeded classes are the seed's JSON keys) -------------------------

    static final class Admin {
        String admin_name, admin_passwd, shop_name;
    }

    static final class Goods {
        String goods_id, gc_id, goods_name, goods_image;
        BigDecimal goods_cost, member_cost;
        int sku_id, stock;
        int goods_num; // normal goods: stock-order limit; exchange goods: exchange stock
    }

    /** Serialized as the app's User as it is. */
    static final class Member {
        String uid, user_name, user_mobile, card_num, user_type_name, gender, addtime, s_user_name, user_address, user_avatar;
        int user_type, coin_num, works_num, tickets_num;
        BigDecimal balance;
    }

    static final class SeedLine {
        String goods_id;
        int num;
    }

    static final class SeedOrder {
        int days_ago;
        String time, uid, pay_type, order_state;
        int use_coin_nums;
        BigDecimal use_balance;
        List<SeedLine> goods;
    }

    static final class SeedEntry {
        String name, phone, time;
        int days_ago;
    }

    static final class Seed {
        Admin admin;
        JsonArray goods_classes;
        List<Goods> goods, exchange_goods;
        List<Member> members;
        List<SeedOrder> orders;
        List<SeedEntry> entries;
    }

    static final class Line {
        Goods goods;
        BigDecimal price;
        int num;
    }

    static final class Order {
        int id;
        String number, uid, payType, state;
        List<Line> lines = new ArrayList<>();
        int coins;
        BigDecimal useBalance, total, toPay;
        LocalDateTime time, payTime;

        int units() {
            return lines.stream().mapToInt(l -> l.num).sum();
        }

        /** Balance taken by the order: the deduction, plus the rest when paid by balance. */
        BigDecimal balanceUsed() {
            return "balance_pay".equals(payType) ? useBalance.add(toPay) : useBalance;
        }
    }

    static final class TopUp {
        String number, uid, payWay, state;
        BigDecimal amount;
    }

    private final Admin admin;
    private final JsonArray goodsClasses;
    private final List<Goods> goods;
    private final List<Goods> exchangeGoods;
    private final List<Member> members;
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, TopUp> topUps = new LinkedHashMap<>();
    private final List<Map<String, Object>> balanceLogs = new ArrayList<>();
    private final List<Map<String, Object>> entries = new ArrayList<>();
    private final List<Map<String, Object>> exchangeLogs = new ArrayList<>();
    private final List<Map<String, Object>> stockRecords = new ArrayList<>();
    private final List<Map<String, Object>> checks = new ArrayList<>();
    private final Map<String, JsonArray> checkRows = new LinkedHashMap<>();
    private int seq;

    private Shop(Seed s) {
        admin = s.admin;
        goodsClasses = s.goods_classes != null ? s.goods_classes : new JsonArray();
        goods = s.goods;
        exchangeGoods = s.exchange_goods != null ? s.exchange_goods : new ArrayList<>();
        members = s.members;
        for (Goods g : goods) {
            g.goods_image = nz(g.goods_image);
            g.goods_cost = money(g.goods_cost);
            g.member_cost = money(g.member_cost);
        }
        for (Goods g : exchangeGoods) {
            g.goods_image = nz(g.goods_image);
            g.goods_cost = g.goods_cost == null ? BigDecimal.ZERO : g.goods_cost;
        }
        for (Member m : members) {
            m.balance = money(m.balance);
            m.user_avatar = nz(m.user_avatar);
            m.s_user_name = nz(m.s_user_name);
            m.user_address = nz(m.user_address);
        }
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        List<SeedOrder> seeded = s.orders != null ? s.orders : List.of();
        for (SeedOrder so : seeded) {
            Order o = new Order();
            o.uid = blank(so.uid) ? null : so.uid;
            o.payType = so.pay_type;
            o.state = so.order_state;
            o.coins = so.use_coin_nums;
            o.useBalance = money(so.use_balance);
            for (SeedLine sl : so.goods) {
                Line l = new Line();
                l.goods = goodsById(sl.goods_id);
                l.price = l.goods.goods_cost;
                l.num = sl.num;
                o.lines.add(l);
            }
            o.total = lineTotal(o.lines);
            o.toPay = o.total.subtract(coinValue(o.coins)).subtract(o.useBalance);
            o.time = seedTime(now, so.days_ago, so.time);
            o.payTime = DONE.equals(o.state) || REFUNDED.equals(o.state) ? o.time : null;
            orders.add(o);
        }
        orders.sort(Comparator.comparing(o -> o.time));
        for (Order o : orders) {
            o.id = ++seq;
            o.number = o.time.format(STAMP) + String.format("%04d", o.id);
        }
        List<SeedEntry> seededEntries = s.entries != null ? s.entries : List.of();
        for (SeedEntry e : seededEntries) addEntry(e.name, e.phone, seedTime(now, e.days_ago, e.time));
    }

    /** Loads the seed (system property shopserver.seed, else stubs/shopserver/seed.json). */
    static Shop load() {
        Path path = Path.of(System.getProperty("shopserver.seed", "stubs/shopserver/seed.json"));
        try {
            String json = Files.readString(path, StandardCharsets.UTF_8);
            return new Shop(new Gson().fromJson(json, Seed.class));
        } catch (IOException e) {
            throw new UncheckedIOException("shopserver: cannot read seed " + path.toAbsolutePath(), e);
        }
    }

    /** A seeded day/time; a time later today than now is moved to just before now. */
    private static LocalDateTime seedTime(LocalDateTime now, int daysAgo, String time) {
        LocalDateTime t = LocalDateTime.of(now.toLocalDate().minusDays(daysAgo), LocalTime.parse(time));
        if (t.isAfter(now)) {
            t = now.minusMinutes(1);
            if (t.toLocalDate().isBefore(now.toLocalDate())) t = now.toLocalDate().atStartOfDay();
        }
        return t;
    }

    // ---- session ------------------------------------------------------------------------------

    boolean checkLogin(String name, String passwd) {
        return admin.admin_name.equals(name) && admin.admin_passwd.equals(passwd);
    }

    Reply adminInfo() {
        return ok(obj("admin_name", admin.admin_name), "获取成功");
    }

    // ---- goods --------------------------------------------------------------------------------

    Reply goodsClasses() {
        List<JsonElement> all = new ArrayList<>();
        goodsClasses.forEach(all::add);
        return list(all);
    }

    /** Goods for the sale screen; goods_num 1 is the cart's starting quantity. */
    Reply goodsList(Map<String, String> q) {
        String cat = q.get("cat");
        List<Object> rows = new ArrayList<>();
        for (Goods g : goods) {
            if (blank(cat) || cat.equals(g.gc_id)) rows.add(goodsRow(g, 1));
        }
        return page(rows, q);
    }

    /** Goods for stock ordering; goods_num is the order limit. */
    Reply inventoryGoodsList(Map<String, String> q) {
        return page(goods.stream().map(g -> goodsRow(g, g.goods_num)).collect(Collectors.toList()), q);
    }

    private static Map<String, Object> goodsRow(Goods g, int goodsNum) {
        return obj("goods_id", g.goods_id, "gc_id", nz(g.gc_id), "goods_name", g.goods_name, "goods_image", g.goods_image,
                "goods_cost", g.goods_cost, "member_cost", g.member_cost, "sku_id", g.sku_id, "stock", g.stock,
                "goods_num", goodsNum);
    }

    private Goods goodsById(String id) {
        for (Goods g : goods) if (g.goods_id.equals(id)) return g;
        return null;
    }

    // ---- members ------------------------------------------------------------------------------

    Reply findUser(Map<String, String> q) {
        String id = q.get("id"), k = q.get("k");
        Member found = null;
        if (!blank(id)) {
            found = member(id.trim());
        } else if (!blank(k)) {
            String key = k.trim();
            for (Member m : members) {
                if (key.equals(m.card_num) || key.equals(m.user_mobile)) {
                    found = m;
                    break;
                }
            }
            if (found == null) {
                for (Member m : members) {
                    if (m.user_name != null && m.user_name.contains(key)) {
                        found = m;
                        break;
                    }
                }
            }
        }
        return found == null ? fail("没有找到会员") : ok(found, "获取成功");
    }

    Reply memberList(Map<String, String> q) {
        List<Member> all = new ArrayList<>(members);
        all.sort(Comparator.comparing((Member m) -> nz(m.addtime)).thenComparing(m -> intOr(m.uid, 0)).reversed());
        return page(all, q);
    }

    Reply addMember(Map<String, String> q) {
        String card = nz(q.get("card_num")).trim(), mobile = nz(q.get("user_mobile")).trim();
        if (card.length() != 6) return fail("会员卡号必须是6位");
        if (!mobile.matches("\\d{11}")) return fail("请输入11位手机号");
        for (Member m : members) {
            if (card.equals(m.card_num)) return fail("该会员卡已被使用");
            if (mobile.equals(m.user_mobile)) return fail("该手机号已是会员");
        }
        Member m = new Member();
        m.uid = String.valueOf(members.stream().mapToInt(x -> intOr(x.uid, 0)).max().orElse(0) + 1);
        m.user_name = mobile;
        m.user_mobile = mobile;
        m.card_num = card;
        m.user_type = 1;
        m.user_type_name = "普通会员";
        m.gender = "未填";
        m.balance = money(null);
        m.addtime = LocalDateTime.now().format(TIME);
        m.s_user_name = m.user_address = m.user_avatar = "";
        members.add(m);
        return ok(m, "添加会员成功");
    }

    private Member member(String uid) {
        if (blank(uid)) return null;
        for (Member m : members) if (m.uid.equals(uid)) return m;
        return null;
    }

    // ---- sales --------------------------------------------------------------------------------

    Reply makeOrder(Map<String, String> q) {
        String uid = nz(q.get("uid")).trim(), payWay = nz(q.get("pay_way")).trim();
        Member m = null;
        if (!uid.isEmpty()) {
            m = member(uid);
            if (m == null) return fail("会员不存在");
        }
        if (!SALE_PAY_WAYS.contains(payWay)) return fail("请选择支付方式");
        Order o = new Order();
        o.uid = m == null ? null : m.uid;
        o.payType = payWay;
        JsonArray cart = jsonArray(q.get("goods"));
        if (cart == null) return fail("商品数据格式错误");
        try {
            for (JsonElement e : cart) {
                JsonObject jo = e.getAsJsonObject();
                Goods g = goodsById(jo.get("goods_id").getAsString());
                if (g == null) return fail("商品不存在");
                int num = jo.has("goods_num") ? jo.get("goods_num").getAsInt() : 1;
                if (num <= 0) return fail("商品数量必须大于0");
                Line l = o.lines.stream().filter(x -> x.goods == g).findFirst().orElse(null);
                if (l == null) {
                    l = new Line();
                    l.goods = g;
                    l.price = g.goods_cost;
                    o.lines.add(l);
                }
                l.num += num;
            }
        } catch (RuntimeException e) {
            return fail("商品数据格式错误");
        }
        if (o.lines.isEmpty()) return fail("请添加商品");
        for (Line l : o.lines) {
            if (l.num > l.goods.stock) return fail(l.goods.goods_name + " 库存不足");
        }
        o.coins = "1".equals(nz(q.get("is_use_coin")).trim()) ? intOr(q.get("use_coin_nums"), -1) : 0;
        if (o.coins < 0) return fail("硒券数量错误");
        BigDecimal deduction = parseMoney(q.get("balance"), BigDecimal.ZERO);
        if (deduction == null || deduction.signum() < 0) return fail("余额抵扣金额错误");
        o.useBalance = deduction;
        if (o.coins > 0) {
            if (m == null) return fail("非会员不能使用硒券");
            if (o.coins > m.coin_num) return fail("硒券不足");
            int coinUnits = o.lines.stream().filter(l -> COIN_GOODS_ID.equals(l.goods.goods_id)).mapToInt(l -> l.num).sum();
            if (o.coins > coinUnits) return fail("硒券抵扣数量超过可抵扣商品数量");
        }
        if (deduction.signum() > 0) {
            if (m == null) return fail("非会员不能使用余额抵扣");
            if (deduction.compareTo(m.balance) > 0) return fail("余额不足");
        }
        o.total = lineTotal(o.lines);
        o.toPay = o.total.subtract(coinValue(o.coins)).subtract(deduction);
        if (o.toPay.signum() < 0) return fail("抵扣金额超过订单金额");
        if ("balance_pay".equals(payWay)) {
            if (m == null) return fail("非会员不能使用余额支付");
            if (o.balanceUsed().compareTo(m.balance) > 0) return fail("余额不足");
        }
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        o.id = ++seq;
        o.number = now.format(STAMP) + String.format("%04d", o.id % 10000);
        o.time = now;
        o.state = PENDING;
        orders.add(o);
        // Money taken at the counter (every way but WeChat) completes the order at once, and the
        // cashier reports a receipt that failed with orderPayFail; WeChat waits for orderPayComplete.
        if (o.toPay.signum() == 0 || !"tenpay".equals(payWay)) complete(o);
        return ok(obj("order_number", o.number, "total_cost", o.toPay), "下单成功");
    }

    Reply orderPayComplete(Map<String, String> q) {
        Order o = order(q.get("order_number"));
        if (o == null) return fail("订单不存在");
        if (DONE.equals(o.state)) return ok(null, "订单已支付");
        if (!PENDING.equals(o.state)) return fail("订单" + o.state + "，不能完成支付");
        Member m = member(o.uid);
        for (Line l : o.lines) {
            if (l.num > l.goods.stock) return fail(l.goods.goods_name + " 库存不足");
        }
        if (m != null && o.coins > m.coin_num) return fail("硒券不足");
        if (m != null && o.balanceUsed().compareTo(m.balance) > 0) return fail("余额不足");
        complete(o);
        return ok(null, "支付成功");
    }

    private void complete(Order o) {
        Member m = member(o.uid);
        for (Line l : o.lines) l.goods.stock -= l.num;
        if (m != null) {
            m.coin_num -= o.coins;
            m.balance = m.balance.subtract(o.balanceUsed());
        }
        o.state = DONE;
        o.payTime = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    }

    Reply orderPayFail(Map<String, String> q) {
        Order o = order(q.get("order_number"));
        if (o == null) return fail("订单不存在");
        if (FAILED.equals(o.state)) return ok(null, "订单已标记为支付失败");
        boolean takenAtCounter = DONE.equals(o.state) && !"tenpay".equals(o.payType);
        if (!PENDING.equals(o.state) && !takenAtCounter) return fail("订单" + o.state + "，不能标记为支付失败");
        if (takenAtCounter) giveBack(o);
        o.state = FAILED;
        return ok(null, "订单已标记为支付失败");
    }

    Reply refund(Map<String, String> q) {
        Order o = order(q.get("order_number"));
        if (o == null) return fail("订单不存在");
        if (!DONE.equals(o.state)) return fail("只有已完成的订单可以退款");
        giveBack(o);
        o.state = REFUNDED;
        return ok(null, "退款成功");
    }

    /** Undoes complete: the stock, and the member's coins and balance. */
    private void giveBack(Order o) {
        Member m = member(o.uid);
        for (Line l : o.lines) l.goods.stock += l.num;
        if (m != null) {
            m.coin_num += o.coins;
            m.balance = m.balance.add(o.balanceUsed());
        }
    }

    Reply orderDetail(Map<String, String> q) {
        Order o = order(q.get("order_number"));
        if (o == null) return fail("订单不存在");
        Member m = member(o.uid);
        List<Object> lines = new ArrayList<>();
        for (Line l : o.lines) lines.add(obj("goods_name", l.goods.goods_name, "goods_cost", fmt(l.price), "num", String.valueOf(l.num)));
        return ok(obj("order_id", String.valueOf(o.id), "order_number", o.number, "order_state", o.state,
                "order_time", o.time.format(TIME), "pay_time", o.payTime == null ? "" : o.payTime.format(TIME),
                "pay_type", o.payType, "pay_way", payName(o.payType), "saler_name", admin.shop_name,
                "total_cost", fmt(o.toPay), "totalCost", fmt(o.total), "totalCount", o.units(),
                "use_coin_nums", String.valueOf(o.coins), "use_balance", fmt(o.balanceUsed()),
                "balance", m == null ? "0.00" : fmt(m.balance), "coin_num", m == null ? "0" : String.valueOf(m.coin_num),
                "user_name", m == null ? WALK_IN : m.user_name, "goods", lines), "获取成功");
    }

    Reply orderRecords(Map<String, String> q) {
        List<Order> in = ordersIn(q);
        if (in == null) return fail("日期格式错误");
        List<Object> rows = new ArrayList<>();
        for (Order o : in) {
            Member m = member(o.uid);
            rows.add(obj("order_id", String.valueOf(o.id), "order_number", o.number, "order_state", o.state,
                    "pay_type", o.payType, "pay_way", payName(o.payType),
                    "goods_name", o.lines.stream().map(l -> l.goods.goods_name).collect(Collectors.joining(",")),
                    "total_cost", fmt(o.toPay), "balance", fmt(o.balanceUsed()), "use_coin_nums", String.valueOf(o.coins),
                    "card_num", m == null ? "" : m.card_num, "user_name", m == null ? WALK_IN : m.user_name,
                    "uid", o.uid == null ? "" : o.uid, "order_time", o.time.format(TIME),
                    "pay_time", o.payTime == null ? "" : o.payTime.format(TIME)));
        }
        return page(rows, q);
    }

    Reply ordersInfo(Map<String, String> q) {
        List<Order> in = ordersIn(q);
        if (in == null) return fail("日期格式错误");
        List<Order> done = in.stream().filter(o -> DONE.equals(o.state)).collect(Collectors.toList());
        Map<String, Object> payway = new LinkedHashMap<>();
        for (String way : INFO_PAY_WAYS) {
            List<Order> of = done.stream().filter(o -> way.equals(o.payType)).collect(Collectors.toList());
            BigDecimal sum = BigDecimal.ZERO;
            for (Order o : of) sum = sum.add("quan_pay".equals(way) ? BigDecimal.valueOf(o.coins) : o.toPay);
            payway.put(way, of.isEmpty() ? "" : fmt(sum));
        }
        BigDecimal sum = done.stream().map(o -> o.toPay).reduce(BigDecimal.ZERO, BigDecimal::add);
        return ok(obj("total", String.valueOf(done.size()), "total_cost", fmt(sum), "payway", payway,
                "shop_name", admin.shop_name), "获取成功");
    }

    /** Orders between start_time and end_time (days, inclusive), newest first; null for a bad date. */
    private List<Order> ordersIn(Map<String, String> q) {
        LocalDate end = blank(q.get("end_time")) ? LocalDate.now() : date(q.get("end_time"));
        LocalDate start = blank(q.get("start_time")) ? end : date(q.get("start_time"));
        if (end == null || start == null) return null;
        List<Order> in = new ArrayList<>();
        for (Order o : orders) {
            LocalDate d = o.time.toLocalDate();
            if (!d.isBefore(start) && !d.isAfter(end)) in.add(o);
        }
        in.sort(Comparator.comparing((Order o) -> o.time).thenComparing(o -> o.id).reversed());
        return in;
    }

    private Order order(String number) {
        if (blank(number)) return null;
        for (Order o : orders) if (o.number.equals(number.trim())) return o;
        return null;
    }

    private BigDecimal coinValue(int coins) {
        Goods coinGoods = goodsById(COIN_GOODS_ID);
        return coinGoods == null ? BigDecimal.ZERO : money(coinGoods.goods_cost.multiply(BigDecimal.valueOf(coins)));
    }

    private static BigDecimal lineTotal(List<Line> lines) {
        BigDecimal t = BigDecimal.ZERO;
        for (Line l : lines) t = t.add(l.price.multiply(BigDecimal.valueOf(l.num)));
        return money(t);
    }

    // ---- top-up and balance log ---------------------------------------------------------------

    Reply topUp(Map<String, String> q) {
        if (blank(q.get("uid"))) return fail("请先选择会员");
        Member m = member(q.get("uid").trim());
        if (m == null) return fail("会员不存在");
        BigDecimal amount = parseMoney(q.get("topup_ammount"), null);
        if (amount == null || amount.signum() <= 0) return fail("充值金额必须大于0");
        TopUp t = new TopUp();
        t.uid = m.uid;
        t.amount = amount;
        t.payWay = blank(q.get("pay_way")) ? "cash_pay" : q.get("pay_way").trim();
        t.state = PENDING;
        t.number = "CZ" + LocalDateTime.now().format(STAMP) + String.format("%04d", ++seq % 10000);
        topUps.put(t.number, t);
        return ok(t.number, "充值订单已创建");
    }

    Reply topUpComplete(Map<String, String> q) {
        TopUp t = topUps.get(nz(q.get("order_number")).trim());
        if (t == null) return fail("充值订单不存在");
        if (!PENDING.equals(t.state)) return fail("充值订单" + t.state);
        Member m = member(t.uid);
        m.balance = m.balance.add(t.amount);
        t.state = DONE;
        balanceLogs.add(obj("addtime", LocalDateTime.now().format(TIME), "money", fmt(t.amount), "name", m.user_name,
                "order_number", t.number, "phone", m.user_mobile, "pay_way", payName(t.payWay)));
        return ok(null, "充值成功，当前余额 " + fmt(m.balance) + " 元");
    }

    Reply balanceLog(Map<String, String> q) {
        String k = nz(q.get("k")).trim();
        LocalDate start = blank(q.get("start_time")) ? LocalDate.MIN : date(q.get("start_time"));
        LocalDate end = blank(q.get("end_time")) ? LocalDate.MAX : date(q.get("end_time"));
        if (start == null || end == null) return fail("日期格式错误");
        List<Map<String, Object>> rows = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = balanceLogs.size() - 1; i >= 0; i--) {
            Map<String, Object> row = balanceLogs.get(i);
            LocalDate d = LocalDate.parse(((String) row.get("addtime")).substring(0, 10));
            boolean keyOk = k.isEmpty() || ((String) row.get("name")).contains(k) || ((String) row.get("phone")).contains(k)
                    || ((String) row.get("order_number")).contains(k);
            if (keyOk && !d.isBefore(start) && !d.isAfter(end)) {
                rows.add(row);
                sum = sum.add(new BigDecimal((String) row.get("money")));
            }
        }
        Reply r = page(rows, q);
        return withInfo(r, fmt(sum));
    }

    // ---- sign-ups -----------------------------------------------------------------------------

    Reply entryAdd(Map<String, String> q) {
        String name = nz(q.get("name")).trim(), phone = nz(q.get("phone")).trim();
        if (name.isEmpty()) return fail("请输入姓名");
        if (phone.isEmpty()) return fail("请输入手机号");
        addEntry(name, phone, LocalDateTime.now());
        return ok(null, "报名成功");
    }

    private void addEntry(String name, String phone, LocalDateTime at) {
        String uid = "0";
        for (Member m : members) if (phone.equals(m.user_mobile)) uid = m.uid;
        entries.add(obj("id", String.valueOf(entries.size() + 1), "uid", uid, "suid", "", "phone", phone, "name", name,
                "add_sid", "1", "use_time", "", "deleted_at", "0",
                "add_time", at.atZone(ZoneId.systemDefault()).toEpochSecond(), "status", "1"));
    }

    Reply entryList(Map<String, String> q) {
        String k = nz(q.get("k")).trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : entries) {
            if (k.isEmpty() || ((String) e.get("name")).contains(k) || ((String) e.get("phone")).contains(k)) rows.add(e);
        }
        rows.sort(Comparator.comparing((Map<String, Object> e) -> (Long) e.get("add_time"))
                .thenComparing(e -> intOr((String) e.get("id"), 0)).reversed());
        return page(rows, q);
    }

    // ---- exchange (tickets) and work points ---------------------------------------------------

    Reply exchangeGoods(Map<String, String> q) {
        List<Object> rows = new ArrayList<>();
        for (Goods g : exchangeGoods) {
            rows.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_image", g.goods_image,
                    "goods_cost", g.goods_cost, "member_cost", g.goods_cost, "sku_id", g.sku_id,
                    "stock", g.goods_num, "goods_num", g.goods_num));
        }
        return page(rows, q);
    }

    Reply exchangeOrder(Map<String, String> q) {
        if (blank(q.get("uid"))) return fail("请先选择会员");
        Member m = member(q.get("uid").trim());
        if (m == null) return fail("会员不存在");
        JsonArray arr = jsonArray(q.get("goods"));
        if (arr == null || arr.size() == 0) return fail("请选择兑换商品");
        Map<Goods, Integer> wanted = new LinkedHashMap<>();
        try {
            for (JsonElement e : arr) {
                JsonObject jo = e.getAsJsonObject();
                String id = jo.get("goods_id").getAsString();
                Goods g = exchangeGoods.stream().filter(x -> x.goods_id.equals(id)).findFirst().orElse(null);
                if (g == null) return fail("兑换商品不存在");
                int num = jo.has("goods_num") ? jo.get("goods_num").getAsInt() : 1;
                if (num <= 0) return fail("兑换数量必须大于0");
                wanted.merge(g, num, Integer::sum);
            }
        } catch (RuntimeException e) {
            return fail("商品数据格式错误");
        }
        int tickets = 0;
        for (Map.Entry<Goods, Integer> w : wanted.entrySet()) {
            if (w.getValue() > w.getKey().goods_num) return fail(w.getKey().goods_name + " 库存不足");
            tickets += w.getKey().goods_cost.intValue() * w.getValue();
        }
        if (tickets > m.tickets_num) return fail("粮票不足");
        m.tickets_num -= tickets;
        List<Object> lines = new ArrayList<>();
        for (Map.Entry<Goods, Integer> w : wanted.entrySet()) {
            Goods g = w.getKey();
            g.goods_num -= w.getValue();
            lines.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_image", g.goods_image,
                    "num", String.valueOf(w.getValue()), "use_ticket_nums", String.valueOf(g.goods_cost.intValue())));
        }
        int id = ++seq;
        String now = LocalDateTime.now().format(TIME);
        String number = "DH" + LocalDateTime.now().format(STAMP) + String.format("%04d", id % 10000);
        exchangeLogs.add(obj("order_id", String.valueOf(id), "order_number", number, "uid", m.uid, "order_state", "1",
                "order_state_cn", "已兑换", "order_time", now, "admin_addtime", now, "remark", "",
                "use_ticket_nums", String.valueOf(tickets), "goods", lines));
        return ok(obj("order_number", number, "total_cost", tickets), "兑换成功，使用" + tickets + "张粮票");
    }

    Reply exchangeLogList(Map<String, String> q) {
        String uid = nz(q.get("uid")).trim();
        List<Object> rows = new ArrayList<>();
        for (int i = exchangeLogs.size() - 1; i >= 0; i--) {
            if (uid.isEmpty() || uid.equals(exchangeLogs.get(i).get("uid"))) rows.add(exchangeLogs.get(i));
        }
        return page(rows, q);
    }

    /** GET: how many work points can become tickets (10 points = 1 ticket); POST (doIt): do it. */
    Reply workToTicket(Map<String, String> q, boolean doIt) {
        if (blank(q.get("uid"))) return fail("请先选择会员");
        Member m = member(q.get("uid").trim());
        if (m == null) return fail("会员不存在");
        int tickets = m.works_num / WORKS_PER_TICKET, works = tickets * WORKS_PER_TICKET;
        Map<String, Object> result = obj("bg_img", "", "can_use_work", String.valueOf(works),
                "can_exchange_ticket", String.valueOf(tickets), "status", tickets > 0 ? 1 : 0);
        if (tickets == 0) {
            String info = "工分不足" + WORKS_PER_TICKET + "，不能兑换粮票";
            return doIt ? fail(info) : new Reply(0, info, result);
        }
        if (!doIt) return ok(result, "获取成功");
        m.works_num -= works;
        m.tickets_num += tickets;
        return ok(null, "兑换成功：" + works + "工分兑换" + tickets + "张粮票");
    }

    // ---- stock orders -------------------------------------------------------------------------

    Reply stockOrder(Map<String, String> q) {
        JsonArray arr = jsonArray(q.get("goods"));
        if (arr == null || arr.size() == 0) return fail("请选择商品");
        Map<Goods, Integer> wanted = new LinkedHashMap<>();
        try {
            for (JsonElement e : arr) {
                JsonObject jo = e.getAsJsonObject();
                Goods g = goodsById(jo.get("goods_id").getAsString());
                if (g == null) return fail("商品不存在");
                int nums = jo.has("nums") ? jo.get("nums").getAsInt() : 0;
                if (nums <= 0) return fail("进货数量必须大于0");
                wanted.merge(g, nums, Integer::sum);
            }
        } catch (RuntimeException e) {
            return fail("商品数据格式错误");
        }
        for (Map.Entry<Goods, Integer> w : wanted.entrySet()) {
            if (w.getValue() > w.getKey().goods_num) return fail(w.getKey().goods_name + " 超过进货上限 " + w.getKey().goods_num);
        }
        String now = LocalDateTime.now().format(TIME);
        for (Map.Entry<Goods, Integer> w : wanted.entrySet()) {
            stockRecords.add(obj("id", String.valueOf(stockRecords.size() + 1), "goods_id", w.getKey().goods_id,
                    "goods_name", w.getKey().goods_name, "orientation", "1", "orientation_name", "入库",
                    "num", String.valueOf(w.getValue()), "num_name", "+" + w.getValue(), "order_state", "0",
                    "state_name", "待审核", "add_time", now));
        }
        return ok(null, "进货申请已提交，等待审核");
    }

    Reply stockList(Map<String, String> q) {
        List<Object> rows = new ArrayList<>();
        for (int i = stockRecords.size() - 1; i >= 0; i--) rows.add(stockRecords.get(i));
        return page(rows, q);
    }

    Reply stockListInfo() {
        int in = 0, out = 0;
        for (Map<String, Object> r : stockRecords) {
            int n = intOr((String) r.get("num"), 0);
            if ("1".equals(r.get("orientation"))) in += n; else out += n;
        }
        return ok(obj("desc", "入库 " + in + " 件，出库 " + out + " 件", "in_count", String.valueOf(in),
                "out_count", String.valueOf(out)), "获取成功");
    }

    // ---- stock checks -------------------------------------------------------------------------

    Reply inventoryCheckInit(Map<String, String> q) {
        LocalDate day = blank(q.get("date")) ? LocalDate.now() : date(q.get("date"));
        if (day == null) return fail("日期格式错误");
        List<Object> rows = new ArrayList<>();
        BigDecimal dayAmount = BigDecimal.ZERO;
        for (Goods g : goods) {
            int normalNum = 0, memberNum = 0, coinNum = 0, soldLater = 0;
            BigDecimal normalAmt = BigDecimal.ZERO, memberAmt = BigDecimal.ZERO, coinAmt = BigDecimal.ZERO;
            for (Order o : orders) {
                if (!DONE.equals(o.state)) continue;
                LocalDate d = o.payTime.toLocalDate();
                for (Line l : o.lines) {
                    if (l.goods != g) continue;
                    if (d.isAfter(day)) {
                        soldLater += l.num;
                    } else if (d.equals(day)) {
                        int coinUnits = COIN_GOODS_ID.equals(g.goods_id) ? Math.min(o.coins, l.num) : 0;
                        int moneyUnits = l.num - coinUnits;
                        BigDecimal amt = l.price.multiply(BigDecimal.valueOf(moneyUnits));
                        coinNum += coinUnits;
                        coinAmt = coinAmt.add(l.price.multiply(BigDecimal.valueOf(coinUnits)));
                        if (o.uid == null) {
                            normalNum += moneyUnits;
                            normalAmt = normalAmt.add(amt);
                        } else {
                            memberNum += moneyUnits;
                            memberAmt = memberAmt.add(amt);
                        }
                    }
                }
            }
            int sold = normalNum + memberNum + coinNum;
            int beginning = g.stock + soldLater + sold;
            BigDecimal soldAmount = money(normalAmt.add(memberAmt));
            dayAmount = dayAmount.add(soldAmount);
            rows.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "beginning_inventory", beginning,
                    "income_inventory", "0", "normal_saled_num", normalNum, "normal_saled_amount", money(normalAmt),
                    "member_saled_num", memberNum, "member_saled_amount", money(memberAmt),
                    "coin_saled_num", coinNum, "coin_saled_amount", money(coinAmt),
                    "saled_num", String.valueOf(sold), "saled_amount", fmt(soldAmount),
                    "remaining_inventory", beginning - sold, "stock", String.valueOf(g.stock)));
        }
        Reply r = list(rows);
        r.amount = money(dayAmount);
        return r;
    }

    Reply inventoryCheck(Map<String, String> q) {
        LocalDate day = blank(q.get("date")) ? null : date(q.get("date"));
        if (day == null) return fail("请选择盘点日期");
        JsonArray rows = jsonArray(q.get("goods"));
        if (rows == null) return fail("盘点商品数据格式错误");
        BigDecimal total;
        if (blank(q.get("total_amount"))) {
            total = (BigDecimal) inventoryCheckInit(Map.of("date", day.toString())).amount;
        } else {
            total = parseMoney(q.get("total_amount"), null);
            if (total == null) return fail("盘点金额格式错误");
        }
        int id = checks.size() + 1;
        String number = "PD" + day.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", id);
        checks.add(obj("check_id", String.valueOf(id), "check_number", number, "date", day.toString(),
                "remark", nz(q.get("remark")).trim(), "total_amount", fmt(total), "total_amount_desc", "¥" + fmt(total),
                "sid", "1", "deleted_at", "0", "start_time", day + " 00:00:00", "end_time", day + " 23:59:59",
                "add_time", LocalDateTime.now().format(TIME)));
        checkRows.put(String.valueOf(id), rows);
        return ok(obj("order_number", number, "total_cost", money(total)), "盘点提交成功");
    }

    Reply inventoryCheckList(Map<String, String> q) {
        List<Object> rows = new ArrayList<>();
        for (int i = checks.size() - 1; i >= 0; i--) rows.add(checks.get(i));
        return page(rows, q);
    }

    Reply inventoryCheckDetail(Map<String, String> q) {
        String id = nz(q.get("check_id")).trim();
        for (Map<String, Object> c : checks) if (id.equals(c.get("check_id"))) return ok(c, "获取成功");
        return fail("盘点记录不存在");
    }

    /** The check's rows; amount is the check's total, as inventoryCheckInit's is the day's. */
    Reply inventoryCheckDetailGoods(Map<String, String> q) {
        String id = nz(q.get("check_id")).trim();
        JsonArray rows = checkRows.get(id);
        if (rows == null) return fail("盘点记录不存在");
        List<JsonElement> all = new ArrayList<>();
        rows.forEach(all::add);
        Reply r = list(all);
        r.amount = new BigDecimal((String) checks.get(Integer.parseInt(id) - 1).get("total_amount"));
        return r;
    }

    // ---- helpers ------------------------------------------------------------------------------

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Reply withInfo(Reply r, String info) {
        Reply n = new Reply(r.status, info, r.datas);
        n.total = r.total;
        n.amount = r.amount;
        return n;
    }

    static String payName(String payWay) {
        return PAY_NAMES.getOrDefault(payWay, nz(payWay));
    }

    static String fmt(BigDecimal v) {
        return money(v).toPlainString();
    }

    static BigDecimal money(BigDecimal v) {
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP);
    }

    /** A money amount from a form value; absent gives dflt; unparsable gives null. */
    private static BigDecimal parseMoney(String s, BigDecimal dflt) {
        if (blank(s)) return dflt;
        try {
            return money(new BigDecimal(s.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static JsonArray jsonArray(String s) {
        if (blank(s)) return null;
        try {
            JsonElement e = JsonParser.parseString(s);
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static int intOr(String s, int dflt) {
        try {
            return s == null ? dflt : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
