/*
 * Shows the detail screen of one beat purchase and lets the buyer retry payment. onCreate picks a
 * setup path from the launch extras: a beat plus a PayWrap go to initView, otherwise an order goes
 * to initOrderView. Each path maps the level "1" to "4" to a format text and level name, shows the
 * price, reveals the layouts that fit the RESULT string and fills the usage-rule list, whose
 * height setListViewHeightBasedOnChildren toggles. Both paths leave pSkuId and level in fields;
 * the retry button reads pSkuId for the overridden presenter buy, and onActivityResult reads level
 * when it reopens the screen after payment.
 */
package com.lorvano.purchaser;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.GoodsSku;
import com.lorvano.common.model.model.Order;
import com.lorvano.common.model.model.PayWrap;
import com.lorvano.common.model.model.Rule;
import com.lorvano.common.presenter.BeatDetailPresenter;
import com.lorvano.common.utils.ClipUtils;
import com.lorvano.common.utils.TimeUtil;
import com.lorvano.common.utils.UnitUtil;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * (订单执行的逻辑)
 *
 */

public class BuyOrderDetailActivity extends BaseActivity<IBaseMvpView, BeatDetailPresenter> {
    private static final String TAG = "com.pal.purchaser.BuyOrderDetailActivity";

    /**
     * Kept so the listeners and anonymous adapters below can pass the activity as a Context to
     * LayoutInflater, Intent and UnitUtil.
     */
    BuyOrderDetailActivity mThis = this;

    @BindView(R.id.txt_tip)
    TextView mTxtTip;

    @BindView(R.id.btn_copy_link)
    Button mBtnCopyLink;

    @BindView(R.id.lay_ordersn)
    ConstraintLayout mLayOrdersn;


    @BindView(R.id.btn_retry)
    Button mBtnRetry;

    @BindView(R.id.img_beat_avatar)
    RoundImageView mImgBeatAvatar;

    @BindView(R.id.beat_price)
    TextView mBeatPrice;

    @BindView(R.id.lay_download)
    ConstraintLayout mLayDownload;

    @BindView(R.id.txt_beat_title)
    TextView mTxtBeatTitle;

    @BindView(R.id.txt_author_name)
    TextView mTxtAuthorName;

    @BindView(R.id.lay_timer)
    ConstraintLayout mLayTimer;

    @BindView(R.id.txt_time)
    TextView mTxtTime;

    @BindView(R.id.lay_create_time)
    ConstraintLayout mLayCreateTime;

    @BindView(R.id.txt_create_time)
    TextView mTxtCreateTime;

    @BindView(R.id.txt_buytype)
    TextView mTxtBuytype;

    @BindView(R.id.lay_buytype)
    ConstraintLayout mLayBuytype;

    @BindView(R.id.txt_level_name)
    TextView mTxtLevelName;

    @BindView(R.id.txt_level_brief)
    TextView mTxtLevelBrief;

    @BindView(R.id.lay_base)
    ConstraintLayout mLayBase;

    @BindView(R.id.ls_rule1)
    ListView mLsRule1;

    @BindView(R.id.btn_show_rule1)
    ImageButton mBtnShowRule1;

    @BindView(R.id.txt_show_rule1)
    TextView mTxtShowRule1;

    @BindView(R.id.btn_call)
    ImageButton mBtnCall;

    @BindView(R.id.txt_tip1)
    TextView mTxtTip1;

    @BindView(R.id.txt_tip2)
    TextView mTxtTip2;

    /**
     * Status string that selects which layouts each init path reveals; it is reassigned from the
     * order or the RESULT extra before the switch on it, and a null value there would throw.
     */
    private String result = "";

    /**
     * Set only when the screen was opened for a beat; onActivityResult forwards it, so a null here
     * steers the reopened screen to the order path.
     */
    private Beat pBeat;
    /**
     * Sku id of the chosen level, filled by either init path and sent to buy by the retry button.
     */
    private Long pSkuId;
    /**
     * Supplies the price shown and, on the order path, the goods id used by retry.
     */
    private GoodsSku pGoodsSku;
    private Order pOrder;
    /**
     * Needed by initView for the countdown, the log line and the create time.
     */
    private PayWrap payWrap;

