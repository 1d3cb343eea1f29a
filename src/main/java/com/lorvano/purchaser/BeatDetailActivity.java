/*
 * Shows a beat's four hire tiers with their prices and usage rules, and starts the purchase screen
 * for the tier the user picks. onCreate takes the beat from the intent, reloads its full detail
 * off the UI thread, then calls initView on the UI thread. initView shows a section for each tier
 * that is present and fetches the rule lists in a second background step. Rules are keyed "1" to
 * "4", the same level strings passed to BuyDetailActivity. setListViewHeightBasedOnChildren
 * expands or collapses a section's rule list by setting explicit heights.
 */
package com.lorvano.purchaser;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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

import com.google.gson.Gson;
import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.IBaseMvpView;
import com.lorvano.common.model.model.Beat;
import com.lorvano.common.model.model.Rule;
import com.lorvano.common.presenter.BeatDetailPresenter;
import com.lorvano.common.utils.UnitUtil;
import com.lorvano.common.widget.button.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeatDetailActivity extends BaseActivity<IBaseMvpView, BeatDetailPresenter> {

    @BindView(R.id.lay_base)
    ConstraintLayout mLayBase;
    @BindView(R.id.ls_rule1)
    ListView mLsRule1;
    @BindView(R.id.txt_show_rule1)
    TextView mTxtShowRule1;
    @BindView(R.id.btn_show_rule1)
    ImageButton mBtnShowRule1;
    @BindView(R.id.btn_buy1)
    Button mBtnBuy1;
    @BindView(R.id.lay_common)
    ConstraintLayout mLayCommon;
    @BindView(R.id.ls_rule2)
    ListView mLsRule2;
    @BindView(R.id.txt_show_rule2)
    TextView mTxtShowRule2;
    @BindView(R.id.btn_show_rule2)
    ImageButton mBtnShowRule2;
    @BindView(R.id.btn_buy2)
    Button mBtnBuy2;
    @BindView(R.id.lay_advance)
    ConstraintLayout mLayAdvance;
    @BindView(R.id.ls_rule3)
    ListView mLsRule3;
    @BindView(R.id.txt_show_rule3)
    TextView mTxtShowRule3;
    @BindView(R.id.btn_show_rule3)
    ImageButton mBtnShowRule3;
    @BindView(R.id.btn_buy3)
    Button mBtnBuy3;
    @BindView(R.id.lay_buyout)
    ConstraintLayout mLayBuyout;
    @BindView(R.id.ls_rule4)
    ListView mLsRule4;
    @BindView(R.id.txt_show_rule4)
    TextView mTxtShowRule4;
    @BindView(R.id.btn_show_rule4)
    ImageButton mBtnShowRule4;
    @BindView(R.id.btn_buy4)
    Button mBtnBuy4;
    @BindView(R.id.txt_beat_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_author_name)
    TextView mTxtAuthorName;
    @BindView(R.id.img_beat_avatar)
    RoundImageView mImgAvatar;
    /**
     * Starts as the beat passed in the intent and is replaced by the detail returned from the
     * presenter before any view is filled.
     */
    private Beat pBeat;
    /**
     * Maps levels "1" to "4" to that tier's rules; it stays empty until the background fetch in
     * initView replaces it, so a buy tap before then passes null rules.
     */
    private Map<String,List<Rule>> pUseRules = new HashMap<>();
    /**
     * Lets the lambdas and the anonymous adapter reach the activity as a Context.
     */
    BeatDetailActivity mThis = this;

    @Override
    public BeatDetailPresenter createPresenter() {
        return new BeatDetailPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_beat_detail;
    }

    @Override
    protected String getTopTitle() {
        return "立即购买";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pBeat = (Beat) getIntent().getSerializableExtra("beat");
        Log.i("beat",new Gson().toJson(pBeat));
        // The detail request runs on a background thread, and initView is posted back to the UI
        // thread because it touches views.
        runOnBackThread(()->{
            pBeat = presenter.getBeatDetail(pBeat.getId());
            runOnUiThread(()->{
                initView();
            });
        });
    }

    private void initView(){
        mImgAvatar.loadSrc(pBeat.getBeatCover());
        mTxtTitle.setText(pBeat.getBeatName());
        mTxtAuthorName.setText(pBeat.getAuthorName());
        // Each of the four tier blocks follows the same pattern: a null tier hides its section;
        // otherwise both the arrow and the label toggle the rule list, the button shows the price
        // or free, and a tap opens the purchase screen.
        if (pBeat.getBaseHire() != null) {
            mLayBase.setVisibility(View.VISIBLE);
            mBtnShowRule1.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1));
            mTxtShowRule1.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayBase, mLsRule1, mBtnShowRule1, mTxtShowRule1));
            // A positive price is shown followed by the yuan label, while zero or a negative price
            // shows as free.
            if (pBeat.getBaseHire().getPrice() > 0){
                mBtnBuy1.setText(pBeat.getBaseHire().getPrice()+"元");
            }else {
                mBtnBuy1.setText("免费");
            }
            mBtnBuy1.setOnClickListener(e -> {
                Intent intent = new Intent(mThis,BuyDetailActivity.class);
                // Rules are read from pUseRules at tap time, so rules loaded after initView are
                // still attached; they are set on the tier object inside pBeat before it is
                // serialized into the intent.
                pBeat.getBaseHire().setUseRule(pUseRules.get("1"));
                intent.putExtra("beat",pBeat);
                // The level string tells the purchase screen which tier was chosen and matches the
                // key used for the rules.
                intent.putExtra("level","1");
                startActivity(intent);
            });
        }else {
            mLayBase.setVisibility(View.GONE);
        }
        if (pBeat.getRegularHire() != null) {
            mLayCommon.setVisibility(View.VISIBLE);
            mBtnShowRule2.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayCommon, mLsRule2, mBtnShowRule2, mTxtShowRule2));
            mTxtShowRule2.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayCommon, mLsRule2, mBtnShowRule2, mTxtShowRule2));
            if (pBeat.getRegularHire().getPrice() > 0){
                mBtnBuy2.setText(pBeat.getRegularHire().getPrice()+"元");
            }else {
                mBtnBuy2.setText("免费");
            }
            mBtnBuy2.setOnClickListener(e -> {
                Intent intent = new Intent(mThis,BuyDetailActivity.class);
                pBeat.getRegularHire().setUseRule(pUseRules.get("2"));
                intent.putExtra("beat",pBeat);
                intent.putExtra("level","2");
                startActivity(intent);
            });
        }else {
            mLayCommon.setVisibility(View.GONE);
        }
        if (pBeat.getSeniorHire() != null) {
            mLayAdvance.setVisibility(View.VISIBLE);
            mBtnShowRule3.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayAdvance, mLsRule3, mBtnShowRule3, mTxtShowRule3));
            mTxtShowRule3.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayAdvance, mLsRule3, mBtnShowRule3, mTxtShowRule3));
            if (pBeat.getSeniorHire().getPrice() > 0){
                mBtnBuy3.setText(pBeat.getSeniorHire().getPrice()+"元");
            }else {
                mBtnBuy3.setText("免费");
            }
            mBtnBuy3.setOnClickListener(e -> {
                Intent intent = new Intent(mThis,BuyDetailActivity.class);
                pBeat.getSeniorHire().setUseRule(pUseRules.get("3"));
                intent.putExtra("beat",pBeat);
                intent.putExtra("level","3");
                startActivity(intent);
            });
        }else {
            mLayAdvance.setVisibility(View.GONE);
        }
        if (pBeat.getExclusiveHire() != null) {
            mLayBuyout.setVisibility(View.VISIBLE);
            mBtnShowRule4.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayBuyout, mLsRule4, mBtnShowRule4, mTxtShowRule4));
            mTxtShowRule4.setOnClickListener(e -> setListViewHeightBasedOnChildren(mLayBuyout, mLsRule4, mBtnShowRule4, mTxtShowRule4));
            if (pBeat.getExclusiveHire().getPrice() > 0){
                mBtnBuy4.setText(pBeat.getExclusiveHire().getPrice()+"元");
            }else {
                mBtnBuy4.setText("免费");
            }
            mBtnBuy4.setOnClickListener(e -> {
                Intent intent = new Intent(mThis,BuyDetailActivity.class);
                pBeat.getExclusiveHire().setUseRule(pUseRules.get("4"));
                intent.putExtra("beat",pBeat);
                intent.putExtra("level","4");
                startActivity(intent);
            });
        }else {
            mLayBuyout.setVisibility(View.GONE);
        }
        // Rules are fetched for all four lists even when a tier's section is hidden, and each
        // adapter is then set on the UI thread.
        runOnBackThread(() -> {
            pUseRules = presenter.getUseRules();
            ListView[] views = {mLsRule1,mLsRule2,mLsRule3,mLsRule4};
            // The index 1 to 4 serves both as the map key and, minus one, as the position in
            // views; finalIndex is the effectively final copy the lambda needs.
            for (int index = 1;index < 5; index ++){
                List<Rule> rules = pUseRules.get(""+index);
                int finalIndex = index;
                runOnUiThread(()->views[finalIndex-1].setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // A level with no rule list shows an empty list instead of failing.
                        return rules == null ? 0 : rules.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return rules.get(position);
                    }

                    @Override
                    public long getItemId(int position) {
                        return 0;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Each row is inflated fresh from rule_item and shows the rule's text.
                        View view = LayoutInflater.from(mThis).inflate(R.layout.rule_item,parent,false);
                        TextView textView = view.findViewById(R.id.txt_text);
                        textView.setText(rules.get(position).getPalText());
                        view.measure(0,0);
                        return view;
                    }
                }));
            }
        });
    }

    /**
     * Toggles by the list's visibility: INVISIBLE expands it, and any other state collapses it.
     * Expanding sets the list to 27dp per item and the section to that plus 95dp, so 3 rules give
     * an 81dp list in a 176dp section. Collapsing sets the list to 0 and the section to 95dp.
     */
    public void setListViewHeightBasedOnChildren(ConstraintLayout lay,ListView listView,ImageButton btn,TextView txtBtn) {
        if (listView.getVisibility() == View.INVISIBLE){
            listView.setVisibility(View.VISIBLE);
            btn.setImageResource(R.mipmap.ic_collapse);
            txtBtn.setText("隐藏使用条款");
            ListAdapter listAdapter = listView.getAdapter();
            // When rules have not arrived yet, the icon, label and visibility still change but no
            // height is set, so the list keeps its current layout height.
            if (listAdapter == null) {
                return;
            }
            //每个item按27dp计算listView的高度
            int totalHeight = listAdapter.getCount() * UnitUtil.dip2px(mThis,27);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            //给listView设置高度
            params.height = totalHeight;
            listView.setLayoutParams(params);

            ViewGroup.LayoutParams layParams = lay.getLayoutParams();
            layParams.height = params.height + UnitUtil.dip2px(getContext(),95);
            //给constraintLayout设置高度
            lay.setLayoutParams(layParams);
        }else {
            listView.setVisibility(View.INVISIBLE);
            btn.setImageResource(R.mipmap.ic_spread);
            txtBtn.setText("显示使用条款");
            // Same early return on collapse when no adapter has been set yet.
            if (listView.getAdapter() == null) {
                return;
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            //给listView设置高度
            params.height = 0;
            listView.setLayoutParams(params);

            ViewGroup.LayoutParams layParams = lay.getLayoutParams();
            // Collapsed, the section keeps only the fixed 95dp because the list height is now 0.
            layParams.height = params.height + UnitUtil.dip2px(getContext(),95);
            //给constraintLayout设置高度
            lay.setLayoutParams(layParams);
        }


    }
}
