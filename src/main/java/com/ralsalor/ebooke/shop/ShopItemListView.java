/*
 * Lists the items of one cart with minus and plus controls that change each item's quantity on the
 * server. loadData stores the site and cart ids and appends the items ShopCarter returns.
 * updateQuantity sends the stored cart id with each change, so loadData must run first. A row
 * changes only after the server accepts the change: the adapter writes the quantity and the
 * server's subtotal into the row, and then the optional listener gets the full update reply.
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
import com.ralsalor.aapi.dtos.ShopUpdateInfo;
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

public class ShopItemListView extends RefreshLayout {

    ShopItemListAdapter listAdapter;
    RecyclerView recyclerView;
    ShopItemListView thisView;

    ShopCarter shopCarter;
    String siteName = "";
    String cartId = "";
    /**
     * Optional; when it is null, quantity changes only update the rows.
     */
    ShopItemChangeListener listener;

    /**
     * Called after each quantity change the server accepted, with the server's reply.
     */
    public interface ShopItemChangeListener {
        void onChange(ShopUpdateInfo entity);
    }

    /**
     * Read once while the constructors build the adapter; a subclass can override it to use
     * another row layout.
     */
    protected Integer getItemLayout() { return R.layout.shop_cart_item; }

    public ShopItemListView(@NonNull Context context) {
        super(context);
        this.setContentView(context, null);
    }

    public ShopItemListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setContentView(context, attrs);
    }

    public ShopItemListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setContentView(context, attrs);
    }

    public void setListener(ShopItemChangeListener listener) {
        this.listener = listener;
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
        shopCarter = new ShopCarter(context);
    }

    public void loadData(String siteName, String cartId) {
        this.cartId = cartId;
        this.siteName = siteName;
        // Replies are appended with addDataList to the rows the adapter already holds.
        shopCarter.shopCartItems(this.cartId, new IDataCallback<List<ShopItemInfo>>() {
            @Override
            public void onDataSuccess(List<ShopItemInfo> data) {
                Logger.debug(data);
                listAdapter.addDataList(data);
                // Passes the new row total and the size of this reply to RefreshLayout's
                // loadFinish.
                loadFinish(listAdapter.getItemCount(), data.size());
            }
            @Override
            public void onDataError(String message) {
                // A failure only shows a toast and leaves the rows unchanged.
                Dialoger.toast(getContext(), message);
            }
        });
    }

    /**
     * sender goes to ShopCarter with the request. The row's quantity stays as it was until the
     * reply arrives.
     */
    private void updateQuantity(View sender, String itemId, int quantity) {
        shopCarter.shopUpdateQuantity(sender, this.cartId, itemId, quantity, new IDataCallback<ShopUpdateInfo>(){
            @Override
            public void onDataSuccess(ShopUpdateInfo entity) {
                // itemId and quantity are the values captured when the request was sent, while the
                // subtotal comes from the server reply rather than local arithmetic.
                listAdapter.update(itemId, quantity, entity.ItemSubtotal);
                if(listener != null) {
                    listener.onChange(entity);
                }
            }
            @Override
            public void onDataError(String message) {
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
            this.setText(holder.textView2, entity.Quantity);
            // Subtotal is formatted to two decimals; for example, 7.5 shows as ￥7.50元.
            this.setText(holder.numberTextView, String.format("￥%.2f元", entity.Subtotal));
            this.setImage(holder.imageView, entity.Preview);
        }

        @Override
        public void onListImage_Click(View sender, int index, RecyclerHolder holder) {
            ShopItemInfo entity = mDataList.get(index);

            mContext.startActivity(PictureActivity.createIntent(mContext, entity.Preview));
        }

        // decrease quantity, never below zero
        @Override
        public void onListText1_Click(View sender, int index, RecyclerHolder holder) {
            ShopItemInfo entity = mDataList.get(index);
            // For example, Quantity 1 sends 0, while Quantity 0 sends no request.
            if(entity.Quantity <= 0) return;
            updateQuantity(sender, entity.Id, entity.Quantity - 1);
        }

        // increase quantity
        @Override
        public void onListText3_Click(View sender, int index, RecyclerHolder holder) {
            ShopItemInfo entity = mDataList.get(index);
            // For example, Quantity 3 sends 4, and the row shows 4 once the server replies.
            updateQuantity(sender, entity.Id, entity.Quantity + 1);
        }

        /**
         * Looks the row up by id, and returns without change when it is not found.
         * notifyDataSetChanged then rebinds every row, not just the changed one.
         */
        public void update(String itemId, int quantity, double subtotal) {
            ShopItemInfo entity = getItemById(itemId);
            if(entity == null) return;
            entity.Subtotal = subtotal;
            entity.Quantity = quantity;
            this.notifyDataSetChanged();
        }
    }
}
