package com.ralsalor.foundation.basic;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves a fixed list of prebuilt views. Each view must have no parent when instantiateItem adds
 * it to the container.
 */
public class ViewPagerAdapter extends PagerAdapter{

    //装View的容器
    private final List<View> mViewList = new ArrayList<>();

    //返回指定位置的View
    public View getItem(int position) {
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    //往容器放View的方法
    public void addItem(View view) {
        // If the pager is already showing, call notifyDataSetChanged() after adding, because
        // getCount changes.
        this.mViewList.add(view);
    }

    //根据指定位置，将View加入container

    //javadoc : Create the page for the given position.
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    //javadoc :Remove a page for the given position.
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    //javadoc :Checks whether a page View is associated with a specific key object.
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }
}
