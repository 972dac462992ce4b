/*
 * Shows the signed-in user's sites as a refreshable single-column list. Each load asks
 * MySiteProvider.mySiteList for rows from the given offset. A non-zero status raises an alert;
 * otherwise the rows go to setData. Each row shows the logo, title, funds, expiry date and two
 * status labels. Tapping the row, the first image or the second image opens SiteBookActivity,
 * SiteSettingActivity or SiteLogActivity, each keyed by the row's SiteName.
 */
package com.ralsalor.ebooke.orderform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsalor.aapi.entity.MySiteInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.MySiteProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class SiteListView extends RefreshGridView<MySiteInfo> {
    /**
     * Assigned in setContentView, not in the constructors; loadData dereferences it, so it must be
     * set before any load.
     */
    MySiteProvider mySiteProvider;

    public SiteListView(Context context) {
        super(context);
    }

    public SiteListView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        mySiteProvider = AlbumFactory.getMySiteProvider(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Text the grid shows when the loaded list is empty.
        setNoDataText(getContext().getString(R.string.tip_site_none));
    }

    /**
     * skip is the row offset handed straight to the provider; status 0 means success and anything
     * else shows the server message in a blocking alert.
     */
    protected void loadData(final int skip) {
        mySiteProvider.mySiteList(skip, (status, message, t) -> {
            if (status != 0) {
                Dialoger.alert(getContext(), message);
            } else {
                setData(t);
            }
        });
    }

    /**
     * One column, so the grid behaves as a plain vertical list.
     */
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected RecyclerAdapter<MySiteInfo> getDataAdapter() {
        return new RecyclerAdapter<MySiteInfo>(context) {
            @Override
            public String getItemId(MySiteInfo item) {
                // Rows are told apart by SiteName, the same key every opened screen receives.
                return item.SiteName;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.personal_mysite_item;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                final MySiteInfo site = mDataList.get(position);
                setImage(holder.imageView, site.Logo);
                setText(holder.titleTextView, site.SiteTitle);
                // Funds is formatted with two decimals, so 12.5 shows as ￥12.50.
                setText(holder.numberTextView, String.format("￥%.2f", site.Funds));
                setText(holder.timeTextView, site.ExpireDate);

                // Both branches set the selected state and the text, so a reused holder never
                // keeps the previous row's online label or styling.
                if (site.IsOnline) {
                    setSelected(holder.textView1, true);
                    setText(holder.textView1, "站点在线");
                } else {
                    setSelected(holder.textView1, false);
                    setText(holder.textView1, "站点离线");
                }
                // The second label follows AwardEnabled the same way, with its own selected state
                // and text.
                if (site.AwardEnabled) {
                    setSelected(holder.textView2, true);
                    setText(holder.textView2, "奖励启用");
                } else {
                    setSelected(holder.textView2, false);
                    setText(holder.textView2, "奖励禁用");
                }
            }

            @Override
            public void onLayout_Click(View sender, int position, RecyclerHolder holder) {
                final MySiteInfo site = mDataList.get(position);
                // Row tap opens the site's book screen for this SiteName.
                mContext.startActivity(SiteBookActivity.createIntent(mContext, site.SiteName));
            }

            @Override
            public void onImageView1_Click(View sender, int position, RecyclerHolder holder) {
                final MySiteInfo site = mDataList.get(position);
                // The first image opens the settings screen, and the second image opens the log
                // screen.
                mContext.startActivity(SiteSettingActivity.createIntent(mContext, site.SiteName));
            }

            @Override
            public void onImageView2_Click(View sender, int position, RecyclerHolder holder) {
                final MySiteInfo site = mDataList.get(position);
                mContext.startActivity(SiteLogActivity.createIntent(mContext, site.SiteName));
            }
        };
    }
}
