/*
 * Presenter shared by the action sheets; it acts on one BaseVm item that setVm can replace. like()
 * calls the collection API on a background task, flips the item's flag and redraws the tapped
 * button on the UI thread if a view is still attached. The other actions open screens or dialogs,
 * copy the share link, download music, or delete the item after a confirm prompt and an owner
 * check. attachView must run before like(), because it builds the API client.
 */
package com.lorvano.common.widget.actionsheet;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.lorvano.R;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.constant.ShareEnum;
import com.lorvano.common.model.api.CommonApi;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Music;
import com.lorvano.common.utils.ClipUtils;
import com.lorvano.common.utils.DownloadUtil;
import com.lorvano.common.utils.ShareUtils;
import com.lorvano.common.utils.ToastUtil;
import com.lorvano.common.widget.button.AcsMoreButton;
import com.lorvano.user.UserDetailActivity;

public class AcsMoreDialogP<VM extends BaseVm> extends BaseMvpPresenter<AcsMoreDialogVPI.View> implements AcsMoreDialogVPI.Presenter<VM> {

    /**
     * Null until attachView runs.
     */
    CommonApi likeApi = null;
    private VM vm;

    public AcsMoreDialogP(VM vm) {
        this.vm = vm;
    }

    @Override
    public void attachView(AcsMoreDialogVPI.View view) {
        super.attachView(view);
        // The API client is built only when a view attaches. like() reads likeApi, so it
        // depends on attachView having run first.
        likeApi = new CommonApi(view);
    }

    @Override
    public void share(final ShareEnum shareEnum) {
        // Hands the current item and the chosen target to the base presenter's share.
        super.share(vm, shareEnum);
    }

    @Override
    public void like(View view, final IBaseMvpPresenter.CallBack callBack) {

        runOnBackThread(() -> {
            // The API gets the item's current flag, and only a true result changes local state.
            // Example: a false flag and a true result set the flag to true, and the button turns
            // red.
            if (likeApi.collection(vm.getType(), vm.getId(), vm.getIsCollections())) {
                // Flipping the flag before the UI step means the icon branch below reads the new
                // state.
                vm.setIsCollections(!vm.getIsCollections());
                // The icon is redrawn only if a view is still attached; the callback below runs
                // either way.
                ifViewAttached(_view -> {
                    _view.runOnUiThread(() -> {
                        if (vm.getIsCollections()) {
                            if (view instanceof Button) {
                                Drawable drawable = _view.getContext().getResources().getDrawable(R.mipmap.ic_like_red2);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                ((Button) view).setCompoundDrawables(null, drawable, null, null);
                            } else if (view instanceof AcsMoreButton) {
                                ((AcsMoreButton) view).setButtonFront(R.mipmap.ic_like_red2);
                            }

                        } else {
                            if (view instanceof Button) {
                                Drawable drawable = _view.getContext().getResources().getDrawable(R.mipmap.ic_heart);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                ((Button) view).setCompoundDrawables(null, drawable, null, null);
                            } else if (view instanceof AcsMoreButton) {
                                ((AcsMoreButton) view).setButtonFront(R.mipmap.ic_heart);
                            }
                        }
                    });
                });
                // A null callback is allowed. Success and failure both report the "LIKE" tag, from
                // within the background task.
                if (callBack != null) {
                    callBack.callback(true, "收藏成功", "LIKE");
                }
            } else if (callBack != null) {
                callBack.callback(false, "收藏失败", "LIKE");
            }
        });
    }

    @Override
    public void next() {

    }

    @Override
    public void download() {
        // Only Music items are downloaded; any other item type gets a toast.
        if (vm instanceof Music) {
            DownloadUtil.download((Music) vm);
        } else {
            toast("不支持下载");
        }
    }

    @Override
    public void musician() {
        // Does nothing if no view is attached; otherwise opens the user screen with the item's
        // userId.
        ifViewAttached(_view -> {
            Intent intent = new Intent();
            intent.putExtra("userId", vm.getUserId());
            intent.setClass(_view.getContext(), UserDetailActivity.class);
            _view.getContext().startActivity(intent);
        });

    }

    @Override
    public void copyLink() {
        // Copies the URL that a share of the item sends.
        ClipUtils.copy(ShareUtils.getParams(vm).getUrl());
        ToastUtil.toast("复制成功");
    }

    @Override
    public void deletePost() {
        // Asks for confirmation first and checks ownership only after the user agrees. A non-owner
        // still sees the prompt, then a toast.
        ifViewAttached(_view -> _view.prompt("确定删除吗？", view -> {
            if (lgUser.getId().equals(vm.getUserId())) {
                runOnBackThread(() -> {
                    if (commonApi.delete(vm)) {
                        toast("删除成功");
                    }
                });
            } else {
                toast("您无没有删除权限");
            }
        }));
    }

    @Override
    public void report() {

        // The report sheet goes on the view's FragmentManager, which is why the View interface
        // exposes getFragmentManager.
        runOnUiThread(_view -> AcsReportDialog.instance(_view.getFragmentManager(), vm).show());
    }

    @Override
    public void gobuy(Beat vm) {

    }

    @Override
    public void setVm(VM vm) {
        this.vm = vm;
    }

    @Override
    public void deleteWorks() {
        ifViewAttached(_view -> {
            // The owner check runs before any prompt, unlike deletePost, so a non-owner never sees
            // the confirm dialog.
            if (_view.getLoginUser().getId().equals(vm.getUserId())) {
                _view.prompt("确定删除吗？", view -> runOnBackThread(() -> {
                    if (commonApi.delete(vm)) {
                        toast("删除成功");
                    }
                }));
            } else {
                toast("您没有删除权限");
            }
        });
    }


}
