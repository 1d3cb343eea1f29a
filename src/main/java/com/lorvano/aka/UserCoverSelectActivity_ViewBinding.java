/*
 * Binds the cover activity's nineteen views from the layout into its fields by id, and nulls them
 * all in unbind. The views are six cover images, six add icons, six delete icons and the save
 * button. The one-argument constructor looks them up under the window's decor view, so the content
 * view must already be set. Each lookup passes a field description that findRequiredViewAsType
 * uses in the error it raises when the id is absent or the view has another type. Binding happens
 * once per constructor call. unbind clears the target reference first, so calling it twice throws
 * instead of clearing the fields again.
 */
package com.lorvano.aka;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class UserCoverSelectActivity_ViewBinding implements Unbinder {
  private UserCoverSelectActivity target;

  public UserCoverSelectActivity_ViewBinding(UserCoverSelectActivity target) {
    // Uses the decor view as the root for all nineteen lookups.
    this(target, target.getWindow().getDecorView());
  }

  public UserCoverSelectActivity_ViewBinding(UserCoverSelectActivity target, View source) {
    this.target = target;

    // Covers 1–6 become indices 0–5 in the activity's image array, so their order here must match
    // those ids.
    target.mImgCover1 = Utils.findRequiredViewAsType(source, R.id.img_cover_1, "field 'mImgCover1'", RoundImageView.class);
    target.mImgCover2 = Utils.findRequiredViewAsType(source, R.id.img_cover_2, "field 'mImgCover2'", RoundImageView.class);
    target.mImgCover3 = Utils.findRequiredViewAsType(source, R.id.img_cover_3, "field 'mImgCover3'", RoundImageView.class);
    target.mImgCover4 = Utils.findRequiredViewAsType(source, R.id.img_cover_4, "field 'mImgCover4'", RoundImageView.class);
    target.mImgCover5 = Utils.findRequiredViewAsType(source, R.id.img_cover_5, "field 'mImgCover5'", RoundImageView.class);
    target.mImgCover6 = Utils.findRequiredViewAsType(source, R.id.img_cover_6, "field 'mImgCover6'", RoundImageView.class);
    // Add icons pair by number with the covers above: ic_add_1 belongs to img_cover_1.
    target.mIcAdd1 = Utils.findRequiredViewAsType(source, R.id.ic_add_1, "field 'mIcAdd1'", ImageView.class);
    target.mIcAdd2 = Utils.findRequiredViewAsType(source, R.id.ic_add_2, "field 'mIcAdd2'", ImageView.class);
    target.mIcAdd3 = Utils.findRequiredViewAsType(source, R.id.ic_add_3, "field 'mIcAdd3'", ImageView.class);
    target.mIcAdd4 = Utils.findRequiredViewAsType(source, R.id.ic_add_4, "field 'mIcAdd4'", ImageView.class);
    target.mIcAdd5 = Utils.findRequiredViewAsType(source, R.id.ic_add_5, "field 'mIcAdd5'", ImageView.class);
    target.mIcAdd6 = Utils.findRequiredViewAsType(source, R.id.ic_add_6, "field 'mIcAdd6'", ImageView.class);
    // Delete icons pair the same way. The activity shows either the add icon or the delete icon
    // for each slot.
    target.mIcDel1 = Utils.findRequiredViewAsType(source, R.id.ic_delete_1, "field 'mIcDel1'", ImageView.class);
    target.mIcDel2 = Utils.findRequiredViewAsType(source, R.id.ic_delete_2, "field 'mIcDel2'", ImageView.class);
    target.mIcDel3 = Utils.findRequiredViewAsType(source, R.id.ic_delete_3, "field 'mIcDel3'", ImageView.class);
    target.mIcDel4 = Utils.findRequiredViewAsType(source, R.id.ic_delete_4, "field 'mIcDel4'", ImageView.class);
    target.mIcDel5 = Utils.findRequiredViewAsType(source, R.id.ic_delete_5, "field 'mIcDel5'", ImageView.class);
    target.mIcDel6 = Utils.findRequiredViewAsType(source, R.id.ic_delete_6, "field 'mIcDel6'", ImageView.class);
    // The save control is bound as a TextView, matching the activity's field type.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", TextView.class);
  }

  @Override
  public void unbind() {
    UserCoverSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call fails at the check above.
    this.target = null;

    // Clears all nineteen references so that the activity no longer holds its views after unbind.
    target.mImgCover1 = null;
    target.mImgCover2 = null;
    target.mImgCover3 = null;
    target.mImgCover4 = null;
    target.mImgCover5 = null;
    target.mImgCover6 = null;
    target.mIcAdd1 = null;
    target.mIcAdd2 = null;
    target.mIcAdd3 = null;
    target.mIcAdd4 = null;
    target.mIcAdd5 = null;
    target.mIcAdd6 = null;
    target.mIcDel1 = null;
    target.mIcDel2 = null;
    target.mIcDel3 = null;
    target.mIcDel4 = null;
    target.mIcDel5 = null;
    target.mIcDel6 = null;
    target.mBtnSave = null;
  }
}
