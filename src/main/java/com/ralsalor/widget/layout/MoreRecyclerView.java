/*
 * Turns a RecyclerView into an endless list. A scroll listener records the last visible position
 * while scrolling, and when scrolling stops near the end it asks the OnMoreListener to load
 * another page. The caller sets loadFinish to true to stop requests and back to false to resume
 * them. setPreloadItemCount widens or narrows the zone that triggers a load.
 */
package com.ralsalor.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MoreRecyclerView extends RecyclerView {

    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;

    private OnMoreListener onLoadMoreListener;

    private int preloadItemCount = 10;

    /**
     * Starts at 0 and is updated only in onScrolled, so it holds the position seen at the last
     * scroll movement.
     */
    private int lastVisibleItemPosition;

    private boolean loadFinish = false;

    public MoreRecyclerView(Context context) {
        super(context);
        setContentView(context, null);
    }

    public MoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentView(context, attrs);
    }

    protected void setContentView(Context context, AttributeSet attrs) {
        this.addOnScrollListener(new MoreScrollListener());
    }

    public void setOnMoreListener(OnMoreListener onloadListener) {
        this.onLoadMoreListener = onloadListener;
    }

    public void setLoadFinish(boolean loadFinish) {
        this.loadFinish = loadFinish;
    }

    public void setPreloadItemCount(int preloadItemCount) {
        this.preloadItemCount = preloadItemCount;
    }

    public int getPreloadItemCount() {
        return preloadItemCount;
    }

    protected void onLoadMorePage() {
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    class MoreScrollListener extends OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            currentScrollState = state;
            //防止多次请求
            if (loadFinish) {
                return;
            }
            // Loads are checked only when scrolling settles, not during drags or flings.
            if (currentScrollState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();//当前页面列表显示的项数
            int totalItemCount = layoutManager.getItemCount();//列表总项数

            if (visibleItemCount > 0) {
                // Example: with 50 items, a preload of 10 and last visible 41, 41 >= 40 triggers a
                // load. A list shorter than the preload count triggers at any idle stop.
                if (!loadFinish && lastVisibleItemPosition >= totalItemCount - preloadItemCount) {
                    onLoadMorePage();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LayoutManager layoutManager = getLayoutManager();
            // GridLayoutManager is itself a LinearLayoutManager. Any other layout manager fails
            // the cast, so a linear or grid manager is required.
            if (layoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        }
    }

    public interface OnMoreListener {
        void onLoadMore();
    }
}
