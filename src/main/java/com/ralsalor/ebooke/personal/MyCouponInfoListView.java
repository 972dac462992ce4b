/*
 * Shows the user's coupons as a two-column pull-to-refresh grid that is filled page by page. The
 * constructors build the grid and a Couponer. After inflation, and on each refresh, load-more or
 * search request, loadData asks the Couponer for entries starting at the adapter's current count.
 * The result comes back through onDataSuccess, which appends it and hands the new total and page
 * size to RefreshLayout. Refresh and search clear the adapter first, so paging restarts at offset
 * zero. Tapping images on a card opens the coupon detail, a book share screen or a site's book
 * list.
 */
package com.ralsalor.ebooke.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsalor.aapi.dtos.CouponInfo;
import com.ralsalor.aapi.logics.Couponer;
import com.ralsalor.ebooke.R;
import com.ralsalor.ebooke.book.BookShareActivity;
import com.ralsalor.ebooke.book.SiteBookActivity;
import com.ralsalor.foundation.basic.IDataCallback;
import com.ralsalor.foundation.basic.RecyclerAdapter;
import com.ralsalor.foundation.basic.RecyclerHolder;
import com.ralsalor.foundation.util.Dialoger;
import com.ralsalor.widget.layout.RefreshLayout;

import java.util.List;

public class MyCouponInfoListView extends RefreshLayout 
		implements IDataCallback<List<CouponInfo>>, RefreshLayout.RefreshLayoutListener {

	RecyclerView recyclerView;
	MyCouponInfoListAdapter listAdapter;
	Couponer couponer;
	MyCouponInfoListView thisView;

	public MyCouponInfoListView(@NonNull Context context) {
		super(context);
		setContentView(context, null);
	}

	public MyCouponInfoListView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setContentView(context, attrs);
	}

	public MyCouponInfoListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setContentView(context, attrs);
	}

	/**
	 * Overridable so a subclass can keep this paging logic but use a different card layout.
	 */
	protected Integer getItemLayout() {
		return R.layout.mycoupon_item;
	}

	/**
	 * Shared by all three constructors, and runs before any load, so listAdapter and couponer
	 * exist by the time onFinishInflate or a refresh callback calls loadData.
	 */
	private void setContentView(Context context, AttributeSet attrs) {
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setRefreshListener(this);
		listAdapter = new MyCouponInfoListAdapter(context, getItemLayout());
		recyclerView = new RecyclerView(context);
		recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// Two cards per row.
		recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
		recyclerView.setAdapter(listAdapter);
		addView(recyclerView);
		thisView = this;
		couponer = new Couponer(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loadData();
	}
	
	@Override
	public void onRefreshData() {
		// Clearing first makes the next offset zero, so the fresh page replaces the old list
		// instead of being appended to it.
		listAdapter.clear();
		this.loadData();
	}
	
	@Override
	public void onLoadMoreData() {
		this.loadData();
	}

	public void searchData() {
		listAdapter.clear();
		this.loadData();
	}
	
	/**
	 * The current item count is the paging offset: with 20 coupons shown, the next request starts
	 * at 20, and after a clear it starts at 0.
	 */
	public void loadData() {
		int listSize = listAdapter.getItemCount();
		couponer.list(listSize, this);
	}

	@Override
	public void onDataSuccess(List<CouponInfo> data) {
		//派发ListView适配器
		listAdapter.addDataList(data);
		//通知加载结束
		loadFinish(listAdapter.getItemCount(), data.size());
	}

	@Override
	public void onDataError(String message) {
		//显示异常
		Dialoger.toast(getContext(), message);
	}

	/**
	 * Binds each coupon's title and two images, and maps image clicks on a card to the screen to
	 * open.
	 */
	class MyCouponInfoListAdapter extends RecyclerAdapter<CouponInfo> {

		public MyCouponInfoListAdapter(Context context, @LayoutRes int resLayout) {
			super(context, resLayout);
		}

		/**
		 * The coupon Id is the item key.
		 */
		@Override
		public String getItemId(CouponInfo item) {
			return item.Id;
		}

		@Override
		public void onBindViewHolder(final RecyclerHolder holder, final int position) {
			final CouponInfo item = mDataList.get(position);
			setText(holder.titleTextView, item.Title);
			setImage(holder.imageView, item.WebPP);
			setImage(holder.imageView3, item.AppLogo);
		}

		@Override
		public void onListImage_Click(View view, int position, RecyclerHolder holder) {
			final CouponInfo item = mDataList.get(position);
			mContext.startActivity(MyCouponDetailActivity.createIntent(mContext, item.Id));
		}

		@Override
		public void onListImage1_Click(View view, int position, RecyclerHolder holder) {
			final CouponInfo item = mDataList.get(position);
			// Opens by the coupon's BookId, not its own Id.
			mContext.startActivity(BookShareActivity.createIntent(mContext, item.BookId));
		}

		@Override
		public void onListImage2_Click(View view, int position, RecyclerHolder holder) {
			final CouponInfo item = mDataList.get(position);
			mContext.startActivity(MyCouponDetailActivity.createIntent(mContext, item.Id));
		}

		@Override
		public void onListImage3_Click(View view, int position, RecyclerHolder holder) {
			final CouponInfo item = mDataList.get(position);
			// Opens by the coupon's SiteName.
			mContext.startActivity(SiteBookActivity.createIntent(mContext, item.SiteName));
		}

	}

}
