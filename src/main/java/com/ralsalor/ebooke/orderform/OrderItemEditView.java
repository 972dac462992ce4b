/*
 * Single-column editable list of order items, filled from OrderProvider.orderCreateNew. Each row
 * shows title, price per unit, an editable quantity and an intro. Each quantity edit writes the
 * parsed number back into that item in the adapter's data list, then recomputes the sum of
 * Quantity × Price over all items and reports it through ItemChangeListener. getOrderItems reads
 * from that list, so a submitting screen gets the quantities as last edited. RenewItemEditView
 * reuses all of this and changes only the loading call.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralsalor.aapi.entity.OrderItemInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.OrderProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.foundation.util.ConvertUtil;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

import java.util.List;

public class OrderItemEditView extends RefreshGridView<OrderItemInfo> {
    public OrderItemEditView(Context context) {
        super(context);
    }

    public OrderItemEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Protected so RenewItemEditView's loadData can call a different provider method.
     */
    protected OrderProvider orderProvider;

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context,attrs);
        // The provider is fetched after super.setContentView, in the base view's setup hook rather
        // than in the constructors.
        orderProvider = AlbumFactory.getOrderProvider(context);
    }

    /**
     * Null until setItemChangeListener is called; computeTotal checks for null, so edits made
     * before then update items but notify nobody.
     */
    protected ItemChangeListener itemChangeListener;

    public void setItemChangeListener(ItemChangeListener listener) {
        itemChangeListener = listener;
    }

    @Override
    protected void loadData(int skip) {
        // The skip offset is ignored: every load asks for the full new-order item set and replaces
        // the data.
        orderProvider.orderCreateNew((myError,myMsg, data) -> {
            if (myError != 0) {
                // On failure only a toast appears and the current items stay in place.
                Dialoger.toast(getContext(), myMsg);
                return;
            }
            setData(data);
        });
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting lets child views, including the quantity edits, receive every touch.
        return false;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    public List<OrderItemInfo> getOrderItems() {
        return listAdapter.getDataList();
    }

    @Override
    protected RecyclerAdapter<OrderItemInfo> getDataAdapter() {
        return new RecyclerAdapter<OrderItemInfo>(context) {

            @Override
            public Integer getItemLayout() {
                return R.layout.personal_order_item_edit;
            }

            @Override
            public String getItemId(OrderItemInfo item) {
                return item.Id;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                OrderItemInfo item = mDataList.get(position);
                setText(holder.titleTextView, item.ProductTitle);
                setText(holder.numberTextView, item.Price + "/" + item.Unit);
                // The int quantity is turned into a String with "" + before it is shown in the
                // edit field.
                setEdit(holder.validEdit1, "" + item.Quantity);
                setText(holder.summaryTextView, item.ProductIntro);
            }

            @Override
            public void onValidEdit1_Change(View v, int position, RecyclerHolder holder) {
                OrderItemInfo item = mDataList.get(position);
                // The edited quantity is stored in the item object itself, which is where
                // getOrderItems later reads it from.
                item.Quantity = ConvertUtil.ToInt32(holder.validEdit1.getText().toString());
                computeTotal();
            }

            private void computeTotal() {
                double total = 0;
                for (OrderItemInfo item : mDataList) {
                    // Example: items 2 × 9.9 and 1 × 5.0 give a total of 24.8.
                    total += item.Quantity * item.Price;
                }
                if(itemChangeListener!=null){
                    itemChangeListener.onTotalChange(total);
                }
            }
        };
    }

    /**
     * Receives the sum from computeTotal after each quantity edit.
     */
    public interface ItemChangeListener {
        void onTotalChange(double total);
    }
}
