/*
 * Shows and edits one purchaser's real-name certification: name, ID number, and the uploaded front
 * and back ID-card images. onCreate takes a Certification from the launching intent. With none,
 * the form stays editable and the presenter is asked for a certification on a background thread.
 * Once storage permissions are granted, initView fills the form and wires its listeners, and
 * initEditable sets the enabled state. Picking an image uploads it and keeps the returned address,
 * text watchers copy edits into pCertification, and Save validates, submits through the presenter,
 * stores the certification locally and returns it as the activity result.
 */
package com.lorvano.purchaser;

import com.lorvano.common.utils.db.PurchaserSqlUtil;
import com.lorvano.common.utils.http.HttpConfig;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.exception.BaseException;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.presenter.BuyDetailPresenter;
import com.lorvano.common.utils.StringUtils;
import com.lorvano.common.utils.http.PalHttpClient;
import com.lorvano.common.widget.button.RoundImageView;

import java.io.File;

import okhttp3.Response;

public class PurchaserActivity extends BaseActivity<IBaseMvpView, BuyDetailPresenter> {

    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_idnumber)
    EditText mEtIdNumber;
    @BindView(R.id.btn_select_front)
    ImageButton mBtnSelectFront;
    @BindView(R.id.btn_select_back)
    ImageButton mBtnSelectBack;
    @BindView(R.id.img_idcard_front)
    RoundImageView mImgIdcardFront;
    @BindView(R.id.img_idcard_back)
    RoundImageView mImgIdcardBack;
    @BindView(R.id.btn_save)
    Button mBtnSave;

    /**
     * True only when no certification arrived in the intent. It is set once in onCreate and never
     * changed, so a certification passed in opens the form read-only.
     */
    private boolean isEditable = true;
    private String pName;
    private String pIdNumber;
    /**
     * pFrontUrl and pBackUrl hold the server addresses of the two ID-card images, first from the
     * certification and then from each upload's response. Save requires both to be non-blank.
     */
    String pFrontUrl;
    String pBackUrl;
    /**
     * The certification being edited. Upload callbacks and text watchers write into it, and it is
     * what gets persisted and returned on a successful save, so it must be non-null before any
     * listener fires; initView ensures that.
     */
    Certification pCertification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no extras, getExtras() returns null and this line throws. The catch swallows
            // the exception and the defaults stand: no certification and an editable form.
            pCertification = (Certification) getIntent().getExtras().get("certification");
            isEditable = (pCertification == null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initView and initEditable run only after both storage permissions are granted.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (pCertification == null) {
                            // The presenter lookup runs off the UI thread, and the view work is
                            // posted back with runOnUiThread because views may only be touched on
                            // the main thread. isEditable is already true here, so a certification
                            // found this way still loads into an editable form.
                            runOnBackThread(() -> {
                                pCertification = ((BuyDetailPresenter) presenter).getCertification();
                                runOnUiThread(() -> {
                                    initView();
                                    initEditable();
                                });
                            });
                        } else {
                            initView();
                            initEditable();
                        }
                    }
                });
    }

    /**
     * Enables or disables every input, both image pickers and Save together. In read-only mode
     * Save is also hidden, so there is no way to submit.
     */
    private void initEditable() {
        mEtName.setEnabled(isEditable);
        mEtIdNumber.setEnabled(isEditable);
        mBtnSelectFront.setEnabled(isEditable);
        mBtnSelectBack.setEnabled(isEditable);
        mImgIdcardFront.setEnabled(isEditable);
        mImgIdcardBack.setEnabled(isEditable);
        mBtnSave.setEnabled(isEditable);
        if (!isEditable) {
            mBtnSave.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_purchaser;
    }

    @Override
    protected String getTopTitle() {
        return "实名认证";
    }

    @Override
    public BuyDetailPresenter createPresenter() {
        return new BuyDetailPresenter();
    }

    /**
     * Falls back to an empty Certification so the watchers and upload callbacks below always have
     * an object to write into.
     */
    private void initView() {
        if (pCertification == null) {
            pCertification = new Certification();
        }
        pBackUrl = pCertification.getIdCardBackUrl();
        pFrontUrl = pCertification.getIdCardFrontUrl();
        pName = pCertification.getUserName();
        pIdNumber = pCertification.getIdNumber();
        // An image view is made visible only for a non-blank address; otherwise it keeps the
        // visibility the layout gives it.
        if (!StringUtils.isBlank(pBackUrl)) {
            mImgIdcardBack.setVisibility(View.VISIBLE);
            mImgIdcardBack.loadSrc(pBackUrl);
        }
        if (!StringUtils.isBlank(pFrontUrl)) {
            mImgIdcardFront.setVisibility(View.VISIBLE);
            mImgIdcardFront.loadSrc(pFrontUrl);
        }
        // The text is set before the watchers are attached below, so this initial fill does not
        // echo back into pCertification.
        mEtName.setText(pName);
        mEtIdNumber.setText(pIdNumber);
        // The lambda's pBackUrl is the local path from the picker and shadows the field, which is
        // why the callback writes through PurchaserActivity.this.
        mBtnSelectBack.setOnClickListener(v -> selectPicture("selectBack", false, pBackUrl -> {
            // The local file is uploaded; the field takes only the address the upload returns, so
            // the local path is never checked or submitted as the image.
            commonFn
                    .http(mThis)
                    .uploadPicture(HttpConfig.BASE_URL, new File(pBackUrl),
                            new PalHttpClient.Call() {
                        @Override
                        public void response(Response response, Object... responses) {
                            try {
                                // The first response value is taken as the uploaded image's
                                // address. The field is set directly here, while the image view
                                // and pCertification are updated on the UI thread.
                                PurchaserActivity.this.pBackUrl = (String) responses[0];
                                runOnUiThread(() -> {
                                    mImgIdcardBack.setVisibility(View.VISIBLE);
                                    mImgIdcardBack.loadSrc(PurchaserActivity.this.pBackUrl);
                                    pCertification.setIdCardBackUrl(PurchaserActivity.this.pBackUrl);
                                });
                            } catch (BaseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }));
        // Tapping the back image itself repeats the back-button flow, so either control replaces
        // the back image.
        mImgIdcardBack.setOnClickListener(v -> selectPicture("selectBack", false, pBackUrl -> {
            commonFn
                    .http(mThis)
                    .uploadPicture(HttpConfig.BASE_URL, new File(pBackUrl),
                            new PalHttpClient.Call() {
                        @Override
                        public void response(Response response, Object... responses) {
                            try {
                                PurchaserActivity.this.pBackUrl = (String) responses[0];
                                runOnUiThread(() -> {
                                    mImgIdcardBack.setVisibility(View.VISIBLE);
                                    mImgIdcardBack.loadSrc(PurchaserActivity.this.pBackUrl);
                                    pCertification.setIdCardBackUrl(PurchaserActivity.this.pBackUrl);
                                });
                            } catch (BaseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }));
        // The front-side counterpart of the back flow: the uploaded address replaces pFrontUrl and
        // pCertification's front URL.
        mBtnSelectFront.setOnClickListener(v -> selectPicture("selectFront", false, pFrontUrl -> {
            commonFn
                    .http(mThis)
                    .uploadPicture(HttpConfig.BASE_URL, new File(pFrontUrl),
                            new PalHttpClient.Call() {
                        @Override
                        public void response(Response response, Object... responses) {
                            try {
                                PurchaserActivity.this.pFrontUrl = (String) responses[0];
                                runOnUiThread(() -> {
                                    mImgIdcardFront.setVisibility(View.VISIBLE);
                                    mImgIdcardFront.loadSrc(PurchaserActivity.this.pFrontUrl);
                                    pCertification.setIdCardFrontUrl(PurchaserActivity.this.pFrontUrl);
                                });
                            } catch (BaseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }));
        // Tapping the front image repeats the front-button flow.
        mImgIdcardFront.setOnClickListener(v -> selectPicture("selectFront", false, pFrontUrl -> {
            commonFn
                    .http(mThis)
                    .uploadPicture(HttpConfig.BASE_URL, new File(pFrontUrl),
                            new PalHttpClient.Call() {
                        @Override
                        public void response(Response response, Object... responses) {
                            try {
                                PurchaserActivity.this.pFrontUrl = (String) responses[0];
                                runOnUiThread(() -> {
                                    mImgIdcardFront.setVisibility(View.VISIBLE);
                                    mImgIdcardFront.loadSrc(PurchaserActivity.this.pFrontUrl);
                                    pCertification.setIdCardFrontUrl(PurchaserActivity.this.pFrontUrl);
                                });
                            } catch (BaseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }));
        // Keeps pIdNumber and pCertification in step with every edit, so Save validates and
        // persists exactly what is on screen.
        mEtIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pIdNumber = s.toString();
                pCertification.setIdNumber(pIdNumber);
            }
        });
        // Does the same syncing for the name field.
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pName = s.toString();
                pCertification.setUserName(pName);
            }
        });
        // Checks run in order: ID number, name, front image, back image, and only the first
        // failure is reported. Images count as present once their upload has answered.
        mBtnSave.setOnClickListener(v -> {
            // pIdNumber comes from the certification or from the last edit, and checkIdNumber
            // decides what counts as valid. For example, a valid ID with an empty name passes this
            // check and stops at the next one.
            if (!StringUtils.checkIdNumber(pIdNumber)) {
                toast("身份号有误");
                return;
            }
            if (StringUtils.isBlank(pName)) {
                toast("姓名不能为空");
                return;
            }
            if (StringUtils.isBlank(pFrontUrl)) {
                toast("身份证正面不能为空");
                return;
            }
            if (StringUtils.isBlank(pBackUrl)) {
                toast("身份证背面不能为空");
                return;
            }
            // Submission runs off the UI thread. settled's boolean picks between the success path
            // and a failure toast; on failure the form stays open for another try.
            runOnBackThread(() -> {
                if (((BuyDetailPresenter) presenter).settled(
                        pName,
                        pIdNumber,
                        "",
                        pFrontUrl,
                        pBackUrl
                )) {
                    // Only after the presenter reports success is the certification stored locally
                    // and handed back under the same "certification" key that opens this screen
                    // and carries the list's selection.
                    PurchaserSqlUtil.persist(this, pCertification);
                    toast("提交成功");
                    Intent data = new Intent();
                    data.putExtra("certification", pCertification);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    toast("提交失败");
                }
            });
        });
    }
}
