/*
 * Paged list of log entries for one site. No request is sent until setSiteName supplies a
 * non-empty name. That call loads the first page at offset 0, and later loads pass their own
 * offset to mySiteListLog. Failures show a toast instead of a blocking alert. Each row shows the
 * entry's Summary and CreateTime, keyed by Id.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ralsalor.aapi.entity.MySiteLogInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.MySiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class SiteLogList extends RefreshGridView<MySiteLogInfo> {
    MySiteProvider mySiteProvider;
    /**
     * Empty until setSiteName runs, which keeps loadData a no-op for any refresh triggered
     * earlier.
     */
    String siteName = "";

    public SiteLogList(Context context) {
        super(context);
    }

    public SiteLogList(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        mySiteProvider = AlbumFactory.getMySiteProvider(context);
    }

    /**
     * Each call restarts loading from offset 0 for the new name; an empty name loads nothing.
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
        loadData(0);
    }

    protected void loadData(final int skip) {
        // Guard for refreshes before a site is chosen: with no name there is nothing to request.
        if (TextUtils.isEmpty(siteName)) {
            return;
        }
        mySiteProvider.mySiteListLog(siteName, skip, (status, message, t) -> {
            if (status != 0) {
                // A toast rather than an alert, so a failed page load does not block the hosting
                // screen.
                Dialoger.toast(getContext(), message);
            } else {
                setData(t);
            }
        });
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected RecyclerAdapter<MySiteLogInfo> getDataAdapter() {
        return new RecyclerAdapter<MySiteLogInfo>(context) {
            @Override
            public String getItemId(MySiteLogInfo item) {
                // Log entries are told apart by their Id, not by position.
                return item.Id;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.personal_site_log_item;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                final MySiteLogInfo entry = mDataList.get(position);
                setText(holder.titleTextView, entry.Summary);
                setText(holder.timeTextView, entry.CreateTime);
            }
        };
    }
}
