package com.lorvano.server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static com.lorvano.server.Store.l;
import static com.lorvano.server.Store.obj;

/**
 * Notices (likes, comments, follows and activities sent to a user) with their unread counts and
 * read marks, the instant-messaging token and the app version check.
 */
final class NoticeHandler {

    private static final List<String> TYPES = Arrays.asList("like", "comment", "fellow", "activity");

    static void routes(BackendServer b) {
        Store s = b.store;
        b.route("GET", "userNoticeUnReadCount", r -> {
            long me = r.meId();
            JsonObject o = obj("total", s.where("notices", "user_id", me, "is_read", false).size());
            for (String t : TYPES) {
                o.addProperty(t, s.where("notices", "user_id", me, "is_read", false, "type", t).size());
            }
            r.ok(o);
        });
        b.route("GET", "notice", r -> {
            JsonObject me = r.me();
            String t = r.q("type");
            List<JsonObject> l = TYPES.contains(t) ? s.where("notices", "user_id", l(me, "id"), "type", t) : s.where("notices", "user_id", l(me, "id"));
            r.json(200, Store.page(l, r, "per_page", n -> view(s, n, me)));
        });
        b.route("GET", "notice/{id}", r -> {
            JsonObject me = r.me(), n = s.need("notices", r.num("id", 0));
            if (l(n, "user_id") != l(me, "id")) {
                throw new Req.Fail(404, "Not Found");
            }
            n.addProperty("is_read", true);
            r.ok(view(s, n, me));
        });
        b.route("POST", "registerRcloud", r -> r.ok(obj("token", "rc" + r.meId() + "-" + UUID.randomUUID())));
        // the newest version; notice_upgrade: 1 when it is newer than the app's version-code header
        b.route("GET", "app/init", r -> {
            List<JsonObject> versions = s.t("versions");
            JsonObject v = versions.get(versions.size() - 1).deepCopy();
            v.addProperty("notice_upgrade", newer(Store.s(v, "vercode"), r.header("version-code")) ? 1 : 0);
            r.json(200, obj("app_version", v));
        });
    }

    /** A notice (MsgVo) with its sender ("from") and receiver ("user") and whether the receiver follows the sender. */
    private static JsonObject view(Store s, JsonObject n, JsonObject me) {
        JsonObject o = n.deepCopy(), from = s.get("users", l(n, "from_id"));
        o.add("from", Store.wrap(from == null ? null : s.userInfo(from, me)));
        o.add("user", Store.wrap(s.userInfo(me, me)));
        o.addProperty("fellow_status", from != null && s.follows(l(me, "id"), l(from, "id")) ? 1 : 0);
        return o;
    }

    /** True when version a is above b ("android-1.2.0", "1-2-0" and "1.2.0" alike). */
    static boolean newer(String a, String b) {
        String[] x = a.replaceAll("^\\D+", "").split("\\D+"), y = b.replaceAll("^\\D+", "").split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static int part(String[] v, int i) {
        return i < v.length && !v[i].isEmpty() ? Integer.parseInt(v[i]) : 0;
    }
}
