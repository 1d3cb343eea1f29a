/*
 * Wraps the shared HttpClient singleton so that subclasses can issue requests with one call. Most
 * methods first check connectivity with NetUtils and log the endpoint and payload. They then
 * forward to HttpClient.getInstance(mContext) along with a tag. When the device is offline, they
 * call onFailure on the callback instead. The tag passed is the full url, the file name or the
 * url's last path segment, depending on the method, and cancelRequest only works with that same
 * value. The sync variants return the response text, or "" when offline, and the helper methods
 * build JSON bodies, header maps and form parameters.
 */
package com.lorvano.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.R;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.widget.keyboard.utils.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * base http request
 */
public abstract class BaseHttpRequest {
    /**
     * Used on every call to obtain the HttpClient instance, to run the network check and to
     * resolve the network_false message.
     */
    protected Context mContext;

    public BaseHttpRequest(Context context) {
        mContext = context;
    }

    public void addHead(Map<String, String> map) {
        // Forwards the header map to the HttpClient for this context rather than storing it on
        // this object.
        HttpClient.getInstance(mContext).addHead(map);
    }

    /**
     * 上传图片
     */
    protected void updateImages(String url, String paths, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            try {
                // The JSONObject is sent as a form map with a single "value" entry holding its
                // JSON text (see getParams). If the upload throws, the exception is only printed
                // and iHttpCall receives no callback.
                HttpClient.getInstance(mContext).uploadImage(url, paths, getParams(object), url, true, iHttpCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline failure here carries an empty message, whereas the methods from
            // postUnencrypted on pass the network_false string resource.
            iHttpCall.onFailure(null, "", url);
        }
    }

    /**
     * 上传图片
     */
    protected void updateImageCai(String url, String paths, Map<String, String> map, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            try {
                // Passes the map through unchanged and sends false where updateImages sends true
                // for the same HttpClient argument position.
                HttpClient.getInstance(mContext).uploadImageCai(url, paths, map, url, false, iHttpCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iHttpCall.onFailure(null, "", url);
        }
    }

    protected void post(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url.substring(url.lastIndexOf("/")) + "------------" + (!TextUtils.isEmpty(object.toString()) ? object.toString() : ""));
            HttpClient.getInstance(mContext).postString(url, object, url, true, iHttpCall);
        } else {
            iHttpCall.onFailure(null, "", url);
        }
    }

    /**
     * 不加密
     */
    protected void postFormUnEncode(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url.substring(url.lastIndexOf("/")) + "------------" + (!TextUtils.isEmpty(object.toString()) ? object.toString() : ""));
            try {
                // Sends the JSON text as one string through HttpClient.postForm, unlike this
                // class's postForm, which hands over the key/value map.
                HttpClient.getInstance(mContext).postForm(url, object.toString(), url, true, iHttpCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iHttpCall.onFailure(null, "", url);
        }
    }

    protected void postForm(String url, Map<String, String> map, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            try {
                // A null map skips logging but is still handed to HttpClient.postForm.
                if (map != null) {
                    StringBuilder logBuilder = new StringBuilder();
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        // Builds a log line such as "a=1    b=2    ", with four spaces after each
                        // pair.
                        logBuilder.append(entry.getKey()).append("=").append(entry.getValue()).append("    ");
                    }
                    LogUtils.e(url + "----map----" + logBuilder.toString());
                }

                HttpClient.getInstance(mContext).postForm(url, map, url, true, iHttpCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            iHttpCall.onFailure(null, "", url);
        }
    }


