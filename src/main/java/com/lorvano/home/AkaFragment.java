/*
 * Profile tab of the home screen: it shows the logged-in user's avatar, name, phone, follow, fan
 * and visitor counts and cover, and refreshes the certification label from the server. onResume
 * creates the BindWXModel and then calls fetchData, which sets click listeners, fills the views
 * from getLoginUser and requests user info. The asynchronous reply updates both
 * txtTipIdentification and the certification field. onClick opens the screen that matches the
 * tapped view, and for lay_identification it reads certification to choose between the
 * certification screen and a toast. A sticky "UPGRADE_COVER" event reruns fetchData so the screen
 * picks up a changed cover.
 */
package com.lorvano.home;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.R;
import com.lorvano.aka.IncomeActivity;
import com.lorvano.aka.MineActivity;
import com.lorvano.aka.MyOpusListActivity;
import com.lorvano.aka.MyPurchaseActivity;
import com.lorvano.aka.OrderCenterActivity;
import com.lorvano.aka.PlayHistoryListActivity;
import com.lorvano.aka.RedHeartListActivity;
import com.lorvano.aka.SettingActivity;
import com.lorvano.aka.UserRelateActivity;
import com.lorvano.common.base.BaseFragment;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.User;
import com.lorvano.common.model.vo.UserInfo;
import com.lorvano.common.model.vo.UserRelate;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.purchaser.PurchaserActivity;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Singleton
public class AkaFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created anew in each onResume before fetchData, which needs it non-null to send the
     * user-info request.
     */
    private BindWXModel bindWXModel;
    @BindView(R.id.btn_order)
    Button mBtnOrder;
    @BindView(R.id.btn_play_history)
    Button mBtnPlayHistory;
    @BindView(R.id.btn_red_heart)
    Button mBtnRedHeart;
    @BindView(R.id.btn_setting)
    ImageButton mBtnSetting;
    @BindView(R.id.img_background_cover)
    RoundImageView mImgBackgroundCover;
    @BindView(R.id.img_head)
    RoundImageView mImgHead;
    @BindView(R.id.img_head_container)
    ConstraintLayout mImgHeadContainer;
    @BindView(R.id.txt_username)
    TextView mTxtUsername;
    @BindView(R.id.txt_id)
    TextView mTxtId;
    @BindView(R.id.txt_follow_msg)
    TextView mTxtFollowMsg;
    @BindView(R.id.txt_follow)
    TextView mTxtFollow;
    @BindView(R.id.txt_fans_msg)
    TextView mTxtFansMsg;
    @BindView(R.id.txt_fans)
    TextView mTxtFans;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_0)
    TextView tv_0;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.txt_visitor_msg)
    TextView mTxtVisitorMsg;
    @BindView(R.id.txt_visitor)
    TextView mTxtVisitor;
    @BindView(R.id.lay_cash)
    ConstraintLayout mLayCash;
    @BindView(R.id.lay_opus)
    ConstraintLayout mLayOpus;
    @BindView(R.id.lay_identification)
    ConstraintLayout mLayIdentification;
    @BindView(R.id.txt_tip_identification)
    TextView txtTipIdentification;
    @BindView(R.id.lay_purchase)
    ConstraintLayout mLayPurchase;
    @BindView(R.id.lay_attendant)
    ConstraintLayout mLayAttendant;
    /**
     * Last certification returned by the server; null means not certified or not yet loaded.
     */
    private Certification certification;

    @Override
    public int getLayout() {
        return R.layout.fragment_aka;
    }

    /**
     * Runs on every resume and on the cover event, so listeners are set again each time;
     * setOnClickListener replaces the previous listener, so handlers do not pile up.
     */
    @Override
    public void fetchData() {
        mBtnOrder.setOnClickListener(this);
        mImgHeadContainer.setOnClickListener(this);
        mBtnPlayHistory.setOnClickListener(this);
        mBtnRedHeart.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_0.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        mLayOpus.setOnClickListener(this);
        mLayCash.setOnClickListener(this);
        mLayPurchase.setOnClickListener(this);
        mLayAttendant.setOnClickListener(this);
        mLayIdentification.setOnClickListener(this);
        mTxtFans.setOnClickListener(this);
        mTxtFansMsg.setOnClickListener(this);
        mTxtFollow.setOnClickListener(this);
        mTxtFollowMsg.setOnClickListener(this);
        mTxtVisitor.setOnClickListener(this);
        mTxtVisitorMsg.setOnClickListener(this);
        // Fills the views from the locally stored user first, so the screen shows data before the
        // server replies; with no logged-in user the views keep their current contents.
        User user = getLoginUser();
        if (null != user) {
            mImgHead.loadSrc(user.getAvatar());
            mTxtUsername.setText(user.getNickName());
            mTxtId.setText(user.getMobilePhone());
            // Concatenating with "" turns the count into text for setText; for example, a count of
            // 12 becomes "12".
            mTxtFans.setText("" + user.getFansNum());
            mTxtFollow.setText("" + user.getFellowNum());
            mTxtVisitor.setText("" + user.getVisitorNum());
            // Only the first cover in the list is shown; a null or empty list leaves the
            // background as it is.
            if(null != user.getUserCovers() && user.getUserCovers().size() > 0) {
                mImgBackgroundCover.loadSrc(user.getUserCovers().get(0));
            }
        }
        // The reply is parsed in steps: the JSON text, then its "data" object, then a UserInfo
        // built from that object.
        bindWXModel.getUserinfoByToken(new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if (response != null) {
                    String data = response.getJson();
                    // An empty body or a missing "data" object leaves both the label and
                    // certification untouched.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(data);
                        JSONObject object = jsonObject.getJSONObject("data");
                        if (object != null) {
                            UserInfo userInfo = JsonUtils.getBaseBean(object.toJSONString(), UserInfo.class);
                            if (userInfo != null) {
                                // The label reads 未认证 (not certified) when UserInfo, its
                                // getCertificatio() result or the nested certification is null,
                                // and 已认证 (certified) only when a certification object is present.
                                if (userInfo.getCertificatio() != null) {
                                    certification = userInfo.getCertificatio().getCertification();
                                    if (certification == null) {
                                        txtTipIdentification.setText("未认证");
                                    } else {
                                        txtTipIdentification.setText("已认证");
                                    }
                                } else {
                                    txtTipIdentification.setText("未认证");
                                }

                            } else {
                                txtTipIdentification.setText("未认证");
                            }
                        }

                    }
                }
            }

            // Failures are ignored, so the label and certification keep their last values.
            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }

    @Override
    public BaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order:
                startActivity(new Intent(mThis.getContext(), OrderCenterActivity.class));
                break;
            case R.id.img_head_container:
                startActivity(new Intent(mThis.getContext(), MineActivity.class));
                break;
            case R.id.btn_play_history:
                startActivity(new Intent(mThis.getContext(), PlayHistoryListActivity.class));
                break;
            case R.id.btn_red_heart:
                startActivity(new Intent(mThis.getContext(), RedHeartListActivity.class));
                break;
            case R.id.btn_setting:
                startActivity(new Intent(mThis.getContext(), SettingActivity.class));
                break;
            // The fans number, its label and tv_1 all open UserRelateActivity with
            // USER_RELATE_TYPE set to TYPE_FANS; the follow and visitor groups below work the same
            // way with tv_0 and tv_2.
            case R.id.tv_1:
            case R.id.txt_fans:
            case R.id.txt_fans_msg:
                Intent intent =new Intent(getContext(),UserRelateActivity.class);
                intent.putExtra("USER_RELATE_TYPE",UserRelate.TYPE_FANS);
                startActivity(intent);
                break;
            case R.id.tv_0:
            case R.id.txt_follow:
            case R.id.txt_follow_msg:
                Intent intent1 =new Intent(getContext(),UserRelateActivity.class);
                intent1.putExtra("USER_RELATE_TYPE",UserRelate.TYPE_FOLLOW);
                startActivity(intent1);
                break;
            case R.id.tv_2:
            case R.id.txt_visitor:
            case R.id.txt_visitor_msg:
                Intent intent2 =new Intent(getContext(),UserRelateActivity.class);
                intent2.putExtra("USER_RELATE_TYPE",UserRelate.TYPE_VISITOR);
                startActivity(intent2);
                break;
            case R.id.lay_opus:
                startActivity(new Intent(mThis.getContext(), MyOpusListActivity.class));
                break;
            case R.id.lay_purchase:
                startActivity(new Intent(mThis.getContext(), MyPurchaseActivity.class));
                break;
            case R.id.lay_cash:
                startActivity(new Intent(mThis.getContext(), IncomeActivity.class));
                break;
            case R.id.lay_attendant:
                Intent intent3 = new Intent(Intent.ACTION_DIAL); //一个启动打电话的隐式意图
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                intent3.setData(Uri.parse("tel:00000000000"));
                startActivity(intent3);
                break;
            // certification is set only by a successful server reply, so before that the certification
            // screen opens even for a certified user.
            case R.id.lay_identification:
                // A null certification sends the user to PurchaserActivity, with the launch
                // wrapped in runOnUiThread; otherwise a toast 您已实名认证了 ("you are already verified")
                // is shown and no screen opens.
                if (certification == null) {
                    runOnUiThread(()->{
                        startActivity(new Intent(getContext(),PurchaserActivity.class));
                    });

                } else {
                    toast("您已实名认证了");
                    return;
                }



                break;
        }
    }

    /**
     * bindWXModel is recreated before fetchData, so the profile data and certification label are
     * refreshed each time the tab returns to the foreground.
     */
    public void onResume() {
        super.onResume();
        bindWXModel = new BindWXModel(getActivity());
        fetchData();
    }


    /**
     * With sticky delivery, an event posted while the fragment was not subscribed still arrives
     * once it subscribes, and MAIN_ORDERED runs the handler on the main thread so fetchData can
     * touch views. Comparing through the literal's equals also skips events that are not strings.
     * Removing the sticky event afterwards stops it from being delivered again and triggering
     * another refetch on the next subscription.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void handleEvent(Object event) {
        if ("UPGRADE_COVER".equals(event)) {
            fetchData();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

}
