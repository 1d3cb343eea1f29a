/*
 * Lets the logged-in user edit their profile. The form is filled from getLoginUser(), and every
 * edit is mirrored into a p-prefixed field; Save then sends those fields to the presenter in two
 * calls. Text fields update their field through TextWatchers. Gender, birth date and city are
 * chosen in picker dialogs whose callbacks set both the field and the shown text. A new avatar
 * takes a separate path: the picked image is uploaded and saved at once on a background thread,
 * whether or not Save is pressed. A layout listener scrolls the form up while the visible window
 * frame is shorter than the decor view.
 */
package com.lorvano.aka;

import com.lorvano.common.utils.http.HttpConfig;
import android.app.Dialog;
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

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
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
import com.lorvano.login.UserPresenter;

import java.io.File;
import java.util.List;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class UserInfoEdit2Activity extends BaseActivity<IBaseMvpView, UserPresenter> implements IBaseMvpView {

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
    @BindView(R.id.et_city)
    TextView mEtCity;
    @BindView(R.id.et_school)
    EditText mEtSchool;
    @BindView(R.id.et_team)
    EditText mEtTeam;

    /**
     * pPicture holds the local path returned by the picture chooser. pAvatar holds the avatar
     * value, first from the stored user and later the value returned by the upload.
     */
    String pAvatar;
    String pPicture;
    private String pNickname;
    /**
     * Gender is kept as a code string "0", "1" or "2" that also serves as an index into list;
     * showChooseDialog resets any other value to "0".
     */
    private String pGender = "0";
    private String pBirth;
    private String pSchool;
    private String pTeam;
    private String pCity;


    /**
     * The last city-picker selection, kept so the next showAddressDialog call opens on it; all
     * three stay null until a city is picked in this activity.
     */
    private CityBean ppCity;
    private ProvinceBean pProvince;
    private DistrictBean pDistrict;


    private Dialog chooseDialog;
    private Dialog dateDialog;
    /**
     * Order matters: positions 0, 1 and 2 must match the gender codes "0", "1" and "2" used in
     * initView and the choose dialog.
     */
    private List<String> list = ListUtil.toList("未知", "男", "女");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPicker is created by its field initializer, which runs before onCreate, so it is
        // non-null here; it is initialised before showAddressDialog can show it.
        mPicker.init(this);
        initView();
    }

    private void initView() {
        // The form starts from the stored login user. The watchers below are added only after
        // setText, so these initial values do not pass through them.
        User user = getLoginUser();
        pAvatar = user.getAvatar();
        pNickname = user.getNickName();
        pGender = user.getGender();
        pSchool = user.getSchool();
        pTeam = user.getTeam();
        pCity = user.getCity();
        pBirth = user.getBirth();

        mEtBirth.setText(pBirth);
        // Maps the gender code to its label, e.g. "1" is shown as 男 and "2" as 女.
        mEtGender.setText(pGender.replace("0", "未知").replace("1", "男").replace("2", "女"));
        mEtName.setText(pNickname);
        imgAvatar.loadSrc(pAvatar);
        mEtSchool.setText(pSchool);
        mEtTeam.setText(pTeam);
        mEtCity.setText(pCity);

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mBtnSelectAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser callback receives the selected path. The preview is posted to the UI
                // thread, and the upload only starts for a non-blank path.
                selectPicture("selectAvatar", true, selected -> {
                    pPicture = selected;
                    runOnUiThread(() -> imgAvatar.loadSrc(pPicture));
                    if (!StringUtils.isBlank(pPicture)) {
                        runOnBackThread(() -> {
                            // The upload runs on a background thread. On response, args[0] is
                            // taken as the new avatar value, saved through the presenter and
                            // written back as the login user, so the avatar is stored even if Save
                            // is never pressed.
                            commonFn.http(mThis).uploadPicture(HttpConfig.BASE_URL, new File(pPicture), new PalHttpClient.Call() {
                                @Override
                                public void response(Response response, Object... args) {
                                    try {
                                        pAvatar = (String) args[0];
                                        User user = presenter.saveUserAvatar(pAvatar);
                                        setLoginUser(user);
                                    } catch (BaseException e) {
                                        toast("保存失败" + e.getMessage());
                                    }
                                }
                            });
                        });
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
                // Keeps pNickname equal to the field text after every edit, so Save reads the
                // latest value without querying the view.
                pNickname = s.toString();
            }
        });

        mEtGender.setOnClickListener(v -> {
            showChooseDialog(list);
        });

        mEtBirth.setOnClickListener(v -> {
            // If pBirth cannot be parsed, the exception is logged and the picker starts at
            // 1990-01-01, the same as for a null result.
            List<Integer> date = null;
            try {
                date = DateUtil.getDateForString(pBirth);
            } catch (Exception e) {
                LogUtil.e(e);
            }
            if (date == null) {
                date = DateUtil.getDateForString("1990-01-01");
            }
            showDateDialog(date);
        });

        mEtSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pSchool = s.toString();
            }
        });

        mEtCity.setOnClickListener(v -> {
            showAddressDialog();
        });

        mEtTeam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                pTeam = s.toString();
            }
        });
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both saves run off the UI thread in order: school, team and city first, then
                // nickname, gender and birth. Each non-null result replaces the login user.
                // finish() is reached only if neither call throws. If the second call throws, the
                // first save has already gone through, and the activity stays open with a toast.
                runOnBackThread(() -> {
                    try {
                        //保存用户信息
                        User user = presenter.saveUserInfo2(pSchool, pTeam, pCity);
                        if (user != null) {
                            setLoginUser(user);
                        }
                        //保存用户信息
                        user = presenter.saveUserInfo(pNickname, pGender, pBirth);
                        if (user != null) {
                            setLoginUser(user);
                        }
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast("保存失败");
                    }
                });

            }
        });

        // Runs after every layout pass. The gap between the decor view height and the bottom of
        // the visible frame is how much of the window is covered, and the container scrolls up by
        // that much. For example, height 2000 and visible bottom 1200 give 800, so scrollTo(0,
        // 800). When the gap closes, it scrolls back to 0.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                // With a navigation bar, the difference between screen height and usableHeightView
                // is subtracted first, so that bar alone does not count as covered space.
                if (NavigationBarUtil.hasNavigationBar(mThis)) {
                    int navigationBarHeight = screenHeight - usableHeightView;
                    heightDifference = heightDifference - navigationBarHeight;
                }
                if (heightDifference > 0) {
                    container.scrollTo(0, heightDifference);
                } else {
                    container.scrollTo(0, 0);
                }
            }
        });

    }

    /**
     * Builds a new single-choice dialog on each call, preselecting the current gender; the picked
     * position becomes the new code, e.g. position 2 stores "2".
     */
    private void showChooseDialog(List<String> list) {
        DataPickerDialog.Builder builder = new DataPickerDialog.Builder(this);
        // Guarantees that parseInt below gets a valid index 0–2 into list; null or any other value
        // falls back to "0".
        if (!"0".equals(pGender) && !"1".equals(pGender) && !"2".equals(pGender)) {
            pGender = "0";//未知
        }

        chooseDialog = builder
                .setData(list)
                .setSelection(Integer.parseInt(pGender))
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String result, int position) {
                        mEtGender.setText(result);
                        pGender = "" + position;
                    }

                    @Override
                    public void onCancel() {
                    }
                }).create();


        chooseDialog.show();
    }

    /**
     * date holds year, month and day in that order, and each is reduced by one before being passed
     * as the initial selection. The upper bounds come from today's year, month and day.
     */
    private void showDateDialog(List<Integer> date) {

        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] dates) {
                // Zero-pads month and day below 10, e.g. {1995, 3, 7} becomes 1995-03-07. pBirth
                // is read back from the view, so it always equals the shown text.
                mEtBirth.setText(dates[0] + "-" + (dates[1] > 9 ? dates[1] : "0" + dates[1]) + "-" + (dates[2] > 9 ? dates[2] : "0" + dates[2]));
                pBirth = "" + mEtBirth.getText();
            }

            @Override
            public void onCancel() {
            }
        })
                .setSelectYear(date.get(0) - 1)
                .setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);
        builder.setMaxYear(DateUtil.getYear());
        builder.setMaxMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1));
        builder.setMaxDay(DateUtil.getDateForString(DateUtil.getToday()).get(2));
        dateDialog = builder.create();
        dateDialog.show();
    }


    CityPickerView mPicker = new CityPickerView();

    /**
     * The picker opens on the previous selection, with null parts before any choice. On confirm it
     * stores the beans and joins the three names with no separator into pCity, e.g. province A,
     * city B and district C give ABC.
     */
    private void showAddressDialog() {
        CityConfig config = new CityConfig.Builder()
                .title("选择所在城市")    // 标题
                .confirTextColor("#FF040404") //确认按钮的颜色
                .cancelTextColor("#FF040404") //取消的颜色
                .setShowGAT(true)     //是否显示港澳台
                .province(pProvince == null ? null : pProvince.getName())   //省份
                .city(ppCity == null ? null : ppCity.getName())               //城市
                .district(pDistrict == null ? null : pDistrict.getName())         //区县
                .build();

        mPicker.setConfig(config);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                pProvince = province;
                ppCity = city;
                pDistrict = district;
                pCity = province.getName() + city.getName() + district.getName();
                mEtCity.setText(pCity);
            }

            @Override
            public void onCancel() {
            }

        });

        //显示
        mPicker.showCityPicker();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_user_info2;
    }

    /**
     * This presenter serves both the avatar save and the two profile saves.
     */
    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }
}
