package com.lorvano.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.lorvano.server.Store.obj;
import static com.lorvano.server.Store.s;

/**
 * The OSS-style upload: a signed policy (valid one hour), the multipart POST to the host it names
 * ("oss") that stores the file under its key, and GET "oss/{dir}/{name}" of a stored file.
 */
final class UploadHandler {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    static void routes(BackendServer b) {
        Store s = b.store;
        JsonObject oss = s.seed.getAsJsonObject("oss");
        b.route("GET", "utils/oss-policy", r -> {
            // Expiration is epoch seconds here; OSS policies write it as an ISO 8601 time string.
            long expire = System.currentTimeMillis() / 1000 + 3600;
            JsonArray key = new JsonArray();
            key.add("starts-with");
            key.add("$key");
            key.add("uploads/");
            JsonArray conditions = new JsonArray();
            conditions.add(key);
            String policy = Base64.getEncoder().encodeToString(obj("expiration", expire, "conditions", conditions).toString().getBytes(StandardCharsets.UTF_8));
            r.json(200, obj("accessid", s(oss, "accessid"), "policy", policy, "signature", sign(oss, policy), "dir", "uploads/",
                    "host", s.base + "oss", "expire", expire));
        });
        b.route("POST", "oss", r -> {
            Map<String, byte[]> parts = multipart(r);
            String policy = text(parts.get("policy")), key = text(parts.get("key"));
            // Only the key id, signature, expiry and a fixed "uploads/" prefix are checked, not
            // the policy's conditions as OSS does.
            if (!s(oss, "accessid").equals(text(parts.get("OSSAccessKeyId"))) || !sign(oss, policy).equals(text(parts.get("signature")))
                    || JsonParser.parseString(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8)).getAsJsonObject()
                    .get("expiration").getAsLong() < System.currentTimeMillis() / 1000 || !key.startsWith("uploads/") || parts.get("file") == null) {
                throw new Req.Fail(403, "AccessDenied");
            }
            s.files.put(key, parts.get("file"));
            String status = text(parts.get("success_action_status"));
            // Any number is used as the status with no body; OSS uses 204 for values other than
            // 200 and 201 and sends an XML body for 201.
            r.empty(status.isEmpty() ? 204 : Integer.parseInt(status));
        });
        b.route("GET", "oss/{dir}/{name}", r -> {
            String name = r.p.get("name");
            byte[] f = s.files.get(r.p.get("dir") + "/" + name);
            if (f == null) {
                throw new Req.Fail(404, "NoSuchKey");
            }
            String type = URLConnection.guessContentTypeFromName(name);
            r.send(200, f, type == null ? "application/octet-stream" : type);
        });
    }

    private static String sign(JsonObject oss, String policy) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(s(oss, "secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> parts = new HashMap<>();
        String type = r.header("Content-Type"), body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9)))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (m.find()) {
                parts.put(m.group(1), part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }
}
