/*
 * Shows a user's profile page: header details, cover pictures, follow and chat buttons, and a
 * tabbed pager of that user's works. After onCreate reads the user id, initUI builds four work
 * fragments that share one argument bundle and fetches the user's work navigation on a background
 * thread. Only the tabs that the navigation names are added, in its order, and the pager and tab
 * strip are set up back on the UI thread. renderInfo fetches the profile separately and fills the
 * header, and sticky events are posted on creation and destruction.
 */
package com.lorvano.user;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.lorvano.R;
import com.lorvano.aka.UserCoverFragment;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.api.UserApi;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.utils.UnitUtil;
import com.lorvano.common.utils.WindowUtil;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.button.TopScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class UserDetailActivity extends BaseActivity<IBaseMvpView, BaseMvpPresenter<IBaseMvpView>> implements IBaseMvpView {
    private Long userId;
    @BindView(R.id.top_scroll)
    TopScrollView radioGroup;
    @BindView(R.id.statusbar_view)
    View mStatusbarView;
    @BindView(R.id.scroller)
    ScrollView scrollView;
    /**
     * Both pager setups assign this field: initUI stores the works adapter here and renderInfo
     * stores the cover adapter, so it holds whichever was built last.
     */
    FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Filled only inside the background task, before the UI-thread step creates the adapter, so
     * the adapter always sees the finished list.
     */
    private ArrayList<MvpLceFragment> fragments;
    MvpLceFragment articleFragment;
    MvpLceFragment videoFragment;
    MvpLceFragment musicFragment;
    MvpLceFragment beatFragment;
    @BindView(R.id.img_head)
    RoundImageView mImgHead;
    @BindView(R.id.img_background_cover)
    RoundImageView mImgBackgroundCover;
    @BindView(R.id.img_user_cover_container)
    ViewPager mCoverViewPager;
    @BindView(R.id.btn_fellow)
    Button mBtnFollow;
    @BindView(R.id.btn_share)
    ImageButton mBtnShare;
    @BindView(R.id.btn_edit_picture)
    Button mBtnEditPicture;
    @BindView(R.id.btn_send_sms)
    Button mBtnSendSms;
    @BindView(R.id.txt_username)
    TextView mTxtUsername;
    @BindView(R.id.txt_introduce)
    TextView mTxtIntroduce;
    @BindView(R.id.txt_skill_tag_1)
    TextView mTxtSkillTag1;
    @BindView(R.id.txt_skill_tag_2)
    TextView mTxtSkillTag2;
    @BindView(R.id.txt_skill_tag_3)
    TextView mTxtSkillTag3;
    @BindView(R.id.txt_brief)
    TextView mTxtBrief;
    @BindView(R.id.txt_brand)
    TextView mTxtBrand;
    @BindView(R.id.txt_school)
    TextView mTxtSchool;
    @BindView(R.id.lay_brand)
    ConstraintLayout mLayBrand;
    @BindView(R.id.lay_school)
    ConstraintLayout mLaySchool;
    @BindView(R.id.lay_brief)
    ConstraintLayout mLayBrief;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    /**
     * Cover entries from the last profile load; each one becomes a UserCoverFragment.
     */
    private List<String> pPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userApi must exist before initUI and renderInfo start their background tasks.
        userApi = new UserApi(this);
        // The extras bundle must be present; a missing userId key reads as 0.
        userId = getIntent().getExtras().getLong("userId");
        initUI();
        initView();
        // EventBus keeps sticky events, so subscribers that register later still receive this
        // string; onDestroy posts a different one.
        EventBus.getDefault().postSticky("MUSIC_REDIRECT");
    }

    private void initView() {
        renderInfo();
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    private UserApi userApi;

    public void initUI() {
        // One bundle is shared by all four fragments, and each reads userId from it in its
        // onCreate.
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        fragments = new ArrayList<>();
        articleFragment = new UserArticleFragment();
        videoFragment = new UserVideoFragment();
        musicFragment = new UserMusicFragment();
        beatFragment = new UserBeatFragment();
        articleFragment.setArguments(bundle);
        videoFragment.setArguments(bundle);
        musicFragment.setArguments(bundle);
        beatFragment.setArguments(bundle);
        runOnBackThread(() -> {
            // Runs off the UI thread; each entry is read for its key and keyName values.
            List<Map> categories = userApi.getUserWorkNav(userId);
            List<Category> cates = new ArrayList<>();
            // A null or empty result leaves both the tab list and the fragment list empty, which
            // gives an empty pager.
            if (categories != null && categories.size() > 0) {
                for (int ii = 0; ii < categories.size(); ii++) {
                    try {
                        Category category = new Category();
                        Map navEntry = categories.get(ii);
                        // map the nav key to the tab's fragment: 0 music, 1 beat, 2 article, 3 video
                        int type = -1;
                        // The key is concatenated with an empty string, so a missing key becomes
                        // the text null, matches no case, and leaves type at -1.
                        switch (navEntry.get("key") + "") {
                            case "perform":
                                type = 3;
                                break;
                            case "music":
                                type = 0;
                                break;
                            case "post":
                                type = 2;
                                break;
                            case "beat":
                                type = 1;
                                break;
                        }
                        // With type -1 neither a fragment nor a tab is added.
                        switch (type) {
                            case 0:
                                this.fragments.add(this.musicFragment);
                                break;
                            case 1:
                                this.fragments.add(this.beatFragment);
                                break;
                            case 2:
                                this.fragments.add(this.articleFragment);
                                break;
                            case 3:
                                this.fragments.add(this.videoFragment);
                                break;
                            default:
                                continue;
                        }
                        // A tab's id is its page's index, which the tab listener uses as the pager
                        // index.
                        category.setId((long) cates.size());
                        category.setName(navEntry.get("keyName") + "");
                        cates.add(category);
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                }
            }
            // Views can only be changed on the UI thread, so the adapter and tab strip are built
            // here, once both lists are complete.
            runOnUiThread(() -> {
                mFragmentPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
                mViewPager.setAdapter(mFragmentPagerAdapter);
                // Selecting a tab moves the pager; the page listener does the reverse, which keeps
                // the two in step.
                radioGroup.setCategories(cates, (category, button, isChecked) -> {
                    if (isChecked) {
                        mViewPager.setCurrentItem(category.getId().intValue());
                    }
                });
                mViewPager.addOnPageChangeListener(myOnPageChangeListener);
            });
        });
        // Posted so it runs after layout, when view sizes are known.
        scrollView.post(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
                // Gives the pager a fixed height, the window height less 150 dp, so its pages have
                // a definite size inside the scroll view.
                layoutParams.height = WindowUtil.getHeight(mThis) - UnitUtil.dip2px(mThis, 150);
                mViewPager.setLayoutParams(layoutParams);
                // Scrolls back to the top after the resize, so the page opens at the header.
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                scrollView.scrollTo(0, 0);
            }
        });
    }

    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab strip in step when the user swipes between pages.
            radioGroup.checkedItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Serves the work fragments by position from the shared list. FragmentPagerAdapter keeps
     * fragments it has created in the manager and only calls getItem for positions it has not
     * created yet.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    private void renderInfo() {
        runOnBackThread(() -> {
            // Fetched off the UI thread; if the result is null, a toast is shown and the header is
            // not filled.
            User userDetail = userApi.getUserDetail(userId);
            if (userDetail != null) {
                runOnUiThread(() -> {
                    mImgHead.loadSrc(userDetail.getAvatar());

                    String skillTag = userDetail.getSkillTag();
                    if (!StringUtils.isBlank(skillTag)) {
                        // Strips brackets and quotes from an array-like string before splitting on
                        // commas; for example, ["rap","beat"] becomes rap,beat.
                        skillTag = skillTag.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
                        // Checked again after stripping, because [] becomes empty, and splitting
                        // an empty string would set one blank tag.
                        if (skillTag.length() > 0) {
                            String[] tags = skillTag.split(",");
                            for (int ii = 0; ii < tags.length; ii++) {
                                // Only the first three tags are shown, and any tags after the
                                // third are ignored.
                                switch (ii) {
                                    case 0:
                                        mTxtSkillTag1.setVisibility(View.VISIBLE);
                                        mTxtSkillTag1.setText(tags[ii]);
                                        break;
                                    case 1:
                                        mTxtSkillTag2.setVisibility(View.VISIBLE);
                                        mTxtSkillTag2.setText(tags[ii]);
                                        break;
                                    case 2:
                                        mTxtSkillTag3.setVisibility(View.VISIBLE);
                                        mTxtSkillTag3.setText(tags[ii]);
                                        break;
                                }
                            }
                        }
                    }
                    mTxtUsername.setText(userDetail.getNickName());
                    // Gender codes 1 and 2 map to the male and female labels; any other value,
                    // null included, gives the unknown label.
                    String gender = "1".equals(userDetail.getGender()) ? "男" : "2".equals(userDetail.getGender()) ? "女" : "未知";
                    // Appends age and city only when they are non-null, each after a comma; for
                    // example, age 25 and a null city give the gender label followed by ,25.
                    mTxtBrief.setText(gender + (userDetail.getAge() == null ? "" : ("," + userDetail.getAge())) + (userDetail.getCity() == null ? "" : ("," + userDetail.getCity())) + "");
                    mTxtIntroduce.setText(userDetail.getIntroduce());
                    mTxtBrand.setText(userDetail.getTeam());
                    mTxtSchool.setText(userDetail.getSchool());
                    // Builds one fragment per cover, or a single fragment with null when there are
                    // none, so the cover pager is never empty.
                    List<Fragment> coverFragments = new ArrayList<>();
                    pPicture = userDetail.getUserCovers();
                    if (pPicture != null && pPicture.size() > 0) {
                        for (int ii = 0; ii < pPicture.size(); ii++) {
                            coverFragments.add(new UserCoverFragment(pPicture.get(ii)));
                        }
                    } else {
                        coverFragments.add(new UserCoverFragment(null));
                    }
                    // Anonymous adapter over the cover fragments; it replaces whatever
                    // mFragmentPagerAdapter held before.
                    mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return coverFragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return coverFragments.size();
                        }
                    };
                    mCoverViewPager.setAdapter(mFragmentPagerAdapter);
                    // The button text shows the action that would reverse the current follow
                    // state.
                    if (userDetail.getIsFellow()) {
                        mBtnFollow.setText("取消关注");
                    } else {
                        mBtnFollow.setText("关注");
                    }
                    mBtnFollow.setOnClickListener(v -> {
                        // Asks for the opposite of the current state. The flag is flipped locally
                        // only on success, and the text update is posted to the UI thread because
                        // it runs inside the presenter's callback.
                        presenter.follow(userDetail, !userDetail.getIsFellow(), (success, message, object) -> {
                            if (success) {
                                userDetail.setIsFellow(!userDetail.getIsFellow());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (userDetail.getIsFellow()) {
                                            mBtnFollow.setText("取消关注");
                                        } else {
                                            mBtnFollow.setText("关注");
                                        }
                                    }
                                });
                            }
                        });
                    });
                    mBtnSendSms.setOnClickListener(v -> {
                        // The chat is started for the user object loaded here.
                        presenter.startChat(userDetail);
                    });
                });
            } else {
                // Reports a failed fetch; the header keeps its layout defaults.
                toast("请求用户数据错误");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the sticky counterpart of the event sent in onCreate once this screen goes away.
        EventBus.getDefault().postSticky("MUSIC_PLAYING");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_detail;
    }
}
