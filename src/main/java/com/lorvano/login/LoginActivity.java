/*
 * Entry activity that sends a stored login straight on to MainActivity, or otherwise runs the
 * phone sign-up flow. checkPhone asks the presenter on a background thread whether the number is
 * new. Then, on the UI thread, it keeps the number in pMobilePhone and either shows the register
 * form or opens SignInCodeActivity. sendCode requests an SMS code for that number and keeps the
 * returned id in pCodeUuid. register needs that id, the typed code and a password; it registers,
 * saves the user and opens UserInfoEditActivity. The steps therefore depend on each other in that
 * order.
 */
package com.lorvano.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.exception.BaseException;
import com.lorvano.common.model.vo.UserVo;

import org.apache.commons.lang3.StringUtils;

/**
 * The launcher: a stored user goes straight to MainActivity; otherwise the phone number is asked
 * for. A registered number signs in on SignInCodeActivity, a new one signs up here with an SMS
 * code and a password, then completes its profile on UserInfoEditActivity.
 */
public class LoginActivity extends BaseActivity<IBaseMvpView, UserPresenter> implements IBaseMvpView {

    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPassword;

    /**
     * Set only once checkPhone has an answer; sendCode and register use it, so the number they
     * send is the one checked, not whatever is typed later.
     */
    private String pMobilePhone;
    /**
     * Id returned when the SMS code is sent; while it is blank no code has been requested, and
     * register refuses to go on.
     */
    private String pCodeUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This check comes before any view lookup, so a logged-in user never builds the form, and
        // finish() takes this screen off the back stack.
        if (isLogin()) {
            startActivity(new Intent(mThis, MainActivity.class));
            finish();
            return;
        }
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPassword = findViewById(R.id.et_password);
        findViewById(R.id.btn_next).setOnClickListener(view -> checkPhone());
        findViewById(R.id.btn_send_code).setOnClickListener(view -> sendCode());
        findViewById(R.id.btn_register).setOnClickListener(view -> register());
    }

    private void checkPhone() {
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtils.isBlank(phone)) {
            toast("请输入手机号");
            return;
        }
        // The presenter call returns its answer directly, so it runs off the UI thread, and only
        // the view changes are posted back with runOnUiThread.
        runOnBackThread(() -> {
            boolean isNewUser = presenter.checkIsNewUser(phone);
            runOnUiThread(() -> {
                pMobilePhone = phone;
                if (isNewUser) {
                    findViewById(R.id.ll_register).setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(mThis, SignInCodeActivity.class);
                    intent.putExtra("mobilePhone", phone);
                    startActivity(intent);
                }
            });
        });
    }

    private void sendCode() {
        runOnBackThread(() -> {
            try {
                // pCodeUuid is written here on the background thread and read later by register.
                pCodeUuid = presenter.smscode(pMobilePhone, "register");
                toast("验证码发送成功");
            } catch (BaseException e) {
                toast(e.getMessage());
            }
        });
    }

    private void register() {
        String code = mEtCode.getText().toString().trim();
        String password = mEtPassword.getText().toString();
        // The checks run in order, so only the first missing piece is reported: no code requested,
        // then an empty code, then an empty password. The password is not trimmed, so spaces
        // count.
        if (StringUtils.isBlank(pCodeUuid)) {
            toast("点击发送验证码");
        } else if (StringUtils.isBlank(code)) {
            toast("验证码不能为空");
        } else if (StringUtils.isBlank(password)) {
            toast("请输入密码");
        } else {
            runOnBackThread(() -> {
                try {
                    // The password goes in twice: as the password and as its confirmation.
                    UserVo userVo = presenter.register(pMobilePhone, pCodeUuid, code, password, password, "");
                    // The user is saved before the UI step, so getLoginUser() in the Intent below
                    // returns it.
                    setLoginUser(userVo.getUser());
                    runOnUiThread(() -> {
                        Intent intent = new Intent(mThis, UserInfoEditActivity.class);
                        intent.putExtra("user", getLoginUser());
                        startActivity(intent);
                        // Finishing here means back from the profile screen does not return to
                        // sign-up.
                        finish();
                    });
                } catch (BaseException e) {
                    // Every BaseException gives the same generic failure message, not the
                    // exception's own text.
                    toast("注册失败");
                }
            });
        }
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }
}
