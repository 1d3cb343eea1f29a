/*
 * Shows the logged-in user's profile page: avatar, nickname, a gender/age/city summary,
 * introduction, team, school, up to three skill tags and a pager of cover pages. onCreate wires
 * the click handlers and calls renderInfo, which fills every view from getLoginUser(). Tapping a
 * section opens the matching editor screen. Skill tags picked in SkillTagSelectActivity come back
 * through onActivityResult under request code 500 and overwrite the three tag views directly,
 * while a sticky "UPGRADE_COVER" event reruns renderInfo to rebuild the whole page, covers
 * included.
 */
package com.lorvano.aka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.framework.ResLayout;
import com.lorvano.common.model.model.SkillTag;
import com.lorvano.common.model.model.User;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.login.UserPresenter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This annotation and getLayout both name activity_mine, so a layout change must update both.
 */
@ResLayout(R.layout.activity_mine)
public class MineActivity extends BaseActivity<IBaseMvpView, UserPresenter> implements View.OnClickListener {


  @BindView(R.id.img_background_cover)
  RoundImageView mImgBackgroundCover;
  @BindView(R.id.img_user_cover_container)
  ViewPager mViewPager;
  @BindView(R.id.btn_share)
  ImageButton mBtnShare;
  @BindView(R.id.btn_edit_picture)
  Button mBtnEditPicture;
  @BindView(R.id.lay_brief)
  ConstraintLayout mLayBrief;
  @BindView(R.id.img_head)
  RoundImageView mImgHead;
  @BindView(R.id.txt_username)
  TextView mTxtUsername;
  @BindView(R.id.txt_brief)
  TextView mTxtBrief;
  @BindView(R.id.txt_introduce)
  TextView mTxtIntroduce;
  @BindView(R.id.lay_skill_tag)
  ConstraintLayout mLaySkillTag;
  @BindView(R.id.lay_brand)
  ConstraintLayout mLayBrand;
  @BindView(R.id.txt_brand)
  TextView mTxtBrand;
  @BindView(R.id.lay_school)
  ConstraintLayout mLaySchool;
  @BindView(R.id.txt_school)
  TextView mTxtSchool;
  @BindView(R.id.txt_skill_tag_1)
  TextView mTxtSkillTag1;
  @BindView(R.id.txt_skill_tag_2)
  TextView mTxtSkillTag2;
  @BindView(R.id.txt_skill_tag_3)
  TextView mTxtSkillTag3;

  /**
   * Replaced on each renderInfo call; only the newest instance is attached to mViewPager.
   */
  private FragmentStatePagerAdapter mFragmentPagerAdapter;

  /**
   * Cover list from the last renderInfo call; when it is null or empty the pager gets a single
   * page built with null.
   */
  private List<String> pPicture;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  private void initView() {
    // Only these four views are routed to onClick; mBtnShare, mLayBrand and mLaySchool get no
    // listener here.
    mLaySkillTag.setOnClickListener(this);
    mBtnEditPicture.setOnClickListener(this);
    mLayBrief.setOnClickListener(this);
    mTxtIntroduce.setOnClickListener(this);
    renderInfo();
  }

  @Override
  public UserPresenter createPresenter() {
    return new UserPresenter();
  }

