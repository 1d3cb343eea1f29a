package com.lorvano.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.lorvano.server.Store.l;
import static com.lorvano.server.Store.obj;

/**
 * The works of the four kinds (beats = goods, musics, performs = videos, posts = articles): lists
 * with their filters, details, deletes, a user's works, likes (collections), plays and play
 * history, shares, reports, categories, comments and comment likes.
 */
final class WorksHandler {

    /** The collection list path of each kind, in Store.KINDS order. */
    private static final String[] COLLECTIONS = {"Musics", "Beats", "Performs", "Posts"};

    static void routes(BackendServer b) {
        Store s = b.store;
        for (int i = 0; i < 4; i++) {
            String k = Store.KINDS[i];
            b.route("GET", k, r -> send(s, k, r, list(s, k, r)));
            b.route("GET", k + "/{id}", r -> r.ok(s.work(k, s.need(k, r.num("id", 0)), r.user())));
            b.route("DELETE", k + "/{id}", r -> {
                JsonObject w = s.need(k, r.num("id", 0));
                if (l(w, "user_id") != r.meId()) {
                    throw new Req.Fail(403, "只能删除自己的作品");
                }
                s.t(k).remove(w);
                r.empty(204);
            });
            b.route("GET", "user/" + k, r -> {
                r.p.putIfAbsent("user_id", String.valueOf(r.meId()));
                send(s, k, r, list(s, k, r));
            });
            b.route("GET", "user/collections" + COLLECTIONS[i], r -> send(s, k, r, works(s, k, s.where("collections", "user_id", r.meId(), "type", k))));
        }
        b.route("GET", "historys/lists", r -> {
            String k = kind(r);
            send(s, k, r, works(s, k, s.where("histories", "user_id", r.meId(), "type", k)));
        });
        b.route("POST", "collection", r -> {
            JsonObject me = r.me();
            String k = kind(r);
            JsonObject w = s.need(k, r.num("id", 0));
            if (s.where("collections", "user_id", l(me, "id"), "type", k, "obj_id", l(w, "id")).isEmpty()) {
                s.add("collections", obj("user_id", l(me, "id"), "type", k, "obj_id", l(w, "id")));
                s.notify(l(w, "user_id"), me, "like", k, w, "喜欢了你的作品《" + Store.s(w, Store.TITLE[Store.ki(k)]) + "》");
            }
            r.empty(200);
        });
        b.route("POST", "cancelCollection", r -> {
            s.remove("collections", "user_id", r.meId(), "type", kind(r), "obj_id", r.num("id", 0));
            r.empty(201);
        });
        b.route("GET", "click/{type}/{id}", r -> {
            String k = kind(r);
            JsonObject w = s.need(k, r.num("id", 0)), u = r.user();
            String counter = k.startsWith("p") ? "click_num" : "listen_count";
            w.addProperty(counter, l(w, counter) + 1);
            if (u != null) {
                history(s, u, k, w);
            }
            r.empty(200);
        });
        b.route("POST", "history/write/{type}/{id}", r -> {
            String k = kind(r);
            history(s, r.me(), k, s.need(k, r.num("id", 0)));
            r.empty(201);
        });
        b.route("DELETE", "historys/{type}/{id}", r -> {
            s.remove("histories", "user_id", r.meId(), "type", kind(r), "obj_id", r.num("id", 0));
            r.empty(200);
        });
        b.route("PUT", "shareInform/{type}/{id}", r -> {
            JsonObject w = s.need(kind(r), r.num("id", 0));
            w.addProperty("share_num", l(w, "share_num") + 1);
            r.json(200, Store.result(204, null));
        });
        b.route("GET", "userAccusation", r -> r.ok(s.t("reports")));
        b.route("POST", "userAccusation", r -> {
            JsonObject me = r.me();
            String type = r.need("type");
            s.need(type.equals("comment") ? "comments" : kind(r), r.num("object_id", 0));
            s.need("reports", r.num("accusation_type", 0));
            s.add("accusations", obj("user_id", l(me, "id"), "type", type, "object_id", r.num("object_id", 0), "accusation_type", r.num("accusation_type", 0)));
            r.json(201, Store.result(201, null));
        });
        b.route("GET", "categories", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : s.t("categories")) {
                if (r.q("type") == null || r.q("type").equals(Store.s(c, "type"))) {
                    a.add(c);
                }
            }
            r.ok(obj("category", a));
        });
        b.route("GET", "comments", r -> {
            String k = kind(r);
            JsonObject v = r.user();
            r.json(200, Store.page(s.where("comments", Store.WORK[Store.ki(k)] + "_id", r.num("id", 0)), r, "per_page", c -> comment(s, c, v)));
        });
        b.route("POST", "comments", r -> {
            JsonObject me = r.me();
            String k = kind(r);
            JsonObject w = s.need(k, r.num("product_id", 0)), parent = s.get("comments", r.num("parent_id", 0));
            String text = r.need("content");
            long to = l(parent == null ? w : parent, "user_id");
            JsonObject c = s.add("comments", obj("user_id", l(me, "id"), Store.WORK[Store.ki(k)] + "_id", l(w, "id"),
                    "parent_id", l(parent, "id"), "receiver_user_id", to, "content", text));
            s.notify(to, me, "comment", k, w, "评论了你：" + text);
            r.json(201, Store.result(201, comment(s, c, me)));
        });
        b.route("POST", "commentLike/{id}", r -> {
            long me = r.meId(), id = l(s.need("comments", r.num("id", 0)), "id");
            if (s.where("comment_likes", "user_id", me, "comment_id", id).isEmpty()) {
                s.add("comment_likes", obj("user_id", me, "comment_id", id));
            }
            r.empty(201);
        });
        b.route("POST", "commentLike/{id}/cancel", r -> {
            s.remove("comment_likes", "user_id", r.meId(), "comment_id", r.num("id", 0));
            r.empty(204);
        });
    }

    /** The table of the "type" parameter; 422 for an unknown type. */
    private static String kind(Req r) {
        String k = Store.kind(r.need("type"));
        if (k == null) {
            throw new Req.Fail(422, "type 格式错误");
        }
        return k;
    }

    /** The works of kind k, newest first, filtered by category_id, user_id, goods_name and (beats) activity. */
    private static List<JsonObject> list(Store s, String k, Req r) {
        List<JsonObject> out = new ArrayList<>();
        String name = r.q("goods_name");
        for (JsonObject w : s.where(k)) {
            if (eq(w, r, "category_id") && eq(w, r, "user_id") && (!k.equals("goods") || eq(w, r, "activity"))
                    && (name == null || String.valueOf(Store.s(w, "goods_name")).contains(name))) {
                out.add(w);
            }
        }
        return out;
    }

    private static boolean eq(JsonObject w, Req r, String k) {
        return r.q(k) == null || r.q(k).equals(Store.s(w, k));
    }

    /** The works the link records (collections, history) point to through obj_id. */
    private static List<JsonObject> works(Store s, String k, List<JsonObject> links) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : links) {
            JsonObject w = s.get(k, l(x, "obj_id"));
            if (w != null) {
                out.add(w);
            }
        }
        return out;
    }

    private static void send(Store s, String k, Req r, List<JsonObject> works) throws IOException {
        JsonObject v = r.user();
        r.json(200, Store.page(works, r, "per_page", w -> s.work(k, w, v)));
    }

    /** Puts the work first in u's play history. */
    private static void history(Store s, JsonObject u, String k, JsonObject w) {
        s.remove("histories", "user_id", l(u, "id"), "type", k, "obj_id", l(w, "id"));
        s.add("histories", obj("user_id", l(u, "id"), "type", k, "obj_id", l(w, "id")));
    }

    /** A comment as viewer sees it: its author, like count and state, replies count and the comment it answers. */
    private static JsonObject comment(Store s, JsonObject c, JsonObject viewer) {
        long id = l(c, "id");
        JsonObject o = c.deepCopy(), author = s.get("users", l(c, "user_id")), parent = s.get("comments", l(c, "parent_id"));
        o.add("user", Store.wrap(author == null ? null : s.userInfo(author, viewer)));
        o.addProperty("like_count", s.where("comment_likes", "comment_id", id).size());
        o.addProperty("is_like", viewer != null && !s.where("comment_likes", "comment_id", id, "user_id", l(viewer, "id")).isEmpty());
        o.addProperty("comment_count", s.where("comments", "parent_id", id).size());
        if (parent != null) {
            o.add("parentcomment", Store.wrap(comment(s, parent, viewer)));
        }
        return o;
    }
}
