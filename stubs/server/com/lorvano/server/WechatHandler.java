package com.lorvano.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

import static com.lorvano.server.Store.obj;
import static com.lorvano.server.Store.s;

/**
 * The stand-in of WeChat's sign-in API: the code a WeChat account's app hands back (seed
 * "wechat") is exchanged for an access token and openid, which give the account's profile. Errors
 * come as WeChat sends them: HTTP 200 with errcode and errmsg.
 */
final class WechatHandler {

    static void routes(BackendServer b) {
        Store s = b.store;
        JsonObject pay = s.seed.getAsJsonObject("pay");
        b.route("GET", "sns/oauth2/access_token", r -> {
            List<JsonObject> a = s.where("wechat", "code", r.q("code"));
            if (!s(pay, "wx_appid").equals(r.q("appid")) || !s(pay, "wx_secret").equals(r.q("secret"))) {
                r.json(200, obj("errcode", 40125, "errmsg", "invalid appsecret"));
            } else if (a.isEmpty()) {
                r.json(200, obj("errcode", 40029, "errmsg", "invalid code"));
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                s.wx.put(token, s(a.get(0), "openid"));
                r.json(200, obj("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString(),
                        "openid", s(a.get(0), "openid"), "scope", "snsapi_userinfo", "unionid", s(a.get(0), "unionid")));
            }
        });
        b.route("GET", "sns/userinfo", r -> {
            String openid = s.wx.get(r.q("access_token"));
            if (openid == null || !openid.equals(r.q("openid"))) {
                r.json(200, obj("errcode", 40001, "errmsg", "invalid credential"));
                return;
            }
            JsonObject a = s.where("wechat", "openid", openid).get(0).deepCopy();
            a.remove("code");
            r.json(200, a);
        });
    }
}
