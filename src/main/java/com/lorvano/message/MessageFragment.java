/*
 * Shows the signed-in user's notices in a list where each row's layout depends on the notice type.
 * The adapter turns a Msg's notice type into its index in TYPES, and onCreateViewHolder picks the
 * row class from that index. The presenter's page loader asks for notices with no type filter.
 * Each row holder gets the fragment and its presenter.
 */
package com.lorvano.message;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.MessagePageLoader;
import com.lorvano.common.model.model.Msg;
import com.lorvano.common.widget.item.ItemMsgActivity;
import com.lorvano.common.widget.item.ItemMsgAttention;
import com.lorvano.common.widget.item.ItemMsgComment;
import com.lorvano.common.widget.item.ItemMsgLike;

import java.util.Arrays;
import java.util.List;

/**
 * The message tab: every notice of the signed-in user, each in the row of its type.
 */
public class MessageFragment extends AdapterLceFragment<Msg> {
    /**
     * Inside the anonymous adapter, `this` is the adapter, so this field is how the row
     * constructors get the fragment itself.
     */
    MessageFragment mThis = this;

    /**
     * The order of this list sets the view types: like 0, comment 1, fellow 2, activity 3.
     */
    private static final List<String> TYPES = Arrays.asList("like", "comment", "fellow", "activity");

    @Override
    public BaseAdapter getAdapter() {
        return new BaseAdapter(getActivity()) {
            @Override
            public int getItemViewType(int position) {
                // For example, "comment" gives 1, which builds ItemMsgComment; a type missing from
                // the list gives -1 from indexOf.
                return TYPES.indexOf(((Msg) getData().get(position)).getNoticeType());
            }

            @Override
            public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                IBaseLceMvpPresenter p = presenter;
                switch (viewType) {
                    case 1:
                        return new ItemMsgComment(inflater, parent, mThis, p);
                    case 2:
                        return new ItemMsgAttention(inflater, parent, mThis, p);
                    case 3:
                        return new ItemMsgActivity(inflater, parent, mThis, p);
                    default:
                        // View type 0 and -1 both reach this branch, so likes and unknown notice
                        // types get a like row.
                        return build(inflater, parent);
                }
            }

            @Override
            public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
                return new ItemMsgLike(inflater, parent, mThis, presenter);
            }
        };
    }

    @Override
    public IBaseLceMvpPresenter<Msg, IBaseLceMvpView<Msg>> createPresenter() {
        return new BaseMvpLcePresenter<Msg, IBaseLceMvpView<Msg>>() {
            @Override
            public BasePageLoader<Msg> createPageLoader(IBaseLceMvpView view, Long categoryId) {
                // No type: the notices of every type.
                return new MessagePageLoader(view, null);
            }
        };
    }

    @Override
    public int getLayout() {
        return R.layout.default_content;
    }
}
