/*
 * Empty OnPageChangeListener, so subclasses override only the callbacks they use.
 */
package com.ralsalor.widget.adapter;

import androidx.viewpager.widget.ViewPager;

/**
 * 页面切换监听, 子类只覆盖需要的方法.
 */
public class ViewPageListener implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
