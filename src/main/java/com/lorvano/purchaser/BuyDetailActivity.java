/*
 * Shows the checkout screen for one pricing tier of a beat. It takes the beat and a tier code from
 * the starting intent, fills the labels and the rule list from that tier's SKU, and fetches the
 * user's certification in the background. Buying needs a certification, plus a ticked protocol box
 * that the buy button's enabled state follows. The buy then hands off to a WeChat or Alipay entry
 * activity. Results come back through onActivityResult under request codes 100 (buyer picked),
 * 2020/2030 (payment done) and 2040 (protocol accepted). A finished payment is forwarded to an
 * order-detail screen together with the beat and the tier.
 */
package com.lorvano.purchaser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.lorvano.R;
import com.lorvano.alipay.AliPayEntryActivity;
import com.lorvano.common.application.Application;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.model.model.GoodsSku;
import com.lorvano.common.model.model.PayWrap;
import com.lorvano.common.model.model.Rule;
import com.lorvano.common.model.vo.UserInfo;
import com.lorvano.common.presenter.BuyDetailPresenter;
import com.lorvano.common.utils.UnitUtil;
import com.lorvano.common.widget.actionsheet.AcsPaywayDialog;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.model.BindWXModel;
import com.lorvano.okhttp.BaseBean;
import com.lorvano.okhttp.JsonUtils;
import com.lorvano.okhttp.OnResponseListener;
import com.lorvano.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class BuyDetailActivity extends BaseActivity<IBaseMvpView, BuyDetailPresenter> {
    /**
     * Beat being bought, read from the "beat" extra before initView runs, because initView reads
     * it right away.
     */
    private Beat pBeat;
    @BindView(R.id.txt_beat_title)
    TextView mTxtBeatTitle;
    @BindView(R.id.beat_price)
    TextView mBeatPrice;
    @BindView(R.id.beat_price2)
    TextView mBeatPrice2;
    @BindView(R.id.img_beat_avatar)
    RoundImageView mImgBeatAvatar;
    @BindView(R.id.txt_author_name)
    TextView mTxtAuthorName;
    @BindView(R.id.txt_level_name)
    TextView mTxtLevelName;
    @BindView(R.id.txt_level_brief)
    TextView mTxtLevelBrief;
    @BindView(R.id.ls_rule1)
    ListView mLsRule1;
    @BindView(R.id.lay_base)
    ConstraintLayout mLayBase;
    @BindView(R.id.txt_show_rule1)
    TextView mTxtShowRule1;
    @BindView(R.id.btn_show_rule1)
    ImageButton mBtnShowRule1;
    @BindView(R.id.btn_check_prinple)
    CheckBox mBtnCheckPrinple;
    @BindView(R.id.btn_show_prinple)
    TextView mBtnShowProtocol;
    @BindView(R.id.btn_buy)
    Button mBtnBuy;
    @BindView(R.id.txt_buyer_name)
    TextView mBuyerName;
    @BindView(R.id.lay_select_buyer)
    ConstraintLayout mLaySelectBuyer;
    @BindView(R.id.lay_buy)
    ConstraintLayout mLayBuy;

    /**
     * Outer-instance alias used as the Context inside lambdas and the anonymous adapter and
     * presenter.
     */
    BuyDetailActivity mThis = this;
    private UserInfo userInfo;
    /**
     * Buyer certification. It comes from the user-info request, or from a request-100 result.
     * While it is null, both the buyer row and the buy button ask the user to certify instead of
     * going on.
     */
    private Certification pCertifi;
    private GoodsSku pGoodsSku;
    private Long pSkuId;
    @BindView(R.id.txt_payway)
    TextView mTxtPayway;
    @BindView(R.id.lay_select_buyway)
    ConstraintLayout mLaySelectPayway;

    private String payway="5";//5 微信支付 7 支付宝支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which dereferences pBeat to fill the tier fields and labels.
        pBeat = (Beat) getIntent().getExtras().get("beat");
        initView();

        //是否设置了certification
        new BindWXModel(Application.getContext()).getUserinfoByToken(new OnResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null) {
                    String json = baseBean.getJson();
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(json);
                        // The user record sits under the "data" key. A response without it leaves
                        // userInfo and pCertifi untouched.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        if (jsonObject1 != null) {
                            userInfo = JsonUtils.getBaseBean(jsonObject1.toJSONString(), UserInfo.class);
                            pCertifi = userInfo.getCertificatio().getCertification();
                            if (pCertifi != null) {
                                // The buyer name label is filled only when a certification exists.
                                mBuyerName.setText(pCertifi.getUserName());
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    private void initView() {

        // Starts disabled. Only the protocol checkbox listener below enables it.
        mBtnBuy.setEnabled(false);
        // Both branches use request code 100, so either way the chosen certification returns
        // through onActivityResult. The uncertified branch passes a null certification extra.
        mLaySelectBuyer.setOnClickListener(view -> {
            if (pCertifi == null) {
                toast("您还没有提交认证信息");
                prompt("是否马上去认证？", view1 -> {
                    Intent intent = new Intent(mThis, PurchaserActivity.class);
                    intent.putExtra("certification", pCertifi);
                    startActivityForResult(intent, 100);
                });
            } else {
                startActivityForResult(new Intent(mThis, PurchaserListActivity.class), 100);
            }
        });
        // Tier code stored in a field, because onActivityResult forwards it to the order screen.
        // Codes "1" to "4" map to indexes 0 to 3, and anything else maps to -1.
        level = (String) getIntent().getExtras().get("level");
        int level_number = 0;
        List<Rule> beatRuleList = new ArrayList<>();
        String weatextString = "";
        String levelName = "";
        switch (level) {
            case "1":
                level_number = 0;
                break;
            case "2":
                level_number = 1;
                break;
            case "3":
                level_number = 2;
                break;
            case "4":
                level_number = 3;
                break;
            default:
                level_number = -1;
                break;
        }
        // Each index picks one SKU of the beat: base, regular, senior or exclusive. The SKU
        // supplies the rule list, the price and the skuId sent to payment. The default branch sets
        // only the two labels and leaves the SKU fields unset.
        switch (level_number) {
            case 0:
                levelName = "基础租用";
                weatextString = "MP3格式音频";
                beatRuleList = pBeat.getBaseHire().getUseRule();
                pGoodsSku = pBeat.getBaseHire();
                pSkuId = pBeat.getBaseHire().getSkuId();
                break;
            case 1:
                levelName = "常规租用";
                weatextString = "MP3和WAV格式音频";
                beatRuleList = pBeat.getRegularHire().getUseRule();
                pGoodsSku = pBeat.getRegularHire();
                pSkuId = pBeat.getRegularHire().getSkuId();
                break;
            case 2:
                levelName = "高级租用";
                weatextString = "MP3、WAV和分轨格式音频文件";
                beatRuleList = pBeat.getSeniorHire().getUseRule();
                pGoodsSku = pBeat.getSeniorHire();
                pSkuId = pBeat.getSeniorHire().getSkuId();
                break;
            case 3:
                levelName = "独家买断";
                weatextString = "MP3、WAV和分轨格式音频文件";
                beatRuleList = pBeat.getExclusiveHire().getUseRule();
                pGoodsSku = pBeat.getExclusiveHire();
                pSkuId = pBeat.getExclusiveHire().getSkuId();
                break;
            default:
                levelName = "基础租用";
                weatextString = "MP3格式音频";
                break;
        }
        // A price above zero is shown with a yuan suffix in both labels, for example 30 becomes
        // "30元". Otherwise both labels show the free text, and the buy area is made INVISIBLE,
        // which keeps its layout space.
        if (pGoodsSku.getPrice() > 0) {
            mBeatPrice.setText(pGoodsSku.getPrice() + "元");
            mBeatPrice2.setText(pGoodsSku.getPrice() + "元");
        } else {
            mBeatPrice.setText("免费");
            mBeatPrice2.setText("免费");
            mLayBuy.setVisibility(View.INVISIBLE);
        }
        mTxtLevelName.setText(levelName);
        mTxtLevelBrief.setText(weatextString);

        // A second variable is needed because beatRuleList is reassigned in the switch and so
        // cannot be captured by the anonymous adapter.
        List<Rule> finalBeatRuleList = beatRuleList;
        mLsRule1.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // A null rule list counts as zero rows, so the list simply stays empty.
                return finalBeatRuleList == null ? 0 : finalBeatRuleList.size();
            }

            @Override
            public Object getItem(int i) {
                return finalBeatRuleList.get(i);
            }

            @Override
            public long getItemId(int i) {
                // Every row reports id 0, since no stable ids are used.
                return 0;
            }

            @Override
            public View getView(int i, View convertView, ViewGroup viewGroup) {
                // A new rule_item row is inflated on every call and convertView is ignored. Each
                // row shows one rule's icon and text.
                View convertView1 = LayoutInflater.from(mThis).inflate(R.layout.rule_item, viewGroup, false);
                RoundImageView roundImageView = (RoundImageView) convertView1.findViewById(R.id.img_icon);
                roundImageView.loadSrc(finalBeatRuleList.get(i).getPalIcon());
                TextView textView = (TextView) convertView1.findViewById(R.id.txt_text);
                textView.setText(finalBeatRuleList.get(i).getPalText());
                // measure(0, 0) measures the row with UNSPECIFIED specs before it is returned.
                convertView1.measure(0, 0);

                return convertView1;
            }
        });


        // The arrow button and the text label share the same toggle, so tapping either expands or
        // collapses the rule list.
        mBtnShowRule1.setOnClickListener(view -> {
            setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1);
        });
        mTxtShowRule1.setOnClickListener(view -> {
            setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1);
        });

        // Ticking the protocol box enables buying, and unticking it disables buying again.
        mBtnCheckPrinple.setOnCheckedChangeListener((compoundButton, b) -> {
            mBtnBuy.setEnabled(b);
        });

        // Without a certification, this prompt starts PurchaserActivity without asking for a
        // result, so pCertifi is not updated from here.
        mBtnBuy.setOnClickListener(view -> {
            if (pCertifi == null) {
                toast("您还没有提交认证信息");
                prompt("是否马上去认证？", view1 -> {
                    Intent intent = new Intent(mThis, PurchaserActivity.class);
                    startActivity(intent);
                });
                return;
            }

            // Runs off the UI thread, which is why the presenter's buy below posts its navigation
            // back with runOnUiThread.
            runOnBackThread(() -> presenter.buy(pBeat.getId(), pSkuId,payway));
        });

        mBtnShowProtocol.setOnClickListener(view -> {
            Intent intent = new Intent(mThis, UseProtocolActivity.class);
            // Request code 2040 comes back as an accepted protocol, which ticks the checkbox and
            // so enables the buy button.
            intent.putExtra("skuId", pGoodsSku.getSkuId());
            startActivityForResult(intent, 2040);
        });

        mImgBeatAvatar.loadSrc(pBeat.getBeatCover());
        mTxtBeatTitle.setText(pBeat.getTitle());
        mTxtAuthorName.setText(pBeat.getAuthorName());


        mLaySelectPayway.setOnClickListener(view -> {
            // The dialog opens with the current payment code preselected. The chosen code is
            // stored before the label is updated, and only codes "5" and "7" change the label
            // text.
            AcsPaywayDialog.instance(getSupportFragmentManager(),payway,payway1 -> {
                BuyDetailActivity.this.payway = payway1;

                if(payway1==null){
                    return;
                }
                switch (payway1){
                    case "5":
                        mTxtPayway.setText("微信支付");
                        break;
                    case "7":
                        mTxtPayway.setText("支付宝支付");
                        break;
                }
            }).show();
        });
    }

    @Override
    public BuyDetailPresenter createPresenter() {
        // The buy call here makes no request itself. It only starts the payment activity that
        // matches the payment code, passing goods id, sku id and code. It always returns null, and
        // a code other than "5" or "7" starts nothing.
        return new BuyDetailPresenter() {

            @Override
            public PayWrap buy(Long goodsId, Long skuId,String payway) {
                if("5".equals(payway)){
                    // buy is called from a background thread (see the buy click), so starting the
                    // activity is posted to the UI thread.
                    mThis.runOnUiThread(() -> {
                        Intent intent = new Intent(mThis, WXPayEntryActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        intent.putExtra("skuId", skuId);
                        intent.putExtra("payway", payway);
                        // 2020 marks a WeChat result and 2030 an Alipay result. onActivityResult
                        // handles both the same way.
                        startActivityForResult(intent, 2020);
                    });
                }else if("7".equals(payway)){
                    mThis.runOnUiThread(() -> {
                        Intent intent = new Intent(mThis, AliPayEntryActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        intent.putExtra("skuId", skuId);
                        intent.putExtra("payway", payway);
                        startActivityForResult(intent, 2030);
                    });
                }
                return null;
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with RESULT_OK: takes the picked certification from the extras, shows its
        // user name, then asks the presenter to reload the user info.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle bundle =   data.getExtras();
            pCertifi = (Certification) bundle.get("certification");
            mBuyerName.setText(pCertifi.getUserName());
            //重新去获取certificationid
            presenter.getUserInfo();
        } else if (requestCode == 2020 && resultCode == Activity.RESULT_OK) {
            String msg = (String) data.getExtras().get("RESULT");
            PayWrap payWrap = (PayWrap) data.getSerializableExtra("payWrap");
            Intent it = new Intent(mThis, BuyOrderDetailActivity.class);
            it.putExtra("RESULT", msg);
            it.putExtra("payWrap", payWrap);
            it.putExtra("beat", pBeat);
            it.putExtra("level", level);
            startActivity(it);
        } else if (requestCode == 2030 && resultCode == Activity.RESULT_OK) {
            String msg = (String) data.getExtras().get("RESULT");
            PayWrap payWrap = (PayWrap) data.getSerializableExtra("payWrap");
            Intent it = new Intent(mThis, BuyOrderDetailActivity.class);
            it.putExtra("RESULT", msg);
            it.putExtra("payWrap", payWrap);
            it.putExtra("beat", pBeat);
            it.putExtra("level", level);
            startActivity(it);
        } else if (requestCode == 2040 && resultCode == Activity.RESULT_OK) {
            mBtnCheckPrinple.setChecked(true);
        }
        // The superclass is called after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //动态设置listview的高度
    public void setListViewHeightBasedOnChildren(ConstraintLayout lay,
                                                 ListView listView1,
                                                 ImageButton imageButton,
                                                 TextView textView) {
        // Toggles the rule list and resizes it and its container. Row heights are not measured:
        // each row counts as 27dp, and the container gets 95dp on top. For example, 4 rules give a
        // 108dp list and a 203dp container, and collapsing gives a 0dp list and a 95dp container.
        if (listView1.getVisibility() == View.INVISIBLE) {

            listView1.setVisibility(View.VISIBLE);
            imageButton.setImageResource(R.mipmap.ic_collapse);
            textView.setText("隐藏使用条款");
            // A missing adapter returns only after the visibility, icon and text have already
            // switched, so the sizes stay as they were.
            ListAdapter listAdapter = listView1.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            int cnt = listAdapter.getCount() ;
            // The list height is the row count times a fixed 27dp converted to pixels. Longer row
            // text that wraps is not counted.
            totalHeight = cnt * UnitUtil.dip2px(mThis, 27);

            // params.height最后得到整个ListView完整显示需要的高度
            ViewGroup.LayoutParams params = listView1.getLayoutParams();
            params.height = totalHeight;
            listView1.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = lay.getLayoutParams();
            // The container's height follows the list height, plus a fixed 95dp for the other
            // views around the list.
            params2.height = params.height + UnitUtil.dip2px(getContext(), 95);
            lay.setLayoutParams(params2);
        } else {

            // Collapsing hides the list with INVISIBLE. The list's height is then set to zero
            // below, so it takes no vertical space.
            listView1.setVisibility(View.INVISIBLE);
            imageButton.setImageResource(R.mipmap.ic_spread);
            textView.setText("显示使用条款");
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView1.getAdapter();

            if (listAdapter == null) {
                return;
            }

            int heightnow = 0;

            ViewGroup.LayoutParams params = listView1.getLayoutParams();
            params.height = heightnow;
            listView1.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = lay.getLayoutParams();
            // With the list at height 0, the container shrinks back to just the fixed 95dp.
            params2.height = params.height + UnitUtil.dip2px(getContext(), 95);
            lay.setLayoutParams(params2);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_buy_detail;
    }

    @Override
    protected String getTopTitle() {
        return "购买订单";
    }

    private static final String TAG = "com.pal.purchaser.BuyDetailActivity";
    /**
     * Tier code from the intent, set in initView and read again when forwarding payment results.
     */
    private String level;
}
