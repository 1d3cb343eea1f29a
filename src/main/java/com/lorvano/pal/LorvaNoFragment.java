/*
 * Shows a paged list of Music items in the shared adapter-backed load/content/error fragment. Its
 * presenter builds a MusicPageLoader for the requested category with no user filter, and each row
 * is a MusicItem wired back to this fragment and its presenter. It asks for all categories with
 * category type 1, and shows one fixed message for every load error, whatever the exception or
 * refresh mode.
 */
package com.lorvano.pal;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.MusicPageLoader;
import com.lorvano.common.model.model.Music;

public class LorvaNoFragment extends AdapterLceFragment<Music> {
    LorvaNoFragment mThis = this;

    @Override
    public MusicAdapter getAdapter() {
        return new MusicAdapter(getActivity(), mThis, presenter);
    }

    @Override
    public IBaseLceMvpPresenter<Music, IBaseLceMvpView<Music>> createPresenter() {
        return new BaseMvpLcePresenter<Music, IBaseLceMvpView<Music>>() {
            @Override
            public BasePageLoader<Music> createPageLoader(IBaseLceMvpView view, Long categoryId) {
                // The null third argument leaves the loader without a user filter, unlike
                // MusicActivity, which passes a userId from its launch parameters.
                return new MusicPageLoader(view, categoryId, null);
            }
        };
    }

    @Override
    protected boolean isCategoryAll() {
        return true;
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        return "Homie这里没有音乐哦~";
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pal_music;
    }

    @Override
    public int getCategoryType() {
        return 1;
    }
}
