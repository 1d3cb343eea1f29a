/*
 * Shows one user's videos as a paged list, loaded by a VideoPageLoader keyed on the userId from
 * the arguments, with each row built as a VideoItem that gets this fragment and the presenter.
 */
package com.lorvano.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.VideoPageLoader;
import com.lorvano.common.model.model.Video;
import com.lorvano.common.widget.item.VideoItem;

public class UserVideoFragment extends AdapterLceFragment<Video> {

  private Long userId;

  UserVideoFragment mThis = this;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    // The arguments must not be null; a missing "userId" key gives 0.
    userId = bundle.getLong("userId");
  }

  @Override
  public BaseAdapter getAdapter() {
    return new BaseAdapter(getActivity()) {

      @Override
      public BaseViewHolder build(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // mThis passes the outer fragment into the anonymous adapter's rows.
        return new VideoItem(layoutInflater, viewGroup, mThis, presenter);
      }

    };
  }

  @Override
  public IBaseLceMvpPresenter<Video, IBaseLceMvpView<Video>> createPresenter() {
    return new BaseMvpLcePresenter<Video, IBaseLceMvpView<Video>>() {
      @Override
      public BasePageLoader<Video> createPageLoader(IBaseLceMvpView mvpView, Long id) {
        // The id argument is ignored; the list is fetched by the userId stored in onCreate.
        return new VideoPageLoader(mvpView, null, userId);
      }
    };
  }

  @Override
  public int getLayout() {
    return R.layout.default_content;
  }

  @Override
  public int getCategoryType() {
    // The music list returns 1 here, so the category value is what tells the two lists apart.
    return 4;
  }

}
