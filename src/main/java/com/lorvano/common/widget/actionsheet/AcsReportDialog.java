/*
 * Shows a report sheet that lists Report entries from the presenter and submits the tapped one for
 * the current view model. instance() caches one dialog per FragmentManager, and the view model
 * travels in the arguments bundle so that onCreate can restore it. Once the view exists, initEvent
 * fetches the list on a background thread, then builds the adapter and click handler on the UI
 * thread. Tapping a row hands the report id to the presenter, whose confirm prompt does the save,
 * and closes the sheet.
 */
package com.lorvano.common.widget.actionsheet;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.BaseDialogFragment;
import com.lorvano.common.base.BaseVm;
import com.lorvano.common.model.model.Report;

import java.util.List;

public class AcsReportDialog<VM extends BaseVm> extends BaseDialogFragment<VM, AcsReportDialogVPI.View, AcsReportDialogVPI.Presenter<AcsReportDialogVPI.View>> implements AcsReportDialogVPI.View {
    VM vm;
    private final FragmentManager fragmentManager;

    private static AcsReportDialog instance = null;
    private BaseAdapter adapter;

    /**
     * No-arg constructor, used when the system recreates the fragment; it has no manager, so
     * show() works only on dialogs built through instance().
     */
    public AcsReportDialog() {
        this.fragmentManager = null;
    }

    public AcsReportDialog(FragmentManager fragmentManager, VM vm) {
        this.fragmentManager = fragmentManager;
        this.vm = vm;
        Bundle bundle = new Bundle();
        bundle.putSerializable("vm", vm);
        setArguments(bundle);
    }

    public static <VM extends BaseVm> AcsReportDialog instance(FragmentManager fragmentManager, VM vm) {
        // A new dialog is made when none exists or the caller passes a different FragmentManager;
        // otherwise the cached one only gets the new view model, so two calls from the same screen
        // return the same object.
        if (instance == null || instance.fragmentManager != fragmentManager) {
            instance = new AcsReportDialog(fragmentManager, vm);
        } else {
            instance.setVm(vm);
        }
        return instance;
    }

    private void setVm(VM vm) {
        this.vm = vm;
        // Writing into the existing arguments keeps the restore in onCreate in step with the new
        // view model.
        getArguments().putSerializable("vm", vm);
    }

    /**
     * The item comes back from the arguments, also when the system recreates this sheet.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so vm is already set while the base class runs.
        vm = (VM) getArguments().getSerializable("vm");
        super.onCreate(savedInstanceState);
    }

    @Override
    public AcsReportDialogVPI.Presenter<AcsReportDialogVPI.View> createPresenter() {
        return new AcsReportDialogP();
    }

    private String[] reportValues = null;


    @Override
    public void hide() {
        this.dismiss();
    }

    @Override
    public void show() {
        this.show(fragmentManager, "ascReport");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        reportValues = this.getActivity().getResources().getStringArray(R.array.report_values);
        return frView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached by now, so the report list's background fetch can use it.
        initEvent(getLayoutInflater());
    }

    private void initEvent(LayoutInflater inflater) {
        ((Button) frView.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        ListView view = (ListView) frView.findViewById(R.id.ac_ls);
        // The list comes from a blocking presenter call, so it is fetched off the UI thread; the
        // adapter and listener are set inside runOnUiThread because Android views may only be
        // touched from the UI thread.
        this.runOnBackThread(() -> {
            List<Report> reports = presenter.getReports();
            this.runOnUiThread(() -> {
                adapter = new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return reports.size();
                    }

                    @Override
                    public Report getItem(int position) {
                        return reports.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return getItem(position).getId();
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        Report report = getItem(position);

                        // A row is inflated fresh on every call; convertView is ignored.
                        View reportView = AcsReportDialog.this.getLayoutInflater().inflate(R.layout.asc_report_it, null);

                        TextView txt = (TextView) reportView.findViewById(R.id.txt_report);
                        txt.setText(report.getValue());
                        txt.setTag(report);
                        return reportView;
                    }
                };
                view.setAdapter(adapter);

                view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Report report = (Report) view.getTag();
                        // report() only asks for confirmation and then saves in the background, so
                        // the sheet hides right away whatever the outcome.
                        presenter.report(vm, report.getId());
                        hide();
                    }
                });
            });
        });
    }

    @Override
    public int getLayout() {
        return R.layout.acs_report;
    }
}
