/*
 * Hosts three tabs, article, video and music lists, in a ViewPager under a row of text labels.
 * fetchData adds the fragments in that order, so pager positions 0, 1 and 2 map to article, video
 * and music. Tapping a label and swiping to a page both restyle the header: the active label goes
 * to size 25 and its radio indicator shows while the other two hide. A tap moves the pager, which
 * also fires the page listener when the position changes, and currentPage records the shown
 * position. The search button opens the play history list.
 */
package com.lorvano.pal;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.hannesdorfmann.mosby3.mvp.lce.MvpLceFragment;
import com.lorvano.R;
import com.lorvano.aka.PlayHistoryListActivity;
import com.lorvano.common.base.BaseFragment;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;

import java.util.ArrayList;

public class PalFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.txt_label)
    TextView txtLabel;
    @BindView(R.id.txt_video)
    TextView txtVideo;
    @BindView(R.id.txt_music)
    TextView txtMusic;
    @BindView(R.id.btn_r_article)
    RadioButton articleRb;
    @BindView(R.id.btn_r_video)
    RadioButton videoRb;
    @BindView(R.id.btn_r_music)
    RadioButton musicRb;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    /**
     * Held as MvpLceFragment so one list type covers all three tabs.
     */
    MvpLceFragment articleFragment;
    MvpLceFragment videoFragment;
    MvpLceFragment musicFragment;
    private ArrayList<MvpLceFragment> fragments;
    /**
     * Pager position of the shown tab, from 0 to 2.
     */
    private int currentPage = 0;
    /**
     * Tab titles in pager order.
     */
    private String[] labels = {
            "热点", "HP圈", "音乐"
    };

    /**
     * Category type codes of the tabs; 3 and 1 match what PalArticleFragment and LorvaNoFragment
     * return from getCategoryType.
     */
    private static final int TAB_ARTICLE = 3;
    private static final int TAB_VIDEO = 4;
    private static final int TAB_MUSIC = 1;
    FragmentPagerAdapter mFragmentPagerAdapter;

    @Override
    public IBaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pal;
    }

    /**
     * Builds the tabs and wires the header; the label views must already be bound, because
     * listeners are set on them directly.
     */
    @Override
    public void fetchData() {
        fragments = new ArrayList<MvpLceFragment>();
        articleFragment = new PalArticleFragment();
        videoFragment = new PalVideoFragment();
        musicFragment = new LorvaNoFragment();
        txtLabel.setOnClickListener(this);
        txtVideo.setOnClickListener(this);
        txtMusic.setOnClickListener(this);

        fragments.add(articleFragment);
        fragments.add(videoFragment);
        fragments.add(musicFragment);
        // Uses the child fragment manager, since the tabs live inside this fragment.
        mFragmentPagerAdapter = new FragmentAdapter(getChildFragmentManager());
        //ViewPager设置适配器
        mViewPager.setAdapter(mFragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(myOnPageChangeListener);
        // A limit of 2 keeps both neighbours of any page alive, so with three tabs every fragment
        // stays created once it has loaded.
        mViewPager.setOffscreenPageLimit(2);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Opens the same play history list as the CD button in MusicActivity.
                Intent intent = new Intent(getContext(), PlayHistoryListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case styles the header for its tab and then moves the pager; these cases and
        // onPageSelected must be changed together to keep the two paths alike.
        switch (v.getId()) {
            case R.id.txt_label:
                articleRb.setVisibility(View.VISIBLE);
                videoRb.setVisibility(View.GONE);
                musicRb.setVisibility(View.GONE);
                txtLabel.setTextColor(getResources().getColor(R.color.c_040404));
                txtMusic.setTextColor(getResources().getColor(R.color.c_747474));
                txtVideo.setTextColor(getResources().getColor(R.color.c_747474));
                // Sizes are in sp, the TextView default unit: 25 for the selected label and 17 for
                // the others.
                txtLabel.setTextSize(25);
                txtVideo.setTextSize(17);
                txtMusic.setTextSize(17);
                btnSearch.setVisibility(View.INVISIBLE);
                currentPage = 0;
                mViewPager.setCurrentItem(currentPage);
                break;
            case R.id.txt_video:
                articleRb.setVisibility(View.GONE);
                videoRb.setVisibility(View.VISIBLE);
                musicRb.setVisibility(View.GONE);
                txtLabel.setTextColor(getResources().getColor(R.color.c_747474));
                txtVideo.setTextColor(getResources().getColor(R.color.c_040404));
                txtMusic.setTextColor(getResources().getColor(R.color.c_747474));
                txtLabel.setTextSize(17);
                txtVideo.setTextSize(25);
                txtMusic.setTextSize(17);
                btnSearch.setVisibility(View.INVISIBLE);
                currentPage = 1;
                mViewPager.setCurrentItem(currentPage);
                break;
            case R.id.txt_music:
                articleRb.setVisibility(View.GONE);
                videoRb.setVisibility(View.GONE);
                musicRb.setVisibility(View.VISIBLE);
                txtLabel.setTextColor(getResources().getColor(R.color.c_040404));
                txtVideo.setTextColor(getResources().getColor(R.color.c_040404));
                txtMusic.setTextColor(getResources().getColor(R.color.c_040404));
                txtLabel.setTextSize(17);
                txtVideo.setTextSize(17);
                txtMusic.setTextSize(25);
                currentPage = 2;
                mViewPager.setCurrentItem(currentPage);
                // The search button is shown on the music tab only after a tap; swiping to the
                // same page leaves it invisible. Set after setCurrentItem, whose onPageSelected
                // hides it.
                btnSearch.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Styles the header for the page settled on by a swipe or by setCurrentItem, then stores the
     * position; unlike a tap, it hides the search button for each of the three positions.
     */
    private ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    articleRb.setVisibility(View.VISIBLE);
                    videoRb.setVisibility(View.GONE);
                    musicRb.setVisibility(View.GONE);
                    txtLabel.setTextColor(getResources().getColor(R.color.c_040404));
                    txtMusic.setTextColor(getResources().getColor(R.color.c_747474));
                    txtVideo.setTextColor(getResources().getColor(R.color.c_747474));
                    txtLabel.setTextSize(25);
                    txtVideo.setTextSize(17);
                    txtMusic.setTextSize(17);
                    btnSearch.setVisibility(View.INVISIBLE);

                    break;
                case 1:
                    articleRb.setVisibility(View.GONE);
                    videoRb.setVisibility(View.VISIBLE);
                    musicRb.setVisibility(View.GONE);
                    txtLabel.setTextColor(getResources().getColor(R.color.c_747474));
                    txtVideo.setTextColor(getResources().getColor(R.color.c_040404));
                    txtMusic.setTextColor(getResources().getColor(R.color.c_747474));
                    txtLabel.setTextSize(17);
                    txtVideo.setTextSize(25);
                    txtMusic.setTextSize(17);
                    btnSearch.setVisibility(View.INVISIBLE);

                    break;
                case 2:
                    articleRb.setVisibility(View.GONE);
                    videoRb.setVisibility(View.GONE);
                    musicRb.setVisibility(View.VISIBLE);
                    txtLabel.setTextColor(getResources().getColor(R.color.c_040404));
                    txtVideo.setTextColor(getResources().getColor(R.color.c_040404));
                    txtMusic.setTextColor(getResources().getColor(R.color.c_040404));
                    txtLabel.setTextSize(17);
                    txtVideo.setTextSize(17);
                    txtMusic.setTextSize(25);
                    btnSearch.setVisibility(View.INVISIBLE);
                    break;
            }
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }


    };

    /**
     * Serves the prebuilt fragments by position; FragmentPagerAdapter calls getItem only when the
     * manager has no fragment there yet, so the list must be filled before the adapter is
     * attached.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // 得到指定位置的fragment
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Count follows the list, which fetchData fills with three tabs.
            return fragments.size();
        }
    }
}
