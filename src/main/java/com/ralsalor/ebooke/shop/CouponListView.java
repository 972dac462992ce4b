/*
 * A pull-to-refresh list of the shop's coupons, used to pay one order. setData stores the order
 * id, and loadData fetches the coupon list through ShopCarter and appends it to the adapter. A tap
 * on an item's first button pays the stored order with that coupon. On a successful payment the
 * alert's button finishes the hosting Activity, so the view expects its context to be an Activity.
 * Refresh and load-more fetch nothing and only end the loading state.
 */
package com.ralsalor.ebooke.shop;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.CouponInfo;
import com.ralsalor.aapi.logics.ShopCarter;
import com.ralsalor.ebooke.R;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.INetCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class CouponListView extends RefreshLayout implements RefreshLayout.RefreshLayoutListener {

    String siteName = "";
    String orderId = "";
    RecyclerView recyclerView;
    MyCouponInfoListAdapter listAdapter;
    ShopCarter shopCarter;
    CouponListView thisView;

    public CouponListView(@NonNull Context context) {
        super(context);
        setContentView(context, null);
    }

    public CouponListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    public CouponListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContentView(context, attrs);
    }

    /**
     * Item layout handed to the adapter; being protected, it can be overridden by a subclass to
     * use another layout.
     */
    protected Integer getItemLayout() {
        return R.layout.shop_coupon_item;
    }

    /**
     * Shared by all three constructors: builds the RecyclerView inside this layout and creates the
     * ShopCarter used for both listing and paying.
     */
    private void setContentView(Context context, AttributeSet attrs) {
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        listAdapter = new MyCouponInfoListAdapter(context, getItemLayout());
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // A span count of 1 lays the items out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
        recyclerView.setAdapter(listAdapter);
        addView(recyclerView);

        this.thisView = this;
        shopCarter = new ShopCarter(context);
    }

    /**
     * Must be called before a coupon is tapped, since payByCoupon reads orderId from this field.
     */
    public void setData(String siteName, String orderId) {
        this.siteName = siteName;
        this.orderId = orderId;
    }

    public void loadData(String siteName, String orderId) {
        // The coupon list is requested by site name alone.
        shopCarter.shopCouponList(siteName, new IDataCallback<List<CouponInfo>>() {
            @Override
            public void onDataSuccess(List<CouponInfo> value) {
                // Results are appended rather than replacing existing items, and loadFinish gets
                // the new total and the batch size; for example, 5 coupons on an empty adapter
                // give loadFinish(5, 5).
                listAdapter.addDataList(value);
                loadFinish(listAdapter.getItemCount(), value.size());
            }

            @Override
            public void onDataError(String message) {
                Dialoger.alert(getContext(), message);
            }
        });
    }

    class MyCouponInfoListAdapter extends RecyclerAdapter<CouponInfo> {

        public MyCouponInfoListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public String getItemId(CouponInfo bean) {
            return bean.Id;
        }

        @Override
        public void onBindViewHolder(RecyclerHolder holder, int position) {
            CouponInfo item = mDataList.get(position);
            setText(holder.titleTextView, item.Title);
            setImage(holder.imageView, item.WebPP);
            setImage(holder.imageView3, item.AppLogo);
        }

        @Override
        public void onListButton1_Click(View v, int position, RecyclerHolder holder) {
            CouponInfo item = mDataList.get(position);
            payByCoupon(v, item.Id);
        }
    }

    // 支付
    private void payByCoupon(View v, String couponId) {
        // The tapped view is passed to shopPayByCoupon together with the order id stored by
        // setData.
        shopCarter.shopPayByCoupon(v, orderId, couponId, new INetCallback() {
            @Override
            public void onNetSuccess(View view, Object data, String message) {
                // The success message is shown first; the activity closes only when the user
                // presses the alert's button.
                Dialoger.alert(getContext(), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onNetFail(View view, Object data, String message) {
                Dialoger.alert(getContext(), message);
            }
        });
    }

    private void finish() {
        // Casts the view's context, so this view must be hosted in an Activity context.
        Activity activity = (Activity) getContext();
        activity.finish();
    }

    @Override
    public void onRefreshData() {
        // Nothing is refetched; passing 0 new items just ends the refresh at the current count.
        loadFinish(listAdapter.getItemCount(), 0);
    }

    @Override
    public void onLoadMoreData() {
        loadFinish(listAdapter.getItemCount(), 0);
    }
}
