/*
 * Static help screen with no logic of its own: BaseActivity gets the activity_common_issue layout
 * and the title 常见问题, and a plain BaseMvpPresenter serves as presenter.
 */
package com.lorvano.aka;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;

public class CommonIssueActivity extends BaseActivity {
    @Override
    public IBaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_common_issue;
    }

    @Override
    protected String getTopTitle() {
        return "常见问题";
    }
}
