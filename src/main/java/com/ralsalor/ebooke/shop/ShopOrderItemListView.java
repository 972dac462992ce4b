/*
 * Shows the read-only item list of one order, with each row showing its status and a quantity ×
 * price = subtotal line. loadData stores the site and order ids and asks ShopCarter for the
 * order's items. Tapping a row's image opens its preview picture. Unlike the cart item view in
 * this package, there are no quantity controls and no change listener.
 */
package com.ralsalor.ebooke.shop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.ShopItemInfo;
import com.ralsalor.aapi.logics.ShopCarter;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.common.PictureActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.Logger;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class ShopOrderItemListView extends RefreshLayout {

    ShopItemListAdapter listAdapter;
    RecyclerView recyclerView;
    ShopOrderItemListView thisView;

    ShopCarter shopCarter;
    String siteName = "";
    String cartId = "";

    /**
     * Read once while the constructors build the adapter; a subclass can override it to use
     * another row layout.
     */
    protected Integer getItemLayout() { return R.layout.shop_order_item; }

    /**
     * Every constructor ends in setContentView, so the list is built the same way in code or from
     * XML.
     */
    public ShopOrderItemListView(@NonNull Context context) {
        super(context);
        this.setContentView(context, null);
    }

    public ShopOrderItemListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setContentView(context, attrs);
    }

    public ShopOrderItemListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setContentView(context, attrs);
    }

    private void setContentView(Context context, AttributeSet attrs) {
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listAdapter = new ShopItemListAdapter(context, this.getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
        this.addView(recyclerView);

        thisView = this;
        // Each view owns its own ShopCarter, made from the view's context.
        shopCarter = new ShopCarter(context);
    }

    /**
     * Stores the ids and requests the order's items. Each successful reply replaces the rows, so a
     * reload on resume shows each item once.
     */
    public void loadData(String siteName, String cartId) {
        this.cartId = cartId;
        this.siteName = siteName;
        shopCarter.shopOrderItems(this.cartId, new IDataCallback<List<ShopItemInfo>>() {
            @Override
            public void onDataSuccess(List<ShopItemInfo> data) {
                Logger.debug(data);
                listAdapter.setDataList(data);
                // Passes the row total and the size of this reply to RefreshLayout's loadFinish.
                loadFinish(listAdapter.getItemCount(), data.size());
            }
            @Override
            public void onDataError(String message) {
                // A failure only shows a toast and leaves the current rows in place.
                Dialoger.toast(getContext(), message);
            }
        });
    }

    class ShopItemListAdapter extends RecyclerAdapter<ShopItemInfo> {

        public ShopItemListAdapter(Context context, int itemLayout) {
            super(context, itemLayout);
        }

        @Override
        public String getItemId(ShopItemInfo entity) {
            return entity.Id;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int index) {
            ShopItemInfo entity = mDataList.get(index);

            this.setText(holder.titleTextView, entity.Title);
            this.setText(holder.summaryTextView, entity.Summary);
            // Each row shows the item's own StatusTitle.
            this.setText(holder.textView1, entity.StatusTitle);
            // The line break splits the calculation over two lines; for example, Quantity 3, Price
            // 2.5 and Subtotal 7.5 render as "3 X 2.50 =" and then "7.50元". Subtotal is the stored
            // value and is not recomputed from quantity and price.
            this.setText(holder.numberTextView, String.format("%d X %.2f = \n%.2f元", entity.Quantity, entity.Price, entity.Subtotal));
            this.setImage(holder.imageView, entity.Preview);
        }

        @Override
        public void onListImage_Click(View sender, int index, RecyclerHolder holder) {
            ShopItemInfo entity = mDataList.get(index);

            // A tap on the image opens PictureActivity with the same Preview value the row
            // displays.
            mContext.startActivity(PictureActivity.createIntent(mContext, entity.Preview));
        }

    }
}
