/*
 * Shows fixed text: the privacy policy when the launching Intent's "type" extra is "private",
 * otherwise the service agreement, with a matching title.
 */
package com.lorvano.login;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;

/**
 * The user service agreement ("type" "service") or the privacy policy ("type" "private").
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView content = findViewById(R.id.txt_content);
        content.setText(isPrivate() ? R.string.protocol_private : R.string.protocol_service);
    }

    private boolean isPrivate() {
        // Calling equals on the constant handles a missing extra, so null or any other value means
        // the service agreement.
        return "private".equals(getIntent().getStringExtra("type"));
    }

    @Override
    public IBaseMvpPresenter createPresenter() {
        // Returns the plain base presenter, since this screen makes no presenter calls.
        return new BaseMvpPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    protected String getTopTitle() {
        return isPrivate() ? "隐私政策" : "用户服务协议";
    }
}
