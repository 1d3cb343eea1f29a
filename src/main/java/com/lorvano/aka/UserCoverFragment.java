/*
 * Shows one cover picture whose URL travels in the fragment's arguments. The one-argument
 * constructor stores the URL under "userCoverUrl". Once the view exists, onViewCreated calls
 * fetchData, which reads the URL back and loads it into the bound image. The platform recreates
 * fragments through the no-argument constructor and restores their arguments.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseFragment;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.widget.button.RoundImageView;

public class UserCoverFragment extends BaseFragment {


    @BindView(R.id.img_background_cover)
    RoundImageView mImgBackgroundCover;

    public UserCoverFragment() {
    }

    public UserCoverFragment(String userCoverUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("userCoverUrl", userCoverUrl);
        // Kept in arguments rather than in a field so the URL survives recreation through the
        // empty constructor.
        setArguments(bundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads as soon as the bound view is available.
        fetchData();
    }

    @Override
    public void fetchData() {
        mImgBackgroundCover.loadSrc(getArguments().getString("userCoverUrl"));
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_cover;
    }
}
