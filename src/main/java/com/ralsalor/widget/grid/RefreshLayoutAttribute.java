/*
 * Gathers the colours, texts, sizes and no-data image for RefreshLayout. It starts from the field
 * defaults and replaces each value it reads with the matching RefreshLayout styleable attribute
 * when the XML supplies one. The constructor does all the work in one pass and recycles the
 * attribute source at the end, so the fields are only read afterwards.
 */
package com.ralsalor.widget.grid;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ralsalor.foundation.core.BaseAttribute;
import com.ralsalor.widget.R;

public class RefreshLayoutAttribute extends BaseAttribute {

	/* 加载框背景颜色 */
	public int loadViewBgColor = Color.WHITE;
	/* 进度背景颜色 */
	public int progressBgColor = Color.WHITE;
	/* 进度颜色 */
	public int progressColor = Color.RED;
	/* 加载框文字颜色 */
	public int loadViewTextColor = Color.BLACK;

	public String refreshText = "-下拉刷新-";
	public String loadMoreText = "上拉加载更多";
	public String loadingText = "正在加载...";
	/**
	 * The constructor does not read noMoreText from XML, so it keeps this default.
	 */
	public String noMoreText = "-到底啦-";

	/**
	 * Pull height in dp; the constructor converts it to pixels for both heights below.
	 */
	public final int LOADING_HEIGHT_DP = 80;
	public float loadingViewFinalHeight = 0;
	/**
	 * RefreshLayout clamps the header and footer to this height, and starts a refresh or load more
	 * only when a release reaches it.
	 */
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
		loadingViewOverHeight = loadingViewFinalHeight = dipToPx(LOADING_HEIGHT_DP);
		loadViewBgColor = getColor(R.styleable.RefreshLayout_loadBackgroundColor, loadViewBgColor);
		loadViewTextColor = getColor(R.styleable.RefreshLayout_loadTextColor, loadViewTextColor);
		progressBgColor = getColor(R.styleable.RefreshLayout_progressBackgroundColor, progressBgColor);
		progressColor = getColor(R.styleable.RefreshLayout_progressBarColor, progressColor);
		refreshText = getString(R.styleable.RefreshLayout_refreshText, refreshText);
		loadMoreText = getString(R.styleable.RefreshLayout_loadMoreText, loadMoreText);
		loadingText = getString(R.styleable.RefreshLayout_loadingText, loadingText);

		noDataImageHeight = getDimension(R.styleable.RefreshLayout_noDataImageHeight, noDataImageHeight);
		noDataImageWidth = getDimension(R.styleable.RefreshLayout_noDataImageWidth, noDataImageWidth);
		// The nodata drawable resource is passed as the fallback for when the attribute is absent.
		noDataImage = getDrawable(R.styleable.RefreshLayout_noDataImage,R.drawable.nodata);

		noDataText = getString(R.styleable.RefreshLayout_noDataText, noDataText);
		noDataTextColor = getColor(R.styleable.RefreshLayout_noDataTextColor, noDataTextColor);
		noDataTextSize = getDimension(R.styleable.RefreshLayout_noDataTextSize, noDataTextSize);

		noDataLinkText = getString(R.styleable.RefreshLayout_noDataLinkText, noDataLinkText);
		noDataLinkColor = getColor(R.styleable.RefreshLayout_noDataLinkColor, noDataLinkColor);
		noDataLinkSize = getDimension(R.styleable.RefreshLayout_noDataLinkSize, noDataLinkSize);
		// Runs after every read, so any new attribute read belongs above it.
		recycle();
	}
}
