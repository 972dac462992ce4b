/*
 * Shows a paged, refreshable list of sites (SiteInfo) in a RecyclerView that this layout builds
 * itself, and lets each row be opened, shared, favorited or pinned to the home screen. Every load
 * goes through loadData, which asks Siter for the page that starts at the current row count, with
 * the current category and search text; onDataSuccess appends that page. Refresh and searchData
 * clear the adapter first, so the next request starts at offset 0. Favorite results come back
 * through the INetCallback methods, and onRedBagFinish and onCouponFinish update rows in place, by
 * site name, without a reload.
 */
package com.ralsalor.ebooke.company;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.SiteInfo;
import com.ralsalor.aapi.logics.Siter;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.basic.Logger;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.BitmapUtil;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.foundation.util.ShortCut;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

/**
 * 商家列表
 */
public class CompanyInfoListView extends RefreshLayout implements IDataCallback<List<SiteInfo>>, RefreshLayout.RefreshLayoutListener, INetCallback
{
    RecyclerView recyclerView;
    CompanyInfoListAdapter listAdapter;
    /**
     * Serves both the paged searches and the favorite toggles, and is created in setContentView
     * after the adapter.
     */
    Siter siter;

    /**
     * Current filter, sent unchanged with every page request until searchData replaces it.
     */
    int category = 0;
    String search = "";

    public CompanyInfoListView(@NonNull Context context)
    {
        super(context);
        setContentView(context, null);
    }

    public CompanyInfoListView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public CompanyInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Called during construction, from setContentView, so an override here must not rely on fields
     * of its own class.
     */
    protected Integer getItemLayout()
    {
        return R.layout.company_item;
    }

    /**
     * Every constructor ends here, so the adapter, the RecyclerView, thisView and siter all exist
     * before any load can run.
     */
    private void setContentView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(frame);
        // Registering this class means pull-to-refresh and load-more arrive in onRefreshData and
        // onLoadMoreData.
        setRefreshListener(this);
        listAdapter = new CompanyInfoListAdapter(context, getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);

