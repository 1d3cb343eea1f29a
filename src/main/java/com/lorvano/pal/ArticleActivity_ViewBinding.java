/*
 * Butter Knife binding for ArticleActivity. The constructor finds each required view by id under
 * the source view and stores it, cast to its type, in the activity's matching field. unbind clears
 * those fields and works once per binding.
 */
package com.lorvano.pal;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvano.R;
import com.lorvano.common.widget.article.WebView;
import com.lorvano.common.widget.button.BottomCommentPanel;
import com.lorvano.common.widget.button.RoundImageView;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The quoted field name appears in that error.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.layComment = Utils.findRequiredViewAsType(source, R.id.lay_comment, "field 'layComment'", ConstraintLayout.class);
    target.mWbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'mWbContent'", WebView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", ImageButton.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", RoundImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    // The txt_fellow view is bound to the txtFollow field, the follow and unfollow label.
    target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_fellow, "field 'txtFollow'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    // The txt_fellow_num view is bound to txtLikeNum, which shows the collection count.
    target.txtLikeNum = Utils.findRequiredViewAsType(source, R.id.txt_fellow_num, "field 'txtLikeNum'", TextView.class);
    // The txt_username view is bound to the txtTitle field, which shows the article title.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtTitle'", TextView.class);
    target.panelComment = Utils.findRequiredViewAsType(source, R.id.panel_comment, "field 'panelComment'", BottomCommentPanel.class);
    target.mSvContainer = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'mSvContainer'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the activity's fields.
    this.target = null;

    target.container = null;
    target.layComment = null;
    target.mWbContent = null;
    target.btnBack = null;
    target.btnMore = null;
    target.imgHead = null;
    target.txtName = null;
    target.txtFollow = null;
    target.txtTime = null;
    target.txtLikeNum = null;
    target.txtTitle = null;
    target.panelComment = null;
    target.mSvContainer = null;
  }
}
