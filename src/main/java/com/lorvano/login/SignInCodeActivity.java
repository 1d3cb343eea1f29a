/*
 * Signs a user in with a phone number and an SMS code. The phone number comes from the launching
 * intent's "mobilePhone" extra. Tapping the phone tip starts the "sendSms" countdown and asks the
 * presenter for a code, keeping the returned id in pCodeUuid. The next button is enabled only
 * while both that id and the typed code are non-blank; tapping it logs in off the UI thread,
 * stores the user and opens MainActivity. Switching to password sign-in passes the phone number on
 * in the same extra and finishes this screen.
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

public class SignInCodeActivity extends BaseActivity<IBaseMvpView, UserPresenter> implements IBaseMvpView {

    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_next)
    ImageButton mBtnNext;
    @BindView(R.id.txt_change_to_password)
    TextView txtChangeToPassword;
    @BindView(R.id.txt_phone_tip)
    TextView mTxtPhoneTip;
    @BindView(R.id.top_tip)
    ConstraintLayout mTopTip;
    @BindView(R.id.txt_top_tip_title)
    TextView mTopTipTitle;
    @BindView(R.id.txt_top_tip_context)
    TextView mTopTipContext;

    /**
     * Read once from the intent by validatePhone and reused for the SMS request, login and the
     * password screen.
     */
    String pMobilePhone;
    /**
     * Last four characters of the phone number, shown in the tip text; stays null when no phone
     * number was passed.
     */
    String phoneAffix;
    /**
     * Mirrors the code field on every edit.
     */
    String pCode;
    /**
     * Id returned by presenter.smscode; null until a code is requested, and replaced by each new
     * request.
     */
    String pCodeUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // Runs first so that phoneAffix is set before any countdown text uses it.
        validatePhone();
        // Starts disabled; only validateBtnNext turns it on, after an edit to the code field.
        mBtnNext.setEnabled(false);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit copies the full text and rechecks the button, so deleting the last
                // character disables it again.
                pCode = editable.toString();
                validateBtnNext();
            }
        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network login runs on a background thread; screen changes are posted back
                // with runOnUiThread.
                runOnBackThread(()->{
                    User user;
                    try {
                        showLoading("登录中...");
                        // For SMS-code login the password is sent empty, and a null code id
                        // becomes "".
                        user = presenter.login(UserApi.ReqUser.LOGIN_TYPE_SMSCODE, pMobilePhone, "", pCodeUuid==null?"":pCodeUuid, pCode);
                        closeLoading("登录中...");
                        // The user is stored before MainActivity starts, so the next screen can
                        // read it.
                        setLoginUser(user);
                        runOnUiThread(()->{
                            Intent intent = new Intent(mThis, MainActivity.class);
                            startActivity(intent);
                            finish();
                        });
                    } catch (BaseException e) {
                        // On a failed login the loading indicator closes and a toast is shown; the
                        // screen stays open so the user can retry.
                        closeLoading("");
                        toast("验证码错误");
                    }

                });
            }
        });

        txtChangeToPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mThis, SignInPasswordActivity.class);
                // Passes the phone number under the same key that validatePhone reads, so the
                // password screen needs no new entry.
                intent.putExtra("mobilePhone", pMobilePhone);
                startActivity(intent);
                finish();
            }
        });

        mTxtPhoneTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown is started before the SMS request, so the tip shows "resend in N
                // seconds" right away. A blank id or an error then clears the "sendSms" timer by
                // name.
                runOnBackThread(()->{
                    // Countdown before the code can be requested again
                    runOnUiThread(()->{
                        // While seconds is above 1, each tick keeps the tip disabled and gray and
                        // shows the count. At 1 or below it restores the retry text, the green
                        // color and clickability. For example, seconds = 2 still shows 2, and
                        // seconds = 1 makes the tip clickable.
                        timerInterval((seconds)->{
                            runOnUiThread(()->{
                                if(seconds>1){
                                    mTxtPhoneTip.setEnabled(false);
                                    mTxtPhoneTip.setTextColor(getResources().getColor(R.color.gray));
                                    mTxtPhoneTip.setText("为您尾号 phone 手机发送验证码 重发(secs秒)".replace("phone", phoneAffix).replace("secs",seconds+""));
                                }else {
                                    mTxtPhoneTip.setText("尾号 phone 重新获取".replace("phone", phoneAffix));
                                    mTxtPhoneTip.setTextColor(getResources().getColor(R.color.green));
                                    mTxtPhoneTip.setEnabled(true);
                                }
                            });
                        }, 60, 1, "sendSms");
                    });


                    try {
                        // This call blocks the background thread; its result is the only way
                        // validateBtnNext learns that a code was requested.
                        pCodeUuid = presenter.smscode(pMobilePhone, "login");
                        // The countdown runs on after a sent code; it stops when no id comes back.
                        if(StringUtils.isNoneBlank(pCodeUuid)) {
                            toast("验证码发送成功");
                        } else {
                            clearTimerInterval("sendSms");
                        }
                    } catch (BaseException e) {
                        // On failure the countdown is stopped at once, so the tip does not show a
                        // wait for a code that was never sent.
                        clearTimerInterval("sendSms");
                        runOnUiThread(()->{
                            // The presenter's error message shows in the top banner, which hides
                            // itself after 3000 ms.
                            mTopTipContext.setText(e.getMessage());
                            mTopTip.setVisibility(View.VISIBLE);
                            mTopTip.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTopTip.setVisibility(View.GONE);
                                }
                            }, 3000);
                        });
                    }
                });
            }
        });

        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                SignInCodeActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = SignInCodeActivity.this.getWindow().getDecorView().getHeight();
                // Simplifies to the button's bottom minus the visible frame's bottom. For example,
                // with the visible bottom at 1200 and the button bottom at 1500, diff is 300 and
                // the container scrolls by 360.
                int diff =  (screenHeight - r.bottom) - (screenHeight-mBtnNext.getBottom());
                if (diff > 0) {
                    // The extra 60 pixels leave a margin below the button. When the button fits
                    // (diff ≤ 0), the scroll is reset to 0.
                    container.scrollTo(0, diff + 60);
                } else {
                    container.scrollTo(0, 0);
                }
            }
        });
    }

    private void validateBtnNext() {
        // Disabling first means every early return leaves the button off. The code id is checked
        // before the typed code, so only one toast shows per edit.
        mBtnNext.setEnabled(false);
        if(StringUtils.isBlank(pCodeUuid)) {
            ToastUtil.toast("点击发送验证码");
            return;
        }
        if(StringUtils.isBlank(pCode)) {
            ToastUtil.toast("验证码不能为空");
            return;
        }
        mBtnNext.setEnabled(true);
    }

    private void validatePhone() {
        // Reads the extra only while the field is blank, so a value already set is never
        // overwritten.
        if(StringUtils.isBlank(pMobilePhone)){
            pMobilePhone = getIntent().getStringExtra("mobilePhone");
            if(StringUtils.isNoneBlank(pMobilePhone)){
                // Keeps the last four digits, e.g. "13800001234" gives "1234".
                phoneAffix = pMobilePhone.substring(pMobilePhone.length()-4);
            }
        }
    }


    @Override
    public UserPresenter createPresenter() {
        // Supplies the UserPresenter whose smscode and login methods this screen calls.
        return new UserPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_in_code;
    }
}
