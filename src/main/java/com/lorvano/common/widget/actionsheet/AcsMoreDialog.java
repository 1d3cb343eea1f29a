/*
 * General action sheet for a BaseVm item. It has buttons for five share targets plus like, copy
 * link, delete post, report and cancel, and each click goes through ClickHandler to a plain
 * AcsMoreDialogP. The static instance() keeps one sheet per FragmentManager and, for a repeat
 * call, only swaps in the new item. The item lives in the vm field, the fragment arguments and the
 * presenter, and setVm updates all three together. onCreate reads the item back from the arguments
 * before the view is built and the like icon is set.
 */
package com.lorvano.common.widget.actionsheet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorvano.R;
import com.lorvano.common.base.BaseDialogFragment;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.constant.ShareEnum;
import com.lorvano.common.widget.button.AcsMoreButton;
import com.lorvano.common.widget.dialog.LoadingDialog;

public class AcsMoreDialog<VM extends BaseVm> extends BaseDialogFragment<VM, AcsMoreDialogVPI.View, AcsMoreDialogVPI.Presenter<VM>> implements AcsMoreDialogVPI.View {

    /**
     * Holds the sheet handed out by instance(); it is replaced whenever a different
     * FragmentManager asks.
     */
    private static AcsMoreDialog instance;
    /**
     * Built lazily by loadingDialog(), then reused.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * One listener serves every button, and onClick tells them apart by view id.
     */
    private ClickHandler clickHandler = new ClickHandler();
    /**
     * Only the two-argument constructor sets this. instance() compares it by reference to decide
     * whether the cached sheet can be reused.
     */
    private final FragmentManager fragmentManager;
    private VM vm;

    /**
     * The system calls this when it recreates the fragment; the manager stays null and vm comes
     * back from the arguments in onCreate.
     */
    public AcsMoreDialog() {
        this.fragmentManager = null;
    }

    public AcsMoreDialog(FragmentManager fragmentManager, VM vm) {
        this.fragmentManager = fragmentManager;
        this.vm = vm;
        Bundle bundle = new Bundle();
        // The arguments bundle outlives recreation, so the item must be Serializable to be stored
        // here.
        bundle.putSerializable("vm", vm);
        setArguments(bundle);
    }

    /**
     * One dialog is shared across calls on one screen; later calls there only swap the item
     * through setVm. Another screen's FragmentManager gets a new dialog.
     */
    public static <VM extends BaseVm> AcsMoreDialog instance(FragmentManager fragmentManager, VM vm) {
        // Example: the first call with manager A builds a sheet. A second call with A and a new
        // item reuses it through setVm. A call with manager B builds a new sheet and drops the one
        // for A.
        if (instance == null || instance.fragmentManager != fragmentManager)
            instance = new AcsMoreDialog(fragmentManager, vm);
        else
            instance.setVm(vm);
        return instance;
    }

    private void setVm(VM vm) {
        // All three copies of the item are updated together. Without the arguments write,
        // recreation would restore the old item; without the presenter call, clicks would act on
        // the old item.
        this.vm = vm;
        getArguments().putSerializable("vm", vm);
        getPresenter().setVm(vm);
    }

    /**
     * The item comes back from the arguments, also when the system recreates this sheet.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // This runs before super.onCreate, so the field is already set when the base class does
        // its own creation steps.
        vm = (VM) getArguments().getSerializable("vm");
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call's return value is ignored. It fills frView, which initEvent reads, so it
        // must come first.
        super.onCreateView(inflater, container, savedInstanceState);
        initEvent(inflater);
        return super.frView;
    }


    private void initEvent(final LayoutInflater inflater) {
        super.frView.findViewById(R.id.btn_wechat_friend).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_wechat_moment).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_qq_friend).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_qq_zone).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_sina_weibo).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_like).setOnClickListener(this.clickHandler);
        // The icon shows the item's collection state when the sheet opens. Later changes are drawn
        // by the presenter's like().
        setLikeButton(super.frView.findViewById(R.id.btn_like));
        super.frView.findViewById(R.id.btn_copy_link).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_delete_post).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_report).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_cancel).setOnClickListener(this.clickHandler);
    }

    private void setLikeButton(View btnLike) {
        // Example: if getIsCollections() is true the red heart is shown, otherwise the plain
        // heart. A Button gets the icon as its top compound drawable, an AcsMoreButton gets it
        // through setButtonFront, and any other view is left as it is.
        if (vm.getIsCollections()) {
            if (btnLike instanceof Button) {
                Drawable drawable = this.getContext().getResources().getDrawable(R.mipmap.ic_like_red2);
                // setCompoundDrawables draws using the drawable's bounds, which default to empty;
                // without this line the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((Button) btnLike).setCompoundDrawables(null, drawable, null, null);
            } else if (btnLike instanceof AcsMoreButton) {
                ((AcsMoreButton) btnLike).setButtonFront(R.mipmap.ic_like_red2);
            }

        } else {
            if (btnLike instanceof Button) {
                Drawable drawable = this.getContext().getResources().getDrawable(R.mipmap.ic_heart);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((Button) btnLike).setCompoundDrawables(null, drawable, null, null);
            } else if (btnLike instanceof AcsMoreButton) {
                ((AcsMoreButton) btnLike).setButtonFront(R.mipmap.ic_heart);
            }
        }
    }

    protected LoadingDialog loadingDialog(String message) {
        // The first call creates the dialog with the message. Later calls reuse the same dialog
        // and only change its text, so at most one exists per sheet.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this.getContext(), message);
        } else {
            mLoadingDialog.setMessage(message);
        }
        return mLoadingDialog;
    }

    @Override
    public AcsMoreDialogVPI.Presenter createPresenter() {
        // Uses the shared presenter as is, so next and gobuy do nothing for this sheet.
        return new AcsMoreDialogP<VM>(vm);
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void show() {
        show(fragmentManager, "acsDialog");
    }

    @Override
    public int getLayout() {
        return R.layout.acs_more;
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any id not listed below falls through and does nothing.
            switch (v.getId()) {
                case R.id.btn_wechat_friend:
                    // Each share button passes its own ShareEnum; the presenter shares the current
                    // item.
                    getPresenter().share(ShareEnum.WECHAT_FRIEND);
                    break;
                case R.id.btn_wechat_moment:
                    getPresenter().share(ShareEnum.WECHAT_MOMENT);
                    break;
                case R.id.btn_qq_friend:
                    getPresenter().share(ShareEnum.QQ_FRIEND);
                    break;
                case R.id.btn_qq_zone:
                    getPresenter().share(ShareEnum.QQ_ZONE);
                    break;
                case R.id.btn_sina_weibo:
                    getPresenter().share(ShareEnum.SINA_WEIBO);
                    break;
                case R.id.btn_like:
                    getPresenter().like(v, likeCallBack);
                    break;
                case R.id.btn_copy_link:
                    getPresenter().copyLink();
                    break;
                case R.id.btn_delete_post:
                    getPresenter().deletePost();
                    break;
                case R.id.btn_report:
                    getPresenter().report();
                    break;
                case R.id.btn_cancel:
                    hide();
                    break;
            }
        }
    }
}
