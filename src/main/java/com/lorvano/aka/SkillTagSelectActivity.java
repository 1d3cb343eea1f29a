/*
 * Lets the user choose up to three skill tags from a list fetched through the presenter, shown two
 * per row, and saves their comma-joined names to the login user's profile. onCreate seeds the
 * selection mSkills from the user's stored tag string. initView loads the tags on a background
 * thread and builds an adapter whose buttons add or remove tags in mSkills; on the UI thread it
 * trims mSkills to the tags offered and attaches the adapter. Save joins the names on a background
 * thread, stores the returned user, then hands the selection back as the "skills" extra with
 * RESULT_OK and finishes. mSkills is the one state shared by the row handlers, the trim and save.
 */
package com.lorvano.aka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.SkillTag;
import com.lorvano.common.model.model.User;
import com.lorvano.login.UserPresenter;

import java.util.ArrayList;
import java.util.List;

public class SkillTagSelectActivity extends BaseActivity<IBaseMvpView, UserPresenter> implements View.OnClickListener {


    @BindView(R.id.btn_skill_save)
    Button mBtnSkillSave;
    @BindView(R.id.ls_skills)
    ListView mLsSkills;

    /**
     * Gives the anonymous adapter a reference to the activity, where `this` would be the adapter;
     * it is the context used to inflate rows.
     */
    protected SkillTagSelectActivity mThis = this;
    /**
     * The current selection. The click handlers refuse to add once it holds three, but the seed
     * from the stored string is not limited: four stored names give four entries, and no tag can
     * be added until one is removed.
     */
    ArrayList<SkillTag> mSkills = new ArrayList<>();
    /**
     * Never null after onCreate: a missing tag on the login user becomes "". Its names, split as
     * the profile splits them, are the first selection.
     */
    String oldSkillTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Set after initView, but the adapter is built on a background thread and attached later,
        // on the UI thread, so rows read the final value and selection.
        oldSkillTag = getLoginUser().getSkillTag() == null ? "" : getLoginUser().getSkillTag();
        // Saved tags are chosen from the start, not when their row is first shown, so a save keeps
        // them whether or not the list was loaded or scrolled. Tags match by whole name.
        for (String name : oldSkillTag.replaceAll("[\\[\\]\"]", "").split(",")) {
            // Skips empty pieces: a null tag becomes "", which splits to one empty name. A stored
            // value like ["Java","Go"] loses its brackets and quotes to become Java,Go, which
            // splits into two names.
            if (!name.isEmpty()) {
                // Only the name is set, so seeded tags carry no id.
                SkillTag skillTag = new SkillTag();
                skillTag.setSkillName(name);
                mSkills.add(skillTag);
            }
        }
    }

    private void initView() {
        mBtnSkillSave.setOnClickListener(this);

        // The tag list is fetched off the UI thread; only the selection's trim and setAdapter are
        // posted back to it.
        runOnBackThread(() -> {
            // May be null, in which case getCount reports no rows and the retainAll trim below is
            // skipped.
            List<SkillTag> skillTags = presenter.listSkillTags();
            ListAdapter listAdapter = new BaseAdapter() {
                // Each row shows two tags side by side
                @Override
                public int getCount() {
                    // Rounds up. Five tags give (5+1)/2 = 3 rows, and the last row has only a left
                    // button.
                    return skillTags == null ? 0 : (skillTags.size() + 1) / 2;
                }

                @Override
                public SkillTag getItem(int position) {
                    // Returns the left tag of the row.
                    return skillTags.get(position * 2);
                }

                @Override
                public long getItemId(int position) {
                    return skillTags.get(position).getId();
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Row p shows tags 2p and 2p+1, so row 2 shows indices 4 and 5.
                    SkillTag skillTag1 = skillTags.get(position * 2);
                    // Null only on the last row of an odd-sized list.
                    SkillTag skillTag2 = skillTags.size() > position * 2 + 1 ? skillTags.get(position * 2 + 1) : null;
                    // A new row is inflated on every call and convertView is ignored, so the
                    // listeners below always belong to this row's tags.
                    View inflate = View.inflate(mThis, R.layout.skill_item, null);
                    Button btnSkillLeft = inflate.findViewById(R.id.btn_skill_left);
                    btnSkillLeft.setText(skillTag1.getSkillName());
                    // getView runs again on every scroll or redraw; each row shows the selection.
                    if (mSkills.contains(skillTag1)) {
                        btnSkillLeft.setActivated(true);
                        btnSkillLeft.setTextColor(Color.parseColor("#FFFFFFFF"));
                    } else {
                        btnSkillLeft.setActivated(false);
                        btnSkillLeft.setTextColor(Color.parseColor("#FF1E1E1E"));
                    }
                    Button btnSkillRight = inflate.findViewById(R.id.btn_skill_right);
                    if (skillTag2 == null) {
                        // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                        btnSkillRight.setVisibility(View.INVISIBLE);
                    } else {
                        btnSkillRight.setVisibility(View.VISIBLE);
                        btnSkillRight.setText(skillTag2.getSkillName());
                        if (mSkills.contains(skillTag2)) {
                            btnSkillRight.setActivated(true);
                            btnSkillRight.setTextColor(Color.parseColor("#FFFFFFFF"));
                        } else {
                            btnSkillRight.setActivated(false);
                            btnSkillRight.setTextColor(Color.parseColor("#FF1E1E1E"));
                        }
                        // Removing is always allowed. Adding is refused with a toast when three
                        // are already chosen, so a fourth click leaves both the button and mSkills
                        // unchanged.
                        btnSkillRight.setOnClickListener(e -> {
                            if (mSkills.contains(skillTag2)) {
                                btnSkillRight.setActivated(false);
                                btnSkillRight.setTextColor(Color.parseColor("#FF1E1E1E"));
                                mSkills.remove(skillTag2);
                            } else {
                                if (mSkills.size() >= 3) {
                                    toast("最多选择3个技能标签");
                                    return;
                                }
                                btnSkillRight.setActivated(true);
                                btnSkillRight.setTextColor(Color.parseColor("#FFFFFFFF"));
                                mSkills.add(skillTag2);
                            }
                        });
                    }

                    // Same toggle and three-tag limit as the right button, applied to this row's
                    // left tag.
                    btnSkillLeft.setOnClickListener(e -> {
                        if (mSkills.contains(skillTag1)) {
                            btnSkillLeft.setActivated(false);
                            btnSkillLeft.setTextColor(Color.parseColor("#FF1E1E1E"));
                            mSkills.remove(skillTag1);
                        } else {
                            if (mSkills.size() >= 3) {
                                toast("最多选择3个技能标签");
                                return;
                            }
                            btnSkillLeft.setActivated(true);
                            btnSkillLeft.setTextColor(Color.parseColor("#FFFFFFFF"));
                            mSkills.add(skillTag1);
                        }
                    });
                    return inflate;
                }
            };
            runOnUiThread(() -> {
                // A saved tag the list no longer offers could not be unchosen, so it is dropped.
                if (skillTags != null) {
                    mSkills.retainAll(skillTags);
                }
                mLsSkills.setAdapter(listAdapter);
            });
        });
    }

    @Override
    protected String getTopTitle() {
        return "选择技能标签";
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onClick(View view) {
        // Only the save button is given this listener, in initView.
        if (view == mBtnSkillSave) {
            runOnBackThread(() -> {
                // Builds "a,b,c" by putting a comma before every name and then deleting the first
                // character. An empty selection sends "".
                StringBuilder skillTag = new StringBuilder();
                if (mSkills != null && mSkills.size() > 0) {
                    for (SkillTag skill : mSkills) {
                        skillTag.append(",").append(skill.getSkillName());
                    }
                    skillTag.deleteCharAt(0);
                }
                try {
                    User user = presenter.saveUserInfoSkillTag(skillTag.toString());
                    setLoginUser(user);

                } catch (Exception e) {
                    e.printStackTrace();
                    toast(e.getMessage());
                }
                // Runs after the try whether or not the save threw, so the caller always gets
                // RESULT_OK with the selection held here.
                runOnUiThread(() -> {
                    Intent intent = new Intent();
                    // ArrayList goes through the Serializable overload of putExtra.
                    intent.putExtra("skills", mSkills);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });

            });
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_skill_tag_select;
    }
}
