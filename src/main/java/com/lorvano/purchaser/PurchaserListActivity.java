/*
 * Lists the purchaser certifications saved locally and lets the caller pick one. The list is read
 * from PurchaserSqlUtil into pCertifications and shown through an inline BaseAdapter. Tapping a
 * row returns that certification as the activity result and closes the screen, while the edit
 * button and the add link open PurchaserActivity.
 */
package com.lorvano.purchaser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvano.R;
import com.lorvano.common.base.BaseActivity;
import com.lorvano.common.base.BaseMvpPresenter;
import com.lorvano.common.base.IBaseMvpPresenter;
import com.lorvano.common.model.model.Certification;
import com.lorvano.common.utils.db.PurchaserSqlUtil;

import java.util.List;

public class PurchaserListActivity extends BaseActivity {

    @BindView(R.id.ls_purchaser)
    ListView mLsPurchaser;
    @BindView(R.id.txt_add_purchaser)
    TextView mTxtAddPurchaser;

    private PurchaserListActivity mThis = this;
    /**
     * Replaced on each refresh. The adapter reads it by position, so count and items come from the
     * latest query.
     */
    private List<Certification> pCertifications;

    @Override
    public int getLayout() {
        return R.layout.activity_purchaser_list;
    }

    @Override
    protected String getTopTitle() {
        return "购买人信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initListView();
        // Started without asking for a result; a purchaser saved there shows up through onResume's
        // refresh.
        mTxtAddPurchaser.setOnClickListener(v -> startActivity(new Intent(mThis, PurchaserActivity.class)));
    }

    /**
     * Re-queries storage and installs a fresh adapter each time rather than notifying the old one.
     */
    private void initListView() {
        pCertifications = PurchaserSqlUtil.query(this);
        mLsPurchaser.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return pCertifications.size();
            }

            @Override
            public Object getItem(int position) {
                return pCertifications.get(position);
            }

            @Override
            public long getItemId(int position) {
                return pCertifications.get(position).getId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                Certification item = pCertifications.get(position);
                // Each row is inflated anew. Its click listeners capture the certification at this
                // position as it was when the row was built.
                View view = View.inflate(mThis, R.layout.purchaser_item, null);
                ((TextView) view.findViewById(R.id.txt_name)).setText(item.getUserName());
                ((TextView) view.findViewById(R.id.txt_id_number)).setText(item.getIdNumber());
                // Passing the item opens PurchaserActivity with a certification, which makes that
                // screen read-only.
                view.findViewById(R.id.btn_edit)
                        .setOnClickListener(v -> {
                            Intent intent = new Intent(mThis, PurchaserActivity.class);
                            intent.putExtra("certification", item);
                            startActivity(intent);
                        });
                // The whole row is the selection target, and its certification goes back under the
                // "certification" key.
                view.setOnClickListener(v -> {
                    Intent data = new Intent();
                    data.putExtra("certification", item);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                });
                return view;
            }
        });
    }

    @Override
    public IBaseMvpPresenter createPresenter() {
        return new BaseMvpPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs after onCreate on first show, so the list is queried twice then. On returning
        // from PurchaserActivity it picks up newly saved purchasers.
        initListView();
    }
}
