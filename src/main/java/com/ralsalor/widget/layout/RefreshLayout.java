/*
 * A FrameLayout that wraps one content child and adds pull-down refresh, pull-up load-more and an
 * empty-data view around it. onInterceptTouchEvent fixes the gesture's direction on its first
 * move, taking over only when the content is already at its top (refresh) or bottom (load more).
 * onTouchEvent then feeds each move delta to handleScroll, which grows the header or footer and
 * shifts the content. On release, releaseTouch either calls the listener once the full pull height
 * is reached or animates the view shut. Callers end a load through loadFinish or setLoadFinish;
 * preY, actionDetermined, mCurrentAction and isLoading carry state across these calls.
 */
package com.ralsalor.widget.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.ralsalor.foundation.basic.AttributeBase;
import com.ralsalor.widget.R;

public class RefreshLayout extends FrameLayout {
	private final static int ACTION_REFRESH = 0;
	private final static int ACTION_LOAD_MORE = 1;
	/**
	 * Pull height in pixels below which a release is not consumed, so a tiny drag still reaches
	 * the child as a tap.
	 */
	private static final int CLICK_TOUCH_DEVIATION = 4;

	/**
	 * Read in the constructors; setupViews and handleScroll dereference it, so it must be set
	 * before onFinishInflate runs.
	 */
	public RefreshLayoutAttribute attribute;
	private LoadView mHeaderView;
	private LoadView mFooterView;
	private NoDataView mNoDataView;

	/**
	 * While true, both touch handlers step aside; the collapse animations clear it when they end.
	 */
	private boolean isLoading = false;
	/**
	 * The direction is decided once per gesture; ACTION_DOWN and the end of a collapse animation
	 * reset it.
	 */
	private boolean actionDetermined = false;
	/**
	 * Holds the previous event's coordinates, so each move delta is measured from the last event,
	 * not from the touch-down point.
	 */
	private float preY, preX;

	private View mContentView;
	/**
	 * One of ACTION_REFRESH or ACTION_LOAD_MORE, or -1 when this layout leaves the gesture to its
	 * child.
	 */
	private int mCurrentAction = -1;

	private RefreshLayoutListener mRefreshLayoutListener;
	private NoDataClickListener noDataClickListener;

	public RefreshLayout(@NonNull Context context) {
		super(context);
	}

