/*
 * Shows the user's liked items as a paged list of BaseVm entries grouped under four top labels,
 * loaded through CollectionsPageLoader. Rows are HistoryItem views whose like callback reloads the
 * list after a successful change. validateCategories builds the label categories once, and they
 * are passed to initTopLabel on the UI thread. onDestroy clears this activity's music window views
 * and then posts a sticky MUSIC_PLAYING event.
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
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.CollectionsPageLoader;
import com.lorvano.common.model.constant.CategoryType;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.widget.item.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedHeartListActivity extends AdapterLceActivity<BaseVm> {
	private String[] btnLabels = new String[]{"音乐", "伴奏", "文章", "视频"};
	protected ArrayList<Category> categories = new ArrayList<>();

	@Override
	protected String getTopTitle() {
		return "喜欢";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		validateCategories();
	}

	/**
	 * Adds categories only when the list is empty, so the calls from onCreate, categories() and
	 * loadTopLabelData build ids 0 to 3, all typed VIDEO, only once.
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

				return new HistoryItem(inflater, parent, mThis, presenter)
						.setLikeCallback(new IBaseMvpPresenter.CallBack() {
							@Override
							public void callback(boolean success, String msg, String message) {
								// A failed like change does nothing here, so the rows on screen
								// stay as they were. On success, loadData(true) fetches the data
								// again so the rows match the new like state.
								if (success) {
									loadData(true);
								}
							}
						});
			}
		};
		return adapter;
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
				return new CollectionsPageLoader(iBaseLceMvpView, categoryId);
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
		// Window views are removed after super.onDestroy, and the sticky MUSIC_PLAYING event stays
		// in EventBus for subscribers that register later.
		MusicWindowManager.getInstance().removeAllWindowView(mThis);
		EventBus.getDefault().postSticky("MUSIC_PLAYING");
	}

}
