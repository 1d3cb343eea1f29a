/*
 * Edits the login user's cover pictures in six slots. initView fills the slots from the stored
 * cover URLs. It then wires each add icon to pick a local picture, preview it and upload it, each
 * delete icon to clear its slot, and save to send the non-empty URLs in slot order. pPicture holds
 * one URL per slot and is all that save reads. pUploading counts uploads still waiting and
 * switches the save button off until they finish. After a successful save the login user is
 * replaced and a sticky "UPGRADE_COVER" event is posted.
 */
package com.lorvano.aka;

import com.lorvano.common.utils.http.HttpConfig;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.exception.BaseException;
import com.lorvano.common.model.model.User;
import com.lorvano.common.utils.http.PalHttpClient;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.login.UserPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class UserCoverSelectActivity extends BaseActivity<IBaseMvpView, UserPresenter> {

    @BindView(R.id.img_cover_1)
    RoundImageView mImgCover1;
    @BindView(R.id.img_cover_2)
    RoundImageView mImgCover2;
    @BindView(R.id.img_cover_3)
    RoundImageView mImgCover3;
    @BindView(R.id.img_cover_4)
    RoundImageView mImgCover4;
    @BindView(R.id.img_cover_5)
    RoundImageView mImgCover5;
    @BindView(R.id.img_cover_6)
    RoundImageView mImgCover6;
    @BindView(R.id.ic_add_1)
    ImageView mIcAdd1;
    @BindView(R.id.ic_add_2)
    ImageView mIcAdd2;
    @BindView(R.id.ic_add_3)
    ImageView mIcAdd3;
    @BindView(R.id.ic_add_4)
    ImageView mIcAdd4;
    @BindView(R.id.ic_add_5)
    ImageView mIcAdd5;
    @BindView(R.id.ic_add_6)
    ImageView mIcAdd6;
    @BindView(R.id.ic_delete_1)
    ImageView mIcDel1;
    @BindView(R.id.ic_delete_2)
    ImageView mIcDel2;
    @BindView(R.id.ic_delete_3)
    ImageView mIcDel3;
    @BindView(R.id.ic_delete_4)
    ImageView mIcDel4;
    @BindView(R.id.ic_delete_5)
    ImageView mIcDel5;
    @BindView(R.id.ic_delete_6)
    ImageView mIcDel6;
    @BindView(R.id.btn_save)
    TextView mBtnSave;

    /**
     * Cover URLs taken from the login user; slot i shows element i.
     */
    private List<String> pUserCovers;

    /**
     * One URL per slot, where null or empty means an empty slot. It is filled from stored covers,
     * set by the upload callback and nulled by delete.
     */
    String[] pPicture = new String[6];

    /**
     * Uploads not answered yet; save is off until they are, so it sends the pictures shown.
     */
    private int pUploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pUserCovers = getLoginUser().getUserCovers();
        initView();
    }

    private void initView() {
        RoundImageView[] roundImageViews = new RoundImageView[]{mImgCover1, mImgCover2, mImgCover3, mImgCover4, mImgCover5, mImgCover6};
        ImageView[] coverAdds = new ImageView[]{mIcAdd1, mIcAdd2, mIcAdd3, mIcAdd4, mIcAdd5, mIcAdd6};
        ImageView[] coverDels = new ImageView[]{mIcDel1, mIcDel2, mIcDel3, mIcDel4, mIcDel5, mIcDel6};

        // Stored covers fill slots from the first. With two covers, slots 0–1 show pictures and
        // delete icons, and slots 2–5 show add icons. Covers beyond six go into no slot, so save
        // never sends them.
        for (int i = 0; i < 6; i++) {
            if (pUserCovers != null && pUserCovers.size() >= i + 1) {
                roundImageViews[i].loadSrc(pUserCovers.get(i));
                pPicture[i] = pUserCovers.get(i);
                coverDels[i].setVisibility(View.VISIBLE);
            } else {
                coverAdds[i].setVisibility(View.VISIBLE);
            }
        }

        for (int i = 0; i < 6; i++) {
            // An effectively final copy of i for the lambdas.
            int finalI = i;
            // The preview appears at once from the local file, but pPicture[i] is set only when
            // the upload callback arrives; until then save is off.
            coverAdds[i].setOnClickListener(view -> selectPicture("selectAvatar", true,
                filePath -> {
                    runOnUiThread(() -> {
                        roundImageViews[finalI].loadSrc(filePath);
                        coverAdds[finalI].setVisibility(View.GONE);
                        coverDels[finalI].setVisibility(View.VISIBLE);
                    });
                    // A blank path skips the upload, although the icons above have already been
                    // swapped.
                    if (!StringUtils.isBlank(filePath)) {
                        // Both updates run on the UI thread. Two picks take the count to 1 and
                        // then 2, with save off; the answers bring it to 1 and then 0, and save
                        // turns on again.
                        runOnUiThread(() -> mBtnSave.setEnabled(++pUploading == 0));
                        runOnBackThread(() -> commonFn.http(mThis)
                            .uploadPicture(HttpConfig.BASE_URL, new File(filePath), new PalHttpClient.Call() {
                                @Override
                                public void response(Response response, Object... params) {
                                    // Assumes params[0] is the uploaded URL string.
                                    pPicture[finalI] = (String) params[0];
                                    runOnUiThread(() -> mBtnSave.setEnabled(--pUploading == 0));
                                }
                            }));
                    }
                }));

        }

        for (int i = 0; i < 6; i++) {
            int finalI = i;
            // Only clears local state; nothing reaches the server until save.
            coverDels[i].setOnClickListener(view -> {
                roundImageViews[finalI].setImageDrawable(null);
                coverAdds[finalI].setVisibility(View.VISIBLE);
                pPicture[finalI] = null;
                coverDels[finalI].setVisibility(View.GONE);
            });
        }

        mBtnSave.setOnClickListener(view -> runOnBackThread(() -> {
            try {
                // Empty slots are skipped, so the covers close up: slots [a, null, c] are saved as
                // [a, c].
                List<String> upload = new ArrayList<>();
                for (String s : pPicture) {
                    if (StringUtils.isNotEmpty(s)) {
                        upload.add(s);
                    }
                }
                User user = presenter.saveUserCover(upload);
                pUserCovers = user.getUserCovers();
                setLoginUser(user);
                // Sticky, so a subscriber that registers later still receives it.
                runOnUiThread(() -> EventBus.getDefault().postSticky("UPGRADE_COVER"));
                finish();
                toast("保存成功");
            } catch (BaseException e) {
                // On BaseException the screen stays open with its slots as they were.
                toast("保存失败" + e.getMessage());
            }
        }));
    }

    @Override
    protected String getTopTitle() {
        return "封面选择";
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_cover_select;
    }
}
