/*
 * Shows a paged list of Order records under a fixed title through hooks that the
 * AdapterLceActivity base class calls. getAdapter supplies row holders that copy each order's
 * fields into the order_item layout. createPresenter supplies a presenter whose page loader is an
 * OrderPageLoader built from the view and category id it receives. onCreate sets the inherited
 * categoryId only after the base setup has run.
 */
package com.lorvano.aka;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvano.R;
import com.lorvano.common.base.AdapterLceActivity;
import com.lorvano.common.base.BaseAdapter;
import com.lorvano.common.base.BaseMvpLcePresenter;
import com.lorvano.common.base.BasePageLoader;
import com.lorvano.common.base.IBaseLceMvpPresenter;
import com.lorvano.common.base.IBaseLceMvpView;
import com.lorvano.common.model.OrderPageLoader;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.model.model.Order;
import com.lorvano.common.widget.button.RoundImageView;

import java.util.ArrayList;

public class MyPurchaseActivity extends AdapterLceActivity<Order> {

	private String[] btnLabels = new String[]{"购买订单", "售卖订单"};
	protected ArrayList<Category> categories = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		categoryId = 3L;
	}

	@Override
	protected String getTopTitle() {
		return "我的购买";
	}

	@Override
	public int getCategoryType() {
		return 4;
	}

	@Override
	public int getLayout() {
		return R.layout.default_noscroll_page_content;
	}

	@Override
	public BaseAdapter getAdapter() {
		return new BaseAdapter(getContext()) {
			@Override
			public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
				return new BaseViewHolder<Order>(inflater, parent, R.layout.order_item) {

					@Override
					public void bind(int position, Order data) {
						// Stores the order id on the row view, so code holding only the view can
						// tell which order it shows. The tag is set on every bind, so a reused row
						// carries the id of its current order.
						itemView.setTag(data.getId());

						// Views are looked up on every bind rather than cached in the holder. Each
						// id must exist in order_item, or the matching setText or loadSrc call
						// fails on a null reference.
						RoundImageView imgHead = itemView.findViewById(R.id.img_head);
						TextView txtTitle = itemView.findViewById(R.id.txt_title);
						TextView txtAuthor = itemView.findViewById(R.id.txt_author);
						TextView txtMoney = itemView.findViewById(R.id.txt_money);
						TextView mTxtStatus = itemView.findViewById(R.id.txt_status);
						TextView mTxtPurchaseType = itemView.findViewById(R.id.txt_purchase_type);
						TextView txtFormat = itemView.findViewById(R.id.txt_format);
						TextView mTxtPrinple = itemView.findViewById(R.id.txt_prinple);

						imgHead.loadSrc(data.getGoodsCover());
						txtTitle.setText(data.getTitle());
						txtAuthor.setText(data.getAuthorName());
						txtMoney.setText(data.getMoney());
						mTxtStatus.setText(data.getStatus());
						mTxtPurchaseType.setText(data.getPurchaseType());
						txtFormat.setText(data.getFormat());
						// Tapping this field shows the order's prinple text as a toast. The lambda
						// captures this bind's data, and a later bind replaces the listener.
						mTxtPrinple.setOnClickListener(v -> {
							toast(data.getPrinple());
						});
					}
				};
			}
		};
	}

	@Override
	public IBaseLceMvpPresenter<Order, IBaseLceMvpView<Order>> createPresenter() {
		IBaseLceMvpPresenter<Order, IBaseLceMvpView<Order>> presenter = new BaseMvpLcePresenter<Order, IBaseLceMvpView<Order>>() {
			@Override
			public BasePageLoader<Order> createPageLoader(IBaseLceMvpView view, Long categoryId) {
				return new OrderPageLoader(view, categoryId);
			}
		};
		return presenter;
	}
}
