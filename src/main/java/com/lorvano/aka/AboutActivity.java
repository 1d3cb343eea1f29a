/*
 * Static about screen with no logic of its own: BaseActivity gets the activity_about layout and
 * the title 关于, and a plain BaseMvpPresenter serves as presenter.
 */
package com.lorvano.aka;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;

public class AboutActivity extends BaseActivity {

    @Override
    public IBaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected String getTopTitle() {
        return "关于";
    }
}
