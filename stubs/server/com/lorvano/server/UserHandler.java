package com.lorvano.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.lorvano.server.Store.l;
import static com.lorvano.server.Store.obj;

/**
 * Users: registration check, SMS codes, sign-up, sign-in, sign-out, the profile, certification,
 * follows, fans, visitors, feedback, the work tabs of a user page and the skill tags.
 */
final class UserHandler {

    private static final Random RANDOM = new Random();

    static void routes(BackendServer b) {
        Store s = b.store;
        // data.status: true for a number not registered yet (UserApi.checkIsNewUser)
        b.route("POST", "checkRegister", r -> r.ok(obj("status", s.where("users", "mobile", r.need("mobile")).isEmpty())));
        b.route("POST", "utils/smscode", r -> {
            String m = r.need("phoneNumber"), code = String.format("%06d", RANDOM.nextInt(1000000)), uuid = UUID.randomUUID().toString();
            s.sms.put(m, new String[]{uuid, code});
            // The code is printed to standard output instead of being sent by text message.
            System.out.println("SMS code for " + m + ": " + code);
            r.ok(obj("codeUuid", uuid));
        });
        b.route("POST", "register", r -> {
            String m = r.need("mobile"), pw = r.need("password"), again = r.q("password_confirmation");
            if (!s.where("users", "mobile", m).isEmpty()) {
                throw new Req.Fail(422, "该手机号已注册");
            }
            if (again != null && !again.equals(pw)) {
                throw new Req.Fail(422, "两次输入的密码不一致");
            }
            code(s, r, m);
            JsonObject u = s.add("users", obj("mobile", m, "password", pw, "nickname", "用户" + m.substring(Math.max(0, m.length() - 4)),
                    "avatar", "", "gender", "0", "user_covers", new JsonArray(), "info", new JsonObject()));
            r.json(201, Store.result(201, session(s, u)));
        });
        b.route("POST", "authorizations", r -> {
            String m = r.need("mobile");
            List<JsonObject> u = s.where("users", "mobile", m);
            if ("password".equals(r.q("type"))) {
                if (u.isEmpty() || !r.need("secret").equals(Store.s(u.get(0), "password"))) {
                    throw new Req.Fail(422, "密码错误");
                }
            } else {
                if (u.isEmpty()) {
                    throw new Req.Fail(422, "该手机号未注册");
                }
                code(s, r, m);
            }
            r.json(201, Store.result(201, session(s, u.get(0))));
        });
        b.route("POST", "logout", r -> {
            r.me();
            s.tokens.remove(r.header("Authorization"));
            r.empty(204);
        });
        b.route("POST", "getUserInfoByToken", r -> r.ok(s.userInfo(r.me(), r.me())));
        b.route("PUT", "user-info", r -> {
            JsonObject u = r.me(), info = u.getAsJsonObject("info");
            for (String k : new String[]{"nickname", "gender", "avatar"}) {
                if (r.p.get(k) != null) {
                    u.addProperty(k, r.p.get(k));
                }
            }
            for (String k : new String[]{"birth", "school", "team", "city", "skill_tag", "introduce"}) {
                if (r.p.get(k) != null) {
                    info.addProperty(k, r.p.get(k));
                }
            }
            if (r.q("user_cover") != null) {
                u.add("user_covers", JsonParser.parseString(r.q("user_cover")));
            }
            r.empty(204);
        });
        b.route("GET", "userDetail/{id}", r -> {
            JsonObject u = s.need("users", r.num("id", 0)), v = r.user();
            if (v != null && v != u) {
                s.remove("visits", "user_id", l(u, "id"), "visitor_id", l(v, "id"));
                s.add("visits", obj("user_id", l(u, "id"), "visitor_id", l(v, "id")));
            }
            r.ok(s.userInfo(u, v));
        });
        b.route("POST", "settled", r -> {
            JsonObject u = r.me();
            u.add("certification", obj("id", l(u, "id"), "true_name", r.need("true_name"), "idcard_no", r.need("idcard_no"),
                    "often_email", r.q("often_email"), "idcard_front", r.need("idcard_front"), "idcard_behind", r.need("idcard_behind")));
            r.empty(201);
        });
        b.route("POST", "followers", r -> {
            JsonObject me = r.me(), u = s.need("users", r.num("follow_id", 0));
            if (u == me) {
                throw new Req.Fail(422, "不能关注自己");
            }
            if (!s.follows(l(me, "id"), l(u, "id"))) {
                s.add("follows", obj("user_id", l(me, "id"), "follow_id", l(u, "id")));
                s.notify(l(u, "id"), me, "fellow", null, null, "关注了你");
            }
            r.empty(201);
        });
        b.route("DELETE", "followers/{id}", r -> {
            s.remove("follows", "user_id", r.meId(), "follow_id", r.num("id", 0));
            r.empty(204);
        });
        b.route("GET", "followers/{id}", r -> relate(s, r, "follows", "user_id", "follow_id"));
        b.route("GET", "fans/{id}", r -> relate(s, r, "follows", "follow_id", "user_id"));
        b.route("GET", "userVisitors/{id}", r -> relate(s, r, "visits", "user_id", "visitor_id"));
        b.route("POST", "userQuestion", r -> {
            s.add("feedback", obj("user_id", r.meId(), "content", r.need("content")));
            r.empty(201);
        });
        b.route("GET", "userWorkNav/{id}", r -> {
            s.need("users", r.num("id", 0));
            JsonArray a = new JsonArray();
            // first a kind of work the app has no page for
            a.add(obj("key", "course", "keyName", "课程"));
            String[] names = {"音乐", "伴奏", "视频", "文章"};
            for (int i = 0; i < 4; i++) {
                a.add(obj("key", Store.WORK[i], "keyName", names[i]));
            }
            r.ok(a);
        });
        b.route("GET", "user/tag", r -> r.ok(obj("tag_lists", s.seed.get("tags"))));
    }

    /** Uses up the SMS code sent to m; 422 when code (or uuid, if given) is not the one sent. */
    private static void code(Store s, Req r, String m) {
        String[] c = s.sms.get(m);
        String uuid = r.q("uuid");
        if (c == null || !c[1].equals(r.q("code")) || uuid != null && !uuid.equals(c[0])) {
            throw new Req.Fail(422, "验证码错误");
        }
        s.sms.remove(m);
    }

    /** A new token for u: the UserVo {token, userInfo} of a sign-in. */
    private static JsonObject session(Store s, JsonObject u) {
        String token = "Bearer " + UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, l(u, "id"));
        return obj("token", token, "userInfo", s.userInfo(u, u));
    }

    /** A page of UserRelate {id, user: {data}}: the "other" users of the records whose key is the path id. */
    private static void relate(Store s, Req r, String table, String key, String other) throws IOException {
        JsonObject v = r.user();
        r.json(200, Store.page(s.where(table, key, r.num("id", 0)), r, "per_page",
                x -> obj("id", l(x, "id"), "user", Store.wrap(s.userInfo(s.get("users", l(x, other)), v)))));
    }
}