    protected void postUnencrypted(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            // Sends the same request as post; only the offline message differs.
            LogUtils.e(url.substring(url.lastIndexOf("/")) + "------------" + (TextUtils.isEmpty(object.toString()) ? "" : object.toString()));
            HttpClient.getInstance(mContext).postString(url, object, url, true, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected void postUnencryptedValue(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url.substring(url.lastIndexOf("/")) + "------------" + (TextUtils.isEmpty(object.toString()) ? "" : object.toString()));
            // Sends a wrapper instead of the object itself, e.g. {"id":1} becomes
            // {"value":"{\"id\":1}"}.
            HttpClient.getInstance(mContext).postString(url, getJsonObjectValue(object), url, true, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * get
     */
    protected void get(String url, Map<String, Object> map, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e("------" + url.substring(url.lastIndexOf("/")));
            // The full url serves as the tag, and false is passed where the post methods pass
            // true.
            HttpClient.getInstance(mContext).getString(url, map, url, false, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected void getEncode(String url, Map<String, Object> map, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e("------" + url.substring(url.lastIndexOf("/")));
            // Same as get except it routes through HttpClient.getStringEncode.
            HttpClient.getInstance(mContext).getStringEncode(url, map, url, false, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * check
     */
    protected void checkFile(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url.substring(url.lastIndexOf("/")) + "------------" + object.toString());
            // Routes the JSON body through HttpClient.checkFileString with the url as tag.
            HttpClient.getInstance(mContext).checkFileString(url, object, url, false, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * upload
     */
    protected void upLoadFile(String url, File file, IHttpCall iHttpCall) {
        // Logs before the connectivity check, so the file must be non-null even when offline.
        LogUtils.e("-----file------" + file.getAbsolutePath());
        if (NetUtils.isNetworkAvailable(mContext)) {
            // The tag is file.getName(), not the url, so cancelling this upload needs the file
            // name.
            HttpClient.getInstance(mContext).uploadFile(url, file, file.getName(), false, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * Multiple file upload
     */
    protected void uploadFiles(String url, List<String> list, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e("---url----" + url.substring(url.lastIndexOf("/")));
            // Each string in the list is passed to HttpClient as a file path, and the url is the
            // tag.
            HttpClient.getInstance(mContext).uploadFile(url, list, url, false, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * upload
     */
    protected void upLoadFile(String url, File file, Map<String, String> map, IHttpCall iHttpCall) {
        LogUtils.e("-----file------" + file.getAbsolutePath());
        if (NetUtils.isNetworkAvailable(mContext)) {
            // Same as the two-argument upload but adds form fields from the map; the tag is again
            // the file name.
            HttpClient.getInstance(mContext).uploadFile(url, file, map, file.getName(), false, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * download
     */
    protected void download(String url, String dir, String fileName, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            // No logging here; HttpClient.get receives the target directory and file name for the
            // downloaded content.
            HttpClient.getInstance(mContext).get(url, dir, fileName, iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * cancel
     */
    protected void cancelRequest(String tag) {
        // The tag must equal the one given at request time: the full url for most methods, the
        // file name for upLoadFile, or the "/segment" suffix for the doPost, doPut, doGet and
        // doDelete families.
        HttpClient.getInstance(mContext).cancelRequest(tag);
    }

    /**
     * Wraps the object's JSON text under the "value" key.
     */
    private JSONObject getJsonObjectValue(JSONObject object) {
        // A null input yields null.
        if (object == null) {
            return null;
        }
        JSONObject object1 = new JSONObject();
        try {
            // The whole object is stored as one string field. If put throws, the error is printed
            // and an empty object is returned.
            object1.put("value", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object1;
    }

    /*
     * json
     */
    protected JSONObject getJson(String userId) {
        // Starts from the shared base JSON from JsonUtils and adds or overwrites the userId key.
        JSONObject json = JsonUtils.getJson(mContext);
        json.put("userId", userId);
        return json;
    }

    protected JSONObject getItcodeJson(String itCode) {
        JSONObject json = JsonUtils.getJson(mContext);
        // Same base JSON as getJson, but keyed by itCode.
        json.put("itCode", itCode);
        return json;
    }


    protected Map<String, String> getHeader() {
        Map<String, String> map = new HashMap<>();
        map.put("rapper-device-type", "app");
        map.put("Content-type", "application/json");
        // A fresh map is built on each call, so the token is read from preferences at that moment
        // and placed in Authorization without any prefix.
        map.put("Authorization", SharedPreferencesUtil.getInstance().getToken());
        return map;
    }

    protected void doPost(String url, Map<String, String> map, IHttpNewCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url + "----" + map.toString());
            // The tag is the last path segment with its slash, e.g. "/list" for ".../user/list".
            // The map must be non-null because map.toString() is logged.
            HttpClient.getInstance(mContext).doPost(url, map, iHttpCall, url.substring(url.lastIndexOf("/")));
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    /**
     * This overload differs from the next one only in taking an IHttpNewCall callback, so
     * HttpClient's matching doPost overload is chosen.
     */
    protected void doPost(String url, JSONObject object, IHttpNewCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url + "----" + (TextUtils.isEmpty(object.toString()) ? "" : object.toString()));
            HttpClient.getInstance(mContext).doPost(url, object, iHttpCall, url.substring(url.lastIndexOf("/")));
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected void doPost(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url + "----" + (TextUtils.isEmpty(object.toString()) ? "" : object.toString()));
            // As with the other doPost methods, the tag is the last path segment, and object must
            // be non-null for the log call.
            HttpClient.getInstance(mContext).doPost(url, object, iHttpCall, url.substring(url.lastIndexOf("/")));
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }


    protected void doPut(String url, JSONObject object, IHttpNewCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url + "----" + (TextUtils.isEmpty(object.toString()) ? "" : object.toString()));
            // Logging calls object.toString() directly, so this overload needs a non-null object.
            HttpClient.getInstance(mContext).doPut(url, object, iHttpCall, url.substring(url.lastIndexOf("/")));
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected void doPut(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            // Unlike the IHttpNewCall overload, a null object is logged as "" instead of failing
            // at the log step.
            LogUtils.e(url + "----" + ((object == null || TextUtils.isEmpty(object.toString())) ? "" : object.toString()));
            HttpClient.getInstance(mContext).doPut(url, object, iHttpCall, url.substring(url.lastIndexOf("/")));
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected void doGet(String url, Map<String, String> map, IHttpNewCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            // A null map is logged as "" and passed on to HttpClient.doGet as is.
            LogUtils.e(url + "----" + (map == null ? "" : map.toString()));
            HttpClient.getInstance(mContext).doGet(url, map, url.substring(url.lastIndexOf("/")), iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected void doGet(String url, Map<String, String> map, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url + "----" + (map == null ? "" : map.toString()));
            // Same as the IHttpNewCall doGet, differing only in the callback type.
            HttpClient.getInstance(mContext).doGet(url, map, url.substring(url.lastIndexOf("/")), iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected void doDelete(String url, JSONObject object, IHttpCall iHttpCall) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            LogUtils.e(url + "----" + ((object == null || TextUtils.isEmpty(object.toString())) ? "" : object.toString()));
            // The tag comes before the callback here, the reverse of the doPost and doPut argument
            // order.
            HttpClient.getInstance(mContext).doDelete(url, object, url.substring(url.lastIndexOf("/")), iHttpCall);
        } else {
            iHttpCall.onFailure(null, mContext.getString(R.string.network_false), url);
        }
    }

    protected String doGetSync(String url, Map<String, String> map) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            if (map == null) {
                LogUtils.e(url + "----");
            } else {
                LogUtils.e(url + "----" + map.toString());
            }
            // Returns whatever HttpClient.doGetSync returns. Offline yields "", which callers
            // cannot tell apart from an empty response body.
            return HttpClient.getInstance(mContext).doGetSync(url, map);
        } else {
            return "";
        }
    }

    protected String doPostSync(String url, JSONObject object) {
        if (NetUtils.isNetworkAvailable(mContext)) {
            if (object == null) {
                LogUtils.e(url + "----");
            } else {
                LogUtils.e(url + "----" + object.toString());
            }
            // Same contract as doGetSync: a null object is logged as an empty payload, and offline
            // yields "".
            return HttpClient.getInstance(mContext).doPostSync(url, object);
        } else {
            return "";
        }
    }

    /*
     * params
     */
    protected Map<String, String> getParams(int pageIndex, int pageSize) {
        Map<String, String> params = new HashMap<>();
        // Numbers become strings, e.g. (2, 20) gives page="2" and pageSize="20".
        params.put("page", "" + pageIndex);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    protected Map<String, String> getParams(JSONObject object) {
        Map<String, String> params = new HashMap<>();
        // Wraps the JSON text under "value" as a form map; updateImages sends its object this way.
        // A null object throws here.
        params.put("value", object.toString());
        return params;
    }
}
