/*
 * Downloads a response into destFileName under destDir and reports the saved file to an IHttpCall
 * listener. parseNetworkResponse records the status code and the "file-hash" header before the
 * base class writes the file. onResponse then packs the code, the hash as msg and the absolute
 * path as json into a BaseBean.
 */
package com.lorvano.okhttp;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class onFileCallBack extends FileCallBack {

    private IHttpCall httpCall;
    private String fileHash;
    private int code;

    public onFileCallBack(String destDir, String destFileName, IHttpCall httpCall) {
        super(destDir, destFileName);
        this.httpCall = httpCall;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        // These fields carry values from the parsing step to onResponse, so they hold whatever the
        // latest response on this instance set.
        code = response.code();
        fileHash = response.header("file-hash");
        return super.parseNetworkResponse(response, id);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Failures pass a null bean and an empty tag.
        httpCall.onFailure(null, e.getMessage(), "");
    }

    @Override
    public void onResponse(File response, int id) {
        BaseBean baseBean = new BaseBean();
        baseBean.setCode(code);
        baseBean.setMsg(fileHash);
        baseBean.setJson(response.getAbsolutePath());
        // The absolute path is passed twice: in the bean's json and as the tag argument.
        httpCall.onSuccess(baseBean, response.getAbsolutePath());
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        if (httpCall != null) {
            // The base inProgress is not called. The fraction becomes a truncated percentage, e.g.
            // 0.456 becomes 45.
            httpCall.onProgress((int) (progress * 100));
        }
    }
}
