/*
 * Wraps OkHttp for plain JSON calls and image uploads. Every request goes through an interceptor
 * that adds a device-type header and an Authorization header. get builds a query string and runs
 * on a 10-thread pool, reporting through the Call callback, while post serializes an object to
 * JSON and blocks the calling thread. uploadPicture asks for storage permissions through the
 * stored context, which setContext must first set to an Activity. It then fetches an upload policy
 * with get and posts the file as a multipart form to the host that policy names. The callback
 * receives the file's URL.
 */
package com.lorvano.common.utils.http;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lorvano.common.model.vo.OssBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PalHttpClient {
    /**
     * The builder is kept rather than a built client, and each call runs client.build(), so the
     * interceptor and timeout added in the constructor apply to every request.
     */
    OkHttpClient.Builder client= new OkHttpClient.Builder();
    private  Context context;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Booleans are read leniently: "true" or "1" give true, any other non-null value such as "0"
     * gives false, and JSON null gives null.
     */
    Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.class, new JsonDeserializer<Boolean>() {
        @Override
        public Boolean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            if (jsonElement.isJsonNull()){
                return null;
            }
            if( "true".equals(jsonElement.getAsString()) || "1".equals(jsonElement.getAsString())){
                return true;
            }else{
                return false;
            }
        }
    }).registerTypeAdapter(Date.class, new JsonDeserializer<Date>(){
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            try{
                // getAsJsonPrimitive throws for objects or arrays, and getAsLong throws for
                // non-numeric text; either case falls through to the string parse.
                long timestamp = json.getAsJsonPrimitive().getAsLong();
                return new Date(timestamp);
            }catch (Exception e){
                try {
                    return sdf.parse(json.getAsString());
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                return null;
            }

        }
    }).create();


    /**
     * Value the interceptor sends as the Authorization header.
     */
    private String token = "";

    public interface Call{
        /**
         * On a get failure, response is null and the IOException is obj[0]; after an upload,
         * obj[0] is the uploaded file's URL.
         */
        void response(Response response, Object ... obj);
    }

    ExecutorService threadPool = Executors.newFixedThreadPool(10);

    public PalHttpClient(){
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any existing value of the same name, and re-setting the method
                // and body leaves the request otherwise unchanged.
                Request build = request.newBuilder()
                        .header("rapper-device-type", "app")
                        .header("Authorization", token)
                        .method(request.method(), request.body())
                        .build();
                return chain.proceed(build);
            }
        };
        // callTimeout bounds the whole call, from connecting through reading the body, to 30
        // seconds.
        client.addInterceptor(interceptor).callTimeout(30, TimeUnit.SECONDS);
    }
    /**
     * For example, params {q: "a b"} turn urlPath into urlPath?q=a+b, because URLEncoder encodes a
     * space as '+'.
     */
    public void get(String urlPath, Map<String, String> params, Call callback){
        StringBuilder url = new StringBuilder(urlPath);
        if(params != null && !params.isEmpty()){
            url.append("?");
            String value;
            for(String key : params.keySet() ){
                value = params.get(key);
                try {
                    // If encoding fails, the raw value read just above is used instead.
                    value = URLEncoder.encode(params.get(key), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                url.append(key);
                url.append("=");
                url.append(value);
                url.append("&");
            }
            // Drops the '&' left after the last pair.
            url.delete(url.length() -1, url.length());
        }

        // The request runs on a pool thread, so the callback also runs there and not on the
        // caller's thread.
        threadPool.execute(new Thread(){
            @Override
            public void run() {
                Request request = new Request.Builder().url(url.toString())
                        .get().build();
                Response response = null;
                try {
                    response = client.build().newCall(request).execute();
                    if(callback != null){
                        // Called for any HTTP status, including error codes, so callers check
                        // isSuccessful themselves.
                        callback.response(response);
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    if(callback != null){
                        callback.response(null, e);
                    }
                }finally {
                    try {
                        if (response != null) {
                            // The response is closed once the callback returns, so the callback
                            // must read the body before returning.
                            response.close();
                        }
                    } catch (final Throwable e) {
                    }
                }
            }
        });
    }

    /**
     * Runs on the calling thread and blocks until the call finishes or times out.
     */
    public void post(String urlPath, Object obj, Call callback){
        final MediaType JSON = MediaType.get("application/json; charset=utf-8");


        // obj is serialized with this Gson; its custom adapters affect only parsing, not this
        // output.
        RequestBody body = RequestBody.create(gson.toJson(obj), JSON);

        Request request = new Request.Builder().url(urlPath)
                .post(body).build();
        Response response  = null;
        try {
            response = client.build().newCall(request).execute();;
            if(callback != null){
                callback.response(response);
            }
        } catch (final IOException e) {
            // On an I/O failure the error is only printed, and the callback receives nothing.
            e.printStackTrace();
        }finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (final Throwable e) {
            }
        }
    }

    public void uploadPicture(String url, final File file, Call callback){
        // The cast requires setContext to have been given an Activity before this call.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions
                .request(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        get(url + "/api/utils/oss-policy", null, new Call() {
                            @Override
                            public void response(Response response, Object... obj) {
                                if(response != null && response.isSuccessful()){
                                    try {
                                        // The body is read here, before get closes the response
                                        // after this callback returns.
                                        OssBean bean = gson.fromJson(response.body().string(), OssBean.class);
                                        // 拿到签名策略后，开始上传文件
                                        threadPool.execute(new Thread()  {
                                            @Override
                                            public void run() {
                                                // The extension is the text after the first dot, so
                                                // "photo.jpg" gives "jpg". It sets the content type
                                                // to image/jpg and the suffix of the stored name.
                                                String extName = file.getName().split("\\.")[1];
                                                RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/" + extName));
                                                // With a policy dir of "img/" this gives
                                                // "img/<random uuid>.jpg", so repeated uploads of
                                                // the same file get distinct names.
                                                String filePath = bean.getDir() + UUID.randomUUID().toString() + "." + extName;
                                                // The policy fields come from the server's signed
                                                // policy, and the file part is added last.
                                                RequestBody multipartbody = new MultipartBody.Builder()
                                                        .setType(MultipartBody.FORM)
                                                        .addFormDataPart("OSSAccessKeyId", bean.getAccessid())
                                                        .addFormDataPart("policy",bean.getPolicy())
                                                        .addFormDataPart("key",filePath)
                                                        .addFormDataPart("signature",bean.getSignature())
                                                        .addFormDataPart("success_action_status","200")
                                                        .addFormDataPart("file", file.getName(), requestBody)
                                                        .build();

                                                Request request = new Request.Builder().url(bean.getHost())
                                                        .post(multipartbody).build();

                                                try {
                                                    Response resp = client.build().newCall(request).execute();
                                                    if (resp.isSuccessful() && callback != null) {
                                                         // The callback fires only on a successful upload,
                                                         // with the URL built as host + "/" + key; failures
                                                         // are only printed.
                                                         callback.response(resp, bean.getHost() + "/" + filePath);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Must be given an Activity before uploadPicture is called.
     */
    public void setContext(Context ctx) {
        context = ctx;
    }

    public Context getContext() {
        return context;
    }
}
