package com.lorvano.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * One request: its method, its path without leading slashes and "api/", its parameters (query
 * string, then a JSON or form body, then the route's path segments), the signed-in user and the
 * answer.
 */
final class Req {

    /** An answer other than success, sent as {message, status_code} with its HTTP status. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final HttpExchange ex;
    final Store s;
    final String method;
    final String[] segs;
    final Map<String, String> p = new HashMap<>();
    final byte[] body;
    int status;

    Req(Store s, HttpExchange ex) throws IOException {
        this.s = s;
        this.ex = ex;
        method = ex.getRequestMethod();
        segs = ex.getRequestURI().getPath().replaceAll("^/+", "").replaceFirst("^api/", "").split("/");
        form(ex.getRequestURI().getRawQuery());
        body = Store.read(ex.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    p.putIfAbsent(e.getKey(), e.getValue().getAsString());
                }
            }
        } else if (!header("Content-Type").contains("multipart")) {
            form(text);
        }
    }

    private void form(String q) throws IOException {
        if (q == null) {
            return;
        }
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.putIfAbsent(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
    }

    /** True when the path fits the route's segments; "{name}" segments become parameters. */
    boolean match(String[] route) {
        if (route.length != segs.length) {
            return false;
        }
        for (int i = 0; i < route.length; i++) {
            if (!route[i].startsWith("{") && !route[i].equals(segs[i])) {
                return false;
            }
        }
        for (int i = 0; i < route.length; i++) {
            if (route[i].startsWith("{")) {
                p.put(route[i].substring(1, route[i].length() - 1), segs[i]);
            }
        }
        return true;
    }

    String header(String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v;
    }

    /** The parameter, or null when it is missing or empty. */
    String q(String k) {
        String v = p.get(k);
        return v == null || v.isEmpty() ? null : v;
    }

    /** The parameter; 422 when it is missing or empty. */
    String need(String k) {
        String v = q(k);
        if (v == null) {
            throw new Fail(422, k + " 不能为空");
        }
        return v;
    }

    long num(String k, long def) {
        String v = q(k);
        try {
            return v == null ? def : Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Fail(422, k + " 格式错误");
        }
    }

    double dec(String k) {
        try {
            return Double.parseDouble(need(k));
        } catch (NumberFormatException e) {
            throw new Fail(422, k + " 格式错误");
        }
    }

    /** The user of the Authorization header (the token exactly as the sign-in gave it), or null. */
    JsonObject user() {
        Long id = s.tokens.get(header("Authorization"));
        return id == null ? null : s.get("users", id);
    }

    /** The signed-in user; 401 without one. */
    JsonObject me() {
        JsonObject u = user();
        if (u == null) {
            throw new Fail(401, "Unauthenticated.");
        }
        return u;
    }

    long meId() {
        return Store.l(me(), "id");
    }

    void json(int code, JsonElement o) throws IOException {
        send(code, Store.GSON.toJson(o).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** 200 with {code, message, data}. */
    void ok(Object data) throws IOException {
        json(200, Store.result(200, data));
    }

    void empty(int code) throws IOException {
        send(code, null, null);
    }

    void send(int code, byte[] b, String type) throws IOException {
        status = code;
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, b == null || b.length == 0 ? -1 : b.length);
        if (b != null) {
            ex.getResponseBody().write(b);
        }
    }
}
