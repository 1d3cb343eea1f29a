/*
 * Shows the purchase agreement page in a DSBridge web view, filling the SKU id from the launching
 * intent and the logged-in user's token into the URL template before loading it. The page's script
 * can call closeWebview, and the asynchronous form answers the page, then ends the activity with
 * RESULT_OK so the caller learns the agreement step finished.
 */
package com.lorvano.purchaser;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Button;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class UseProtocolActivity extends BaseActivity {

    /**
     * URL template; onCreate replaces the {SKU_ID} and {TOKEN} placeholders once, so after that
     * the field holds the filled URL.
     */
    private String pUrl = "https://h5.shop.example/pages/agreement/buy/index?sku_id={SKU_ID}&token={TOKEN}";
    @BindView(R.id.wb_protocol)
    DWebView mWbProtocol;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Long skuId = getIntent().getExtras().getLong("skuId");
        if (skuId != null) {
            // For skuId 42 the query becomes sku_id=42&token= followed by the user's token;
            // replace substitutes every occurrence of each placeholder.
            pUrl = pUrl.replace("{SKU_ID}", skuId + "").replace("{TOKEN}", getLoginUser().getToken());
        }
        // Must follow the substitution, since initView loads pUrl.
        initView();
    }

    private void initView() {
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        mWbProtocol.getSettings().setJavaScriptEnabled(true);
        // A null namespace exposes the @JavascriptInterface methods at the bridge's top level, so
        // the page calls them simply as closeWebview.
        mWbProtocol.addJavascriptObject(this, null);
        mWbProtocol.loadUrl(pUrl);
        mBtnSubmit.setOnClickListener(view -> {

        });
    }

    /**
     * Synchronous form: returns the message with a marker appended and leaves the activity open.
     */
    @JavascriptInterface
    public String closeWebview(Object msg) {
        return msg + "［syn call］";
    }

    @JavascriptInterface
    public void closeWebview(Object msg, CompletionHandler<String> handler) {
        // Answers the page before finishing, so the reply is sent while the activity still exists.
        handler.complete(msg + " [ asyn call]");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.acitivity_use_protocol;
    }

    @Override
    protected String getTopTitle() {
        return "购买订单";
    }

    @Override
    public IBaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }
}
