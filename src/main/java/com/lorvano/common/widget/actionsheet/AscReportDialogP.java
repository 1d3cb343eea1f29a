package com.lorvano.common.widget.actionsheet;

import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.model.model.Report;

import java.util.List;

/**
 * Shows a confirmation prompt first, then saves the report on a background thread and tells the
 * user the result with a toast.
 */
public class AscReportDialogP extends BaseMvpPresenter<AscReportDialogVPI.View> implements AscReportDialogVPI.Presenter<AscReportDialogVPI.View> {

    public AscReportDialogP() {
    }

    @Override
    public <VM extends BaseVm> void report(VM vm, Long reportId) {
        ifViewAttached((view) -> {
            // Nothing is sent until the user confirms the prompt.
            view.prompt("确定提交举报吗？", (nullView) -> {
                runOnBackThread(() -> {
                    // Called before each commonApi use so the API object is ready before the call.
                    validateCommonApi();
                    boolean result = commonApi.saveReport(vm, reportId);
                    if (result) {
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

        // Runs the API call on the calling thread; AscReportDialog calls this from a background
        // thread.
        validateCommonApi();
        List<Report> reports = commonApi.getReports();
        return reports;
    }
}
