/*
 * Drives binding a WeChat account to the current user: jumpWX sends a WeChat OAuth request, and
 * bind validates the view's form fields and posts them through BindWXModel. The random state sent
 * with the request is kept in the static authState, which the answering activity checks against.
 * jumpWX must therefore run before that answer is handled. A bind response with result code 201
 * asks the view to finish.
 */
package com.lorvano.presenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorvano.common.application.Application;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.constant.Constant;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.view.IBindWXView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

public class BindWXPresenter extends BaseMvpPresenter<IBindWXView> {

    /**
     * The state of the last authorization request; WXEntryActivity takes only an answer that
     * carries it back.
     */
    public static String authState;

    public void jumpWX(){
        if (isWXInstalled()){
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Each request gets a fresh random state, so only the reply to the latest request can
            // match authState; it is stored before sending so it is already set when the answer
            // arrives.
            req.state = UUID.randomUUID().toString();
            authState = req.state;
            // Prefers the application's shared API instance and builds one from the configured app
            // id only when none exists.
            IWXAPI iwxapi = Application.getIWXAPI();
            if (iwxapi == null){
                iwxapi = WXAPIFactory.createWXAPI(getContext(),Constant.WX_APP_ID,true );
            }
            iwxapi.sendReq(req);
        }else {
            toast("未安装微信，请先安装微信");
        }
    }
    /**
     * 判断是否安装了微信
     */
    public boolean isWXInstalled() {
        ApplicationInfo appInfo = null;
        // A missing package makes getApplicationInfo throw NameNotFoundException, which leaves
        // appInfo null and so reports not installed.
        try {
            appInfo = getContext().getPackageManager().getApplicationInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void bind(){
        BindWXModel model = new BindWXModel(getView().getContext());

        // Fields are checked in the order WeChat name, real name, ID card; the first empty one
        // shows its prompt and nothing is sent.
        if (TextUtils.isEmpty(getView().getWxName())){
            toast("请绑定微信");
        }else if (TextUtils.isEmpty(getView().getuserName())){
            toast("请输入姓名");
        }else if (TextUtils.isEmpty(getView().getIDCard())){
            toast("请输入身份证");
        }else {
            model.bindWx(
                    getView().getOpenid(),
                    getView().getuserName(),
                    getView().getIDCard(),
                    lgUser.getMobilePhone(),
                    getView().getWxName(),
                    new OnResponseListener<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            // Any other code in a successful response leaves the screen open.
                            if (bean.get_code() == 201){
                                getView().setfinish();
                            }
                        }

                        @Override
                        public void onFailed(String resCode, String resMsg) {

                        }
                    });
        }


    }

}
