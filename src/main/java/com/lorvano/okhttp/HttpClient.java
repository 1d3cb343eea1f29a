/*
 * Wraps one shared OkHttpClient for the app: requests on it get device-type, JSON content-type and
 * token Authorization headers from its interceptor, and the same client backs OkHttpUtils, so
 * builder-based calls share it. Methods taking IHttpNewCall either go through delivery, which
 * reads the body off the main thread and posts the string result to the main looper, or through
 * onCallBackNew. Methods taking IHttpCall report through onCallBack. Extra headers pass through
 * the shared mHeader field, so call addHead just before a request. postForm, postString,
 * getString, getStringEncode, get and the map form of uploadFile apply it once and then clear it,
 * doGetSync and doPostSync apply it without clearing it, and the other methods ignore it.
 */
package com.lorvano.okhttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络请求相关类
 */
public class HttpClient {

    /**
     * Set by addHead and read by the next header-aware request; it is instance state of the
     * singleton, shared by every caller.
     */
    private Map<String, String> mHeader;//请求头
    /**
     * Context from the first getInstance call; used for the WebView default User-Agent and passed
     * to each onCallBack.
     */
    private Context mContext;

    /**
     * Client with 30 s connect and read timeouts and the header interceptor; delivery uses it
     * directly, and httpUtils uses it through initClient.
     */
    private OkHttpClient okHttpClient;
    private OkHttpUtils httpUtils;
    private static HttpClient mInstance;//单例

