/*
 * Shows the user's sites as a pull-to-refresh, paged list, where taps lead to a site's books,
 * settings and log screens. Loading is offset-based: each request asks MySiter for sites starting
 * at the current row count. A reply appends rows and reports the counts to the RefreshLayout
 * through loadFinish. A refresh clears the adapter first so the offset returns to 0, and the view
 * refreshes itself whenever it becomes visible.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.MySiteInfo;
import com.ralsalor.aapi.logics.MySiter;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class SiteInfoListView extends RefreshLayout implements IDataCallback<List<MySiteInfo>>, RefreshLayout.RefreshLayoutListener{

    SiteInfoListView thisView;
    MySiter mySiter;

    SiteInfoListAdapter listAdapter;
    RecyclerView recyclerView;

    public SiteInfoListView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public SiteInfoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public SiteInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }


    private void setContentView(Context context, AttributeSet attrs) {
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Registers this view as its own listener, so the RefreshLayout's pull and load-more
        // gestures call onRefreshData and onLoadMoreData below.
        setRefreshListener(this);

        listAdapter = new SiteInfoListAdapter(context, R.layout.personal_mysite_item);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);

        thisView = this;
        mySiter = new MySiter(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after inflation from XML has finished. The empty-list text comes from a string
        // resource.
        setNoDataText(getContext().getString(R.string.tip_site_none));
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any change to VISIBLE reloads from the start, so returning to this view shows fresh
        // data. Android also calls this when an ancestor's visibility changes, and changedView
        // identifies which view changed.
        if (visibility == VISIBLE) {
            onRefreshData();
        }
    }

    @Override
    public void onRefreshData() {
        // Clearing before loading makes loadData compute an offset of 0.
        listAdapter.clear();
        loadData();
    }

    @Override
    public void onLoadMoreData() {
        loadData();
    }

    /**
     * The offset is the count of rows already held: with 20 rows loaded, the next request starts
     * at 20.
     */
    public void loadData() {
        int offset = listAdapter.getItemCount();
        mySiter.listMySite(offset, this);
    }

    @Override
    public void onDataSuccess(List<MySiteInfo> list) {
        listAdapter.addDataList(list);
        // loadFinish gets both the total now held and this page's size; for example, 30 and 10
        // after a second page of 10 rows.
        loadFinish(listAdapter.getItemCount(), list.size());
    }

    @Override
    public void onDataError(String message) {
        // On error the rows already shown stay, and only a toast appears.
        Dialoger.toast(getContext(), message);
    }


    class SiteInfoListAdapter extends RecyclerAdapter<MySiteInfo> {

        public SiteInfoListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public String getItemId(MySiteInfo item) {
            return item.SiteName;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            MySiteInfo item = mDataList.get(position);
            setImage(holder.imageView, item.Logo);
            setText(holder.titleTextView, item.SiteTitle);
            // Funds are shown with two decimals, so 3.5 becomes ￥3.50.
            setText(holder.numberTextView, String.format("￥%.2f", item.Funds));
            setText(holder.timeTextView, item.ExpireDate);

            // Both branches set the selected state and the text, because recycled rows would
            // otherwise keep the previous site's values.
            if (item.IsOnline) {
                setSelected(holder.textView1, true);
                setText(holder.textView1, "站点在线");
            }
            else {
                setSelected(holder.textView1, false);
                setText(holder.textView1, "站点离线");
            }
            
            if (item.EnabledAward) {
                setSelected(holder.textView2, true);
                setText(holder.textView2, "奖励启用");
            }
            else {
                setSelected(holder.textView2, false);
                setText(holder.textView2, "奖励禁用");
            }
        }


        /**
         * Tapping a row opens the site's books, keyed by SiteName. The two image taps below open
         * the same site's settings and log screens.
         */
        @Override
        public void onListLayout_Click(View v, int position, RecyclerHolder holder) {
            MySiteInfo item = mDataList.get(position);
            mContext.startActivity(SiteBookActivity.createIntent(mContext, item.SiteName));
        }

        @Override
        public void onListImage1_Click(View v, int position, RecyclerHolder holder) {
            MySiteInfo item = mDataList.get(position);
            mContext.startActivity(SiteSettingActivity.createIntent(mContext, item.SiteName));
        }

        @Override
        public void onListImage2_Click(View v, int position, RecyclerHolder holder) {
            MySiteInfo item = mDataList.get(position);
            mContext.startActivity(SiteLogActivity.createIntent(mContext, item.SiteName));
        }
    }
}
