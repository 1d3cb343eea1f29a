/*
 * Shows a pay-way sheet with two check boxes and a submit button, and hands the chosen code back
 * through EventListener. The code given to the constructor preselects a box in initEvent. Each box
 * click flips the other box and rewrites payWay, so after any click the value reported on submit
 * matches the box left checked. Submit dismisses the sheet before it calls the listener.
 */
package com.lorvano.common.widget.actionsheet;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.lorvano.R;
import com.lorvano.common.base.BaseDialogFragment;
import com.lorvano.common.base.BaseVm;

public class AcsPaywayDialog<VM extends BaseVm> extends BaseDialogFragment<VM, AcsMoreDialogVPI.View, AcsMoreDialogVPI.Presenter<VM>> implements AcsMoreDialogVPI.View {

    private final FragmentManager fragmentManager;
    private final EventListener eventListener;
    private CheckBox mAlipay;
    private CheckBox mWx;
    private Button mSubmit;

    private BaseVm vm;

    private String payWay = null;//7支付宝，5微信

    public AcsPaywayDialog(FragmentManager fragmentManager, String payWay, EventListener eventListener) {
        this.fragmentManager = fragmentManager;
        this.payWay = payWay;
        this.eventListener = eventListener;
    }

    /**
     * Each call builds a new dialog; unlike the report and share sheets, nothing is cached between
     * calls.
     */
    public static <VM extends BaseVm> AcsPaywayDialog instance(FragmentManager fragmentManager, String payWay, EventListener eventListener) {
        return new AcsPaywayDialog<VM>(fragmentManager, payWay, eventListener);
    }

    public interface EventListener {
        void statusComplete(String payWay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initEvent(inflater);
        return frView;
    }

    private void initEvent(LayoutInflater inflater) {
        mAlipay = frView.findViewById(R.id.check_ali);
        mAlipay.setOnClickListener(v -> {
            // Keeps the two boxes mutually exclusive; payWay follows the box left checked.
            mWx.setChecked(!mAlipay.isChecked());
            payWay = mAlipay.isChecked() ? "7" : "5";
        });

        mWx = frView.findViewById(R.id.check_wx);
        // Mirrors the mAlipay handler: unchecking mWx checks mAlipay and sets payWay to "7", while
        // a click that leaves mWx checked sets "5".
        mWx.setOnClickListener(v -> {
            mAlipay.setChecked(!mWx.isChecked());
            payWay = mWx.isChecked() ? "5" : "7";
        });

        mSubmit = frView.findViewById(R.id.btn_submit);
        mSubmit.setOnClickListener(v -> {
            // The listener gets payWay as it stood at the click, so a null or unknown starting
            // code that no box click replaced is passed on unchanged.
            hide();
            if (eventListener != null) {
                eventListener.statusComplete(payWay);
            }
        });

        // Runs after both listeners are set; setChecked does not fire click listeners, so
        // preselecting a box leaves payWay untouched. Any code other than "7" or "5" leaves both
        // boxes unchecked.
        if (payWay != null) {
            if ("7".equals(payWay)) {
                mAlipay.setChecked(true);
            } else {
                if ("5".equals(payWay)) {
                    mWx.setChecked(true);
                }
            }
        }
    }

    @Override
    public AcsMoreDialogVPI.Presenter createPresenter() {
        return new AcsMoreDialogP(this.vm);
    }

    @Override
    public void hide() {
        this.dismiss();
    }

    @Override
    public void show() {
        this.show(fragmentManager, "acsPaywayDialog");
    }

    @Override
    public int getLayout() {
        return R.layout.asc_payway;
    }
}
