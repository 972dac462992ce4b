/*
 * Shows a pull-to-refresh, paged list of shopping carts or orders for the shop tab. The view
 * builds its RecyclerView and adapter in code. It asks ShopCarter for a page whose start index is
 * the number of rows already shown, and appends each reply. The category and search fields are
 * shared state: searchData changes them and clears the rows, each request captures them, and a
 * reply is used only if they still match. Row taps read category again to choose between the order
 * screen and the cart screen.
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

import com.ralsalor.aapi.dtos.ShopCartInfo;
import com.ralsalor.aapi.logics.ShopCarter;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class ShopCartListView extends RefreshLayout implements RefreshLayout.RefreshLayoutListener {
    ShopCartListAdapter listAdapter;
    RecyclerView recyclerView;
    ShopCartListView thisView;
    ShopCarter shopCarter;
    /**
     * Tab index, 0 by default, so the first load after inflation lists carts.
     */
    int category = 0;
    String search = "";

    /**
     * Protected so a subclass can show rows with another layout; it is read once, from the
     * constructors, when the adapter is built.
     */
    protected Integer getItemLayout() { return R.layout.shop_item; }

    /**
     * Every constructor ends in setContentView, so the view gets the same list whether it is
     * created in code or inflated from XML.
     */
    public ShopCartListView(@NonNull Context context) {
        super(context);
        this.setContentView(context, null);
    }

    public ShopCartListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setContentView(context, attrs);
    }

    public ShopCartListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setContentView(context, attrs);
    }

    private void setContentView(Context context, AttributeSet attrs) {
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Registers this view for the pull-to-refresh and load-more callbacks implemented below.
        setRefreshListener(this);
        listAdapter = new ShopCartListAdapter(context, this.getItemLayout());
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

    /**
     * Android calls this only after inflating the view from a layout, so it starts the first page
     * with category 0 and an empty search; a view made in code waits for loadData or searchData.
     */
    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        this.loadData();
    }

    @Override
    public void onRefreshData() {
        // Clearing first drops the item count to zero, so loadData asks again from index 0 instead
        // of appending after the old rows.
        listAdapter.clear();
        this.loadData();
    }

    @Override
    public void onLoadMoreData() {
        // No clear here, so the next page starts after the rows already shown; for example, with
        // 20 rows the request uses start index 20.
        this.loadData();
    }

    public void searchData(int category, String text) {
        this.category = category;
        this.search = text;
        // Rows from the old tab or query are removed before loading, so the new first page starts
        // at index 0 and rows from two searches never mix.
        listAdapter.clear();
        this.loadData();
    }

    public void loadData() {
        // category 1 lists orders, anything else lists carts
        if(this.category == 1) {
            this.loadShopOrderList();
        } else {
            this.loadShopCartList();
        }
    }

    private void loadShopCartList() {
        int startIndex = listAdapter.getItemCount();
        // The tab and query are captured when the request is sent so the reply can be matched
        // against them; for example, a tab-0 reply that arrives after the user moved to tab 1
        // finds 0 != 1.
        final int askedCategory = this.category;
        final String askedSearch = this.search;

        shopCarter.shopCartList(this.search, startIndex, new IDataCallback<List<ShopCartInfo>>() {
            @Override
            public void onDataSuccess(List<ShopCartInfo> data) {
                // A reply for a tab or search the user has since left is dropped.
                if (askedCategory != category || !askedSearch.equals(search)) return;
                listAdapter.addDataList(data);
                // Passes the new row total and the size of this batch to RefreshLayout's
                // loadFinish.
                loadFinish(listAdapter.getItemCount(), data.size());
            }
            @Override
            public void onDataError(String message) {
                // A failure only shows a toast, and the rows already loaded stay as they were.
                Dialoger.toast(getContext(), message);
            }
        });
    }

    /**
     * Same flow as loadShopCartList but asks ShopCarter for orders; the replies are still
     * ShopCartInfo, so one adapter shows both kinds.
     */
    private void loadShopOrderList() {
        int startIndex = listAdapter.getItemCount();
        final int askedCategory = this.category;
        final String askedSearch = this.search;

        shopCarter.shopOrderList(this.search, startIndex, new IDataCallback<List<ShopCartInfo>>() {
            @Override
            public void onDataSuccess(List<ShopCartInfo> data) {
                if (askedCategory != category || !askedSearch.equals(search)) return;
                listAdapter.addDataList(data);
                loadFinish(listAdapter.getItemCount(), data.size());
            }
            @Override
            public void onDataError(String message) {
                Dialoger.toast(getContext(), message);
            }
        });
    }

    class ShopCartListAdapter extends RecyclerAdapter<ShopCartInfo> {

        public ShopCartListAdapter(Context context, int itemLayout) {
            super(context, itemLayout);
        }

        @Override
        public String getItemId(ShopCartInfo entity) {
            return entity.Id;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int index) {
            ShopCartInfo entity = mDataList.get(index);

            this.setText(holder.titleTextView, entity.SiteTitle);
            this.setText(holder.summaryTextView, entity.Summary);
            this.setText(holder.timeTextView, entity.CreateTime);
            // TotalPrice is shown with two decimals between the currency marks; for example, 12.5
            // becomes ￥12.50元.
            this.setText(holder.numberTextView, String.format("￥%.2f元", entity.TotalPrice));
            this.setImage(holder.imageView, entity.LogoUrl);
        }

        @Override
        public void onListImage_Click(View sender, int index, RecyclerHolder holder) {
            ShopCartInfo entity = mDataList.get(index);

            // A tap on the logo opens the book site named by the row's SiteName.
            mContext.startActivity(SiteBookActivity.createIntent(mContext, entity.SiteName));
        }

        @Override
        public void onListLayout_Click(View sender, int index, RecyclerHolder holder) {
            ShopCartInfo entity = mDataList.get(index);
            // category is read at tap time from the enclosing view; searchData clears the rows
            // whenever it changes, so the shown rows came from the current category.
            if(category == 1) {
                mContext.startActivity(ShopOrderActivity.createIntent(mContext, entity.SiteName, entity.Id));
            } else {
                mContext.startActivity(ShopCartActivity.createIntent(mContext, entity.SiteName, entity.Id));
            }
        }

    }
}
