/*
 * A pull-to-refresh container that wraps one content child and adds three views of its own: a
 * zero-height header at the top, a zero-height footer at the bottom and a centred no-data view.
 * onInterceptTouchEvent picks a direction on the first move of a gesture. onTouchEvent then feeds
 * each move delta into handleScroll, which stretches the header or footer and shifts the content.
 * On release, releaseTouch either calls the listener or animates the panel shut. The caller
 * reports results through loadFinish, or through setDataState and setLoadFinish, which collapse
 * the panels after a delay; mCurrentAction, actionDetermined and preY carry one gesture across
 * these methods.
 */
package com.ralsalor.widget.grid;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.ralsalor.widget.layout.LoadView;

public class RefreshLayout extends FrameLayout {

	private LoadView mHeaderView, mFooterView;
	private View mContentView;

	/**
	 * Built from the XML attributes by the two-argument constructor; setupViews and the drag code
	 * read texts, colours and the pull threshold from it, so it must exist before inflation
	 * finishes.
	 */
	public RefreshLayoutAttribute attribute;
	/**
	 * While true, both touch handlers step aside so no new pull starts; the reset animations set
	 * it back to false when they end.
	 */
	private boolean isLoading = false;

	/**
	 * Last touch position; onInterceptTouchEvent seeds it on ACTION_DOWN and both handlers advance
	 * it on each move, so dy is the step since the previous event, not since the press.
	 */
	private float preX;
	private float preY;

	/**
	 * Pull height in pixels below which a release counts as no real pull; see releaseTouch.
	 */
	private static final int CLICK_TOUCH_DEVIATION = 4;

	private NoDataView mNoDataView;

	private RefreshLayoutListener mRefreshLayoutListener;

	private static final int ACTION_REFRESH = 0;
	private static final int ACTION_LOAD_MORE = 1;
	// 是否已确定拖动方向
	private boolean actionDetermined = false;
	/**
	 * Holds ACTION_REFRESH, ACTION_LOAD_MORE, or -1 when the gesture belongs to the content; it
	 * stays set until a reset animation ends or the next gesture chooses again.
	 */
	private int mCurrentAction = -1;
	private NoDataClickListener noDataClickListener;

	public RefreshLayout(Context context) {
		super(context);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContentView(context, attrs);
	}

	/**
	 * Reads the styling only; the content child is taken later in onFinishInflate. In edit mode
	 * without attributes, attribute stays null.
	 */
	private void setContentView(Context context, AttributeSet attrs) {
		if (getChildCount() > 1) {
			throw new RuntimeException("布局视图只能有一个子元素");
		}
		if (isInEditMode() && attrs == null) {
			return;
		}
		attribute = new RefreshLayoutAttribute(context, attrs);
	}

	/**
	 * The child at index 0 becomes the content before setupViews appends the header, footer and
	 * no-data view, so the content must already be the first child when this runs.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContentView = getChildAt(0);
		setupViews();
	}

	protected void setupViews() {
		FrameLayout.LayoutParams params = null;
		/* 顶部 下拉刷新 */
		params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mHeaderView = new LoadView(getContext());
		mHeaderView.setLoadTitle(attribute.refreshText);
		mHeaderView.setLoadingTitle(attribute.loadingText);
		mHeaderView.setNoMoreTitle(attribute.noMoreText);
		mHeaderView.setStartEndTrim(0, 0.75f);
		mHeaderView.setBackgroundColor(attribute.loadViewBgColor);
		mHeaderView.setLoadTextColor(attribute.loadViewTextColor);
		mHeaderView.setProgressBgColor(attribute.progressBgColor);
		mHeaderView.setProgressColor(attribute.progressColor);
		addView(mHeaderView, params);

		/* 底部 加载更多 */
		params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		// Bottom gravity makes the footer grow upward from the bottom edge as its height rises.
		params.gravity = Gravity.BOTTOM;
		mFooterView = new LoadView(getContext());
		mFooterView.setLoadTitle(attribute.loadMoreText);
		mFooterView.setLoadingTitle(attribute.loadingText);
		mFooterView.setNoMoreTitle(attribute.noMoreText);
		mFooterView.setStartEndTrim(0.5f, 1f + 0.25f);
		mFooterView.setBackgroundColor(attribute.loadViewBgColor);
		mFooterView.setLoadTextColor(attribute.loadViewTextColor);
		mFooterView.setProgressBgColor(attribute.progressBgColor);
		mFooterView.setProgressColor(attribute.progressColor);
		addView(mFooterView, params);

