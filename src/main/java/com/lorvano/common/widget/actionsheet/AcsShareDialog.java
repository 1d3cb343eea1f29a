/*
 * Shows a share sheet whose five share buttons forward a ShareEnum target to the presenter and
 * whose cancel button closes it. instance() caches one dialog per FragmentManager. The view model
 * is held in three places that setVm keeps in step: the field, the arguments bundle restored in
 * onCreate, and the presenter built in createPresenter. A single ClickHandler serves all six
 * buttons.
 */
package com.lorvano.common.widget.actionsheet;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvano.R;
import com.lorvano.common.base.BaseDialogFragment;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.constant.ShareEnum;

/**
 * 作品分享
 */
public class AcsShareDialog<VM extends BaseVm> extends BaseDialogFragment<VM, AcsMoreDialogVPI.View, AcsMoreDialogVPI.Presenter<VM>> implements AcsMoreDialogVPI.View {

    private VM vm;
    private final FragmentManager fragmentManager;
    private static AcsShareDialog instance = null;
    /**
     * Shared by every button in initEvent; it tells them apart by view id.
     */
    private ClickHandler clickHandler = new ClickHandler();

    /**
     * No-arg constructor, used when the system recreates the fragment; fragmentManager stays null
     * here.
     */
    public AcsShareDialog() {
        this.fragmentManager = null;
    }

    public AcsShareDialog(FragmentManager fragmentManager, VM vm) {
        this.fragmentManager = fragmentManager;
        this.vm = vm;
        Bundle bundle = new Bundle();
        bundle.putSerializable("vm", vm);
        setArguments(bundle);
    }

    /**
     * Reuses one static dialog per screen. A later call there replaces only the view model;
     * another screen's FragmentManager gets a new dialog.
     */
    public static <VM extends BaseVm> AcsShareDialog instance(FragmentManager fragmentManager, VM vm) {
        if (instance == null || instance.fragmentManager != fragmentManager) {
            instance = new AcsShareDialog(fragmentManager, vm);
        } else {
            instance.setVm(vm);
        }
        return instance;
    }

    private void setVm(VM vm) {
        this.vm = vm;
        getArguments().putSerializable("vm", vm);
        // The presenter was built with the earlier view model in createPresenter, so it has to be
        // given the new one as well.
        getPresenter().setVm(vm);
    }

    /**
     * The item comes back from the arguments, also when the system recreates this sheet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so vm is already set before the base class's onCreate runs.
        vm = (VM) getArguments().getSerializable("vm");
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initEvent(inflater);
        return frView;
    }

    private void initEvent(LayoutInflater inflater) {
        frView.findViewById(R.id.btn_wechat_friend).setOnClickListener(clickHandler);
        frView.findViewById(R.id.btn_wechat_moment).setOnClickListener(clickHandler);
        frView.findViewById(R.id.btn_qq_friend).setOnClickListener(clickHandler);
        frView.findViewById(R.id.btn_qq_zone).setOnClickListener(clickHandler);
        frView.findViewById(R.id.btn_sina_weibo).setOnClickListener(clickHandler);
        frView.findViewById(R.id.btn_cancel).setOnClickListener(clickHandler);
    }

    @Override
    public AcsMoreDialogVPI.Presenter createPresenter() {
        // Receives vm as restored in onCreate; later changes reach the presenter only through
        // setVm.
        return new AcsMoreDialogP(vm);
    }

    @Override
    public void hide() {
        this.dismiss();
    }

    @Override
    public void show() {
        // Uses the manager given at construction; a dialog recreated through the no-arg
        // constructor has none.
        this.show(fragmentManager, "acsShareDialog");
    }

    @Override
    public int getLayout() {
        return R.layout.acs_share;
    }

    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Share buttons leave the sheet open, and only cancel calls hide(). An id that matches
            // none of the six does nothing.
            if (id == R.id.btn_wechat_friend) {
                presenter.share(ShareEnum.WECHAT_FRIEND);
            } else if (id == R.id.btn_wechat_moment) {
                presenter.share(ShareEnum.WECHAT_MOMENT);
            } else if (id == R.id.btn_qq_friend) {
                presenter.share(ShareEnum.QQ_FRIEND);
            } else if (id == R.id.btn_qq_zone) {
                presenter.share(ShareEnum.QQ_ZONE);
            }  else if (id == R.id.btn_sina_weibo) {
                presenter.share(ShareEnum.SINA_WEIBO);
            } else if (id == R.id.btn_cancel) {
                hide();
            }
        }
    }
}
