/*
 * Lists one user's beats. onCreate reads the user id from the arguments, the presenter's page
 * loader fetches that user's beats, and BeatAdapter renders the rows with this fragment and the
 * presenter. A row's more-actions request opens AcsBeatMoreDialog, and a failed load shows a fixed
 * message instead of the error text.
 */
package com.lorvano.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvano.R;
import com.lorvano.beat.BeatAdapter;
import com.lorvano.common.base.AdapterLceFragment;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.BeatPageLoader;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.widget.actionsheet.AcsBeatMoreDialog;

public class UserBeatFragment extends AdapterLceFragment<Beat> {
    UserBeatFragment mThis = this;
    /**
     * Boxed, but it is filled from getLong, so after onCreate it is never null; a missing key
     * gives 0.
     */
    private Long userId;

    @Override
    public BeatAdapter getAdapter() {
        return new BeatAdapter(getActivity(), mThis, presenter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getLong("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing to the parent's view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public <VM extends BaseVm> void showMusicMoreActionSheet(VM music, IBaseMvpPresenter.CallBack callBack) {
        // Opens the dialog for the given item through this fragment's own manager, with this
        // fragment as host.
        AcsBeatMoreDialog.instance(getFragmentManager(), music, mThis).show();
    }

    @Override
    public int getCategoryType() {
        return 2;
    }

    @Override
    public int getLayout() {
        return R.layout.default_content;
    }

    @Override
    public IBaseLceMvpPresenter<Beat, IBaseLceMvpView<Beat>> createPresenter() {
        return new BaseMvpLcePresenter() {
            @Override
            public BasePageLoader createPageLoader(IBaseLceMvpView mvpView, final Long categoryId) {
                // Passes null for categoryId and selects beats by the userId read in onCreate.
                return new BeatPageLoader(mvpView, null, userId);
            }
        };
    }

    @Override
    protected String getErrorMessage(Throwable e, boolean pullToRefresh) {
        // Every load error, whatever e and pullToRefresh are, shows the same message.
        return "Homie这里没有音乐哦~";
    }
}
