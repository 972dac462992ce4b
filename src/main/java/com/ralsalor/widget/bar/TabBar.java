/*
 * Turns each direct child into a tab, with one tab selected at a time, and can keep the tabs in
 * step with a ViewPager named by an attribute. After inflation, each child gets a click handler
 * that selects it by index, and the first child starts out selected. setCurrentTab marks only that
 * child selected, moves the pager and notifies the listener. The pager is looked up from the
 * parent the first time the window gains focus, and its page changes feed back into setCurrentTab.
 */
package com.ralsalor.widget.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralsalor.widget.R;

public class TabBar extends LinearLayout {

    public static interface TabBarListener {
        public void onTabChanged(View tabView, int currentTab);
    }

    protected TabBarListener tabBarListener;
    protected int currentTabIndex = 0;
    protected ViewPager viewPager;
    /**
     * -1 means no pager id was given, which turns pager syncing off.
     */
    protected Integer viewPagerId = -1;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TabBar(Context context) {
        super(context);
        initView(context, null);
    }

    protected void initView(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBar);
        viewPagerId = typedArray.getResourceId(R.styleable.TabBar_viewPagerId, -1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // A final copy of the index lets each click handler keep its own position.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCurrentTab(position);
                }
            });
            // Only the selected state is set here; currentTabIndex is already 0 and the listener
            // is not called.
            if (i == 0) {
                view.setSelected(true);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Looked up here instead of in the constructor because getParent is null until the bar
            // is attached.
            if (this.viewPager == null) {
                this.viewPager = findViewPager();
                // register the page listener only once, when the pager is first found
                if (this.viewPager != null) {
                    this.viewPager.addOnPageChangeListener(new ViewPagerListener());
                }
            }
        }
    }

    public void setListener(TabBarListener tabBarListener) {
        this.tabBarListener = tabBarListener;
    }

    public void setCurrentTab(int position) {

        this.currentTabIndex = position;
        // getChildAt returns null for an index out of range, and that null reaches the listener as
        // tabView.
        View view = getChildAt(position);

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(this.currentTabIndex == i);
        }
        if (this.viewPager != null) {
            // When the page changes, ViewPagerListener sees the position is already current and
            // does not call this method again.
            this.viewPager.setCurrentItem(position);
        }
        if (tabBarListener != null) {
            // Runs once per call, after the pager has moved; for example, tapping child 2 reports
            // tab 2 once.
            tabBarListener.onTabChanged(view, this.currentTabIndex);
        }
    }

    public View getCurrentTab() {
        int count = getChildCount();
        if (count == 0) {
            return null;
        }
        // Returns null if the stored index is past the last child.
        return getChildAt(currentTabIndex);
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    protected ViewPager findViewPager() {

        if (this.viewPagerId == -1) {
            return null;
        }

        // Searches only the parent's subtree, so the pager must be a sibling of the bar or sit
        // somewhere below its parent.
        View parentView = (View) getParent();
        if (parentView == null) {
            return null;
        }

        // The id must belong to a ViewPager, or the cast to the return type throws.
        return parentView.findViewById(this.viewPagerId);
    }

    class ViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // A swipe to page 1 calls setCurrentTab(1), which updates the selection and notifies
            // the listener.
            if (position != currentTabIndex)
                setCurrentTab(position);
        }

    }

}
