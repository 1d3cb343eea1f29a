package com.lorvano;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvano.bean.VersionBean;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.event.EventConstant;
import com.lorvano.common.presenter.MessagePresenter;
import com.lorvano.common.utils.PackageUtils;
import com.lorvano.common.utils.PlayerUtil;
import com.lorvano.common.widget.music.PlayBar;
import com.lorvano.home.AkaFragment;
import com.lorvano.home.BeatFragment;
import com.lorvano.message.MessageFragment;
import com.lorvano.model.SettingModelImpl;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.pal.PalFragment;
import com.lorvano.utils.UpdateDialog;

/**
 * The home screen: a pager of the tab pages, whose adapter gives each page the
 * setUserVisibleHint its lazy loading waits for, the tab bar, and the floating play bar.
 */
public class MainActivity extends BaseActivity {

    private final String[] titles = {"节拍", "社区", "消息", "我的"};
    private final Fragment[] fragments = {new BeatFragment(), new PalFragment(), new MessageFragment(), new AkaFragment()};

    private ViewPager mVpMain;
    private LinearLayout mTabBar;
    private PlayBar playBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVpMain = findViewById(R.id.vp_main);
        mTabBar = findViewById(R.id.tab_bar);
        mVpMain.setOffscreenPageLimit(fragments.length);
        mVpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(view -> mVpMain.setCurrentItem(position, false));
            mTabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mVpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
        playBar = PlayerUtil.instancePlayer(this, findViewById(R.id.main_root), false);
        if (isLogin()) {
            ((MessagePresenter) presenter).initRongserver();
            showUnreadCount();
        }
        new SettingModelImpl(this).checkApp(PackageUtils.getVersionName(this), new OnResponseListener<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
                // notice_upgrade: the server's version is newer than this app's
                if (bean.getNotice_upgrade() == 1) {
                    new UpdateDialog(MainActivity.this, bean).show();
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
            }
        });
    }

    /**
     * The message tab's title with the number of unread notices.
     */
    private void showUnreadCount() {
        runOnBackThread(() -> {
            int total = ((MessagePresenter) presenter).userNoticeUnReadCount().getTotal();
            runOnUiThread(() -> ((TextView) mTabBar.getChildAt(2)).setText(total > 0 ? titles[2] + "(" + total + ")" : titles[2]));
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            ((TextView) mTabBar.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF040404") : Color.parseColor("#FF999999"));
        }
    }

    /**
     * The list and player screens post "MUSIC_PLAYING" when a track plays from them and
     * "MUSIC_REDIRECT" when they show their own player; the message rows post "UPGRADE_IMG" when
     * a notice is read.
     */
    @Override
    public void handleEvent(Object event) {
        if (EventConstant.EVENT_MUSIC_PLAYING.equals(event)) {
            playBar.setVisibility(View.VISIBLE);
        } else if (EventConstant.EVENT_MUSIC_REDIRECT.equals(event)) {
            playBar.setVisibility(View.INVISIBLE);
        } else if (EventConstant.EVENT_UPGRADE_IMG.equals(event) && isLogin()) {
            showUnreadCount();
        }
    }

    @Override
    protected void onDestroy() {
        PlayerUtil.releasePlayer(playBar);
        super.onDestroy();
    }

    @Override
    public IBaseMvpPresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }
}
