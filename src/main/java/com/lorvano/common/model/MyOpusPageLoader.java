/*
 * Fetches one page of a user's opus for a category straight from MyOpusApi, with nextPage and
 * perPage supplied by the base class.
 */
package com.lorvano.common.model;

import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.api.MyOpusApi;
import com.lorvano.common.model.vo.PageInfo;

/**
 * Load a user's opus page
 */
public class MyOpusPageLoader extends BasePageLoader {
	private Long userId;
	private final MyOpusApi myOpusApi;

	public MyOpusPageLoader(Long userId, IBaseLceMvpView baseMvpView, Long categoryId) {
		super(baseMvpView, categoryId);
		this.userId = userId;
		myOpusApi = new MyOpusApi(baseMvpView);
	}

	@Override
	public PageInfo loadData(boolean isRefresh) {
		return myOpusApi.getOpus(userId, categoryId, nextPage(), perPage());
	}
}
