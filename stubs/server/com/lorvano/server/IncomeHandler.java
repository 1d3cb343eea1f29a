package com.lorvano.server;

import com.google.gson.JsonObject;

import java.util.Locale;

import static com.lorvano.server.Store.l;
import static com.lorvano.server.Store.obj;
import static com.lorvano.server.Store.s;

/**
 * Income and withdrawals: a user's figures (the seeded income plus the paid sales of their beats,
 * less withdrawals pending (type "3") and done), binding WeChat for payouts, withdrawal requests and
 * their list.
 */
final class IncomeHandler {

    static void routes(BackendServer b) {
        Store s = b.store;
        b.route("GET", "userIncome", r -> {
            JsonObject u = r.me();
            double[] m = money(s, u);
            r.ok(obj("balance", f(m[0] - m[1] - m[2]), "extracting", f(m[1]), "withdrawal", f(m[2]), "gross_income", f(m[0]),
                    "bind_cash", s(u, "app_openid") == null ? "0" : "1"));
        });
        b.route("POST", "user/bindCash", r -> {
            JsonObject u = r.me();
            String openid = r.need("app_openid");
            r.need("realname");
            r.need("idcard");
            u.addProperty("app_openid", openid);
            u.addProperty("appwxname", r.q("app_wx_name"));
            r.empty(201);
        });
        b.route("POST", "cashOutApply", r -> {
            JsonObject u = r.me();
            double[] m = money(s, u);
            double v = r.dec("money");
            if (!s.where("cashouts", "user_id", l(u, "id"), "type", "3").isEmpty()) {
                throw new Req.Fail(422, "您有未审核的提现申请");
            }
            if (v < 10 || v > m[0] - m[1] - m[2]) {
                throw new Req.Fail(422, "提现金额需在10元与余额之间");
            }
            s.add("cashouts", obj("user_id", l(u, "id"), "money", f(v), "type", "3"));
            r.json(201, obj("message", "提现申请已提交"));
        });
        b.route("GET", "cashOutList", r -> r.json(200, Store.page(s.where("cashouts", "user_id", r.meId()), r, "count", c -> c)));
    }

    /** {income, pending withdrawals, done withdrawals} of u. */
    private static double[] money(Store s, JsonObject u) {
        double[] m = {s(u, "income") == null ? 0 : Double.parseDouble(s(u, "income")), 0, 0};
        for (JsonObject o : s.where("orders", "goods_user_id", l(u, "id"), "order_status", 1)) {
            m[0] += Double.parseDouble(s(o, "order_money"));
        }
        for (JsonObject c : s.where("cashouts", "user_id", l(u, "id"))) {
            m["3".equals(s(c, "type")) ? 1 : 2] += Double.parseDouble(s(c, "money"));
        }
        return m;
    }

    private static String f(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
