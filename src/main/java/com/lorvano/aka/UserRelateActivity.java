/*
 * Shows a paged list of users related to the current user, with the relation type taken from the
 * intent. The type is stored in categoryId, selects the title, and is handed to the presenter's
 * page loader, which supplies the User rows the adapter shows. Tapping a row opens that user's
 * detail page through the presenter.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceActivity;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.UserRelatePageLoader;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.UserRelate;
import com.lorvano.common.widget.button.RoundImageView;

public class UserRelateActivity extends AdapterLceActivity<User> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the value is already in place while the base class sets
        // up; a missing extra gives -1.
        categoryId = getIntent().getLongExtra("USER_RELATE_TYPE", -1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.default_noscroll_page_content;
    }

    @Override
    public BaseAdapter getAdapter() {
        // Each row shows the user's nickname and avatar, and tapping it opens the page for that
        // user's id with type "user".
        return new BaseAdapter(getContext()) {
            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                return new BaseAdapter.BaseViewHolder<User>(inflater, parent, R.layout.item_user_relate) {

                    @Override
                    public void bind(int position, User user) {
                        TextView txtName = itemView.findViewById(R.id.txt_name);
                        RoundImageView imgAvatar = itemView.findViewById(R.id.img_avatar);

                        txtName.setText(user.getNickName());
                        imgAvatar.loadSrc(user.getAvatar());

                        itemView.setOnClickListener(v -> {
                            // 进入个人页面
                            presenter.toDetailActivity(user.getId(), "user", null);
                        });

                    }
                };
            }
        };
    }

    @Override
    protected String getTopTitle() {
        // Only the visitor, fans and following types get a title; -1 or any other value leaves it
        // empty.
        String title = "";
        if (categoryId == UserRelate.TYPE_VISITOR) {
            title = "访客";
        } else if (categoryId == UserRelate.TYPE_FANS) {
            title = "我的粉丝";
        } else if (categoryId == UserRelate.TYPE_FOLLOW) {
            title = "我的关注";
        }
        return title;
    }

    @Override
    public BaseMvpLcePresenter<User, IBaseLceMvpView<User>> createPresenter() {
        // The only override is the page loader, so the rows come from a UserRelatePageLoader built
        // for the category id it is given.
        return new BaseMvpLcePresenter<User, IBaseLceMvpView<User>>() {
            @Override
            public BasePageLoader createPageLoader(IBaseLceMvpView view, Long categoryId) {
                return new UserRelatePageLoader(view, categoryId);
            }

        };
    }

}
