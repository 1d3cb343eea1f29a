/*
 * Feedback form. The submit button rejects blank text with a toast. Otherwise it sends the content
 * through the presenter's feedback call off the main thread and toasts the result, closing the
 * screen on success.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;

import org.apache.commons.lang3.StringUtils;

public class FeedBackActivity extends BaseActivity<IBaseMvpView, IBaseMvpPresenter<IBaseMvpView>> {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBtnSubmit and mEtContent must already be bound when super.onCreate returns, or this
        // line throws NullPointerException.
        mBtnSubmit.setOnClickListener(v -> {
            String content = mEtContent.getText().toString();
            // isBlank also rejects input made only of whitespace, such as three spaces, but text
            // that passes is sent untrimmed.
            if (StringUtils.isBlank(content)) {
                toast("请输入反馈内容");
                return;
            }
            runOnBackThread(() -> {
                if (presenter.feedback(content)) {
                    toast("提交成功");
                    finish();
                } else {
                    toast("提交失败");
                }
            });
        });
    }

    @Override
    public IBaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected String getTopTitle() {
        return "问题反馈";
    }
}
