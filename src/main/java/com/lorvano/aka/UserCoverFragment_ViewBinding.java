/*
 * Copies the fragment's cover image view from the given root into its field, and nulls it in
 * unbind. Its only constructor takes the root view explicitly. A second unbind throws, because the
 * target is cleared on the first call.
 */
package com.lorvano.aka;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.button.RoundImageView;

public class UserCoverFragment_ViewBinding implements Unbinder {
  private UserCoverFragment target;

  public UserCoverFragment_ViewBinding(UserCoverFragment target, View source) {
    this.target = target;

    // The field name string is used in the error raised when the id is missing or has another
    // type.
    target.mImgBackgroundCover = Utils.findRequiredViewAsType(source, R.id.img_background_cover, "field 'mImgBackgroundCover'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    UserCoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBackgroundCover = null;
  }
}
