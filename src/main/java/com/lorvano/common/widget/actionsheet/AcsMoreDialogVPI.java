/*
 * Contract between the action sheet fragments and their shared presenter. The view shows and hides
 * itself and supplies a FragmentManager for child sheets, and the presenter holds one action per
 * sheet button.
 */
package com.lorvano.common.widget.actionsheet;

import android.support.v4.app.FragmentManager;

import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.constant.ShareEnum;
import com.lorvano.common.model.model.Beat;

public interface AcsMoreDialogVPI {

    public interface View extends IBaseMvpView {
        void show();

        void hide();

        /**
         * The presenter uses this to open the report sheet.
         */
        FragmentManager getFragmentManager();
    }

    public interface Presenter<VM extends BaseVm> extends IBaseMvpPresenter<View> {
        void musician();

        void next();

        void download();

        void share(ShareEnum shareType);

        /**
         * The tapped view is passed so the presenter can redraw its icon once the request
         * finishes.
         */
        void like(android.view.View view,CallBack callBack);

        void copyLink();

        void deletePost();

        void report();

        void gobuy(Beat vm);

        /**
         * Replaces the item that every later action works on.
         */
        void setVm(VM vm);

        void deleteWorks();
    }

}
