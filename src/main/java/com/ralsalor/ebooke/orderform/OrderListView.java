/*
 * Paged single-column list of the user's orders. loadData passes the base view's skip offset to
 * OrderProvider.orderList, hands a successful page to setData and alerts on failure. Each row
 * shows creation time, site name, price, product summary, paid amount and status text. Tapping a
 * row opens OrderDetailActivity for that order's Id.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsalor.aapi.entity.OrderInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.OrderProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class OrderListView extends RefreshGridView<OrderInfo> {
    public OrderListView(Context context) {
        super(context);
    }

    public OrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    OrderProvider provider;

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        provider = AlbumFactory.getOrderProvider(context);
    }

    @Override
    protected void loadData(int skip) {
        // Unlike the item and region lists, this view forwards skip, so the provider returns the
        // page that starts at that offset.
        provider.orderList(skip, (myError, myMsg, data) -> {
            // Success returns early; any nonzero error code falls through to the alert, and the
            // current rows are kept.
            if (myError == 0) {
                setData(data);
                return;
            }
            Dialoger.alert(context, myMsg);
        });
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected RecyclerAdapter<OrderInfo> getDataAdapter() {
        return new RecyclerAdapter<OrderInfo>(context) {
            @Override
            public String getItemId(OrderInfo item) {
                return item.Id;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.personal_order_list_view;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                OrderInfo item = mDataList.get(position);
                setText(holder.timeTextView, item.CreateTime);
                setText(holder.titleTextView, item.SiteName);
                // Price and paid amount both use two decimals, e.g. 8.5 becomes "￥8.50".
                setText(holder.numberTextView, String.format("￥%.2f", item.Price));
                setText(holder.summaryTextView, item.Products);
                setText(holder.textView1, String.format("￥%.2f", item.Paid));
                setText(holder.textView2, item.StatusTitle);
            }

            @Override
            public void onLayout_Click(View v, int position, RecyclerHolder holder) {
                OrderInfo item = mDataList.get(position);
                mContext.startActivity(OrderDetailActivity.createIntent(mContext, item.Id));
            }
        };
    }

}
