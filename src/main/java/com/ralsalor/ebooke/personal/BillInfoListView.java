/*
 * Shows the user's award bill records as a paged, refreshable list, following the same flow as the
 * site list. loadData asks Biller.searchAward for the page that starts at the adapter's current
 * row count, and onDataSuccess appends it. Refresh and searchData clear the adapter first, so the
 * request restarts at offset 0. Each row shows a signed amount and, when tapped, opens the site it
 * belongs to.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.BillInfo;
import com.ralsalor.aapi.logics.Biller;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

/**
 * 账单记录
 */
public class BillInfoListView extends RefreshLayout implements IDataCallback<List<BillInfo>>, RefreshLayout.RefreshLayoutListener
{

    RecyclerView recyclerView;
    BillInfoListAdapter listAdapter;
    Biller biller;

    /**
     * Search text sent with every page request. It starts empty and only searchData changes it.
     */
    String search = "";

    public BillInfoListView(Context context)
    {
        super(context);
        setContentView(context, null);
    }

    public BillInfoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public BillInfoListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setContentView(context, attrs);
    }

    private void setContentView(Context context, AttributeSet attrs)
    {
        FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(frame);
        setRefreshListener(this);
        listAdapter = new BillInfoListAdapter(context, R.layout.personal_bill_item);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);
        biller = new Biller(context);
    }

    /**
     * Loads the first page only when the view is inflated from XML.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        loadData();
    }

    @Override
    public void onRefreshData()
    {
        // Emptying the adapter resets the offset to 0 before the reload.
        listAdapter.clear();
        loadData();
    }

    @Override
    public void onLoadMoreData()
    {
        loadData();
    }

    public void searchData(String search)
    {
        this.search = search;
        listAdapter.clear();
        loadData();
    }

    public void loadData()
    {
        // The offset is the number of rows already held, so load-more continues where the last
        // page ended.
        int offset = listAdapter.getItemCount();
        biller.searchAward(search, offset, this);
    }

    @Override
    public void onDataSuccess(List<BillInfo> data)
    {
        listAdapter.addDataList(data);
        // Hands loadFinish the new total and this page's size, for example 10 and 0 when no more
        // records came back.
        loadFinish(listAdapter.getItemCount(), data.size());
    }

    @Override
    public void onDataError(String error)
    {
        Dialoger.toast(getContext(), error);

    }

    class BillInfoListAdapter extends RecyclerAdapter<BillInfo>
    {
        public BillInfoListAdapter(Context context, int layoutId)
        {
            super(context, layoutId);
        }

        @Override
        public String getItemId(BillInfo item)
        {
            return item.Id;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position)
        {
            BillInfo item = mDataList.get(position);
            setText(holder.titleTextView, item.CashTypeTitle);
            setText(holder.summaryTextView, item.Summary);
            setText(holder.timeTextView, item.CreateTime, null);
            // The plus flag always prints a sign: 12.5 becomes "+12.50元" and -3 becomes "-3.00元".
            setText(holder.numberTextView, String.format("%+.2f元", item.Amount), null);
            setImage(holder.imageView, item.Picture);
        }

        @Override
        public void onListLayout_Click(View view, int position, RecyclerHolder holder)
        {
            BillInfo item = mDataList.get(position);
            // Tapping a bill opens the site named in its SiteName.
            Intent intent = SiteBookActivity.createIntent(mContext, item.SiteName);
            mContext.startActivity(intent);
        }
    }
}