    /**
     * No code in this class assigns it again, so every retry passes "5".
     */
    private String payway = "5";
    /**
     * Level code "1" to "4"; also the key into presenter.getUseRules() on the order path and
     * forwarded by onActivityResult.
     */
    private String level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() must be non-null, so the screen expects to be started with extras; "beat"
        // and "order" are read as plain extras and cast.
        pBeat = (Beat) getIntent().getExtras().get("beat");
        payWrap = (PayWrap) getIntent().getSerializableExtra("payWrap");
        pOrder = (Order) getIntent().getExtras().get("order");
        // A beat with a PayWrap takes precedence; an order is used only when one of those is
        // missing, and with neither the views stay unfilled and no listeners are set.
        if (pBeat != null && payWrap != null)
            initView();
        else if (pOrder != null)
            initOrderView();
    }

    private void initOrderView() {

        // Concatenation turns the stored level into a string so this path can use the same "1" to
        // "4" switch as initView.
        level = "" + pOrder.getGoodsLevel();
        result = pOrder.getResult();
        pGoodsSku = pOrder.getGoodsSku();
        // pOrder.getGoodsSku() must be non-null, or this line throws before any view is filled.
        pSkuId = pGoodsSku.getSkuId();

        // Any level outside "1" to "4" becomes -1, which the next switch shows exactly like level
        // "1": the single-format text with the default level name.
        int levelInt;
        switch (level) {
            case "1":
                levelInt = 0;
                break;
            case "2":
                levelInt = 1;
                break;
            case "3":
                levelInt = 2;
                break;
            case "4":
                levelInt = 3;
                break;
            default:
                levelInt = -1;
        }
        // Defaults that indexes 2 and 3 keep: level "4" maps to index 3, which only replaces the
        // level name, so the full-format text stays.
        String buyType = "MP3、WAV和分轨格式音频文件";
        String levelName = "基础租用";
        switch (levelInt) {
            case 0:
                buyType = "MP3格式音频";
                break;
            case 1:
                buyType = "MP3和WAV格式音频";
                levelName = "常规租用";
                break;
            case 2:
                levelName = "高级租用";
                break;
            case 3:
                levelName = "独家买断";
                break;
            default:
                buyType = "MP3格式音频";
                break;
        }

        // A price of zero or below shows the free label instead of an amount with the yuan suffix.
        if (pGoodsSku.getPrice() > 0)
            mBeatPrice.setText(pGoodsSku.getPrice() + "元");
        else
            mBeatPrice.setText("免费");

        // An unmatched status leaves every optional layout at its layout-file visibility and
        // mTxtTip unchanged. OVERDUE, CANCEL and UNPAY show the timer layout, but this path starts
        // no countdown, so mTxtTime keeps whatever text it already has.
        switch (result) {
            case "SUCCESS":
                mLayDownload.setVisibility(View.VISIBLE);
                mLayOrdersn.setVisibility(View.VISIBLE);
                mTxtTip1.setVisibility(View.VISIBLE);
                mTxtTip.setText("订单完成");
                mBtnCopyLink.setVisibility(View.VISIBLE);
                break;
            case "ERROR":
                mLayBuytype.setVisibility(View.VISIBLE);
                mTxtTip1.setVisibility(View.VISIBLE);
                mTxtTip.setText("支付失败");
                mBtnRetry.setVisibility(View.VISIBLE);
                break;
            case "OVERDUE":
                mLayBuytype.setVisibility(View.VISIBLE);
                mLayTimer.setVisibility(View.VISIBLE);
                mLayCreateTime.setVisibility(View.VISIBLE);
                mTxtTip.setText("已过期");
                break;
            case "CANCEL":
                mLayBuytype.setVisibility(View.VISIBLE);
                mLayTimer.setVisibility(View.VISIBLE);
                mLayCreateTime.setVisibility(View.VISIBLE);
                mTxtTip.setText("已取消");
                break;
            case "UNPAY":
                mLayBuytype.setVisibility(View.VISIBLE);
                mLayTimer.setVisibility(View.VISIBLE);
                mLayCreateTime.setVisibility(View.VISIBLE);
                mTxtTip.setText("未支付");
                break;
        }
        // ACTION_DIAL only fills the number into the dialer; the user still places the call.
        mBtnCall.setOnClickListener((View v) -> {
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:01000000000"));
            startActivity(phoneIntent);
        });

        mTxtBuytype.setText(buyType);
        mTxtLevelName.setText(levelName);
        // The brief reuses the format text set above.
        mTxtLevelBrief.setText(buyType);

        // 声明使用规则列表

        runOnBackThread(() -> {
            // Rules are looked up by the level string on a background thread; the cast is
            // unchecked, and if the lookup yields null, getCount below reports zero rows.
            List<Rule> list = (List<Rule>) presenter.getUseRules().get(level);
            // The adapter is attached on the UI thread, so the list is handed over through
            // runOnUiThread.
            runOnUiThread(() -> {
                mLsRule1.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return list == null ? 0 : list.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return list.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return 0;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        // Each call inflates a new rule row and ignores the recycled view, filling
                        // its icon and text from the rule at position i.
                        view = LayoutInflater.from(mThis).inflate(R.layout.rule_item, viewGroup, false);
                        ((RoundImageView) view.findViewById(R.id.img_icon)).loadSrc(list.get(i).getPalIcon());
                        ((TextView) view.findViewById(R.id.txt_text)).setText(list.get(i).getPalText());
                        // A spec of 0 is unspecified, so the row measures to its natural size.
                        view.measure(0, 0);
                        return view;
                    }
                });
            });
        });
        // The arrow button and its label both run the same expand or collapse step.
        mBtnShowRule1.setOnClickListener((View v) -> {
            setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1);
        });

        mTxtShowRule1.setOnClickListener((View v) -> {
            setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1);
        });

        mImgBeatAvatar.loadSrc(pOrder.getGoodsCover());
        mTxtBeatTitle.setText(pOrder.getTitle());
        mTxtAuthorName.setText(pOrder.getAuthorName());
        SpannableString tip1 = new SpannableString("Beat购买成功请使用电脑访问官网登录账号点击<头像-我的购买>中进行下载使用");
        // Counting from 0, characters 24 to 30 are the text inside the angle brackets, so only
        // that menu path is drawn in the accent colour; index 31, the closing bracket, is
        // excluded.
        tip1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF84D78")), 24, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtTip1.setText(tip1);
        // Month, day and 24-hour time.
        mTxtCreateTime.setText(TimeUtil.timeParse(pOrder.getCreateTime(), "M月d日 HH:mm"));

        mBtnRetry.setOnClickListener((View v) -> {
            runOnBackThread(() -> {
                // buy is the override from createPresenter, which posts the payment screen launch
                // to the UI thread; on this path the goods id comes from the order's sku.
                presenter.buy(pGoodsSku.getGoodsId(), pSkuId, payway);
            });
        });


        mBtnCopyLink.setOnClickListener((View v) -> {
            // Copies a fixed text, not anything taken from the order.
            ClipUtils.copy("shop.example");
            toast("复制成功");
        });


    }

    private void initView() {
        // level must be "1" to "4", because pGoodsSku is set only in those cases and the price
        // check below reads it.
        level = (String) getIntent().getExtras().get("level");
        result = getIntent().getStringExtra("RESULT");

        // Starts empty so an unmatched level still yields an empty adapter; the level switch
        // replaces it with the tier's own rule list, which may be null.
        List<Rule> list = new ArrayList<>();
        int levelInt;
        switch (level) {
            case "1":
                levelInt = 0;
                break;
            case "2":
                levelInt = 1;
                break;
            case "3":
                levelInt = 2;
                break;
            case "4":
                levelInt = 3;
                break;
            default:
                levelInt = -1;
        }
        String buyType = "MP3、WAV和分轨格式音频文件";
        String levelName = "基础租用";
        // Each case takes one hire tier from the beat, so list, pGoodsSku and pSkuId come from the
        // same tier.
        switch (levelInt) {
            case 0:
                list = pBeat.getBaseHire().getUseRule();
                pGoodsSku = pBeat.getBaseHire();
                pSkuId = pBeat.getBaseHire().getSkuId();
                buyType = "MP3格式音频";
                break;
            case 1:
                list = pBeat.getRegularHire().getUseRule();
                pGoodsSku = pBeat.getRegularHire();
                pSkuId = pBeat.getRegularHire().getSkuId();
                buyType = "MP3和WAV格式音频";
                levelName = "常规租用";
                break;
            case 2:
                list = pBeat.getSeniorHire().getUseRule();
                pGoodsSku = pBeat.getSeniorHire();
                pSkuId = pBeat.getSeniorHire().getSkuId();
                levelName = "高级租用";
                break;
            case 3:
                list = pBeat.getExclusiveHire().getUseRule();
                pGoodsSku = pBeat.getExclusiveHire();
                pSkuId = pBeat.getExclusiveHire().getSkuId();
                levelName = "独家买断";
                break;
            default:
                buyType = "MP3格式音频";
                break;
        }
        if (pGoodsSku.getPrice() > 0)
            mBeatPrice.setText(pGoodsSku.getPrice() + "元");
        else
            mBeatPrice.setText("免费");

        // Only SUCCESS, ERROR and CANCEL are handled here; SUCCESS shows the download and order
        // layouts, the other two show the buy type and start the countdown.
        switch (result) {
            case "SUCCESS":
                mLayDownload.setVisibility(View.VISIBLE);
                mLayOrdersn.setVisibility(View.VISIBLE);
                mTxtTip1.setVisibility(View.VISIBLE);
                mTxtTip.setText("支付成功");
                mBtnCopyLink.setVisibility(View.VISIBLE);
                break;
            case "ERROR":
                mLayBuytype.setVisibility(View.VISIBLE);
                mLayTimer.setVisibility(View.VISIBLE);
                mTxtTip1.setVisibility(View.VISIBLE);
                mTxtTip.setText("支付失败");
                mBtnRetry.setVisibility(View.VISIBLE);
                // The countdown starts from TimeUtil.diff between the pay order's expire time and
                // now; each tick is formatted by timeParse2 and posted with runOnUiThread, so the
                // text is set on the UI thread whatever thread the tick arrives on.
                runOnBackThread(() -> {
                    timerInterval(time -> {
                        runOnUiThread(() -> mTxtTime.setText(TimeUtil.timeParse2(time)));
                    }, TimeUtil.diff(payWrap.getPayOrder().getExpireTime(), new Date()), 1, "timer1");
                });
                break;
            case "CANCEL":
                mLayBuytype.setVisibility(View.VISIBLE);
                mLayTimer.setVisibility(View.VISIBLE);
                mLayCreateTime.setVisibility(View.VISIBLE);
                mTxtTip2.setVisibility(View.VISIBLE);
                mTxtTip.setText("已取消");
                runOnBackThread(() -> {
                    timerInterval(time -> {
                        runOnUiThread(() -> mTxtTime.setText(TimeUtil.timeParse2(time)));
                    }, TimeUtil.diff(payWrap.getPayOrder().getExpireTime(), new Date()), 1, "timer1");
                });
                break;
        }
        // Logs the same difference the countdown starts from; payWrap is non-null here because
        // onCreate only calls initView when it is.
        Log.i("TimeUtil.diff(payWrap.getPayOrder().getExpireTime(),new Date())----》",
                TimeUtil.diff(payWrap.getPayOrder().getExpireTime(), new Date()) + "");

        mBtnCall.setOnClickListener((View v) -> {
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:01000000000"));
            startActivity(phoneIntent);
        });

        mTxtBuytype.setText(buyType);
        mTxtLevelName.setText(levelName);
        mTxtLevelBrief.setText(buyType);

        // 声明使用规则列表

        List<Rule> finalRuleList = list;
        // The rules are already in memory on this path, so the adapter is set directly;
        // finalRuleList exists because the anonymous class needs an effectively final copy of
        // list.
        mLsRule1.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return finalRuleList == null ? 0 : finalRuleList.size();
            }

            @Override
            public Object getItem(int i) {
                return finalRuleList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                view = LayoutInflater.from(mThis).inflate(R.layout.rule_item, viewGroup, false);
                ((RoundImageView) view.findViewById(R.id.img_icon)).loadSrc(finalRuleList.get(i).getPalIcon());
                ((TextView) view.findViewById(R.id.txt_text)).setText(finalRuleList.get(i).getPalText());
                view.measure(0, 0);
                return view;
            }
        });
        mBtnShowRule1.setOnClickListener((View v) -> {
            setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1);
        });

        mTxtShowRule1.setOnClickListener((View v) -> {
            setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1);
        });

        mImgBeatAvatar.loadSrc(pBeat.getBeatCover());
        mTxtBeatTitle.setText(pBeat.getTitle());
        mTxtAuthorName.setText(pBeat.getAuthorName());
        SpannableString tip1 = new SpannableString("Beat购买成功请使用电脑访问官网登录账号点击<头像-我的购买>中进行下载使用");
        tip1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF84D78")), 24, 31, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtTip1.setText(tip1);
        // Here the create time comes from the pay order rather than from an order object.
        mTxtCreateTime.setText(TimeUtil.timeParse(payWrap.getPayOrder().getCreateTime(), "M月d日 HH:mm"));

        mBtnRetry.setOnClickListener((View v) -> {
            runOnBackThread(() -> {
                // Retry on this path sends the beat id with the tier's sku id.
                presenter.buy(pBeat.getId(), pSkuId, payway);
            });
        });


        mBtnCopyLink.setOnClickListener((View v) -> {
            ClipUtils.copy("shop.example");
            toast("复制成功");
        });


    }


    @Override
    public int getLayout() {
        return R.layout.activity_buy_order_detail;
    }

    @Override
    public BeatDetailPresenter createPresenter() {
        // Only buy is overridden: it starts WXPayEntryActivity with the goods id, sku id and pay
        // way, and onActivityResult handles the answer under request code 2020.
        return new BeatDetailPresenter() {
            @Override
            public PayWrap buy(Long goodsId, Long skuId, String payway) {
                runOnUiThread(() -> {
                    Intent intent = new Intent(mThis, WXPayEntryActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("skuId", skuId);
                    intent.putExtra("payway", payway);
                    startActivityForResult(intent, 2020);
                });
                // The retry lambdas ignore this null return; the payment outcome arrives through
                // onActivityResult.
                return null;
            }
        };
    }

    @Override
    protected String getTopTitle() {
        return "购买订单";
    }

    /**
     * Toggles the rule list between shown and hidden and resizes the list and its parent to match.
     * Only INVISIBLE counts as hidden, so a list that is VISIBLE or GONE collapses on the next
     * click.
     */
    public void setListViewHeightBasedOnChildren(ConstraintLayout constraintLayout, ListView listView, ImageButton imageButton, TextView textView) {
        if (listView.getVisibility() == View.INVISIBLE) {
            listView.setVisibility(View.VISIBLE);
            imageButton.setImageResource(R.mipmap.ic_collapse);
            textView.setText("隐藏使用条款");
            // Visibility, icon and label switch before the adapter check, so with no adapter the
            // toggle still flips but no height changes.
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null)
                return;
            // Each row counts as a fixed 27 passed through UnitUtil.dip2px: with 4 rules the list
            // gets 4 × dip2px(27) pixels, and the parent gets that plus dip2px(95) for its other
            // content.
            int totalHeight = listAdapter.getCount() * UnitUtil.dip2px(mThis, 27);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight;

            listView.setLayoutParams(params);
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            layoutParams.height = params.height + UnitUtil.dip2px(getContext(), 95);
            constraintLayout.setLayoutParams(layoutParams);
        } else {
            listView.setVisibility(View.INVISIBLE);
            imageButton.setImageResource(R.mipmap.ic_spread);
            textView.setText("显示使用条款");
            if (listView.getAdapter() == null)
                return;
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // With the list at height 0 the parent shrinks back to dip2px(95) alone.
            params.height = 0;

            listView.setLayoutParams(params);
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            layoutParams.height = params.height + UnitUtil.dip2px(getContext(), 95);
            constraintLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the 2020 payment request is handled. The screen is
        // reopened with the new RESULT and payWrap plus the same beat and level, so it takes the
        // initView path, and this instance is then finished. Opened from an order, pBeat is null:
        // the new screen gets that order with the new RESULT and takes the initOrderView path.
        if (requestCode == 2020 && resultCode == RESULT_OK) {
            // data must carry extras, since getExtras() is used without a null check; the RESULT
            // and payWrap from the payment screen replace the ones this instance was opened with.
            String RESULT = (String) data.getExtras().get("RESULT");
            PayWrap payWrap = (PayWrap) data.getSerializableExtra("payWrap");
            Intent intent = new Intent(mThis, BuyOrderDetailActivity.class);
            intent.putExtra("RESULT", RESULT);
            intent.putExtra("payWrap", payWrap);
            intent.putExtra("beat", pBeat);
            intent.putExtra("level", level);
            if (pOrder != null) {
                pOrder.setResult(RESULT);
                intent.putExtra("order", pOrder);
            }
            startActivity(intent);
            finish();
        }
        // Runs for every request and result code, including the handled one.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
