/*
 * Shows the user's fund records as a single-column refreshable list. loadData asks the fund
 * provider for records from the given skip offset under the current search text. Its callback
 * either toasts the server message on a nonzero code or hands the records to setData. searchData
 * swaps the search text, empties the adapter and reloads from offset 0. The adapter keys rows by
 * record Id.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsalor.aapi.entity.FundInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.FundProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

/**
 * 资金明细列表
 */
public class FundListView extends RefreshGridView<FundInfo> {

    FundProvider fundProvider;
    String search = "";

    public FundListView(Context context) {
        super(context);
    }

    public FundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        // loadData calls through this provider, so it stays null until setContentView has run.
        fundProvider = AlbumFactory.getFundProvider(context);
    }

    @Override
    protected void loadData(final int skip) {
        fundProvider.fundList(search, skip, (code, message, fundList) -> {
            // A nonzero code means failure: the message is shown and setData is skipped, so the
            // list keeps its current rows.
            if (code != 0) {
                Dialoger.toast(getContext(), message);
                return;
            }
            setData(fundList);
        });
    }

    public void searchData(String search) {
        this.search = search;
        // Clearing first keeps rows from the previous search out of the new results.
        listAdapter.clear();
        loadData(0);
    }

    @Override
    protected RecyclerAdapter<FundInfo> getDataAdapter() {
        return new RecyclerAdapter<FundInfo>(context) {
            @Override
            public String getItemId(FundInfo fundInfo) {
                return fundInfo.Id;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.personal_cash_item;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                FundInfo cash = mDataList.get(position);
                setText(holder.titleTextView, cash.CashTypeTitle);
                setText(holder.summaryTextView, cash.Summary);
                setText(holder.timeTextView, cash.CreateTime, null);
                // The + flag always prints a sign, so an amount of -12.5 shows as -12.50元 and 3.0
                // as +3.00元.
                setText(holder.numberTextView, String.format("%+.2f元", cash.Amount), null);
            }
        };
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }
}
