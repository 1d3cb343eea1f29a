/*
 * Contract between the report sheet and its presenter: the view can be shown and hidden, and the
 * presenter lists Report entries and submits one for a view model.
 */
package com.lorvano.common.widget.actionsheet;

import com.lorvano.common.base.BaseVm;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Report;

import java.util.List;

public interface AcsReportDialogVPI {

    interface View extends IBaseMvpView {

        void hide();

        void show();
    }

    interface Presenter<V extends AcsReportDialogVPI.View> extends IBaseMvpPresenter<AcsReportDialogVPI.View> {

        <VM extends BaseVm> void report(VM vm, Long reportId);

        List<Report> getReports();
    }
}
