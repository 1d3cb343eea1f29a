/*
 * Signs a user in with a phone number and a password. The phone number comes from the launching
 * intent's "mobilePhone" extra. The next button is enabled only while the typed password is
 * non-blank. Tapping it calls presenter.login on a background thread, stores the user and opens
 * MainActivity. Switching to code sign-in passes the phone number on in the same extra and
 * finishes this screen.
 */
package com.lorvano.login;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.exception.BaseException;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class SignInPasswordActivity extends BaseActivity<IBaseMvpView, UserPresenter> implements IBaseMvpView {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_next)
    ImageButton mBtnNext;
    @BindView(R.id.txt_change_to_code)
    TextView txtChangeToCode;

    /**
     * Read from the intent by validatePhone and reused for login and the code screen.
     */
    String pMobilePhone;
    /**
     * Mirrors the password field on every edit.
     */
    String pPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        validatePhone();
        // Starts disabled until an edit leaves a non-blank password.
        mBtnNext.setEnabled(false);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change copies the whole text, so clearing the field disables the button
                // again.
                pPassword = editable.toString();
                validateBtnNext();
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                runOnBackThread(()->{
                    try {
                        // Password login sends empty values for the code id and the code.
                        User user = presenter.login(UserApi.ReqUser.LOGIN_TYPE_PASSWORD, pMobilePhone, pPassword, "", "");
                        // The user is stored before MainActivity starts.
                        setLoginUser(user);
                        runOnUiThread(()->{
                            Intent intent = new Intent(mThis, MainActivity.class);
                            startActivity(intent);
                            finish();
                        });
                    } catch (BaseException e) {
                        // On failure the toast is shown and the screen stays open for another try.
                        closeLoading("");
                        toast("密码错误");
                    }
                });
            }
        });

        txtChangeToCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mThis, SignInCodeActivity.class);
                // Uses the same key that SignInCodeActivity reads, so that screen opens with the
                // number already set.
                intent.putExtra("mobilePhone", pMobilePhone);
                startActivity(intent);
                finish();
            }
        });

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                SignInPasswordActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = SignInPasswordActivity.this.getWindow().getDecorView().getHeight();
                // Equals the button's bottom minus the visible frame's bottom. For example, with
                // the button bottom at 1500 and the visible bottom at 1200, the container scrolls
                // by 300 + 60 = 360; otherwise it scrolls back to 0.
                int diff =  (screenHeight - r.bottom) - (screenHeight-mBtnNext.getBottom());
                if (diff > 0) {
                    container.scrollTo(0, diff + 60);
                } else {
                    container.scrollTo(0, 0);
                }
            }
        });
    }

    private void validateBtnNext() {
        // Disabled first, so the early return leaves it off.
        mBtnNext.setEnabled(false);
        if(StringUtils.isBlank(pPassword)) {
            ToastUtil.toast("请输入密码");
            return;
        }
        mBtnNext.setEnabled(true);
    }

    private void validatePhone() {
        // Reads the extra only while the field is blank.
        if(StringUtils.isBlank(pMobilePhone)){
            pMobilePhone = getIntent().getStringExtra("mobilePhone");
        }
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_in_password;
    }
}
