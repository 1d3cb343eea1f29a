package com.lorvano.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;

import static com.lorvano.server.Store.l;
import static com.lorvano.server.Store.obj;
import static com.lorvano.server.Store.s;

/**
 * Buying: paying for a beat's licence tier or a course (unpaid orders that expire after 15
 * minutes, with WeChat or Alipay pay parameters), the order lists, the usage rules of the tiers,
 * and the beats tab's banners and tool menus.
 */
final class GoodsHandler {

    static void routes(BackendServer b) {
        Store s = b.store;
        b.route("POST", "goods/pay", r -> {
            JsonObject me = r.me(), g = s.need("goods", r.num("goods_id", 0)), sku = sku(g, r.num("sku_id", 0));
            if (sku == null) {
                throw new Req.Fail(422, "规格不存在");
            }
            JsonObject o = order(s, r, obj("user_id", l(me, "id"), "goods_id", l(g, "id"), "goods_user_id", l(g, "user_id"),
                    "sku_id", l(sku, "id"), "order_money", s(sku, "price"), "payment_money", s(sku, "price")), "orders");
            r.ok(obj("package", pack(s, o, s(g, "goods_name")), "order", o));
        });
        b.route("POST", "courses/{id}/buy", r -> {
            JsonObject me = r.me(), c = s.get("courses", r.num("id", 0));
            if (c == null) {
                throw new Req.Fail(422, "课程不存在");
            }
            JsonObject o = order(s, r, obj("user_id", l(me, "id"), "course_id", l(c, "id"), "order_money", s(c, "price")), "course_orders");
            r.ok(obj("package", pack(s, o, s(c, "name")), "order", o));
        });
        b.route("GET", "orderLists", r -> orders(s, r, s.where("orders", "user_id", r.meId()), false));
        b.route("GET", "user/sell", r -> orders(s, r, s.where("orders", "goods_user_id", r.meId()), false));
        b.route("GET", "buyList", r -> orders(s, r, s.where("orders", "user_id", r.meId(), "order_status", 1), true));
        b.route("GET", "useRules", r -> r.ok(obj("rule_lists", s.seed.get("rules"))));
        b.route("GET", "activity/lists", r -> r.ok(s.t("banners")));
        b.route("GET", "tools/menus", r -> r.ok(obj("lists", s.t("menus"))));
    }

    private static JsonObject sku(JsonObject g, long id) {
        if (g != null) {
            for (JsonElement e : g.getAsJsonArray("goods_skus")) {
                if (l(e.getAsJsonObject(), "id") == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Stores an unpaid order of the payment_method asked for ("5" WeChat, "7" Alipay). */
    private static JsonObject order(Store s, Req r, JsonObject o, String table) {
        String way = r.need("payment_method");
        if (!way.matches("[57]")) {
            throw new Req.Fail(422, "不支持的支付方式");
        }
        o.addProperty("payment_method", way);
        o.addProperty("order_status", 0);
        o.addProperty("client_type", "app");
        o.addProperty("expire_time", Store.time(15 * 60000));
        s.add(table, o);
        o.addProperty("order_sn", Store.now().replaceAll("\\D", "") + l(o, "id"));
        System.out.println("Order " + s(o, "order_sn") + " (" + table + "): " + s(o, "order_money") + " by user " + s(o, "user_id"));
        return o;
    }

    /** The pay parameters of the order: WeChat's APP-pay object, or Alipay's order string. */
    private static JsonElement pack(Store s, JsonObject o, String subject) throws Exception {
        JsonObject pay = s.seed.getAsJsonObject("pay");
        String sn = s(o, "order_sn"), nonce = UUID.randomUUID().toString().replace("-", ""), ts = "" + System.currentTimeMillis() / 1000;
        if (s(o, "payment_method").equals("5")) {
            // WeChat Pay issues the prepayid from its unified-order call; here it is made from the
            // order number, and no payment provider is reached.
            JsonObject p = obj("appid", s(pay, "wx_appid"), "partnerid", s(pay, "wx_partnerid"), "prepayid", "wx" + sn,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts);
            // WeChat Pay signs the parameters as key=value pairs sorted by key, with the merchant
            // key appended; here the MD5 is taken over the JSON text alone, with no key.
            p.addProperty("sign", md5(p.toString()));
            return p;
        }
        String order = "app_id=" + s(pay, "ali_appid") + "&biz_content=" + URLEncoder.encode(obj("out_trade_no", sn,
                "total_amount", s(o, "order_money"), "subject", subject).toString(), "UTF-8") + "&method=alipay.trade.app.pay&timestamp=" + ts;
        // Alipay order strings carry sign_type and an RSA or RSA2 signature made with the
        // merchant's private key; this one is an uppercase MD5 of the string, with no key or
        // sign_type.
        return new JsonPrimitive(order + "&sign=" + md5(order));
    }

    private static String md5(String text) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    /** The order's state: 0 unpaid, 1 paid, 2 cancelled, 4 expired (unpaid past expire_time). */
    static int status(JsonObject o) {
        int st = (int) l(o, "order_status");
        return st == 0 && s(o, "expire_time").compareTo(Store.now()) < 0 ? 4 : st;
    }

    static boolean paid(Store s, String sn) {
        for (String table : new String[]{"orders", "course_orders"}) {
            for (JsonObject o : s.where(table, "order_sn", sn)) {
                if (status(o) == 0) {
                    o.addProperty("order_status", 1);
                    o.addProperty("pay_time", Store.now());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A page of orders (OrderVo) with their goods, SKU (its status the order's) and seller included;
     * asGoods: the goods record itself with the SKU and seller (GoodsOrderVo).
     */
    private static void orders(Store s, Req r, List<JsonObject> list, boolean asGoods) throws Exception {
        r.json(200, Store.page(list, r, "per_page", o -> {
            JsonObject g = s.get("goods", l(o, "goods_id")), sku = sku(g, l(o, "sku_id")), seller = s.get("users", l(o, "goods_user_id"));
            JsonObject v = !asGoods ? o.deepCopy() : g == null ? new JsonObject() : s.work("goods", g, null);
            v.addProperty("order_status", status(o));
            if (!asGoods && g != null) {
                v.add("goods", Store.wrap(s.work("goods", g, null)));
            }
            if (sku != null) {
                sku = sku.deepCopy();
                sku.addProperty("goods_id", l(g, "id"));
                sku.addProperty("status", status(o));
                v.add("goodsSku", Store.wrap(sku));
            }
            v.add("goodsUser", Store.wrap(seller == null ? null : s.userInfo(seller, null)));
            return v;
        }));
    }
}