        // The inner adapter passes thisView to favoriteCompany, so favorite replies reach
        // onNetSuccess and onNetFail.
        thisView = this;
        siter = new Siter(context);
    }

    /**
     * This runs only when the view is inflated from XML. A view built in code shows nothing until
     * a refresh or searchData.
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
        // Clearing first drops the offset to 0, so the reply replaces the list instead of being
        // appended to it.
        listAdapter.clear();
        loadData();
    }

    @Override
    public void onLoadMoreData()
    {
        // Nothing is cleared, so the offset equals the rows already shown and the reply is
        // appended as the next page.
        loadData();
    }

    public void searchData(int category, String search)
    {
        this.category = category;
        this.search = search;
        listAdapter.clear();
        loadData();
    }

    public void loadData()
    {
        // For example, with 20 rows shown the request asks for rows from offset 20 onward.
        int offset = listAdapter.getItemCount();
        siter.search(category, search, offset, this);
    }

    @Override
    public void onDataSuccess(List<SiteInfo> data)
    {
        listAdapter.addDataList(data);
        // Passes the new total and the size of this page, for example 40 and 20, or 20 and 0 when
        // the page came back empty.
        loadFinish(listAdapter.getItemCount(), data.size());
    }

    @Override
    public void onDataError(String error)
    {
        // Failures only raise a toast, and rows already shown stay as they are.
        Dialoger.toast(getContext(), error);
    }


    /**
     * Answers a favorite click, and param is looked up as a SiteInfo.SiteName. With category 2 the row
     * is removed; otherwise its IsFavorite flag is flipped locally, without a reload.
     */
    @Override
    public void onNetSuccess(View view, Object param, String message)
    {
        if (category == 2)
        {
            listAdapter.removeItemById(param.toString());
        }
        else
        {
            listAdapter.setIsFavorite(param.toString());
        }
    }

    @Override
    public void onNetFail(View view, Object param, String message)
    {
        Dialoger.alert(getContext(), message);
    }

    /**
     * The site name matches getItemId. A name not in the list is ignored.
     */
    public void onRedBagFinish(String siteName)
    {
        listAdapter.increaseRead(siteName);
    }

    public void onCouponFinish(String siteName)
    {
        listAdapter.increaseCoupon(siteName);
    }

    CompanyInfoListView thisView;

    class CompanyInfoListAdapter extends RecyclerAdapter<SiteInfo>
    {
        public CompanyInfoListAdapter(Context context, int layoutId)
        {
            super(context, layoutId);
        }

        @Override
        public String getItemId(SiteInfo item)
        {
            // The favorite reply and the award and coupon broadcasts all name the row by its site.
            return item.SiteName;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position)
        {
            SiteInfo item = mDataList.get(position);
            setText(holder.titleTextView, item.SiteTitle);
            setText(holder.summaryTextView, item.Summary);
            setImage(holder.imageView, item.AppLogo);

            // The award badge shows only while award is enabled and pages remain. With ReadCount 3
            // and AwardPageCount 5 it is visible; after two increaseRead calls it hides.
            if (item.EnableAward && (item.ReadCount < item.AwardPageCount))
            {
                setVisible(holder.imageView5, View.VISIBLE);
            }
            else
            {
                setVisible(holder.imageView5, View.GONE);
            }
            // The coupon badge hides once TakeCount reaches CouponCount, for example 2 of 2.
            if ((item.TakeCount < item.CouponCount))
            {
                setVisible(holder.imageView4, View.VISIBLE);
            }
            else
            {
                setVisible(holder.imageView4, View.GONE);
            }
            // The favorite icon is tinted orange when favorited and grey when not. setIsFavorite
            // flips the flag and rebinds, so the tint follows.
            if (item.IsFavorite)
            {
                setDrawableColor(holder.imageView2, "#e87a22");
            }
            else
            {
                setDrawableColor(holder.imageView2, "#888888");
            }
        }

        @Override
        public void onListLayout_Click(View view, int position, RecyclerHolder holder)
        {
            SiteInfo item = mDataList.get(position);
            Intent intent = SiteBookActivity.createIntent(mContext, item.SiteName);
            mContext.startActivity(intent);
        }

        @Override
        public void onListImage1_Click(View view, int position, RecyclerHolder holder)
        {
            SiteInfo item = mDataList.get(position);
            Intent intent = CompanyShareActivity.createIntent(mContext, item.SiteName);
            mContext.startActivity(intent);
        }

        @Override
        public void onListImage2_Click(View view, int position, RecyclerHolder holder)
        {
            SiteInfo item = mDataList.get(position);
            // The site name goes along as the request parameter, which onNetSuccess then uses to
            // find the row.
            siter.favoriteCompany(view, item.SiteName, thisView);
        }

        @Override
        public void onListImage3_Click(View view, int position, RecyclerHolder holder)
        {
            SiteInfo item = mDataList.get(position);
            // The shortcut icon is copied from whatever logo the row's image view shows right now.
            // If the logo has not loaded there is no bitmap, and an alert is shown instead.
            Bitmap icon = BitmapUtil.imageViewToBitmap(holder.imageView);
            if (icon != null)
            {
                Intent intent = SiteBookActivity.createIntent(mContext, item.SiteName);
                ShortCut.create(mContext, intent, item.SiteTitle, icon);
            }
            else
            {
                Dialoger.alert(mContext, "添加站点到桌面失败:站点LOGO为空");
            }
        }

        /**
         * Flips the flag locally instead of reloading, then rebinds every row through
         * notifyDataSetChanged.
         */
        public void setIsFavorite(@NonNull String id)
        {
            SiteInfo item = getItemById(id);
            if (item != null)
            {
                item.IsFavorite = !item.IsFavorite;
                notifyDataSetChanged();
            }
        }

        public void increaseRead(@NonNull String id)
        {
            Logger.debug(id);
            SiteInfo item = getItemById(id);
            if (item != null)
            {
                Logger.debug(item);
                // Each call adds exactly one, so every finished award event must call it once to
                // keep the badge test accurate.
                item.ReadCount++;
                notifyDataSetChanged();
            }
        }

        public void increaseCoupon(@NonNull String id)
        {
            Logger.debug(id);
            SiteInfo item = getItemById(id);
            if (item != null)
            {
                Logger.debug(item);
                item.TakeCount++;
                notifyDataSetChanged();
            }
        }
    }
}
