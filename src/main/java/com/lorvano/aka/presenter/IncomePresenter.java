/*
 * Shows the user's income and runs the WeChat binding and withdrawal flows for an IncomeView.
 * attachView builds the model objects. initdata and getUserInfo then fetch the income summary and
 * the user record asynchronously, and each caches its answer in a field. bindWX and tixian read
 * those cached fields, so until the matching request has answered they do nothing or skip the
 * checks that depend on it. Failures of the income and user requests are ignored.
 */
package com.lorvano.aka.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.bean.UserIncome;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.api.IncomeApi;
import com.lorvano.common.model.vo.UserInfo;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.utils.DialogUtils;
import com.lorvano.utils.JumpActivityUtils;
import com.lorvano.view.IncomeView;

public class IncomePresenter extends BaseMvpPresenter<IncomeView> implements IBaseMvpPresenter<IncomeView> {

    private IncomeApi incomeApi;
    private BindWXModel bindWXModel;
    private UserIncome userIncome;
    private UserInfo userInfo;

    @Override
    public void attachView(IncomeView view) {
        incomeApi = new IncomeApi(view);
        super.attachView(view);
        // initdata, getUserInfo and tixian all call bindWXModel, so attachView must run before any
        // of them.
        bindWXModel = new BindWXModel(getContext());
    }

    /*获取收入*/
    public void initdata() {
        bindWXModel.getIncome(new OnResponseListener<UserIncome>() {
            @Override
            public void onSuccess(UserIncome data) {
                if (data != null) {
                    // Cached so tixian can compare against the balance and bindWX can read
                    // bind_cash.
                    userIncome = data;
                    getView().setIncomeString(data.getBalance(), data.getExtracting(), data.getGross_income(), data.getWithdrawal());
                }
            }

            @Override
            public void onFailed(String code, String error) {

            }
        });


    }

    //获取当前用户是否绑定了微信的状态
    public void getUserInfo() {
        bindWXModel.getUserinfoByToken(new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bb) {
                if (bb != null) {
                    String json = bb.getJson();
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(json);
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            userInfo = JsonUtils.getBaseBean(data.toJSONString(), UserInfo.class);
                            if (userInfo!=null){
                            getView().setLoginUser(userInfo.getUser());
                            // An empty WeChat name reaches the view as "0", so the view gets "0"
                            // when nothing is bound.
                            getView().setBindWei(TextUtils.isEmpty(userInfo.getAppwxname()) ? "0" : userInfo.getAppwxname());
                            }
                        }

                    }

                }
            }

            @Override
            public void onFailed(String code, String error) {
            }
        });
    }

    public void bindWX() {
        // With no user info yet, nothing happens. A certified user opens the bind screen (request
        // 1000) only when the cached income says bind_cash is "0". An uncertified user is sent to
        // the purchaser screen (request 500).
        if (userInfo != null) {
            if (userInfo.getCertify()) {
                if (userIncome != null && TextUtils.equals("0", userIncome.getBind_cash())) {
                    JumpActivityUtils.getInstance(getContext()).jumpBindWXActivity(1000);
                }
            } else {
                JumpActivityUtils.getInstance(getContext()).jumpPurchaserActivity(500);
            }
        }


    }

    public void showDialog() {
        DialogUtils.showIncomeDialog(getContext());

    }

    //提现的流程
    public void tixian(String money) {
        if (userInfo != null && !userInfo.getCertify()) {
            toast("请先进行实名认证");
            return;
        }
        if (!getView().getCheck()) {
            toast("请先勾选《用户提现协议》");
            return;
        }

        if (TextUtils.isEmpty(money)) {
            toast("请输入正确的提现金额");
            return;
        }

        // Checks run in order and stop at the first failure. For example, "abc" fails parsing, "0"
        // hits the zero check, "5" is under 10, and "12.5" against a balance of "10.00" exceeds
        // the balance.
        float reMoney;
        try {
            reMoney = Float.parseFloat(money);
        } catch (NumberFormatException e) {
            toast("请输入正确的提现金额");
            return;
        }

        if (reMoney == 0) {
            toast("请输入正确的提现金额");
            return;
        }
        if (reMoney < 10) {
            toast("提现金额需大于10元");
            return;
        }

        // The balance is not known until the income answers.
        if (userIncome == null) {
            return;
        }
        if (reMoney > Float.parseFloat(userIncome.getBalance())) {
            toast("输入金额超过账户余额");
            return;
        }
        // The raw input string is sent, not the parsed float.
        bindWXModel.tixian(money, new OnResponseListener() {
            @Override
            public void onSuccess(Object result) {
                toast("提现成功");
            }

            @Override
            public void onFailed(String code, String error) {
                // Only failure codes containing "422" show a message; other failures stay silent.
                if (code.contains("422")) {

                    toast("您有未审核的体现申请");

                }
            }
        });
    }
}
