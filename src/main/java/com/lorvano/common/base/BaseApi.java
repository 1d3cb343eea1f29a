/*
 * Base for API classes that wrap a request with network and loading feedback. doInBackground
 * builds an AsyncTask but calls its doInBackground method directly instead of executing it. The
 * request therefore runs on the caller's thread, and its result comes back as the return value.
 */
package com.lorvano.common.base;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorvano.PalApplication;
import com.lorvano.common.utils.ToastUtil;
import com.lorvano.okhttp.NetUtils;

public abstract class BaseApi {
    private IBaseMvpView iBaseMvpView;
    private Gson gson = new Gson();

    public BaseApi(IBaseMvpView iBaseMvpView) {
        this.iBaseMvpView = iBaseMvpView;
    }

    public interface Request<Result> {
        Result run();

    }
    protected <Progress, Result> Result doInBackground(Request<Result> request, final String... msgs) {
        return new AsyncTask<Void, Progress, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                // An unknown network type only shows a toast; the request still runs.
                if (TextUtils.equals(NetUtils.getNetworkType(PalApplication.getContext()), "UnKnown")) {
                    ToastUtil.toast("请检查网络状态");
                }
                // The loading text is msgs[0]. With no messages or no view, no loading is shown,
                // and messages after the first are ignored.
                if (msgs != null && msgs.length > 0 && iBaseMvpView != null) {
                    iBaseMvpView.showLoading(msgs[0]);
                }
                try {
                    Result result = request.run();
                    if (msgs != null && msgs.length > 0 && iBaseMvpView != null) {
                        iBaseMvpView.closeLoading(msgs[0]);
                    }
                    return result;
                } catch (Exception ex) {
                    // Loading is closed on failure as well as on success, and the exception is
                    // then rethrown to the caller.
                    if (msgs != null && msgs.length > 0 && iBaseMvpView != null) {
                        iBaseMvpView.closeLoading(msgs[0]);
                    }
                    throw ex;
                }
            }
        }.doInBackground();
    }

    public interface Convert<S, D> {
        D convert(S s);
    }
}
