/*
 * Lists the regions of one site in a vertical RecyclerView, showing each region's title.
 * setSiteName stores the name and asks MySiter for that site's regions, with this view as the
 * callback. A success replaces the adapter rows, and an error only shows a toast. Nothing loads
 * until setSiteName is called.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.RegionInfo;
import com.ralsalor.aapi.logics.MySiter;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;

import java.util.List;

public class RegionInfoListView extends LinearLayout implements IDataCallback<List<RegionInfo>> {

    String siteName = "";
    RegionInfoListView thisView;
    MySiter mySiter;

    RegionInfoListAdapter listAdapter;
    RecyclerView recyclerView;

    public RegionInfoListView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public RegionInfoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public RegionInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Row layout handed to the adapter during construction; overriding it changes the view used
     * for every row.
     */
    protected Integer getItemLayout() { return R.layout.region_list_item; }


    /**
     * Common setup for all constructors. This view's own layout params are set first, then the
     * list is built and added as its only child.
     */
    private void setContentView(Context context, AttributeSet attrs) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mySiter = new MySiter(context);

        thisView = this;
        listAdapter = new RegionInfoListAdapter(context, getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
        // A repeated call with another name issues a new request; its reply replaces the rows.
        mySiter.listRegions(siteName, this);
    }

    @Override
    public void onDataSuccess(List<RegionInfo> list) {
        listAdapter.setDataList(list);
    }

    @Override
    public void onDataError(String message) {
        Dialoger.toast(getContext(), message);
    }

    class RegionInfoListAdapter extends RecyclerAdapter<RegionInfo> {


        public RegionInfoListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public String getItemId(RegionInfo item) {
            // Rows are identified by the region Code, not by its title.
            return item.Code;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            RegionInfo item = mDataList.get(position);

            // Only the title is bound, so any other views in the row layout keep what the layout
            // defines.
            setText(holder.titleTextView, item.Title);
        }
    }
}
