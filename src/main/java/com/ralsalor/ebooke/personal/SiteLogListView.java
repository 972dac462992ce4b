/*
 * Pages through the log entries of one site in a pull-to-refresh list. Every request passes the
 * stored site name and an offset equal to the number of rows already held. Replies append rows and
 * hand the totals to the RefreshLayout through loadFinish. setSiteName and refresh both clear the
 * rows before loading, so they start at offset 0. Load-more keeps the rows and continues after the
 * last one.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.MySiteLogInfo;
import com.ralsalor.aapi.logics.MySiter;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class SiteLogListView extends RefreshLayout implements IDataCallback<List<MySiteLogInfo>>, RefreshLayout.RefreshLayoutListener {

    String siteName = "";
    SiteLogListView thisView;
    MySiter mySiter;

    SiteLogInfoListAdapter listAdapter;
    RecyclerView recyclerView;

    public SiteLogListView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public SiteLogListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public SiteLogListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Row layout used when the adapter is built during construction.
     */
    protected Integer getItemLayout() { return R.layout.personal_site_log_item; }

    private void setContentView(Context context, AttributeSet attrs) {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Registers this view as its own listener, so the layout's gestures reach onRefreshData
        // and onLoadMoreData.
        setRefreshListener(this);

        mySiter = new MySiter(context);
        listAdapter = new SiteLogInfoListAdapter(context, getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);

        thisView = this;
    }

    /**
     * Stores the name and loads at once. It clears rows first, so the list starts again at offset 0.
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
        listAdapter.clear();
        loadData();
    }

    @Override
    public void onRefreshData() {
        listAdapter.clear();
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        // Rows are not cleared here, so the offset continues: with 40 rows held, the next page is
        // requested from 40.
        loadData();
    }

    public void loadData() {
        int offset = listAdapter.getItemCount();
        // The stored siteName scopes every page, so refresh and load-more stay on the site last
        // given to setSiteName.
        mySiter.listLogs(siteName, offset, this);
    }

    @Override
    public void onDataSuccess(List<MySiteLogInfo> list) {
        listAdapter.addDataList(list);
        // loadFinish receives both the new total and this page's size.
        loadFinish(listAdapter.getItemCount(), list.size());
    }

    @Override
    public void onDataError(String message) {
        // Rows loaded before the error stay in place; only a toast is shown.
        Dialoger.toast(getContext(), message);
    }

    class SiteLogInfoListAdapter extends RecyclerAdapter<MySiteLogInfo> {

        public SiteLogInfoListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public String getItemId(MySiteLogInfo item) {
            return item.Id;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            MySiteLogInfo item = mDataList.get(position);

            // Each row shows the entry's summary and creation time exactly as received.
            setText(holder.titleTextView, item.Summary);
            setText(holder.timeTextView, item.CreateTime);
        }
    }
}
