/*
 * Presenter for the report sheet: getReports loads the list from commonApi, and report asks the
 * view for confirmation before it saves a report in the background.
 */
package com.lorvano.common.widget.actionsheet;

import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.model.model.Report;

import java.util.List;

public class AcsReportDialogP extends BaseMvpPresenter<AcsReportDialogVPI.View> implements AcsReportDialogVPI.Presenter<AcsReportDialogVPI.View> {

    public AcsReportDialogP() {
    }

    @Override
    public <VM extends BaseVm> void report(VM vm, Long reportId) {
        // Does nothing without an attached view; after the prompt's button, the save runs on a
        // background thread and its boolean result picks which toast the view shows.
        ifViewAttached((view) -> {
            view.prompt("确定提交举报吗？", (button) -> {
                runOnBackThread(() -> {
                    validateCommonApi();
                    if (commonApi.saveReport(vm, reportId)) {
                        view.toast("举报完成等待工作人员核实");
                    } else {
                        view.toast("举报失败");
                    }
                });
            });
        });
    }

    @Override
    public List<Report> getReports() {

        // Runs the API call on the calling thread; AcsReportDialog calls this from a background
        // thread.
        validateCommonApi();
        return commonApi.getReports();
    }
}
