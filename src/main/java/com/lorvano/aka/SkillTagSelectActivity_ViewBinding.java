/*
 * Binds the skill activity's save button and tag list from the layout into its fields, and clears
 * both in unbind. The one-argument constructor looks the views up under the window's decor view,
 * so the content view must already be set.
 */
package com.lorvano.aka;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class SkillTagSelectActivity_ViewBinding implements Unbinder {
  private SkillTagSelectActivity target;

  public SkillTagSelectActivity_ViewBinding(SkillTagSelectActivity target) {
    // Uses the decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  public SkillTagSelectActivity_ViewBinding(SkillTagSelectActivity target, View source) {
    this.target = target;

    target.mBtnSkillSave = Utils.findRequiredViewAsType(source, R.id.btn_skill_save, "field 'mBtnSkillSave'", Button.class);
    target.mLsSkills = Utils.findRequiredViewAsType(source, R.id.ls_skills, "field 'mLsSkills'", ListView.class);
  }

  @Override
  public void unbind() {
    SkillTagSelectActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSkillSave = null;
    target.mLsSkills = null;
  }
}
