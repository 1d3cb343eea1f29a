/*
 * Shows the page named by the "url" and "title" intent extras in a DWebView and exposes Java
 * methods the page's JavaScript can call: close the screen, pay for goods, play a beat list and
 * open its detail, and go to login. onCreate loads the page and fetches the user's certification
 * in the background. The overridden getCouess uses that certification to either prompt for it or
 * start the WeChat or Alipay pay activity, and onActivityResult calls the page's "refresh" handler
 * when either returns RESULT_OK. The back button and back key step through web history before
 * finishing.
 */
package com.lorvano.beat;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lib.music.player.lib.manager.MusicPlayerManager;
import com.lorvano.R;
import com.lorvano.alipay.AliPayEntryActivity;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.BuyGoodsBean;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.vo.BeatVo;
import com.lorvano.common.model.vo.Pagination;
import com.lorvano.common.presenter.BuyDetailPresenter;
import com.lorvano.common.utils.SharedPreferencesUtil;
import com.lorvano.common.utils.http.RetrofitWrapper;
import com.lorvano.common.widget.actionsheet.AcsPaywayDialog;
import com.lorvano.login.LoginActivity;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.purchaser.PurchaserActivity;
import com.lorvano.utils.ActivityUtils;
import com.lorvano.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class AllWebViewActivity extends BaseActivity<IBaseMvpView, BuyDetailPresenter> {

    private DWebView webView;
    private String url;
    private TextView txt_title;
    private ImageButton btn_back;
    private Certification pCertifi;
    /**
     * Current pay way choice. It starts as "5", which getCouess routes to WeChat, is preselected
     * in the dialog, and keeps the user's last pick.
     */
    private String payway = "5";

    @Override
    public BuyDetailPresenter createPresenter() {
        return new BuyDetailPresenter() {
            @Override
            public BuyGoodsBean getCouess(Long goodsId, String payway) {
                // Also taken when the background certification fetch has not finished yet.
                if (AllWebViewActivity.this.pCertifi == null) {
                    toast("您还没有提交认证信息");
                    AllWebViewActivity.this.prompt("是否马上去认证？", view -> {
                        Intent intent = new Intent(AllWebViewActivity.this.mThis, PurchaserActivity.class);
                        AllWebViewActivity.this.startActivity(intent);
                    });
                    return null;
                }
                //支付功能
                if ("5".equals(payway)) {
                    // Posted to the UI thread because getCouess can be reached from the page's
                    // bridge callbacks. Pay ways other than "5" and "7" start nothing.
                    runOnUiThread(() -> {
                        Intent intent = new Intent(AllWebViewActivity.this.mThis, WXPayEntryActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        intent.putExtra("payway", payway);
                        // Request codes 2020 and 2030 are the ones onActivityResult matches.
                        AllWebViewActivity.this.startActivityForResult(intent, 2020);
                    });
                } else if ("7".equals(payway)) {
                    runOnUiThread(() -> {
                        Intent intent = new Intent(AllWebViewActivity.this.mThis, AliPayEntryActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        intent.putExtra("payway", payway);
                        AllWebViewActivity.this.startActivityForResult(intent, 2030);
                    });
                }

                return null;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = (DWebView) findViewById(R.id.webView);

        //返回
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Remote debugging of web contents is enabled only for debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The empty namespace lets page script call this activity's @JavascriptInterface methods
        // by bare name; JsEchoApi is reachable under "echo".
        webView.addJavascriptObject(this, "");
        webView.addJavascriptObject(new JsEchoApi(), "echo");

        WebSettings settings = webView.getSettings();

        //设置能够解析Javascript
        settings.setJavaScriptEnabled(true);

        txt_title = (TextView) findViewById(R.id.txt_title);

        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        txt_title.setText(title);

        webView.loadUrl(url);

        // Until this finishes, pCertifi is null and any payment attempt is treated as uncertified.
        runOnBackThread(() -> {
            pCertifi = presenter.getCertification();
        });

    }

    //H5回调
    @JavascriptInterface
    public void closeWebview(Object msg, CompletionHandler<String> handler) {
        // The overload with a CompletionHandler replies asynchronously with the message plus a
        // suffix, then closes with RESULT_OK. The one-argument overload below only returns a
        // string and keeps the page open.
        handler.complete(msg + " [ asyn call]");
        setResult(RESULT_OK);
        finish();
    }


    //H5回调
    @JavascriptInterface
    public void payWithId(Object msg) {

        // The page must send JSON with a goodsId. The chosen pay way is stored before getCouess so
        // the next dialog preselects it.
        JSONObject jsonObject = JsonUtils.getJsonObject(msg.toString());
        Long id = jsonObject.getLong("goodsId");

        AcsPaywayDialog.instance(getSupportFragmentManager(), payway, (selectPayWay) -> {
            payway = selectPayWay;
            presenter.getCouess(id, payway);
        }).show();
    }


    //点击双11点赞跳转到节拍详情，并且进入到播放节拍
    @JavascriptInterface
    public void DoubleElevenList(Object msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Expects a "listJson" array of BeatVo and an "index". Each entry is unwrapped to
                // its Beat, so index 2 picks the third beat.
                JSONObject jsonObject = JsonUtils.getJsonObject(msg.toString());
                if (jsonObject != null) {
                    String listJson = jsonObject.getJSONArray("listJson").toJSONString();
                    Integer index = jsonObject.getInteger("index");

                    List<Beat> beats = new ArrayList<>();
                    List<BeatVo> beatsVo = JsonUtils.getArrayBean(listJson, BeatVo.class);
                    for (BeatVo beatvo : beatsVo) {
                        beats.add(beatvo.getBeat());
                    }

                    Beat beat = beats.get(index);


                    //假如 当前的index和播放的节拍不一致，需要开始播放的下一个歌曲
                    if (beat.getId() != MusicPlayerManager.getInstance().getCurrentPlayerID()) {
                        MusicPlayerManager.getInstance().startPlayMusic(beats, index);
                    }


                    // The same one-page pagination with null category and user goes to both the
                    // player and the detail screen.
                    HashMap<String, Object> ext = new HashMap<>();
                    ext.put("categoryId", null);
                    Pagination pagination = new Pagination();
                    pagination.setCurrentPage(1L);
                    pagination.setTotalPages(1L);
                    ext.put("pagination", pagination);
                    ext.put("userId", null);

                    MusicPlayerManager.getInstance().setExtParam(ext);
                    presenter.toDetailActivity(beat.getId(), "beat", ext);

                }
            }
        });
    }

    //H5回调
    @JavascriptInterface
    public void toLogin() {
        // Stored login and token are cleared before the login screen opens.
        SharedPreferencesUtil.getInstance().clearLoginUser();
        RetrofitWrapper.getInstance().removeToken();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        ActivityUtils.finishActivity();
    }

    //JS Java 同步交互
    @JavascriptInterface
    public String closeWebview(Object msg) {
        return msg + "［syn call］";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both pay codes trigger the same refresh; cancellations and other codes do nothing here.
        // Because Alipay always returns RESULT_OK, the page refreshes after any finished Alipay
        // attempt.
        if (requestCode == 2020 && resultCode == RESULT_OK) {
            webView.callHandler("refresh", new Object[]{});
        } else if (requestCode == 2030 && resultCode == RESULT_OK) {
            webView.callHandler("refresh", new Object[]{});
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same behaviour as the back button: go back in web history if possible, otherwise finish.
        // The key is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果有上一个网页,让WebVie回退一个网页
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_all_webview;
    }
}
