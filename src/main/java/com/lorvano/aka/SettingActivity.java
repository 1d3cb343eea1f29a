/*
 * Settings screen whose views are injected into the @BindView fields and wired up in initEvent
 * after the base onCreate. The flow switch forwards its state to the presenter, and two tip texts
 * open ProtocolActivity with a type extra. The remaining rows and the logout button share one
 * onClick that tells them apart by view identity. Cache cleaning and logout both ask for
 * confirmation through prompt. Logout makes its presenter call off the main thread and always ends
 * by clearing the login user and returning to LoginActivity.
 */
package com.lorvano.aka;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.utils.PackageUtils;
import com.lorvano.login.LoginActivity;
import com.lorvano.login.ProtocolActivity;

public class SettingActivity extends BaseActivity<IBaseMvpView, IBaseMvpPresenter<IBaseMvpView>>
        implements View.OnClickListener {

    /**
     * These fields are filled by SettingActivity_ViewBinding from activity_setting; they are null
     * until binding happens and are set back to null by unbind.
     */
    @BindView(R.id.btn_is_flow)
    Switch mBtnIsFlow;
    @BindView(R.id.lay_clean_cache)
    ConstraintLayout mLayCleanCache;
    @BindView(R.id.lay_com_issue)
    ConstraintLayout mLayComIssue;
    @BindView(R.id.lay_feedback)
    ConstraintLayout mLayFeedback;
    @BindView(R.id.lay_msg_notify)
    ConstraintLayout mLayMsgNotify;
    @BindView(R.id.lay_about)
    ConstraintLayout mLayAbout;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    @BindView(R.id.txt_app_version)
    TextView mTxtAppVersion;
    @BindView(R.id.txt_tip_service)
    TextView mTxtTipService;
    @BindView(R.id.txt_tip_private)
    TextView mTxtTipPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvent();
    }

    @Override
    protected String getTopTitle() {
        return "设置";
    }

    /**
     * Reads every bound field, so binding must be done by the time onCreate calls this after
     * super.onCreate; otherwise the first listener setup throws a NullPointerException.
     */
    private void initEvent() {
        mBtnIsFlow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.setIsFlow(isChecked);
        });
        mTxtAppVersion.setText(PackageUtils.getVersionName(mThis));
        mLayCleanCache.setOnClickListener(this);

        mLayComIssue.setOnClickListener(this);
        mLayFeedback.setOnClickListener(this);
        mLayMsgNotify.setOnClickListener(this);
        mLayAbout.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mTxtTipService.setOnClickListener(v -> {
            Intent intent = new Intent(mThis, ProtocolActivity.class);
            // The two tip listeners differ only in this type extra, service here and private
            // below.
            intent.putExtra("type", "service");
            startActivity(intent);
        });
        mTxtTipPrivate.setOnClickListener(v -> {
            Intent intent = new Intent(mThis, ProtocolActivity.class);
            intent.putExtra("type", "private");
            startActivity(intent);
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public IBaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == mLayCleanCache) {
            prompt("确定清楚缓存吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast appears only when cleanCache returns true; a false result shows no
                    // message.
                    if (presenter.cleanCache()) {
                        toast("缓存清除成功");
                    }
                }
            });
        } else if (v == mLayComIssue) {
            startActivity(new Intent(this, CommonIssueActivity.class));
        } else if (v == mLayFeedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (v == mLayMsgNotify) {
            startActivity(new Intent(this, MsgNotifyActivity.class));
        } else if (v == mLayAbout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (v == mBtnLogout) {
            prompt("确定退出登录吗?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout runs on a background thread. clearLoginUser and the move to
                    // LoginActivity happen whether logout returned true, returned false or threw,
                    // so the local login is cleared even when the presenter call fails.
                    runOnBackThread(() -> {
                        try {
                            if (presenter.logout()) {
                                toast("退出成功");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clearLoginUser();
                        // Starting LoginActivity and finishing this screen must touch the UI, so
                        // they are posted back to the main thread.
                        runOnUiThread(() -> {
                            startActivity(new Intent(mThis, LoginActivity.class));
                            finish();
                        });
                    });

                }
            });
        }
    }
}