	public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		setContentView(context, attrs);
	}

	public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setContentView(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP) public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setContentView(context, attrs);
	}


	/**
	 * In the layout editor without attributes, attribute stays unset so the preview reads no
	 * styled values.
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

	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		// Index 0 is the inflated XML child, because the header, footer and no-data views are only
		// appended afterwards in setupViews.
		mContentView = getChildAt(0);
		setupViews();
	}

	protected void setupViews() {
		// A height of 0 keeps the header hidden until it is dragged open.
		LayoutParams headerLP = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		mHeaderView = new LoadView(getContext());
		mHeaderView.setLoadTitle(attribute.refreshText);
		mHeaderView.setLoadingTitle(attribute.loadingText);
		mHeaderView.setNoMoreTitle(attribute.noMoreText);
		mHeaderView.setStartEndTrim(0f, 0.75f);
		mHeaderView.setBackgroundColor(attribute.loadViewBgColor);
		mHeaderView.setLoadTextColor(attribute.loadViewTextColor);
		mHeaderView.setProgressBgColor(attribute.progressBgColor);
		mHeaderView.setProgressColor(attribute.progressColor);
		addView(mHeaderView, headerLP);

		LayoutParams footerLP = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		footerLP.gravity = Gravity.BOTTOM;
		mFooterView = new LoadView(getContext());
		mFooterView.setLoadTitle(attribute.loadMoreText);
		mFooterView.setLoadingTitle(attribute.loadingText);
		mFooterView.setNoMoreTitle(attribute.noMoreText);
		mFooterView.setStartEndTrim(0.5f, 1.25f);
		mFooterView.setBackgroundColor(attribute.loadViewBgColor);
		mFooterView.setLoadTextColor(attribute.loadViewTextColor);
		mFooterView.setProgressBgColor(attribute.progressBgColor);
		mFooterView.setProgressColor(attribute.progressColor);
		addView(mFooterView, footerLP);

		LayoutParams noDataLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Layout margins are raw pixels, not dp.
		noDataLP.setMargins(40, 40, 40, 40);
		noDataLP.gravity = Gravity.CENTER;
		mNoDataView = new NoDataView(getContext());
		mNoDataView.setNoDataText(attribute.noDataText, attribute.noDataTextColor, attribute.noDataTextSize);
		if (attribute.noDataImage != null)
			mNoDataView.setNoDataImage(attribute.noDataImage, attribute.noDataImageWidth, attribute.noDataImageHeight);
		// With no NoDataClickListener, a tap on the empty view falls back to startRefresh, which
		// itself does nothing without a refresh listener.
		mNoDataView.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				if (noDataClickListener == null) {
					startRefresh();
				} else {
					noDataClickListener.onNoDataClick();
				}
			}
		});
		addView(mNoDataView, noDataLP);
		mNoDataView.setVisibility(INVISIBLE);
		mNoDataView.setNoDataLink(attribute.noDataLinkText,attribute.noDataLinkColor,attribute.noDataLinkSize);

		// Overrides the INVISIBLE above: the layout starts with the content GONE and the empty
		// view shown, until a caller reports data.
		setDataState(false,false);
	}

	/**
	 * 设置刷新监听
	 */
	public void setRefreshListener(RefreshLayoutListener listener) {
		mRefreshLayoutListener = listener;
	}

	/**
	 * 设置缺省值点击监听
	 */
	public void setNoDataListener(NoDataClickListener listener) {
		noDataClickListener = listener;
	}

	/**
	 * 设置缺省值链接
	 */
	public void setNoDataLink(String noDataLinkText) {
		mNoDataView.setNoDataLink(noDataLinkText, attribute.noDataLinkColor, attribute.noDataLinkSize);
	}

	/**
	 * 设置缺省值文本
	 */
	public void setNoDataText(String noDataText) {
		mNoDataView.setNoDataText(noDataText, attribute.noDataTextColor, attribute.noDataTextSize);
	}

	@Override public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isLoading) {
			return super.onInterceptTouchEvent(ev);
		}
		float y;
		// ACTION_DOWN only records the start point and never intercepts. The first ACTION_MOVE
		// picks the action: a 5 px downward move with the content at its top gives ACTION_REFRESH,
		// and returning true takes the rest of the gesture. A first move of exactly 0 px, or one
		// the content can still scroll, gives -1 for the whole gesture.
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				preY = ev.getY();
				preX = ev.getX();
				actionDetermined = false;
				break;
			case MotionEvent.ACTION_MOVE:
				y = ev.getY();
				float x = ev.getX();
				float moveY = y - preY;
				preY = y;
				preX = x;
				if (!actionDetermined) {
					actionDetermined = true;
					if (moveY > 0 && !canChildScrollUp()) {
						mCurrentAction = ACTION_REFRESH;
					} else if (moveY < 0 && !canChildScrollDown()) {
						mCurrentAction = ACTION_LOAD_MORE;
					} else {
						mCurrentAction = -1;
					}
				}
				if (mCurrentAction != -1) {
					return true;
				} else {
					return super.onInterceptTouchEvent(ev);
				}
			default:
				return super.onInterceptTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Reached once interception has begun. Every move is applied and reported as consumed,
	 * whatever handleScroll returns; release or cancel settles the pull.
	 */
	@Override public boolean onTouchEvent(MotionEvent ev) {
		if (isLoading) {
			return false;
		}
		float y;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				y = ev.getY();
				float x = ev.getX();
				float moveY = y - preY;
				preY = y;
				preX = x;

				handleScroll(moveY);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				return releaseTouch();
			default:
				return super.onTouchEvent(ev);
		}
	}

	/**
	 * The header height grows by moveY and is clamped to 0..loadingViewOverHeight. Example with an
	 * over height of 240 px: header 200, move +60 gives 260, which is clamped to 240, so the
	 * rotation is 240/240 = 1.0. The footer subtracts moveY because pulling up gives negative
	 * deltas: a footer at 0 with moveY -30 becomes 30, and the content shifts up 30.
	 */
	protected boolean handleScroll(float moveY) {
		if (!canChildScrollUp() && mCurrentAction == ACTION_REFRESH) {
			LayoutParams headerLP = (LayoutParams) mHeaderView.getLayoutParams();
			headerLP.height = (int) (headerLP.height + moveY);
			if (headerLP.height < 0) {
				headerLP.height = 0;
			} else if (headerLP.height > attribute.loadingViewOverHeight) {
				headerLP.height = (int) attribute.loadingViewOverHeight;
			}

			mHeaderView.setLayoutParams(headerLP);
			mHeaderView.setLoadTitle(attribute.refreshText);
			// loadingViewOverHeight is a float, so this is a 0..1 fraction and not integer
			// division.
			mHeaderView.setProgressRotation(headerLP.height / attribute.loadingViewOverHeight);
			mContentView.setTranslationY(headerLP.height);
			if (headerLP.height > 0) {
				return true;
			}
		} else if (!canChildScrollDown() && mCurrentAction == ACTION_LOAD_MORE) {
			LayoutParams footerLP = (LayoutParams) mFooterView.getLayoutParams();
			footerLP.height = (int) (footerLP.height - moveY);
			if (footerLP.height < 0) {
				footerLP.height = 0;
			} else if (footerLP.height > attribute.loadingViewOverHeight) {
				footerLP.height = (int) attribute.loadingViewOverHeight;
			}
			mFooterView.setLayoutParams(footerLP);
			mFooterView.setLoadTitle(attribute.loadMoreText);
			mFooterView.setProgressRotation(footerLP.height / attribute.loadingViewOverHeight);
			mContentView.setTranslationY(-footerLP.height);
			if (footerLP.height > 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Direction -1 asks whether the content can still scroll toward its top; without a content
	 * view the answer is false.
	 */
	protected boolean canChildScrollUp() {
		if (mContentView == null) {
			return false;
		}
		return ViewCompat.canScrollVertically(mContentView, -1);
	}

	protected boolean canChildScrollDown() {
		if (mContentView == null) {
			return false;
		}
		return ViewCompat.canScrollVertically(mContentView, 1);
	}

	/**
	 * A pull that reached the full height starts the listener call and leaves the view open for
	 * setLoadFinish to collapse. A shorter pull animates back. For example, a 3 px pull is
	 * collapsed but not consumed, so the child can still treat it as a click.
	 */
	protected boolean releaseTouch() {
		boolean consumed = false;
		if (mCurrentAction == ACTION_REFRESH) {
			LayoutParams headerLP = (LayoutParams) mHeaderView.getLayoutParams();
			if (headerLP.height >= attribute.loadingViewOverHeight) {
				startRefresh();
				consumed = true;
			} else {
				//拉出高度不小于 CLICK_TOUCH_DEVIATION 像素时才消费事件
				if (headerLP.height >= CLICK_TOUCH_DEVIATION) {
					consumed = true;
				}
				resetRefresh(headerLP.height);
			}
		}
		if (mCurrentAction == ACTION_LOAD_MORE) {
			consumed = false;
			LayoutParams footerLP = (LayoutParams) mFooterView.getLayoutParams();
			if (footerLP.height >= attribute.loadingViewOverHeight) {
				startLoadMore();
				consumed = true;
			} else {
				//拉出高度不小于 CLICK_TOUCH_DEVIATION 像素时才消费事件
				if (footerLP.height >= CLICK_TOUCH_DEVIATION) {
					consumed = true;
				}
				resetLoadMore(footerLP.height);
			}
		}
		return consumed;
	}

	/**
	 * Starts the header animation before calling onRefreshData; the header keeps its pulled height
	 * until setLoadFinish collapses it.
	 */
	protected void startRefresh() {
		if (mRefreshLayoutListener == null) {
			return;
		}
		mHeaderView.start();
		mRefreshLayoutListener.onRefreshData();
	}

	/**
	 * Animates from startHeight to 0 over 300 ms, updating the header height and the content
	 * translation together on each frame. Only when the animation ends are the gesture fields
	 * cleared, so a new pull is decided afresh.
	 */
	protected void resetRefresh(final int startHeight) {
		mHeaderView.stop();
		ValueAnimator mScrollAnim = ValueAnimator.ofFloat(startHeight, 0);
		mScrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				LayoutParams params = (LayoutParams) mHeaderView
					.getLayoutParams();
				// getAnimatedValue returns a boxed Float; unboxing and then truncating turns 120.7
				// into 120.
				params.height = (int) (float) animation.getAnimatedValue();
				mHeaderView.setLayoutParams(params);
				mContentView.setTranslationY(params.height);
			}
		});
		mScrollAnim.addListener(new SimpleAnimatorListener() {
			@Override public void onAnimationEnd(Animator animator) {
				isLoading = false;
				actionDetermined = false;
				mCurrentAction = -1;
			}
		});
		mScrollAnim.setDuration(300);
		mScrollAnim.start();
	}

	protected void startLoadMore() {
		if (mRefreshLayoutListener == null) {
			return;
		}
		mFooterView.start();
		mRefreshLayoutListener.onLoadMoreData();
	}

	/**
	 * Mirror of resetRefresh for the footer, with the content translated upward by the negative
	 * height.
	 */
	private void resetLoadMore(final int startHeight) {
		mFooterView.stop();
		ValueAnimator mScrollAnim = ValueAnimator.ofFloat(startHeight, 0);
		mScrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				LayoutParams params = (LayoutParams) mFooterView
					.getLayoutParams();
				params.height = (int) (float) animation.getAnimatedValue();
				mFooterView.setLayoutParams(params);
				mContentView.setTranslationY(-params.height);
			}
		});
		mScrollAnim.addListener(new SimpleAnimatorListener() {
			@Override public void onAnimationEnd(Animator animator) {
				isLoading = false;
				actionDetermined = false;
				mCurrentAction = -1;
			}
		});
		mScrollAnim.setDuration(300);
		mScrollAnim.start();
	}

	/**
	 * After a 1000 ms delay the header is collapsed, and the footer too if it is open, whichever one
	 * was loading. A header already at 0 animates from 0 to 0; a footer doing so would hold the
	 * content at 0 while the header folds.
	 */
	public void setLoadFinish() {
		// Runs on the UI thread after the delay and starts from the last measured heights rather
		// than the layout-param heights.
		postDelayed(new Runnable() {
			@Override public void run() {
				resetRefresh(mHeaderView.getMeasuredHeight());
				if (mFooterView.getLayoutParams().height > 0)
					resetLoadMore(mFooterView.getMeasuredHeight());
			}
		}, 1000);
	}

	/**
	 * Swaps the content and the empty view with GONE, so the hidden one takes no space;
	 * hasMoreData is passed on to the footer.
	 */
	public void setDataState(boolean hasData,boolean hasMoreData) {
		if (hasData) {
			mContentView.setVisibility(VISIBLE);
			mNoDataView.setVisibility(GONE);
		} else {
			mContentView.setVisibility(GONE);
			mNoDataView.setVisibility(VISIBLE);
		}
		mFooterView.setHasMoreData(hasMoreData);
	}

	/**
	 * loadFinish(0, 0) shows the empty view and marks no more data; loadFinish(20, 0) shows the
	 * content but tells the footer nothing more remains.
	 */
	public void loadFinish(int count,int moreCount) {
		setDataState(count>0, moreCount > 0);
		setLoadFinish();
	}

	/**
	 * Empty implementations of all four callbacks, so the anonymous listeners above override only
	 * onAnimationEnd.
	 */
	class SimpleAnimatorListener implements Animator.AnimatorListener {

		@Override public void onAnimationStart(Animator animator) {

		}

		@Override public void onAnimationEnd(Animator animator) {

		}

		@Override public void onAnimationCancel(Animator animator) {

		}

		@Override public void onAnimationRepeat(Animator animator) {

		}
	}

	/**
	 * Field initializers hold the defaults; the constructor replaces each one with the XML value
	 * when present.
	 */
	public static class RefreshLayoutAttribute extends AttributeBase{
		public int loadViewBgColor = 0xFFFFFFFF;
		public int progressBgColor = 0xFFFFFFFF;
		public int progressColor = 0xFFFF0000;
		public int loadViewTextColor = 0xFF000000;
		public String refreshText = "-下拉刷新-";
		public String loadMoreText = "上拉加载更多";
		public String loadingText = "正在加载...";
		public String noMoreText = "-到底啦-";

		/**
		 * Converted to pixels with dipToPx; the final and over heights are equal, so a pull must
		 * reach the full 80 dp to trigger a load.
		 */
		public final int LOADING_HEIGHT_DP = 80;
		public float loadingViewFinalHeight = 0;
		public float loadingViewOverHeight = 0;

		public String noDataText = "暂无数据";
		public int noDataTextColor = Color.parseColor("#b2b2b2");

		public float noDataTextSize = 20;

		public String noDataLinkText = "";
		public int noDataLinkColor = Color.parseColor("#286fbe");
		
		public float noDataLinkSize = 20;
		
		public Drawable noDataImage = null;
		public float noDataImageWidth = 300;
		public float noDataImageHeight = 300;
		

		public RefreshLayoutAttribute(Context context, AttributeSet attrs) {
			super(context, attrs, R.styleable.RefreshLayout);
			loadingViewFinalHeight = dipToPx(LOADING_HEIGHT_DP);
			loadingViewOverHeight = loadingViewFinalHeight;

			loadViewBgColor = getColor(R.styleable.RefreshLayout_loadBackgroundColor, loadViewBgColor);
			loadViewTextColor = getColor(R.styleable.RefreshLayout_loadTextColor, loadViewTextColor);
			progressBgColor = getColor(R.styleable.RefreshLayout_progressBackgroundColor, progressBgColor);
			progressColor = getColor(R.styleable.RefreshLayout_progressBarColor, progressColor);
			refreshText = getString(R.styleable.RefreshLayout_refreshText, refreshText);
			loadMoreText = getString(R.styleable.RefreshLayout_loadMoreText, loadMoreText);
			loadingText = getString(R.styleable.RefreshLayout_loadingText, loadingText);
			noDataImageHeight = getDimension(R.styleable.RefreshLayout_noDataImageHeight, noDataImageHeight);
			noDataImageWidth = getDimension(R.styleable.RefreshLayout_noDataImageWidth, noDataImageWidth);
			// The fallback here is a drawable resource rather than the field's null default.
			noDataImage = getDrawable(R.styleable.RefreshLayout_noDataImage, R.drawable.nodata);

			noDataText = getString(R.styleable.RefreshLayout_noDataText, noDataText);
			noDataTextColor = getColor(R.styleable.RefreshLayout_noDataTextColor, noDataTextColor);
			noDataTextSize = getDimension(R.styleable.RefreshLayout_noDataTextSize, noDataTextSize);

			noDataLinkText = getString(R.styleable.RefreshLayout_noDataLinkText, noDataLinkText);
			noDataLinkColor = getColor(R.styleable.RefreshLayout_noDataLinkColor, noDataLinkColor);
			noDataLinkSize = getDimension(R.styleable.RefreshLayout_noDataLinkSize, noDataLinkSize);

			// Called last, after every attribute has been read.
			recycle();
		}
	}

	/**
	 * onRefreshData fires on a full pull-down or, by default, a tap on the empty view;
	 * onLoadMoreData fires on a full pull-up. Either one should end with loadFinish or
	 * setLoadFinish so the open view collapses.
	 */
	public interface RefreshLayoutListener {
		void onRefreshData();
		void onLoadMoreData();
	}

	/**
	 * When set, replaces the default refresh that a tap on the empty view would start.
	 */
	public interface NoDataClickListener {
		void onNoDataClick();
	}
}
