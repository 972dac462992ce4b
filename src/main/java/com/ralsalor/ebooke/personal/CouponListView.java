/*
 * Two-column paged grid of the user's coupons from the coupon provider. The refreshing grid base
 * requests pages by skip offset. Successful results go to setData, and failures appear as a toast.
 * Each cell shows the title, the coupon picture and the app logo, and four click handlers open the
 * full picture, the book's share screen, the coupon detail screen and the site's book list.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralsalor.aapi.entity.CouponInfo;
import com.ralsalor.aapi.logic.AlbumFactory;
import com.ralsalor.aapi.logic.CouponProvider;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.BookShareActivity;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.ebooke.common.PictureActivity;
import com.ralsalor.foundation.core.Dialoger;
import com.ralsalor.widget.grid.RecyclerAdapter;
import com.ralsalor.widget.grid.RecyclerHolder;
import com.ralsalor.widget.grid.RefreshGridView;

public class CouponListView extends RefreshGridView<CouponInfo> {
    CouponProvider couponProvider;

    public CouponListView(Context context) {
        super(context);
    }

    public CouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setContentView(Context context, AttributeSet attrs) {
        super.setContentView(context, attrs);
        couponProvider = AlbumFactory.getCouponProvider(context);
    }

    @Override
    protected void loadData(int skip) {
        // No filter is sent; only the skip offset from the base selects the page.
        couponProvider.list(skip, (code, message, couponList) -> {
            if (code != 0) {
                Dialoger.toast(getContext(), message);
            } else {
                setData(couponList);
            }
        });
    }

    @Override
    protected int getSpanCount() {
        // Two cells per row, where the bill list uses one.
        return 2;
    }

    @Override
    protected RecyclerAdapter<CouponInfo> getDataAdapter() {
        return new RecyclerAdapter<CouponInfo>(context) {
            @Override
            public String getItemId(CouponInfo dataModel) {
                // The coupon Id identifies each item to the adapter, and the same Id is passed to
                // the detail screen, which fetches by it.
                return dataModel.Id;
            }

            @Override
            public Integer getItemLayout() {
                return R.layout.mycoupon_item;
            }

            @Override
            public void onBindViewHolder(RecyclerHolder holder, int position) {
                CouponInfo info = mDataList.get(position);
                setText(holder.titleTextView, info.Title);
                // The picture comes from WebPP and the logo from AppLogo, and the click handlers
                // below use the same fields.
                setImage(holder.imageView, info.WebPP);
                setImage(holder.imageView3, info.AppLogo);
            }

            @Override
            public void onImage_Click(View sender, int position, RecyclerHolder holder) {
                CouponInfo info = mDataList.get(position);
                // Opens the WebPP picture address in the full-screen picture viewer.
                mContext.startActivity(PictureActivity.createIntent(mContext, info.WebPP));
            }

            @Override
            public void onImageView1_Click(View sender, int position, RecyclerHolder holder) {
                CouponInfo info = mDataList.get(position);
                // Opens the share screen for the coupon's book, by BookId.
                mContext.startActivity(BookShareActivity.createIntent(mContext, info.BookId));
            }

            @Override
            public void onImageView2_Click(View sender, int position, RecyclerHolder holder) {
                CouponInfo info = mDataList.get(position);
                // Opens the read-only detail screen with the coupon Id, which that screen uses to
                // fetch again.
                mContext.startActivity(CouponDetailActivity.createIntent(mContext, info.Id));
            }

            @Override
            public void onImageView3_Click(View sender, int position, RecyclerHolder holder) {
                CouponInfo info = mDataList.get(position);
                // Opens the site's book list by SiteName, the same field the bill list uses for
                // its rows.
                mContext.startActivity(SiteBookActivity.createIntent(mContext, info.SiteName));
            }
        };
    }
}
