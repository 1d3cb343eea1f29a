/*
 * Runs an Alipay payment for the goods id, sku id and pay way passed in its intent, then returns
 * the outcome to the caller. doPay gets an order string from the presenter on a background thread
 * and hands it to the Alipay SDK on a second thread. The SDK answer reaches mHandler, which maps
 * the status to SUCCESS, CANCEL or ERROR, sets RESULT_OK with that string and payWrap, and
 * finishes.
 */
package com.lorvano.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.BuyGoodsBean;
import com.lorvano.common.model.model.PayWrap;
import com.lorvano.common.presenter.BuyDetailPresenter;

import java.util.Map;

public class AliPayEntryActivity extends BaseActivity<IBaseMvpView, BuyDetailPresenter> {

    /**
     * Static, so one value is shared by all instances; handleMessage assigns it in every branch
     * before reading it.
     */
    private static String RESULT = "ERROR";
    private PayWrap payWrap;
    private BuyGoodsBean buyGoodsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        doPay();
    }

    @Override
    public BuyDetailPresenter createPresenter() {
        return new BuyDetailPresenter();
    }

    private void doPay() {
        runOnBackThread(() -> {
            Long goodId = getIntent().getLongExtra("goodsId", 0l);
            Long skuId = getIntent().getLongExtra("skuId", 0l);
            String payway = getIntent().getStringExtra("payway");

            // A missing skuId reads as 0 and takes the goods-only getCouess path; otherwise buy is
            // used. If both fields are set, payWrap's package wins.
            if (skuId == 0) {
                this.buyGoodsBean = presenter.getCouess(goodId, payway);
            } else {
                this.payWrap = presenter.buy(goodId, skuId, payway);
            }
            String payPackageValue = "";
            if (payWrap != null) {
                payPackageValue = payWrap.getPayPackageValue();
            } else if (buyGoodsBean != null) {
                payPackageValue = buyGoodsBean.getPackageVelue();
            }
            // Copied to an effectively final local so the anonymous Runnable can capture it.
            String finalPayPackageValue
                    = payPackageValue;
            new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AliPayEntryActivity.this);
                // payV2 blocks until the payment flow returns, which is why it runs off the main
                // thread.
                Map<String, String> result = alipay.payV2(finalPayPackageValue, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
            }).start();
        });
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and can call
     * setResult and finish.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                RESULT = "SUCCESS";
            }else if (TextUtils.equals(resultStatus, "6001")) {
                RESULT = "CANCEL";
            } else {
                RESULT = "ERROR";
            }

            // RESULT_OK is set for every outcome, so callers must read the "RESULT" extra. payWrap
            // is null on the getCouess path.
            Intent data = new Intent();
            data.putExtra("RESULT", RESULT);
            data.putExtra("payWrap", payWrap);
            setResult(RESULT_OK, data);
            finish();
        }
    };


}
