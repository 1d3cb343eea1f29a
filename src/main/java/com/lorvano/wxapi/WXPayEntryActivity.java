/*
 * Starts a WeChat payment for goods named in the launching intent and returns WeChat's outcome to
 * the calling screen. onCreate shows the pay_result layout, hands the intent to an IWXAPI and
 * calls doPay. doPay asks the presenter for an order on a background thread; which of two kinds
 * depends on whether a skuId was passed. The presenter subclass from createPresenter wraps both
 * server calls: it checks the installed WeChat's support level, then on the UI thread turns the
 * returned package into a PayReq and sends it. WeChat's answer reaches onResp, directly or through
 * onNewIntent, which maps the error code to a RESULT string and finishes with it and payWrap as
 * extras.
 */
package com.lorvano.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.BuyGoodsBean;
import com.lorvano.common.model.model.PayWrap;
import com.lorvano.common.presenter.BuyDetailPresenter;
import com.lorvano.common.widget.keyboard.utils.LogUtils;
import com.lorvano.model.BayModel;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity<IBaseMvpView, BuyDetailPresenter> implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    /**
     * Outer-instance reference so the presenter subclass's lambdas can pass this activity as the
     * SDK's event handler.
     */
    private WXPayEntryActivity mThis = this;
    /**
     * Created in onCreate before doPay runs, because both presenter overrides and onNewIntent use
     * it.
     */
    private IWXAPI api;
    /**
     * Set only on the sku path of doPay, on the background thread; onResp sends it back to the
     * caller.
     */
    private PayWrap payWrap;
    /**
     * Set only on the path where skuId is 0.
     */
    private BuyGoodsBean buyGoodsBean;
    /**
     * Outcome word written by onResp: SUCCESS, ERROR or CANCEL for error codes 0, -1 and -2.
     */
    private String RESULT;
    private BayModel bayModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
        bayModel = new BayModel(WXPayEntryActivity.this);
        doPay();
    }

    private void doPay() {
        runOnBackThread(() ->{
            // A missing extra reads as 0 here.
            Long goodsId = getIntent().getLongExtra("goodsId", 0);
            Long skuId = getIntent().getLongExtra("skuId", 0);
            String payway = getIntent().getStringExtra("payway");
            // The Long is unboxed for the comparison, so skuId 0, including a missing extra, picks
            // the goods-only order through getCouess; for example skuId 5 buys that sku instead.
            if (skuId == 0) {
                buyGoodsBean = presenter.getCouess(goodsId, payway);
            } else {
                payWrap = presenter.buy(goodsId, skuId, payway);
            }
        });
    }

    @Override
    public BuyDetailPresenter createPresenter() {
        // Both overrides run on doPay's background thread, which is why each piece of UI work
        // inside them goes through runOnUiThread.
        return new BuyDetailPresenter() {
            @Override
            public PayWrap buy(Long goodsId, Long skuId, String payway) {
                // The server call happens in the parent class; this override only acts on its
                // result and returns it unchanged.
                PayWrap wrap = super.buy(goodsId, skuId, payway);
                try {
                    WXPayEntryActivity THIS = WXPayEntryActivity.this;
                    // getWXAppSupportAPI reports the installed WeChat's support level; anything
                    // below the fixed threshold takes the install-or-update branch.
                    boolean sIsWXAppInstalledAndSupported = THIS.api.getWXAppSupportAPI() >= 0x22000001;
                    // A null wrap means no order came back: show an error toast and close.
                    if (wrap == null) {
                        toast("服务器错");
                        runOnUiThread(() -> finish());
                    } else {
                        if (sIsWXAppInstalledAndSupported) {
                            runOnUiThread(() -> {
                                // A wrap without a pay package has its message shown and, unlike
                                // getCouess, the screen stays open.
                                if (wrap.getPayPackage() != null) {
                                    PayReq req = wrap.getPayPackage().generatePayReq();
                                    // The SDK is registered with the app id carried in the
                                    // server's package, not the one used in onCreate.
                                    api.registerApp(req.appId);
                                    api.handleIntent(getIntent(), mThis);
                                    // sendReq's boolean and checkArgs() go only to the log.
                                    Log.i("iwxapi.sendReq(req)", api.sendReq(req) + "|" + req.checkArgs());
                                } else {
                                    toast(wrap.getPayPackageValue());
                                }
                            });
                        } else {
                            // Without a WeChat that can pay, no payment starts: say so and leave.
                            toast("请先安装或更新微信");
                            runOnUiThread(() -> finish());
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the checks above ends in a toast of its message; wrap is
                    // still returned.
                    toast(e.getMessage());
                }
                return wrap;
            }

            @Override
            public BuyGoodsBean getCouess(Long goodsId, String payway) {
                // Same flow as buy, for a goods-only order whose package sits in getPackageX.
                BuyGoodsBean couess = super.getCouess(goodsId, payway);
                try {
                    WXPayEntryActivity THIS = WXPayEntryActivity.this;
                    boolean sIsWXAppInstalledAndSupported = THIS.api.getWXAppSupportAPI() >= 0x22000001;
                    if (couess == null) {
                        toast("服务器错");
                        runOnUiThread(() -> finish());
                    } else {
                        if (sIsWXAppInstalledAndSupported) {
                            runOnUiThread(() -> {
                                if (couess.getPackageX() != null) {
                                    PayReq req = couess.getPackageX().generatePayReq();
                                    api.registerApp(req.appId);
                                    api.handleIntent(getIntent(), mThis);
                                    Log.i("iwxapi.sendReq(req)", api.sendReq(req) + "|" + req.checkArgs());
                                } else {
                                    // With no package, the server message is shown and the screen
                                    // closes with RESULT_OK but no extras, so the caller gets no
                                    // RESULT.
                                    toast(couess.getMessage());
                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            });
                        } else {
                            toast("请先安装或更新微信");
                            runOnUiThread(() -> finish());
                        }
                    }
                } catch (Exception e) {
                    toast(e.getMessage());
                }
                return couess;
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current, since the presenter overrides hand getIntent() to
        // the SDK again.
        setIntent(intent);
        // A pay answer delivered as a new intent to this running activity is passed to the SDK
        // here, which calls onResp.
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        final PayResp resp = (PayResp) baseResp;
        // The mapping applies only to pay answers; for example errCode -2 sets RESULT to CANCEL,
        // while an unlisted code leaves RESULT at its earlier value, null if never set.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (baseResp.errCode) {
                case 0:
                    RESULT = "SUCCESS";
                    break;
                case -1:
                    RESULT = "ERROR";
                    LogUtils.d("resp.errStr="+resp.errStr);
                    break;
                case -2:
                    RESULT = "CANCEL";
                    break;
                default:
                    break;
            }
        }
        // The caller always gets RESULT_OK here; the outcome is only in the RESULT extra, with
        // payWrap, which stays null for goods-only orders.
        Intent intent = new Intent();
        intent.putExtra("RESULT", RESULT);
        intent.putExtra("payWrap", payWrap);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
