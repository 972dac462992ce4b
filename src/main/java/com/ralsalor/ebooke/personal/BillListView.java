/*
 * Paged single-column list of bill records that the bill provider fetches with a search key. The
 * refreshing grid base calls loadData with a skip offset, and successful results go to setData. A
 * new search clears the adapter and loads again from offset 0. Each row shows the type, summary,
 * time, signed amount and picture, and tapping a row opens the book screen for that record's site
 * name.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsalor.aapi.entity.BillInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.BillProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class BillListView extends RefreshGridView<BillInfo> {
    BillProvider billProvider;
    /**
     * The current filter, sent with every page request so that later pages stay within the same
     * search. It starts empty.
     */
    String search = "";

    public BillListView(Context context) {
        super(context);
    }

    public BillListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        billProvider = AlbumFactory.getBillProvider(context);
    }

    @Override
    protected void loadData(int skip) {
        // The base supplies skip for the page it needs. A failure shows the server message in a
        // dialog and leaves the rows unchanged.
        billProvider.billList(this.search, skip, (code, message, billInfoList) -> {
            if (code != 0) {
                Dialoger.alert(context, message);
            } else {
                setData(billInfoList);
            }
        });
    }

    public void searchData(String search) {
        this.search = search;
        // Clearing first drops the rows from the previous key, so the offset-0 result is not mixed
        // with them.
        listAdapter.clear();
        loadData(0);
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected RecyclerAdapter<BillInfo> getDataAdapter() {
        return new RecyclerAdapter<BillInfo>(context) {
            @Override
            public String getItemId(BillInfo dataModel) {
                return dataModel.Id;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.personal_bill_item;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                BillInfo info = mDataList.get(position);
                setText(holder.titleTextView, info.CashTypeTitle);
                setText(holder.summaryTextView, info.Summary);
                setText(holder.timeTextView, info.CreateTime, null);
                // The sign is always printed and two decimals kept, followed by the unit suffix:
                // 12.5 becomes +12.50 and -3 becomes -3.00.
                setText(holder.numberTextView, String.format("%+.2f元", info.Amount), null);
                setImage(holder.imageView, info.Picture);
            }

            @Override
            public void onLayout_Click(View sender, int position, RecyclerHolder holder) {
                BillInfo info = mDataList.get(position);
                // Rows are linked to a site by SiteName, not by Id.
                mContext.startActivity(SiteBookActivity.createIntent(mContext, info.SiteName));
            }
        };
    }
}