  @Override
  public void onClick(View v) {
    // Views are matched by identity, so each branch must compare against the exact bound field.
    // Request code 500 must match the check in onActivityResult; the other screens are started
    // without expecting a result.
    if (v == mLaySkillTag) {
      startActivityForResult(new Intent(this, SkillTagSelectActivity.class), 500);
    } else if (v == mLayBrief) {
      startActivity(new Intent(this, UserInfoEdit2Activity.class));
    } else if (v == mBtnEditPicture) {
      startActivity(new Intent(this, UserCoverSelectActivity.class));
    } else if (v == mTxtIntroduce) {
      startActivity(new Intent(this, MyIntroduceActivity.class));
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // A cancelled return, or one with another request code, leaves the current tags untouched.
    if (Activity.RESULT_OK == resultCode) {
      if (requestCode == 500) {
        // A RESULT_OK reply for code 500 is expected to carry an intent with extras; a missing
        // "skills" entry gives null, which hides all three tags.
        Bundle bundle = intent.getExtras();
        ArrayList<SkillTag> skillTags = (ArrayList<SkillTag>) bundle.get("skills");
        // All three views are hidden first so a shorter list clears stale tags, e.g. two tags
        // returned after three were shown leaves the third view hidden.
        mTxtSkillTag1.setVisibility(View.GONE);
        mTxtSkillTag2.setVisibility(View.GONE);
        mTxtSkillTag3.setVisibility(View.GONE);
        if (skillTags != null && skillTags.size() > 0) {
          // Only the first three tags are shown, because there are three tag views.
          for (int i = 0; i < skillTags.size(); i++) {
            switch (i) {
              case 0:
                mTxtSkillTag1.setVisibility(View.VISIBLE);
                mTxtSkillTag1.setText(skillTags.get(i).getSkillName());
                break;
              case 1:
                mTxtSkillTag2.setVisibility(View.VISIBLE);
                mTxtSkillTag2.setText(skillTags.get(i).getSkillName());
                break;
              case 2:
                mTxtSkillTag3.setVisibility(View.VISIBLE);
                mTxtSkillTag3.setText(skillTags.get(i).getSkillName());
                break;
            }

          }
        }
      }
    }
  }

  /**
   * Fills every view from the stored login user. It runs again on "UPGRADE_COVER", so it must be
   * safe to repeat; each call builds a new pager adapter, which drops the old cover pages.
   */
  private void renderInfo() {
    final User loginUser = getLoginUser();
    mImgHead.loadSrc(loginUser.getAvatar());
    String skillTags = getLoginUser().getSkillTag();
    pPicture = loginUser.getUserCovers();

    if (!StringUtils.isBlank(skillTags)) {
      // skill tags are stored as a JSON-like array string, e.g. ["a","b"]
      skillTags = skillTags.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
      if (skillTags.length() > 0) {
        String[] skillTag = skillTags.split(",");
        for (int i = 0; i < skillTag.length; i++) {
          switch (i) {
            case 0:
              mTxtSkillTag1.setVisibility(View.VISIBLE);
              mTxtSkillTag1.setText(skillTag[i]);
              break;
            case 1:
              mTxtSkillTag2.setVisibility(View.VISIBLE);
              mTxtSkillTag2.setText(skillTag[i]);
              break;
            case 2:
              mTxtSkillTag3.setVisibility(View.VISIBLE);
              mTxtSkillTag3.setText(skillTag[i]);
              break;
          }
        }
      }
    }
    mTxtUsername.setText(loginUser.getNickName());
    String gender = "";
    // Gender is a string code: "1" and "2" get fixed labels, and any other value, null included,
    // gets the third label.
    if ("1".equals(loginUser.getGender())) {
      gender = "男";
    } else if ("2".equals(loginUser.getGender())) {
      gender = "女";
    } else {
      gender = "未知";
    }
    // Age and city each get a leading comma only when non-null, so a user with neither shows just
    // the gender label, and one with age 20 and a city shows label,20,city.
    String age = loginUser.getAge() == null ? "" : ("," + loginUser.getAge());
    String city = loginUser.getCity() == null ? "" : ("," + loginUser.getCity());
    mTxtBrief.setText(gender + age + city);
    mTxtIntroduce.setText(loginUser.getIntroduce());
    mTxtBrand.setText(loginUser.getTeam());
    mTxtSchool.setText(loginUser.getSchool());

    final List<Fragment> userCoverFragments = new ArrayList<>();
    // An empty or missing cover list still produces one page, so the adapter's count is never
    // zero.
    if (pPicture != null && pPicture.size() > 0) {
      for (int i = 0; i < pPicture.size(); i++) {
        userCoverFragments.add(new UserCoverFragment(pPicture.get(i)));
      }
    } else {
      userCoverFragments.add(new UserCoverFragment(null));
    }
    // Every fragment is built before the adapter exists; getItem just returns the one at that
    // position from the captured list.
    mFragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return userCoverFragments.get(position);
      }

      @Override
      public int getCount() {
        return userCoverFragments.size();
      }
    };
    mViewPager.setAdapter(mFragmentPagerAdapter);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED, sticky = true)
  @Override
  public void handleEvent(Object data) {
    // Because the subscription is sticky, an "UPGRADE_COVER" posted before this screen subscribed
    // is still delivered. Removing it after rendering stops it from being delivered again to later
    // subscribers. Any other event object is ignored.
    if ("UPGRADE_COVER".equals(data)) {
      renderInfo();
      EventBus.getDefault().removeStickyEvent(data);
    }
  }

  @Override
  public int getLayout() {
    return R.layout.activity_mine;
  }

}
