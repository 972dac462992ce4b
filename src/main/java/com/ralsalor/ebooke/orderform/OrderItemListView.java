/*
 * Read-only single-column list of one order's items. setOrderId stores the id and loads at once.
 * loadData returns early while the id is empty, so a load requested before the id arrives does
 * nothing. Rows come from OrderProvider.orderListItems and show title, price per unit, quantity
 * and intro, plus a promotion marker when IsPromotion is 1.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsalor.aapi.entity.OrderItemInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.OrderProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class OrderItemListView extends RefreshGridView<OrderItemInfo> {
    public OrderItemListView(Context context) {
        super(context);
    }

    public OrderItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    OrderProvider orderProvider;

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context,attrs);
        orderProvider = AlbumFactory.getOrderProvider(context);
    }

    /**
     * Empty rather than null, so the TextUtils.isEmpty guard covers the unset case.
     */
    String orderId = "";

    public void setOrderId(String orderId) {
        this.orderId = orderId;
        // Loads with skip 0; loadData does not use the offset, so this always fetches the whole
        // item list.
        loadData(0);
    }

    @Override
    protected void loadData(int skip) {
        // Without an order id there is nothing to query, so no request is made.
        if (TextUtils.isEmpty(orderId)) return;
        orderProvider.orderListItems(orderId, (myError,myMsg, data) -> {
            if (myError != 0) {
                // A failed load alerts and leaves any earlier rows unchanged.
                Dialoger.alert(getContext(), myMsg);
                return;
            }
            setData(data);
        });
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false keeps touches going to the rows instead of being taken by this view.
        return false;
    }

    @Override
    protected RecyclerAdapter<OrderItemInfo> getDataAdapter() {
        return new RecyclerAdapter<OrderItemInfo>(context) {
            @Override
            public String getItemId(OrderItemInfo item) {
                return item.Id;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.personal_order_item_list;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                OrderItemInfo item = mDataList.get(position);
                setText(holder.titleTextView, item.ProductTitle);
                setText(holder.numberTextView, item.Price + "/" + item.Unit);
                setText(holder.textView1, "" + item.Quantity);
                setText(holder.summaryTextView, item.ProductIntro);
                // Only the value 1 shows the marker and every other value hides it; both branches
                // set visibility so a reused row does not keep the previous item's state.
                if (item.IsPromotion == 1) {
                    setVisible(holder.textView2, View.VISIBLE);
                } else {
                    setVisible(holder.textView2, View.GONE);
                }
            }
        };
    }
}
