/*
 * Bottom action sheet for a music item, with like, next, musician, share, download, report, delete
 * and cancel buttons. Every click goes through ClickHandler to a presenter made in
 * createPresenter: an AcsMoreDialogP whose next() tells the parentView to advance and then closes
 * the sheet. The item is held in the vm field and in the fragment arguments, and onCreate reads it
 * back before the view and like icon are set up. Create the sheet with instance() or the
 * three-argument constructor, then call show().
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
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.widget.button.AcsMoreButton;

public class AcsMusicMoreDialog<VM extends BaseVm> extends BaseDialogFragment<VM, AcsMoreDialogVPI.View, AcsMoreDialogVPI.Presenter<VM>> implements AcsMoreDialogVPI.View {

    private static AcsMusicMoreDialog instance;
    /**
     * One listener serves every button, and onClick tells them apart by view id.
     */
    private ClickHandler clickHandler = new ClickHandler();
    /**
     * Only the constructors set this, and show() hands it to the framework.
     */
    private final FragmentManager fragmentManager;
    private VM vm;

    /**
     * The system calls this when it recreates the fragment; the manager stays null and vm comes
     * back from the arguments in onCreate.
     */
    public AcsMusicMoreDialog() {
        this.fragmentManager = null;
    }

    public AcsMusicMoreDialog(FragmentManager fragmentManager, VM vm, IBaseMvpView parentView) {
        this.fragmentManager = fragmentManager;
        this.vm = vm;
        Bundle bundle = new Bundle();
        // The arguments bundle outlives recreation, so the item must be Serializable to be stored
        // here.
        bundle.putSerializable("vm", vm);
        setArguments(bundle);
        // parentView is inherited; the presenter's next() forwards to it.
        this.parentView = parentView;
    }

    public static <VM extends BaseVm> AcsMusicMoreDialog instance(FragmentManager fragmentManager, VM vm, IBaseMvpView parentView) {
        return new AcsMusicMoreDialog<>(fragmentManager, vm, parentView);
    }

    private void setVm(VM vm) {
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
        // The base call's return value is ignored. It fills frView, which initEvent reads and this
        // method returns, so it must run first.
        super.onCreateView(inflater, container, savedInstanceState);
        initEvent(inflater);
        return super.frView;
    }


    private void initEvent(final LayoutInflater inflater) {
        super.frView.findViewById(R.id.btn_like).setOnClickListener(this.clickHandler);
        // The icon shows the item's collection state when the sheet opens. Later changes are drawn
        // by the presenter's like().
        setLikeButton(super.frView.findViewById(R.id.btn_like));
        super.frView.findViewById(R.id.btn_next).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_musician).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_share_container).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_download).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_report).setOnClickListener(this.clickHandler);
        super.frView.findViewById(R.id.btn_delete).setOnClickListener(this.clickHandler);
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

    @Override
    public AcsMoreDialogVPI.Presenter createPresenter() {
        // Only next is overridden, so gobuy keeps the empty behavior of AcsMoreDialogP.
        return new AcsMoreDialogP<VM>(vm) {

            @Override
            public void next() {
                // Asks the parent screen to move on, then closes the sheet.
                AcsMusicMoreDialog.this.parentView.next();
                AcsMusicMoreDialog.this.hide();
            }
        };
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void show() {
        show(fragmentManager, "acsShareDialog");
    }

    @Override
    public int getLayout() {
        return R.layout.acs_music_more;
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any id not listed below falls through and does nothing.
            switch (v.getId()) {
                case R.id.btn_like:
                    getPresenter().like(v,likeCallBack);
                    break;
                case R.id.btn_next:
                    getPresenter().next();
                    break;
                case R.id.btn_musician:
                    getPresenter().musician();
                    break;
                case R.id.btn_download:
                    // The presenter downloads only when the item is a Music; any other type gets a
                    // toast.
                    getPresenter().download();
                    break;
                case R.id.btn_share_container:
                    // The share sheet is opened through this fragment's own getFragmentManager(),
                    // not the stored manager.
                    AcsShareDialog.instance(getFragmentManager(),vm).show();
                    break;
                case R.id.btn_report:
                    getPresenter().report();
                    break;
                case R.id.btn_delete:
                    // Deletion goes through deleteWorks, which checks ownership before asking for
                    // confirmation.
                    getPresenter().deleteWorks();
                    break;
                case R.id.btn_cancel:
                    hide();
                    break;
            }
        }
    }
}
