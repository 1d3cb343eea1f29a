/*
 * Lets the user edit their nickname, gender and birth date, and upload an avatar. initView fills
 * the widgets from an optional User extra. It then wires listeners that keep the p-fields in step
 * with the UI: the name watcher, the gender and date pickers, and the avatar picker, which uploads
 * the chosen file and saves the returned avatar through UserPresenter. Save checks those fields
 * and posts them through the presenter on a background thread. It then stores the returned user
 * and opens MainActivity. A layout listener scrolls the form while the soft keyboard is up.
 */
package com.lorvano.login;

import com.lorvano.common.utils.http.HttpConfig;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.hutool.core.collection.ListUtil;

import com.lorvano.MainActivity;
import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.exception.BaseException;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.LogUtil;
import com.lorvano.common.utils.NavigationBarUtil;
import com.lorvano.common.utils.http.PalHttpClient;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.common.widget.mypicker.DataPickerDialog;
import com.lorvano.common.widget.mypicker.DatePickerDialog;
import com.lorvano.common.widget.mypicker.DateUtil;

import java.io.File;
import java.util.List;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class UserInfoEditActivity extends BaseActivity<IBaseMvpView, UserPresenter> implements IBaseMvpView {
    @BindView(R.id.container)
    ConstraintLayout container;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.btn_select_avatar)
    ImageButton mBtnSelectAvatar;
    @BindView(R.id.img_avatar)
    RoundImageView imgAvatar;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_birth)
    TextView mEtBirth;
    @BindView(R.id.et_gender)
    TextView mEtGender;

    private Dialog dateDialog;
    private Dialog chooseDialog;
    /**
     * Display order matches the gender codes: items 0, 1 and 2 stand for the codes "0", "1" and
     * "2", and showChooseDialog relies on this for both the preselection and the result.
     */
    private List<String> list = ListUtil.toList("未知", "男", "女");


    /**
     * Avatar value returned by the upload and then saved with saveUserAvatar, or the one from the
     * User extra until an upload completes.
     */
    String pAvatar;
    private String pNickname;
    private String pGender;
    /**
     * Set only by the date picker, so the birth field starts empty and Save refuses to go on until
     * a date is chosen.
     */
    private String pBirth;
    /**
     * Local path of the picture picked in this session; Save requires it even when pAvatar already
     * holds an avatar.
     */
    String pPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {

        // The user extra is optional; when absent, gender falls back to the code "0" (shown as
        // "未知") below and the name and avatar stay null.
        User user = (User) getIntent().getSerializableExtra("user");
        if (null != user) {
            pAvatar = user.getAvatar();
            pNickname = user.getNickName();
            pGender = user.getGender();
        }
        mEtBirth.setText(pBirth);
        // A missing gender becomes code "0"; the replace chain then turns the code into its label,
        // e.g. "2" shows as "女".
        pGender = pGender == null ? "0" : pGender;
        mEtGender.setText(pGender.replace("0", "未知").replace("1", "男").replace("2", "女"));
        mEtName.setText(pNickname);
        imgAvatar.loadSrc(pAvatar);


        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnSelectAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the picked file path; the preview is loaded on the UI
                // thread because the image view must be touched there.
                selectPicture("selectAvatar", true, path -> {
                    /* 选择照片后操作 */
                    pPicture = path;
                    runOnUiThread(() -> imgAvatar.loadSrc(pPicture));
                    // A blank path skips the upload, so the preview changes but no avatar is
                    // saved.
                    if (!StringUtils.isBlank(pPicture)) {
                        runOnBackThread(() -> commonFn.http(mThis).uploadPicture(HttpConfig.BASE_URL, new File(pPicture), new PalHttpClient.Call() {
                            @Override
                            public void response(Response response, Object... arg) {
                                try {
                                    // The first callback argument is taken as the uploaded avatar
                                    // value. It is saved to the profile and the returned user
                                    // becomes the login user. Only BaseException is caught here.
                                    pAvatar = (String) arg[0];
                                    User user = presenter.saveUserAvatar(pAvatar);
                                    setLoginUser(user);

                                } catch (BaseException e) {
                                    toast("保存失败" + e.getMessage());
                                }
                            }
                        }));
                    }
                });
            }
        });
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps pNickname in step with every edit, so Save reads the current text without
                // touching the view.
                pNickname = s.toString();
            }
        });
        mEtGender.setOnClickListener(view -> {
            showChooseDialog(list);
        });
        mEtBirth.setOnClickListener(view -> {
            // Opens the picker on the stored birth date. A parse failure is logged, and when the
            // result is null or has no parts the picker starts at 1990-01-01 instead.
            List<Integer> date = null;
            try {
                date = DateUtil.getDateForString(pBirth);
            } catch (Exception err) {
                LogUtil.e(err);
            }
            if (date == null || date.size() == 0) {
                date = DateUtil.getDateForString("1990-01-01");
            }
            showDateDialog(date);
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first blank value, toasting which one
                // is missing.
                if (StringUtils.isBlank(pPicture)) {
                    toast("请先上传头像");
                    return;
                }
                if (StringUtils.isBlank(pNickname)) {
                    toast("请填写昵称");
                    return;
                }
                if (StringUtils.isBlank(pGender)) {
                    toast("请填写性别");
                    return;
                }
                if (StringUtils.isBlank(pBirth)) {
                    toast("请填写出生年月");
                    return;
                }
                // The save call runs off the UI thread. Only after it returns is the user stored,
                // MainActivity opened and this screen finished. Any exception keeps the user here
                // with a toast.
                runOnBackThread(() -> {

                    try {
                        User u = presenter.saveUserInfo(pNickname, pGender, pBirth);
                        setLoginUser(u);
                        startActivity(new Intent(mThis, MainActivity.class));
                        finish();
                    } catch (Exception err) {
                        toast("保存资料失败");
                    }
                });
            }
        });

        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        int sh = getWindow().getDecorView().getHeight();
                        // dh is how far the visible frame's bottom sits above the decor view's
                        // bottom, e.g. a decor height of 1920 with r.bottom at 1100 gives 820
                        // while the keyboard is up.
                        int dh = sh - (r.bottom);
                        /*
                            判断 当前的屏幕 是否有虚拟按钮。
                            如果有虚拟按钮的话，需要减去虚拟按钮的高度。
                            判断dh是还大于0
                         */

                        if (NavigationBarUtil.hasNavigationBar(mThis)) {
                            // The gap between the decor height and usableHeightView is removed so
                            // that only the keyboard's share of dh remains.
                            dh = dh - (sh - usableHeightView);
                        }

                        // A positive dh scrolls the container up by that many pixels; zero or
                        // below resets it to the top.
                        if (dh > 0) {
                            //键盘信号
                            container.scrollTo(0, dh);
                        } else {
                            //键盘下落信号
                            container.scrollTo(0, 0);
                        }
                    }
                });
    }



    private void showChooseDialog(List<String> list) {
        DataPickerDialog.Builder builder =
                new DataPickerDialog.Builder(this);
        // Anything other than "0", "1" or "2" is reset to "0", so parseInt cannot throw and the
        // selection stays inside the three-item list.
        pGender = "0".equals(pGender) || "1".equals(pGender) || "2".equals(pGender) ? pGender : "0";
        chooseDialog = builder.setData(list).setSelection(Integer.parseInt(pGender))
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String selected, int selectedIndex) {
                        mEtGender.setText(selected);
                        // The selected index becomes the gender code, matching the list order.
                        pGender = "" + selectedIndex;
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create();
        chooseDialog.show();
    }


    private void showDateDialog(List<Integer> d) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        // Each preselected part is passed one below the parsed value, e.g. 1990-01-01 gives year
        // 1989, month 0 and day 0.
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] date) {
                // Month and day are zero-padded to two digits, e.g. {2001, 3, 7} becomes
                // "2001-03-07". pBirth is read back from the view, so both hold the same string.
                mEtBirth.setText(date[0] + "-" + (date[1] > 9 ? date[1] : "0" + date[1]) + "-" + (date[2] > 9 ? date[2] : "0" + date[2]));
                pBirth = "" + mEtBirth.getText();
            }

            @Override
            public void onCancel() {

            }
        }).setSelectYear(d.get(0) - 1)
                .setSelectMonth(d.get(1) - 1)
                .setSelectDay(d.get(2) - 1);
        // Upper bounds come from today: the current year, and the month and day parsed from
        // today's date string.
        builder.setMaxYear(
                DateUtil.getYear()
        );

        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();

    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen directly, so name, gender and birth changes not yet saved are
        // dropped; an avatar already uploaded stays saved.
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_user_info;
    }
}
