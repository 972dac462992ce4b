/*
 * Shows the items of a new order as an editable list and reports the running total. On
 * construction it asks Orderer.createNew for the default items, which replace the adapter's data.
 * When a row's quantity field changes, the adapter parses the text into that item's Quantity. It
 * then sums Quantity times Price over all items and passes the total to the registered
 * ItemChangeListener. getOrderItems hands the adapter's data list to the caller for submission.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.OrderItemInfo;
import com.ralsalor.aapi.logics.Orderer;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.EditRecyclerAdapter;
import com.ralsalor.foundation.basic.EditRecyclerHolder;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.foundation.util.Dialoger;

import java.util.List;

public class OrderItemEditView extends LinearLayout implements IDataCallback<List<OrderItemInfo>> {

    protected RecyclerView recyclerView;
    protected OrderItemInfoListAdapter listAdapter;
    protected Orderer orderer;
    protected OrderItemEditView thisView;

    public OrderItemEditView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public OrderItemEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public OrderItemEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

	protected Integer getItemLayout() {
		return R.layout.personal_order_item_edit;
	}

    /**
     * Unlike the refresh lists, this loads during construction, so items are requested whether the
     * view is built in code or inflated from XML.
     */
    protected void setContentView(Context context, AttributeSet attrs) {

        //设置自己页面布局
        thisView = this;
        orderer = new Orderer(context);

        //创建适配器和可编辑内容RecyclerView
        listAdapter = new OrderItemInfoListAdapter(context, getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(recyclerView);

        //初始化创建数据
        loadData();

    }

    /**
     * No offset is sent, and onDataSuccess calls setDataList, so each call replaces the items
     * rather than appending to them.
     */
    public void loadData() {
        orderer.createNew(this);
    }

	@Override
	public void onDataSuccess(List<OrderItemInfo> data) {
		//派发ListView及RecyclerView适配器
		listAdapter.setDataList(data);
	}

	@Override
	public void onDataError(String message) {
		//显示异常
		Dialoger.toast(getContext(), message);
	}
	
	/**
	 * Quantity edits are written into the item objects held by the adapter, so this list carries
	 * the values typed so far.
	 */
	public List<OrderItemInfo> getOrderItems() {
		return listAdapter.getDataList();
	}
	
	class OrderItemInfoListAdapter extends EditRecyclerAdapter<OrderItemInfo> {

        public OrderItemInfoListAdapter(Context context, @LayoutRes int itemLayout) {
            super(context, itemLayout);
        }

        @Override
        public String getItemId(OrderItemInfo item) {
            return item.Id;
        }

		@Override
		public void onBindViewHolder(EditRecyclerHolder holder, int position) {
			OrderItemInfo item = mDataList.get(position);
			setText(holder.titleText, item.ProductTitle);
			// A Price of 12.5 shows as "12.5/" followed by the unit.
			setText(holder.numberText, item.Price + "/" + item.Unit);
			setText(holder.listItemEdit1, "" + item.Quantity);
			setText(holder.summaryText, item.ProductIntro);
		}

		@Override
		public void listItemEdit1_Change(View view, int position, EditRecyclerHolder holder) {
			OrderItemInfo item = mDataList.get(position);
			String quantity = holder.listItemEdit1.getText().toString();
			// Whatever ConvertUtil.ToInt32 returns for blank or non-numeric text becomes the
			// quantity.
			item.Quantity = ConvertUtil.ToInt32(quantity);
			this.computeTotal();
		}

		/**
		 * Recomputed in full on every edit: items of 2 × 10.0 and 1 × 5.5 give a total of 25.5.
		 */
		private void computeTotal() {
			double total = 0;
			for (OrderItemInfo item : mDataList) {
				total = total + item.Quantity * item.Price;
			}
			totalChange(total);
		}
		
	}
	
	/**
	 * Holds a single listener; setting a new one replaces the old.
	 */
	protected ItemChangeListener itemChangeListener;
	public void setItemChangeListener(ItemChangeListener itemChangeListener) {
		this.itemChangeListener = itemChangeListener;
	}
	private void totalChange(double total) {
		// With no listener set, the total is computed and then dropped.
		if (itemChangeListener != null) {
			itemChangeListener.onTotalChange(total);
		}
	}
	
	public interface ItemChangeListener {
		public void onTotalChange(double total);
	}

}
