/*
 * Shows the line items of one order as a vertical RecyclerView list. Construction only builds the
 * list and an Orderer; nothing is fetched until setOrderId asks the Orderer for the items, passing
 * this view as the callback. A successful reply replaces the adapter's rows with the returned
 * list. An error only shows a toast and leaves any earlier rows in place.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.OrderItemInfo;
import com.ralsalor.aapi.logics.Orderer;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;

import java.util.List;

public class OrderItemListView extends LinearLayout implements IDataCallback<List<OrderItemInfo>> {

    String orderId = "";
    OrderItemListView thisView;
    Orderer orderer;

    OrderItemInfoListAdapter listAdapter;
    RecyclerView recyclerView;

    public OrderItemListView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public OrderItemListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public OrderItemListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Row layout for the adapter. It is read once, while the constructor runs, so an override must
     * not depend on subclass fields, which Java has not yet initialized at that point.
     */
    protected Integer getItemLayout() { return R.layout.personal_order_item_list; }

    /**
     * Shared by all three constructors. The RecyclerView fills the width, wraps its content height
     * and is the only child this layout adds.
     */
    private void setContentView(Context context, AttributeSet attrs) {
        thisView = this;
        orderer = new Orderer(context);

        listAdapter = new OrderItemInfoListAdapter(context, getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);

        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(recyclerView);
    }

    /**
     * This is the only trigger for loading. Calling it again with another id requests that order's
     * items, and the rows are replaced when the reply arrives.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
        orderer.listOrderItems(orderId, this);
    }

    @Override
    public void onDataSuccess(List<OrderItemInfo> list) {
        listAdapter.setDataList(list);
    }

    @Override
    public void onDataError(String message) {
        Dialoger.toast(getContext(), message);
    }


    class OrderItemInfoListAdapter extends RecyclerAdapter<OrderItemInfo> {

        public OrderItemInfoListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public String getItemId(OrderItemInfo item) {
            // Rows are keyed by the item's Id.
            return item.Id;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            OrderItemInfo item = mDataList.get(position);

            setText(holder.titleTextView, item.ProductTitle);
            // Price and unit are joined with a slash, so a price of 12.5 with unit kg shows as
            // 12.5/kg.
            setText(holder.numberTextView, item.Price + "/" + item.Unit);
            setText(holder.textView1, "" + item.Quantity);
            setText(holder.summaryTextView, item.ProductIntro);

            // The promotion label in textView2 shows only when IsPromotion equals 1; any other
            // value, such as 0 or 2, hides it with GONE so it takes no space. Both branches are
            // needed because recycled rows would otherwise keep the previous item's state.
            if (item.IsPromotion == 1)
                setVisible(holder.textView2, VISIBLE);
            else
                setVisible(holder.textView2, GONE);
        }
    }
}
