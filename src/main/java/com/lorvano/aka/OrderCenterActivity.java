/*
 * Shows orders in a paged list with a row of top labels, one per entry in btnLabels, and opens a
 * detail screen when a row is tapped. validateCategories builds the label Category objects lazily.
 * onCreate, categories() and the presenter's loadTopLabelData all call it, so the list is filled
 * once and then reused. The presenter loads pages through OrderPageLoader and, when asked for top
 * label data, passes the categories to initTopLabel on the UI thread.
 */
package com.lorvano.aka;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorvano.common.model.constant.CategoryType;
import com.lorvano.common.model.model.Category;
import com.lorvano.common.model.model.Order;
import com.lorvano.common.widget.button.RoundImageView;
import com.lorvano.purchaser.BuyOrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterActivity extends AdapterLceActivity<Order> {
	private String[] btnLabels = new String[]{"购买订单", "售卖订单"};
	protected ArrayList<Category> categories = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		validateCategories();
	}

	@Override
	protected String getTopTitle() {
		return "订单中心";
	}

	/**
	 * Fills categories only while it is empty, so repeated calls never add duplicates. With the
	 * two labels it yields ids 0 and 1, each typed VIDEO, in label order.
	 */
	private void validateCategories() {
		if (categories.size() == 0) {
			for (int i = 0; i < btnLabels.length; i++) {
				Category c = new Category();
				c.setId((long) i);
				c.setType(CategoryType.VIDEO);
				c.setName(btnLabels[i]);
				categories.add(c);
			}
		}
	}

	/**
	 * Makes sure the list is filled before returning it; the caller gets the live field, so
	 * changes to it show up here too.
	 */
	public List<Category> categories() {
		validateCategories();
		return categories;
	}

	@Override
	public int getCategoryType() {
		return 4;
	}

	@Override
	public BaseAdapter getAdapter() {
		return new BaseAdapter(getContext()) {
			@Override
			public BaseViewHolder build(LayoutInflater inflater, ViewGroup parent) {
				return new BaseViewHolder<Order>(inflater, parent, R.layout.order_item) {

					@Override
					public void bind(int position, Order data) {
						itemView.setTag(data.getId());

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
						mTxtPrinple.setOnClickListener(v -> {
							toast(data.getPrinple());
						});
						// A row tap opens BuyOrderDetailActivity with the whole Order under the
						// extra key "order". The Intent API accepts this only because Order is
						// Serializable or Parcelable.
						itemView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getContext(), BuyOrderDetailActivity.class);
								intent.putExtra("order", data);
								startActivity(intent);
							}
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

			@Override
			public void loadTopLabelData(int totalCount) {
				runOnUiThread(v -> {
					validateCategories();
					mThis.initTopLabel(categories());
				});
			}
		};
		return presenter;
	}
}
