/*
 * Bottom action sheet for a beat item, with like, next, musician, share, buy, report, delete and
 * cancel buttons. Every click goes through ClickHandler to a presenter built in createPresenter.
 * That presenter is an AcsMoreDialogP subclass: it sends next() to the parentView passed in at
 * construction and opens the detail screen for buy. The item is held both in the vm field and in
 * the fragment arguments, and onCreate reads it back from the arguments. Create the sheet with
 * instance() or the three-argument constructor, then call show().
 */
package com.lorvano.common.widget.actionsheet;

import android.content.Intent;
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
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.widget.button.AcsMoreButton;
import com.lorvano.purchaser.BeatDetailActivity;

public class AcsBeatMoreDialog<VM extends BaseVm> extends BaseDialogFragment<VM, AcsMoreDialogVPI.View, AcsMoreDialogVPI.Presenter<VM>> implements AcsMoreDialogVPI.View {

    private static AcsBeatMoreDialog instance;
    /**
     * One listener serves every button, and onClick tells them apart by view id.
     */
    private ClickHandler clickHandler = new ClickHandler();
    /**
     * Only the constructors set this, and show() hands it to the framework, so a sheet built with
     * the no-argument constructor has no manager to show itself in.
     */
    private final FragmentManager fragmentManager;
    private VM vm;

    /**
     * The system calls this no-argument constructor when it recreates the fragment; the manager
     * stays null and vm is read back from the arguments in onCreate.
     */
    public AcsBeatMoreDialog() {
        this.fragmentManager = null;
    }

    public AcsBeatMoreDialog(FragmentManager fragmentManager, VM vm, IBaseMvpView parentView) {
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

    public static <VM extends BaseVm> AcsBeatMoreDialog instance(FragmentManager fragmentManager, VM vm, IBaseMvpView parentView) {
        return new AcsBeatMoreDialog<>(fragmentManager, vm, parentView);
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
        super.frView.findViewById(R.id.btn_buy).setOnClickListener(this.clickHandler);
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

        // Subclasses the shared presenter to fill in next and gobuy, which are empty in
        // AcsMoreDialogP.
        return new AcsMoreDialogP<VM>(vm) {

            @Override
            public void next() {
                // Asks the parent screen to move on, then closes the sheet.
                AcsBeatMoreDialog.this.parentView.next();
                AcsBeatMoreDialog.this.hide();
            }

            @Override
            public void gobuy(Beat vm) {
                // Opens the detail screen with the item under the "beat" extra. The sheet is not
                // dismissed here.
                Intent intent = new Intent(getContext(), BeatDetailActivity.class);
                intent.putExtra("beat", vm);
                AcsBeatMoreDialog.this.startActivity(intent);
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
        return R.layout.acs_beat_more;
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any id not listed below falls through and does nothing.
            switch (v.getId()) {
                case R.id.btn_like:
                    getPresenter().like(v, likeCallBack);
                    break;
                case R.id.btn_next:
                    getPresenter().next();
                    break;
                case R.id.btn_musician:
                    getPresenter().musician();
                    break;
                case R.id.btn_share_container:
                    // The share sheet is opened through this fragment's own getFragmentManager(),
                    // not the stored manager.
                    AcsShareDialog.instance(getFragmentManager(),vm).show();
                    break;
                case R.id.btn_report:
                    getPresenter().report();
                    break;
                case R.id.btn_buy:
                    // The cast needs vm to be a Beat; any other BaseVm throws ClassCastException
                    // here.
                    getPresenter().gobuy((Beat) vm);
                    break;
                case R.id.btn_delete:
                    getPresenter().deleteWorks();
                    break;
                case R.id.btn_cancel:
                    hide();
                    break;
            }
        }
    }
}
