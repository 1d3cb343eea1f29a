package com.lorvano.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The server's state: tables of JSON records (every array of objects in seed.json, "{base}" there
 * replaced by the server's base URL), sign-in tokens, SMS codes and stored files; with the JSON
 * helpers, the paging and the views of users and works that the app's models read.
 */
final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The tables of the four kinds of works, and per kind its name in comments and notices, cover and title keys. */
    static final String[] KINDS = {"musics", "goods", "performs", "posts"};
    static final String[] WORK = {"music", "beat", "perform", "post"};
    static final String[] COVER = {"musics_cover", "cover_images", "perform_cover", "post_cover"};
    static final String[] TITLE = {"music_title", "goods_name", "perform_title", "post_title"};

    final String base;
    final JsonObject seed;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** Token → user id. */
    final Map<String, Long> tokens = new HashMap<>();
    /** Mobile → {code uuid, code}. */
    final Map<String, String[]> sms = new HashMap<>();
    /** WeChat access token → openid. */
    final Map<String, String> wx = new HashMap<>();
    /** Stored files by key (the path after "oss/"). */
    final Map<String, byte[]> files = new HashMap<>();

    Store(String base) throws IOException {
        this.base = base;
        String text = new String(read(Store.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) {
                    if (x.isJsonObject()) {
                        JsonObject o = x.getAsJsonObject();
                        for (String k : new String[]{"created_at", "updated_at"}) {
                            if (!o.has(k)) {
                                o.addProperty(k, now());
                            }
                        }
                        t(e.getKey()).add(o);
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), Base64.getDecoder().decode(e.getValue().getAsString()));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    // ---- tables

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject get(String table, long id) {
        for (JsonObject o : t(table)) {
            if (l(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    /** The record; 404 without it. */
    JsonObject need(String table, long id) {
        JsonObject o = get(table, id);
        if (o == null) {
            throw new Req.Fail(404, "Not Found");
        }
        return o;
    }

    /** The records whose keys hold the values given (key, value, key, value...), newest first. */
    List<JsonObject> where(String table, Object... kv) {
        List<JsonObject> all = t(table), out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (match(all.get(i), kv)) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    static boolean match(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            if (!String.valueOf(kv[i + 1]).equals(s(o, (String) kv[i]))) {
                return false;
            }
        }
        return true;
    }

    /** Stores a new record with the next id and its timestamps. */
    JsonObject add(String table, JsonObject o) {
        long id = 0;
        for (JsonObject x : t(table)) {
            id = Math.max(id, l(x, "id"));
        }
        o.addProperty("id", id + 1);
        o.addProperty("created_at", now());
        o.addProperty("updated_at", now());
        t(table).add(o);
        return o;
    }

    void remove(String table, Object... kv) {
        t(table).removeIf(o -> match(o, kv));
    }

    // ---- JSON

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        return v == null ? 0 : Long.parseLong(v);
    }

    /** An object of the pairs given (key, value...); null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) {
                o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
            }
        }
        return o;
    }

    /** An include: {data: e}. */
    static JsonObject wrap(Object e) {
        return obj("data", e);
    }

    static JsonObject result(int code, Object data) {
        return obj("code", code, "message", "success", "data", data);
    }

    /** The time now plus ms, as the app's dates are written. */
    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + ms));
    }

    static String now() {
        return time(0);
    }

    /**
     * One page of the records, seen through view: {data, meta: {pagination}}, echoing the page asked
     * for ("page", from 1) and its size (perKey, default 20).
     */
    static JsonObject page(List<JsonObject> all, Req r, String perKey, Function<JsonObject, JsonElement> view) {
        long per = Math.max(1, r.num(perKey, 20)), page = Math.max(1, r.num("page", 1)), total = all.size();
        JsonArray data = new JsonArray();
        for (long i = (page - 1) * per; i < Math.min(total, page * per); i++) {
            data.add(view.apply(all.get((int) i)));
        }
        return obj("data", data, "meta", obj("pagination", obj("total", total, "count", data.size(), "per_page", per,
                "current_page", page, "total_pages", Math.max(1, (total + per - 1) / per))));
    }

    // ---- views

    /** The table of a work type the app sends ("music", "beat", "goods", "performs", "post"...), or null. */
    static String kind(String type) {
        if (type == null) {
            return null;
        }
        if (type.startsWith("beat") || type.startsWith("good")) {
            return "goods";
        }
        for (String k : KINDS) {
            if (type.startsWith(k.substring(0, 4))) {
                return k;
            }
        }
        return null;
    }

    static int ki(String kind) {
        return Arrays.asList(KINDS).indexOf(kind);
    }

    boolean follows(long user, long other) {
        return !where("follows", "user_id", user, "follow_id", other).isEmpty();
    }

    /**
     * A user as viewer sees it (UserInfo): counts, follow state, whether certified; the
     * certification (data empty when none), phone number and openid only for the user itself; never the password.
     */
    JsonObject userInfo(JsonObject u, JsonObject viewer) {
        long id = l(u, "id");
        boolean self = viewer != null && l(viewer, "id") == id;
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("income");
        JsonElement c = o.remove("certification");
        o.addProperty("certify", c != null);
        if (!self) {
            o.remove("mobile");
            o.remove("app_openid");
        } else {
            o.add("certificatio", wrap(c));
            if (c != null) {
                o.add("true_name", c.getAsJsonObject().get("true_name"));
            }
        }
        o.addProperty("fans_count", where("follows", "follow_id", id).size());
        o.addProperty("fellow_number", where("follows", "user_id", id).size());
        o.addProperty("visitor_number", where("visits", "user_id", id).size());
        o.addProperty("fellow_status", viewer != null && follows(l(viewer, "id"), id) ? 1 : 0);
        return o;
    }

    /**
     * A work as viewer sees it: its author (authorInfo and author for beats, the user include for
     * the others), category, SKUs, counts and whether viewer likes it.
     */
    JsonObject work(String kind, JsonObject w, JsonObject viewer) {
        long id = l(w, "id");
        JsonObject o = w.deepCopy(), owner = get("users", l(w, "user_id")), cat = get("categories", l(w, "category_id"));
        JsonObject ui = owner == null ? null : userInfo(owner, viewer);
        o.addProperty("is_collection", viewer != null && !where("collections", "user_id", l(viewer, "id"), "type", kind, "obj_id", id).isEmpty());
        o.addProperty("collection_num", where("collections", "type", kind, "obj_id", id).size());
        o.addProperty("comment_count", where("comments", WORK[ki(kind)] + "_id", id).size());
        for (String k : new String[]{"listen_count", "click_num", "share_num"}) {
            if (!o.has(k)) {
                o.addProperty(k, 0);
            }
        }
        if (cat != null) {
            o.add("category", obj("id", l(cat, "id"), "name", s(cat, "name")));
        }
        if (kind.equals("goods")) {
            o.add("authorInfo", ui);
            o.addProperty("author", s(ui, "nickname"));
            for (JsonElement sku : o.getAsJsonArray("goods_skus")) {
                sku.getAsJsonObject().addProperty("goods_id", id);
                sku.getAsJsonObject().addProperty("status", 1);
            }
        } else {
            o.add("user", wrap(ui));
        }
        return o;
    }

    /** Tells user "to" what "from" did (a like, comment or follow); work is null for a follow. */
    void notify(long to, JsonObject from, String type, String kind, JsonObject work, String text) {
        long fromId = l(from, "id");
        if (to == fromId) {
            return;
        }
        int k = kind == null ? -1 : ki(kind);
        JsonElement cover = k < 0 ? null : work.get(COVER[k]);
        if (cover != null && cover.isJsonArray()) {
            cover = cover.getAsJsonArray().size() > 0 ? cover.getAsJsonArray().get(0) : null;
        }
        add("notices", obj("user_id", to, "from_id", fromId, "type", type, "description", text,
                "work_type", k < 0 ? "user" : WORK[k], "work_id", k < 0 ? fromId : l(work, "id"), "work_cover", cover, "is_read", false));
    }
}
