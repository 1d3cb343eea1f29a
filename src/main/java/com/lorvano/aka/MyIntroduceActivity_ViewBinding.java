/*
 * Binds the back button, save button and introduction text field of MyIntroduceActivity by id,
 * searching the window decor view or a given root, and nulls them on unbind. A missing id or a
 * wrong view type stops construction with an error that names the field.
 */
package com.lorvano.aka;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;

public class MyIntroduceActivity_ViewBinding implements Unbinder {
  private MyIntroduceActivity target;

  public MyIntroduceActivity_ViewBinding(MyIntroduceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIntroduceActivity_ViewBinding(MyIntroduceActivity target, View source) {
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mEtMyIntroduce = Utils.findRequiredViewAsType(source, R.id.et_my_introduce, "field 'mEtMyIntroduce'", EditText.class);
  }

  @Override
  public void unbind() {
    MyIntroduceActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mEtMyIntroduce = null;
  }
}