    /**
     * Only reached from getInstance, so the client and its interceptor are built once per process.
     */
    private HttpClient(Context context) {
        mContext = context;
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        // header() replaces any existing value, so these three headers override
                        // whatever the caller set. The token is read on every request, so a token
                        // saved later applies to the next call.
                        Request newRequest = request.newBuilder().header("rapper-device-type", "app")
                                .header("Content-type", "application/json")
                                .header("Authorization", SharedPreferencesUtil.getInstance().getToken())
                                .method(request.method(), request.body())
                                .build();
                        Response response = chain.proceed(newRequest);
                        // Reads the whole body through getResponseBody, which reads from a cloned
                        // buffer, so the response returned below can still be consumed by the
                        // caller.
                        JsonUtils.getJsonObject(getResponseBody(response.body()));
                        LogUtils.e("+++++token" + SharedPreferencesUtil.getInstance().getToken());
                        return response;

                    }
                })
                .build();


        //初始化完毕
        httpUtils = OkHttpUtils.initClient(okHttpClient);

    }

    private static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                request = request.newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "")
                        .build();//添加请求头-
                return chain.proceed(request);
            }
        }).build();
    }

    /**
     * Double-checked lazy creation; only the Context from the first call is kept, and the
     * arguments of later calls are ignored.
     */
    public static HttpClient getInstance(Context context) {
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new HttpClient(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 添加请求头
     */
    public void addHead(Map<String, String> header) {
        // Replaces the previous map rather than merging with it. The reference is stored and read
        // later, so the map should not be reused for another request.
        mHeader = header;
    }

    /**
     * Form POST through delivery; map must be non-null, each entry becomes one form field, and the
     * User-Agent is the WebView default for mContext.
     */
    public void doPost(String url, Map<String, String> map, final IHttpNewCall callback, final String tag) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : map.keySet()) {
            builder.add(key, map.get(key));
        }
        Request request = new Request.Builder().removeHeader("User-Agent")
                .addHeader("User-Agent", WebSettings.getDefaultUserAgent(mContext))
                .url(url).post(builder.build()).build();
        delivery(request, callback, tag);
    }

    /**
     * 以JSON请求体方式POST到Server端
     */
    public void doPost(String url, JSONObject body, final IHttpNewCall callback, final String tag) {
        // Sends body.toString() as a UTF-8 JSON body, so body must be non-null; otherwise it takes
        // the same path as the form variant, including the WebView User-Agent.
        RequestBody requestbody = RequestBody.create(CONTENT_TYPE, body.toString());
        Request request = new Request.Builder().removeHeader("User-Agent")
                .addHeader("User-Agent", WebSettings.getDefaultUserAgent(mContext))
                .url(url).post(requestbody).build();
        delivery(request, callback, tag);
    }

    /**
     * Posts the JSON string through OkHttpUtils and reports through onCallBack with loading set to
     * false; mHeader is not applied.
     */
    public void doPost(String url, JSONObject body, final IHttpCall callback, final String tag) {
        httpUtils.postString().url(url).mediaType(CONTENT_TYPE).content(TextUtils.isEmpty(body.toString()) ? "" : body.toString()).build().execute(new onCallBack(mContext, callback, false, tag) {
        });
    }

    /**
     * Enqueues the call on OkHttp's dispatcher thread and reposts each outcome to mDelivery, so
     * the callback methods run on the main thread.
     */
    public void delivery(Request request, final IHttpNewCall callback, final String tag) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // An IOException, such as a timeout, a failed connection or a cancelled call,
                // passes the exception message as both content and message.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("----onFailure----" + e.getMessage());
                        callback.onFailure(e.getMessage(), e.getMessage(), tag);
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read here on the background thread and
                // the string is captured for the Runnable.
                final String content = response.body().string();
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(tag + "---" + response.code() + "-----Response---" + content);
                        if (response.isSuccessful()) {
                            callback.onSuccess(content, tag);
                        } else {
                            // For a non-2xx response, a JSON body mentioning "code" is parsed as
                            // BaseBean and its msg becomes the message; e.g. 400 with
                            // {"code":1,"msg":"bad"} gives onFailure(content, "bad", tag).
                            // Anything else, including an empty body, reports "服务器错误".
                            if (!TextUtils.isEmpty(content) && JsonUtils.isJSONValid(content) && content.contains("code")) {
                                callback.onFailure(content, JsonUtils.getBaseBean(content, BaseBean.class).getMsg(), tag);
                            } else {
                                callback.onFailure(content, "服务器错误", tag);
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * JSON media type with UTF-8, shared by every JSON, PUT and DELETE body built in this class.
     */
    private final MediaType CONTENT_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * A null body sends an empty JSON-typed body; the result goes to onCallBackNew.
     */
    public void doPut(String url, JSONObject body, final IHttpNewCall callback, final String tag) {
        RequestBody requestbody = FormBody.create(CONTENT_TYPE, body == null ? "" : body.toString());
        httpUtils.put().url(url).requestBody(requestbody).build().execute(new onCallBackNew(mContext, callback, tag) {
        });
    }

    /**
     * Same PUT as above, but reporting through onCallBack with loading set to false.
     */
    public void doPut(String url, JSONObject body, final IHttpCall callback, final String tag) {
        RequestBody requestbody = FormBody.create(CONTENT_TYPE, body == null ? "" : body.toString());
        httpUtils.put().url(url).requestBody(requestbody).build().execute(new onCallBack(mContext, callback, false, tag) {
        });
    }

    /**
     * Passes body to GetBuilder as params; mHeader is not applied.
     */
    public void doGet(String url, Map<String, String> body, String tag, final IHttpNewCall callback) {
        httpUtils.get().url(url).params(body).build().execute(new onCallBackNew(mContext, callback, tag) {
        });
    }

    public void doGet(String url, Map<String, String> body, String tag, final IHttpCall callback) {
        httpUtils.get().url(url).params(body).build().execute(new onCallBack(mContext, callback, false, tag) {
        });
    }

    /**
     * Blocking GET, which must run off the main thread because Android rejects network I/O there.
     * It applies mHeader without clearing it and returns "" on an IOException.
     */
    public String doGetSync(String url, Map<String, String> body) {

        try {
            Map<String, String> map = mHeader;
            GetBuilder okGet = httpUtils.get().url(url);
            if (map != null && map.size() > 0) {
                for (String key : map.keySet()) {
                    okGet.addHeader(key, map.get(key));
                    Log.e("HttpClient", "postString: " + key + "----" + map.get(key));
                }
            }
            return okGet.params(body).build().execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Blocking JSON POST; body must be non-null, and headers and errors are handled as in
     * doGetSync.
     */
    public String doPostSync(String url, JSONObject body) {

        try {

            Map<String, String> map = mHeader;
            PostStringBuilder builder = httpUtils.postString().url(url);
            if (map != null && map.size() > 0) {
                for (String key : map.keySet()) {
                    builder.addHeader(key, map.get(key));
                    Log.e("HttpClient", "postString: " + key + "----" + map.get(key));
                }
            }
            return builder
                    .mediaType(CONTENT_TYPE)
                    .content(body.toJSONString())
                    .build().execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A null body or one whose string is empty becomes an empty JSON-typed DELETE body; otherwise
     * body.toString() is sent.
     */
    public void doDelete(String url, JSONObject body, String tag, final IHttpCall callback) {
        httpUtils.delete().url(url).requestBody(FormBody.create(CONTENT_TYPE, body == null ? "" : body != null && !TextUtils.isEmpty(body.toString()) ? body.toString() : "")).build().execute(new onCallBack(mContext, callback, false, tag) {
        });
    }

    /**
     * Posts body as JSON with the caller's loading flag; unlike postString, it does not apply
     * mHeader, and body must be non-null.
     */
    public void checkFileString(String url, JSONObject body, String tag, boolean loading, final IHttpCall callback) {
        httpUtils.postString().url(url).mediaType(CONTENT_TYPE).content(body.toString()).build().execute(new onCallBack(mContext, callback, loading, tag) {
        });
    }

    /**
     * Sends value as the single form field "value" and leaves the field out when value is empty.
     */
    public void postForm(String url, String value, String tag, boolean loading, final IHttpCall
            callback) {
        PostFormBuilder okPost = httpUtils.post().url(url);
        Map<String, String> map = mHeader;
        if (map != null && map.size() > 0) {
            for (String key : mHeader.keySet()) {
                // A null header value reports "头部信息为空" and returns before mHeader is cleared, so
                // those headers remain for the next request.
                if (mHeader.get(key) == null) {
                    callback.onFailure(null, "头部信息为空", tag);
                    return;
                }
                okPost.addHeader(key, mHeader.get(key));
                Log.e("HttpClient", "postString: " + key + "----" + mHeader.get(key));
            }
        }
        // Clearing here limits the headers to one request, so each call needs its own addHead.
        mHeader = null;
        //params
        if ((!TextUtils.isEmpty(value))) {
            okPost.addParams("value", value);
        }
        // Tagged with the URL so cancelRequest(url) can cancel it; the connect timeout is 30 s (30
        // × 1000 ms).
        okPost.tag(url).build().connTimeOut(30 * DateUtils.SECOND_IN_MILLIS).execute(new onCallBack(mContext,
                callback, loading, tag) {
        });
    }

    /**
     * Same flow as the value variant, but copies the whole map as form fields; a null or empty map
     * sends no fields.
     */
    public void postForm(String url, Map<String, String> map, String tag, boolean loading, final IHttpCall
            callback) {
        PostFormBuilder okPost = httpUtils.post().url(url);
        Map<String, String> map_header = mHeader;
        if (map_header != null && map_header.size() > 0) {
            for (String key : mHeader.keySet()) {
                if (mHeader.get(key) == null) {
                    callback.onFailure(null, "头部信息为空", tag);
                    return;
                }
                okPost.addHeader(key, mHeader.get(key));
                Log.e("HttpClient", "postString: " + key + "----" + mHeader.get(key));
            }
        }
        mHeader = null;
        if ((map != null && map.size() > 0)) {
            okPost.params(map);
        }
        okPost.tag(url).build().connTimeOut(30 * DateUtils.SECOND_IN_MILLIS).execute(new onCallBack(mContext,
                callback, loading, tag) {
        });
    }

    /**
     * JSON POST that applies and clears mHeader without the null-value check; a null body sends an
     * empty string.
     */
    public void postString(String url, JSONObject body, String tag, boolean loading, final IHttpCall
            callback) {
        PostStringBuilder okPost = httpUtils.postString().url(url).mediaType(CONTENT_TYPE);
        Map<String, String> map = mHeader;
        if (map != null && map.size() > 0) {
            for (String key : mHeader.keySet()) {
                okPost.addHeader(key, mHeader.get(key));
            }
        }
        mHeader = null;
        Log.e("HttpClient", "参数" + url + "----" + body);
        okPost.content(body == null ? "" : body.toString()).tag(url).build().execute(new onCallBack(mContext,
                callback, loading, tag) {
        });
    }


    /**
     * Builds the query with doGetJson when body is non-null, then applies and clears mHeader
     * before sending.
     */
    public void getString(String url, Map<String, Object> body, String tag, boolean loading, final IHttpCall
            callback) {
        if (body != null) {
            url = doGetJson(url, body);
        }

        GetBuilder okget = httpUtils.get();
        Map<String, String> map = mHeader;
        if (map != null && map.size() > 0) {
            for (String key : mHeader.keySet()) {
                okget.addHeader(key, mHeader.get(key));
            }
        }
        mHeader = null;

        //url
        okget.url(url).build().execute(new onCallBack(mContext, callback, loading, tag) {
        });
    }

    /**
     * Applies and clears mHeader, then sends a GET to url as given.
     */
    public void getStringEncode(String url, Map<String, Object> body, String tag, boolean loading, final IHttpCall
            callback) {
        GetBuilder okget = httpUtils.get();

        Map<String, String> map = mHeader;
        if (map != null && map.size() > 0) {
            for (String key : mHeader.keySet()) {
                okget.addHeader(key, mHeader.get(key));
            }
        }
        mHeader = null;

        //url
        okget.url(url).build().execute(new onCallBack(mContext, callback, loading, tag) {
        });

    }

    /*
     *单文件上传
     */
    public void uploadFile(String url, File file, Map<String, String> body, String tag, boolean loading, final IHttpCall callback) {
        // Multipart POST with body as form fields and the file under field "file" with its own
        // name; headers are handled as in postForm, including the early return on a null value.
        PostFormBuilder okPost = httpUtils.post().url(url);
        Map<String, String> map = mHeader;
        if (map != null && map.size() > 0) {
            for (String key : mHeader.keySet()) {
                if (mHeader.get(key) == null) {
                    callback.onFailure(null, "头部信息为空", tag);
                    return;
                }
                okPost.addHeader(key, mHeader.get(key));
                Log.e("HttpClient", "postString: " + key + "----" + mHeader.get(key));
            }
        }
        mHeader = null;
        //params
        okPost.params(body).addFile("file", file.getName(), file).build().execute(new onCallBack(mContext, callback, loading, tag) {
        });
    }

    /**
     * Sends only the file part, without mHeader or extra fields.
     */
    public void uploadFile(String url, File file, String tag, boolean loading, final IHttpCall callback) {
        httpUtils.post().url(url).addFile("file", file.getName(), file).build().execute(new onCallBack(mContext, callback, loading, tag) {
        });
    }


    public void uploadFile(String url, List<String> filePath, String tag, boolean loading, final IHttpCall callback) {
        PostFormBuilder okPost = httpUtils.post().url(url);
        okPost.build().execute(new onCallBack(mContext, callback, loading, tag) {
        });
    }

    /**
     * Multipart upload of the file at path, plus an accessKey field and the body fields.
     */
    public void uploadImage(String url, String path, Map<String, String> body, String tag, boolean loading, final IHttpCall callback) {
        PostFormBuilder okPost = httpUtils.post().url(url);
        File file = new File(path);
        okPost.addFile("file", file.getName(), file);
        //params
        okPost.addParams("accessKey", "YOUR_ACCESS_KEY");
        okPost.params(body);
        okPost.build().execute(new onCallBack(mContext, callback, loading, tag) {
        });
    }

    public void uploadImageCai(String url, String path, Map<String, String> body, String tag, boolean loading, final IHttpCall callback) {
        PostFormBuilder okPost = httpUtils.post().url(url);
        File file = new File(path);
        okPost.addFile("file", file.getName(), file);
        //params
        okPost.addParams("accessKey", "YOUR_ACCESS_KEY");
        // Null values are skipped and the rest are added one by one; "" + key turns each key and
        // value into a String.
        for (String key : body.keySet()) {
            if (body.get(key) == null) {
                continue;
            }
            okPost.addParams("" + key, "" + body.get(key));
        }
        for (Map.Entry<String, String> entry : body.entrySet()) {
            LogUtils.e("--------------Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }
        okPost.build().execute(new onCallBack(mContext, callback, loading, tag) {
        });
    }

    /**
     * Cancels by the request tag set with .tag(...). In this class only postForm, postString and
     * get set it, to the URL; the tag string given to the callbacks is separate.
     */
    public void cancelRequest(String tag) {
        httpUtils.cancelTag(tag);
    }


    /**
     * Downloads url and hands the response to onFileCallBack with the target directory and file
     * name; it applies and clears mHeader and tags the request with the URL.
     */
    public void get(String url, String destFileDir, String destFileName, final IHttpCall callback) {
        LogUtils.e("--------" + destFileDir + "---" + destFileName);
        GetBuilder okget = httpUtils.get().url(url);
        Map<String, String> map = mHeader;
        if (map != null && map.size() > 0) {
            for (String key : mHeader.keySet()) {
                okget.addHeader(key, mHeader.get(key));
                Log.e("HttpClient", "postString: " + key + "----" + mHeader.get(key));
            }
        }
        mHeader = null;
        okget.tag(url).build().execute(new onFileCallBack(destFileDir, destFileName, callback));
    }

    /**
     * Appends the non-null entries as key=value joined by &; e.g. "/list" with {page=1, q=null,
     * size=20} gives "/list?page=1&size=20", in the map's iteration order. Values are inserted
     * through toString as they are, and a map with only null values leaves url unchanged.
     */
    private String doGetJson(String url, Map<String, Object> body) {
        String params = "";
        for (String key : body.keySet()) {
            if (body.get(key) == null) {
                continue;
            }
            if (params.equals("")) {
                params = key + "=" + body.get(key);
            } else {
                params = params + "&" + key + "=" + body.get(key);
            }
        }
        if (!TextUtils.isEmpty(params)) {
            url = url + "?" + params;
        }
        return url;
    }
    /**
     * Returns the body text without consuming the body, which is needed because the interceptor
     * calls it before the caller reads the response.
     */
    public String getResponseBody(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();

        // clone copies the buffered bytes, so the original buffer stays unread for later
        // consumers; the text is always decoded as UTF-8.
        return buffer.clone().readString(Charset.forName("UTF-8"));
    }

    /**
     * Main-looper Handler; field initializers run before the constructor body, so it exists before
     * any request is sent.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());

    final X509TrustManager trustAllCert = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };


}