		params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(40, 40, 40, 40);
		params.gravity = Gravity.CENTER;
		mNoDataView = new NoDataView(getContext());
		mNoDataView.setNoDataText(attribute.noDataText, attribute.noDataTextColor, attribute.noDataTextSize);
		if(attribute.noDataImage != null){
			mNoDataView.setNoDataImage(attribute.noDataImage,attribute.noDataImageWidth,attribute.noDataImageHeight);
		}
		// Without a NoDataClickListener, a tap on the empty view falls back to startRefresh, which
		// still needs a RefreshLayoutListener to do anything.
		mNoDataView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noDataClickListener == null){
					startRefresh();
				}else{
					noDataClickListener.onNoDataClick();//触发加载点击事件
				}
			}
		});
		addView(mNoDataView, params);
		mNoDataView.setVisibility(INVISIBLE);
		mNoDataView.setNoDataLink(attribute.noDataLinkText, attribute.noDataLinkColor, attribute.noDataLinkSize);
		// Overrides the INVISIBLE above: the layout starts with the content hidden and the no-data
		// view shown until the caller reports data.
		setDataState(false, false);
	}

	public void setRefreshListener(RefreshLayoutListener listener) {
		mRefreshLayoutListener = listener;
	}
	
	public void setNoDataListener(NoDataClickListener listener){
		noDataClickListener = listener;
	}

	public void setNoDataLink(String text){
		mNoDataView.setNoDataLink(text, attribute.noDataLinkColor, attribute.noDataLinkSize);
	}
	
	public void setNoDataText(String text){
		mNoDataView.setNoDataText(text, attribute.noDataTextColor, attribute.noDataTextSize);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isLoading) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				preY = ev.getY();
				preX = ev.getX();
				actionDetermined = false;
				break;
			case MotionEvent.ACTION_MOVE:
				final float curY = ev.getY();
				final float curX = ev.getX();
				float dy = curY - preY;
				preY = curY;
				preX = curX;
				// Direction is fixed once per gesture from the first move. For example, dy = +6
				// with the content already at its top selects refresh, and dy = -6 at its bottom
				// selects load more; anything else leaves the gesture to the child.
				if (!actionDetermined) {
					actionDetermined = true;
					if (dy > 0 && !canChildScrollUp()) {// 拉动向下
						mCurrentAction = ACTION_REFRESH;
					} else if (dy < 0 && !canChildScrollDown()) {// 拉动向上
						mCurrentAction = ACTION_LOAD_MORE;
					} else {
						mCurrentAction = -1;
					}
				}
				// Once a pull is chosen, every later move is intercepted, so the rest of the
				// stream goes to onTouchEvent.
				if (mCurrentAction != -1)
					return true;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}


	/**
	 * Down does nothing here because the start point was already recorded during interception; up
	 * and cancel both end the pull through releaseTouch, whose result is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isLoading) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				final float curY = event.getY();
				final float curX = event.getX();
				float dy = curY - preY;
				preY = curY;
				preX = curX;
				handleScroll(dy);
				return true;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				return releaseTouch();
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 手指拖动的事件处理
	 */
	protected boolean handleScroll(float dy) {
		// Example with a 160 px threshold: a header at 150 px dragged by dy = 20 reaches 170 and
		// is clamped to 160. The progress rotation is then 160/160 = 1.0 and the content sits 160
		// px down. The scroll check is repeated on each move, so the header stops following once
		// the content can scroll up again.
		if (!canChildScrollUp() && mCurrentAction == ACTION_REFRESH) {// 拉动向下
			LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
			layoutParams.height += dy;
			if (layoutParams.height < 0)
				layoutParams.height = 0;
			else if (layoutParams.height > attribute.loadingViewOverHeight)
				layoutParams.height = (int) attribute.loadingViewOverHeight;
			mHeaderView.setLayoutParams(layoutParams);
			mHeaderView.setLoadTitle(attribute.refreshText);
			mHeaderView.setProgressRotation(layoutParams.height / attribute.loadingViewOverHeight);
			mContentView.setTranslationY(layoutParams.height);
			if (layoutParams.height > 0) {
				return true;
			}
		} else if (!canChildScrollDown() && mCurrentAction == ACTION_LOAD_MORE) {// 拉动向上
			LayoutParams layoutParams = (LayoutParams) mFooterView.getLayoutParams();
			// Upward drags give a negative dy, so subtracting it grows the footer; the content
			// moves up by the same height.
			layoutParams.height -= dy;
			if (layoutParams.height < 0)
				layoutParams.height = 0;
			else if (layoutParams.height > attribute.loadingViewOverHeight)
				layoutParams.height = (int) attribute.loadingViewOverHeight;
			mFooterView.setLayoutParams(layoutParams);
			mFooterView.setLoadTitle(attribute.loadMoreText);
			mFooterView.setProgressRotation(layoutParams.height / attribute.loadingViewOverHeight);
			mContentView.setTranslationY(-layoutParams.height);
			if (layoutParams.height > 0) {
				return true;
			}
		}
		// True is returned only while a panel is open.
		return false;
	}

	protected boolean canChildScrollUp() {
		if (mContentView == null)
			return false;
		return ViewCompat.canScrollVertically(mContentView, -1);
	}

	protected boolean canChildScrollDown() {
		if (mContentView == null)
			return false;
		return ViewCompat.canScrollVertically(mContentView, 1);
	}

	/**
	 * A panel pulled to the full threshold starts refresh or load more and stays open; a shorter
	 * pull animates back. The result is true for a triggering pull or one of at least
	 * CLICK_TOUCH_DEVIATION pixels, so a 3 px pull returns false like a plain tap. With no action
	 * chosen, it returns false and nothing animates.
	 */
	protected boolean releaseTouch() {
		boolean isCheckChildPressStatus = false;
		if (mCurrentAction == ACTION_REFRESH) {
			LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
			if (layoutParams.height >= attribute.loadingViewOverHeight) {
				startRefresh();
				isCheckChildPressStatus = true;
			} else {
				isCheckChildPressStatus = layoutParams.height >= CLICK_TOUCH_DEVIATION;
				resetRefresh(layoutParams.height);
			}
		}
		if (mCurrentAction == ACTION_LOAD_MORE) {
			LayoutParams layoutParams = (LayoutParams) mFooterView.getLayoutParams();
			if (layoutParams.height >= attribute.loadingViewOverHeight) {
				startLoadMore();
				isCheckChildPressStatus = true;
			} else {
				isCheckChildPressStatus = layoutParams.height >= CLICK_TOUCH_DEVIATION;
				resetLoadMore(layoutParams.height);
			}
		}
		return isCheckChildPressStatus;
	}

	/**
	 * Without a listener nothing happens: the header neither spins nor reports the pull.
	 */
	protected void startRefresh() {
		if (mRefreshLayoutListener == null)
			return;
		mHeaderView.start();
		mRefreshLayoutListener.onRefreshData();
	}

	protected void resetRefresh(int startHeight) {
		mHeaderView.stop();
		// Animates the header from its current height to 0 over 300 ms, moving the content with
		// it; the gesture state is cleared for the next pull only when the animation ends.
		ValueAnimator animator = ValueAnimator.ofFloat(startHeight, 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				LayoutParams layoutParams = (LayoutParams) mHeaderView.getLayoutParams();
				layoutParams.height = (int) (float) animation.getAnimatedValue();
				mHeaderView.setLayoutParams(layoutParams);
				mContentView.setTranslationY(layoutParams.height);
			}
		});
		animator.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isLoading = false;
				actionDetermined = false;
				mCurrentAction = -1;
			}
		});
		animator.setDuration(300);
		animator.start();
	}

	protected void startLoadMore() {
		if (mRefreshLayoutListener == null)
			return;
		mFooterView.start();
		mRefreshLayoutListener.onLoadMoreData();
	}

	/**
	 * Mirror of resetRefresh for the footer, shifting the content upward by the negative height.
	 */
	private void resetLoadMore(int startHeight) {
		mFooterView.stop();
		ValueAnimator animator = ValueAnimator.ofFloat(startHeight, 0);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				LayoutParams layoutParams = (LayoutParams) mFooterView.getLayoutParams();
				layoutParams.height = (int) (float) animation.getAnimatedValue();
				mFooterView.setLayoutParams(layoutParams);
				mContentView.setTranslationY(-layoutParams.height);
			}
		});
		animator.addListener(new SimpleAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				isLoading = false;
				actionDetermined = false;
				mCurrentAction = -1;
			}
		});
		animator.setDuration(300);
		animator.start();
	}

	public void setLoadFinish() {
		// Waits 1 s, then collapses the header, and the footer only if it is open, since a footer
		// animating from 0 would hold the content at 0 while the header folds.
		RefreshLayout.this.postDelayed(new Runnable() {
			@Override
			public void run() {
				resetRefresh(mHeaderView.getMeasuredHeight());
				if (mFooterView.getLayoutParams().height > 0)
					resetLoadMore(mFooterView.getMeasuredHeight());
			}
		}, 1000);
	}

	/**
	 * Needs the content child; calling it before onFinishInflate, or with no child, reaches a null
	 * content view. The footer is also told whether more data exists.
	 */
	public void setDataState(boolean isHasData, boolean isHasMoreData) {
		if (isHasData) {
			mContentView.setVisibility(View.VISIBLE);
			mNoDataView.setVisibility(View.GONE);
		} else {
			mContentView.setVisibility(View.GONE);
			mNoDataView.setVisibility(View.VISIBLE);
		}
		mFooterView.setHasMoreData(isHasMoreData);
	}

	/**
	 * Example: itemCount 0 and moreItemCount 5 show the no-data view, mark the footer as having
	 * more data, and collapse the panels a second later.
	 */
	public void loadFinish(int itemCount, int moreItemCount){
		setDataState(itemCount > 0, moreItemCount > 0);
		setLoadFinish();
	}

	/**
	 * No-op adapter, so the reset animations override only onAnimationEnd.
	 */
	class SimpleAnimatorListener implements Animator.AnimatorListener {

		@Override
		public void onAnimationStart(Animator animation) {
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}
	}

	/**
	 * Receives the pulls that reach the threshold; the panel stays open until loadFinish or
	 * setLoadFinish collapses it.
	 */
	public interface RefreshLayoutListener {

		void onRefreshData();

		void onLoadMoreData();
	}
	
	
	/**
	 * When set, replaces the default refresh on a tap of the no-data view.
	 */
	public interface NoDataClickListener{
		void onNoDataClick();
	}

}
