/*
 * Single-column list of the regions for one site, loaded from MySiteProvider.mySiteListRegion.
 * setSiteName stores the name and starts a load immediately. loadData returns early while the name
 * is empty, so nothing is requested before a site is given. Each row shows only the region title,
 * and rows are keyed by region Code.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralsalor.aapi.entity.RegionInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.MySiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class RegionListView extends RefreshGridView<RegionInfo> {
    public RegionListView(Context context) {
        super(context);
    }

    public RegionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    MySiteProvider mySiteProvider;

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        mySiteProvider = AlbumFactory.getMySiteProvider(context);
    }

    /**
     * Empty by default, which loadData treats as "no site yet".
     */
    String siteName = "";

    public void setSiteName(String siteName) {
        this.siteName = siteName;
        // The offset is passed as 0 and loadData ignores it; each load replaces the whole region
        // list.
        loadData(0);
    }

    @Override
    protected void loadData(int skip) {
        if (TextUtils.isEmpty(siteName)) return;
        mySiteProvider.mySiteListRegion(siteName, (myError, myMsg, data) -> {
            if (myError != 0) {
                // Failures show a short toast instead of a dialog, and the existing rows stay in
                // place.
                Dialoger.toast(getContext(), myMsg);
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
        // Never intercepting leaves every touch to the row views.
        return false;
    }

    @Override
    protected RecyclerAdapter<RegionInfo> getDataAdapter() {
        return new RecyclerAdapter<RegionInfo>(context) {
            @Override
            public String getItemId(RegionInfo item) {
                // Regions are identified by Code, not by an Id field like the order entities.
                return item.Code;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.region_list_item;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                RegionInfo item = mDataList.get(position);
                setText(holder.titleTextView, item.Title);
            }
        };
    }
}
