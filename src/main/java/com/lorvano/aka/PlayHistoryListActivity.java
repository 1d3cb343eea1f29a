/*
 * Shows the play history as a paged list of BaseVm items split under four top labels. Each row is
 * built as a deletable HistoryItem, and PlayHistoryPageLoader loads the pages. validateCategories
 * builds the label categories once, and they are passed to initTopLabel on the UI thread when the
 * presenter asks. Sticky EventBus strings bracket the screen's life: MUSIC_REDIRECT is posted in
 * onCreate, and MUSIC_PLAYING in onDestroy after this activity's music window views are removed.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lib.music.player.lib.manager.MusicWindowManager;
import com.lorvano.common.base.AdapterLceActivity;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.PlayHistoryPageLoader;
import com.lorvano.common.model.constant.CategoryType;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.widget.item.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayHistoryListActivity extends AdapterLceActivity<BaseVm> {
	private String[] btnLabels = new String[]{"音乐", "伴奏", "文章", "视频"};
	protected ArrayList<Category> categories = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		validateCategories();

		// Posted as sticky, so EventBus keeps the event and also delivers it to subscribers that
		// register after this call.
		EventBus.getDefault().postSticky("MUSIC_REDIRECT");
	}

	/**
	 * Fills only an empty list: the four labels become categories with ids 0 to 3, all typed
	 * VIDEO.
	 */
	private void validateCategories() {
		if (categories.size() == 0) {
			for (int i = 0; i < btnLabels.length; i++) {
				Category c = new Category();
				c.setId((long) i);
				c.setType(CategoryType.VIDEO);
				c.setName(btnLabels[i]);
				categories.add(c);
			}
		}
	}

	@Override
	public BaseAdapter getAdapter() {
		BaseAdapter adapter = new BaseAdapter(getContext()) {
			@Override
			public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {

				// The row receives the activity and its presenter so it can act on its item
				// itself. setDeletable(true) turns on deleting for history rows, whereas
				// RedHeartListActivity sets a like callback instead.
				return new HistoryItem(inflater, parent, mThis, presenter).setDeletable(true);
			}
		};
		return adapter;
	}

	@Override
	protected String getTopTitle() {
		return "播放历史";
	}

	public List<Category> categories() {
		validateCategories();
		return categories;
	}

	@Override
	public BaseMvpLcePresenter<BaseVm, IBaseLceMvpView<BaseVm>> createPresenter() {
		BaseMvpLcePresenter<BaseVm, IBaseLceMvpView<BaseVm>> presenter = new BaseMvpLcePresenter<BaseVm, IBaseLceMvpView<BaseVm>>() {
			@Override
			public BasePageLoader createPageLoader(IBaseLceMvpView iBaseLceMvpView, Long categoryId) {
				return new PlayHistoryPageLoader(iBaseLceMvpView, categoryId);
			}

			@Override
			public void loadTopLabelData(int i) {
				runOnUiThread(v -> {
					validateCategories();
					mThis.initTopLabel(categories());
				});
			}
		};
		return presenter;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MusicWindowManager.getInstance().removeAllWindowView(mThis);
		EventBus.getDefault().postSticky("MUSIC_PLAYING");
	}

}
