/*
 * Turns each direct child into a tab with one tab selected at a time. After inflation, a tap on
 * child i calls setCurrentTab(i), which stores and logs the index, marks only that child selected
 * and notifies an optional listener. There is no pager to keep in step.
 */
package com.ralsalor.widget.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ralsalor.foundation.core.Logs;

public class TabList extends LinearLayout {

    public static interface TabChangeListener {
        public void onTabChanged(View tabView, int currentTab);
    }

    protected TabChangeListener tabBarListener;
    protected int currentTabIndex = 0;

    public TabList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TabList(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Left empty as a hook that subclasses can override.
     */
    protected void initView(Context context, AttributeSet attrs) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCurrentTab(position);
                }
            });
            // The first child starts selected without calling the listener.
            if (i == 0) {
                view.setSelected(true);
            }
        }
    }

    public void setListener(TabChangeListener tabBarListener) {
        this.tabBarListener = tabBarListener;
    }

    public void setCurrentTab(int position) {

        // Nothing checks the range: a position past the last child leaves no tab selected and
        // passes a null view to the listener.
        this.currentTabIndex = position;
        Logs.debug(position);

        View view = getChildAt(position);

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(this.currentTabIndex == i);
        }
        if (tabBarListener != null) {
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

}
