/*
 * Shows the user's orders as a single-column pull-to-refresh list fetched from Orderer page by
 * page. loadData requests orders starting at the adapter's current count, and onDataSuccess
 * appends the page and passes the totals to RefreshLayout. A refresh clears the list first, so
 * fetching restarts at offset zero, while load-more continues from the end. Tapping a row opens
 * OrderDetailActivity for that order.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.OrderInfo;
import com.ralsalor.aapi.logics.Orderer;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class OrderInfoListView extends RefreshLayout 
		implements IDataCallback<List<OrderInfo>>, RefreshLayout.RefreshLayoutListener {

    RecyclerView recyclerView;
    OrderInfoListAdapter listAdapter;
    Orderer orderer;
    OrderInfoListView thisView;

    public OrderInfoListView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public OrderInfoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public OrderInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

	/**
	 * Overridable so a subclass can change the row layout.
	 */
	protected Integer getItemLayout() {
		return R.layout.personal_order_list_view;
	}

    /**
     * The Orderer and adapter are created before the refresh listener is set, so everything
     * loadData needs exists before any callback can arrive.
     */
    private void setContentView(Context context, AttributeSet attrs) {
        thisView = this;
        orderer = new Orderer(context);

		listAdapter = new OrderInfoListAdapter(context, getItemLayout());
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		recyclerView.setAdapter(listAdapter);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(recyclerView);

        setRefreshListener(this);
    }

    @Override
	protected void onFinishInflate() {
		// Android calls this only after inflation from XML; a view created in code waits for a
		// refresh or an explicit loadData.
		super.onFinishInflate();
		loadData();
	}

	@Override
	public void onRefreshData() {
		// Clearing resets the paging offset to zero, so the reloaded first page replaces the list.
		listAdapter.clear();
		this.loadData();
	}
	
	@Override
	public void onLoadMoreData() {
		this.loadData();
	}

    public void loadData() {
        // After two pages of 10 orders, listSize is 20 and becomes the next offset.
        int listSize = listAdapter.getItemCount();
        orderer.listOrders(listSize, this);
    }

    @Override
	public void onDataSuccess(List<OrderInfo> data) {
		//派发ListView适配器
		listAdapter.addDataList(data);
		//通知加载结束
		loadFinish(listAdapter.getItemCount(), data.size());
	}

	@Override
	public void onDataError(String message) {
		//显示异常
		Dialoger.toast(getContext(), message);
	}

    /**
     * Binds one order per row and opens its details on a row tap.
     */
    class OrderInfoListAdapter extends RecyclerAdapter<OrderInfo> {

        public OrderInfoListAdapter(Context context, @LayoutRes int itemLayout) {
            super(context, itemLayout);
        }

        @Override
        public String getItemId(OrderInfo item) {
            return item.Id;
        }

		@Override
		public void onBindViewHolder(RecyclerHolder holder, int position) {
			OrderInfo item = mDataList.get(position);
			setText(holder.timeTextView, item.CreateTime);
			setText(holder.titleTextView, item.SiteName);
			// Price and Paid are both shown with two decimals, so 99.5 becomes "￥99.50".
			setText(holder.numberTextView, String.format("￥%.2f", item.Price));
			setText(holder.summaryTextView, item.Products);
			setText(holder.textView1, String.format("￥%.2f", item.Paid));
			setText(holder.textView2, item.StatusTitle);
		}

		@Override
		public void onListLayout_Click(View view, int position, RecyclerHolder holder) {
			// The order Id is all the detail screen needs; it loads the rest itself.
			OrderInfo item = mDataList.get(position);
			mContext.startActivity(OrderDetailActivity.createIntent(this.mContext, item.Id));
		}

    }

}
